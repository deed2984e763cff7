/*
 * Lets the user load or type SQL source in the dialog's text area and import it into the model.
 * The open button reads a chosen .sql file as UTF-8 into the text area. OK lexes and parses that
 * text; on success it computes the resulting syntax tree, repaints and closes the dialog. It then
 * walks every foreign key of every table in the shared object manager and sets each key's source
 * and target multiplicity from the nullability and uniqueness of its columns.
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

import compiler.lexer.SQLLexer;
import compiler.lexer.SourceCodeManager;
import compiler.lexer.StringInputManager;
import compiler.nodes.Node;
import compiler.parser.Parser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.filechooser.FileNameExtensionFilter;

import miscellaneous.ProgramConstants;
import miscellaneous.Utils;

import utility.Controller;
import utility.UndoRedoManager;

/**
 * Modal dialog to import SQL Code
 */
public class SQLReadDialog extends SQLDialog {

	private static final long serialVersionUID = 2882453221717557256L;
	private JButton okButton;

	/**
	 * Default constructor
	 * 
	 */
	public SQLReadDialog(final UndoRedoManager undoRedoManager) {
		super("SQL Quellcode einlesen");

		
		// escape to close the dialog
		getRootPane().registerKeyboardAction((Utils.addEscapeListener(this)),
				KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
				JComponent.WHEN_IN_FOCUSED_WINDOW);

		final JButton loadButton = new JButton("Datei öffnen");
		loadButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				JFileChooser chooser = new JFileChooser();

				chooser.setAcceptAllFileFilterUsed(false);
				chooser.setFileFilter(new FileNameExtensionFilter(
						"SQL-Dateien (.sql)", "sql"));

				int status = chooser.showOpenDialog(SQLReadDialog.this);
				if (status == JFileChooser.APPROVE_OPTION) {
					boolean read = true;
					// The suffix check is case-sensitive, so a file ending in .SQL is refused
					// here.
					if ((!chooser.getSelectedFile().canRead())
							|| (!chooser.getSelectedFile().getName()
									.endsWith(".sql"))) {
						JOptionPane.showMessageDialog(SQLReadDialog.this,
								"Die Datei kann nicht gelesen werden "
										+ "oder es handelt sich nicht um eine SQL-Datei.");
						read = false;
					}
					if (read) {
						try (BufferedReader reader = Files.newBufferedReader(
								chooser.getSelectedFile().toPath(),
								StandardCharsets.UTF_8);) {
							// Lines are joined with the platform line separator, and the text area
							// is replaced only after the whole file has been read, so a read error
							// leaves the earlier text in place.
							StringBuilder sb = new StringBuilder();
							String line;
							while ((line = reader.readLine()) != null) {
								sb.append(line);
								sb.append(System.lineSeparator());
							}
							textArea.setText(sb.toString());
						} catch (IOException ex) {
							JOptionPane
									.showMessageDialog(SQLReadDialog.this,
											"Es ist ein Fehler beim Lesen der Datei aufgetreten.");
							ex.printStackTrace();
						}
					}
				}
			}
		});
		okButton = new JButton("OK");

		// add listener
		okButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// parse the input
				final SQLLexer lex = new SQLLexer(new SourceCodeManager(
						new StringInputManager(textArea.getText())));
				final Parser parser = new Parser(lex);

				// parse
				final Node s = parser.S();
				// The tree is computed and the dialog closed only when parsing reported no error;
				// otherwise the dialog stays open with the text for correction.
				if (!parser.hasError()) {
					s.compute();
					Controller.repaint();
					dispose();
				}
				parser.hasError(false);
				
				// Foreign key multiplicities
				try {
					for(Table table : ProgramConstants.OBJECTMANAGER.getTables()) {
						for(TableConstraint tc : table.getTableConstraints()) {
							if(tc.getType() == TableConstraintTypes.FOREIGN_KEY){
								// A foreign-key column counts as not null if it is flagged
								// not-null or belongs to a primary key. It counts as unique if it
								// is flagged unique or belongs to a primary key. Both checks look
								// at the column's own flags and at the table-level constraints
								// scanned in the inner loop.
								int colCounter = 0;
								int notNullCounter = 0;
								int uniqueCounter = 0;
								for(Column column : tc.getColumns()) {
									colCounter++;
									boolean isPK = false;
									boolean isUNIQUE = false;
									for(TableConstraint tc2 : table.getTableConstraints()) {
										if(tc2.getType() == TableConstraintTypes.PRIMARY_KEY && tc2.getColumns().contains(column)) {
											isPK = true;
										}
										if(tc2.getType() == TableConstraintTypes.UNIQUE && tc2.getColumns().contains(column)) {
											isUNIQUE = true;
										}
									}
									if(column.isNotNull() || column.isPrimaryKey() || isPK) {
										notNullCounter++;
									}
									if(column.isUnique() || column.isPrimaryKey() || isUNIQUE) {
										uniqueCounter++;
									}
								}
								// The divisor is the column count of the referenced table's
								// primary-key constraint, or 1 when that lookup returns null, and
								// integer division truncates. Example: two FK columns referencing
								// a two-column key, both not null, give 2/2 = "1". With one of
								// them nullable, 1/2 = 0 and the counts differ, so the result is
								// "0..1".
								int pkCount = 1;
								if(tc.getReferenceTable().getTableConstraint(TableConstraintTypes.PRIMARY_KEY, 1) != null) {
									pkCount = tc.getReferenceTable().getTableConstraint(TableConstraintTypes.PRIMARY_KEY, 1).getColumns().size();
								}
								String targetMultiplicityString = String.valueOf(notNullCounter / pkCount);
								if(notNullCounter != colCounter) {
									targetMultiplicityString += ".." + String.valueOf(colCounter / pkCount);
								}
								tc.alterTargetMultiplicity(targetMultiplicityString);
								// The source side becomes "1" when the number of unique-counted
								// columns equals the number of referenced columns, and "*"
								// otherwise.
								if(uniqueCounter == tc.getReferenceColumns().size()) {
									tc.alterSourceMultiplicity("1");
								} else {
									tc.alterSourceMultiplicity("*");
								}
							}
						}
					}
				} catch (LoadException | AlreadyDefinedException | DefinitionException | PersistenceException | NotAForeignKeyException ex) {
					// An exception ends the whole pass, so keys after the failing one keep their
					// previous multiplicities.
					JOptionPane.showMessageDialog(SQLReadDialog.this,
							"Es ist ein Fehler beim Setzen der Multiplizitäten aufgetreten.");
					ex.printStackTrace();
				}
				Controller.repaint();
			}
		});

		addButton(loadButton);
		addButton(okButton);
		addButton(cancelButton);
	}

}
