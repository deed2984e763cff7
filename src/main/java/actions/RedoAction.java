/*
 * Redoes the most recent undone change through UndoRedoManager and is bound to Ctrl+Y. It asks the
 * manager first and calls redo only when the manager reports that a redo is possible. Otherwise it
 * shows an information dialog over the main frame.
 */
package actions;

import gui.MainFrame;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

import utility.IconLoader;
import utility.UndoRedoManager;

/**
 * This class manages the redo action.
 * 
 * 
 */
public class RedoAction extends AbstractAction {

	private static final long serialVersionUID = 3588624434616654263L;

	/**
	 * Reference to {@link UndoRedoManager}.
	 */
	private UndoRedoManager undoRedoManager;

	/**
	 * Reference to {@link MainFrame}.
	 */
	private MainFrame mf;

	/**
	 * Redo-Constructor.
	 * 
	 * @param undoRedoManager
	 * @param mf
	 */
	public RedoAction(final UndoRedoManager undoRedoManager, final MainFrame mf) {
		super("Wiederherstellen");
		this.undoRedoManager = undoRedoManager;
		this.mf = mf;
		this.putValue(Action.ACCELERATOR_KEY,
				KeyStroke.getKeyStroke(KeyEvent.VK_Y, InputEvent.CTRL_MASK));
		this.putValue(AbstractAction.SMALL_ICON,
				IconLoader.createImageIcon("/img/redo.png"));
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(final ActionEvent e) {
		// Checking first means redo is never called when nothing can be redone; that case only
		// produces the information message.
		if (undoRedoManager.redoPossible()) {
			undoRedoManager.redo();
		} else {
			JOptionPane.showMessageDialog(mf,
					"Es sind keine Elemente zum Wiederherstellen vorhanden!",
					"Fehler beim Wiederherstellen", JOptionPane.INFORMATION_MESSAGE);
		}
	}
}
