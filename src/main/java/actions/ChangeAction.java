package actions;

import api.dbo.ClassRelation;
import api.exceptions.PersistenceException;

import gui.MainFrame;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

import logic.ClassEdgeCell;

import utility.Controller;
import utility.UndoRedoManager;

/**
 * Aktion "Multiplizitäten tauschen".
 * Stößt das Austauschen der Multiplizitätstexte eines Begriffs-Assoziationszweigs an. 
 * Erbt von AbstractAction zur Zusammenführung von JButton und JMenuItem.
 * 
 * Referenziert den auswählten Begriffs-Assoziationszweig vom Typ ClassEdgeCell.
 * 
 * 1. Tauscht Quell- und Zielmultiplizität im Programmkern. Der Programmkern benutzt die bereitgestellten Methoden 
 * 		der öffentlichen Schnittstelle an dieser Stelle.
 * 2. Stellt veränderten Begriffs-Assoziationszweig dar.
 */
public class ChangeAction extends AbstractAction {
	
	/**
	 * Swap action. It exchanges the source and target multiplicity texts of the selected relation.
	 */
	private static final long serialVersionUID = 937526963733765846L;
	private ClassEdgeCell classEdgeCell;
	private ClassRelation oldClassRelation;
	private String oldTargetMultiplicity;
	private String oldSourceMultiplicity;
	
	public ChangeAction(ClassEdgeCell classEdgeCell, UndoRedoManager undoRedoManager) {
		super("Multiplizit\u00E4ten tauschen");		
		this.classEdgeCell = classEdgeCell;
		this.setEnabled(true);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		
		// Both old values are captured before either alter call. Otherwise the second call would
		// write back the value that was just swapped in. For example, source "1" and target "0..*"
		// become source "0..*" and target "1".
		oldClassRelation = classEdgeCell.getClassRelation();
		oldSourceMultiplicity = oldClassRelation.getSourceMultiplicity();
		oldTargetMultiplicity = oldClassRelation.getTargetMultiplicity();
		
		try {
			oldClassRelation.alterSourceMultiplicity(oldTargetMultiplicity);
			oldClassRelation.alterTargetMultiplicity(oldSourceMultiplicity);
		} catch (PersistenceException e1) {
			// If only the target update fails, the source is set back to its old value; the error is
			// shown and the repaint still runs.
			e1.printStackTrace();
			try {
				oldClassRelation.alterSourceMultiplicity(oldSourceMultiplicity);
			} catch (PersistenceException e2) {
				e2.printStackTrace();
			}
			JOptionPane.showMessageDialog(MainFrame.getMainFrame(), e1.getMessage(),
					"Fehler beim Tauschen der Multiplizit\u00E4ten", JOptionPane.ERROR_MESSAGE);
		}		
		Controller.repaint();
	}
}
