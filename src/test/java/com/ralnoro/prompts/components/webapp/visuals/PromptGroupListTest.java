/*
 * Tests which groups of a small stub tree PromptGroupList turns into list rows, how far each row
 * is indented, the select element it writes and how setId renames the inner list box. Rows are
 * read from the list model with non-breaking spaces turned into plain spaces, so the indentation
 * can be compared as ordinary text.
 */
package com.ralnoro.prompts.components.webapp.visuals;

import static org.junit.jupiter.api.Assertions.*;

import com.ralnoro.prompts.components.webapp.visuals.model.PromptGroupPanelModelInterface;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.ListModel;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;

class PromptGroupListTest {

	/**
	 * A group with prompts holds one placeholder prompt, and a group without prompts gets an empty
	 * list. A group with no sub-groups returns null rather than an empty list, and
	 * isModalChoiceGroup is always false.
	 */
	static class Group implements PromptGroupPanelModelInterface {
		String label;
		List prompts;
		List subGroups;
		boolean modal;

		Group(String label, boolean hasPrompts, boolean modal, Group... subGroups) {
			this.label = label;
			this.prompts = hasPrompts ? Arrays.asList("prompt") : Collections.emptyList();
			this.modal = modal;
			this.subGroups = subGroups.length == 0 ? null : Arrays.asList(subGroups);
		}

		public String getLabel() { return label; }
		public List getPromptComponentModels() { return prompts; }
		public List getSubGroupModels() { return subGroups; }
		public boolean isModalChoiceGroup() { return false; }
		public boolean isModalGroup() { return modal; }
	}

	private static List rows(ListModel model) {
		List rows = new ArrayList();
		for (int i = 0; i < model.getSize(); i++) {
			rows.add(model.getElementAt(i).toString().replace('\u00A0', ' '));
		}
		return rows;
	}

	/**
	 * The root has four children: A with A1, a modal group with M1, Empty with no prompts or
	 * children, and B, which has no prompts of its own but has B1. The expected rows leave out
	 * Modal with its child and Empty, but keep B.
	 */
	private static Group tree(boolean rootHasPrompts) {
		return new Group("Root", rootHasPrompts, false,
				new Group("A", true, false, new Group("A1", true, false)),
				new Group("Modal", true, true, new Group("M1", true, false)),
				new Group("Empty", false, false),
				new Group("B", false, false, new Group("B1", true, false)));
	}

	@Test
	void listsTheVisibleNonModalGroupsIndentedWithTheFirstRowSelected() throws Exception {
		PromptGroupList list = new PromptGroupList(tree(true), new PromptPropertiesPanel());
		list.setId("pg");
		String html = write(list);

		// Each nesting level adds two spaces. Row 0 is the one written as selected, with the
		// highlight classes.
		assertEquals(Arrays.asList("Root", "  A", "    A1", "  B", "    B1"), rows(list.getListModel()));
		assertTrue(html.startsWith("<select id=\"pg_pgl\" name=\"pg_pgl\" size=\"30\">"), html);
		assertTrue(html.contains("<option value=\"0\" selected=\"selected\" class=\"listBoxViewRowHighlight promptGroupSelectedNode\">Root</option>"), html);
		assertTrue(html.contains("<option value=\"1\">\u00A0\u00A0A</option>"), html);
	}

	private static String write(PromptGroupList list) throws Exception {
		list.setRequest(new MockHttpServletRequest());
		StringWriter html = new StringWriter();
		list.write(new PrintWriter(html, true));
		return html.toString();
	}

	@Test
	void aRootWithoutPromptsStartsAtItsSubGroupsUnlessTheRootIsShown() throws Exception {
		// A null properties panel still writes. A root without prompts drops out, and its children
		// move up one indentation level.
		PromptGroupList list = new PromptGroupList(tree(false), null);
		write(list);
		assertEquals(Arrays.asList("A", "  A1", "B", "  B1"), rows(list.getListModel()));

		PromptGroupList shown = new PromptGroupList(tree(false), null);
		shown.setShowRootGroup(true);
		write(shown);
		assertEquals(Arrays.asList("Root", "  A", "    A1", "  B", "    B1"), rows(shown.getListModel()));
	}

	@Test
	void setIdRenamesTheListBoxWhileItsIdStartsWithThePreviousOne() {
		PromptGroupList list = new PromptGroupList(tree(true), null);
		list.setId("pg");
		assertEquals("pg_pgl", list.getListBoxView().getId());
		list.setId("pg2");
		assertEquals("pg2_pgl", list.getListBoxView().getId());
		list.getListBoxView().setId("custom");
		list.setId("pg3");
		assertEquals("custom", list.getListBoxView().getId());
	}
}
