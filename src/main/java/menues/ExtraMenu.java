/*
 * Builds the extras menu with a database-opening entry, followed by an options entry that receives
 * the ini settings object.
 */
package menues;

import actions.OpenDatabaseAction;
import actions.OptionAction;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import utility.FingoIni;

public class ExtraMenu extends JMenu
{
	private static final long serialVersionUID = 9162098463610635582L;

	private static JMenuItem errorMenuItem;

	public ExtraMenu(String str, FingoIni fini, boolean adminMode)
	{
		super(str);

		OpenDatabaseAction oda = new OpenDatabaseAction();
		// With adminMode false, the entry is still shown but greyed out, because the menu item
		// follows the action's enabled state.
		oda.setEnabled(adminMode);
		add(oda);
		
		JMenuItem optionenMenuItem = new JMenuItem(new OptionAction(fini));
		add(optionenMenuItem);
		
		optionenMenuItem.setEnabled(true);
	}
}
