/*
 * Creates a note through the object manager at the next note position supplied by
 * ProgramConstants. It then gives the note empty text and repaints the view. The two constructors
 * differ only in whether a menu title is set; both set the note icon.
 */
package actions;

import api.dbo.Note;
import api.exceptions.PersistenceException;

import gui.MainFrame;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import miscellaneous.ProgramConstants;

import utility.Controller;
import utility.IconLoader;
import utility.UndoRedoManager;

/**
 * Class which creates a note.
 * 
 *
 */
public class NoteAction extends AbstractAction {

	private static final long serialVersionUID = 841845647698818577L;

	/**
	 * Reference to {@link MainFrame}.
	 */
	private MainFrame mf;

	/**
	 * Instance of {@link UndoRedoManager}
	 */
	private UndoRedoManager undoRedoManager;

	/**
	 * Constructor
	 * 
	 * @param mf
	 * @param undoRedoManager
	 */
	public NoteAction(MainFrame mf, UndoRedoManager undoRedoManager) {
		super();
		this.mf = mf;
		this.undoRedoManager = undoRedoManager;
		this.putValue(AbstractAction.SMALL_ICON,
				IconLoader.createImageIcon("/img/note.png"));
	}

	/**
	 * Constructor
	 * 
	 * @param mf
	 * @param titel
	 * @param undoRedoManager
	 */
	public NoteAction(MainFrame mf, String titel,
			UndoRedoManager undoRedoManager) {
		super(titel);
		this.mf = mf;
		this.undoRedoManager = undoRedoManager;
		this.putValue(AbstractAction.SMALL_ICON,
				IconLoader.createImageIcon("/img/note.png"));
	}

	/**
	 * Handling of Action-Event
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			// The X and Y coordinates are truncated to int before the note is created.
			final Note note = ProgramConstants
					.getOBJECTMANAGER()
					.createNote(
							ProgramConstants.getNextNotePosition().getX()
									.intValue(),
							ProgramConstants.getNextNotePosition().getY()
									.intValue());
			note.alterText("");
			Controller.repaint();

		} catch (PersistenceException e1) {
			// A persistence failure is only printed to the console; no repaint follows and the
			// user sees no message.
			e1.printStackTrace();
		}
	}
}
