package actions;

import api.dbo.ClassRelation;
import api.dbo.Classs;
import api.dbo.RelationTypes;
import api.exceptions.DefinitionException;
import api.exceptions.PersistenceException;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import logic.ClassEdgeCell;

import utility.Controller;
import utility.UndoRedoManager;

/**
 * Action zum Umdrehen der Source und Target textfelder einer Beziehung ohne das
 * Ueberprüfen der Multiplizitäten Mit hilfe dieser Action lassen sich Quelle und Ziel
 * vertauschen Quelle wird dann der fruehere Zielwert und Ziel wird dann der fruehere
 * Quellwert
 */
public class TurnAroundAction extends AbstractAction {

	private static final long serialVersionUID = 5160369928832481585L;

	private ClassEdgeCell classEdgeCell;
	private ClassRelation oldClassRelation;
	private Classs oldTargetClass;
	private Classs oldSourceClass;
	private String oldTargetMultiplicity;
	private String oldSourceMultiplicity;

	/**
	 * Das Objekt zum Umdrehen der Quelle und des Ziels einer Klassenbeziehung wird zurueckgeliefert
	 * @param classEdgeCell  veränderter Kante
	 * @param undoRedoManager Manager für das Undo-/Redo-Feature
	 */
	public TurnAroundAction(final ClassEdgeCell classEdgeCell, UndoRedoManager undoRedoManager) {
		super("Relation umdrehen");
		this.classEdgeCell = classEdgeCell;
		this.setEnabled(true);
	}

	@Override
	public void actionPerformed(ActionEvent e) {

		// All old values are read before the first alter call, because the calls below overwrite
		// source, target and multiplicities of this same relation object.
		oldClassRelation = this.classEdgeCell.getClassRelation();
		oldSourceClass = oldClassRelation.getSource();
		oldTargetClass = oldClassRelation.getTarget();

		oldSourceMultiplicity = oldClassRelation.getSourceMultiplicity();
		oldTargetMultiplicity = oldClassRelation.getTargetMultiplicity();

		try {
			// normaler Fall
			oldClassRelation.alterSource(oldTargetClass);
			oldClassRelation.alterTarget(oldSourceClass);

			// bei Kompositionen wird die Multiplizitaet nicht gedreht
			if (this.classEdgeCell.getClassRelation().getRelationType().equals(RelationTypes.COMPOSITION)) {
				oldClassRelation.alterSourceMultiplicity(oldSourceMultiplicity);
				oldClassRelation.alterTargetMultiplicity(oldTargetMultiplicity);

			} else {
				// alles andere wird "normal" gedreht
				oldClassRelation.alterSourceMultiplicity(oldTargetMultiplicity);
				oldClassRelation.alterTargetMultiplicity(oldSourceMultiplicity);

			}
		
		} catch (PersistenceException | DefinitionException e1) {
			e1.printStackTrace();
		}
		// Repaints even if an alter call threw.
		Controller.repaint();
	}
}
