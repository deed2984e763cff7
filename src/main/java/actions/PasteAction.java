/*
 * Pastes copied content into the graph through the shared ClipboardHandler. The action is enabled
 * from the start and bound to Ctrl+V. Each paste first hands the handler this action's main frame
 * and then passes the undo manager to paste, so the handler works on that frame and undo manager.
 */
package actions;

import api.dbo.LoadException;
import api.exceptions.AlreadyDefinedException;
import api.exceptions.DefinitionException;
import api.exceptions.NotAForeignKeyException;
import api.exceptions.PersistenceException;

import gui.MainFrame;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;

import utility.ClipboardHandler;
import utility.IconLoader;
import utility.UndoRedoManager;

/**
 * This class contains logic for paste-action of a type, which was copied by the
 * user.
 *
 */
public class PasteAction extends AbstractAction {

	private static final long serialVersionUID = 6704321009808233078L;

	/**
	 * MainFrame as parent
	 */
	private MainFrame mf;

	/**
	 * Instance of UndoRedoManager
	 */
	private UndoRedoManager undoRedoManager;

	/**
	 * Constructor to initialize mf
	 * 
	 * @param mf
	 * @param undoRedoManager
	 */
	public PasteAction(final MainFrame mf, UndoRedoManager undoRedoManager) {
		super("Einfügen");
		this.setEnabled(true);
		this.mf = mf;
		this.undoRedoManager = undoRedoManager;
		this.putValue(Action.ACCELERATOR_KEY,
				KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_MASK));
		this.putValue(AbstractAction.SMALL_ICON,
				IconLoader.createImageIcon("/img/paste.png"));
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(final ActionEvent e) {
		ClipboardHandler handler = ClipboardHandler.getInstance();
		// The handler is a single shared instance, so the frame is set again before every paste
		// rather than once.
		handler.setMf(mf);

		try {
			handler.paste(undoRedoManager);
		} catch (AlreadyDefinedException | PersistenceException
				| DefinitionException | LoadException
				| NotAForeignKeyException e1) {
			// Every listed exception is only printed to the console; the user sees no message.
			e1.printStackTrace();
		}

	}
}
