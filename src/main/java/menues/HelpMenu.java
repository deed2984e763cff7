/*
 * Builds the help menu: an info entry and a help entry, then a separator and an error-report
 * entry.
 */
package menues;

import actions.ErrorReportAction;
import actions.HelpAction;
import actions.InfoAction;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

public class HelpMenu extends JMenu
{
	private static final long serialVersionUID = 3345121239880130690L;
	/**
	 * This field is static, so each HelpMenu built replaces the item held here.
	 */
	private static JMenuItem errorMenuItem;

	public HelpMenu(String str)
	{
		super(str);

		JMenuItem infoMenuItem = new JMenuItem(new InfoAction());
		add(infoMenuItem);

		JMenuItem hilfeMenuItem = new JMenuItem(new HelpAction());
		add(hilfeMenuItem);

		this.addSeparator();

		errorMenuItem = new JMenuItem(new ErrorReportAction());
		add(errorMenuItem);
	}
}
