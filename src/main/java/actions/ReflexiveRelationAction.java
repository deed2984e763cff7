package actions;

import api.dbo.Classs;
import api.dbo.LoadException;
import api.dbo.Table;

import dialog.MyMultiplicityDialog;

import gui.MainFrame;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

import logic.ClassCell;
import logic.TableCell;

import miscellaneous.ProgramConstants;

import utility.Controller;
import utility.FingoIni;
import utility.IconLoader;
import utility.UndoRedoManager;

/**
 * Die ReflexiveRelationAction stellt eine Aktion zum Erstellen von reflexiven Beziehungen auf einer Klasse zur
 * Verfuegung
 */
public class ReflexiveRelationAction extends AbstractAction {

	private static final long serialVersionUID = -8887050662946385606L;
	private UndoRedoManager undoRedoManager;
	private Object[] selectedCells;
	private ClassCell classCell = null;
	private TableCell tableCell = null;
	private FingoIni iniFile;


	/**
	 * Das Objekt zum Aktivieren der ReflexiveRelationAction wird zurückgeliefert
	 * @param selectedCells ausgewaehlte Zellen
	 * @param undoRedoManager Manager fuer das Undo-/Redo-Feature
	 *
	 */
	public ReflexiveRelationAction(final Object[] selectedCells, UndoRedoManager undoRedoManager) {
		// The action starts disabled, so neither its menu entry nor Ctrl+R can fire it until
		// something enables it.
		super("Reflexive Beziehung hinzufügen");
		this.undoRedoManager = undoRedoManager;
		this.selectedCells = selectedCells;
		this.setEnabled(false);
		this.putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_R, ActionEvent.CTRL_MASK));
		this.putValue(SMALL_ICON, IconLoader.createImageIcon("/img/add_reflexive.png"));
	}


	/**
	 * Das Objekt zum Aktivieren der ReflexiveRelationAction auf einer Tabelle wird zurückgeliefert
	 * @param tableCell Tabelle
	 * @param selectedCells ausgewaehlte Zellen
	 * @param undoRedoManager Manager fuer das Undo-/Redo-Feature
	 * @param iniFile ini-Datei
	 */
	public ReflexiveRelationAction(final TableCell tableCell, final Object[] selectedCells, 
			UndoRedoManager undoRedoManager, final FingoIni iniFile) {
		super("Reflexive Beziehung hinzufügen");
		this.undoRedoManager = undoRedoManager;
		this.iniFile = iniFile;
		this.selectedCells = selectedCells;
		this.tableCell = tableCell;
		this.setEnabled(false);
		this.putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_R, ActionEvent.CTRL_MASK));
		this.putValue(SMALL_ICON, IconLoader.createImageIcon("/img/add_reflexive.png"));
	}


	/**
	 * Das Objekt zum Aktivieren der ReflexiveRelationAction auf einer Klasse wird zurückgeliefert
	 * @param classCell Klasse
	 * @param selectedCells ausgewaehlte Zellen
	 * @param undoRedoManager Manager fuer das Undo-/Redo-Feature
	 * @param iniFile ini-Datei
	 */
	public ReflexiveRelationAction(final ClassCell classCell, final Object[] selectedCells, 
			UndoRedoManager undoRedoManager, final FingoIni iniFile) {
		super("Reflexive Beziehung hinzufügen");
		this.iniFile = iniFile;
		this.undoRedoManager = undoRedoManager;
		this.selectedCells = selectedCells;
		this.classCell = classCell;
		this.setEnabled(false);
		this.putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_R, ActionEvent.CTRL_MASK));
		this.putValue(SMALL_ICON, IconLoader.createImageIcon("/img/add_reflexive.png"));

	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Only one of tableCell and classCell is ever set by the constructors, so at most one
		// branch runs.
		MyMultiplicityDialog dialog;

		// Tabelle
		if (tableCell != null)
		{
			Table table;
			try {
				// Ziel ist hier eine existierende Tabelle auf die verwiesen wird
				// also quasi eine Rückbeziehung
				table = ProgramConstants.getOBJECTMANAGER().getTable(tableCell.getTableCell().getId().split(";")[0]);

				// Passing the same name as source and target makes the relation reflexive. The
				// flag is true for tables and false for classes.
				dialog = new MyMultiplicityDialog(table.getName(),
														table.getName(), true, iniFile, this.undoRedoManager);
				dialog.setLocationRelativeTo(MainFrame.getMainFrame());
				dialog.setVisible(true);
			} catch (LoadException e1) {
				e1.printStackTrace();
			}
			// Repaints even after a LoadException, when no dialog was shown.
			Controller.repaint();
		}
		// Klasse
		else if (classCell != null)
		{
			Classs klasse;
			try {
				// Same id rule as for tables: only the part before the first ";" names the class.
				klasse = ProgramConstants.getOBJECTMANAGER().getClass(classCell.getClassCell().getId().split(";")[0]);

				dialog = new MyMultiplicityDialog(klasse.getName(), klasse.getName(), false, iniFile, this.undoRedoManager);
				dialog.setLocationRelativeTo(MainFrame.getMainFrame());
				dialog.setVisible(true);
			} catch (LoadException e1) {
				e1.printStackTrace();
			}
			Controller.repaint();
		}
	}
}
