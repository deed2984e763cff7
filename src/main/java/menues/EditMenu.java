/*
 * Builds the edit menu from action objects, in display order: undo and redo, copy, paste and
 * delete, select all, edit, then convert and convert all, with a separator between each group. The
 * one UndoRedoManager given to the constructor is handed to every action here that takes one.
 */
package menues;

import actions.ConvertAction;
import actions.ConvertAllAction;
import actions.CopyAction;
import actions.DeleteAction;
import actions.EditAction;
import actions.PasteAction;
import actions.RedoAction;
import actions.SelectAllAction;
import actions.UndoAction;

import gui.MainFrame;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import utility.ClipboardHandler;
import utility.UndoRedoManager;

public class EditMenu extends JMenu
{
	private static final long serialVersionUID = -4494049965068735884L;
	/**
	 * These items are static, so each EditMenu built overwrites the shared references, which then
	 * point at the items of the most recently constructed menu.
	 */
	private static JMenuItem undoMenuItem;
	private static JMenuItem redoMenuItem;
	private static JMenuItem cutMenuItem;
	private static JMenuItem copyMenuItem;
	private static JMenuItem pasteMenuItem;
	private static JMenuItem deleteMenuItem;
	private static JMenuItem selectAllMenuItem;
	private JMenuItem editMenuItem;
	private JMenuItem convertMenuItem;
	private JMenuItem convertAllMenuItem;
	private JMenuItem addReflexive;

	public EditMenu(String str, ClipboardHandler ch, MainFrame mf, UndoRedoManager u)
	{
		super(str);

		// Items show in the order they are added, so moving these calls reorders the menu.
		undoMenuItem = new JMenuItem(new UndoAction(u, mf));
		add(undoMenuItem);

		redoMenuItem = new JMenuItem(new RedoAction(u, mf));
		add(redoMenuItem);
		this.addSeparator();

		copyMenuItem = new JMenuItem(new CopyAction(u, ch, mf));
		add(copyMenuItem);

		pasteMenuItem = new JMenuItem(new PasteAction(mf, u));
		add(pasteMenuItem);

		deleteMenuItem = new JMenuItem(new DeleteAction(u));
		add(deleteMenuItem);
		this.addSeparator();
		
		selectAllMenuItem = new JMenuItem(new SelectAllAction(mf));
		add(selectAllMenuItem);
		this.addSeparator();

		editMenuItem = new JMenuItem(new EditAction(u, mf));
		add(editMenuItem);
		this.addSeparator();

		convertMenuItem = new JMenuItem(new ConvertAction(u));
		add(convertMenuItem);

		convertAllMenuItem = new JMenuItem(new ConvertAllAction(u));
		add(convertAllMenuItem);
	}

}
