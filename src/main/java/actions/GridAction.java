package actions;

import gui.MainFrame;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import menues.ViewMenu;

import miscellaneous.ProgramConstants;

import utility.Controller;

/**
 * This class is used to display a grid.
 * 
 */
public class GridAction extends AbstractAction {

	private static final long serialVersionUID = -8927539611041979333L;

	private MainFrame mf;

	/**
	 * Class constructor for Grid
	 * 
	 * @param mf {@link MainFrame}
	 */
	public GridAction(MainFrame mf) {
		super("Raster anzeigen");
		this.mf = mf;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// This follows the menu item's selected state rather than toggling. That keeps
		// ProgramConstants.gridEnabled and the component's grid in step with the checkbox.
		if (ViewMenu.getGridMenuItem().isSelected()) {
			ProgramConstants.gridEnabled = true;
			mf.getGraphComponent().setGridVisible(true);

		} else {
			ProgramConstants.gridEnabled = false;
			mf.getGraphComponent().setGridVisible(false);
		}
		Controller.repaint();
	}

}
