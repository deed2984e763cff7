package actions;

import api.exceptions.StorageException;
import api.exceptions.UnsupportedFileTypeException;

import gui.MainFrame;

import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

import miscellaneous.ProgramConstants;

import utility.IconLoader;

/**
 * Action zum Speichern des aktuellen Projekts.
 */
public class SaveAction extends AbstractAction {

	private static final long serialVersionUID = 2692113877274235170L;
	private MainFrame mf;

	public SaveAction(MainFrame mf, String buttonName) {
		super(buttonName);
		this.mf = mf;
		this.putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_S, ActionEvent.CTRL_MASK));
		this.putValue(SMALL_ICON, IconLoader.createImageIcon("/img/save.png"));
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		save();
	}

	/**
	 * Speichert die aktuelle Datei.
	 * 
	 * @throws HeadlessException
	 *             Wenn die Umgebung headless ist.
	 */
	public void save() throws HeadlessException {
		// Files without a usable path, and .dco files, are never written by a plain save. The user
		// must choose a new target first.
		if (saveAsNecessary()) {
			// Nutze die "Speichern unter"-Methode
			SaveAsAction saa = new SaveAsAction(mf);
			saa.save();
		} else {

			try {
				ProgramConstants.PROJECTMANAGER.saveProject(ProgramConstants.CURRENT_FILE);
				mf.updateTitle();
				// The edit flag is cleared only after a successful save. On failure it stays set
				// and an error dialog is shown.
				ProgramConstants.editOccuredSinceSave = false;
			} catch (StorageException | UnsupportedFileTypeException e) {
				JOptionPane.showMessageDialog(mf, e.getLocalizedMessage(), "Fehler beim Speichern",
						JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	/**
	 * Überprüft die Notwendigkeit eines "Speichern unter"
	 * 
	 * @return true, wenn keine gültige Datei gesetzt ist oder die Datei eine .dco-Datei ist
	 */
	public static boolean saveAsNecessary() {
		// The null check must come first so the later calls cannot throw. "a.dco" and an empty
		// path give true, "a.fgo" gives false.
		return ProgramConstants.CURRENT_FILE == null ||
				ProgramConstants.CURRENT_FILE.getPath().isEmpty()
				|| ProgramConstants.CURRENT_FILE.getName().endsWith(ProgramConstants.OLD_FILE_ENDING);
	}
}
