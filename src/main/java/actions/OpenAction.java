package actions;

import api.exceptions.StorageException;
import api.exceptions.UnsupportedFileTypeException;

import conversion.DcoReader;

import gui.MainFrame;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.filechooser.FileNameExtensionFilter;

import miscellaneous.ProgramConstants;

import org.xml.sax.SAXException;

import utility.Controller;
import utility.IconLoader;
import utility.UndoRedoManager;

/**
 * Class to open a specific {@link Project}.
 * 
 *
 */
public class OpenAction extends AbstractAction {

	private static final long serialVersionUID = -5863985526202107617L;

	/**
	 * Reference to {@link MainFrame}.
	 */
	private MainFrame mf;

	/**
	 * Filechooser for opening a file.
	 */
	private static JFileChooser openFileChooser;

	private UndoRedoManager undoRedoManager;

	/**
	 * Constructor for {@link OpenAction}
	 * 
	 * @param mf
	 * @param undoRedoManager
	 * @param buttonName
	 */
	public OpenAction(MainFrame mf, UndoRedoManager undoRedoManager,
			String buttonName) {
		super(buttonName);
		this.mf = mf;
		this.undoRedoManager = undoRedoManager;
		// Ctrl+O opens a file.
		this.putValue(Action.ACCELERATOR_KEY,
				KeyStroke.getKeyStroke(KeyEvent.VK_O, InputEvent.CTRL_MASK));
		this.putValue(AbstractAction.SMALL_ICON,
				IconLoader.createImageIcon("/img/open.png"));
	}

	/**
	 * Constructor for {@link OpenAction}
	 */
	public OpenAction() {
		// Uses the shared main frame and undo manager with an empty label.
		this(MainFrame.getMainFrame(), UndoRedoManager.getInstance(), "");
	}

	/**
	 * Handling of action-event.
	 */
	@Override
	public void actionPerformed(ActionEvent event) {
		// display a file choosing dialog
		initFileChooser();
		final int action = openFileChooser.showOpenDialog(mf);

		// if user wants to open a project
		if (action == JFileChooser.APPROVE_OPTION) {
			try {
				// Load errors are shown in a dialog. A cancelled chooser does nothing.
				openFile(openFileChooser.getSelectedFile());
			} catch (StorageException | UnsupportedFileTypeException
					| SAXException | IOException e) {
				displayErrorDialog(e);
			}
		}
	}

	/**
	 * Attempts to load an instance from the given file.
	 * 
	 * @param f
	 *            the file to load from
	 * @throws SAXException
	 * @throws IOException
	 * @throws StorageException
	 * @throws UnsupportedFileTypeException
	 */
	public void openFile(final File f) throws SAXException, IOException,
			StorageException, UnsupportedFileTypeException {
		// A null file is ignored before undo state is touched.
		if (f == null)
			return;

		// Unsaved edits are offered for saving first, as Beenden does. Abbrechen, closing the
		// dialog or a save that did not happen keeps the current project open.
		if (ProgramConstants.editOccuredSinceSave) {
			final int n = JOptionPane.showConfirmDialog(mf,
					"Es sind noch nicht gespeicherte Änderungen vorhanden.\nSollen diese jetzt gespeichert werden?",
					"Änderungen speichern?", JOptionPane.YES_NO_CANCEL_OPTION);
			if (n == JOptionPane.YES_OPTION)
				new SaveAction(mf, "").save();
			if (n != JOptionPane.NO_OPTION && ProgramConstants.editOccuredSinceSave)
				return;
		}

		// Format is checked in this order: a path ending in ".dco" (case-sensitive), then a zip
		// with a "script" entry, then loadProject. A file that is not a zip makes checkHsqlScript
		// throw a ZipException, which is an IOException.
		if (checkDicoFile(f)) {
			DcoReader.read(ProgramConstants.PROJECTMANAGER, f);
		} else if (checkHsqlScript(f)) {
			ProgramConstants.PROJECTMANAGER.loadProjectFromScript(f);
		} else {
			ProgramConstants.PROJECTMANAGER.loadProject(f);
		}

		// The current file, title and saved flag change only after a load succeeded; an exception
		// leaves them as they were.
		ProgramConstants.CURRENT_FILE = f;
		mf.updateTitle();
		// The undo history starts anew with the opened project as its baseline; the repaint
		// itself leaves no snapshot.
		undoRedoManager.reset();
		mf.setGraphChangeListenerOn(false);
		Controller.repaint();
		mf.setGraphChangeListenerOn(true);
		undoRedoManager.save();
		ProgramConstants.editOccuredSinceSave = false;
	}

	/**
	 * Shows error dialog
	 * 
	 * @param ex
	 */
	public void displayErrorDialog(final Exception ex) {
		// A null exception shows nothing.
		if (ex == null)
			return; // for the case that nothing went wrong
		JOptionPane.showMessageDialog(mf,
				"Beim Laden der Datei ist ein Fehler aufgetreten:\n"
						+ ex.getLocalizedMessage(), "Fehler beim Laden",
				JOptionPane.ERROR_MESSAGE);
	}

	private void initFileChooser() {
		if (openFileChooser == null) {
			openFileChooser = new JFileChooser();
			// FileNameExtensionFilter expects extensions without the dot, so substring(1) turns
			// ".dco" into "dco".
			final FileNameExtensionFilter filter = new FileNameExtensionFilter(
					"Dico- und Fingo-Dateien", ProgramConstants.OLD_FILE_ENDING.substring(1),
					ProgramConstants.FILE_ENDING.substring(1));
			openFileChooser.setFileFilter(filter);
			openFileChooser.setAcceptAllFileFilterUsed(false);
		}

		// select last used file if existing
		if (ProgramConstants.CURRENT_FILE != null
				&& ProgramConstants.CURRENT_FILE.exists()) {
			openFileChooser.setSelectedFile(ProgramConstants.CURRENT_FILE);
		} else {
			// directory option only existing, if no file name is given
			openFileChooser
					.setCurrentDirectory(new File(ProgramConstants.PATH));
		}
	}

	/**
	 * Any entry whose name contains "script" anywhere counts, for example "data.script". The zip
	 * is closed before returning.
	 */
	private boolean checkHsqlScript(final File file) throws IOException {
		boolean hsql = false;
		try (ZipFile zipFile = new ZipFile(file)) {

			final Enumeration<? extends ZipEntry> e = zipFile.entries();

			while (e.hasMoreElements()) {
				final ZipEntry zipEntry = e.nextElement();

				if (zipEntry.getName().contains("script")) {
					hsql = true;
					break;
				}
			}
		}
		return hsql;
	}
	
	private boolean checkDicoFile(final File file){
		return file.getAbsolutePath().endsWith(ProgramConstants.OLD_FILE_ENDING);
	}
}
