/*
 * Asks the user for a target file and writes the current project there. save() prepares the shared
 * file chooser through initFileChooser, adds the program's file ending if it is missing, stores
 * the result in ProgramConstants.CURRENT_FILE and passes it to the project manager. On success it
 * refreshes the window title and clears the edit flag. The chooser is static, so every instance
 * shares its filter and its last selection.
 */
package actions;

import api.exceptions.StorageException;
import api.exceptions.UnsupportedFileTypeException;

import gui.MainFrame;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.filechooser.FileNameExtensionFilter;

import miscellaneous.ProgramConstants;

import utility.IconLoader;

/**
 * Action zum Speichern des aktuellen Projekts unter einem neuen Dateinamen.
 */
public class SaveAsAction extends AbstractAction {

	private static final long serialVersionUID = -7691965488393428992L;
	/**
	 * Created on first use and then reused, so the filter setup runs only once.
	 */
	private static JFileChooser saveAsFileChooser;
	private MainFrame mf;

	public SaveAsAction(MainFrame mainFrame) {
		super("Speichern unter...");
		this.mf = mainFrame;

		this.putValue(ACCELERATOR_KEY, ((KeyStroke.getKeyStroke(KeyEvent.VK_S, ActionEvent.CTRL_MASK + ActionEvent.SHIFT_MASK))));
		this.putValue(SMALL_ICON, IconLoader.createImageIcon("/img/save.png"));
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		save();
	}

	/**
	 * Führt die Speichern-unter-Funktionalität durch.
	 * 
	 * @return true, wenn im Dialog eine Datei ausgewählt wurde.
	 */
	public boolean save() {
		initFileChooser();

		int action = saveAsFileChooser.showSaveDialog(this.mf);
		if (action == JFileChooser.APPROVE_OPTION) {
			File f = saveAsFileChooser.getSelectedFile();

			// ggf. .fgo anhängen
			String file = f.getAbsolutePath();

			// A path already ending with the ending is kept as is; otherwise the ending is
			// appended, even after another extension.
			if (!file.endsWith(ProgramConstants.FILE_ENDING)) {
				file += ProgramConstants.FILE_ENDING;
			}

			ProgramConstants.CURRENT_FILE = new File(file);

			try {
				ProgramConstants.PROJECTMANAGER.saveProject(ProgramConstants.CURRENT_FILE);
				this.mf.updateTitle();
				ProgramConstants.editOccuredSinceSave = false;
			} catch (StorageException | UnsupportedFileTypeException e) {
				JOptionPane.showMessageDialog(mf, e.getLocalizedMessage(),
						"Fehler beim Speichern", JOptionPane.ERROR_MESSAGE);
				// With CURRENT_FILE null, SaveAction.saveAsNecessary() returns true, so the next
				// plain save opens this dialog again.
				ProgramConstants.CURRENT_FILE = null;
			}

			// True means only that a file was chosen; it is also returned when writing failed.
			return true;
		}

		return false;
	}

	private void initFileChooser() {
		if (saveAsFileChooser == null) {
			// The filter gets the file ending minus its first character, since
			// FileNameExtensionFilter expects extensions without the dot.
			saveAsFileChooser = new JFileChooser();

			// .fgo als Dateityp
			FileNameExtensionFilter fgoFilter = new FileNameExtensionFilter("Fingo-Dateien",
					ProgramConstants.FILE_ENDING.substring(1));
			saveAsFileChooser.setFileFilter(fgoFilter);
			saveAsFileChooser.setAcceptAllFileFilterUsed(false);
		}

		// Setze Dateipfad/Datei
		if (ProgramConstants.CURRENT_FILE != null && ProgramConstants.CURRENT_FILE.exists()) {
			saveAsFileChooser.setSelectedFile(ProgramConstants.CURRENT_FILE);
		} else {
			// Reached when there is no current file or it no longer exists on disk.
			saveAsFileChooser.setCurrentDirectory(new File(ProgramConstants.PATH));
		}
	}
}
