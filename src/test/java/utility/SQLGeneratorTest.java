/*
 * Builds models with domains, column rules, table checks and primary, unique and foreign keys,
 * then generates DDL with SQLGenerator. The DDL is checked as exact text, by running it in an
 * in-memory H2 database, and by reading it back through SQLReadTest. Each test starts with
 * ProgramConstants.initConstants. The round trips call it again between describing the model and
 * reading the DDL, and compare the two descriptions. The last two tests press Speichern in the
 * export dialog and work the file chooser from the test thread. They check UTF-8 output, the
 * overwrite question and the error message for a path that cannot be written.
 */
package utility;

import static org.junit.Assert.assertEquals;

import api.dbo.Column;
import api.dbo.Domain;
import api.dbo.ForeignKeyConstraints;
import api.dbo.Table;
import api.dbo.TableConstraint;
import api.dbo.TableConstraintTypes;
import api.manager.ObjectManager;

import compiler.parser.SQLReadTest;

import conversion.ConvertClassToTable;

import dialog.DialogDriver;
import dialog.SQLWriteDialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import miscellaneous.ProgramConstants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * "SQL generieren": DDL aus dem Modell; eine echte Datenbank (H2) nimmt sie an, und "einlesen"
 * ergibt wieder dasselbe Modell.
 */
public class SQLGeneratorTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test(timeout = 60000)
	public void generatesDdlThatH2AcceptsAndThatReadsBack() throws Exception {
		ProgramConstants.initConstants();
		ObjectManager om = ProgramConstants.getOBJECTMANAGER();
		Domain menge = om.createDomain("menge", "000000", "FFFFFF");
		menge.alterType("INTEGER");
		menge.alterDefault("0");
		menge.alterCheckConstraintName("menge_chk");
		menge.alterCheckConstraint("VALUE >= 0");
		Domain bez = om.createDomain("bez", "000000", "FFFFFF");
		bez.alterType("VARCHAR(30)");
		// bez gets no constraint name, so its DDL has a bare CHECK, while menge is written with
		// CONSTRAINT menge_chk.
		bez.alterCheckConstraint("VALUE <> ''");

		Table kunde = om.createTable("kunde", "000000", "FFFFFF");
		Column id = kunde.createColumn("id");
		id.alterType("INTEGER");
		id.alterIsPrimaryKey(true);
		Column name = kunde.createColumn("name");
		name.alterType("VARCHAR(40)");
		name.alterIsNotNull(true);
		name.alterDefaultValue("'Müller'");
		name.alterCheckConstraint("name <> ''");

		Table best = om.createTable("bestellung", "000000", "FFFFFF");
		Column nr = best.createColumn("nr");
		nr.alterType("INTEGER");
		nr.alterIsNotNull(true);
		Column kundeId = best.createColumn("kunde_id");
		kundeId.alterType("INTEGER");
		// One check has no name and one is named chk_nr, so the expected text covers both ALTER
		// TABLE forms.
		best.createCheckConstraint("nr > 0");
		best.createCheckConstraint("nr < 1000").alterName("chk_nr");
		TableConstraint pk = best.createTableConstraint(TableConstraintTypes.PRIMARY_KEY);
		pk.addColumn(nr);
		pk.alterConstraintName("pk_best");
		TableConstraint fk = best.createTableConstraint(TableConstraintTypes.FOREIGN_KEY);
		fk.alterForeignKeyTable(kunde);
		fk.addReferenceColumn(kundeId, id);
		fk.alterOnDeleteConstraint(ForeignKeyConstraints.CASCADE);
		fk.alterOnUpdateConstraint(ForeignKeyConstraints.SET_NULL);
		best.createTableConstraint(TableConstraintTypes.UNIQUE).addColumn(kundeId);

		// The expected text shows bez written before menge although it was created later. Tables
		// are written with their columns first, and the table constraints follow as ALTER TABLE
		// statements.
		String sql = SQLGenerator.generate().toString();
		// Text-block lines end in \n, so the platform line separators are replaced before
		// comparing. The \s keeps the space after the opening parenthesis, which a text block
		// would otherwise strip.
		assertEquals("""
				CREATE DOMAIN bez VARCHAR(30)  CHECK (VALUE <> '') ;
				CREATE DOMAIN menge INTEGER DEFAULT 0 CONSTRAINT menge_chk  CHECK (VALUE >= 0) ;
				CREATE TABLE kunde(\s
				id INTEGER PRIMARY KEY,
				name VARCHAR(40) NOT NULL DEFAULT 'Müller' CHECK (name <> ''));

				CREATE TABLE bestellung(\s
				nr INTEGER NOT NULL,
				kunde_id INTEGER);


				ALTER TABLE bestellung ADD CHECK( nr > 0 );
				ALTER TABLE bestellung ADD CONSTRAINT chk_nr CHECK( nr < 1000 );
				ALTER TABLE bestellung ADD CONSTRAINT pk_best PRIMARY KEY( nr );

				ALTER TABLE bestellung ADD  UNIQUE( kunde_id );

				ALTER TABLE bestellung ADD  FOREIGN KEY( kunde_id ) REFERENCES kunde( id ) ON UPDATE SET NULL ON DELETE CASCADE;
				""", sql.replace(System.lineSeparator(), "\n"));

		// Each test names its own in-memory database, so tables created by one test cannot clash
		// with another's.
		try (Connection c = DriverManager.getConnection("jdbc:h2:mem:sqlgeneratortest");
				Statement s = c.createStatement()) {
			// The whole script goes through one execute call; if H2 rejects any statement, it
			// throws and the test fails.
			s.execute(sql);
		}

		String model = SQLReadTest.describeModel();
		ProgramConstants.initConstants();
		SQLReadTest.read(sql);
		assertEquals(model, SQLReadTest.describeModel());
		// Generating again from the read-back model must give exactly the same text, not only an
		// equal description.
		assertEquals(sql, SQLGenerator.generate().toString());
	}

	/** A foreign key to the table-level primary key of a table written later runs in H2 and reads back. */
	@Test(timeout = 60000)
	public void foreignKeyToLaterTablesPrimaryKeyRunsInH2() throws Exception {
		ProgramConstants.initConstants();
		// Rechnung's foreign key refers to the two-column primary key of Projekt, a table declared
		// after Rechnung.
		SQLReadTest.read("CREATE TABLE Rechnung (rnr INTEGER NOT NULL, pnr INTEGER, pjahr INTEGER, CONSTRAINT pk_rechnung PRIMARY KEY (rnr));"
				+ " CREATE TABLE Projekt (nr INTEGER NOT NULL, jahr INTEGER NOT NULL, CONSTRAINT pk_projekt PRIMARY KEY (nr, jahr));"
				+ " ALTER TABLE Rechnung ADD CONSTRAINT fk_projekt FOREIGN KEY (pnr, pjahr) REFERENCES Projekt (nr, jahr);");
		String model = SQLReadTest.describeModel();
		String sql = SQLGenerator.generate().toString();
		try (Connection c = DriverManager.getConnection("jdbc:h2:mem:sqlgeneratorforeignkeytest");
				Statement s = c.createStatement()) {
			s.execute(sql);
		}
		ProgramConstants.initConstants();
		SQLReadTest.read(sql);
		assertEquals(model, SQLReadTest.describeModel());
	}

	/** DDL from converted classes reads back into the same tables, columns and keys. */
	@Test(timeout = 60000)
	public void convertedClassReadsBack() throws Exception {
		ProgramConstants.initConstants();
		ProgramConstants.getOBJECTMANAGER().createClass("Artikel", 10, 10, "000000", "FFFFFF").createColumn("rabatt", "double");
		// The conversion happens in the constructor; the object itself is not kept.
		new ConvertClassToTable(ProgramConstants.getOBJECTMANAGER().getClass("Artikel"));
		String model = SQLReadTest.describeModel();
		String sql = SQLGenerator.generate().toString();
		ProgramConstants.initConstants();
		SQLReadTest.read(sql);
		assertEquals(model, SQLReadTest.describeModel());
	}

	/** "Speichern" in the export dialog writes the shown SQL as UTF-8, as "einlesen" reads it. */
	@Test(timeout = 60000)
	public void savesSqlAsUtf8() throws Exception {
		ProgramConstants.initConstants();
		// The default mixes an umlaut, an en dash and the euro sign, all outside ASCII, so a wrong
		// charset would change the saved bytes.
		ProgramConstants.getOBJECTMANAGER().createTable("kunde", "000000", "FFFFFF").createColumn("name")
				.alterDefaultValue("'Müller – 5 €'");
		final SQLWriteDialog dialog = new SQLWriteDialog();
		final File file = new File(tmp.getRoot(), "export.sql");
		for (Component c : components(dialog.getContentPane())) {
			if (c instanceof JButton && "Speichern".equals(((JButton) c).getText())) {
				// invokeLater is used because the click opens a file chooser that would block an
				// invokeAndWait until it closes.
				SwingUtilities.invokeLater(((JButton) c)::doClick);
			}
		}
		JFileChooser chooser = null;
		// Polls every 50 ms for a showing file chooser in any window; the test timeout ends the
		// loop if none appears.
		while (chooser == null) {
			Thread.sleep(50);
			for (Window w : Window.getWindows()) {
				for (Component c : components(w)) {
					if (c instanceof JFileChooser && c.isShowing()) {
						chooser = (JFileChooser) c;
					}
				}
			}
		}
		final JFileChooser fileChooser = chooser;
		SwingUtilities.invokeAndWait(() -> {
			fileChooser.setSelectedFile(file);
			fileChooser.approveSelection();
		});
		String expected = SQLGenerator.generate().toString();
		// Waits until the file exists and its UTF-8 content equals freshly generated SQL. A single
		// read could catch a missing or partly written file.
		while (!file.exists() || !expected.equals(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8))) {
			Thread.sleep(50);
		}
		SwingUtilities.invokeAndWait(dialog::dispose);
	}

	/** Closing the overwrite question keeps the file; a file that cannot be written is reported. */
	@Test(timeout = 60000)
	public void saveKeepsFileWhenAskingIsClosedAndReportsFailure() throws Exception {
		ProgramConstants.initConstants();
		ProgramConstants.getOBJECTMANAGER().createTable("kunde", "000000", "FFFFFF");
		SQLWriteDialog dialog = new SQLWriteDialog();
		File file = tmp.newFile("alt.sql");
		Files.write(file.toPath(), "alt".getBytes(StandardCharsets.UTF_8));
		// Chooses an existing file, then closes the overwrite question through a window-closing
		// event; the file must still read "alt".
		DialogDriver.run(DialogDriver.button(dialog, "Speichern")::doClick, choose(file),
				d -> d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING)));
		assertEquals("alt", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));

		List<Object> messages = new ArrayList<Object>();
		// The folder "fehlt" is never created, so writing fails; the first message shown is
		// recorded before OK is pressed.
		DialogDriver.run(DialogDriver.button(dialog, "Speichern")::doClick, choose(new File(tmp.getRoot(), "fehlt/neu.sql")),
				d -> {
					messages.add(DialogDriver.all(d, JOptionPane.class).get(0).getMessage());
					DialogDriver.option(JOptionPane.OK_OPTION, false).accept(d);
				});
		assertEquals("[Es ist ein Fehler beim Schreiben der Datei aufgetreten.]", messages.toString());
		SwingUtilities.invokeAndWait(dialog::dispose);
	}

	/** Answer for the file chooser: selects file and approves. */
	private static Consumer<JDialog> choose(File file) {
		return d -> {
			JFileChooser chooser = DialogDriver.all(d, JFileChooser.class).get(0);
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		};
	}

	/**
	 * Collects every descendant depth-first, parent before children, because buttons and choosers
	 * can sit in nested containers that a single getComponents call does not reach.
	 */
	private static List<Component> components(Container parent) {
		List<Component> all = new ArrayList<Component>();
		for (Component c : parent.getComponents()) {
			all.add(c);
			if (c instanceof Container) {
				all.addAll(components((Container) c));
			}
		}
		return all;
	}
}
