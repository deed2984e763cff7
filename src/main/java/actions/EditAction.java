/*
 * Opens the edit dialog for one table, class, domain or note, chosen either by the cell handed to
 * a constructor or by the single cell selected in the graph. The four cell fields are checked in
 * the order table, class, domain, note, and the first non-null one decides which dialog opens.
 * Each element is located by the name, or a note's numeric id, before the first ';' of its cell
 * id. The graph is repainted after the chosen path finishes.
 */
package actions;

import api.dbo.LoadException;

import com.mxgraph.model.mxCell;

import dialog.EditClassDialog;
import dialog.EditDomainDialog;
import dialog.EditTableDialog;
import dialog.NoteDialog;

import gui.MainFrame;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

import logic.ClassCell;
import logic.DomainCell;
import logic.NoteCell;
import logic.TableCell;

import miscellaneous.ProgramConstants;

import models.table.DicoTable;

import utility.Controller;
import utility.IconLoader;
import utility.UndoRedoManager;

public class EditAction extends AbstractAction
{

	private static final long	serialVersionUID	= 3269083819046665139L;
	/**
	 * The cell fields persist between calls. When the selection count is not one, whatever a
	 * constructor set is edited; with no field set, the call only repaints.
	 */
	private TableCell			tableCell			= null;

	private DomainCell			domainCell			= null;

	private ClassCell			classCell			= null;

	private NoteCell			noteCell			= null;

	private MainFrame			mf;

	private UndoRedoManager		undoRedoManager;

	public EditAction(UndoRedoManager undoRedoManager, MainFrame mf)
	{
		super("Bearbeiten");
		this.undoRedoManager = undoRedoManager;
		this.mf = mf;
		setEnabled(true);
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_B, ActionEvent.CTRL_MASK));
		putValue(SMALL_ICON, IconLoader.createImageIcon("/img/edit_16_16.png"));
	}

	public EditAction(TableCell tableCell, UndoRedoManager undoRedoManager, MainFrame mf)
	{
		super("Bearbeiten");
		this.tableCell = tableCell;
		this.mf = mf;
		this.undoRedoManager = undoRedoManager;
		setEnabled(true);
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_B, ActionEvent.CTRL_MASK));
		putValue(SMALL_ICON, IconLoader.createImageIcon("/img/edit_16_16.png"));
	}

	/**
	 * The class, domain and note constructors take no UndoRedoManager, so that field stays null in
	 * those instances.
	 */
	public EditAction(ClassCell classCell, MainFrame mf)
	{
		super("Bearbeiten");
		this.classCell = classCell;
		this.mf = mf;
		setEnabled(true);
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_B, ActionEvent.CTRL_MASK));
		putValue(SMALL_ICON, IconLoader.createImageIcon("/img/edit_16_16.png"));
	}

	public EditAction(DomainCell domainCell, MainFrame mf)
	{
		super("Bearbeiten");
		this.domainCell = domainCell;
		this.mf = mf;
		setEnabled(true);
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_B, ActionEvent.CTRL_MASK));
		putValue(SMALL_ICON, IconLoader.createImageIcon("/img/edit_16_16.png"));
	}

	public EditAction(NoteCell noteCell, MainFrame mf)
	{
		super("Bearbeiten");
		this.noteCell = noteCell;
		this.mf = mf;
		setEnabled(true);
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_B, ActionEvent.CTRL_MASK));
		putValue(SMALL_ICON, IconLoader.createImageIcon("/img/edit_16_16.png"));
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		// With exactly one selected cell, the kind marker in "name;Kind" picks the kind and
		// replaces the stored field. Other cells (edges, multiplicity labels) leave the fields as
		// they were.
		if (MainFrame.getMainFrame().getGraph().getSelectionCount() == 1)
		{
			mxCell cell = (mxCell) MainFrame.getMainFrame().getGraph().getSelectionCell();

			if (cell.getId().contains("ClassCell"))
				classCell = new ClassCell(cell);
			else if (cell.getId().contains("TableCell"))
				tableCell = new TableCell(cell);
			else if (cell.getId().contains("DomainCell"))
				domainCell = new DomainCell(cell);
			else if (cell.getId().contains("NoteCell"))
				noteCell = new NoteCell(cell);

			// The selection is cleared once the kind has been read, before any dialog opens.
			MainFrame.getMainFrame().getGraph().clearSelection();
		}

		if (tableCell != null)
		{
			try
			{
				// The table dialog receives the table object looked up by name plus a fresh
				// DicoTable. A LoadException from the lookup means no dialog is shown.
				EditTableDialog tableDialog = new EditTableDialog(MainFrame.getMainFrame(), new DicoTable(), ProgramConstants.OBJECTMANAGER.getTable(tableCell.getTableCell().getId().split(";")[0]), undoRedoManager);
				tableDialog.setLocationRelativeTo(mf);
				tableDialog.setVisible(true);

				// The fields are reset after success. After a LoadException the failed cell is
				// dropped too, so the next call edits the cell selected then.
				tableCell = null;
				classCell = null;
				domainCell = null;
				noteCell = null;
			}
			catch (LoadException e1)
			{
				e1.printStackTrace();
				tableCell = null;
			}
		}
		else if (classCell != null)
		{
			EditClassDialog classDialog = null;
			try
			{
				// The dialog is shown after the try block and only if construction succeeded. A
				// LoadException therefore leaves classDialog null, and nothing opens.
				classDialog = new EditClassDialog(ProgramConstants.OBJECTMANAGER.getClass(classCell.getClassCell().getId().split(";")[0]));
				classDialog.setLocationRelativeTo(MainFrame.getMainFrame());

				tableCell = null;
				classCell = null;
				domainCell = null;
				noteCell = null;
			}
			catch (LoadException e1)
			{
				e1.printStackTrace();
				classCell = null;
			}
			if (classDialog != null)
			{
				classDialog.setLocationRelativeTo(mf);
				classDialog.setVisible(true);
			}
		}
		else if (domainCell != null)
		{
			try
			{
				// Unlike the table path, the domain dialog receives the domain name itself rather
				// than an object looked up here.
				EditDomainDialog domainDialog = new EditDomainDialog(MainFrame.getMainFrame(), new DicoTable(), domainCell.getDomainCell().getId().split(";")[0], undoRedoManager);
				domainDialog.setLocationRelativeTo(MainFrame.getMainFrame());
				domainDialog.setVisible(true);

				tableCell = null;
				classCell = null;
				domainCell = null;
				noteCell = null;
			}
			catch (LoadException e1)
			{
				e1.printStackTrace();
				domainCell = null;
			}
		}
		else if (noteCell != null)
		{
			// No try block guards this path, so a non-numeric prefix before the ';' throws
			// NumberFormatException out of this method. The id is passed both to getInstance and
			// to setNoteID.
			int noteID = Integer.parseInt(noteCell.getNoteCell().getId().split(";")[0]);
			NoteDialog noteDialog = NoteDialog.getInstance(noteID);
			noteDialog.setNoteID(noteID);
			noteDialog.setLocationRelativeTo(MainFrame.getMainFrame());
			noteDialog.setVisible(true);

			tableCell = null;
			classCell = null;
			domainCell = null;
			noteCell = null;
		}
		Controller.repaint();
	}
}
