/*
 * Shows a modal dialog that edits the foreign key of a single column: the referenced table, the
 * referenced column and the on-update and on-delete actions. The constructor preselects these
 * values from the given constraint. Choosing a table rebuilds the column list. OK either rejects
 * the input, offers to make the referenced column a primary key and then clicks itself again,
 * removes the constraint when both selections are empty, or rewrites the constraint with one
 * column pair. Cancel and the window close button both go through windowClosing. There a
 * constraint marked as new is removed before the table refreshes and the dialog is disposed.
 */
package dialog;

import api.dbo.Column;
import api.dbo.ForeignKeyColumnReference;
import api.dbo.ForeignKeyConstraints;
import api.dbo.LoadException;
import api.dbo.Table;
import api.dbo.TableConstraint;
import api.dbo.TableConstraintTypes;
import api.exceptions.AlreadyDefinedException;
import api.exceptions.DefinitionException;
import api.exceptions.NotAForeignKeyException;
import api.exceptions.PersistenceException;
import api.exceptions.RemoveException;
import api.impl.ProjectManagerInstance;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;

import miscellaneous.ProgramConstants;

import models.combobox.DicoColumnComboBoxModel;
import models.combobox.DicoForeignKeyConstraintComboBox;
import models.combobox.DicoTableComboBoxModel;
import models.table.DicoTable;

import net.miginfocom.swing.MigLayout;

public class EditForeignKeyDialog extends JDialog {

	private static final long				serialVersionUID	= 4532686177634576197L;
	private final JTable						jTable;
	private final Table							table;
	private final TableConstraint				fkConstraint;
	/**
	 * True when the constraint was created just for this dialog; windowClosing then removes it, so
	 * a cancelled new foreign key leaves nothing behind.
	 */
	private boolean								newFlag;
	private Column								column;
	private JLabel									referenceColumnLabel;
	private JButton									cancelButton;
	private JComboBox<Column>					referenceColumnComboBox;
	private JComboBox<ForeignKeyConstraints>	onDeleteComboBox;
	private JLabel									onDeleteLabel;
	private JComboBox<ForeignKeyConstraints>	onUpdateComboBox;
	private JLabel									onUpdateLabel;
	private JComboBox<Table>					referenceTableComboBox;
	private JLabel									referenceTableLabel;
	private JButton									saveButton;

	public EditForeignKeyDialog(JDialog parent, JTable jTable, Table table, Column column, TableConstraint tableConstraint, boolean newFlag) {
		super(parent, "Fremdschlüssel bearbeiten", true);

		this.jTable = jTable;
		this.table = table;
		this.column = column;
		this.fkConstraint = tableConstraint;
		this.newFlag = newFlag;
		this.initComponents();
		this.setResizable(false);

		// If this changes the selection, the item listener replaces the column model with the
		// columns of that table. The column can only be preselected after that, which sets the
		// order of these steps.
		this.referenceTableComboBox.setSelectedItem(tableConstraint.getReferenceTable());

		try {
			// Every reference is checked, so if several pairs start at this column, the last one
			// decides the preselected column.
			for (ForeignKeyColumnReference fkcr : tableConstraint.getReferenceColumns()) {
				if (fkcr.getFromColumn().equals(column)) {
					this.referenceColumnComboBox.setSelectedItem(fkcr.getToColumn());
				}
			}
		}
		catch (LoadException e) {
			// On a load failure the stack trace is printed and the column simply stays unselected.
			e.printStackTrace();
		}

		this.onDeleteComboBox.setSelectedItem(tableConstraint.getOnDeleteConstraint());
		this.onUpdateComboBox.setSelectedItem(tableConstraint.getOnUpdateConstraint());

		this.saveButton.setToolTipText("Speichern");
		this.cancelButton.setToolTipText("Abbrechen");

		this.pack();
		// Widens the packed dialog by 150 pixels so the combo boxes have room.
		this.setSize(this.getWidth() + 150, this.getHeight());
		this.setLocationRelativeTo(parent);
	}

	private void initComponents() {
		this.referenceTableLabel = new JLabel();
		this.referenceColumnLabel = new JLabel();
		this.onUpdateLabel = new JLabel();
		this.onDeleteLabel = new JLabel();
		this.referenceTableComboBox = new JComboBox<>();
		this.onUpdateComboBox = new JComboBox<>();
		this.onDeleteComboBox = new JComboBox<>();
		this.saveButton = new JButton("OK");
		this.cancelButton = new JButton("Abbrechen");
		this.referenceColumnComboBox = new JComboBox<>();
		// The table combo box still has its empty default model here, so this first column model
		// is built for a null table; the item listener replaces it later.
		this.referenceColumnComboBox.setModel(new DicoColumnComboBoxModel((Table) this.referenceTableComboBox.getSelectedItem()));

		this.referenceTableLabel.setText("Referenzierte Tabelle*");
		this.referenceColumnLabel.setText("Spalte*");
		this.onUpdateLabel.setText("on update");
		this.onDeleteLabel.setText("on delete");

		this.referenceTableComboBox.addItemListener(new ItemListener() {

			public void itemStateChanged(ItemEvent e) {

				// A fresh model is built on every event. A DESELECTED event installs an empty
				// model, and the SELECTED event that follows fills it. The leading null entry lets
				// the user clear the column.
				JComboBox<Column> comboBox = new JComboBox<>();

				if (e.getStateChange() == ItemEvent.SELECTED) {
					comboBox.addItem(null);
					try {
						// The table is looked up again by its toString name instead of using the
						// selected item directly.
						for (Column column : ProgramConstants.OBJECTMANAGER.getTable(e.getItem().toString()).getColumns()) {
							comboBox.addItem(column);
						}
					}
					catch (LoadException e1) {
						e1.printStackTrace();
					}
				}

				EditForeignKeyDialog.this.referenceColumnComboBox.setModel(comboBox.getModel());
			}
		});

		try {
			this.referenceTableComboBox.setModel(new DicoTableComboBoxModel(ProjectManagerInstance.getInstance().getObjectManager().getTables()));
		}
		catch (LoadException e) {
			Logger.getLogger(this.getName()).log(Level.SEVERE, null, e);
			JOptionPane.showMessageDialog(this, e.getMessage(), "Fehler beim laden der Tabellen", JOptionPane.ERROR_MESSAGE);
		}

		this.cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Sending a WINDOW_CLOSING event runs the same cleanup as closing the window,
				// including removing a new constraint.
				EditForeignKeyDialog.this.processWindowEvent(new WindowEvent(EditForeignKeyDialog.this, WindowEvent.WINDOW_CLOSING));
			}
		});
		this.saveButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {

				// A table without a column is rejected, and the dialog stays open for correction.
				if (EditForeignKeyDialog.this.referenceTableComboBox.getSelectedItem() != null && EditForeignKeyDialog.this.referenceColumnComboBox.getSelectedItem() == null) {
					JOptionPane.showMessageDialog(EditForeignKeyDialog.this.getParent(), "Bitte wählen Sie die referenzierte Spalte aus.", "Fehlende Pflichteingabe", JOptionPane.ERROR_MESSAGE);
				}
				else if (EditForeignKeyDialog.this.referenceTableComboBox.getSelectedItem() == null && EditForeignKeyDialog.this.referenceColumnComboBox.getSelectedItem() == null) {
					// Clearing both selections deletes the foreign key. If removal fails, only the
					// stack trace is printed and the dialog stays open.
					try {
						EditForeignKeyDialog.this.table.removeTableConstraint(EditForeignKeyDialog.this.fkConstraint);
						((DicoTable) EditForeignKeyDialog.this.jTable).updateModel();
						EditForeignKeyDialog.this.dispose();
					}
					catch (RemoveException e) {
						e.printStackTrace();
					}
				}
				else {
					boolean primaryAsTableConstraint = false;
					boolean isCombined = false;
					try {
						// Prüft, ob die referenzierte Spalte Teil eines PK-Tabellenconstraints ist
						for (TableConstraint tc : ((Table) EditForeignKeyDialog.this.referenceTableComboBox.getSelectedItem()).getTableConstraints()) {
							// isCombined is true when the primary key that holds the column spans
							// more than one column. For example, a key over (a, b) referencing a
							// leads to the composite key error below.
							if (tc.getType() == TableConstraintTypes.PRIMARY_KEY && tc.getColumns().contains(EditForeignKeyDialog.this.referenceColumnComboBox.getSelectedItem())) {
								primaryAsTableConstraint = true;
								isCombined = tc.getColumns().size() > 1;
							}
						}
					}
					catch (LoadException | AlreadyDefinedException | DefinitionException | PersistenceException | NotAForeignKeyException e1) {
						e1.printStackTrace();
					}
					// Reached when neither a primary key table constraint nor the column's own
					// primary key flag covers the selected column.
					if (!primaryAsTableConstraint && !((Column) EditForeignKeyDialog.this.referenceColumnComboBox.getSelectedItem()).isPrimaryKey()) {
						int option = JOptionPane.showOptionDialog(EditForeignKeyDialog.this.getParent(), "Die referenzierte Spalte muss Primärschlüsselspalte sein.\nSoll die Primärschlüsseleigenschaft der Spalte gesetzt werden?", "Referenzierte Spalte kein PK", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, null, "No");
						try {
							// Falls gewünscht, wird die Spalte als PK gesetzt und
							// anschließend die Methode erneut aufgerufen (was dann dank der
							// Setzung des PK funktionieren sollte)
							if (option == JOptionPane.YES_OPTION) {
								((Column) EditForeignKeyDialog.this.referenceColumnComboBox.getSelectedItem()).alterIsPrimaryKey(true);
								// The programmatic click runs this whole handler again. With the
								// flag now set, the column should pass the check. Answering No
								// does nothing and the dialog stays open.
								saveButton.doClick();
							}
						}
						catch (PersistenceException | AlreadyDefinedException | DefinitionException e) {
							JOptionPane.showMessageDialog(EditForeignKeyDialog.this.getParent(), e.getMessage(), "", JOptionPane.ERROR_MESSAGE);
						}
					}
					else if (isCombined) {
						JOptionPane.showMessageDialog(EditForeignKeyDialog.this.getParent(), "Die referenzierte Spalte darf nicht Teil eines zusammengesetzten Schlüssels sein.", "Referenzierte Spalte Teil eines zusammengesetzten Schlüssels", JOptionPane.ERROR_MESSAGE);
					}
					else {
						try {
							// Löscht den Fremdschlüssel, wenn die referenzierte Tabelle auf null gesetzt wurde
							if (EditForeignKeyDialog.this.referenceTableComboBox.getSelectedItem() == null) {
								EditForeignKeyDialog.this.table.removeTableConstraint(EditForeignKeyDialog.this.fkConstraint);
							}
							else {
								EditForeignKeyDialog.this.fkConstraint.alterForeignKeyTable(ProgramConstants.OBJECTMANAGER.getTable(EditForeignKeyDialog.this.referenceTableComboBox.getSelectedItem().toString()));
								// Drops every existing column pair, so after the add below the
								// constraint holds exactly the one pair chosen here.
								for (ForeignKeyColumnReference rc : EditForeignKeyDialog.this.fkConstraint.getReferenceColumns()) {
									EditForeignKeyDialog.this.fkConstraint.removeReferenceColumn(rc.getFromColumn(), rc.getToColumn());
								}
								EditForeignKeyDialog.this.fkConstraint.addReferenceColumn(EditForeignKeyDialog.this.column, ProgramConstants.OBJECTMANAGER.getTable(EditForeignKeyDialog.this.referenceTableComboBox.getSelectedItem().toString()).getColumn(EditForeignKeyDialog.this.referenceColumnComboBox.getSelectedItem().toString()));
								// Marks the constraint as a column constraint, matching the single
								// pair just added.
								EditForeignKeyDialog.this.fkConstraint.alterIsColumnConstraint(true);
								EditForeignKeyDialog.this.fkConstraint.alterOnUpdateConstraint((ForeignKeyConstraints) EditForeignKeyDialog.this.onUpdateComboBox.getSelectedItem());
								EditForeignKeyDialog.this.fkConstraint.alterOnDeleteConstraint((ForeignKeyConstraints) EditForeignKeyDialog.this.onDeleteComboBox.getSelectedItem());
							}
						}
						catch (PersistenceException | DefinitionException | LoadException | AlreadyDefinedException | NotAForeignKeyException | RemoveException e) {
							// The error is shown and the dialog stays open. Alterations made
							// before the failure stay applied.
							Logger.getLogger(EditForeignKeyDialog.this.getName()).log(Level.SEVERE, null, e);
							JOptionPane.showMessageDialog(EditForeignKeyDialog.this, e.getMessage(), "Fehler beim Speichern der Tabelleneigenschaft", JOptionPane.ERROR_MESSAGE);
							return;
						}
						((DicoTable) EditForeignKeyDialog.this.jTable).updateModel();
						EditForeignKeyDialog.this.dispose();
					}
				}
			}
		});

		this.onUpdateComboBox.setModel(new DicoForeignKeyConstraintComboBox());
		this.onDeleteComboBox.setModel(new DicoForeignKeyConstraintComboBox());

		this.setLayout(new MigLayout("wrap 2", "[][fill, grow]"));

		this.add(this.referenceTableLabel);
		this.add(this.referenceTableComboBox);
		this.add(this.referenceColumnLabel);
		this.add(this.referenceColumnComboBox);
		this.add(this.onUpdateLabel);
		this.add(this.onUpdateComboBox);
		this.add(this.onDeleteLabel);
		this.add(this.onDeleteComboBox);
		this.add(this.saveButton, "tag ok, span, split 2, sizegroup bttn");
		this.add(this.cancelButton, "tag cancel, sizegroup bttn");

		this.addWindowListener(new WindowAdapter() {

			public void windowClosing(WindowEvent windowEvent) {

				// A constraint that existed before is kept on close. Only one created for this
				// dialog is removed.
				if (EditForeignKeyDialog.this.newFlag) {
					try {
						EditForeignKeyDialog.this.table.removeTableConstraint(EditForeignKeyDialog.this.fkConstraint);
					}
					catch (RemoveException e) {
						Logger.getLogger(EditForeignKeyDialog.this.getName()).log(Level.SEVERE, null, e);
						JOptionPane.showMessageDialog(EditForeignKeyDialog.this, e.getMessage(), "Fehler beim Löschen der Tabelleneigenschaft", JOptionPane.ERROR_MESSAGE);
					}
				}

				((DicoTable) EditForeignKeyDialog.this.jTable).updateModel();
				EditForeignKeyDialog.this.dispose();
			}

		});

		// The constructor packs again after preselection and then widens the result.
		this.pack();
	}

}
