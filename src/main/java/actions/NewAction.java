package actions;

import gui.MainFrame;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

import miscellaneous.ProgramConstants;

import utility.IconLoader;
import utility.UndoRedoManager;

/**
 * This class creates a new {@link Project}.
 * 
 *
 */
public class NewAction extends AbstractAction {

	private static final long serialVersionUID = 2632255991566957997L;
	/**
	 * Reference to {@link MainFrame}
	 */
	private MainFrame mf;

	/**
	 * Reference to {@link UndoRedoManager}
	 */
	private UndoRedoManager undoRedoManager;

	/**
	 * Constructor to initialize mf
	 * 
	 * @param mainFrame
	 * @param buttonText
	 *            {@link String} of the menu-item
	 * @param undoRedoManager
	 */
	public NewAction(MainFrame mainFrame, String buttonText, UndoRedoManager undoRedoManager) {
		super(buttonText);
		mf = mainFrame;
		this.undoRedoManager = undoRedoManager;
		putValue(SMALL_ICON, IconLoader.createImageIcon("/img/new.png"));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// n starts as NO_OPTION, so without unsaved edits the document is reset without asking.
		int n = JOptionPane.NO_OPTION;
		if (ProgramConstants.editOccuredSinceSave == true) {
			n = JOptionPane
					.showConfirmDialog(
							null,
							"Es sind noch nicht gespeicherte Änderungen vorhanden.\nSollen diese jetzt gespeichert werden?",
							"Änderungen speichern?",
							JOptionPane.YES_NO_CANCEL_OPTION);
		}
		// Only "No", or no question at all, discards the document. Cancel or closing the dialog
		// does nothing.
		if (n == JOptionPane.NO_OPTION) {
			undoRedoManager.reset();
			ProgramConstants.DOCUMENTNAME = ProgramConstants.STANDARDNAME;
			ProgramConstants.CURRENT_FILE = null;
			ProgramConstants.resetCounters();
			ProgramConstants.resetPositions();

			mf.updateTitle();
			// Removes every vertex directly under the default parent. The removal leaves no
			// snapshot; the empty project becomes the undo baseline below.
			mf.setGraphChangeListenerOn(false);
			mf.getGraph().removeCells(
					MainFrame
							.getMainFrame()
							.getGraph()
							.getChildVertices(
									MainFrame.getMainFrame().getGraph()
											.getDefaultParent()));

			ProgramConstants.PROJECTMANAGER.newProject();
			mf.setGraphChangeListenerOn(true);
			undoRedoManager.save();
			ProgramConstants.editOccuredSinceSave = false;
		}else if(n == JOptionPane.YES_OPTION){
			// Save changes
			SaveAction saveAction = new SaveAction(mf, "");
			// Saving does not reset the document; "New" has to be chosen again afterwards.
			saveAction.save();
		}
	}
}
