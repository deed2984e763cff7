/*
 * Shows a modal dialog that loads one domain by name from the project's object manager and fills
 * five fields with its name, type, default value, check constraint name and check constraint. On
 * OK each field is written back through the domain's alter methods, and then the dialog hides and
 * refreshes the table it was given. Cancel only hides and refreshes. Both paths cast the table to
 * DicoTable, so any other JTable causes a ClassCastException. Save errors are logged and shown
 * while the dialog stays open.
 */
package dialog;

import api.dbo.Domain;
import api.dbo.LoadException;
import api.exceptions.AlreadyDefinedException;
import api.exceptions.DefinitionException;
import api.exceptions.PersistenceException;
import api.impl.ProjectManagerInstance;
import api.manager.ObjectManager;

import components.DicoTextArea;
import components.DicoTextField;

import gui.MainFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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

import utility.UndoRedoManager;

/**
 * Der EditDomainDialog zeigt die Informationen einer Domäne an und denen es
 * ermöglicht diese zu editieren.
 * 
 * @see JDialog
 *
 */
public class EditDomainDialog extends JDialog {

	private static final long	serialVersionUID	= 6624613908262974012L;

	/**
	 * Die an diesen Dialog übergebene DicouTable
	 */
	final JTable						jTable;

	/**
	 * Der Name der Domäne, welche editiert werden soll
	 */
	final String						name;

	/**
	 * Konstruktor
	 * 
	 * @param mainFrame
	 *            das übergeordnete {@link MainFrame}
	 * @param jTable
	 *            die übergebene Tabelle
	 * @param name
	 *            der Name der Domäne, welche bearbeitet werden soll
	 * @throws LoadException
	 *             wenn ein Fehler beim Laden der Domäneninformation auftritt
	 */
	public EditDomainDialog(MainFrame mainFrame, JTable jTable, String name, UndoRedoManager undoRedoManager) throws LoadException {
		// The true argument makes the dialog modal, so setVisible(true) blocks the caller until OK
		// or Cancel hides it.
		super(mainFrame, "Domäne bearbeiten", true);
		this.undoRedoManager = undoRedoManager;
		// initComponents creates the text fields, so it must run before the setText calls below,
		// which would otherwise hit null fields.
		this.initComponents();
		this.name = name;
		this.jTable = jTable;

		ObjectManager manager = ProjectManagerInstance.getInstance().getObjectManager();
		// If getDomain throws LoadException, the exception leaves the constructor and no dialog is
		// created.
		Domain domain = manager.getDomain(name);

		this.nameTextField.setText(domain.getName());
		this.constraintTextArea.setText(domain.getCheckConstraint());
		this.constraintNameTextField.setText(domain.getCheckConstraintName());
		this.defaultValueTextField.setText(domain.getDefaultValue());
		this.typeTextField.setText(domain.getType());

		this.setResizable(false);

		this.pack();
		// Keeps the height that pack computed and fixes the width at 400 pixels.
		this.setSize(400, this.getHeight());
	}

	private JTextField nameTextField;
	private JTextField typeTextField;
	private JTextField constraintNameTextField;
	private JTextArea constraintTextArea;
	private JTextField defaultValueTextField;
	private JScrollPane jScrollPane1;
	private JButton saveButton;
	private JButton cancelButton;
	private final UndoRedoManager undoRedoManager;

	private void initComponents() {

		this.nameTextField = new DicoTextField(30);
		this.typeTextField = new DicoTextField(30);
		this.constraintNameTextField = new DicoTextField(255);
		this.defaultValueTextField = new DicoTextField(255);
		this.jScrollPane1 = new javax.swing.JScrollPane();
		this.constraintTextArea = new DicoTextArea(1024);
		// Five visible rows; longer constraints scroll inside jScrollPane1.
		this.constraintTextArea.setRows(5);
		this.jScrollPane1.setViewportView(this.constraintTextArea);
		this.saveButton = new JButton("OK");
		this.cancelButton = new JButton("Abbrechen");

		this.saveButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				saveButtonActionPerformed(evt);
			}
		});

		this.cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				cancelButtonActionPerformed(evt);
			}
		});

		// wrap 2 puts a label and its field on each row, and the second column fills and grows
		// with the dialog width.
		this.setLayout(new MigLayout("wrap 2", "[][fill, grow]"));

		this.add(new JLabel("Name"));
		this.add(this.nameTextField);
		this.add(new JLabel("Typ"));
		this.add(this.typeTextField);
		this.add(new JLabel("Defaultwert"));
		this.add(this.defaultValueTextField);
		this.add(new JLabel("Constraintname"));
		this.add(this.constraintNameTextField);
		this.add(new JLabel("Constraint"));
		this.add(this.jScrollPane1);
		// The OK button spans the whole row, which is split into two cells for the two buttons.
		// The shared size group gives both buttons the same width.
		this.add(this.saveButton, "tag ok, span, split 2, sizegroup bttn");
		this.add(this.cancelButton, "tag cancel, sizegroup bttn");
	}

	/*
	 * Verändern die Domäneninformationen ausgelöst durch Drücken des Save-Buttons
	 */
	private void saveButtonActionPerformed(ActionEvent evt) {

		try {

			ObjectManager manager = ProjectManagerInstance.getInstance().getObjectManager();
			// The domain is fetched again under the name stored at construction, not the possibly
			// edited name in nameTextField.
			Domain domain = manager.getDomain(this.name);

			domain.alterCheckConstraint(this.constraintTextArea.getText());
			domain.alterCheckConstraintName(this.constraintNameTextField.getText());
			domain.alterDefault(this.defaultValueTextField.getText());
			domain.alterType(this.typeTextField.getText());
			// The rename runs last, so if an earlier alter call throws, the rename and the
			// remaining calls are skipped and the dialog stays visible.
			domain.alterName(this.nameTextField.getText());

			// The dialog is only hidden, not disposed.
			this.setVisible(false);
			((DicoTable) this.jTable).updateModel();

		} catch (LoadException | PersistenceException | AlreadyDefinedException | DefinitionException e) {
			Logger.getLogger(this.getName()).log(Level.SEVERE, null, e);
			JOptionPane.showMessageDialog(this, e.getMessage(), "Fehler beim Speichern der Domäne", JOptionPane.ERROR_MESSAGE);
		}
	}

	/*
	 * Verwirft alle Änderungen im Dialog sofern der Cancel-Button gedrückt wurde
	 */
	private void cancelButtonActionPerformed(ActionEvent evt) {

		// Nothing has been written to the domain at this point, so hiding the dialog is enough to
		// discard the edits.
		this.setVisible(false);
		((DicoTable) this.jTable).updateModel();

	}
}
