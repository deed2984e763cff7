package actions;

import gui.MainFrame;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

import utility.IconLoader;

/**
 * This class is used for handling with prints
 * 
 *
 */
public class PrintAction extends AbstractAction {

	private static final long serialVersionUID = 6445046450897319656L;

	/**
	 * Defines the size, the margin and the orientation of the paper
	 */
	private static PageFormat pageFormat;

	/**
	 * Reference to {@link MainFrame}.
	 */
	private final MainFrame mf;

	/**
	 * Constructor for Class {@code PrintAction}
	 * 
	 * @param mf
	 *            {@link MainFrame}
	 */
	public PrintAction(final MainFrame mf) {
		super("Drucken");
		this.mf = mf;

		// Ctrl+P prints.
		this.putValue(Action.ACCELERATOR_KEY,
				KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_MASK));
		this.putValue(AbstractAction.SMALL_ICON,
				IconLoader.createImageIcon("/img/print.png"));
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(final ActionEvent e) {
		initPrinter();

		final PrinterJob printJob = PrinterJob.getPrinterJob();

		// grid is hidden while printing and restored afterwards
		final boolean gridVisible = mf.getGraphComponent().isGridVisible();
		mf.getGraphComponent().setGridVisible(false);
		// The graph component itself is the Printable, using the cached page format.
		printJob.setPrintable(mf.getGraphComponent(), pageFormat);

		// false means the dialog was cancelled and nothing is printed.
		if (printJob.printDialog()) {
			try {
				printJob.print();
			} catch (final PrinterException pe) {
				JOptionPane.showMessageDialog(mf,
						"Es ist ein Fehler beim Drucken aufgetreten.",
						"Fehler beim Drucken", JOptionPane.ERROR_MESSAGE);
			}
		}
		// Restored whether printing succeeded, failed with a PrinterException, or was cancelled.
		mf.getGraphComponent().setGridVisible(gridVisible);
	}

	/**
	 * Initialize Printer
	 */
	private void initPrinter() {
		// The page format is static, taken once from the default page and shared by all instances.
		if (pageFormat == null) {
			pageFormat = PrinterJob.getPrinterJob().defaultPage();
		}
	}
}
