/*
 * Modal dialog that edits which columns of one table belong to a primary-key or unique constraint,
 * using a checkbox per column. One constructor starts from just a constraint type; the other also
 * loads an existing constraint's name and columns. Saving creates the constraint if needed, syncs
 * its columns with the ticked boxes, spreads NOT NULL across them and refreshes the owning JTable.
 * Cancelling or closing removes the constraint when no column was ticked at open time, then
 * disposes the dialog.
 */
package dialog;

import api.dbo.Column;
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

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import models.table.DicoTable;

import net.miginfocom.swing.MigLayout;

public class EditPrimaryKeyUniqueDialog extends javax.swing.JDialog {

	private static final long serialVersionUID = -4195682777545269650L;
	private final JTable jTable;
	private final Table table;
	private final TableConstraintTypes type;
	private TableConstraint tableConstraint;
	private int selected;

    /**
     * Used for a new constraint: tableConstraint stays null until save creates one of the given
     * type.
     */
    public EditPrimaryKeyUniqueDialog(JDialog parent, JTable jTable, Table table, TableConstraintTypes type) throws LoadException {
        super(parent, (type == TableConstraintTypes.PRIMARY_KEY ? "Primärschlüssel " : "Unique ") + "bearbeiten", true);
        this.jTable = jTable;
        this.table = table;
        this.type = type;
        this.selected = 0;
        initComponents();

        saveButton.setToolTipText("Speichern");
        cancelButton.setToolTipText("Abbrechen");
        pack();
        setSize(getWidth() + 150, getHeight() + 150);
        setResizable(false);
        setLocationRelativeTo(parent);
    }

    /**
     * Checkboxes are matched to the constraint's columns by name, since each box's text is its
     * column name; selected ends up as the number of boxes ticked here.
     */
    public EditPrimaryKeyUniqueDialog(JDialog parent, JTable jTable, Table table, TableConstraint tableConstraint) throws LoadException {
    	this(parent, jTable, table, tableConstraint.getType());
    	this.tableConstraint = tableConstraint;
    	constraintNameTextField.setText(tableConstraint.getConstraintName());
    	for(Column c : this.tableConstraint.getColumns()) {
    		for(JCheckBox cb : checkboxes) {
    			if(c.getName().equals(cb.getText())) {
    				cb.setSelected(true);
    				selected ++;
    			}
    		}
    	}
    }

    private List<JCheckBox> checkboxes;

    /**
     * Declared to throw LoadException because reading the table's columns can fail, which aborts
     * construction.
     */
    private void initComponents() throws LoadException {
    	checkboxes = new ArrayList<JCheckBox>();

    	JPanel panel = new JPanel();
    	panel.setLayout(new BoxLayout(panel, BoxLayout.PAGE_AXIS));
    	// Each box is labelled with its column name; save later uses that label to look the column
    	// up again.
    	for(Column c : table.getColumns()) {
    		JCheckBox b = new JCheckBox(c.getName());
    		checkboxes.add(b);
    	}
    	for(JCheckBox b : checkboxes)
    		panel.add(b);

        constraintNameLabel = new javax.swing.JLabel();
        constraintNameTextField = new DicoTextField(50);
        columnsLabel = new javax.swing.JLabel();
        saveButton = new javax.swing.JButton("OK");
        cancelButton = new javax.swing.JButton("Abbrechen");
        columnScrollPane = new JScrollPane(panel);

        constraintNameLabel.setText("Constraintname");
        columnsLabel.setText("Spalten");

        saveButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                saveButtonActionPerformed(evt);
            }
        });

        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        setLayout(new MigLayout("nogrid"));

        add(constraintNameLabel);
        add(constraintNameTextField, "growx, wrap");
        add(columnScrollPane, "w 100%, h 100%, wrap");
        add(saveButton, "tag ok, span, split 2, sizegroup bttn");
        add(cancelButton, "tag cancel, sizegroup bttn");
        // Closing without any selected column drops the constraint again
        this.addWindowListener(new java.awt.event.WindowAdapter() {
			@Override
			public void windowClosing(java.awt.event.WindowEvent arg0) {
				if(selected == 0) {
					try {
						table.removeTableConstraint(tableConstraint);
					} catch (RemoveException e) {
						Logger.getLogger(getName()).log(Level.SEVERE, null, e);
						JOptionPane.showMessageDialog(EditPrimaryKeyUniqueDialog.this, e.getMessage(), "Fehler beim Löschen der Tabelleneigenschaft", JOptionPane.ERROR_MESSAGE);
					}
				}
				((DicoTable) jTable).updateModel();
				// Unlike save, which only hides the dialog, closing releases the window.
				dispose();
			}

		});
    }

    /**
     * Adds every ticked column and removes every unticked one that the constraint holds, so the
     * constraint ends up matching the boxes. For example, with a constraint on (a, b) and boxes a
     * and c ticked, c is added and b is removed.
     */
    private void saveButtonActionPerformed(ActionEvent evt) {
        try {
            int count = 0;
            // The constraint is created before the empty-selection check, so a save with nothing
            // ticked still leaves a new constraint on the table.
            if (tableConstraint == null) {
                tableConstraint = table.createTableConstraint(type);
            }
            for (JCheckBox c : checkboxes) {
            	if(c.isSelected())
            		count++;
            }
            if (count < 1) {
                JOptionPane.showMessageDialog(this,
                        "Es wurde keine Spalte zur Tabelleneigenschaft hinzugefügt.",
                        "Fehler beim speichern der Tabelleneigenschaft",
                        JOptionPane.ERROR_MESSAGE);
            } else {
            	for(JCheckBox c : checkboxes) {
            		if(c.isSelected()) {
            			tableConstraint.addColumn(table.getColumn(c.getText()));
            		} else
            			if(tableConstraint.getColumns().contains(table.getColumn(c.getText())))
            				tableConstraint.removeColumn(table.getColumn(c.getText()));
            	}
            	// If any member column is NOT NULL, every member is made NOT NULL; for example,
            	// with a NOT NULL and b nullable, b is altered. When none are NOT NULL, nothing
            	// changes.
            	boolean notNull = false;
            	for(Column column : tableConstraint.getColumns()) {
            		if(column.isNotNull())
            			notNull = true;
            	}
            	if(notNull) {
            		for(Column column : tableConstraint.getColumns())
            			column.alterIsNotNull(true);
            	}

                tableConstraint.alterConstraintName(constraintNameTextField.getText());
                // Hides without a WINDOW_CLOSING event, so the closing handler's removal and
                // dispose do not run after a successful save.
                this.setVisible(false);
                ((DicoTable) jTable).updateModel();
            }
        } catch (PersistenceException
        		| NotAForeignKeyException
        		| AlreadyDefinedException
        		| LoadException
        		| RemoveException
        		| DefinitionException e) {
            Logger.getLogger(getName()).log(Level.SEVERE, null, e);
            JOptionPane.showMessageDialog(this, e.getMessage(), "Fehler beim speichern der Tabelleneigenschaft", JOptionPane.ERROR_MESSAGE);
        }
    }

    private void cancelButtonActionPerformed(ActionEvent evt) {
    	// Sends a WINDOW_CLOSING event so cancelling runs the same handler as the window's close
    	// button.
    	processWindowEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
    }

    private JButton cancelButton;
    private JScrollPane columnScrollPane;
    private JLabel columnsLabel;
    private JLabel constraintNameLabel;
    private JTextField constraintNameTextField;
    private JButton saveButton;
}
