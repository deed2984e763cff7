/*
 * Builds the file menu from action objects in a fixed order: new and open, save and save as, an
 * export submenu for PDF and PNG, SQL generation and reading, print and print preview, then exit.
 * Separators split the groups, and the main frame and undo manager are handed to the actions that
 * take them.
 */
package menues;

import actions.ExitAction;
import actions.ExportPdfAction;
import actions.ExportPngAction;
import actions.NewAction;
import actions.OpenAction;
import actions.PrintAction;
import actions.PrintPreviewAction;
import actions.SQLGenerateAction;
import actions.SQLReadAction;
import actions.SaveAction;
import actions.SaveAsAction;

import gui.MainFrame;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import utility.UndoRedoManager;

public class FileMenu extends JMenu
{
	private static final long serialVersionUID = 8599268462474840742L;

	public FileMenu(String str, MainFrame mf, UndoRedoManager u)
	{
		super(str);

		// One local variable is reused for every item; each is added before the variable is
		// reassigned, so each entry keeps its own item.
		JMenuItem newMenuItem = new JMenuItem(new NewAction(mf, "Neu", u));
		add(newMenuItem);

		newMenuItem = new JMenuItem(new OpenAction(mf, u, "Öffnen..."));
		add(newMenuItem);
		this.addSeparator();

		newMenuItem = new JMenuItem(new SaveAction(mf, "Speichern"));
		add(newMenuItem);

		newMenuItem = new JMenuItem(new SaveAsAction(mf));
		add(newMenuItem);
		this.addSeparator();
		
		// The export entries go into this nested menu, which is added to the file menu only after
		// both are in it.
		JMenu export = new JMenu("Exportieren");

		newMenuItem = new JMenuItem(new ExportPdfAction("PDF", mf));
		export.add(newMenuItem);

		newMenuItem = new JMenuItem(new ExportPngAction("PNG", mf));
		export.add(newMenuItem);
		
		add(export);
		this.addSeparator();

		newMenuItem = new JMenuItem(new SQLGenerateAction());
		add(newMenuItem);
		
		newMenuItem = new JMenuItem(new SQLReadAction(u));
		add(newMenuItem);
		this.addSeparator();

		newMenuItem = new JMenuItem(new PrintAction(mf));
		add(newMenuItem);

		newMenuItem = new JMenuItem(new PrintPreviewAction(mf));
		add(newMenuItem);
		this.addSeparator();

		newMenuItem = new JMenuItem(new ExitAction(mf));
		add(newMenuItem);
	}
}
