package dialog;

import api.dbo.CheckConstraint;
import api.dbo.LoadException;
import api.dbo.Table;
import api.exceptions.AlreadyDefinedException;
import api.exceptions.DefinitionException;
import api.exceptions.PersistenceException;

import components.DicoTextArea;
import components.DicoTextField;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import models.table.DicoTable;

import net.miginfocom.swing.MigLayout;

/**
 * <p>Dialog used to edit or create a check constraint of a table.</p>
 * <p>The constraint consists of an optional name and a mandatory comparison expression.</p>
 */
public class EditConstraintDialog extends JDialog {

    private static final long serialVersionUID = 5944720520963093852L;

    //<editor-fold defaultstate="collapsed" desc="attributes">
    private final JTable jTable;
    private final Table table;
    private final int number;
    private CheckConstraint checkConstraint;
    private JButton cancelButton;
    private JTextField constrNameText;
    private JTextArea constrText;
    private JLabel constraintNameLabel;
    private JLabel constraintTextLabel;
    private JScrollPane constraintTextScrollPane;
    private JButton saveButton;
// End of variables declaration
    //</editor-fold>

    
    /**
     * This constructor initializes the dialog used to edit the check constraint at the given
     * position of the specified table.
     * 
     * @param parent
     * @param jTable
     * @param table
     * @param number
     * @throws LoadException 
     */
    public EditConstraintDialog(JDialog parent, JTable jTable, Table table, int number)
            throws LoadException {
        // Modal: while the dialog is shown, input to the parent is blocked. jTable is later cast
        // to DicoTable, so it must be of that type.
        super(parent, "Checkregel bearbeiten", true);
        this.jTable = jTable;
        this.table = table;
        this.number = number;
        initComponents();

        // A null result means there is no constraint at this position. The fields then stay empty,
        // and saving creates a new constraint.
        checkConstraint = table.getCheckConstraint(number);

        if (checkConstraint != null) {
            this.constrText.setText(checkConstraint.getValue());
            this.constrNameText.setText(checkConstraint.getName());
        }

        saveButton.setToolTipText("Speichern");
        cancelButton.setToolTipText("Abbrechen");
        setResizable(false);
        // Called after initComponents has set the final size, so centering uses the enlarged
        // dimensions.
        setLocationRelativeTo(parent);

    }

    /**
     * Initializes all the components of the dialog and adds mechanisms when the
     * buttons on this dialog are clicked.
     */
    private void initComponents() {
        this.saveButton = new JButton("OK");
        this.cancelButton = new JButton("Abbrechen");
        this.constraintNameLabel = new JLabel();
        this.constrNameText = new DicoTextField(50);
        this.constraintTextLabel = new JLabel();
        this.constraintTextScrollPane = new JScrollPane();
        this.constrText = new DicoTextArea(255);

        this.saveButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                saveButtonActionPerformed(evt);
            }
        });
        this.cancelButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                cancelButtonActionPerformed(evt);

            }
        });

        this.constraintNameLabel.setText("Constraint-Name");

        this.constraintTextLabel.setText("Vergleichsausdruck*");

        // Columns and rows set the text area's preferred size, which pack uses.
        constrText.setColumns(20);
        constrText.setRows(5);
        constraintTextScrollPane.setViewportView(constrText);
        
            
            this.setLayout(new MigLayout());
            this.add(constraintNameLabel);
            this.add(constrNameText, "growx, wrap");
            this.add(constraintTextLabel);
            this.add(constraintTextScrollPane, "w 100%, h 100%, wrap");
            // "tag ok"/"tag cancel" let MigLayout order the buttons by platform convention. "span,
            // split 2" puts both in one cell across the row, and the sizegroup gives them equal
            // width.
            this.add(saveButton, "tag ok, span, split 2, sizegroup bttn");
            this.add(cancelButton, "tag cancel, sizegroup bttn");

            pack();
            // Adds 150 by 100 pixels beyond the packed size. The dialog is not resizable, so the
            // user cannot enlarge it.
            this.setSize(this.getWidth() + 150, this.getHeight() + 100);
        
    }

    /**
     * The save method try to set the value in the check constraint object. If the object can not be found
     * a new one is created. The data from the text and name fields is set to the object.
     * Then the dialog is hidden.
     * 
     * @param evt
     */
    private void saveButtonActionPerformed(ActionEvent evt) {
        try {

            // Only an empty expression is rejected; whitespace-only text passes. The dialog stays
            // open.
            if (this.constrText.getText().isEmpty()) {
                JOptionPane.showMessageDialog(this, "Es wurde keine Vergleichsausdruck angegeben.", "Fehler beim speichern der Tabelleneigenschaft",
                        JOptionPane.ERROR_MESSAGE);
            } else {
                // The created constraint is stored in the field, so any later save alters it
                // instead of creating another.
                if (checkConstraint == null) {
                    checkConstraint = table.createCheckConstraint(this.constrText.getText());
                } else {
                    checkConstraint.alterValue(constrText.getText());
                }
                // Runs for both new and existing constraints. If it throws after a create, the new
                // constraint is already kept in the field.
                checkConstraint.alterName(constrNameText.getText());
                this.setVisible(false);
                ((DicoTable) jTable).updateModel();
            }


        } catch (AlreadyDefinedException | PersistenceException | DefinitionException e) {
            Logger.getLogger(this.getName()).log(Level.SEVERE, null, e);
            JOptionPane.showMessageDialog(this, e.getMessage(), "Fehler beim Speichern des Constraints",
                    JOptionPane.ERROR_MESSAGE);
        }
        this.addWindowListener(new WindowAdapter() {

            @Override
            public void windowClosing(WindowEvent event) {
                setVisible(false);
                ((DicoTable) jTable).updateModel();
            }
        });
    }

    /**
     * The dialog is hidden on cancel.
     * @param evt 
     */
    private void cancelButtonActionPerformed(ActionEvent evt) {
        // Cancel goes through the same WINDOW_CLOSING path as closing the window. The default
        // close operation HIDE_ON_CLOSE hides the dialog, and any registered window listeners run
        // as well.
        this.processWindowEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
    }
}
