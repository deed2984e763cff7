package actions;

import dialog.SQLReadDialog;

import gui.MainFrame;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import utility.IconLoader;
import utility.UndoRedoManager;

/**
 * Action zur Anzeige des Dialogs, der SQL-Kommandos aus einer Datei liest
 */
public class SQLReadAction extends AbstractAction {

	private static final long serialVersionUID = 5036430580427592467L;
	private SQLReadDialog sqlReadDialog; // Dialog, mit dem gearbeitet wird
	private UndoRedoManager undoRedoManager;

	public SQLReadAction(UndoRedoManager undoRedoManager) {
		super("einlesen");
		this.undoRedoManager = undoRedoManager;
		putValue(SMALL_ICON, IconLoader.createImageIcon("/img/sql.png"));
	}

	/*
	 * Fertigt den neuen Dialog zum Einlesen der SQL-Kommandos an und zeigt diesen auf dem
	 * Bildschirm an
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// Each call builds a new dialog with the shared undo manager. The field only keeps the
		// most recently opened one.
		sqlReadDialog = new SQLReadDialog(this.undoRedoManager);
		sqlReadDialog.setLocationRelativeTo(MainFrame.getMainFrame());
		sqlReadDialog.setVisible(true);
	}
}
