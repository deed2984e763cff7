/*
 * Opens the grid settings dialog, loaded with the graph component's current grid state. The dialog
 * is fetched through MyGridDialog.getInstance and receives the current color and style as its
 * previous values. Its color chooser and the style radio button are then set to match, and only
 * then is it shown.
 */
package actions;

import com.mxgraph.swing.mxGraphComponent;

import dialog.MyGridDialog;

import gui.MainFrame;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * This class is used for handling with grid properties
 * 
 * 
 */
public class GridPropertiesAction extends AbstractAction {

	private static final long serialVersionUID = -325289125644452751L;

	private MyGridDialog gridDialog;

	private MainFrame mf;

	/**
	 * Constructor for Class {@code GridPropertiesAction}
	 * 
	 * @param mf
	 *            MainFrame of application
	 */
	public GridPropertiesAction(MainFrame mf) {
		super("Raster Eigenschaften");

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
		gridDialog = MyGridDialog.getInstance(mf);
		gridDialog.setLocationRelativeTo(mf);
		gridDialog.setPreviousColor(mf.getGraphComponent().getGridColor());
		gridDialog.setPreviousGridMode(mf.getGraphComponent().getGridStyle());
		gridDialog.getColorChooser().setColor(
				mf.getGraphComponent().getGridColor());

		// Any style other than dot, cross or line selects no button, so the dialog keeps whatever
		// selection it already had.
		switch (mf.getGraphComponent().getGridStyle()) {
		case mxGraphComponent.GRID_STYLE_DOT:
			gridDialog.getDotButton().setSelected(true);
			break;
		case mxGraphComponent.GRID_STYLE_CROSS:
			gridDialog.getCrossButton().setSelected(true);
			break;
		case mxGraphComponent.GRID_STYLE_LINE:
			gridDialog.getLineButton().setSelected(true);
			break;
		default:
			break;
		}
		// The dialog is made visible last, so it opens with every control already matching the
		// component.
		gridDialog.setVisible(true);

	}
}
