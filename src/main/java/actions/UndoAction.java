package actions;

import gui.MainFrame;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

import utility.IconLoader;
import utility.UndoRedoManager;

/**
 * Action zum Rückgängigmachen der letzten Änderung.
 */
public class UndoAction extends AbstractAction {

	private static final long serialVersionUID = -4217301836414533833L;
	private UndoRedoManager undoRedoManager;
	private MainFrame mf;

	/**
	 * Das Objekt zum Rückgängigmachen von Änderungen wird zurueckgeliefert
	 * @param undoRedoManager der UndoRedoManager für das Undo-/Redo-Feature
	 * @param mainFrame das Hauptfenster des Designers
	 */
	public UndoAction(UndoRedoManager undoRedoManager, MainFrame mainFrame) {
		super("Rückgängig");
		this.undoRedoManager = undoRedoManager;
		this.mf = mainFrame;
		// Ctrl+Z.
		this.putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_Z, ActionEvent.CTRL_MASK));
		this.putValue(SMALL_ICON, IconLoader.createImageIcon("/img/undo.png"));
	}


	@Override
	public void actionPerformed(ActionEvent e) {
		// undo() is only called when undoPossible() reports an entry. Otherwise only an
		// information dialog is shown.
		if (undoRedoManager.undoPossible()) {
			undoRedoManager.undo();

		} else {
			JOptionPane.showMessageDialog(mf, "Es sind keine Elemente zum Rückgängig machen vorhanden!",
					"Fehler beim Rückgängig machen", JOptionPane.INFORMATION_MESSAGE);
		}
	}
}
