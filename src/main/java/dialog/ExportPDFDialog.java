package dialog;

import com.mxgraph.util.mxCellRenderer;

import gnu.jpdf.PDFJob;

import gui.MainFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.KeyStroke;
import javax.swing.filechooser.FileNameExtensionFilter;

import miscellaneous.ProgramConstants;
import miscellaneous.Utils;

/**
 * Dieses Klasse stellt den Dialog zum Exportieren eines Diagramms in eine PDF-Datei dar.
 *
 */
public class ExportPDFDialog extends JDialog {

	/**
	 * Automatisch generierte UID
	 */
	private static final long		serialVersionUID	= -8514286937694012334L;

	/**
	 * FileChooser, um Datei speichern zu lassen
	 */
	private JFileChooser			pdfFileChooser;

	/**
	 * Dateiname ohne Extension .dco
	 */
	private String					fileName;

	/**
	 * Referenz auf MainFrame
	 */
	public static MainFrame			mf;

	/**
	 * Referenz auf ExportPDFDialog (Singleton)
	 */
	private static ExportPDFDialog	instance			= null;

	/**
	 * Gibt an, ob das Fomat des Diagramms Querformat ist
	 */
	private boolean					isHorizontal;

	/**
	 * Radioknopf Querformat
	 */
	private JRadioButton			horizontalFormatRadioBtn;

	/**
	 * Diese Methode gibt die Referenz auf den ExportPDFDialog zurück und instanziiert diese, falls sie noch nicht
	 * existiert
	 *
	 * @return Referenz auf ExportPDFDialog
	 */
	public static ExportPDFDialog getInstance() {
		// One shared dialog, so the orientation chosen last time and the file chooser's last
		// folder carry over to the next export. The static mf must be set before OK is pressed,
		// because saving and the overwrite prompt use it.
		if (instance == null) {
			instance = new ExportPDFDialog();
		}
		return instance;
	}

	/**
	 * Diese Methode ist der Konstruktor und erstellt den Dialog
	 */
	public ExportPDFDialog() {
		setTitle("Export in PDF-Datei");
		Dimension dialogSize = new Dimension(200, 150);
		setSize(dialogSize);
		setMinimumSize(dialogSize);
		setModal(true);
		setResizable(true);
		setContentPane(createContent());
		getRootPane().registerKeyboardAction(Utils.addEscapeListener(this),
				KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
				JComponent.WHEN_IN_FOCUSED_WINDOW);
	}

	/**
	 * Diese Methode erstellt den Inhalt des ExportPDFDialogs
	 *
	 * @return Panel mit Inhalt
	 */
	private JComponent createContent() {

		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));

		// BUTTONPANEL
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));

		// GROUPBUTTON
		JRadioButton verticalFormatRadioBtn = new JRadioButton("Hochformat");
		horizontalFormatRadioBtn = new JRadioButton("Querformat");
		ButtonGroup formatBtnGroup = new ButtonGroup();
		formatBtnGroup.add(verticalFormatRadioBtn);
		formatBtnGroup.add(horizontalFormatRadioBtn);
		// Landscape is preselected only when the dialog is built. After that the radio selection
		// stays as the user left it, and OK reads it again.
		isHorizontal = true;
		horizontalFormatRadioBtn.setSelected(isHorizontal);
		JPanel radioBtnPanel = new JPanel();
		radioBtnPanel.add(verticalFormatRadioBtn);
		radioBtnPanel.add(horizontalFormatRadioBtn);
		panel.add(radioBtnPanel, BorderLayout.CENTER);

		// OK-BUTTON
		JButton okButton = new JButton("OK");
		buttonPanel.add(okButton);
		okButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				isHorizontal = getHorizontalFormatRadioBtn().isSelected();
				// The modal dialog is hidden before the save chooser opens, so the two are never
				// shown at once.
				setVisible(false);
				exportToPdf();
			}
		});

		// ABBRECHEN-BUTTON
		JButton cancelButton = new JButton("Abbrechen");
		buttonPanel.add(cancelButton);
		cancelButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
			}
		});

		panel.add(buttonPanel, BorderLayout.SOUTH);
		getRootPane().setDefaultButton(okButton);
		return panel;
	}

	/**
	 * Diese Methode exportiert das Diagramm als PDF-Datei und überprüft ob die Datei existiert
	 */
	private void exportToPdf() {
		initPdfFileChooser();
		// With a null parent the chooser is centered on the screen rather than over a window.
		int returnValue = pdfFileChooser.showSaveDialog(null);
		if (returnValue == JFileChooser.APPROVE_OPTION) {
			String path = pdfFileChooser.getSelectedFile().getPath();
			// The check is case-sensitive, so "plan" becomes "plan.pdf" and "plan.PDF" becomes
			// "plan.PDF.pdf".
			if (!path.endsWith(".pdf")) {
				path += ".pdf";
			}
			File pdf = new File(path);
			if (!pdf.exists()) {
				savePDF(pdf);
			} else {
				Object[] options = {"Ja", "Nein"};
				int auswahl = JOptionPane.showOptionDialog(mf,
						"Soll die vorhandene Datei ersetzt werden?",
						"Datei existiert bereits...", JOptionPane.YES_NO_OPTION,
						JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
				// Index 0 is "Ja". Closing the prompt returns -1 and counts as "Nein".
				if (auswahl == 0) {
					savePDF(pdf);
				} else {
					// Declining shows the chooser again so another name can be picked. Cancelling
					// the chooser ends the export.
					exportToPdf();
				}
			}
		}
	}

	/**
	 * Diese Methode schreibt die PDF-Datei
	 *
	 * @param pdf
	 *            Zieldatei
	 */
	private void savePDF(File pdf) {
		FileOutputStream file = null;
		try {
			file = new FileOutputStream(pdf);
		} catch (FileNotFoundException e) {
			JOptionPane.showMessageDialog(mf, e.getMessage(), "Fehler beim Erstellen der Datei",
					JOptionPane.ERROR_MESSAGE);
			return;
		}
		PDFJob job = new PDFJob(file);
		Graphics g = job.getGraphics();
		// Orientation is set before anything is drawn and before scaleImage reads the page size.
		if (isHorizontal) {
			job.getCurrentPage().setOrientation(PageFormat.LANDSCAPE);
		} else {
			job.getCurrentPage().setOrientation(PageFormat.PORTRAIT);
		}
		// The selection is not restored after the export.
		mf.getGraph().clearSelection();
		// The grid is switched off for rendering and switched back on afterwards only if it was on
		// before.
		boolean isGridVisible = mf.getGraphComponent().isGridVisible();
		if (isGridVisible) {
			mf.getGraphComponent().setGridVisible(false);
		}
		// Null cells renders the whole graph at scale 1 on a white background, using the editor's
		// anti-alias setting.
		BufferedImage graphImage = mxCellRenderer.createBufferedImage(mf.getGraph(),
				null,
				1,
				Color.WHITE,
				mf.getGraphComponent().isAntiAlias(),
				null,
				mf.getGraphComponent().getCanvas());
		graphImage = scaleImage(graphImage, job);
		g.drawImage(graphImage, 0, 0, Color.white, null);
		// The graphics are disposed before end() finishes the document.
		g.dispose();
		job.end();
		if (isGridVisible) {
			mf.getGraphComponent().setGridVisible(true);
		}
	}

	/**
	 * Skaliert das BufferedImage, damit es in die PDF passt
	 *
	 * @param graphImage
	 *            Bild des Diagramms
	 * @param job
	 *            PDF-Auftrag, dessen Seitengröße verwendet wird
	 * @return Bild des Diagramms
	 */
	private BufferedImage scaleImage(BufferedImage graphImage, PDFJob job) {
		Dimension pageDimension = job.getPageDimension();
		// Keeps a 20-point margin in each direction. A 600 x 800 page allows at most 580 x 780.
		int xPdf = (int) pageDimension.getWidth() - 20;
		int yPdf = (int) pageDimension.getHeight() - 20;
		double height = graphImage.getHeight(mf.getGraphComponent());
		double width = graphImage.getWidth(mf.getGraphComponent());
		// Images are only ever shrunk. Images that already fit keep their size and aspect ratio.
		if (xPdf < width || yPdf < height) {
			double ratio = height / width;
			int xImage = (int) width;
			int yImage = (int) height;
			// The width is fitted first and then the height, keeping the ratio each time. With
			// limits 580 x 780, an image of 1160 x 400 becomes 580 x 200, and one of 400 x 1560
			// becomes 200 x 780.
			if (width > xPdf) {
				xImage = xPdf;
				yImage = (int) (ratio * xImage);
			}
			if (yImage > yPdf) {
				yImage = yPdf;
				xImage = (int) (yImage / ratio);
			}
			// getScaledInstance liefert kein BufferedImage, daher in ein neues Bild zeichnen
			BufferedImage scaledImage = new BufferedImage(Math.max(xImage, 1), Math.max(yImage, 1),
					BufferedImage.TYPE_INT_RGB);
			Graphics2D g2 = scaledImage.createGraphics();
			g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
			g2.drawImage(graphImage, 0, 0, scaledImage.getWidth(), scaledImage.getHeight(), null);
			g2.dispose();
			graphImage = scaledImage;
		}
		return graphImage;
	}

	/**
	 * Diese Methode erstellt den FileChooser, in dem die PDF gespeichert wird
	 */
	private void initPdfFileChooser() {
		// The chooser is built once, so ProgramConstants.PATH is only the starting folder for the
		// first export.
		if (pdfFileChooser == null) {
			pdfFileChooser = new JFileChooser();
			pdfFileChooser.setDialogTitle("Exportieren");
			pdfFileChooser.setCurrentDirectory(new File(ProgramConstants.PATH));
			pdfFileChooser.setAcceptAllFileFilterUsed(false);
			pdfFileChooser.setFileFilter(new FileNameExtensionFilter("PDF-Dateien (.pdf)", "pdf"));
		}
		// The suggested name is recomputed on each export, for example "plan.dco" gives "plan".
		// exportToPdf adds ".pdf" afterwards.
		if (ProgramConstants.DOCUMENTNAME.endsWith(ProgramConstants.OLD_FILE_ENDING)) {
			fileName = ProgramConstants.DOCUMENTNAME.substring(0, ProgramConstants.DOCUMENTNAME.length() - 4);
		} else {
			fileName = ProgramConstants.DOCUMENTNAME;
		}
		pdfFileChooser.setSelectedFile(new File(fileName));
	}

	/**
	 * Gibt den Button "Querformat" zurück
	 *
	 * @return Button "Querformat"
	 */
	public JRadioButton getHorizontalFormatRadioBtn() {
		return horizontalFormatRadioBtn;
	}
}
