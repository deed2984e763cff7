/*
 * Builds the view menu: a grid check box, grid properties and color entries, a separator, then
 * zoom normal, zoom in and zoom out. The check box items are kept in static fields, reachable
 * through static getters and setters without a ViewMenu instance.
 */
package menues;

import actions.ColorAction;
import actions.GridAction;
import actions.GridPropertiesAction;
import actions.ZoomInAction;
import actions.ZoomNormAction;
import actions.ZoomOutAction;

import gui.MainFrame;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import miscellaneous.ProgramConstants;

import utility.FingoIni;
import utility.UndoRedoManager;

public class ViewMenu extends JMenu
{
	private static final long serialVersionUID = 2796034073749615426L;
	/**
	 * This field is shared across all instances and is replaced by each constructor call and by
	 * setGridMenuItem.
	 */
	private static JCheckBoxMenuItem gridMenuItem;
	/**
	 * Set only through setToolBarMenuItem; getToolBarMenuItem returns null before that call.
	 */
	private static JCheckBoxMenuItem toolBarMenuItem;

	public ViewMenu(String str, MainFrame mf, UndoRedoManager u, FingoIni fini)
	{
		super(str);
		
		gridMenuItem = new JCheckBoxMenuItem(new GridAction(mf));
		// The grid item starts as the ini set the grid. This item is static, so the getter returns
		// the one from the most recently built ViewMenu.
		gridMenuItem.setState(ProgramConstants.gridEnabled);
		add(gridMenuItem);

		JMenuItem menuItem = new JMenuItem(new GridPropertiesAction(mf));
		add(menuItem);
		
		menuItem = new JMenuItem(new ColorAction(u, fini));
		add(menuItem);

		this.addSeparator();

		menuItem = new JMenuItem(new ZoomNormAction(mf));
		add(menuItem);
		menuItem = new JMenuItem(new ZoomInAction(mf));
		add(menuItem);
		menuItem = new JMenuItem(new ZoomOutAction(mf));
		add(menuItem);
	}

	public static JCheckBoxMenuItem getGridMenuItem()
	{
		return gridMenuItem;
	}

	/**
	 * This moves only the static reference; it does not change which item is shown in any menu.
	 */
	public static void setGridMenuItem(JCheckBoxMenuItem gridMenuItem)
	{
		ViewMenu.gridMenuItem = gridMenuItem;
	}

	public static JCheckBoxMenuItem getToolBarMenuItem()
	{
		return toolBarMenuItem;
	}

	public static void setToolBarMenuItem(JCheckBoxMenuItem toolBarMenuItem)
	{
		ViewMenu.toolBarMenuItem = toolBarMenuItem;
	}
}
