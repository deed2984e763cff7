package actions;

import api.exceptions.AlreadyDefinedException;
import api.exceptions.DefinitionException;
import api.exceptions.PersistenceException;

import java.awt.event.ActionEvent;
import java.util.UUID;

import javax.swing.AbstractAction;

import miscellaneous.ProgramConstants;

import utility.Controller;
import utility.IconLoader;
import utility.ObjectColors;
import utility.UndoRedoManager;

/**
 * Die TableAction stellt ein Actionobjekt zum Hinzufuegen einer Tabelle zum GraphComponent zur
 * Verfuegung
 */
public class TableAction extends AbstractAction {

	private static final long serialVersionUID = 49897462267743334L;
	private UndoRedoManager undoRedoManager;

	/**
	 * Das Objekt zum Hinzufuegen einer Tabelle zum GraphComponent wird zurueckgeliefert
	 * @param undoRedoManager Manager für das Undo-/Redo-Feature
	 */
	public TableAction(UndoRedoManager undoRedoManager) {
		// No label is passed, so this variant shows only the table icon.
		super();
		this.undoRedoManager = undoRedoManager;
		this.putValue(SMALL_ICON, IconLoader.createImageIcon("/img/table.png"));
	}

	/**
	 * Das Objekt zum Hinzufuegen einer Tabelle zum GraphComponent wird zurueckgeliefert
	 * @param title Titel der Aktion
	 * @param undoRedoManager Manager für das Undo-/Redo-Feature
	 */
	public TableAction(String title, UndoRedoManager undoRedoManager) {
		super(title);
		this.undoRedoManager = undoRedoManager;
		this.putValue(SMALL_ICON, IconLoader.createImageIcon("/img/table.png"));    
	}


	@Override
	public void actionPerformed(ActionEvent e) {

		try {

			// Name, position and colours are all taken from ProgramConstants and ObjectColors. The
			// position is read once for x and once for y.
			ProgramConstants.getOBJECTMANAGER().createTable(ProgramConstants.getNextTableName(),
					ProgramConstants.getNextTablePosition().getX().intValue(),
					ProgramConstants.getNextTablePosition().getY().intValue(),
					ProgramConstants.toHex(ObjectColors.getTableHeaderColor()),
					ProgramConstants.toHex(ObjectColors.getTableBackgroundColor()));

			Controller.repaint();

		} catch (AlreadyDefinedException | DefinitionException | PersistenceException ado) {
			// Schlaegt das Anlegen fehl, wird ein UUID-Fragment an den Namen gehaengt.

			try {

				ProgramConstants.getOBJECTMANAGER().createTable(
						ProgramConstants.getNextTableName() + UUID.randomUUID().toString().substring(1, 5),
						ProgramConstants.getNextTablePosition().getX().intValue(),
						ProgramConstants.getNextTablePosition().getY().intValue(),
						ProgramConstants.toHex(ObjectColors.getTableHeaderColor()),
						ProgramConstants.toHex(ObjectColors.getTableBackgroundColor()));

				// Repaints only after a table was actually created.
				Controller.repaint();

			} catch (AlreadyDefinedException | PersistenceException | DefinitionException ado2) {
				ado2.printStackTrace();
			}
		}
	}
}
