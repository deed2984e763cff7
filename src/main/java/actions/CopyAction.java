/*
 * Duplicates diagram elements through a shared ClipboardHandler. Each constructor binds the action
 * either to no cell or to one table, class, domain or note cell. actionPerformed uses the first
 * bound cell it finds, checking table, class, domain and note in that order. It takes the element
 * name from that cell's id, hands it to the handler with setName, then calls the matching copy
 * method. If no cell is bound, the graph's current selection is copied as a whole with copyMuch.
 * Copy failures are only printed, so the user gets no message.
 */
package actions;

import api.dbo.LoadException;
import api.exceptions.AlreadyDefinedException;
import api.exceptions.DefinitionException;
import api.exceptions.NotAForeignKeyException;
import api.exceptions.PersistenceException;

import gui.MainFrame;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

import logic.ClassCell;
import logic.DomainCell;
import logic.NoteCell;
import logic.TableCell;

import utility.ClipboardHandler;
import utility.IconLoader;
import utility.UndoRedoManager;

/**
 * Aktion "Duplizieren". Stößt das kopieren oder
 * duplizieren der Icons oder der ausgewählten Bereiche an.
 * 
 * Referenziert den UndoRedoManager.
 */
public class CopyAction extends AbstractAction {

	private static final long serialVersionUID = -8254711893886436674L;
	/**
	 * At most one of these four cell fields is set, by the constructor that takes that cell type;
	 * the others stay null and decide which branch actionPerformed takes.
	 */
	private TableCell tableCell = null;
	private DomainCell domainCell = null;
	private ClassCell classCell = null;
    private NoteCell noteCell = null;
	/**
	 * Whatever the constructor stored is replaced by the graph selection at the start of every
	 * actionPerformed call.
	 */
	private Object[] selectedCells = null;
	private ClipboardHandler clipboardHandler;
	private UndoRedoManager undoRedoManager;

	/**
	 * Binds no cell, so every call copies the live selection; unlike the cell-bound constructors,
	 * this one leaves the action enabled.
	 */
	public CopyAction(UndoRedoManager undoRedoManager, ClipboardHandler clipboardHandler, MainFrame mf) {
		super("Duplizieren");
		this.clipboardHandler = clipboardHandler;
		this.undoRedoManager = undoRedoManager;
		this.setEnabled(true);
		this.putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK));
		this.putValue(SMALL_ICON, IconLoader.createImageIcon("/img/copy.png"));
	}

	/**
	 * Cell-bound variants start disabled, so the action only runs once something else enables it.
	 */
	public CopyAction(TableCell tableCell, ClipboardHandler clipboardHandler, UndoRedoManager undoRedoManager) {
		super("Duplizieren");
		this.tableCell = tableCell;
		this.clipboardHandler = clipboardHandler;
		this.undoRedoManager = undoRedoManager;
		this.setEnabled(false);
		this.putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK));
		this.putValue(SMALL_ICON, IconLoader.createImageIcon("/img/copy.png"));
	}

	public CopyAction(ClassCell classCell, ClipboardHandler clipboardHandler, UndoRedoManager undoRedoManager) {
		super("Duplizieren");
		this.classCell = classCell;
		this.clipboardHandler = clipboardHandler;
		this.undoRedoManager = undoRedoManager;
		this.setEnabled(false);
		this.putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK));
		this.putValue(SMALL_ICON, IconLoader.createImageIcon("/img/copy.png"));
	}

	public CopyAction(DomainCell domainCell, ClipboardHandler clipboardHandler, UndoRedoManager undoRedoManager) {
		super("Duplizieren");
		this.domainCell = domainCell;
		this.clipboardHandler = clipboardHandler;
		this.undoRedoManager = undoRedoManager;
		this.setEnabled(false);
		this.putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK));
		this.putValue(SMALL_ICON, IconLoader.createImageIcon("/img/copy.png"));
	}

	 public CopyAction(NoteCell noteCell, ClipboardHandler clipboardHandler, UndoRedoManager undoRedoManager) {
	        super("Duplizieren");
	        this.noteCell = noteCell;
	        this.clipboardHandler = clipboardHandler;
	        this.undoRedoManager = undoRedoManager;
	        this.setEnabled(false);
	        this.putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK));
	        this.putValue(SMALL_ICON, IconLoader.createImageIcon("/img/copy.png"));
	    }

	public CopyAction(Object[] selectedCells, ClipboardHandler clipboardHandler, UndoRedoManager undoRedoManager) {
		super("Duplizieren");
		this.selectedCells = selectedCells;
		this.clipboardHandler = clipboardHandler;
		this.undoRedoManager = undoRedoManager;
		this.setEnabled(false);
		this.putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK));
		this.putValue(SMALL_ICON, IconLoader.createImageIcon("/img/copy.png"));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Read before the branch checks, because the multi-cell fallback below has no other source
		// of cells.
		this.selectedCells = MainFrame.getMainFrame().getGraph().getSelectionCells();
		if (tableCell != null) {
			// The name is the part of the cell id before the first ';', e.g. "Kunde;1" gives
			// "Kunde"; an id without ';' is used whole.
			String[] result = tableCell.getTableCell().getId().split(";");
			String tableName = result[0];
			// setName must come before copyTable, since the handler copies the element it was last
			// given by name.
			clipboardHandler.setName(tableName);
			try {
				clipboardHandler.copyTable(undoRedoManager);
			} catch (LoadException | AlreadyDefinedException | PersistenceException | DefinitionException e1) {
				e1.printStackTrace();
			} catch (NotAForeignKeyException e1) {
				e1.printStackTrace();
			}
		} else if (classCell != null) {
			String[] result = classCell.getClassCell().getId().split(";");
			String className = result[0];
			clipboardHandler.setName(className);
			try {
				clipboardHandler.copyClass(undoRedoManager);
			} catch (LoadException | AlreadyDefinedException | PersistenceException | DefinitionException | NotAForeignKeyException e1) {
				e1.printStackTrace();
			}
		} else if (domainCell != null) {
			String[] result = domainCell.getDomainCell().getId().split(";");
			String domainName = result[0];
			clipboardHandler.setName(domainName);
			try {
				clipboardHandler.copyDomain(undoRedoManager);
			} catch (LoadException | AlreadyDefinedException | PersistenceException | DefinitionException | NotAForeignKeyException e1)  {
				e1.printStackTrace();
			}
		}
		else if (noteCell != null) {
            // Notes follow the same id convention, so the part before ';' is passed as the note's
            // identifier rather than a display name.
            String[] result = noteCell.getNoteCell().getId().split(";");
            String noteID = result[0];
            clipboardHandler.setName(noteID);
            try {
                clipboardHandler.copyNote(undoRedoManager);
            } catch (LoadException | PersistenceException | AlreadyDefinedException | DefinitionException | NotAForeignKeyException e1)  {
                e1.printStackTrace();
            }
        }

		else if (selectedCells.length >= 1) {
			// Only reached when no single cell is bound; with an empty selection the length test
			// fails and nothing is copied.
			try {
				clipboardHandler.copyMuch(selectedCells, undoRedoManager);
			} catch (LoadException | AlreadyDefinedException | PersistenceException | DefinitionException | NotAForeignKeyException e1) {
				e1.printStackTrace();
			}
		}
	}
}
