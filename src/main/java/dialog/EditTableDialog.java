/*
 * A modal Swing dialog that edits one Table: its name, its columns in an editable column grid, and
 * its table-level properties (primary key, unique, foreign key and check rules) in a second grid.
 * Table-model listeners write each cell edit straight into the Table, while buttons, a popup menu
 * and double clicks open sub-dialogs for keys and check rules. Closing or cancelling calls the
 * UndoRedoManager's restore and refreshes the parent grid. OK renames the table, commits any open
 * cell edit, recomputes foreign-key multiplicities and only hides the dialog. Both grids are
 * DicoTable instances, and updateModel must be called after every change so they show the Table's
 * current state.
 */
package dialog;

import api.dbo.CheckConstraint;
import api.dbo.Column;
import api.dbo.ForeignKeyColumnReference;
import api.dbo.LoadException;
import api.dbo.Table;
import api.dbo.TableConstraint;
import api.dbo.TableConstraintTypes;
import api.exceptions.AlreadyDefinedException;
import api.exceptions.DefinitionException;
import api.exceptions.NotAForeignKeyException;
import api.exceptions.PersistenceException;
import api.exceptions.RemoveException;

import components.DicoTextField;

import gui.MainFrame;

import inputControl.ComboBoxCellEditor;
import inputControl.MyComboBoxDocument;
import inputControl.MyDataTypeComboBox;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractCellEditor;
import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.JTextComponent;

import miscellaneous.ProgramConstants;

import models.table.DicoColumnTableModel;
import models.table.DicoConstraintTableModel;
import models.table.DicoTable;

import net.miginfocom.swing.MigLayout;

import utility.UndoRedoManager;

/**
 * Edits go into the Table as soon as they are made, so the UndoRedoManager's restore on window
 * closing is the only path that takes them back.
 */
public class EditTableDialog extends javax.swing.JDialog {

	/**
	 * Labels shown in column 0 of the constraint grid and used as the popup menu items. The edit
	 * and delete handlers compare a row's label against them and treat any label other than CHECK,
	 * PRIMARY or UNIQUE as a foreign key.
	 */
	public static final String CHECK = "Checkregel";
	public static final String PRIMARY = "PK";
	public static final String UNIQUE = "Unique";
	public static final String FOREIGN = "FK";

	private static final long serialVersionUID = -3535686151789250159L;
	/**
	 * Parent grid that lists this table; it is refreshed with updateModel after OK and after the
	 * window closes.
	 */
	private final JTable jTable;
	private final Table table;
	/**
	 * Its restore() runs on every WINDOW_CLOSING event. OK hides the dialog without firing that
	 * event, so the edits made here are kept.
	 */
	private final UndoRedoManager undoRedoManager;
	private JButton cancelButton;
	private JTable columnTable;
	private JTable constraintTable;
	private JButton deleteColumnButton;
	private JButton deleteTableAttribute;
	private JButton deleteRelationButton;
	private JButton editTableAttribute;
	private JButton editRelationButton;
	private JLabel nameLabel;
	private JPanel columnPanel;
	private JPanel tableAttributesPanel;
	private JScrollPane columnTableScrollPanel;
	private JScrollPane constraintTableScrollPane;
	private JScrollPane relationTableScrollPane;
	private JTabbedPane tabPane;
	private JTextField nameTextfield;
	private JButton newColumnButton;
	private JButton newTableAttribute;
	private JButton newRelationButton;
	private JTable relationTable;
	private JButton saveButton;
	/**
	 * Shown under the add button of the constraint tab, with one item per constraint kind.
	 */
	private JPopupMenu popupMenu;
	private JButton moveUpButton;
	private JButton moveDownButton;

	/**
	 * Edit dialog for editing a table.
	 *
	 * @param mainFrame
	 *            parent frame
	 * @param jTable
	 *            parent table
	 * @param table
	 *            table with which the actions will be performed
	 * @param undoRedoManager
	 */
	public EditTableDialog(MainFrame mainFrame, JTable jTable, Table table, UndoRedoManager undoRedoManager) {
		// The dialog is modal, so setVisible(true) blocks the caller until the dialog is hidden.
		super(mainFrame, "Tabelle bearbeiten", true);
		this.jTable = jTable;
		this.undoRedoManager = undoRedoManager;
		this.table = table;

		// Init components and set model
		initComponents();
		columnTable.setModel(new DicoColumnTableModel(this.table));
		columnTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		// Renderer and editor are two separate instances, each with its own radio button.
		columnTable.getColumn("PK").setCellRenderer(new RadioButtonCellEditorRenderer());
		columnTable.getColumn("PK").setCellEditor(new RadioButtonCellEditorRenderer());
		columnTable.getColumn("PK").setPreferredWidth(20);
		columnTable.getColumn("NN").setPreferredWidth(20);
		columnTable.getColumn("Unique").setPreferredWidth(40);
		constraintTable.setModel(new DicoConstraintTableModel(this.table));

		((DicoTable) columnTable).updateModel();
		((DicoTable) constraintTable).updateModel();

		// Listen to update events for the column table
		columnTable.getModel().addTableModelListener(new TableModelListener() {

			@Override
			public void tableChanged(TableModelEvent event) {
				// Only UPDATE events are written back; INSERT and DELETE events are ignored by
				// this listener.
				if (event.getType() == TableModelEvent.UPDATE) {
					System.out.println(columnTable.getColumn("Typ").getCellEditor());
					System.out.println(columnTable.getColumn("PK").getCellEditor());
					try {
						// Load specific column
						List<Column> columnList = table.getColumns();
						// The event's first row is used as an index into table.getColumns(), so
						// grid row order must match the Table's column order. Only that one row is
						// applied, even if the event covers more.
						Column column = columnList.get(event.getFirstRow());
						// Determine whether column name can be altered or not
						boolean dontAlterName = false;
						if (!((String) columnTable.getValueAt(event.getFirstRow(), 0)).equals(column.getName())) {
							for (TableConstraint tc : table.getTableConstraints()) {
								if (tc.getColumns().contains(column)) {
									dontAlterName = true;
								}
							}
						}
						if (dontAlterName) {
							JOptionPane.showMessageDialog(EditTableDialog.this,
									"Der Name der Spalte kann nicht geändert werden, solange sie Teil einer Tabelleneigenschaft ist.",
									"Fehler beim Ändern der Spalte", JOptionPane.ERROR_MESSAGE);
						} else {
							// Only alter name if conditions are fulfilled
							column.alterName((String) columnTable.getValueAt(event.getFirstRow(), 0));
						}
						// Alter the other columns
						column.alterType((String) columnTable.getValueAt(event.getFirstRow(), 1));
						column.alterIsPrimaryKey((Boolean) columnTable.getValueAt(event.getFirstRow(), 2));
						column.alterDefaultValue((String) columnTable.getValueAt(event.getFirstRow(), 3));
						column.alterIsNotNull((Boolean) columnTable.getValueAt(event.getFirstRow(), 4));
						column.alterIsUnique((Boolean) columnTable.getValueAt(event.getFirstRow(), 5));
						column.alterCheckConstraint((String) columnTable.getValueAt(event.getFirstRow(), 9));

						// If the column is part of the primary key, pass its NN
						// property on to the other primary key columns
						if (table.getTableConstraint(TableConstraintTypes.PRIMARY_KEY, 1) != null
								&& table.getTableConstraint(TableConstraintTypes.PRIMARY_KEY, 1).getColumns()
										.contains(column)) {
							for (Column tcColumn : table.getTableConstraint(TableConstraintTypes.PRIMARY_KEY, 1)
									.getColumns()) {
								if (column != tcColumn) {
									tcColumn.alterIsNotNull(column.isNotNull());
								}
							}
						}
					} catch (LoadException | DefinitionException | PersistenceException | AlreadyDefinedException
							| NotAForeignKeyException ex) {
						// Failures are logged and shown in a message box; the grid is refreshed
						// afterwards in either case.
						Logger.getLogger(getName()).log(Level.SEVERE, null, ex);
						JOptionPane.showMessageDialog(EditTableDialog.this, ex.getMessage(),
								"Fehler beim Speichern der Spalte", JOptionPane.ERROR_MESSAGE);
					}
					((DicoTable) columnTable).updateModel();
				}
			}
		});

		// Listen to update events for the constraint table
		constraintTable.getModel().addTableModelListener(new TableModelListener() {

			@Override
			public void tableChanged(TableModelEvent event) {
				if (event.getType() == TableModelEvent.UPDATE) {
					try {
						// Grid rows list the table-level constraints first and the check rules
						// after them. For example, with two table-level constraints, row 3 maps to
						// check rule 3 - 2 = 1.
						List<TableConstraint> constraintList = table.getTableConstraints();
						// Only table-level constraints are rows of the constraint table
						constraintList.removeIf(TableConstraint::isColumnConstraint);
						// Laden des Constraints
						if (event.getFirstRow() < constraintList.size()) {
							// For a table-level constraint, only the name in column 2 is written
							// back.
							TableConstraint tableConstraint = constraintList.get(event.getFirstRow());
							tableConstraint
									.alterConstraintName((String) constraintTable.getValueAt(event.getFirstRow(), 2));
						} else {
							// For a check rule, both the name (column 2) and the comparison
							// expression (column 6) are written back.
							List<CheckConstraint> checkConstraintList = table.getCheckConstraints();
							CheckConstraint checkConstraint = checkConstraintList
									.get(event.getFirstRow() - constraintList.size());
							checkConstraint.alterName((String) constraintTable.getValueAt(event.getFirstRow(), 2));
							checkConstraint.alterValue((String) constraintTable.getValueAt(event.getFirstRow(), 6));
						}
					} catch (PersistenceException | AlreadyDefinedException e) {
						// These errors are only printed; the grid refresh below still runs.
						e.printStackTrace();
					} catch (LoadException | DefinitionException | NotAForeignKeyException e) {
						e.printStackTrace();
					}
					((DicoTable) constraintTable).updateModel();
				}
			}
		});

		// The name field starts with the current name; the Table is renamed only when OK is
		// pressed.
		nameTextfield.setText(table.getName());
		saveButton.setText("OK");
		saveButton.setToolTipText("Speichern");
		cancelButton.setText("Abbrechen");
		cancelButton.setToolTipText("Abbrechen");
		newColumnButton.setIcon(new ImageIcon(getClass().getResource("/img/add.png")));
		newColumnButton.setToolTipText("Spalte hinzufügen");
		deleteColumnButton.setIcon(new ImageIcon(getClass().getResource("/img/remove.png")));
		deleteColumnButton.setToolTipText("Spalte löschen");
		newTableAttribute.setIcon(new ImageIcon(getClass().getResource("/img/add.png")));
		newTableAttribute.setToolTipText("Tabelleneigenschaft hinzufügen");
		deleteTableAttribute.setIcon(new ImageIcon(getClass().getResource("/img/remove.png")));
		deleteTableAttribute.setToolTipText("Tabelleneigenschaft löschen");
		editTableAttribute.setIcon(new ImageIcon(getClass().getResource("/img/edit.png")));
		editTableAttribute.setToolTipText("Tabelleneigenschaft bearbeiten");
		newRelationButton.setIcon(new ImageIcon(getClass().getResource("/img/add.png")));
		newRelationButton.setToolTipText("Relation hinzufügen");
		deleteRelationButton.setIcon(new ImageIcon(getClass().getResource("/img/remove.png")));
		deleteRelationButton.setToolTipText("Relation löschen");
		editRelationButton.setIcon(new ImageIcon(getClass().getResource("/img/edit.png")));
		editRelationButton.setToolTipText("Relation bearbeiten");
		moveUpButton.setIcon(new ImageIcon(getClass().getResource("/img/arrow_up.png")));
		moveUpButton.setToolTipText("Spalte nach oben verschieben");
		moveDownButton.setIcon(new ImageIcon(getClass().getResource("/img/arrow_down.png")));
		moveDownButton.setToolTipText("Spalte nach unten verschieben");

		setResizable(true);
		pack();
		// setSize after pack replaces the packed size with a fixed starting size of 960 by 480.
		setSize(960, 480);

		// Adds the mouselistener to the column table
		columnTable.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e) {
				// rowAtPoint and columnAtPoint return -1 when the point lies outside any row or
				// column.
				int rowIndex = columnTable.rowAtPoint(e.getPoint());
				int columnIndex = columnTable.columnAtPoint(e.getPoint());

				// Double click on a foreign key cell opens the foreign key dialog
				if (e.getClickCount() == 2 && columnIndex >= 6 && columnIndex <= 8) {
					TableConstraint fkConstraint = null;
					try {

						// Finds a column-level foreign key whose reference starts from this row's
						// column. If several match, the last one found wins.
						for (TableConstraint tc : EditTableDialog.this.table.getTableConstraints()) {
							if (tc.getType() == TableConstraintTypes.FOREIGN_KEY && tc.isColumnConstraint()) {
								for (ForeignKeyColumnReference foreignKeyColumnReference : tc.getReferenceColumns()) {
									if (foreignKeyColumnReference.getFromColumn()
											.equals(EditTableDialog.this.table.getColumns().get(rowIndex))) {
										fkConstraint = tc;
									}
								}
							}
						}

						// The Column is looked up by the name shown in the grid, while the search
						// above used the row index into getColumns(). Both give the same column
						// only as long as the grid mirrors the Table.
						Column column = table.getColumn((String) columnTable.getValueAt(rowIndex, 0));
						// When no foreign key exists yet, a new one is created before the dialog
						// opens, and newFlag tells EditForeignKeyDialog that it is new.
						boolean newFlag = fkConstraint == null;
						if (newFlag) {
							fkConstraint = table.createTableConstraint(TableConstraintTypes.FOREIGN_KEY);
						}
						EditForeignKeyDialog fk = new EditForeignKeyDialog(EditTableDialog.this, columnTable, table,
								column, fkConstraint, newFlag);
						fk.setVisible(true);
					} catch (LoadException | AlreadyDefinedException | DefinitionException | PersistenceException
							| NotAForeignKeyException ex) {
						ex.printStackTrace();
					}
				}
			}
		});

		// Adds the mouselistener to the constraint table
		constraintTable.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e) {
				int rowIndex = constraintTable.rowAtPoint(e.getPoint());
				int columnIndex = constraintTable.columnAtPoint(e.getPoint());

				// The constraint type comes from the first character of the row's column-0 label.
				// It is computed on every click, before the double-click test.
				TableConstraintTypes type = TableConstraintTypes
						.getByType(((String) constraintTable.getValueAt(rowIndex, 0)).charAt(0));

				// Only double clicks on non-editable cells open a dialog, so a double click on the
				// name or expression cell still starts in-cell editing.
				if (e.getClickCount() == 2 && !constraintTable.isCellEditable(rowIndex, columnIndex)) {
					TableConstraint constraint = null;
					try {
						// Column 7 holds the constraint's number. If no table constraint of that
						// type and number exists, the row is taken to be a check rule and opens
						// EditConstraintDialog.
						constraint = table.getTableConstraint(type, (Integer) constraintTable.getValueAt(rowIndex, 7));

						if (constraint == null) {
							EditConstraintDialog ec = new EditConstraintDialog(EditTableDialog.this, constraintTable,
									table, (Integer) constraintTable.getValueAt(rowIndex, 7));
							ec.setVisible(true);
						} else {
							switch (type) {
							// Before the primary key can be edited, every foreign key of every
							// table known to OBJECTMANAGER that points at this table is scanned.
							// If any of its target columns belongs to the current key, editing is
							// refused.
							case PRIMARY_KEY:

								boolean foreignKeyReferenceExists = false;
								List<Column> oldPrimaryKeyColumns = constraint.getColumns();
								try {
									for (Table otherTable : ProgramConstants.OBJECTMANAGER.getTables()) {
										for (TableConstraint tableConstraint : otherTable.getTableConstraints()) {
											if (tableConstraint.getType() == TableConstraintTypes.FOREIGN_KEY) {
												if (tableConstraint.getReferenceTable().equals(table)) {
													for (ForeignKeyColumnReference columnReference : tableConstraint
															.getReferenceColumns()) {
														foreignKeyReferenceExists = foreignKeyReferenceExists
																|| oldPrimaryKeyColumns
																		.contains(columnReference.getToColumn());
													}
												}
											}
										}
									}
								} catch (LoadException | AlreadyDefinedException | DefinitionException
										| PersistenceException | NotAForeignKeyException ex) {
									ex.printStackTrace();
								}
								if (foreignKeyReferenceExists) {
									JOptionPane.showMessageDialog(EditTableDialog.this,
											"Der Primärschlüssel kann nicht geändert werden, da noch mindestens eine\n"
													+ "Fremdschlüsseleigenschaft auf die Primärschlüsselspalte referenziert.",
											"Fehler beim Ändern des Primärschlüssels", JOptionPane.ERROR_MESSAGE);
									// Returning here skips the dialog entirely.
									return;
								}

							// When no reference blocks it, the PRIMARY_KEY case continues into
							// this one and opens the same dialog as a unique constraint.
							case UNIQUE:
								EditPrimaryKeyUniqueDialog pukd = new EditPrimaryKeyUniqueDialog(EditTableDialog.this,
										constraintTable, table, constraint);
								pukd.setVisible(true);
								break;
							case FOREIGN_KEY:
								EditForeignKeyReferenceDialog fkrf = new EditForeignKeyReferenceDialog(
										EditTableDialog.this, constraintTable, table, constraint);
								fkrf.setVisible(true);
								break;
							default:
								break;
							}
						}
					} catch (LoadException | AlreadyDefinedException | DefinitionException | PersistenceException
							| NotAForeignKeyException ex) {
						ex.printStackTrace();
					}
				}
			}
		});

		// DefaultCellEditor einrichten um Text in Textfeldern zu selecten und
		// alles zu löschen
		Object[] columnColumnIdentifiers = { "Spaltenname", "Typ", "Defaultwert", "Checkregel" };
		for (Object columnIdentifier : columnColumnIdentifiers) {
			TableColumn tc = columnTable.getColumn(columnIdentifier);
			tc.setCellEditor(new DefaultCellEditor(new JTextField()) {

				@Override
				public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row,
						int column) {
					Component c = super.getTableCellEditorComponent(table, value, isSelected, row, column);
					if (c instanceof JTextComponent) {
						JTextComponent jtc = (JTextComponent) c;
						jtc.requestFocus();
						jtc.selectAll();
					}
					return c;
				}
			});
		}
		// The constraint grid's name and comparison expression cells get the same select-all
		// editor.
		Object[] constraintColumnIdentifiers = { "Constraintname", "Vergleichsausdruck" };
		for (Object columnIdentifier : constraintColumnIdentifiers) {
			TableColumn tc = constraintTable.getColumn(columnIdentifier);
			tc.setCellEditor(new DefaultCellEditor(new JTextField()) {

				@Override
				public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row,
						int column) {
					Component c = super.getTableCellEditorComponent(table, value, isSelected, row, column);
					if (c instanceof JTextComponent) {
						JTextComponent jtc = (JTextComponent) c;
						jtc.requestFocus();
						jtc.selectAll();
					}
					return c;
				}
			});
		}

		// Listen to window closing events and make the specific table undo
		// the changes made in this dialog
		addWindowListener(new WindowAdapter() {

			@Override
			public void windowClosing(WindowEvent arg0) {
				// This handler runs for the window's close button and for Abbrechen, which
				// dispatches the same event. The dialog is hidden by JDialog's default close
				// handling, and the parent grid then shows the restored state.
				EditTableDialog.this.undoRedoManager.restore();
				((DicoTable) jTable).updateModel();
			}
		});

		// Add MyComboBoxDocument to detect changes in combox box
		MyDataTypeComboBox comboBox = new MyDataTypeComboBox();
		// The MyComboBoxDocument instance is not stored; it is only constructed around comboBox.
		new MyComboBoxDocument(comboBox);

		// Add combox box to cell editor
		this.columnTable.getColumn("Typ").setCellEditor(new ComboBoxCellEditor(comboBox));
	}

	/**
	 * Creates every widget, wires buttons and popup items to their handlers and lays everything
	 * out with MigLayout. It must run before the constructor sets the grid models, because it
	 * creates columnTable and constraintTable.
	 */
	private void initComponents() {

		nameLabel = new JLabel();
		nameTextfield = new DicoTextField(30);
		tabPane = new JTabbedPane();
		columnPanel = new JPanel();
		newColumnButton = new JButton();
		deleteColumnButton = new JButton();
		columnTableScrollPanel = new JScrollPane();
		tableAttributesPanel = new JPanel();
		newTableAttribute = new JButton();
		editTableAttribute = new JButton();
		deleteTableAttribute = new JButton();
		constraintTableScrollPane = new JScrollPane();
		constraintTable = new DicoTable();

		newRelationButton = new JButton();
		editRelationButton = new JButton();
		deleteRelationButton = new JButton();
		relationTableScrollPane = new JScrollPane();
		relationTable = new DicoTable();
		saveButton = new JButton();
		cancelButton = new JButton();
		columnTable = new DicoTable();
		popupMenu = new JPopupMenu();
		moveUpButton = new JButton();
		moveDownButton = new JButton();

		// moveUpListener, moveDownListener and the popup listeners are instance field
		// initializers. They run before the constructor body, so they are already set when
		// initComponents reads them here.
		moveUpButton.addActionListener(EditTableDialog.this.moveUpListener);
		moveDownButton.addActionListener(EditTableDialog.this.moveDownListener);

		// JPopupMenu.add(String) returns the new JMenuItem, and the listener is attached to that
		// item.
		EditTableDialog.this.popupMenu.add(PRIMARY).addActionListener(EditTableDialog.this.popupPrimaryListener);
		EditTableDialog.this.popupMenu.add(UNIQUE).addActionListener(EditTableDialog.this.popupUniqueListener);
		EditTableDialog.this.popupMenu.add(FOREIGN).addActionListener(EditTableDialog.this.popupForeignListener);
		EditTableDialog.this.popupMenu.add(CHECK).addActionListener(EditTableDialog.this.popupCheckListener);

		nameLabel.setText("Name");

		newColumnButton.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				newColumnButtonActionPerformed(evt);
			}
		});

		deleteColumnButton.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				deleteColumnButtonActionPerformed(evt);
			}
		});

		columnTableScrollPanel.setViewportView(columnTable);

		// Column tab
		columnPanel.setLayout(new MigLayout("nogrid"));
		// "w 100%, h 100%" lets the grid fill the tab, "span, split 4" puts the four buttons in
		// one row, and sizegroup bttn gives them a common size.
		columnPanel.add(columnTableScrollPanel, "w 100%, h 100%, wrap");
		columnPanel.add(newColumnButton, "span, split 4, sizegroup bttn");
		columnPanel.add(deleteColumnButton, "sizegroup bttn");
		columnPanel.add(moveUpButton, "sizegroup bttn");
		columnPanel.add(moveDownButton, "sizegroup bttn");

		// Table constraint tab
		newTableAttribute.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				newConstraintButtonActionPerformed(evt);
			}
		});

		editTableAttribute.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				editConstraintButtonActionPerformed(evt);
			}
		});

		deleteTableAttribute.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				deleteConstraintButtonActionPerformed(evt);
			}
		});

		constraintTableScrollPane.setViewportView(constraintTable);

		tableAttributesPanel.setLayout(new MigLayout("nogrid"));
		tableAttributesPanel.add(constraintTableScrollPane, "w 100%, h 100%, wrap");
		tableAttributesPanel.add(newTableAttribute, "span, split 3, sizegroup bttn");
		tableAttributesPanel.add(editTableAttribute, "sizegroup bttn");
		tableAttributesPanel.add(deleteTableAttribute, "sizegroup bttn");

		tabPane.addTab("Spalteneigenschaften", columnPanel);
		tabPane.addTab("Tabelleneigenschaften", tableAttributesPanel);

		relationTable.setModel(new DefaultTableModel(new Object[][] {}, new String[] {}));

		relationTableScrollPane.setViewportView(relationTable);

		// Default buttons
		saveButton.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				saveButtonActionPerformed(evt);
			}
		});

		cancelButton.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				cancelButtonActionPerformed(evt);
			}
		});

		setLayout(new MigLayout("nogrid"));
		add(nameLabel);
		add(nameTextfield, "growx, wrap");
		add(tabPane, "w 100%, h 100%, wrap");
		// The ok and cancel tags let MigLayout order these two buttons by platform convention.
		add(saveButton, "tag ok, span, split 2, sizegroup bttn");
		add(cancelButton, "tag cancel, sizegroup bttn");

		// Switching tabs refreshes both grids, so changes made in one tab show up in the other.
		tabPane.addChangeListener(new ChangeListener() {

			@Override
			public void stateChanged(ChangeEvent arg0) {
				((DicoTable) columnTable).updateModel();
				((DicoTable) constraintTable).updateModel();
			}
		});

		pack();
	}

	/**
	 * Save all changes made in this dialog.
	 *
	 * @param evt
	 */
	private void saveButtonActionPerformed(java.awt.event.ActionEvent evt) {
		try {
			// The rename comes first. If it throws AlreadyDefinedException, everything below is
			// skipped and the dialog stays open with an error.
			table.alterTableName(nameTextfield.getText());

			// Stop Editing the table
			TableCellEditor tce = columnTable.getCellEditor();
			if (tce != null) {
				tce.stopCellEditing();
			}
			tce = constraintTable.getCellEditor();
			if (tce != null) {
				tce.stopCellEditing();
			}

			// Recalculate the multiplicities
			try {
				// For each foreign key of this table, counts its columns, the columns that cannot
				// be null (NN flag, PK flag or membership in a primary-key constraint) and the
				// columns that are unique (unique flag, PK flag or membership in a unique
				// constraint).
				for (TableConstraint tc : table.getTableConstraints()) {
					if (tc.getType() == TableConstraintTypes.FOREIGN_KEY) {

						// Calculate the multiplicities
						int colCounter = 0;
						int notNullCounter = 0;
						int uniqueCounter = 0;
						for (Column column : tc.getColumns()) {
							colCounter++;
							boolean isPK = false;
							boolean isUNIQUE = false;

							for (TableConstraint otherConstraint : table.getTableConstraints()) {
								if (otherConstraint.getType() == TableConstraintTypes.PRIMARY_KEY) {
									if (otherConstraint.getColumns().contains(column)) {
										isPK = true;
									}
								}
								if (otherConstraint.getType() == TableConstraintTypes.UNIQUE) {
									if (otherConstraint.getColumns().contains(column)) {
										isUNIQUE = true;
									}
								}
							}

							if (column.isNotNull() || column.isPrimaryKey() || isPK) {
								notNullCounter++;
							}
							if (column.isUnique() || column.isPrimaryKey() || isUNIQUE) {
								uniqueCounter++;
							}
						}

						// Calculate the target multiplicity string
						int pkCount = 1;
						if (tc.getReferenceTable().getTableConstraint(TableConstraintTypes.PRIMARY_KEY, 1) != null) {
							pkCount = tc.getReferenceTable().getTableConstraint(TableConstraintTypes.PRIMARY_KEY, 1)
									.getColumns().size();
						}
						// Example: two foreign-key columns, one of them NN, and a two-column
						// referenced key give 1/2 = 0 and 2/2 = 1, so the result is "0..1". One NN
						// column against a one-column key gives "1" with no range.
						String targetMultiplicityString = String.valueOf(notNullCounter / pkCount);
						if (notNullCounter != colCounter) {
							targetMultiplicityString += ".." + String.valueOf(colCounter / pkCount);
						}
						// Save multiplicity values
						tc.alterTargetMultiplicity(targetMultiplicityString);

						// Save the multiplicity values
						if (uniqueCounter == tc.getReferenceColumns().size()) {
							tc.alterSourceMultiplicity("1");
						} else {
							tc.alterSourceMultiplicity("*");
						}
					}
				}
			} catch (LoadException | AlreadyDefinedException | DefinitionException | PersistenceException
					| NotAForeignKeyException ex) {
				ex.printStackTrace();
			}

			// Hiding does not fire windowClosing, so restore is not called and the changes stay in
			// the Table.
			setVisible(false);
			((DicoTable) jTable).updateModel();

		} catch (AlreadyDefinedException e) {
			Logger.getLogger(getName()).log(Level.SEVERE, null, e);
			JOptionPane.showMessageDialog(this, "Die Tabelle ['" + nameTextfield.getText() + "'] ist bereits definiert.",
					"Fehler beim Speichern der Tabelle", JOptionPane.ERROR_MESSAGE);
		} catch (DefinitionException | PersistenceException e) {
			Logger.getLogger(getName()).log(Level.SEVERE, null, e);
			JOptionPane.showMessageDialog(this, e.getMessage(), "Fehler beim Speichern der Tabelle",
					JOptionPane.ERROR_MESSAGE);
		}
	}

	private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {
		// Goes through the same WINDOW_CLOSING handling as the close button, so restore runs and
		// the dialog is hidden.
		this.processWindowEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
	}

	private void newColumnButtonActionPerformed(java.awt.event.ActionEvent evt) {
		// createColumn adds a column with default values; the last grid row is then selected on
		// the basis that the new column is the last one.
		try {
			// Create a new column with default values
			table.createColumn();
		} catch (PersistenceException ex) {
			Logger.getLogger(getName()).log(Level.SEVERE, null, ex);
			JOptionPane.showMessageDialog(this, ex.getMessage(), "Fehler beim Erzeugen einer neuen Spalte",
					JOptionPane.ERROR_MESSAGE);
		}
		((DicoTable) columnTable).updateModel();

		int row = columnTable.getRowCount() - 1;
		columnTable.getSelectionModel().setSelectionInterval(row, row);
	}

	private void editColumnButtonActionPerformed(java.awt.event.ActionEvent evt) {
		if (columnTable.getSelectedRow() >= 0) {
			String columnName = (String) columnTable.getValueAt(columnTable.getSelectedRow(), 0);
			try {
				EditColumnDialog column = new EditColumnDialog(this, columnTable, relationTable, table, columnName);
				column.setLocation(getX() + 35, getY() + 35);
				column.setVisible(true);
			} catch (LoadException e) {
				Logger.getLogger(getName()).log(Level.SEVERE, null, e);
				JOptionPane.showMessageDialog(this, e.getMessage(), "Fehler beim Laden der Spalte",
						JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	private void deleteColumnButtonActionPerformed(java.awt.event.ActionEvent evt) {
		// getSelectedRows returns ascending indices, and the loop walks them from last to first.
		// Each column name is read from the grid before updateModel runs.
		int[] rows = columnTable.getSelectedRows();
		for (int i = rows.length - 1; i >= 0; i--) {
			int row = rows[i];
			if (row >= 0) {
				String columnName = (String) columnTable.getValueAt(row, 0);
				try {
					table.removeColumn(table.getColumn(columnName));
				} catch (RemoveException e) {
					Logger.getLogger(getName()).log(Level.SEVERE, null, e);
					JOptionPane.showMessageDialog(this, "Die Spalte wird noch in einer Fremdschlüssel-Beziehung verwendet.",
							"Fehler beim Löschen der Spalte", JOptionPane.ERROR_MESSAGE);
				} catch (LoadException e) {
					Logger.getLogger(getName()).log(Level.SEVERE, null, e);
					JOptionPane.showMessageDialog(this, e.getMessage(), "Fehler beim Löschen der Spalte",
							JOptionPane.ERROR_MESSAGE);
				} catch (DefinitionException | NotAForeignKeyException e) {
					e.printStackTrace();
				}
			}
		}
		((DicoTable) columnTable).updateModel();

		try {
			// Reselects near the first deleted row. For example, deleting rows 3 and 4 out of five
			// columns leaves three, so row min(3, 2) = 2 is selected; nothing is selected when no
			// column remains.
			if (rows.length > 0 && !table.getColumns().isEmpty()) {
				int row = Math.min(rows[0], table.getColumns().size() - 1);
				columnTable.getSelectionModel().setSelectionInterval(row, row);
			}
		} catch (LoadException e) {
			e.printStackTrace();
		}
	}

	private void newConstraintButtonActionPerformed(java.awt.event.ActionEvent evt) {
		// The menu opens directly below the button, because its y offset is the button height.
		// show returns at once, so the refresh that follows runs before an item is picked; each
		// item's listener opens its own dialog.
		popupMenu.show(newTableAttribute, 0, newTableAttribute.getHeight());
		((DicoTable) constraintTable).updateModel();
	}

	private void editConstraintButtonActionPerformed(java.awt.event.ActionEvent evt) {
		if (constraintTable.getSelectedRow() >= 0) {
			// Column 7 holds the constraint number and column 0 the label that chooses which
			// dialog opens.
			int number = (Integer) constraintTable.getValueAt(constraintTable.getSelectedRow(), 7);
			try {
				String val = constraintTable.getValueAt(constraintTable.getSelectedRow(), 0).toString();
				if (val.equals(CHECK)) {
					EditConstraintDialog constraint = new EditConstraintDialog(this, constraintTable, table, number);
					constraint.setLocation(getX() + 35, getY() + 35);
					constraint.setVisible(true);
				} else if (val.equals(PRIMARY)) {

					// The primary key may only be edited if no foreign key references it
					boolean foreignKeyReferenceExists = false;
					List<Column> oldPrimaryKeyColumns = table
							.getTableConstraint(TableConstraintTypes.PRIMARY_KEY, number).getColumns();
					try {
						// Scans every table known to OBJECTMANAGER for foreign keys that target
						// this table. Any reference whose target column belongs to the current key
						// blocks editing.
						for (Table otherTable : ProgramConstants.OBJECTMANAGER.getTables()) {
							for (TableConstraint tableConstraint : otherTable.getTableConstraints()) {
								if (tableConstraint.getType() == TableConstraintTypes.FOREIGN_KEY) {
									if (tableConstraint.getReferenceTable().equals(table)) {
										for (ForeignKeyColumnReference columnReference : tableConstraint
												.getReferenceColumns()) {
											foreignKeyReferenceExists = foreignKeyReferenceExists
													|| oldPrimaryKeyColumns.contains(columnReference.getToColumn());
										}
									}
								}
							}
						}
					} catch (LoadException | AlreadyDefinedException | DefinitionException | PersistenceException
							| NotAForeignKeyException ex) {
						ex.printStackTrace();
					}
					if (foreignKeyReferenceExists) {
						JOptionPane.showMessageDialog(this,
								"Der Primärschlüssel kann nicht geändert werden, da noch mindestens eine\n"
										+ "Fremdschlüsseleigenschaft auf die Primärschlüsselspalte referenziert.",
								"Fehler beim Ändern des Primärschlüssels", JOptionPane.ERROR_MESSAGE);
					} else {
						EditPrimaryKeyUniqueDialog edit = new EditPrimaryKeyUniqueDialog(this, constraintTable, table,
								table.getTableConstraint(TableConstraintTypes.PRIMARY_KEY, number));
						edit.setLocation(getX() + 35, getY() + 35);
						edit.setVisible(true);
					}
				} else if (val.equals(UNIQUE)) {
					EditPrimaryKeyUniqueDialog edit = new EditPrimaryKeyUniqueDialog(this, constraintTable, table,
							table.getTableConstraint(TableConstraintTypes.UNIQUE, number));
					edit.setLocation(getX() + 35, getY() + 35);
					edit.setVisible(true);
				} else {
					EditForeignKeyReferenceDialog edit = new EditForeignKeyReferenceDialog(this, constraintTable, table,
							table.getTableConstraint(TableConstraintTypes.FOREIGN_KEY, number));
					edit.setLocation(getX() + 35, getY() + 35);
					edit.setVisible(true);
				}
			} catch (LoadException e) {
				Logger.getLogger(getName()).log(Level.SEVERE, null, e);
				JOptionPane.showMessageDialog(this, e.getMessage(), "Fehler beim laden der Tabelleneigenschaft",
						JOptionPane.ERROR_MESSAGE);
			} catch (AlreadyDefinedException e) {
				e.printStackTrace();
			} catch (DefinitionException e) {
				e.printStackTrace();
			} catch (PersistenceException e) {
				e.printStackTrace();
			} catch (NotAForeignKeyException e) {
				e.printStackTrace();
			}
		}
	}

	private void deleteConstraintButtonActionPerformed(java.awt.event.ActionEvent evt) {
		// Rows are processed from last to first. An error on one row is shown, and the loop then
		// continues with the remaining rows.
		int[] rows = constraintTable.getSelectedRows();
		for (int i = rows.length - 1; i >= 0; i--) {
			int row = rows[i];
			if (row >= 0) {
				int number = (Integer) constraintTable.getValueAt(row, 7);
				try {
					String val = constraintTable.getValueAt(row, 0).toString();
					if (val.equals(CHECK)) {
						table.removeCheckConstraint(table.getCheckConstraint(number));
					} else if (val.equals(PRIMARY)) {

						// The primary key may only be removed if no foreign key references it
						boolean foreignKeyReferenceExists = false;
						// A primary key is removed only when no foreign key in any table targets
						// one of its columns; the scan is the same as the one in the edit handler.
						List<Column> oldPrimaryKeyColumns = table
								.getTableConstraint(TableConstraintTypes.PRIMARY_KEY, number).getColumns();
						try {
							for (Table otherTable : ProgramConstants.OBJECTMANAGER.getTables()) {
								for (TableConstraint tableConstraint : otherTable.getTableConstraints()) {
									if (tableConstraint.getType() == TableConstraintTypes.FOREIGN_KEY) {
										if (tableConstraint.getReferenceTable().equals(table)) {
											for (ForeignKeyColumnReference columnReference : tableConstraint
													.getReferenceColumns()) {
												foreignKeyReferenceExists = foreignKeyReferenceExists
														|| oldPrimaryKeyColumns.contains(columnReference.getToColumn());
											}
										}
									}
								}
							}
						} catch (LoadException | AlreadyDefinedException | DefinitionException | PersistenceException
								| NotAForeignKeyException e) {
							e.printStackTrace();
						}
						if (foreignKeyReferenceExists) {
							JOptionPane.showMessageDialog(this,
									"Der Primärschlüssel kann nicht geändert werden, da noch mindestens eine\n"
											+ "Fremdschlüsseleigenschaft auf die Primärschlüsselspalte referenziert.",
									"Fehler beim Ändern des Primärschlüssels", JOptionPane.ERROR_MESSAGE);
						} else {
							table.removeTableConstraint(
									table.getTableConstraint(TableConstraintTypes.PRIMARY_KEY, number));
						}
					} else if (val.equals(UNIQUE)) {
						table.removeTableConstraint(table.getTableConstraint(TableConstraintTypes.UNIQUE, number));
					} else {
						table.removeTableConstraint(table.getTableConstraint(TableConstraintTypes.FOREIGN_KEY, number));
					}
				} catch (RemoveException | LoadException e) {
					Logger.getLogger(getName()).log(Level.SEVERE, null, e);
					JOptionPane.showMessageDialog(this, e.getMessage(), "Fehler beim Löschen des Constraints",
							JOptionPane.ERROR_MESSAGE);
				} catch (AlreadyDefinedException e) {
					e.printStackTrace();
				} catch (DefinitionException e) {
					e.printStackTrace();
				} catch (PersistenceException e) {
					e.printStackTrace();
				} catch (NotAForeignKeyException e) {
					e.printStackTrace();
				}
			}
		}
		((DicoTable) constraintTable).updateModel();

		// Reselects near the first deleted row, clamped to the refreshed grid's row count. For
		// example, with rows 1 and 2 deleted leaving two rows, row min(1, 1) = 1 is selected.
		if (rows.length > 0 && constraintTable.getRowCount() > 0) {
			int row = Math.min(rows[0], constraintTable.getRowCount() - 1);
			constraintTable.getSelectionModel().setSelectionInterval(row, row);
		}
	}

	/**
	 * Moves each selected column one place up; nothing happens when no row is selected or when the
	 * top row 0 is selected. Rows are ascending, so a block moves together: with rows 2 and 3
	 * selected, 2 moves to 1, then 3 moves to 2.
	 */
	final ActionListener moveUpListener = new ActionListener() {

		@Override
		public void actionPerformed(java.awt.event.ActionEvent evt) {
			int[] rows = columnTable.getSelectedRows();
			if (rows.length > 0 && rows[0] > 0 && rows[rows.length - 1] > 0) {
				for (Integer row : rows) {
					// Names are read from the grid, which is not refreshed until after the loop,
					// so each lookup finds the column originally shown in that row.
					String columnName = (String) columnTable.getValueAt(row, 0);
					try {
						Column column = table.getColumn(columnName);
						// Verschiebt Spalten nach oben
						table.moveUp(column);
					} catch (PersistenceException | LoadException e) {
						e.printStackTrace();
					}
				}
				((DicoTable) columnTable).updateModel();

				// After the refresh, each moved row is added to the selection at its new index,
				// row - 1.
				for (Integer row : rows) {
					columnTable.getSelectionModel().addSelectionInterval(row - 1, row - 1);
				}
			}
		}
	};

	/**
	 * Moves each selected column one place down; nothing happens when no row is selected or when
	 * the last row is selected.
	 */
	private ActionListener moveDownListener = new ActionListener() {

		@Override
		public void actionPerformed(java.awt.event.ActionEvent evt) {
			int[] rows = columnTable.getSelectedRows();
			if (rows.length > 0 && rows[0] < columnTable.getRowCount() - 1
					&& rows[rows.length - 1] < columnTable.getRowCount() - 1) {
				// Reverses the ascending indices in place, swapping entry i with entry length - 1
				// - i, so the lowest column moves first. With rows 2 and 3, 3 moves to 4 and then
				// 2 moves to 3. In ascending order, the two columns would swap and then swap back.
				for (int i = 0; i < rows.length / 2; i++) {
					int temp = rows[i];
					rows[i] = rows[rows.length - i - 1];
					rows[rows.length - i - 1] = temp;
				}

				for (Integer row : rows) {
					String columnName = (String) columnTable.getValueAt(row, 0);

					try {
						Column column = table.getColumn(columnName);
						// Verschiebt Spalten nach unten
						table.moveDown(column);
					} catch (PersistenceException | LoadException e) {
						e.printStackTrace();
					}
				}
				((DicoTable) columnTable).updateModel();

				// Each moved row is added to the selection at its new index, row + 1.
				for (Integer row : rows) {
					columnTable.getSelectionModel().addSelectionInterval(row + 1, row + 1);
				}
			}
		}
	};

	/**
	 * Refuses to create a second primary key if any column carries the PK flag or any primary-key
	 * constraint already exists. Both checks throw AlreadyDefinedException, which the catch below
	 * shows as an error. Otherwise a new primary-key constraint is created and its dialog opens.
	 */
	final ActionListener popupPrimaryListener = new ActionListener() {

		@Override
		public void actionPerformed(java.awt.event.ActionEvent evt) {
			try {
				for (Column column : table.getColumns()) {
					if (column.isPrimaryKey()) {
						throw new AlreadyDefinedException("Es ist bereits ein Primärschlüssel definiert.");
					}
				}
				for (TableConstraint tableConstraint : table.getTableConstraints()) {
					if (tableConstraint.getType() == TableConstraintTypes.PRIMARY_KEY) {
						throw new AlreadyDefinedException("Es ist bereits ein Primärschlüssel definiert.");
					}
				}
				TableConstraint cc = table.createTableConstraint(TableConstraintTypes.PRIMARY_KEY);

				EditPrimaryKeyUniqueDialog ec = new EditPrimaryKeyUniqueDialog(EditTableDialog.this, constraintTable,
						table, cc);
				ec.setLocation(getX() + 35, getY() + 35);
				ec.setVisible(true);
			} catch (LoadException | PersistenceException | AlreadyDefinedException | DefinitionException
					| NotAForeignKeyException e) {
				Logger.getLogger(getName()).log(Level.SEVERE, null, e);
				JOptionPane.showMessageDialog(EditTableDialog.this, e.getMessage(),
						"Fehler beim Anlegen des Primärschlüssels", JOptionPane.ERROR_MESSAGE);
			}
		}
	};

	/**
	 * Unique constraints have no count limit; a new one is created and opened in the same dialog
	 * used for primary keys.
	 */
	final ActionListener popupUniqueListener = new ActionListener() {

		@Override
		public void actionPerformed(java.awt.event.ActionEvent evt) {
			try {
				TableConstraint cc = table.createTableConstraint(TableConstraintTypes.UNIQUE);
				EditPrimaryKeyUniqueDialog ec = new EditPrimaryKeyUniqueDialog(EditTableDialog.this, constraintTable,
						table, cc);
				ec.setLocation(getX() + 35, getY() + 35);
				ec.setVisible(true);
			} catch (LoadException | PersistenceException | AlreadyDefinedException | DefinitionException
					| NotAForeignKeyException e) {
				Logger.getLogger(getName()).log(Level.SEVERE, null, e);
				JOptionPane.showMessageDialog(EditTableDialog.this, e.getMessage(), "Fehler beim Anlegen des Unique",
						JOptionPane.ERROR_MESSAGE);
			}
		}
	};

	/**
	 * Creates a new foreign-key constraint and opens the reference dialog for it.
	 */
	final ActionListener popupForeignListener = new ActionListener() {

		@Override
		public void actionPerformed(java.awt.event.ActionEvent evt) {
			try {
				TableConstraint cc = table.createTableConstraint(TableConstraintTypes.FOREIGN_KEY);
				EditForeignKeyReferenceDialog ec = new EditForeignKeyReferenceDialog(EditTableDialog.this,
						constraintTable, table, cc);
				ec.setLocation(getX() + 35, getY() + 35);
				ec.setVisible(true);
			} catch (PersistenceException | AlreadyDefinedException | DefinitionException | NotAForeignKeyException e) {
				Logger.getLogger(getName()).log(Level.SEVERE, null, e);
				JOptionPane.showMessageDialog(EditTableDialog.this, e.getMessage(),
						"Fehler beim Anlegen des Fremdschlüssels", JOptionPane.ERROR_MESSAGE);
			}
		}
	};

	/**
	 * No constraint is created here; EditConstraintDialog receives -1 for a new check rule.
	 */
	final ActionListener popupCheckListener = new ActionListener() {

		@Override
		public void actionPerformed(java.awt.event.ActionEvent evt) {
			try {
				// -1 opens the dialog for a new check constraint
				EditConstraintDialog ec = new EditConstraintDialog(EditTableDialog.this, constraintTable, table, -1);
				ec.setLocation(getX() + 35, getY() + 35);
				ec.setVisible(true);
			} catch (LoadException e) {
				Logger.getLogger(getName()).log(Level.SEVERE, null, e);
				JOptionPane.showMessageDialog(EditTableDialog.this, e.getMessage(),
						"Fehler beim Anlegen des Constraints", JOptionPane.ERROR_MESSAGE);
			}
		}
	};

	/**
	 * Uses one radio button for both drawing and editing a PK cell, taking its colours from the
	 * table's selection state.
	 */
	public class RadioButtonCellEditorRenderer extends AbstractCellEditor
			implements TableCellRenderer, TableCellEditor, ActionListener {

		private static final long serialVersionUID = -3013488815162424797L;
		private JRadioButton radioButton;

		public RadioButtonCellEditorRenderer() {
			radioButton = new JRadioButton();
			radioButton.addActionListener(this);
			radioButton.setOpaque(true);
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
				int row, int column) {
			// Boolean.TRUE.equals treats null, and any non-Boolean value, as unselected.
			radioButton.setSelected(Boolean.TRUE.equals(value));
			radioButton.setHorizontalAlignment(SwingConstants.CENTER);
			if (isSelected) {
				radioButton.setForeground(table.getSelectionForeground());
				radioButton.setBackground(table.getSelectionBackground());
			} else {
				radioButton.setForeground(table.getForeground());
				radioButton.setBackground(table.getBackground());
			}
			return radioButton;
		}

		@Override
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row,
				int column) {
			radioButton.setSelected(Boolean.TRUE.equals(value));
			radioButton.setHorizontalAlignment(SwingConstants.CENTER);
			if (isSelected) {
				radioButton.setForeground(table.getSelectionForeground());
				radioButton.setBackground(table.getSelectionBackground());
			} else {
				radioButton.setForeground(table.getForeground());
				radioButton.setBackground(table.getBackground());
			}

			// Before editing, finds the column flagged PK (the last one if several are flagged)
			// and checks whether any foreign key in any table points at it. If one does, a message
			// is shown and the button is disabled so the flag cannot change. With no flagged
			// column, every comparison is against null and gives false.
			boolean foreignKeyReferenceExists = false;
			Column oldPrimaryKeyColumn = null;
			try {
				for (Column pkColumn : EditTableDialog.this.table.getColumns()) {
					if (pkColumn.isPrimaryKey()) {
						oldPrimaryKeyColumn = pkColumn;
					}
				}
				for (Table otherTable : ProgramConstants.OBJECTMANAGER.getTables()) {
					for (TableConstraint tableConstraint : otherTable.getTableConstraints()) {
						if (tableConstraint.getType() == TableConstraintTypes.FOREIGN_KEY) {
							if (tableConstraint.getReferenceTable().equals(EditTableDialog.this.table)) {
								for (ForeignKeyColumnReference columnReference : tableConstraint.getReferenceColumns()) {
									foreignKeyReferenceExists = foreignKeyReferenceExists
											|| columnReference.getToColumn().equals(oldPrimaryKeyColumn);
								}
							}
						}
					}
				}
			} catch (LoadException | AlreadyDefinedException | DefinitionException | PersistenceException
					| NotAForeignKeyException ex) {
				ex.printStackTrace();
			}
			if (foreignKeyReferenceExists) {
				JOptionPane.showMessageDialog(EditTableDialog.this,
						"Der Primärschlüssel kann nicht geändert werden, da noch mindestens eine\n"
								+ "Fremdschlüsseleigenschaft auf die Primärschlüsselspalte referenziert.",
						"Fehler beim Ändern des Primärschlüssels", JOptionPane.ERROR_MESSAGE);
			}
			radioButton.setEnabled(!foreignKeyReferenceExists);

			return radioButton;
		}

		/**
		 * A click clears the PK flag on every column of the Table. stopCellEditing then hands
		 * getCellEditorValue to the grid for the edited row, so at most that row ends up with the
		 * column-level PK flag.
		 */
		@Override
		public void actionPerformed(ActionEvent e) {
			try {
				for (Column column : table.getColumns()) {
					column.alterIsPrimaryKey(false);
				}
			} catch (LoadException | PersistenceException | AlreadyDefinedException | DefinitionException e1) {
				e1.printStackTrace();
			}
			stopCellEditing();
		}

		@Override
		public Object getCellEditorValue() {
			// Returns the button's state after the click; it becomes the value of the edited PK
			// cell.
			return radioButton.isSelected();
		}
	}
}
