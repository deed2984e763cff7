/*
 * Renders every page the diagram's print output makes as an image in a vertical scroll list, and
 * prints with the same page format. The pageFormat field links the three toolbar actions: page
 * setup replaces it and renders again, and printing hands it with the graph component to a
 * PrinterJob. showPages asks the component for page 0, 1, 2 and so on until it answers
 * NO_SUCH_PAGE.
 */
package gui;

import com.mxgraph.swing.mxGraphComponent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.border.LineBorder;

/**
 * Dieses Fenster zeigt die Seiten, die beim Drucken des Diagramms entstehen, mit ihren
 * Druckrändern an und kann sie drucken.
 */
public class PrintPreviewFrame extends JFrame {

	private static final long serialVersionUID = 1L;

	/**
	 * Die Komponente des Diagramms, die die Seiten druckt
	 */
	private final mxGraphComponent graphComponent;

	/**
	 * Papiergröße, Ränder und Ausrichtung der Seiten
	 */
	private PageFormat pageFormat = PrinterJob.getPrinterJob().defaultPage();

	/**
	 * Panel mit den Seitenbildern
	 */
	private final JPanel pagesPanel = new JPanel();

	/**
	 * Erstellt und zeigt die Druckvorschau.
	 * 
	 * @param graphComponent
	 *            Komponente des Diagramms
	 * @param title
	 *            Titel des Fensters
	 * @param mf
	 *            {@link MainFrame}
	 */
	public PrintPreviewFrame(final mxGraphComponent graphComponent, String title, MainFrame mf) {
		super(title);
		this.graphComponent = graphComponent;
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		JToolBar toolBar = new JToolBar();
		toolBar.setFloatable(false);
		toolBar.add(new AbstractAction("Seite einrichten") {
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent e) {
				// pageDialog returns the given format unchanged on cancel, so rendering again is
				// harmless either way.
				pageFormat = PrinterJob.getPrinterJob().pageDialog(pageFormat);
				showPages();
			}
		});
		toolBar.add(new AbstractAction("Drucken") {
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent e) {
				PrinterJob printJob = PrinterJob.getPrinterJob();
				// The same format as the preview, so the printout matches what is shown.
				printJob.setPrintable(graphComponent, pageFormat);
				// printDialog returns false on cancel, and then nothing is printed.
				if (printJob.printDialog()) {
					try {
						printJob.print();
					} catch (PrinterException pe) {
						// A print failure is shown as a dialog and not passed on; the frame stays
						// open.
						JOptionPane.showMessageDialog(PrintPreviewFrame.this,
								"Es ist ein Fehler beim Drucken aufgetreten.",
								"Fehler beim Drucken", JOptionPane.ERROR_MESSAGE);
					}
				}
			}
		});
		toolBar.add(new AbstractAction("Schließen") {
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});

		pagesPanel.setLayout(new BoxLayout(pagesPanel, BoxLayout.Y_AXIS));
		pagesPanel.setBackground(Color.GRAY);
		JScrollPane scrollPane = new JScrollPane(pagesPanel);
		// Scrolls 20 pixels per step instead of the default single pixel.
		scrollPane.getVerticalScrollBar().setUnitIncrement(20);
		add(toolBar, BorderLayout.NORTH);
		add(scrollPane, BorderLayout.CENTER);
		// Pages are rendered before the frame is sized and shown.
		showPages();

		setSize(800, 700);
		setLocationRelativeTo(mf);
		setVisible(true);
	}

	/**
	 * Zeichnet alle Seiten im aktuellen Seitenformat neu.
	 */
	private void showPages() {
		// Clears the old images so that a second call does not append to them.
		pagesPanel.removeAll();
		// The loop has no bound; it ends only when print reports NO_SUCH_PAGE for index i.
		for (int i = 0;; i++) {
			// One pixel per point, truncated: a width of 612.0 gives 612 pixels.
			BufferedImage page = new BufferedImage((int) pageFormat.getWidth(),
					(int) pageFormat.getHeight(), BufferedImage.TYPE_INT_RGB);
			Graphics2D g = page.createGraphics();
			g.setColor(Color.WHITE);
			g.fillRect(0, 0, page.getWidth(), page.getHeight());
			// Druckränder
			g.setColor(Color.LIGHT_GRAY);
			// Margins are drawn first, so the diagram is painted over the frame.
			g.drawRect((int) pageFormat.getImageableX(), (int) pageFormat.getImageableY(),
					(int) pageFormat.getImageableWidth(), (int) pageFormat.getImageableHeight());
			// The image for an index past the last page is discarded after this check.
			int result = graphComponent.print(g, pageFormat, i);
			g.dispose();
			if (result == Printable.NO_SUCH_PAGE) {
				break;
			}
			JLabel label = new JLabel(new ImageIcon(page));
			label.setBorder(new LineBorder(Color.BLACK));
			label.setAlignmentX(CENTER_ALIGNMENT);
			pagesPanel.add(Box.createVerticalStrut(10));
			pagesPanel.add(label);
		}
		pagesPanel.add(Box.createVerticalStrut(10));
		// Children changed, possibly while the frame is visible, so layout and painting must be
		// refreshed.
		pagesPanel.revalidate();
		pagesPanel.repaint();
	}
}
