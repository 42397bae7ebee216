package com.ralnoro.servlet;

import com.ralnoro.servlet.util.BaseUtil;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Calls the public static (HttpServletRequest, HttpServletResponse) method named by the METHOD
 * parameter, servletInvocationMethod when there is none, of the class named by the
 * CLASS_PARAMETER parameter. The reply is plain text unless the method sets another type, in the
 * output character encoding. The components' AJAX requests come here.
 */
public class MethodInvocationServlet extends HttpServlet {

	private static final long serialVersionUID = 1L;

	static final String DEFAULT_METHOD = "servletInvocationMethod";

	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		String className = request.getParameter("CLASS_PARAMETER");
		String methodName = request.getParameter("METHOD");
		if (methodName == null) {
			methodName = DEFAULT_METHOD;
		}
		Method method;
		try {
			method = Class.forName(className).getMethod(methodName, HttpServletRequest.class, HttpServletResponse.class);
		} catch (Exception e) {
			response.sendError(HttpServletResponse.SC_BAD_REQUEST, className + "." + methodName);
			return;
		}
		if (!Modifier.isStatic(method.getModifiers())) {
			response.sendError(HttpServletResponse.SC_BAD_REQUEST, className + "." + methodName);
			return;
		}
		response.setContentType(BaseUtil.TEXT_PLAIN_MIME_TYPE + ";charset=" + BaseUtil.getOutputCharacterEncoding(request));
		try {
			method.invoke(null, request, response);
		} catch (InvocationTargetException e) {
			throw new ServletException(e.getTargetException().getMessage(), e.getTargetException());
		} catch (IllegalAccessException e) {
			throw new ServletException(e);
		}
	}

	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		doGet(request, response);
	}
}
