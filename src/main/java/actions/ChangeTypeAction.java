package actions;

import api.dbo.RelationTypes;
import api.exceptions.DefinitionException;
import api.exceptions.PersistenceException;

import dialog.ClassRelationDialog;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import logic.ClassEdgeCell;

import utility.Controller;
import utility.FingoIni;
import utility.UndoRedoManager;

/**
 * Aktion zum Ändern des Typs einer Begriffs-Assoziation.
 * Erbt von AbstractAction zur Zusammenführung von JButton und JMenuItem.
 * 
 * Referenziert den auswählten Begriffs-Assoziationszweig vom Typ ClassEdgeCell.
 * Referenziert den UndoRedoManager.
 * Referenziert den Alttyp der Begriffs-Assoziation als Instanz von RelationTypes, welche ihn als Enumeration trägt.
 * Referenziert den Neutyp der Begriffs-Assoziation als Instanz von RelationTypes, welche ihn als Enumeration trägt.
 * 
 * 1. Prüft, ob Neutyp ungleich dem Alttyp der Begriffs-Assoziation ist.
 * 2. Ist dies der Fall, wird der Neutyp im Programmkern gesetzt, welcher an dieser Stelle 
 * 		die bereitgestellten Methoden der öffentlichen Schnittstelle benutzt.
 * 3. Bei RelationTypes.INHERITANCE werden beide Multiplizitäten geleert und die Darstellung erneuert.
 * 4. Bei RelationTypes.COMPOSITION, RelationTypes.RELATION und RelationTypes.AGGREGATION
 * 		wird der ClassRelationDialog geöffnet (bei Komposition mit gesetztem Schalter).
 */
public class ChangeTypeAction extends AbstractAction {

	/**
	 * Change-type action. It sets a new relation type and then adjusts multiplicities or opens the
	 * relation dialog, depending on that type.
	 */
	private static final long serialVersionUID = 743258756426948213L;
	private UndoRedoManager undoRedoManager;
	private ClassEdgeCell classEdgeCell = null;
	private RelationTypes oldType;
	private RelationTypes newType;

	public ChangeTypeAction(ClassEdgeCell edge, UndoRedoManager undoRedoManager, RelationTypes oldType, RelationTypes newType, String title, FingoIni iniFile) {
		super(title);
		
		this.classEdgeCell = edge;
		this.oldType = oldType;
		this.newType = newType;
		this.undoRedoManager = undoRedoManager;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		
		// If the new type equals the old one, nothing is changed and no dialog opens.
		if(!oldType.equals(newType)) {
			
			try {
				// The type is written before the branch-specific steps. If this call throws, none
				// of the following steps run.
				classEdgeCell.getClassRelation().alterRelationType(newType);
				
				if(newType.equals(RelationTypes.INHERITANCE)) {
					// Inheritance carries no multiplicities, so both texts are set to empty
					// strings.
					classEdgeCell.getClassRelation().alterTargetMultiplicity("");
					classEdgeCell.getClassRelation().alterSourceMultiplicity("");
					
					// Only the inheritance branch repaints here. The dialog branches leave the
					// redraw to the dialog.
					Controller.repaint();
				}
				
				else if(newType.equals(RelationTypes.COMPOSITION)) {
					// Composition is the only type that opens the dialog with the flag set to
					// true.
					ClassRelationDialog crDialog = new ClassRelationDialog(classEdgeCell, undoRedoManager, true);
					crDialog.setVisible(true);
				}
				
				else if(newType.equals(RelationTypes.RELATION)) {
					ClassRelationDialog crDialog = new ClassRelationDialog(classEdgeCell, undoRedoManager, false);
					crDialog.setVisible(true);
				}
				
				else if(newType.equals(RelationTypes.AGGREGATION)) {
					ClassRelationDialog crDialog = new ClassRelationDialog(classEdgeCell, undoRedoManager, false);
					crDialog.setVisible(true);
				}				
			} catch (PersistenceException | DefinitionException e1) {
				// Any type outside the four listed ones is only altered, with no repaint or
				// dialog.
				e1.printStackTrace();
			}
		} 
	}
}
