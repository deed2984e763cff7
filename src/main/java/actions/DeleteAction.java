/*
 * Deletes diagram elements selected in the main graph: tables, classes, domains and notes through
 * the object manager, and table or class edges through the table or class that holds them. With
 * exactly one cell selected, a cell stored by a constructor takes precedence; otherwise the
 * selected cell's id or runtime type picks the kind. With any other selection count, the live
 * selection is read and each table, class, domain or note in it is deleted in turn. Ids are split
 * at ';' and the part before it is the element's name, or a note's numeric id.
 */
package actions;

import api.dbo.ClassRelation;
import api.dbo.LoadException;
import api.exceptions.RemoveException;

import com.mxgraph.model.mxCell;

import gui.MainFrame;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

import logic.ClassCell;
import logic.ClassEdgeCell;
import logic.DomainCell;
import logic.NoteCell;
import logic.TableCell;
import logic.TableEdgeCell;

import miscellaneous.ProgramConstants;

import utility.Controller;
import utility.IconLoader;
import utility.UndoRedoManager;

public class DeleteAction extends AbstractAction
{
	private static final long serialVersionUID = -7137378530111609230L;

	/**
	 * At most one of the six cell fields is set, by the constructor that received it. On a single
	 * selection, the first non-null one in the order table, class, domain, note, table edge, class
	 * edge decides what is deleted, and the selected graph cell is then not inspected.
	 */
	private TableCell					tableCell		= null;

	private DomainCell					domainCell		= null;

	private ClassEdgeCell				classEdgeCell	= null;

	private TableEdgeCell				tableEdgeCell	= null;

	private ClassCell					classCell		= null;

	private NoteCell					noteCell		= null;

	private UndoRedoManager				undoRedoManager;

	/**
	 * The constructors fill this, but it is replaced with the graph's current selection before
	 * every multi-cell delete.
	 */
	private Object[]					selectedCells;

	/**
	 * Only this constructor starts enabled; all the others start disabled. This one and the table
	 * constructor bind the plain DELETE key, the others use Ctrl+D.
	 */
	public DeleteAction(UndoRedoManager undoRedoManager)
	{
		super("Löschen");
		setEnabled(true);
		this.undoRedoManager = undoRedoManager;

		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke("DELETE"));
		putValue(SMALL_ICON, IconLoader.createImageIcon("/img/delete.png"));
	}

	public DeleteAction(TableCell tableCell, Object[] selectedCells, UndoRedoManager undoRedoManager)
	{
		super("Löschen");
		this.tableCell = tableCell;
		this.selectedCells = selectedCells;
		this.undoRedoManager = undoRedoManager;
		setEnabled(false);
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke("DELETE"));
		putValue(SMALL_ICON, IconLoader.createImageIcon("/img/delete.png"));
	}

	public DeleteAction(ClassCell classCell, Object[] selectedCells, UndoRedoManager undoRedoManager)
	{
		super("Löschen");
		this.selectedCells = selectedCells;
		this.classCell = classCell;
		this.undoRedoManager = undoRedoManager;
		setEnabled(false);
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_D, ActionEvent.CTRL_MASK));
		putValue(SMALL_ICON, IconLoader.createImageIcon("/img/delete.png"));
	}

	public DeleteAction(DomainCell domainCell, Object[] selectedCells, UndoRedoManager undoRedoManager)
	{
		super("Löschen");
		this.selectedCells = selectedCells;
		this.domainCell = domainCell;
		this.undoRedoManager = undoRedoManager;
		setEnabled(false);
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_D, ActionEvent.CTRL_MASK));
		putValue(SMALL_ICON, IconLoader.createImageIcon("/img/delete.png"));
	}

	public DeleteAction(NoteCell noteCell, Object[] selectedCells, UndoRedoManager undoRedoManager)
	{
		super("Löschen");
		this.selectedCells = selectedCells;
		this.noteCell = noteCell;
		this.undoRedoManager = undoRedoManager;
		setEnabled(false);
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_D, ActionEvent.CTRL_MASK));
		putValue(SMALL_ICON, IconLoader.createImageIcon("/img/delete.png"));
	}

	public DeleteAction(TableEdgeCell tableEdgeCell, Object[] selectedCells, UndoRedoManager undoRedoManager)
	{
		super("Löschen");
		this.selectedCells = selectedCells;
		this.tableEdgeCell = tableEdgeCell;
		this.undoRedoManager = undoRedoManager;
		setEnabled(false);
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_D, ActionEvent.CTRL_MASK));
		putValue(SMALL_ICON, IconLoader.createImageIcon("/img/delete.png"));
	}

	public DeleteAction(ClassEdgeCell classEdgeCell, Object[] selectedCells, UndoRedoManager undoRedoManager)
	{
		super("Löschen");
		this.selectedCells = selectedCells;
		this.classEdgeCell = classEdgeCell;
		this.undoRedoManager = undoRedoManager;
		setEnabled(false);
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_D, ActionEvent.CTRL_MASK));
		putValue(SMALL_ICON, IconLoader.createImageIcon("/img/delete.png"));
	}

	/**
	 * No cell field is set here, so a single selection is resolved from the selected graph cell.
	 */
	public DeleteAction(Object[] selectedCells, UndoRedoManager undoRedoManager)
	{
		super("Löschen");
		this.selectedCells = selectedCells;
		this.undoRedoManager = undoRedoManager;
		setEnabled(false);
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_D, ActionEvent.CTRL_MASK));
		putValue(SMALL_ICON, IconLoader.createImageIcon("/img/delete.png"));
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		// A count of one takes the single-element path. Zero or several go to the bulk path, where
		// an empty selection deletes nothing.
		if (MainFrame.getMainFrame().getGraph().getSelectionCount() == 1)
		{
			if (tableCell != null)
			{
				// For a cell id "Orders;TableCell", split gives ["Orders", "TableCell"], and
				// "Orders" is looked up and removed.
				deleteTable(tableCell.getTableCell().getId().split(";")[0]);
			}
			else if (classCell != null)
			{
				deleteClass(classCell.getClassCell().getId().split(";")[0]);
			}
			else if (domainCell != null)
			{
				deleteDomain(domainCell.getDomainCell().getId().split(";")[0]);
			}
			else if (noteCell != null)
			{
				// A note id carries a number before the ';', so "12;NoteCell" becomes 12. A
				// non-numeric prefix throws NumberFormatException, which nothing here catches.
				deleteNote(Integer.parseInt(noteCell.getNoteCell().getId().split(";")[0]));
			}
			else if (tableEdgeCell != null)
			{
				deleteTableEdge();
			}
			else if (classEdgeCell != null)
			{
				deleteClassEdge();
			}
			else
			{
				// Without a stored cell, the id markers are tested first, in the order class,
				// table, domain, note. Edge cells are recognised by their runtime type only when
				// the id has none of those markers, and a cell matching nothing is left alone.
				Object o = MainFrame.getMainFrame().getGraph().getSelectionCell();
				mxCell cell = (mxCell) o;

				if (cell.getId().contains("ClassCell"))
				{
					deleteClass(cell.getId().split(";")[0]);
				}
				else if (cell.getId().contains("TableCell"))
				{
					deleteTable(cell.getId().split(";")[0]);
				}
				else if (cell.getId().contains("DomainCell"))
				{
					deleteDomain(cell.getId().split(";")[0]);
				}
				else if (cell.getId().contains("NoteCell"))
				{
					deleteNote(Integer.parseInt(cell.getId().split(";")[0]));
				}
				else if (o instanceof ClassEdgeCell)
				{
					// The edge is cleared again afterwards, so later single-selection calls read the
					// selection instead of taking the classEdgeCell branch above.
					classEdgeCell = (ClassEdgeCell) cell;
					deleteClassEdge();
					classEdgeCell = null;
				}
				else if (o instanceof TableEdgeCell)
				{
					tableEdgeCell = (TableEdgeCell) cell;
					deleteTableEdge();
					tableEdgeCell = null;
				}
			}
		}
		else
		{
			// The live selection replaces the constructor's array, so the bulk delete works on
			// what is selected at the moment of the call.
			selectedCells = MainFrame.getMainFrame().getGraph().getSelectionCells();
			deleteMuch();
		}

		Controller.repaint();
	}

	private void deleteTableEdge()
	{
		try
		{
			// The edge cell supplies both the owning table and the constraint it draws. A
			// RemoveException is only printed.
			tableEdgeCell.getContainingTable().removeTableConstraint(tableEdgeCell.getTableConstraint());
		}
		catch (RemoveException e)
		{
			e.printStackTrace();
		}
	}

	private void deleteClassEdge()
	{
		try
		{
			// The relation is removed from the class that holds it, and a RemoveException is only
			// printed.
			classEdgeCell.getContainingClass().removeRelation(classEdgeCell.getClassRelation());
		}
		catch (RemoveException e)
		{
			e.printStackTrace();
		}
	}

	private void deleteTable(String tableName)
	{
		try
		{
			// The name is resolved to the table object first, so a LoadException from that lookup
			// skips the removal. A RemoveException also shows an error dialog telling the user the
			// table is still referenced.
			ProgramConstants.getOBJECTMANAGER().removeTable(ProgramConstants.getOBJECTMANAGER().getTable(tableName));
			Controller.repaint();
		}
		catch (RemoveException e1)
		{
			JOptionPane.showMessageDialog(null, "Die Tabelle kann nicht gelöscht werden, da sie noch referenziert wird", "Fehler beim Löschen der Tabelle " + tableName, JOptionPane.ERROR_MESSAGE);
			e1.printStackTrace();
		}
		catch (LoadException e1)
		{
			e1.printStackTrace();
		}
	}

	private void deleteClass(String className)
	{
		try
		{
			// Classes, domains and notes follow the table pattern, but they report both exceptions
			// only on the console, with no dialog.
			ProgramConstants.getOBJECTMANAGER().removeClass(ProgramConstants.getOBJECTMANAGER().getClass(className));
			Controller.repaint();
		}
		catch (RemoveException e1)
		{
			e1.printStackTrace();
		}
		catch (LoadException e1)
		{
			e1.printStackTrace();
		}
	}

	private void deleteDomain(String domainName)
	{
		try
		{
			ProgramConstants.getOBJECTMANAGER().removeDomain(ProgramConstants.getOBJECTMANAGER().getDomain(domainName));
			Controller.repaint();
		}
		catch (RemoveException e1)
		{
			e1.printStackTrace();
		}
		catch (LoadException e1)
		{
			e1.printStackTrace();
		}
	}

	private void deleteNote(int id)
	{
		try
		{
			ProgramConstants.getOBJECTMANAGER().removeNote(ProgramConstants.getOBJECTMANAGER().getNote(id));
			Controller.repaint();
		}
		catch (RemoveException e1)
		{
			e1.printStackTrace();
		}
		catch (LoadException e1)
		{
			e1.printStackTrace();
		}
	}

	private void deleteMuch()
	{
		for (Object object : selectedCells)
		{
			// Every selected object is cast to mxCell, and the id markers are tested in the order
			// table, class, domain, note. Edges and unmarked cells in a multiple selection are
			// passed over, and a failure on one cell does not stop the loop.
			mxCell cell = (mxCell) object;

			if (cell.getId().contains("TableCell"))
				deleteTable(cell.getId().split(";")[0]);
			else if (cell.getId().contains("ClassCell"))
				deleteClass(cell.getId().split(";")[0]);
			else if (cell.getId().contains("DomainCell"))
				deleteDomain(cell.getId().split(";")[0]);
			else if (cell.getId().contains("NoteCell"))
				deleteNote(Integer.parseInt(cell.getId().split(";")[0]));

		}
	}

	private boolean equals(ClassRelation classRelation, String cellID)
	{
		boolean isEqual = false;

		return isEqual;
	}

}
