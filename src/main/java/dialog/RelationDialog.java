/*
 * Shows a modal dialog for editing one diagram edge, either a foreign-key constraint between
 * tables or a relation between classes, and the constructor used decides which. Both content
 * builders first call createGeneralContent for the two multiplicity fields, then fill combo boxes
 * with every table or class and preselect the edge's current ends, remembering those names. The OK
 * listener compares the selected names with the remembered ones. If an end changed, it builds a
 * new constraint or relation in the new place and removes the old one only after that, and if
 * nothing changed it updates the existing one in place or just closes. The diagram is repainted
 * after a change.
 */
package dialog;

import api.dbo.ClassRelation;
import api.dbo.Classs;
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

import gui.MainFrame;

import inputControl.MyMultiplicityDocument;
import inputControl.MyMultiplicityInputVerifier;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import listener.ComboBoxItemListener;

import logic.ClassEdgeCell;
import logic.TableEdgeCell;

import miscellaneous.ProgramConstants;
import miscellaneous.Utils;

import net.miginfocom.swing.MigLayout;

import utility.Controller;
import utility.UndoRedoManager;

/**
 * Keeps its widgets in fields so that the OK listener built in addButtons can read them after the
 * dialog has been shown; the boolean table field picks which edge field and which branch of that
 * listener are used.
 */
public class RelationDialog extends JDialog {

	private static final long serialVersionUID = -7032824425403304822L;
	/**
	 * Created anew by createGeneralContent, so a content builder must call it before writing any
	 * text into these fields.
	 */
	private JTextField sourceMultiplicity, targetMultiplicity;
	/**
	 * Both builders put an empty entry first in every box they create; assoClass is only created
	 * in class mode and stays null for tables.
	 */
	private JComboBox<String> source, target, assoClass;

	/**
	 * Only one of the two edge cells is set, by the matching constructor; the other stays null.
	 */
	private TableEdgeCell tableEdgeCell;
	private ClassEdgeCell classEdgeCell;

	/**
	 * When true, the target multiplicity is fixed to "1" and its field is disabled.
	 */
	private boolean callForComposition = false;

	/**
	 * Names of the edge's ends when the dialog was built; OK compares the current selection
	 * against them to see whether an end moved.
	 */
	private String oldSourceTable, oldTargetTable, oldSourceClass, oldTargetClass;

	private boolean table;
	private Classs classA = null;
	private Classs classB = null;
	/**
	 * Set by alterTableConstrains to the key column it finds or creates in the chosen target
	 * table.
	 */
	private Column pkColumn;
	private JCheckBox showAgain;


	/**
	 * Table mode, owned by the main frame and modal. A LoadException while building content is
	 * only printed, so the dialog then keeps its default content pane.
	 */
	protected RelationDialog(TableEdgeCell cell, UndoRedoManager undoRedoManager) {
		super(MainFrame.getMainFrame(), "Tabellenrelation bearbeiten", true);
		this.tableEdgeCell = cell;
		this.table = true;
		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

		this.setResizable(false);

		getRootPane().registerKeyboardAction(Utils.addEscapeListener(this), KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
				JComponent.WHEN_IN_FOCUSED_WINDOW);

		/* Inhalt */
		try {
			this.setContentPane(createTableContent());
		} catch (LoadException e) {
			e.printStackTrace();
		}

		this.pack();
		// pack sets the preferred size first; the width is then grown by 200 pixels while the
		// packed height is kept.
		this.setSize(this.getWidth() + 200, this.getHeight());
	}

	protected RelationDialog(ClassEdgeCell classEdgeCell, UndoRedoManager undoRedoManager, boolean callForComposition) {
		super(MainFrame.getMainFrame(), "Klassenrelation bearbeiten", true);
		this.classEdgeCell = classEdgeCell;
		// Must be assigned before createClassContent runs, because that method reads it to lock
		// the target multiplicity.
		this.callForComposition = callForComposition;
		this.setResizable(false);
		this.table = false;

		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

		/* Inhalt */
		try {
			this.setContentPane(createClassContent());
		} catch (LoadException e) {
			e.printStackTrace();
		}

		pack();
		this.setSize(this.getWidth() + 200, this.getHeight());

	}

	/**
	 * Lays out a two-column MigLayout whose second column fills and grows, and adds a bold heading
	 * row plus one labelled multiplicity field per end, labelled with the end names passed in.
	 */
	private void createGeneralContent(JPanel centerPanel, String nameSource, String nameTarget) {

		getRootPane().registerKeyboardAction(Utils.addEscapeListener(this), KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
				JComponent.WHEN_IN_FOCUSED_WINDOW);
		centerPanel.setLayout(new MigLayout("wrap 2", "[][fill, grow]"));

		/**
		 * Multiplizitäten
		 */

		sourceMultiplicity = new JTextField();
		// Each field gets its own document and verifier instance, so the two fields do not share
		// text or checking state.
		sourceMultiplicity.setDocument(new MyMultiplicityDocument());
		sourceMultiplicity.setInputVerifier(new MyMultiplicityInputVerifier());
		targetMultiplicity = new JTextField();
		targetMultiplicity.setDocument(new MyMultiplicityDocument());
		targetMultiplicity.setInputVerifier(new MyMultiplicityInputVerifier());

		JLabel multiLabel = new JLabel("Multiplizitäten");
		multiLabel.setFont(multiLabel.getFont().deriveFont(Font.BOLD));

		// With "wrap 2" every two components make a row, so items are added in label/field pairs
		// and the separator fills the cell beside the heading.
		centerPanel.add(multiLabel);
		centerPanel.add(new JSeparator());
		centerPanel.add(new JLabel(nameSource));
		centerPanel.add(sourceMultiplicity);
		centerPanel.add(new JLabel(nameTarget));
		centerPanel.add(targetMultiplicity);

	}

	/**
	 * Table mode shows the constraint's multiplicities read-only, so only the source and target
	 * tables can be changed here.
	 */
	private JComponent createTableContent() throws LoadException {

		this.oldSourceTable = tableEdgeCell.getContainingTable().getName();
		this.oldTargetTable = tableEdgeCell.getTableConstraint().getReferenceTable().getName();
		showAgain = new JCheckBox();

		JPanel centerPanel = new JPanel();

		createGeneralContent(centerPanel, tableEdgeCell.getContainingTable().getName(),
				tableEdgeCell.getTableConstraint().getReferenceTable().getName());

		// Multiplizitäten werden gesetzt
		sourceMultiplicity.setText(tableEdgeCell.getTableConstraint().getSourceMultiplicity());
		targetMultiplicity.setText(tableEdgeCell.getTableConstraint().getTargetMultiplicity());
		sourceMultiplicity.setEditable(false);
		targetMultiplicity.setEditable(false);

		JLabel header2 = new JLabel("Quell- und Zieltabelle ändern");
		header2.setFont(header2.getFont().deriveFont(Font.BOLD));

		/**
		 * Quell- und Ziel Tabellen werden gesetzt
		 */

		source = new JComboBox<String>();
		target = new JComboBox<String>();

		// The empty entry stays selected if a preselected name is not in the list, since a
		// non-editable JComboBox ignores setSelectedItem for unknown items.
		source.addItem("");
		target.addItem("");
		// Both boxes list every table the object manager returns, in that order.
		for (Table tabelle : ProgramConstants.getOBJECTMANAGER().getTables()) {
			source.addItem(tabelle.getName());
		}
		for (Table tabelle : ProgramConstants.getOBJECTMANAGER().getTables()) {
			target.addItem(tabelle.getName());
		}

		// Preselecting the current ends makes an unchanged OK compare equal to the remembered
		// names.
		source.setSelectedItem(tableEdgeCell.getContainingTable().getName());
		target.setSelectedItem(tableEdgeCell.getTableConstraint().getReferenceTable().getName());

		centerPanel.add(header2);
		centerPanel.add(new JSeparator());
		centerPanel.add(new JLabel("Quelle"));
		centerPanel.add(source);
		centerPanel.add(new JLabel("Ziel"));
		centerPanel.add(target);

		addButtons(centerPanel);

		return centerPanel;

	}

	/**
	 * Class mode lets the user edit multiplicities, both ends and the associative class.
	 */
	private JPanel createClassContent() throws LoadException {

		oldSourceClass = classEdgeCell.getClassRelation().getSource().getName();
		oldTargetClass = classEdgeCell.getClassRelation().getTarget().getName();

		JPanel centerPanel = new JPanel();

		createGeneralContent(centerPanel, classEdgeCell.getClassRelation().getSource().getName(),
				classEdgeCell.getClassRelation().getTarget().getName());

		// A composition always has target multiplicity "1"; the stored value is not shown in that
		// case.
		if (callForComposition) {
			targetMultiplicity.setText("1");
			targetMultiplicity.setEnabled(false);
		} else {
			targetMultiplicity.setText(classEdgeCell.getClassRelation().getTargetMultiplicity());
		}
		sourceMultiplicity.setText(classEdgeCell.getClassRelation().getSourceMultiplicity());

		JLabel header2 = new JLabel("Quell- und Zieltabelle");
		header2.setFont(header2.getFont().deriveFont(Font.BOLD));
		assoClass = new JComboBox<String>();
		source = new JComboBox<String>();
		target = new JComboBox<String>();

		source.addItem("");
		target.addItem("");
		assoClass.addItem("");

		for (Classs klasse : ProgramConstants.getOBJECTMANAGER().getClasses()) {
			source.addItem(klasse.getName());
		}
		for (Classs klasse : ProgramConstants.getOBJECTMANAGER().getClasses()) {
			target.addItem(klasse.getName());
		}
		source.setSelectedItem(classEdgeCell.getClassRelation().getSource().getName());
		target.setSelectedItem(classEdgeCell.getClassRelation().getTarget().getName());
		// Alle möglichen assoziativen Klassen werden hinzugefügt
		for (Classs klasse : ProgramConstants.getOBJECTMANAGER().getClasses()) {
			if (!klasse.getName().equals(target.getSelectedItem().toString())
					&& !klasse.getName().equals(source.getSelectedItem().toString())) {
				assoClass.addItem(klasse.getName());
			}
		}
		// If the stored associative class is one of the ends it is not in the list, so "" stays
		// selected.
		if (classEdgeCell.getClassRelation().getAssociativeClass() != null) {

			assoClass.setSelectedItem(classEdgeCell.getClassRelation().getAssociativeClass().getName());
		}

		// The listeners are attached only after the initial selections, so building the dialog
		// does not fire them.
		source.addItemListener(new ComboBoxItemListener(assoClass, source, target));
		target.addItemListener(new ComboBoxItemListener(assoClass, source, target));

		centerPanel.add(header2);
		centerPanel.add(new JSeparator());
		centerPanel.add(new JLabel("Quelle"));
		centerPanel.add(source);
		centerPanel.add(new JLabel("Ziel"));
		centerPanel.add(target);
		centerPanel.add(new JLabel("Assoziative Klasse"));
		centerPanel.add(assoClass);

		addButtons(centerPanel);

		return centerPanel;
	}

	/**
	 * Chooses other ends in the Quelle and Ziel boxes, as after dropping an edge end onto another
	 * object. A name the box does not hold leaves that box as it is.
	 */
	public void selectEnds(String sourceName, String targetName) {
		// In class mode these selections notify the item listeners attached while building the
		// content.
		source.setSelectedItem(sourceName);
		target.setSelectedItem(targetName);
	}

	private boolean fieldsEmpty() {

		if (sourceMultiplicity.getText().isEmpty() || targetMultiplicity.getText().isEmpty())
			return true;
		else
			return false;

	}

	/**
	 * Moves the constraint onto the newly selected target table, and into the selected source
	 * table as well. The old constraint is removed only as the last step, so an exception before
	 * that leaves it in place; the error is then shown, what was made so far is removed again and
	 * false is returned.
	 */
	private boolean alterTableConstrains() {
		// Declared outside the try so the catch can hand whatever was already created to
		// showFailure; null means it was not created.
		TableConstraint newTableConstraint = null;
		Table newTable = null;
		Table newTarget = null;
		Column newKeyColumn = null;
		try {
			// Zieltabelle muss immer einen PK haben, sonst wird einer angelegt
			boolean found = false;
			// A missing table aborts through the catch before anything has been created.
			newTarget = ProgramConstants.getOBJECTMANAGER()
					.getTable(target.getSelectedItem().toString());
			if (newTarget == null)
				throw new DefinitionException("Es wurde keine Zieltabelle übergeben.");
			// The target needs a primary key: a flagged column (if there are several, the last one
			// found is used), else the columns of a PRIMARY_KEY constraint. If there is neither, or
			// the table has no columns at all, a column "<name>OID" of type INTEGER is created;
			// table "Kunde" gets "KundeOID".
			List<Column> keyColumns = new ArrayList<Column>();
			if (newTarget.getColumns().size() > 0) {
				for (Column c : newTarget.getColumns()) {
					if (c.isPrimaryKey()) {
						found = true;
						pkColumn = c;
					}
				}
				// Consulted only when no flagged column exists; with several PRIMARY_KEY
				// constraints the columns of the last one are kept.
				for (TableConstraint c : newTarget.getTableConstraints()) {
					if (!found && c.getType() == TableConstraintTypes.PRIMARY_KEY) {
						keyColumns = c.getColumns();
					}
				}
				if (!found && keyColumns.isEmpty()) {
					// newKeyColumn records the created column so that showFailure can remove it
					// again.
					pkColumn = newKeyColumn = newTarget.createColumn(newTarget.getName() + "OID");
					pkColumn.alterType("INTEGER");
					pkColumn.alterIsPrimaryKey(true);
				}
			} else {
				pkColumn = newKeyColumn = newTarget.createColumn(newTarget.getName() + "OID");
				pkColumn.alterType("INTEGER");
				pkColumn.alterIsPrimaryKey(true);
			}
			// If no constraint supplied key columns, the flagged or created column becomes the
			// single key.
			if (keyColumns.isEmpty()) {
				keyColumns.add(pkColumn);
			}
			TableConstraint oldConstraint = tableEdgeCell.getTableConstraint();
			Table oldContainingTable = tableEdgeCell.getContainingTable();
			newTable = ProgramConstants.getOBJECTMANAGER()
					.getTable(source.getSelectedItem().toString());
			if (newTable == null)
				throw new DefinitionException("Es wurde keine Quelltabelle übergeben.");

			// The copy keeps the old type, name, multiplicities and ON DELETE/UPDATE rules but
			// points at the new target.
			newTableConstraint = newTable.createTableConstraint(oldConstraint.getType());
			newTableConstraint.alterConstraintName(oldConstraint.getConstraintName());
			newTableConstraint.alterForeignKeyTable(newTarget);

			if (oldConstraint.getSourceMultiplicity() != null) {
				newTableConstraint.alterSourceMultiplicity(oldConstraint.getSourceMultiplicity());
			}

			if (oldConstraint.getTargetMultiplicity() != null) {
				newTableConstraint.alterTargetMultiplicity(oldConstraint.getTargetMultiplicity());
			}
			
			

			// Foreign-key columns missing from the source table (by name) are created there with
			// the same type, default, check, NOT NULL and UNIQUE settings.
			int i = 0;
			// With more foreign-key columns than key columns the index wraps: key (a, b) and
			// foreign-key columns x, y, z give x to a, y to b, z to a.
			for (ForeignKeyColumnReference reference : oldConstraint.getReferenceColumns()) {
				Column newColumn = newTable.getColumn(reference.getFromColumn().getName());
				if (newColumn == null) {
					newColumn = newTable.createColumn(reference.getFromColumn().getName());
					newColumn
							.alterCheckConstraint(reference.getFromColumn().getCheckConstraint());
					newColumn.alterDefaultValue(reference.getFromColumn().getDefaultValue());
					newColumn.alterIsNotNull(reference.getFromColumn().isNotNull());
					newColumn.alterIsUnique(reference.getFromColumn().isUnique());
					newColumn.alterType(reference.getFromColumn().getType());
				}

				// The i-th foreign-key column references the key column at the same place in the
				// target's key, so with a single key column every foreign-key column references it.
				newTableConstraint.addReferenceColumn(newColumn,
						keyColumns.get(i++ % keyColumns.size()));
			}
			newTableConstraint.alterOnDeleteConstraint(oldConstraint.getOnDeleteConstraint());
			newTableConstraint.alterOnUpdateConstraint(oldConstraint.getOnUpdateConstraint());

			oldContainingTable.removeTableConstraint(oldConstraint);
			return true;
		} catch (PersistenceException | DefinitionException | LoadException
				| AlreadyDefinedException | NotAForeignKeyException | RemoveException e) {
			showFailure(e, newTable, newTableConstraint, newTarget, newKeyColumn);
			return false;
		}
	}

	/**
	 * Shows why changing the foreign key failed, and removes what the change had made so far: the
	 * new constraint and a key column created in the target. The old constraint is still in place.
	 */
	private void showFailure(Exception e, Table table, TableConstraint constraint, Table keyTable, Column keyColumn) {
		// table is used only when constraint is non-null, and a constraint exists only if its
		// table was found; the same holds for keyTable and keyColumn.
		e.printStackTrace();
		try {
			if (constraint != null) {
				table.removeTableConstraint(constraint);
			}
			if (keyColumn != null) {
				keyTable.removeColumn(keyColumn);
			}
		} catch (RemoveException | DefinitionException | NotAForeignKeyException ex) {
			ex.printStackTrace();
		}
		JOptionPane.showMessageDialog(this, e.getMessage(), "Fehler beim Speichern der Relation",
				JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * Appends the upper bound, then the lower: "1..5" adds 5 then 1, and "3" adds 3 then 0. A part
	 * that is not a number, such as "*", makes Integer.parseInt throw NumberFormatException.
	 */
	private void analyzeMulti(String multi, List<Integer> fkQuantity) {
		if (multi.contains("..")) {
			int startIndex = multi.indexOf('.');
			int firstMultiplicity = Integer.parseInt(multi.substring(0, startIndex));
			// indexOf finds the first dot, so skipping two characters lands after "..".
			int secondMultiplicity = Integer.parseInt(multi.substring(startIndex + 2));

			fkQuantity.add(secondMultiplicity);
			fkQuantity.add(firstMultiplicity);
		} else {
			fkQuantity.add(Integer.parseInt(multi));
			fkQuantity.add(0);
		}

	}

	/**
	 * Adds OK and Cancel in one row spanning both columns; the ok/cancel tags let MigLayout order
	 * them for the platform, and the sizegroup gives them equal width.
	 */
	private void addButtons(JPanel centerPanel) {
		JButton okButton = new JButton("OK");
		JButton cancelButton = new JButton("Abbrechen");
		centerPanel.add(okButton, "tag ok, span, split 2, sizegroup bttn");
		centerPanel.add(cancelButton, "tag cancel, sizegroup bttn");

		/*
		 * Buttonaktionen
		 */

		// ok
		okButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				/**
				 * Tabellencase
				 */
				if (table) {

					// getSelectedItem returns an Object, and equals against the remembered String
					// compares the names.
					if (!source.getSelectedItem().equals(oldSourceTable)
							|| !target.getSelectedItem().equals(oldTargetTable)) {

						boolean sourceHasChanged = false;
						boolean targetHasChanged = false;

						if (!source.getSelectedItem().equals(oldSourceTable)) {
							sourceHasChanged = true;
						}
						if (!target.getSelectedItem().equals(oldTargetTable)) {
							targetHasChanged = true;
						}

						// Nur die Quelle hat sich geändert: der Constraint wird
						// in die neue Quelltabelle übernommen und der alte gelöscht
						if (sourceHasChanged && !targetHasChanged) {
							TableConstraint newTableConstraint = null;
							Table newTable = null;
							try {
								TableConstraint oldConstraint = tableEdgeCell
										.getTableConstraint();
								Table oldContainingTable = tableEdgeCell.getContainingTable();
								newTable = ProgramConstants.getOBJECTMANAGER()
										.getTable(source.getSelectedItem().toString());
								if (newTable == null)
									throw new DefinitionException("Es wurde keine Quelltabelle übergeben.");

								newTableConstraint = newTable
										.createTableConstraint(oldConstraint.getType());
								newTableConstraint
										.alterConstraintName(oldConstraint.getConstraintName());
								newTableConstraint
										.alterForeignKeyTable(oldConstraint.getReferenceTable());

								if (oldConstraint.getSourceMultiplicity() != null) {
									newTableConstraint
											.alterSourceMultiplicity(
													oldConstraint.getSourceMultiplicity());
								}

								if (oldConstraint.getTargetMultiplicity() != null) {
									newTableConstraint
											.alterTargetMultiplicity(
													oldConstraint.getTargetMultiplicity());
								}

								// The target table is unchanged here, so each copied column keeps
								// its old referenced column.
								for (ForeignKeyColumnReference reference : oldConstraint
										.getReferenceColumns()) {
									Column newColumn;
									try {
										// If the new source table already has a column of that
										// name, that column is used and gets the attributes.
										newColumn = newTable.createColumn(
												reference.getFromColumn().getName());
									} catch (AlreadyDefinedException ex) {
										newColumn = newTable.getColumn(
												reference.getFromColumn().getName());
									}
									newColumn.alterCheckConstraint(
											reference.getFromColumn().getCheckConstraint());
									newColumn.alterDefaultValue(
											reference.getFromColumn().getDefaultValue());
									newColumn.alterIsNotNull(reference.getFromColumn().isNotNull());
									newColumn.alterIsUnique(reference.getFromColumn().isUnique());
									newColumn.alterType(reference.getFromColumn().getType());
									newTableConstraint.addReferenceColumn(newColumn,
											reference.getToColumn());
								}
								newTableConstraint
										.alterOnDeleteConstraint(oldConstraint.getOnDeleteConstraint());
								newTableConstraint
										.alterOnUpdateConstraint(oldConstraint.getOnUpdateConstraint());

								oldContainingTable.removeTableConstraint(oldConstraint);
							} catch (RemoveException | PersistenceException
									| AlreadyDefinedException | DefinitionException
									| NotAForeignKeyException | LoadException e1) {
								// The dialog stays open after a failure.
								showFailure(e1, newTable, newTableConstraint, null, null);
								return;
							}

						} else {
							// Ziel (und ggf. Quelle) geändert: Constraint wird
							// auf die neue Zieltabelle umgelegt
							if (targetHasChanged && !alterTableConstrains()) {
								return;
							}

						}

						// Repainting happens only when an end changed and the move succeeded.
						Controller.repaint();
					}

					// Hides rather than disposes; an OK with unchanged ends also closes the dialog
					// this way.
					setVisible(false);
				}

				/**
				 * Klassencase
				 */
				else if (!table) {

					try {
						ClassRelation classRelation = classEdgeCell.getClassRelation();

						// Wenn die gesetzten Namen mit der Cell-Property
						// passen, wird keine neue Verbindung angelegt
						if (oldSourceClass.equals(source.getSelectedItem().toString())
								&& oldTargetClass.equals(target.getSelectedItem().toString())) {
							// Multiplizitäten und assoziative Klasse aktualisieren
							classRelation.alterSourceMultiplicity(sourceMultiplicity.getText());
							classRelation.alterTargetMultiplicity(targetMultiplicity.getText());
							// The empty entry means no associative class, so the reference is
							// cleared with null.
							if (!assoClass.getSelectedItem().equals("")) {
								classRelation.alterAssociativeClass(ProgramConstants
										.getOBJECTMANAGER()
										.getClass(assoClass.getSelectedItem().toString()));
							} else {
								classRelation.alterAssociativeClass(null);
							}
						} else {
							// Ansonsten wird eine neue Verbindung angelegt und
							// erst danach die alte Relation gelöscht
							Classs newClass = ProgramConstants.getOBJECTMANAGER()
									.getClass(source.getSelectedItem().toString());
							if (newClass == null)
								throw new DefinitionException("Es wurde keine Quelle übergeben.");
							ClassRelation newRelation = newClass.createRelation(
									ProgramConstants.getOBJECTMANAGER()
											.getClass(target.getSelectedItem().toString()),
									sourceMultiplicity.getText(), targetMultiplicity.getText());
							// The relation type is copied from the old relation, while the
							// multiplicities come from the fields.
							newRelation.alterRelationType(classRelation.getRelationType());
							if (!assoClass.getSelectedItem().equals("")) {
								newRelation.alterAssociativeClass(ProgramConstants
										.getOBJECTMANAGER()
										.getClass(assoClass.getSelectedItem().toString()));
							}
							// The old relation is removed from its class only after the new one
							// exists, so a failure before this leaves it in place.
							classEdgeCell.getContainingClass().removeRelation(classRelation);

						}
						Controller.repaint();
						// The dialog closes only on success. After an exception the error is shown
						// and it stays open.
						dispose();

					} catch (DefinitionException | LoadException | RemoveException
							| PersistenceException e1) {
						// Errors are printed and shown in a message box owned by this dialog.
						e1.printStackTrace();
						JOptionPane.showMessageDialog(RelationDialog.this, e1.getMessage(),
								"Fehler beim Speichern der Relation", JOptionPane.ERROR_MESSAGE);
					}

				}

			}

		});

		// cancel
		cancelButton.addActionListener(new ActionListener() {
			// Cancel disposes the dialog without touching the constraint or relation.
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});

		okButton.setDefaultCapable(true);
	}

}
