package dialog;

import api.dbo.LoadException;
import api.dbo.Note;
import api.exceptions.PersistenceException;

import com.googlecode.htmlcompressor.compressor.HtmlCompressor;
import com.hexidec.ekit.EkitCore;

import gui.MainFrame;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

import logic.NoteCell;

import miscellaneous.ProgramConstants;
import miscellaneous.Utils;

import net.miginfocom.swing.MigLayout;

/**
 * Dialog zum Bearbeiten einer Notiz mit dem Ekit-Editor. Texte ohne p-Tags werden vor dem Laden in p-Tags gesetzt.
 *
 */
public class NoteDialog extends JDialog {

	/**
	 * Automatisch generierte UID
	 */
	private static final long	serialVersionUID	= -8198291140373583542L;

	/**
	 * Referenz auf NoteDialog (dieses ist ein Singleton)
	 */
	private static NoteDialog	instance;

	/**
	 * Notizobjekt, dessen Text aus der Datenbank geholt und dann verändert wird
	 */
	private Note				noteObject;

	/**
	 * ID der NoteCell zu der dieses Notizobjekt gehört
	 */
	private int					noteID;

	/**
	 * Referenz auf die zugehörige NoteCell
	 */
	private NoteCell			noteCell;

	/**
	 * Diese Methode liefert die Referenz auf NoteDialog zurück
	 *
	 * @param noteID
	 * 
	 * @return Referenz auf NoteDialog
	 */
	public static NoteDialog getInstance(int noteID) {
		// One cached dialog per note ID. A different ID builds a new dialog and loads that note.
		// The same ID reuses the dialog, so the note is not read again.
		if (instance == null || (noteID != instance.getNoteID())) {
			instance = new NoteDialog(noteID);
		}
		return instance;
	}

	/**
	 * Dieser Konstruktor erstellt den NoteDialog
	 * 
	 * @param noteID
	 */
	private NoteDialog(int noteID) {
		super(MainFrame.getMainFrame(), "Notiz bearbeiten", true);
		this.noteID = noteID;
		// noteID must be set before createContent, which loads the note by it.
		setContentPane(createContent());
		getRootPane().registerKeyboardAction(Utils.addEscapeListener(this),
				KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
				JComponent.WHEN_IN_FOCUSED_WINDOW);
		setSize(640, 480);

	}

	/**
	 * Hier wird der Inhalt erstellt bzw. kann neu geschrieben werden, da das Notizobjekt ein neues ist
	 */
	private JPanel createContent() {
		try {
			noteObject = ProgramConstants.getOBJECTMANAGER().getNote(noteID);
		} catch (LoadException e1) {
			// On a load failure an error message is shown and the dialog keeps its current content.
			JOptionPane.showMessageDialog(this,
					"Notiz nicht gefunden",
					"Notiz nicht in der Datenbank gefunden.",
					JOptionPane.ERROR_MESSAGE);
			e1.printStackTrace();
			return (JPanel) getContentPane();
		}

		JPanel ekitPanel = new JPanel();
		ekitPanel.setLayout(new BorderLayout());
		// EkitCore-Object erstellen
		final EkitCore core = new EkitCore(true);
		// Toolbar mit Ekit-Möglichkeiten erstellen
		JPanel toolBarPanel = new JPanel();
		toolBarPanel.setLayout(new GridLayout(4, 1));
		toolBarPanel.add(core.getMenuBar());
		toolBarPanel.add(core.getToolBarMain(true));
		toolBarPanel.add(core.getToolBarFormat(true));
		toolBarPanel.add(core.getToolBarStyles(true));

		// Das Panel dem neusiertem Gesamtpanel hinzufügen
		ekitPanel.add(toolBarPanel, BorderLayout.NORTH);
		ekitPanel.add(core, BorderLayout.CENTER);

		String text = noteObject.getText();

		if(text != null){
			// Text without a closing p tag is wrapped in a single paragraph with no top margin,
			// for example "Hallo" becomes <p style="margin-top: 0"> Hallo </p>. Null text leaves
			// the editor empty.
			if(!text.contains("</p>")){
				core.setDocumentText("<p style=\"margin-top: 0\"> " + noteObject.getText()	+ " </p>");
			}else{
				core.setDocumentText(noteObject.getText());
			}
		}
		
		JButton ok = new JButton(new AbstractAction("OK") {
			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					HtmlCompressor compressor = new HtmlCompressor();
					// Only the document body is compressed and stored. The dialog closes only
					// after alterText succeeds and stays open on a PersistenceException.
					String compressed = compressor.compress(core.getDocumentBody());
					noteObject.alterText(compressed);
					setVisible(false);
				} catch (PersistenceException e1) {
					e1.printStackTrace();
				}
			}
		});

		JButton cancel = new JButton(new AbstractAction("Abbrechen") {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Nothing is saved; setNoteID reloads the stored text on the next opening.
				setVisible(false);
			}
		});

		JPanel panel = new JPanel();
		panel.setLayout(new MigLayout("fill"));
		panel.add(ekitPanel, "w 100%, h 100%, wrap");
		// MigLayout's ok/cancel tags arrange the buttons in the platform's order. The shared
		// sizegroup gives both buttons the same size.
		panel.add(ok, "tag ok, span, split 2, sizegroup bttn");
		panel.add(cancel, "tag cancel, sizegroup bttn");
		return panel;
	}

	/**
	 * Liefert die ID der NoteCell zurück zu der dieser NoteDialog gehört
	 * 
	 * @return ID
	 */
	public int getNoteID() {
		return noteID;
	}

	/**
	 * Setzt die ID der NoteCell, zu der dieser NoteDialog gehört
	 * 
	 * @param noteID
	 */
	public void setNoteID(int noteID) {
		this.noteID = noteID;
		setContentPane(createContent());
	}

	public NoteCell getNoteCell() {
		return noteCell;
	}

	public void setNoteCell(NoteCell noteCell) {
		this.noteCell = noteCell;
	}
}
