package actions;

import api.dbo.Classs;
import api.exceptions.AlreadyDefinedException;
import api.exceptions.DefinitionException;
import api.exceptions.PersistenceException;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import logic.ClassEdgeCell;

import miscellaneous.ProgramConstants;

import utility.Controller;
import utility.IconLoader;
import utility.ObjectColors;
import utility.UndoRedoManager;

/**
 * Aktion "Assoziative Klasse hinzufügen". Stößt das Hinzufügen der assoziativen Klasse an.
 * Erbt von AbstractAction zur Zusammenführung von JButton und JMenuItem.
 * 
 * Referenziert den auswählten Begriffs-Assoziationszweig vom Typ ClassEdgeCell.
 * Referenziert den UndoRedoManager.
 * 
 * 1. Bezieht sich auf den Klassennamen des An- und Endpunkts des selektierten Begriffs-Assoziationszweigs.
 * 2. Fügt die Assoziative Klasse in den Programmkern mit ObjectManager ein, welcher an dieser Stelle 
 * 		die bereitgestellten Methoden der öffentlichen Schnittstelle benutzt. Erzeugt neue Klasse
 * 		und setzt sie als assoziative Klasse der Begriffs-Assoziation.
 * 3. Stellt veränderte Klasse dar.
 */
public class AssoClassAction extends AbstractAction {
	
	/**
	 * Associative class action. It creates a class named after both ends of the selected relation
	 * and makes it the relation's associative class.
	 */
	private static final long serialVersionUID = -8748830582448324146L;
	private ClassEdgeCell classEdgeCell;
	private UndoRedoManager undoRedoManager;
	
	public AssoClassAction(ClassEdgeCell classEdgeCell, UndoRedoManager undoRedoManager) {
		super("Assoziative Klasse hinzuf\u00FCgen");
		this.classEdgeCell = classEdgeCell;
		this.undoRedoManager = undoRedoManager;
		this.putValue(SMALL_ICON, IconLoader.createImageIcon("/img/add_16x16.png"));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Both names are read before anything changes. The new class name is source + "_" +
		// target. For example, source "Person" and target "Firma" give "Person_Firma".
		String classNameA = classEdgeCell.getClassRelation().getSource().getName();
		String classNameB = classEdgeCell.getClassRelation().getTarget().getName();
		
		try {
			// If createClass throws, for example because that name already exists, the relation
			// keeps its associative class. The repaint is skipped and the error is only printed.
			Classs assoClass = ProgramConstants.getOBJECTMANAGER().createClass(classNameA+"_"+classNameB, ProgramConstants.toHex(ObjectColors.getClassHeaderColor()), ProgramConstants.toHex(ObjectColors.getClassBackgroundColor()));
		
			// This runs only after the class was created, so the relation never points to a class
			// that failed to be created.
			classEdgeCell.getClassRelation().alterAssociativeClass(assoClass);		
		
			Controller.repaint();
			
		} catch (AlreadyDefinedException | DefinitionException | PersistenceException ex) {
			ex.printStackTrace();
		}
	}

}
