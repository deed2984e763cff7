package actions;

import dialog.ColorDialog;

import gui.MainFrame;

import java.awt.event.ActionEvent;
import java.util.Objects;

import javax.swing.AbstractAction;

import utility.FingoIni;
import utility.UndoRedoManager;

/**
 * Aktion "Farben anpassen". Zeigt den Farbdialog an, in dem der Benutzer
 * die Farben der Elemente anpassen kann.
 * Erbt von AbstractAction zur Zusammenführung von JButton und JMenuItem. 
 * 
 * Referenziert den UndoRedoManager.
 * 
 * Verwendet die Singleton Instanz der Klasse <code>ColorDialog</code>.
 */
public class ColorAction extends AbstractAction {

	/**
	 * Color action. It opens the shared color dialog with the program's ini settings.
	 */
	private static final long serialVersionUID = -60639139951306285L;
	private UndoRedoManager undoRedoManager;
	private FingoIni ini;

	public ColorAction(UndoRedoManager undoRedoManager, FingoIni ini) {
		super("Farben anpassen");
		this.undoRedoManager = undoRedoManager;
		// A missing ini fails here at construction time, not later when the dialog is shown.
		this.ini = Objects.requireNonNull(ini);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		ColorDialog.getInstance().setLocationRelativeTo(MainFrame.getMainFrame());
		// The ini is handed over before setVisible, so the dialog already has it when it appears.
		ColorDialog.setIni(ini);
		ColorDialog.getInstance().setVisible(true);
	}
}
