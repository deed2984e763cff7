package dialog;

import logic.TableEdgeCell;

import utility.UndoRedoManager;

/**
 * Modal dialog for the creation/edit of table relations
 */
public class TableRelationDialog extends RelationDialog {

	private static final long serialVersionUID = -3725746375887512659L;

	/**
	 * Default constructor
	 * 
	 * @param edge
	 *            the edge cell associated with the table relationship
	 * @param undoRedoManager
	 *            the undo/redo manager
	 */
	public TableRelationDialog(TableEdgeCell edge, UndoRedoManager undoRedoManager) {
		// All behaviour comes from RelationDialog; this subclass only narrows the edge to a
		// TableEdgeCell.
		super(edge, undoRedoManager);
	}

	
}
