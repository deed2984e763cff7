package dialog;

import api.dbo.Classs;
import api.dbo.Domain;
import api.dbo.LoadException;
import api.dbo.Note;
import api.dbo.Table;
import api.exceptions.PersistenceException;

import components.MyColorPreviewPanel;
import components.MyColorPropertyPanel;

import gui.MainFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.border.Border;
import javax.swing.colorchooser.ColorSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import miscellaneous.ProgramConstants;
import miscellaneous.Utils;

import utility.Controller;
import utility.FingoIni;
import utility.ObjectColors;

/**
 * Dialog zum Konfigurieren der Farbeinstellungen für die einzelnen Objekte
 */
public final class ColorDialog extends JDialog {
	/** Serial ID */
	private static final long serialVersionUID = 7534380755838100017L;

	private JColorChooser colorChooser;
	private MyColorPropertyPanel propertyPanel;
	private MyColorPreviewPanel previewPanel;

	/**
	 * One shared dialog, created lazily, so the chooser and panel state persist between openings.
	 */
	private static ColorDialog instance = null;
	private static FingoIni ini;

	/**
	 * Gibt eine Instanz des Dialogs {@link ColorDialog} zurück
	 * 
	 * @return die Instanz des Dialogs {@link ColorDialog}
	 */
	public static ColorDialog getInstance() {
		// Built only on the first call; later calls return the same dialog in whatever state it
		// was left.
		if (instance == null) {
			instance = new ColorDialog();
		}
		return instance;

	}

	/**
	 * Private so that getInstance is the only way to obtain the dialog.
	 */
	private ColorDialog() {
		super(MainFrame.getMainFrame(), "Farben einstellen", true);
		// The same size is used as the minimum, so the chooser and panels can never be shrunk
		// below it.
		Dimension dim = new Dimension(500, 480);
		setSize(dim);
		setMinimumSize(dim);
		setContentPane(createContent());
		// Must follow setContentPane(createContent()), because it uses propertyPanel and
		// previewPanel, which createContent creates.
		setDialogDefaultSettings();
		getRootPane().registerKeyboardAction(Utils.addEscapeListener(this),
		        KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
		setModal(true);
	}

	/**
	 * Ermittelt den Hex-Wert einer Farbe
	 * 
	 * @param color
	 *            Farbe von welcher der Hex-Wert ermittelt werden soll
	 * @return Hex-Wert zur übergebenen Farbe
	 */
	private String getHex(Color color) {
		// getRGB returns ARGB; substring(2) drops the alpha byte. Opaque red is 0xFFFF0000, giving
		// "ffff0000" and then "ff0000". This needs an alpha of at least 0x10 so the string has
		// eight digits.
		return Integer.toHexString(color.getRGB()).substring(2);
	}

	/**
	 * Setzt die Farbeinstellungen für die einzelnen Objekte
	 * 
	 * @throws LoadException
	 *             Wirft die Exception, beim nicht finden eines Eintrags
	 * @throws PersistenceException
	 *             Wirft die Exception, beim nicht speichern des Eintrags
	 */
	private void setObjectColors() throws LoadException, PersistenceException {
		// Only the selected object kind is changed. The new default goes to ObjectColors first,
		// then every existing object of that kind gets it as hex. Anything not class, table or
		// domain counts as a note, which has only a body colour.
		if (propertyPanel.getClassRadioButton().isSelected()) {
			ObjectColors.setClassBackgroundColor(previewPanel.getBackgroundColor());
			ObjectColors.setClassHeaderColor(previewPanel.getHeaderColor());
			for (Classs klasse : ProgramConstants.getOBJECTMANAGER().getClasses()) {
				klasse.getClassViewProperties().alterColorBody(getHex(ObjectColors.getClassBackgroundColor()));
				klasse.getClassViewProperties().alterColorHead(getHex(ObjectColors.getClassHeaderColor()));
			}
		} else if (propertyPanel.getTableRadioButton().isSelected()) {
			ObjectColors.setTableBackgroundColor(previewPanel.getBackgroundColor());
			ObjectColors.setTableHeaderColor(previewPanel.getHeaderColor());
			for (Table tabelle : ProgramConstants.getOBJECTMANAGER().getTables()) {
				tabelle.getTableViewProperties().alterColorBody(getHex(ObjectColors.getTableBackgroundColor()));
				tabelle.getTableViewProperties().alterColorHead(getHex(ObjectColors.getTableHeaderColor()));
			}
		} else if (propertyPanel.getDomainRadioButton().isSelected()) {
			ObjectColors.setDomainBackgroundColor(previewPanel.getBackgroundColor());
			ObjectColors.setDomainHeaderColor(previewPanel.getHeaderColor());
			for (Domain domain : ProgramConstants.getOBJECTMANAGER().getDomains()) {
				domain.getDomainViewProperties().alterColorBody(getHex(ObjectColors.getDomainBackgroundColor()));
				domain.getDomainViewProperties().alterColorHead(getHex(ObjectColors.getDomainHeaderColor()));
			}
		} else {
			ObjectColors.setNoteBackgroundColor(previewPanel.getBackgroundColor());
			for (Note note : ProgramConstants.getOBJECTMANAGER().getNotes()) {
				note.getNoteViewProperties().alterColorBody(getHex(ObjectColors.getNoteBackgroundColor()));
			}
		}
	}

	/**
	 * Erzeugt das Dialogfenster und setzt alle Parameter
	 * 
	 * @return das obere Containerobjekt
	 */
	private JComponent createContent() {
		JPanel jpMain = new JPanel();
		jpMain.setLayout(new BorderLayout());
		jpMain.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));

		colorChooser = new JColorChooser();
		// An empty panel replaces the chooser's built-in preview; previewPanel shows the result
		// instead.
		colorChooser.setPreviewPanel(new JPanel());

		previewPanel = new MyColorPreviewPanel();
		propertyPanel = new MyColorPropertyPanel(previewPanel);
		propertyPanel.getHeaderRadioBtn().setSelected(true);

		// Chooser changes go to the header or the background of the preview, depending on the
		// radio button. With neither selected, it only repaints.
		colorChooser.getSelectionModel().addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				ColorSelectionModel model = (ColorSelectionModel) e.getSource();
				if (propertyPanel.getHeaderRadioBtn().isSelected()) {
					previewPanel.setHeaderColor(model.getSelectedColor());
				} else if (propertyPanel.getBackgroundRadioBtn().isSelected()) {
					previewPanel.setBackgroundColor(model.getSelectedColor());
				}
				previewPanel.repaint();
			}
		});

		Border border = BorderFactory
		        .createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED);
		propertyPanel.setBorder(border);

		JPanel jpbtn = new JPanel(new FlowLayout(FlowLayout.RIGHT));

		jpMain.add(colorChooser, BorderLayout.NORTH);
		jpMain.add(propertyPanel, BorderLayout.CENTER);
		jpMain.add(jpbtn, BorderLayout.SOUTH);

		JButton btnReset = new JButton("Alles auf Standard zurücksetzen");
		jpbtn.add(btnReset);

		btnReset.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {

				// Defaults are restored before the dialog is reset, so the dialog shows the
				// restored values.
				ObjectColors.setAllToDefault();
				setDialogDefaultSettings();

				try {
					// ini must have been set through setIni before this runs. Both branches
					// recreate the file, write the options and close it.
					if (!ini.iniExists()) {
						// Neue Ini-Datei erzeugen
						ini.newIni();
						// Optionen schreiben
						ini.writeOptions();
						// Datei schließen
						ini.close();
					} else {
						// Optionen schreiben
						ini.newIni();
						ini.writeOptions();
						// Datei schließen
						ini.close();
					}
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		});
		/* OK-Schaltfläche hinzufügen */
		JButton btnOK = new JButton("OK");
		jpbtn.add(btnOK);
		btnOK.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {

				try {
					// Applied before the ini is written. An exception here skips the ini write and
					// is shown; the dialog then still closes and repaints.
					setObjectColors();
					if (!ini.iniExists()) {
						// Neue Ini-Datei erzeugen
						ini.newIni();
						// Optionen schreiben
						ini.writeOptions();
						// Datei schließen
						ini.close();
					} else {
						// Optionen schreiben
						ini.newIni();
						ini.writeOptions();
						// Datei schließen
						ini.close();
					}
				} catch (LoadException | PersistenceException | IOException e1) {
					e1.printStackTrace();
					JOptionPane.showMessageDialog(ColorDialog.this,
							"Beim Speichern der Farbeinstellungen ist ein Fehler aufgetreten:\n"
									+ e1.getLocalizedMessage(), "Fehler beim Speichern",
							JOptionPane.ERROR_MESSAGE);
				}
				setVisible(false);
				Controller.repaint();
			}
		});
		/* Abbrechen-Schaltfläche hinzufügen */
		JButton btnAbbrechen = new JButton("Abbrechen");
		jpbtn.add(btnAbbrechen);
		btnAbbrechen.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {

				// Only hides the dialog; ObjectColors and the objects stay unchanged, but the
				// preview keeps its edits for the next opening.
				setVisible(false);
			}
		});

		// Enter triggers OK.
		this.getRootPane().setDefaultButton(btnOK);
		return jpMain;
	}

	/**
	 * Setzt die Farbkonfiguration des Dialogs auf Standard
	 */
	public void setDialogDefaultSettings() {
		// Always returns to the class and header selection and shows the class colours, whatever
		// kind was selected before.
		propertyPanel.getClassRadioButton().setSelected(true);
		propertyPanel.getHeaderRadioBtn().setSelected(true);
		previewPanel.setBackgroundColor(ObjectColors.getClassBackgroundColor());
		previewPanel.setHeaderColor(ObjectColors.getClassHeaderColor());
		previewPanel.repaint();
	}

	/**
	 * Gibt die Ini-Datei zurück
	 * 
	 * @return die aktuelle Ini-Datei
	 */
	public static FingoIni getIni() {
		return ini;
	}

	/**
	 * Setzt die Ini-Datei
	 * 
	 * @param ini
	 *            Nimmt die Ini Datei als Parameter entgegen
	 */
	public static void setIni(FingoIni ini) {
		// Static, so the single dialog's listeners read whichever ini was set last.
		ColorDialog.ini = ini;
	}
}
