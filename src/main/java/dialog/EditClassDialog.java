/*
 * Edits a class's name and its columns in a modal dialog whose DicoTable is backed by a
 * DicoColumnTableModel over the given Classs. The add, remove and move buttons change the Classs
 * directly and then call updateModel so the table reads it again. Edits typed into a cell reach
 * the Classs through a TableModelListener that reacts only to UPDATE events. OK renames the class,
 * commits any open cell edit and hides the dialog. Cancel and the window close button both run
 * windowClosing, which calls restore on the UndoRedoManager singleton.
 */
package dialog;

import api.dbo.ClassColumn;
import api.dbo.Classs;
import api.dbo.LoadException;
import api.exceptions.AlreadyDefinedException;
import api.exceptions.DefinitionException;
import api.exceptions.PersistenceException;
import api.exceptions.RemoveException;

import gui.MainFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.BoxLayout;
import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

import logic.ClassCell;

import miscellaneous.Utils;

import models.classs.DicoColumnTableModel;
import models.classs.DicoTable;

import net.miginfocom.swing.MigLayout;

import utility.UndoRedoManager;

/**
 * Dieser Dialog ermöglicht das Bearbeiten einer Klasse
 */
public class EditClassDialog extends JDialog {

	private static final long serialVersionUID = 4781864708574524075L;

	/**
	 * Public, and also returned by getClassName; OK reads the new class name from it.
	 */
	public JTextField className;
	private Classs klasse;
	/**
	 * Static, so every EditClassDialog shares one value, set through setClassCell.
	 */
	public static ClassCell classCell;

	private JTable classTable;
	private DefaultTableModel tableModel;

	private JButton addRowButton;
	private JButton removeRowButton;
	private JButton moveRowUpButton;
	private JButton moveRowDownButton;
	private UndoRedoManager undoRedoManager;

	private AbstractAction okayAction = new AbstractAction("OK") {

		@Override
		public void actionPerformed(ActionEvent e) {

			try {
				// The rename runs first: if it throws, one of the catch blocks shows a message and
				// setVisible(false) is never reached, so the dialog stays open. Calling
				// stopCellEditing before hiding commits a half-typed cell, which fires the UPDATE
				// event that the table listener writes into the class.
				klasse.alterClassName(className.getText());

				// Aktuellen Zelleditor der Tabelle holen
				TableCellEditor tce = classTable.getCellEditor();

				// Wenn der Editor existiert und die Spalte gerade editiert wird
				if (tce != null) {
					// Änderung in die Tabelle übernehmen
					tce.stopCellEditing();
				}

				// Dialog schließen
				setVisible(false);
				((DicoTable) classTable).updateModel();

			} catch (AlreadyDefinedException e1) {
				Logger.getLogger(getName()).log(Level.SEVERE, null, e1);
				JOptionPane.showMessageDialog(EditClassDialog.this,
				        "Die Klasse ['" + className.getText() + "'] ist bereits definiert.",
				        "Fehler beim Speichern der Klasse", JOptionPane.ERROR_MESSAGE);
			} catch (DefinitionException | PersistenceException e1) {
				Logger.getLogger(getName()).log(Level.SEVERE, null, e1);
				JOptionPane.showMessageDialog(EditClassDialog.this, e1.getMessage(), "Fehler beim Speichern der Klasse",
				        JOptionPane.ERROR_MESSAGE);
			}
		}
	};

	private AbstractAction addRowAction = new AbstractAction() {

		@Override
		public void actionPerformed(ActionEvent e) {

			try {
				// The code assumes a new column becomes the last row. If creating it fails, the
				// table is still refreshed and the last existing row gets selected.
				klasse.createColumn();
			} catch (PersistenceException e1) {
				e1.printStackTrace();
			}
			((DicoTable) classTable).updateModel();
			// Example: with three columns before the add, rowCount becomes 4 and row 3, the new
			// column, is selected.
			int row = classTable.getRowCount() - 1;
			classTable.getSelectionModel().setSelectionInterval(row, row);
		}
	};

	private AbstractAction removeRowAction = new AbstractAction() {
		@Override
		public void actionPerformed(ActionEvent event) {
			int[] rows = classTable.getSelectedRows();
			// Rows are read by name from the table, which is only refreshed after the loop, so
			// each index still matches the view from before the removal.
			for (int i = rows.length - 1; i >= 0; i--) {
				int row = rows[i];
				// getSelectedRows returns non-negative indexes, so this check only guards the
				// index before it is used.
				if (0 <= row) {

					String columnName = (String) classTable.getValueAt(row, 0);
					try {
						klasse.removeColumn(klasse.getColumn(columnName));
					} catch (RemoveException | LoadException e) {
						e.printStackTrace();
					}
				}
			}
			((DicoTable) classTable).updateModel();
			try {
				if (!klasse.getColumns().isEmpty() && rows.length > 0) {
					// Keeps a selection near the removed rows. Example: with five columns,
					// removing rows 3 and 4 leaves three, and min(3, 2) selects row 2. Nothing is
					// selected if no row was selected or all columns are gone.
					int row = Math.min(rows[0], klasse.getColumns().size() - 1);
					classTable.getSelectionModel().setSelectionInterval(row, row);

				}
			} catch (LoadException e) {
				e.printStackTrace();
			}

		}
	};

	private AbstractAction moveRowUpAction = new AbstractAction() {
		@Override
		public void actionPerformed(ActionEvent event) {
			int[] rows = classTable.getSelectedRows();
			// getSelectedRows is ascending, so when the first selected row is above 0 every row
			// is; if the top row is selected, nothing moves.
			if (rows.length > 0 && rows[0] > 0 && rows[rows.length - 1] > 0) {
				// Ascending order lets each column move into the place its predecessor just left.
				// Example: for rows {2,3}, row 2 moves to 1, then row 3 moves to 2.
				for (Integer row : rows) {
					String columnName = (String) classTable.getValueAt(row, 0);

					try {
						ClassColumn column = klasse.getColumn(columnName);
						klasse.moveUp(column);
					} catch (PersistenceException | LoadException e) {
						e.printStackTrace();
					}

				}

				((DicoTable) classTable).updateModel();
				// Selection is added row by row after the refresh, so {2,3} becomes {1,2}.
				for (Integer row : rows) {
					classTable.getSelectionModel().addSelectionInterval(row - 1, row - 1);
				}
			}
		}
	};

	private AbstractAction moveRowDownAction = new AbstractAction() {
		@Override
		public void actionPerformed(ActionEvent event) {
			int[] rows = classTable.getSelectedRows();
			// This mirrors the move-up guard: nothing moves if the last selected row is already
			// the bottom row.
			if (rows.length > 0 && rows[0] < (classTable.getRowCount() - 1)
			        && rows[rows.length - 1] < (classTable.getRowCount() - 1)) {
				// Reihenfolge umkehren, damit die unterste Zeile zuerst verschoben wird
				for (int i = 0; i < rows.length / 2; i++) {
					// Reverses the array in place by swapping rows.length/2 pairs, with the middle
					// element staying put. Example: {1,2,3} becomes {3,2,1}.
					int temp = rows[i];
					rows[i] = rows[rows.length - i - 1];
					rows[rows.length - i - 1] = temp;
				}
				for (Integer row : rows) {
					String columnName = (String) classTable.getValueAt(row, 0);

					try {
						ClassColumn column = klasse.getColumn(columnName);
						klasse.moveDown(column);
					} catch (PersistenceException | LoadException e) {
						e.printStackTrace();
					}

				}
				((DicoTable) classTable).updateModel();
				// The selection follows the moved columns, so {1,2} becomes {2,3}.
				for (Integer row : rows) {
					classTable.getSelectionModel().addSelectionInterval(row + 1, row + 1);
				}
			}
		}
	};

	/**
	 * Konstruktor für den {@link EditClassDialog}
	 * 
	 * @param klasse
	 *            Klasse welche bearbeitet werden soll
	 */
	public EditClassDialog(Classs klasse) {

		// Modal and owned by the main frame; klasse must be set before createContent, which reads
		// its name and builds the table model from it.
		super(MainFrame.getMainFrame(), "Klasse bearbeiten", true);
		this.klasse = klasse;
		setContentPane(createContent());

		setSize(400, 320);
		getRootPane().registerKeyboardAction(Utils.addEscapeListener(EditClassDialog.this),
		        KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);

		((DicoTable) classTable).updateModel();

		// Attached after the first updateModel call. Only UPDATE events are handled, and
		// getFirstRow is used as an index into klasse.getColumns, so row order and column list
		// order must match.
		classTable.getModel().addTableModelListener(new TableModelListener() {

			@Override
			public void tableChanged(TableModelEvent event) {

				if (event.getType() == TableModelEvent.UPDATE) {
					try {
						List<ClassColumn> columnList = klasse.getColumns();
						ClassColumn column = columnList.get(event.getFirstRow());
						// Both the name and the type are taken from the edited row; a type such as
						// "  int " is stored trimmed as "int".
						column.alterName((String) classTable.getValueAt(event.getFirstRow(), 0));
						String type = (String) classTable.getValueAt(event.getFirstRow(), 1);
						// An empty or blank type is stored as a single space.
						column.alterType(type.trim().isEmpty() ? " " : type.trim());
					} catch (LoadException | DefinitionException | PersistenceException | AlreadyDefinedException e) {
						Logger.getLogger(getName()).log(Level.SEVERE, null, e);
						JOptionPane.showMessageDialog(EditClassDialog.this, e.getMessage(),
						        "Fehler beim Speichern der Spalte", JOptionPane.ERROR_MESSAGE);

					}
					((DicoTable) classTable).updateModel();

				}

			}

		});
		this.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent arg0) {
				// Runs for both the close button and Abbrechen. It restores through the
				// UndoRedoManager singleton and then refreshes the table.
				UndoRedoManager.getInstance().restore();
				((DicoTable) classTable).updateModel();

			}
		});
	}

	/**
	 * Erzeugen des Inhaltes des Dialogs
	 * 
	 * @return Inhalt des Dialogs
	 */
	private JComponent createContent() {

		JLabel lblKlassenname = new JLabel("Klassenname:");

		className = new JTextField();
		className.setText(klasse.getName());
		JButton btnOkay = new JButton(okayAction);
		btnOkay.setToolTipText("Speichern");

		JButton btnAbbrechen = new JButton("Abbrechen");
		btnAbbrechen.setToolTipText("Abbrechen");
		btnAbbrechen.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Sends a WINDOW_CLOSING event instead of hiding the dialog directly, so the
				// restore in windowClosing runs. JDialog's default close handling then hides the
				// dialog.
				processWindowEvent(new WindowEvent(EditClassDialog.this, WindowEvent.WINDOW_CLOSING));
			}
		});

		classTable = new DicoTable();
		classTable.setModel(new DicoColumnTableModel(klasse));
		// Finds the column by its header "Datentyp"; JTable.getColumn throws
		// IllegalArgumentException if the model has no column with that name. The type is edited
		// in a plain text field.
		TableColumn datatypeColumn = classTable.getColumn("Datentyp");
		JTextField dataTypeTextField = new JTextField();
		datatypeColumn.setCellEditor(new DefaultCellEditor(dataTypeTextField));
		JPanel rightButtonBar = new JPanel();
		rightButtonBar.setLayout(new BoxLayout(rightButtonBar, BoxLayout.Y_AXIS));

		addRowButton = new JButton(addRowAction);
		addRowButton.setIcon(new ImageIcon(getClass().getResource("/img/add.png")));
		addRowButton.setToolTipText("Spalte hinzufügen");

		removeRowButton = new JButton(removeRowAction);
		removeRowButton.setIcon(new ImageIcon(getClass().getResource("/img/remove.png")));
		removeRowButton.setToolTipText("Spalte löschen");

		moveRowUpButton = new JButton(moveRowUpAction);
		moveRowUpButton.setIcon(new ImageIcon(getClass().getResource("/img/arrow_up.png")));
		moveRowUpButton.setToolTipText("Spalte nach oben verschieben");

		moveRowDownButton = new JButton(moveRowDownAction);
		moveRowDownButton.setIcon(new ImageIcon(getClass().getResource("/img/arrow_down.png")));
		moveRowDownButton.setToolTipText("Spalte nach unten verschieben");

		rightButtonBar.add(addRowButton);
		rightButtonBar.add(removeRowButton);
		rightButtonBar.add(moveRowUpButton);
		rightButtonBar.add(moveRowDownButton);

		// With "nogrid", each row is laid out as a flow; "tag ok" and "tag cancel" let MigLayout
		// order the two buttons, and "sizegroup bttn" gives them equal size.
		JPanel contentPane = new JPanel(new MigLayout("nogrid"));

		contentPane.add(lblKlassenname);
		contentPane.add(className, "growx, wrap");

		// The table fills the remaining width and height, and the button bar sits at the right of
		// the same row.
		contentPane.add(new JScrollPane(classTable), "w 100%, h 100%");
		contentPane.add(rightButtonBar, "wrap");

		contentPane.add(btnOkay, "tag ok, span, split 2, sizegroup bttn");

		contentPane.add(btnAbbrechen, "tag cancel, sizegroup bttn");

		return contentPane;
	}

	/**
	 * Gibt das Textfeld mit dem Klassennamen zurück
	 * 
	 * @return Textfeld mit dem Namen der Klasse
	 */
	public JTextField getClassName() {
		return className;
	}

	/**
	 * Gibt eine Instanz der Klasse {@link ClassCell} zurück
	 * 
	 * @return ClassCell Instanz der Klasse {@link ClassCell}
	 */
	public static ClassCell getClassCell() {
		return classCell;
	}

	/**
	 * Setzt eine Instanz der Klasse {@link ClassCell}
	 * 
	 * @param classCell
	 *            Instanz der Klasse {@link ClassCell} welche gesetzt werden soll
	 */
	public static void setClassCell(ClassCell classCell) {
		EditClassDialog.classCell = classCell;
	}

	public void setUndoRedoManager(UndoRedoManager undoRedoManager) {
		this.undoRedoManager = undoRedoManager;
	}

}
