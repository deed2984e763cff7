/*
 * Assembles the menu bar by building the file, edit, view, extras and help menus with German
 * titles, giving each an Alt mnemonic, and adding them left to right in that order.
 */
package menues;

import gui.MainFrame;

import java.awt.event.KeyEvent;

import javax.swing.JMenuBar;

import utility.ClipboardHandler;
import utility.FingoIni;
import utility.UndoRedoManager;

public class MyMenuBar extends JMenuBar
{
	private static final long serialVersionUID = -5985841532691996066L;

	public MyMenuBar(MainFrame mf, FingoIni fini, ClipboardHandler ch, UndoRedoManager u, boolean adminMode)
	{
		FileMenu fileMenu = new FileMenu("Datei", mf, u);
		EditMenu editMenu = new EditMenu("Bearbeiten", ch, mf, u);
		ViewMenu viewMenu = new ViewMenu("Ansicht", mf, u, fini);
		ExtraMenu extraMenu = new ExtraMenu("Extras", fini, adminMode);
		HelpMenu helpMenu = new HelpMenu("Hilfe");
		
		// Each mnemonic key is the first letter of its menu's title, for example D for Datei and B
		// for Bearbeiten.
		fileMenu.setMnemonic(KeyEvent.VK_D);
		editMenu.setMnemonic(KeyEvent.VK_B);
		viewMenu.setMnemonic(KeyEvent.VK_A);
		extraMenu.setMnemonic(KeyEvent.VK_E);
		helpMenu.setMnemonic(KeyEvent.VK_H);

		add(fileMenu);
		add(editMenu);
		add(viewMenu);
		add(extraMenu);
		add(helpMenu);
	}

}
