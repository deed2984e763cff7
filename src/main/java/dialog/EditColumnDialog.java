/*
 * Lets the user edit one column of a table, found by name, along with the foreign key that starts
 * at it, then writes the edits back and refreshes two DicoTable views. The constructor builds the
 * widgets through initComponents, copies the column's values into them and selects the column's
 * existing foreign key. Listeners on the primary key box, the unique box and the table box keep
 * the choices exclusive: a primary key or unique column gets no foreign key and no default, and
 * while a foreign key table is chosen neither box can be changed. Saving looks the column up again
 * by the stored name, applies each field, and then creates, updates or removes the foreign key
 * held in the shared field.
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

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import models.combobox.DicoColumnComboBoxModel;
import models.combobox.DicoForeignKeyConstraintComboBox;
import models.combobox.DicoTableComboBoxModel;
import models.table.DicoTable;

/**
 * <p>This dialog is created to update the data of a selected table column.</p>
 * <p> There are several different checkboxes and input fields that can be filled out by the user.
 * The primary key, foreign key, not null, default and unique constraints specify the allowed values
 * that can lie in different entries of a table.</p>
 */
public class EditColumnDialog extends JDialog {

    private static final long serialVersionUID = -7625841690248803158L;

    //<editor-fold defaultstate="collapsed" desc="attributes">
    private final JTable jTable;
    /**
     * Second view that is refreshed after saving or cancelling, next to jTable. Both are cast to
     * DicoTable there, so callers must pass DicoTable instances.
     */
    private final JTable relationTable;
    /**
     * Owner of the edited column: every lookup by name goes through it, and the column's foreign
     * key constraint is created in it and removed from it.
     */
    private final Table table;
    /**
     * Current name of the edited column, used as the lookup key on each save. It is replaced right
     * after a successful rename, so a save that fails at a later step and is retried still finds
     * the renamed column.
     */
    private String name;
    /** The foreign key that starts at this column, or null while it has none. */
    private TableConstraint foreignKey;

    private JButton cancelButton;
    /**
     * Holds the columns of the table chosen in tableComboBox. Its model is replaced in
     * initComponents and refilled each time the table selection changes.
     */
    private JComboBox<Column> columnComboBox;
    private JTextField columnName;
    private JTextField checkConstraintTextField;
    private JTextField defaultText;
    private JLabel nameLabel;
    private JLabel fkOnDeleteLabel;
    private JLabel fkOnUpdateLabel;
    private JLabel typeLabel;
    private JLabel pkLabel;
    private JLabel uniqueLabel;
    private JCheckBox uniqueCheckBox;
    private JLabel defaultValueLabel;
    private JLabel notNullLabel;
    private JLabel fkTableLabel;
    private JLabel fkTableColumnLabel;
    private JLabel constraintLabel;
    private JCheckBox notnullCheckBox;
    /**
     * Referential action for deletes. It is enabled only while a foreign key table is selected,
     * and the same holds for onUpdateComboBox.
     */
    private JComboBox<ForeignKeyConstraints> onDeleteComboBox;
    private JComboBox<ForeignKeyConstraints> onUpdateComboBox;
    private JCheckBox primaryKeyCheckBox;
    private JButton saveButton;
    /**
     * Lists the project's tables. A null selection means the column has no foreign key, and saving
     * in that state removes an existing one.
     */
    private JComboBox<Table> tableComboBox;
    private JTextField typText;

// End of variables declaration
    //</editor-fold>
    
    /**
     * Generates a dialog box for editing the selected column.
     * 
     * @param parent
     * @param jTable
     * @param relationTable
     * @param table
     * @param name
     * @throws LoadException if the data is not available
     */
    public EditColumnDialog(JDialog parent, JTable jTable,JTable relationTable, Table table, String name) throws LoadException {
        // The dialog is modal, so the code that makes it visible waits until it is hidden again by
        // save or cancel.
        super(parent, "Spalte bearbeiten", true);
        this.jTable = jTable;

        this.table = table;
        this.name = name;
        this.relationTable = relationTable;


        // Must run before the fields are filled below, because it creates every widget and
        // attaches the listeners that the later selections depend on.
        initComponents();

        // The column is read once here to fill the fields; saving looks it up again through the
        // name field rather than keeping this reference.
        Column column = table.getColumn(name);

        columnName.setText(name);
        checkConstraintTextField.setText(column.getCheckConstraint());
        notnullCheckBox.setSelected(column.isNotNull());
        primaryKeyCheckBox.setSelected(column.isPrimaryKey());
        uniqueCheckBox.setSelected(column.isUnique());
        typText.setText(column.getType());
        defaultText.setText(column.getDefaultValue());

        saveButton.setIcon(new ImageIcon(getClass().getResource("/img/accept.png")));
        saveButton.setToolTipText("Speichern");
        cancelButton.setIcon(new ImageIcon(getClass().getResource("/img/cross.png")));
        cancelButton.setToolTipText("Abbrechen");


        // JCheckBox.setSelected fires no ActionEvent, so the primary key and unique listeners
        // never run for the initial values and their locking is repeated here. A column that is
        // both primary key and unique takes only this branch, which also clears the unique box.
        // The boxes are disabled after the table box is set to null, because that selection fires
        // tableComboBoxActionPerformed, which enables them again.
        if (column.isPrimaryKey()) {
            this.tableComboBox.setSelectedItem(null);
            this.columnComboBox.setSelectedItem(null);
            this.tableComboBox.setEnabled(false);
            this.columnComboBox.setEnabled(false);
            this.onDeleteComboBox.setSelectedItem(null);
            this.onUpdateComboBox.setSelectedItem(null);
            this.onDeleteComboBox.setEnabled(false);
            this.onUpdateComboBox.setEnabled(false);
            this.uniqueCheckBox.setSelected(false);
            this.uniqueCheckBox.setEnabled(false);
            this.defaultText.setText(null);
            this.defaultText.setEnabled(false);
        } else if (column.isUnique()) {
            this.tableComboBox.setSelectedItem(null);
            this.columnComboBox.setSelectedItem(null);
            this.tableComboBox.setEnabled(false);
            this.columnComboBox.setEnabled(false);
            this.onDeleteComboBox.setSelectedItem(null);
            this.onUpdateComboBox.setSelectedItem(null);
            this.onDeleteComboBox.setEnabled(false);
            this.onUpdateComboBox.setEnabled(false);
            this.primaryKeyCheckBox.setSelected(false);
            this.primaryKeyCheckBox.setEnabled(false);
            this.defaultText.setText(null);
            this.defaultText.setEnabled(false);
        }
        // The foreign key starting at this column fills the foreign key boxes. Selecting its table
        // runs tableComboBoxActionPerformed, which loads the column choices and unlocks the
        // referential actions, so the column and the actions can only be selected afterwards.
        try {
            // Each constraint's column pairs are searched for one whose source is this column; if
            // several match, the last match fills the boxes. Any listed exception ends the search,
            // is logged, and the dialog still opens with the boxes filled so far.
            for (TableConstraint tc : table.getTableConstraints()) {
                for (ForeignKeyColumnReference ref : tc.getReferenceColumns()) {
                    if (ref.getFromColumn().equals(column)) {
                        // Kept so that saving edits this constraint instead of creating a second
                        // one for the column.
                        this.foreignKey = tc;
                        this.tableComboBox.setSelectedItem(tc.getReferenceTable());
                        this.columnComboBox.setSelectedItem(ref.getToColumn());
                        this.onDeleteComboBox.setSelectedItem(tc.getOnDeleteConstraint());
                        this.onUpdateComboBox.setSelectedItem(tc.getOnUpdateConstraint());
                    }
                }
            }
        } catch (AlreadyDefinedException | DefinitionException | PersistenceException | NotAForeignKeyException ex) {
            Logger.getLogger(EditColumnDialog.class.getName()).log(Level.SEVERE, null, ex);
        }
        setResizable(false);
        // Packs again after the texts and selections are set, so the dialog fits its final
        // content.
        pack();
    }

    /**
     * Initializes all form components of this dialog and rearranges them on the dialog.
     */
    private void initComponents() {
        this.nameLabel = new JLabel();
        this.saveButton = new JButton();
        this.cancelButton = new JButton();
        this.columnName = new DicoTextField(30);
        this.typeLabel = new JLabel();
        this.typText = new DicoTextField(30);
        this.pkLabel = new JLabel();
        this.defaultValueLabel = new JLabel();
        this.defaultText = new DicoTextField(30);
        this.notNullLabel = new JLabel();
        this.fkTableLabel = new JLabel();
        this.fkTableColumnLabel = new JLabel();
        this.constraintLabel = new JLabel();
        this.checkConstraintTextField = new DicoTextField(255);
        this.fkOnDeleteLabel = new JLabel();
        this.primaryKeyCheckBox = new JCheckBox();
        this.fkOnUpdateLabel = new JLabel();
        this.notnullCheckBox = new JCheckBox();
        this.onDeleteComboBox = new JComboBox<>();
        this.onUpdateComboBox = new JComboBox<>();
        this.tableComboBox = new JComboBox<>();
        this.columnComboBox = new JComboBox<>();
        this.uniqueCheckBox = new JCheckBox();
        this.uniqueLabel = new JLabel();

        // Runs only on user clicks. Checking the box clears and locks the foreign key, the unique
        // box and the default. Unchecking unlocks them again, but the referential action boxes
        // stay disabled until a table is chosen. Setting the table box to null runs
        // tableComboBoxActionPerformed, so the unique box is disabled after that call.
        this.primaryKeyCheckBox.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                if (primaryKeyCheckBox.isSelected()) {
                    tableComboBox.setSelectedItem(null);
                    columnComboBox.setSelectedItem(null);
                    tableComboBox.setEnabled(false);
                    columnComboBox.setEnabled(false);
                    onDeleteComboBox.setSelectedItem(null);
                    onUpdateComboBox.setSelectedItem(null);
                    onDeleteComboBox.setEnabled(false);
                    onUpdateComboBox.setEnabled(false);
                    uniqueCheckBox.setSelected(false);
                    uniqueCheckBox.setEnabled(false);
                    defaultText.setText(null);
                    defaultText.setEnabled(false);
                } else {
                    tableComboBox.setEnabled(true);
                    columnComboBox.setEnabled(true);
                    defaultText.setEnabled(true);
                    uniqueCheckBox.setEnabled(true);
                }
            }
        });
        // Mirror of the primary key listener. A unique column has no foreign key and no default,
        // and the primary key box is locked while this box is checked.
        this.uniqueCheckBox.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                if (uniqueCheckBox.isSelected()) {
                    tableComboBox.setSelectedItem(null);
                    columnComboBox.setSelectedItem(null);
                    tableComboBox.setEnabled(false);
                    columnComboBox.setEnabled(false);
                    onDeleteComboBox.setSelectedItem(null);
                    onUpdateComboBox.setSelectedItem(null);
                    onDeleteComboBox.setEnabled(false);
                    onUpdateComboBox.setEnabled(false);
                    primaryKeyCheckBox.setSelected(false);
                    primaryKeyCheckBox.setEnabled(false);
                    defaultText.setText(null);
                    defaultText.setEnabled(false);
                } else {
                    tableComboBox.setEnabled(true);
                    columnComboBox.setEnabled(true);
                    defaultText.setEnabled(true);
                    primaryKeyCheckBox.setEnabled(true);
                }
            }
        });

        this.saveButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                saveColumnButtonActionPerformed(evt);
            }
        });

        this.cancelButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                cancelColumnButtonActionPerformed(evt);
            }
        });
        this.nameLabel.setText("Spaltenname*");
        this.typeLabel.setText("Typ");
        this.pkLabel.setText("Primärschlüssel");
        this.defaultValueLabel.setText("Defaultwert");
        this.notNullLabel.setText("Pflichteingabe");
        this.fkTableLabel.setText("Fremdschlüssel Tabelle");
        this.fkTableColumnLabel.setText("Fremdschlüssel Spalte");
        this.constraintLabel.setText("Checkregel");
        fkOnDeleteLabel.setText("on delete");
        fkOnUpdateLabel.setText("on update");
        uniqueLabel.setText("Unique");
        // Each action box gets its own model instance; a shared model would also share one
        // selection between on delete and on update.
        this.onDeleteComboBox.setModel(new DicoForeignKeyConstraintComboBox());
        this.onUpdateComboBox.setModel(new DicoForeignKeyConstraintComboBox());

        try {
            // The table list is read once, when the dialog is built. If loading fails, the error
            // is logged and the box keeps its empty default model, so no foreign key table can be
            // chosen.
            this.tableComboBox.setModel(new DicoTableComboBoxModel(ProjectManagerInstance.getInstance().getObjectManager().getTables()));
        } catch (LoadException ex) {
            Logger.getLogger(EditColumnDialog.class.getName()).log(Level.SEVERE, null, ex);
        }
        // tableComboBoxActionPerformed casts the column box's model to DicoColumnComboBoxModel, so
        // that model, set just below, must be in place before any table is selected.
        this.tableComboBox.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                tableComboBoxActionPerformed(evt);
            }
        });
        this.columnComboBox.setModel(new DicoColumnComboBoxModel());


        // GroupLayout with a label column and a field column. The vertical group stacks the rows
        // from the name down to the check rule, followed by the button row.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(
                layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(constraintLabel).addComponent(fkOnUpdateLabel).addComponent(fkOnDeleteLabel).addComponent(fkTableColumnLabel).addComponent(fkTableLabel).addComponent(notNullLabel).addComponent(uniqueLabel)).addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED).addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(onDeleteComboBox, javax.swing.GroupLayout.Alignment.TRAILING, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(checkConstraintTextField).addComponent(onUpdateComboBox, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))).addGroup(layout.createSequentialGroup().addGap(10, 10, 10).addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(columnComboBox, javax.swing.GroupLayout.Alignment.TRAILING, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(tableComboBox, javax.swing.GroupLayout.Alignment.TRAILING, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(notnullCheckBox).addGap(0, 0, Short.MAX_VALUE).addComponent(uniqueCheckBox).addGap(0, 0, Short.MAX_VALUE))))).addGroup(layout.createSequentialGroup().addComponent(saveButton).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(cancelButton).addGap(0, 210, Short.MAX_VALUE)).addGroup(layout.createSequentialGroup().addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(defaultValueLabel).addComponent(pkLabel).addComponent(typeLabel)).addGap(26, 26, 26).addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(typText).addComponent(defaultText).addGroup(layout.createSequentialGroup().addComponent(primaryKeyCheckBox).addGap(0, 0, Short.MAX_VALUE)))).addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addComponent(nameLabel).addGap(40, 40, 40).addComponent(columnName))).addContainerGap()));
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(nameLabel).addComponent(columnName, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(typeLabel).addComponent(typText, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(pkLabel).addComponent(primaryKeyCheckBox, javax.swing.GroupLayout.PREFERRED_SIZE, 17, javax.swing.GroupLayout.PREFERRED_SIZE)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(defaultValueLabel).addComponent(defaultText, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(uniqueLabel).addComponent(uniqueCheckBox, javax.swing.GroupLayout.PREFERRED_SIZE, 17, javax.swing.GroupLayout.PREFERRED_SIZE)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(notNullLabel).addComponent(notnullCheckBox, javax.swing.GroupLayout.PREFERRED_SIZE, 17, javax.swing.GroupLayout.PREFERRED_SIZE)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(fkTableLabel).addComponent(tableComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(fkTableColumnLabel).addComponent(columnComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(fkOnDeleteLabel).addComponent(onDeleteComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(fkOnUpdateLabel).addComponent(onUpdateComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(constraintLabel).addComponent(checkConstraintTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED).addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(saveButton).addComponent(cancelButton)).addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        // First sizing to the empty widgets; the constructor packs again once the values are
        // filled in.
        pack();
    }

    /**
     * Method is executed when the save button is clicked.
     * It sets the values inserted in the dialog to the column object and
     * refreshes the tables afterwards.
     * 
     * Errors are shown in a message box.
     * 
     * @param evt
     */
    private void saveColumnButtonActionPerformed(ActionEvent evt) {
        // The values are applied one after another with no rollback. If a step throws, the steps
        // before it stay applied and the dialog stays open for another try.
        try {
            Column column = table.getColumn(name);
            // The name is stored only after the rename succeeds, so a failed rename leaves the
            // lookup key unchanged.
            column.alterName(this.columnName.getText());
            this.name = columnName.getText();
            column.alterCheckConstraint(this.checkConstraintTextField.getText());
            column.alterDefaultValue(this.defaultText.getText());
            column.alterIsNotNull(this.notnullCheckBox.isSelected());
            column.alterIsPrimaryKey(this.primaryKeyCheckBox.isSelected());
            column.alterType(this.typText.getText());
            column.alterIsUnique(this.uniqueCheckBox.isSelected());
            // A chosen table and column are written to the column's foreign key, which is created
            // if it has none. Clearing the table removes the foreign key.
            if (tableComboBox.getSelectedItem() != null && columnComboBox.getSelectedItem() != null) {
                // Only a column without a foreign key gets a new constraint, marked as a column
                // constraint; an existing one is edited in place.
                if (foreignKey == null) {
                    foreignKey = table.createTableConstraint(TableConstraintTypes.FOREIGN_KEY);
                    foreignKey.alterIsColumnConstraint(true);
                }
                // Points the constraint at the chosen table before the column pair is rewritten.
                foreignKey.alterForeignKeyTable((Table) tableComboBox.getSelectedItem());
                // Replaces the stored pair of this column; addReferenceColumn alone would keep it.
                foreignKey.removeReferenceColumn(column, null);
                foreignKey.addReferenceColumn(column, (Column) columnComboBox.getSelectedItem());
                // Both referential actions are copied from their boxes as they are, including a
                // null selection.
                foreignKey.alterOnDeleteConstraint((ForeignKeyConstraints) onDeleteComboBox.getSelectedItem());
                foreignKey.alterOnUpdateConstraint((ForeignKeyConstraints) onUpdateComboBox.getSelectedItem());
            } else if (tableComboBox.getSelectedItem() == null && foreignKey != null) {
                table.removeTableConstraint(foreignKey);
                foreignKey = null;
            }

            // Hidden, not disposed, so control returns to the code that opened the modal dialog
            // before the views are refreshed.
            this.setVisible(false);


            ((DicoTable) jTable).updateModel();
            ((DicoTable) relationTable).updateModel();


        } catch (PersistenceException e) {
            // Logs under the component's name, whereas the constructor logs under the class name.
            // The message box leaves the dialog open so the user can correct the input.
            Logger.getLogger(this.getName()).log(Level.SEVERE, null, e);
            JOptionPane.showMessageDialog(this, e.getMessage(), "Fehler beim Speichern der Spalte",
                    JOptionPane.ERROR_MESSAGE);

        } catch (LoadException e) {
            // Handled the same way as a persistence failure: logged, shown, and the dialog stays
            // open.
            Logger.getLogger(this.getName()).log(Level.SEVERE, null, e);
            JOptionPane.showMessageDialog(this, e.getMessage(), "Fehler beim Speichern der Spalte",
                    JOptionPane.ERROR_MESSAGE);
        } catch (DefinitionException e) {
            // Definition errors are also only logged and shown; nothing already applied is undone.
            Logger.getLogger(this.getName()).log(Level.SEVERE, null, e);
            JOptionPane.showMessageDialog(this, e.getMessage(), "Fehler beim Speichern der Spalte",
                    JOptionPane.ERROR_MESSAGE);
        } catch (AlreadyDefinedException e) {
            // Same handling again for a name or constraint that already exists.
            Logger.getLogger(this.getName()).log(Level.SEVERE, null, e);
            JOptionPane.showMessageDialog(this, e.getMessage(), "Fehler beim Speichern der Spalte",
                    JOptionPane.ERROR_MESSAGE);
        } catch (NotAForeignKeyException | RemoveException e) {
            // Covers failures from the foreign key steps: altering or rewriting its column pair,
            // or removing it.
            Logger.getLogger(this.getName()).log(Level.SEVERE, null, e);
            JOptionPane.showMessageDialog(this, e.getMessage(), "Fehler beim Speichern der Spalte",
                    JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * This method is called when the dialog cancel button is clicked.
     * It hides the dialog and refreshes the tables.
     * 
     * @param evt
     */
    private void cancelColumnButtonActionPerformed(ActionEvent evt) {
        // Nothing is written back: the widgets are never bound to the column, so hiding the dialog
        // discards every edit. The two views are still refreshed.
        this.setVisible(false);
        ((DicoTable) jTable).updateModel();
        ((DicoTable) relationTable).updateModel();
    }

    /**
     * This method is executed when the foreign key table selection changes.
     * The dependent controls are activated/deactivated and the column choices are reloaded.
     * 
     * @param evt 
     */
    private void tableComboBoxActionPerformed(ActionEvent evt) {
        // A chosen table means a foreign key, so the primary key and unique boxes are locked and
        // the referential actions unlocked. Clearing the table reverses this. The handler also
        // runs when the code calls setSelectedItem.
        if (tableComboBox.getSelectedItem() != null) {
            primaryKeyCheckBox.setEnabled(false);
            uniqueCheckBox.setEnabled(false);
            onDeleteComboBox.setEnabled(true);
            onUpdateComboBox.setEnabled(true);
        } else {
            primaryKeyCheckBox.setEnabled(true);
            uniqueCheckBox.setEnabled(true);
            onDeleteComboBox.setEnabled(false);
            onUpdateComboBox.setEnabled(false);
        }
        // JComboBox.removeAllItems works only with a mutable model and throws otherwise. The
        // column choices are then reloaded for the selected table, which is null when the table
        // box was cleared.
        this.columnComboBox.removeAllItems();
        ((DicoColumnComboBoxModel) columnComboBox.getModel()).updateModel((Table) tableComboBox.getSelectedItem());
    }
}
