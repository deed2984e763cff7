/*
 * Modal dialog for editing one foreign-key table constraint: it shows one row per column of the
 * owning table, each with a dropdown of columns from the chosen reference table, plus a constraint
 * name and on update/on delete choices. The constructor builds the widgets first and then loads
 * the constraint's stored values into them. Changing the reference table re-points every row's
 * dropdown at that table. Saving requires the chosen target columns to form a primary key of the
 * reference table, then writes the table, column pairs, name and rules back to the constraint and
 * refreshes the owning JTable. Cancelling or closing removes the constraint when none of its
 * stored pairs matched a row at open time.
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

import components.DicoTextField;
import components.ForeignKeyReferenceLine;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import models.combobox.DicoColumnComboBoxModel;
import models.combobox.DicoForeignKeyConstraintComboBox;
import models.combobox.DicoTableComboBoxModel;
import models.table.DicoTable;

import net.miginfocom.swing.MigLayout;

public class EditForeignKeyReferenceDialog extends javax.swing.JDialog {

	private static final long serialVersionUID = -9018096043667155935L;
	private final JTable jTable;
	private final Table table;
	private final TableConstraint tableConstraint;
	/**
	 * One row per column of the edited table, filled once by buildReferencePanel; being a HashSet,
	 * its iteration order in the save checks is unspecified.
	 */
	private final Set<ForeignKeyReferenceLine> lines = new HashSet<ForeignKeyReferenceLine>();
	/**
	 * Number of stored reference pairs that matched a row when the dialog opened; the closing
	 * handler removes the constraint when this stays 0.
	 */
	private int selected;

    /**
     * The dialog is modal, so the caller blocks until it is hidden. The stored values can only be
     * applied after initComponents, which creates the widgets and the rows they go into.
     */
    public EditForeignKeyReferenceDialog(JDialog parent, JTable jTable, Table table, TableConstraint tableConstraint) {
        super(parent, "Fremdschlüssel bearbeiten", true);
        this.jTable = jTable;
        this.table = table;
        this.tableConstraint = tableConstraint;
        this.selected = 0;
        initComponents();

        this.constraintNameTextField.setText(tableConstraint.getConstraintName());
        // Selecting the stored table fires the reference-table listener, so every row's dropdown
        // is loaded with that table's columns before the matching loop below picks targets from
        // them.
        this.referenceTableComboBox.setSelectedItem(tableConstraint.getReferenceTable());
        try {
			List<ForeignKeyColumnReference> references = tableConstraint.getReferenceColumns();
	        // Rows and stored pairs are matched by source column name, so a row with no stored
	        // pair keeps an empty selection.
	        for(ForeignKeyReferenceLine line : lines) {
	        	for(ForeignKeyColumnReference ref : references) {
	        		if(line.getColumn().getName().equals(ref.getFromColumn().getName())) {
	        			line.getjComboBox1().setSelectedItem(ref.getToColumn());
	        			selected++;
	        		}
	        	}
	        }
		} catch (LoadException e) {
			e.printStackTrace();
		}
        this.onDeleteComboBox.setSelectedItem(tableConstraint.getOnDeleteConstraint());
        this.onUpdateComboBox.setSelectedItem(tableConstraint.getOnUpdateConstraint());

        saveButton.setToolTipText("Speichern");
        cancelButton.setToolTipText("Abbrechen");
        pack();
    	setLocationRelativeTo(parent);
    }

    /**
     * Builds the scrollable body with one ForeignKeyReferenceLine per column of the owning table,
     * stacked vertically. Each row is also kept in lines so the listeners can reach it. If loading
     * the columns fails, the panel holds whatever rows were built before the failure.
     */
    private JPanel buildReferencePanel() {
    	JPanel pan = new JPanel();
    	pan.setLayout(new BoxLayout(pan, BoxLayout.PAGE_AXIS));

    	try {
			for(Column column : table.getColumns()) {
				// Runs during initComponents before the table combo box gets its model, so the
				// selected item passed here is whatever the still-empty default model reports; the
				// real table arrives later through the listener.
				ForeignKeyReferenceLine l = new ForeignKeyReferenceLine(column, (Table) this.referenceTableComboBox.getSelectedItem());
				pan.add(l);
				lines.add(l);
			}
		} catch (LoadException e) {
			e.printStackTrace();
		}
		return pan;
    }

    private void initComponents() {

        constraintNameLabel = new javax.swing.JLabel();
        referenceTableLabel = new javax.swing.JLabel();
        columnsLabel = new javax.swing.JLabel();
        onUpdateLabel = new javax.swing.JLabel();
        onDeleteLabel = new javax.swing.JLabel();
        constraintNameTextField = new DicoTextField(50);
        referenceTableComboBox = new javax.swing.JComboBox<>();
        onUpdateComboBox = new javax.swing.JComboBox<>();
        onDeleteComboBox = new javax.swing.JComboBox<>();
        saveButton = new javax.swing.JButton("OK");
        cancelButton = new javax.swing.JButton("Abbrechen");
        dropdownColumns = new javax.swing.JComboBox<>();
        dropdownColumns.setModel(new DicoColumnComboBoxModel((Table) referenceTableComboBox.getSelectedItem()));
        // buildReferencePanel reads referenceTableComboBox, so that combo box must exist before
        // this line.
        jScrollPane1 = new JScrollPane(buildReferencePanel());

        constraintNameLabel.setText("Constraintname");

        referenceTableLabel.setText("Referenzierte Tabelle*");

        columnsLabel.setText("Spalten*");

        onUpdateLabel.setText("on update");

        onDeleteLabel.setText("on delete");

        // Registered before setModel and before the constructor selects the stored table, so those
        // later selections already reach every row.
        referenceTableComboBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				for(ForeignKeyReferenceLine l : lines) {
					((DicoColumnComboBoxModel) l.getjComboBox1().getModel()).updateModel((Table) referenceTableComboBox.getSelectedItem());
				}
				// Refreshes the whole dialog tree so the rows' dropdowns show the new column
				// lists.
				SwingUtilities.updateComponentTreeUI(EditForeignKeyReferenceDialog.this);
			}
		});

        try {
			referenceTableComboBox.setModel(new DicoTableComboBoxModel(ProjectManagerInstance.getInstance().getObjectManager().getTables()));
		} catch (LoadException e) {
			Logger.getLogger(getName()).log(Level.SEVERE, null, e);
			JOptionPane.showMessageDialog(this, e.getMessage(), "Fehler beim laden der Tabellen", JOptionPane.ERROR_MESSAGE);
		}

        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
            	// Routing cancel through a WINDOW_CLOSING event makes it take the same path as the
            	// window's close button, including removing an empty constraint.
            	EditForeignKeyReferenceDialog.this.processWindowEvent(new WindowEvent(EditForeignKeyReferenceDialog.this, WindowEvent.WINDOW_CLOSING));
            }
        });

        saveButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
            	// Number of distinct target columns chosen; a target picked on two rows counts
            	// once. For example, rows pointing at a, a and b give 2.
            	int count = 0;
		    	try {
			        ArrayList<Column> columnList = new ArrayList<>();
			        for (ForeignKeyReferenceLine c : lines) {
			            if(c.getjComboBox1().getSelectedItem() != null) {
			                if (!columnList.contains(c.getjComboBox1().getSelectedItem())) {
			                	columnList.add((Column) c.getjComboBox1().getSelectedItem());
			                	count++;
			                }
			            }
			        }
					if (count < 1) {
						JOptionPane.showMessageDialog(EditForeignKeyReferenceDialog.this,
								"Es wurde keine Spalte zur Tabelleneigenschaft hinzugefügt.",
								"Fehler beim speichern der Tabelleneigenschaft",
								JOptionPane.ERROR_MESSAGE);
					} else {
						// Starts true and is ANDed per row, so one row whose target is not a
						// primary-key column makes the whole check fail; rows without a target
						// leave it unchanged.
						boolean isPrimaryKey = true;
						for(ForeignKeyReferenceLine c : lines) {
							boolean primaryAsTableConstraint = false;
							try {
								for(TableConstraint tc : ((Table)referenceTableComboBox.getSelectedItem()).getTableConstraints()) {
									// True only if a PRIMARY_KEY contains this line's target and
									// has exactly count columns.
									if(tc.getType() == TableConstraintTypes.PRIMARY_KEY
											&& tc.getColumns().contains(c.getjComboBox1().getSelectedItem())) {
										primaryAsTableConstraint = (tc.getColumns().size() == count);
									}
								}
							} catch (LoadException | NotAForeignKeyException e) {
								e.printStackTrace();
							}
		            		if(c.getjComboBox1().getSelectedItem() != null) {
		            			// A line passes if its target is in a matching composite primary key
		            			// or is itself a primary key column; all lines must pass.
		            			isPrimaryKey = (primaryAsTableConstraint || ((Column)c.getjComboBox1().getSelectedItem()).isPrimaryKey()) && isPrimaryKey;
		            		}
						}
		            	// With several targets the user only gets an error, because a composite
		            	// key cannot be repaired by flagging a single column.
		            	if(!isPrimaryKey && count > 1) {
		            		JOptionPane.showMessageDialog(EditForeignKeyReferenceDialog.this.getParent(),
		            				"Der zusammengesetzte Fremdschlüssel muss auf einen\n"
		            				+ "zusammengesetzten Primärschlüssel verweisen.",
		            				"Referenzierte Spalten kein zusammengesetzter PK",
		            				JOptionPane.ERROR_MESSAGE);
		            	} else if(!isPrimaryKey && count == 1) {
		            		// With one distinct target, the user may promote that column to a
		            		// primary key; answering Yes makes the save continue below.
		            		int option = JOptionPane.showOptionDialog(EditForeignKeyReferenceDialog.this.getParent(),
		            				"Die referenzierte Spalte muss Primärschlüsselspalte sein.\n"
		            				+ "Soll die Primärschlüsseleigenschaft der Spalte gesetzt werden?",
		            				"Referenzierte Spalte kein PK",
		            				JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE,
		            				null, null, "No");
		            		if(option == JOptionPane.YES_OPTION) {
		            			// columnList holds exactly one entry here, because count equals 1.
		            			columnList.get(0).alterIsPrimaryKey(true);
		            			isPrimaryKey = true;
		            		}
		            	}
		            	if(isPrimaryKey)
		            	{
		            		// Runs only after the primary-key check passes, so a rejected save
		            		// leaves the stored reference table and pairs untouched.
		            		tableConstraint.alterForeignKeyTable((Table)referenceTableComboBox.getSelectedItem());
		            		for (ForeignKeyReferenceLine c : lines)
		            		{
		            			if(c.getjComboBox1().getSelectedItem() != null) {
		            				count++;
		            			}
		            		}
		            		// Lines with a target are added to the constraint, replacing a stored
		            		// pair of the same column. Lines without one are removed, with null
		            		// passed as the target.
		            		for (ForeignKeyReferenceLine c : lines) {
		            			if (c.getjComboBox1().getSelectedItem() != null) {
		            				count++;
		            				tableConstraint.removeReferenceColumn(c.getColumn(), null);
		            				tableConstraint.addReferenceColumn(c.getColumn(), (Column)c.getjComboBox1().getSelectedItem());
		    	                } else {
		    	                	tableConstraint.removeReferenceColumn(c.getColumn(), (Column)c.getjComboBox1().getSelectedItem());
		    	                }
		    	            }
					        // Name and rules are written only after the column pairs were stored
					        // without an exception; a failure above skips them and shows the error
					        // dialog.
					        tableConstraint.alterConstraintName(constraintNameTextField.getText());
					        tableConstraint.alterOnDeleteConstraint((ForeignKeyConstraints) onDeleteComboBox.getSelectedItem());
					        tableConstraint.alterOnUpdateConstraint((ForeignKeyConstraints) onUpdateComboBox.getSelectedItem());
					        // Only hides the dialog; the window listener is not triggered, so the
					        // removal of an empty constraint applies only to cancel and close.
					        setVisible(false);
					        ((DicoTable) jTable).updateModel();
		            	}
		            }
				} catch (PersistenceException
			               | AlreadyDefinedException
			               | RemoveException
			               | DefinitionException e) {
					Logger.getLogger(getName()).log(Level.SEVERE, null, e);
		            JOptionPane.showMessageDialog(EditForeignKeyReferenceDialog.this, e.getMessage(), "Fehler beim speichern der Tabelleneigenschaft", JOptionPane.ERROR_MESSAGE);
				}
            }
        });

        // Closing without any referenced column drops the constraint again
        this.addWindowListener(new java.awt.event.WindowAdapter() {
			@Override
			public void windowClosing(java.awt.event.WindowEvent event) {
				// selected is set only in the constructor, so a save made in this session does not
				// change this decision.
				if(selected == 0) {
					try {
						table.removeTableConstraint(tableConstraint);
					} catch (RemoveException e) {
						Logger.getLogger(getName()).log(Level.SEVERE, null, e);
						JOptionPane.showMessageDialog(EditForeignKeyReferenceDialog.this, e.getMessage(), "Fehler beim Löschen der Tabelleneigenschaft", JOptionPane.ERROR_MESSAGE);
					}
				}
				setVisible(false);
				((DicoTable) jTable).updateModel();
			}
		});

        // The on update/on delete models are set after the constructor has finished calling
        // initComponents, but before the constructor copies the stored rules into them.
        onUpdateComboBox.setModel(new DicoForeignKeyConstraintComboBox());
        onDeleteComboBox.setModel(new DicoForeignKeyConstraintComboBox());

        setLayout(new MigLayout());

        add(constraintNameLabel);
        add(constraintNameTextField, "growx, wrap");
        add(referenceTableLabel);
        add(referenceTableComboBox, "growx, wrap");
        add(columnsLabel, "wrap");
        add(jScrollPane1, "span, w 100%, h 100%, wrap");
        add(onUpdateLabel);
        add(onUpdateComboBox, "growx, wrap");
        add(onDeleteLabel);
        add(onDeleteComboBox, "growx, wrap");
        // Both buttons share one cell split in two, and the shared sizegroup gives them equal
        // width.
        add(saveButton, "tag ok, span, split 2, sizegroup bttn");
        add(cancelButton, "tag cancel, sizegroup bttn");

        pack();
        // Widens the packed dialog by 150 pixels so the rows and dropdowns are not cramped.
        setSize(getWidth() + 150, getHeight());
    }

    private javax.swing.JButton cancelButton;
    private javax.swing.JLabel columnsLabel;
    private javax.swing.JLabel constraintNameLabel;
    private javax.swing.JTextField constraintNameTextField;
    private javax.swing.JComboBox<ForeignKeyConstraints> onDeleteComboBox;
    private javax.swing.JLabel onDeleteLabel;
    private javax.swing.JComboBox<ForeignKeyConstraints> onUpdateComboBox;
    private javax.swing.JLabel onUpdateLabel;
    private javax.swing.JComboBox<Table> referenceTableComboBox;
    private javax.swing.JLabel referenceTableLabel;
    private javax.swing.JButton saveButton;
    private javax.swing.JComboBox<Column> dropdownColumns;
	private JScrollPane jScrollPane1;
}
