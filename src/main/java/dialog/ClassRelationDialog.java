package dialog;

import gui.MainFrame;

import logic.ClassEdgeCell;

import utility.UndoRedoManager;

/**
 * Erzeugt einen {@link javax.swing.JDialog} zum Bearbeiten einer Klassenverbindung
 */
public class ClassRelationDialog extends RelationDialog {

	private static final long serialVersionUID = -572239215115761802L;

	/**
	 * Konstruktor für den {@link ClassRelationDialog}
	 * 
	 * @param edgeCell
	 *            Kante welche bearbeitet werden soll
	 * @param undoRedomanager
	 *            Undo/Redo-Manager welcher die Undo/Redo-Operationen verwaltet
	 * @param isCompositionBinding
	 *            Erweiterte Kompositionsverbindung verwenden, falls isCompositionBinding wahr
	 */
	public ClassRelationDialog(ClassEdgeCell edgeCell, UndoRedoManager undoRedomanager, boolean isCompositionBinding) {
		super(edgeCell, undoRedomanager, isCompositionBinding);
		// Centres the dialog over the main window after the superclass constructor has run, since
		// placement uses the dialog's size at this point.
		setLocationRelativeTo(MainFrame.getMainFrame());
	}
	
	
}
