/*
 * Exports the graph shown in the main frame as a PNG image. A click runs exportToPng, which
 * prepares a file chooser that all instances share and that offers the current document name as
 * the file name. It then shows a save dialog, appends ".png" when needed and, if the file exists,
 * asks whether to replace it. savePng clears the selection, hides the grid while the image is
 * rendered at scale 1.0 on white, writes the file and restores the grid; on an exception it also
 * restores the grid and shows an error dialog.
 */
package actions;

import com.mxgraph.util.mxCellRenderer;

import components.MyPreviewPanel;

import gui.MainFrame;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import javax.imageio.ImageIO;
import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;

import miscellaneous.ProgramConstants;

/**
 * PNG export.
 *
 */
public class ExportPngAction extends AbstractAction {

	private static final long serialVersionUID = -1983963336569070557L;

	/**
	 * PNG file chooser for export
	 */
	private static JFileChooser pngFileChooser;

	/**
	 * Boolean, if grid visible
	 */
	private boolean gridVisible;

	/**
	 * String for the file name
	 */
	private String fileName;

	/**
	 * The main frame.
	 */
	private MainFrame mf;

	/**
	 * Constructor of {@code ExportPngAction}.
	 * 
	 * @param text
	 *            Menu title
	 * @param mf
	 *            MainFrame of application
	 */
	public ExportPngAction(final String text, final MainFrame mf) {
		super(text);

		this.mf = mf;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		exportToPng();
	}

	/**
	 * Cancelling the chooser ends the export without writing anything; declining to overwrite
	 * calls this method again, so the user can pick another name.
	 */
	private void exportToPng() {
		initPngFileChooser();
		// now show saving dialog and start saving

		final int returnValue = pngFileChooser.showSaveDialog(null);

		if (returnValue == JFileChooser.APPROVE_OPTION) {
			String path = pngFileChooser.getSelectedFile().getPath();
			// The check is case-sensitive: "plan" becomes "plan.png", and "plan.PNG" becomes
			// "plan.PNG.png".
			if (!path.endsWith(".png")) {
				path = path + ".png";
			}

			final File png = new File(path);
			if (!png.exists()) {
				savePng(png);
			} else {
				// showOptionDialog returns the index of the chosen option, so 0 means "Ja".
				// Closing the dialog returns -1, which also takes the else branch and reopens the
				// chooser.
				final Object[] options = { "Ja", "Nein" };
				final int auswahl = JOptionPane.showOptionDialog(mf,
						"Soll die vorhandene Datei ersetzt werden?",
						"Datei existiert bereits...",
						JOptionPane.YES_NO_OPTION,
						JOptionPane.QUESTION_MESSAGE, null, options, options[0]);

				if (auswahl == 0) {
					savePng(png);
				} else {
					exportToPng();
				}
			}
		}
	}

	private void savePng(final File png) {
		try {
			mf.getGraph().clearSelection();

			// The grid state is kept in a field so that both the normal path and the catch block
			// can restore it after the render.
			gridVisible = mf.getGraphComponent().isGridVisible();
			if (gridVisible) {
				mf.getGraphComponent().setGridVisible(false);
			}

			// Try-with-resources closes the buffered stream and then the file stream, even when
			// rendering or ImageIO.write throws. The whole graph is rendered, with the component's
			// anti-alias setting and canvas.
			try (FileOutputStream file = new FileOutputStream(png);
					BufferedOutputStream out = new BufferedOutputStream(file)) { // flush
																					// and
																					// close
																					// done
																					// implicitly

				final BufferedImage img = mxCellRenderer.createBufferedImage(
						mf.getGraph(), null, 1.0, Color.WHITE, mf
								.getGraphComponent().isAntiAlias(), null, mf
								.getGraphComponent().getCanvas());

				ImageIO.write(img, "png", out);
				out.flush(); // just to be sure
			}

			if (gridVisible) {
				mf.getGraphComponent().setGridVisible(gridVisible);
			}
		} catch (final Exception e) {
			// The grid is restored here too, so a failed export does not leave it hidden.
			if (gridVisible) {
				mf.getGraphComponent().setGridVisible(gridVisible);
			}

			JOptionPane.showMessageDialog(mf,
					"Es ist ein Fehler beim Exportieren aufgetreten.",
					"Fehler beim Exportieren", JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * The chooser is created only on the first call and then reused, so it keeps its directory
	 * between exports. The suggested file name is refreshed on every call.
	 */
	private void initPngFileChooser() {
		if (pngFileChooser == null) {
			pngFileChooser = new JFileChooser();
			pngFileChooser.setDialogTitle("Exportieren");

			pngFileChooser.setCurrentDirectory(new File(
					ProgramConstants.PATH));

			final MyPreviewPanel preview = new MyPreviewPanel(pngFileChooser);
			pngFileChooser.setAccessory(preview);
			pngFileChooser.addPropertyChangeListener(preview);

			pngFileChooser.setAcceptAllFileFilterUsed(false);

			final FileNameExtensionFilter pngFilter = new FileNameExtensionFilter(
					"PNG-Dateien (.png)", "png");			
			pngFileChooser.setFileFilter(pngFilter);
		}

		// The last four characters are removed, so with a four-character ending such as ".dco",
		// "Projekt.dco" becomes "Projekt".
		if (ProgramConstants.DOCUMENTNAME.endsWith(ProgramConstants.OLD_FILE_ENDING)) {
			fileName = ProgramConstants.DOCUMENTNAME.substring(0,
					ProgramConstants.DOCUMENTNAME.length() - 4);
		} else {
			fileName = ProgramConstants.DOCUMENTNAME;
		}

		pngFileChooser.setSelectedFile(new File(fileName));
	}
}
