package actions;

import gui.MainFrame;
import gui.PrintPreviewFrame;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * This class is used for print preview with print margins and options.
 * 
 * 
 */
public class PrintPreviewAction extends AbstractAction {

	private static final long serialVersionUID = -1528750655720908883L;

	private MainFrame mf;

	/**
	 * Constructor for Class {@code PrintPreviewAction}
	 * 
	 * @param mf
	 *            {@link MainFrame}
	 */
	public PrintPreviewAction(final MainFrame mf) {
		super("Druckvorschau");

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

		final boolean gridVisible = mf.getGraphComponent().isGridVisible();
		// The grid is off only while the preview frame is constructed and is restored as soon as
		// the constructor returns.
		mf.getGraphComponent().setGridVisible(false);
		new PrintPreviewFrame(mf.getGraphComponent(), "Druckvorschau", mf);

		mf.getGraphComponent().setGridVisible(gridVisible);

	}

}
