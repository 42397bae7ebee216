/*
 * Stand-in for the maker's action provider library (com.ralnoro.actionprovider), which is not available here:
 * the transforms that turn request parameter strings into the types of command properties.
 */
package com.ralnoro.actionprovider;

import com.ralnoro.util.transforms.TransformException;

import java.lang.reflect.Array;

public class BaseUtil {

	private static final Transforms TRANSFORMS = new Transforms();

	/**
	 * Turns one String into String, a primitive type, its wrapper, or an array of one of them.
	 */
	public static Transforms getStringToTransforms() {
		return TRANSFORMS;
	}

	/**
	 * Turns a String[] into an array of String, of a primitive type or of its wrapper.
	 */
	public static Transforms getStringArrayToTransforms() {
		return TRANSFORMS;
	}

	public static class Transforms {

		/**
		 * The value, a String or a String[], as the given type.
		 *
		 * @throws TransformException when there is no transform to the type
		 * @throws NumberFormatException when a number does not parse
		 */
		public Object transform(Object value, Class type) throws TransformException {
			if (value instanceof String[]) {
				String[] values = (String[]) value;
				if (!type.isArray()) {
					throw new TransformException("No transform from String[] to " + type.getName());
				}
				Object array = Array.newInstance(type.getComponentType(), values.length);
				for (int i = 0; i < values.length; i++) {
					Array.set(array, i, transform(values[i], type.getComponentType()));
				}
				return array;
			}
			String s = (String) value;
			if (type.isArray()) {
				return transform(new String[] { s }, type);
			} else if (type == String.class || type == Object.class) {
				return s;
			} else if (type == Integer.TYPE || type == Integer.class) {
				return Integer.valueOf(s.trim());
			} else if (type == Long.TYPE || type == Long.class) {
				return Long.valueOf(s.trim());
			} else if (type == Short.TYPE || type == Short.class) {
				return Short.valueOf(s.trim());
			} else if (type == Byte.TYPE || type == Byte.class) {
				return Byte.valueOf(s.trim());
			} else if (type == Double.TYPE || type == Double.class) {
				return Double.valueOf(s.trim());
			} else if (type == Float.TYPE || type == Float.class) {
				return Float.valueOf(s.trim());
			} else if (type == Boolean.TYPE || type == Boolean.class) {
				return Boolean.valueOf(s.trim());
			} else if ((type == Character.TYPE || type == Character.class) && s.length() == 1) {
				return Character.valueOf(s.charAt(0));
			}
			throw new TransformException("No transform from String to " + type.getName());
		}
	}
}
