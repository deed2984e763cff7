/*
 * Shows the SQL generated from the current model in an editable text area and saves that text to a
 * file the user chooses. The text is generated once, when the dialog is built. The save button
 * writes whatever the area then holds, including any edits, as UTF-8. A chooser suggests a file
 * name first, and an existing file is overwritten only after the user confirms.
 */
package dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.filechooser.FileNameExtensionFilter;

import miscellaneous.ProgramConstants;
import miscellaneous.Utils;

import utility.SQLGenerator;

/**
 * Modal dialog to export SQL Code
 */
public class SQLWriteDialog extends SQLDialog {

	private static final long serialVersionUID = -4055747984735469232L;
	private JButton saveButton;

	/**
	 * Default constructor
	 * 
	 */
	public SQLWriteDialog() {
		super("SQL Quelltext exportieren");

		// escape to close the dialog
		getRootPane().registerKeyboardAction((Utils.addEscapeListener(this)),
				KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
				JComponent.WHEN_IN_FOCUSED_WINDOW);

		saveButton = new JButton("Speichern");

		addButton(saveButton);

		textArea.setText(SQLGenerator.generate().toString());

		/*
		 * Open a file chooser on button press. If a file has been saved/loaded
		 * before, its name (with .sql extension) is suggested, otherwise a
		 * default name. If the chosen file exists, the user is asked before it
		 * is overwritten.
		 */
		saveButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				final JFileChooser chooser = new JFileChooser();

				chooser.setAcceptAllFileFilterUsed(false);
				chooser.setFileFilter(new FileNameExtensionFilter(
						"SQL-Dateien (.sql)", "sql"));

				if ((ProgramConstants.CURRENT_FILE != null)
						&& (!ProgramConstants.CURRENT_FILE.getName().isEmpty())) {
					// Example: a current file named shop plus the program's file ending becomes
					// shop.sql. replace removes every occurrence of the ending, not only a
					// trailing one. When the current file is not a directory, the chooser opens in
					// its parent folder.
					chooser.setSelectedFile(new File(ProgramConstants.CURRENT_FILE.getName()
							.replace(ProgramConstants.FILE_ENDING, "") + ".sql"));
					chooser.setCurrentDirectory(ProgramConstants.CURRENT_FILE);
				} else {
					chooser.setSelectedFile(new File("FingoDB.sql"));
				}

				// Stays false unless the save dialog is approved and, for an existing file, the
				// user answers Yes; closing the confirmation counts as No.
				boolean write = false;

				if (chooser.showSaveDialog(SQLWriteDialog.this) == JFileChooser.APPROVE_OPTION) {
					write = true;
				}

				if (write && chooser.getSelectedFile().exists()) {
					int dialogResult = JOptionPane.showConfirmDialog(
							null,
							"Die Datei "
									+ chooser.getSelectedFile().getName()
									+ " existiert bereits. "
									+ "Soll die Datei überschrieben werden?",
							"Warnung", JOptionPane.YES_NO_OPTION);
					if (dialogResult != JOptionPane.YES_OPTION) {
						write = false;
					}
				}

				if (write) {
					try {
						FileOutputStream schreibeStrom = new FileOutputStream(
								chooser.getSelectedFile());
						// On any exception the user sees a message and the stack trace is printed;
						// nothing is retried.
						schreibeStrom.write(textArea.getText().getBytes(StandardCharsets.UTF_8));
						schreibeStrom.close();
					} catch (Exception ex) {
						JOptionPane.showMessageDialog(SQLWriteDialog.this,
								"Es ist ein Fehler beim Schreiben der Datei aufgetreten.");
						ex.printStackTrace();
					}
				}
			}
		});

		addButton(saveButton);
		addButton(cancelButton);

	}

	/**
	 * Hides the dialog
	 * 
	 * @param text
	 *            unused
	 */
	private void createFile(String text) {
		setVisible(false);
	}

}
