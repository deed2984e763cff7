/*
 * Builds class models with inheritance, plain associations, compositions and associative classes,
 * converts all classes at once and reads the resulting tables back as text. setUp resets the
 * shared constants and fixes MAXFK and USEPFK before every test, and the expected texts depend on
 * those settings. convertAll runs the conversion on the event thread while a background thread
 * catches the result dialog, keeps its message and closes it. describe prints columns, primary key
 * and foreign keys, and the multiplicity table checks which side receives the foreign key and
 * which of its columns are NOT NULL.
 */
package conversion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import api.dbo.ClassRelation;
import api.dbo.Classs;
import api.dbo.Column;
import api.dbo.ForeignKeyColumnReference;
import api.dbo.RelationTypes;
import api.dbo.Table;
import api.dbo.TableConstraint;
import api.dbo.TableConstraintTypes;
import api.manager.ObjectManager;

import java.awt.EventQueue;
import java.awt.Window;
import java.util.Arrays;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import miscellaneous.ProgramConstants;

import org.junit.Before;
import org.junit.Test;

/**
 * "Alle Klassen in Tabellen überführen": Tabellen, Schlüssel und Fremdschlüssel nach den Multiplizitäten.
 */
public class ConvertClassesToTablesTest {

	/**
	 * The object manager of the current test, set anew in setUp.
	 */
	private ObjectManager om;

	@Before
	public void setUp() {
		ProgramConstants.initConstants();
		// These two settings are fixed so that the expected results do not depend on the defaults
		// initConstants sets.
		ProgramConstants.MAXFK = 5;
		ProgramConstants.USEPFK = true;
		om = ProgramConstants.getOBJECTMANAGER();
	}

	/**
	 * Columns come as name, type pairs; with an odd count, columns[i + 1] throws for the last
	 * name.
	 */
	private Classs cls(String name, String... columns) throws Exception {
		Classs c = om.createClass(name, 10, 10, "000000", "FFFFFF");
		for (int i = 0; i < columns.length; i += 2) {
			c.createColumn(columns[i], columns[i + 1]);
		}
		return c;
	}

	/**
	 * The relation runs from a to b with multiplicity m1 at a and m2 at b, and then gets its type.
	 */
	private ClassRelation rel(Classs a, Classs b, String m1, String m2, RelationTypes type) throws Exception {
		ClassRelation r = a.createRelation(b, m1, m2);
		r.alterRelationType(type);
		return r;
	}

	/** Runs the conversion of all classes on the event thread, as ConvertAllAction does, closes its dialog and returns the dialog's text. */
	private String convertAll() throws Exception {
		// A one-element array lets the lambda store the text; a non-null entry also ends the
		// closer's loop.
		final String[] message = new String[1];
		// Windows that exist before the conversion are ignored, so a dialog left from earlier is
		// not read by mistake.
		final List<Window> before = Arrays.asList(Window.getWindows());
		Thread closer = new Thread(() -> {
			while (message[0] == null) {
				for (Window w : Window.getWindows()) {
					// Takes the first new, showing dialog whose first content component is a
					// JOptionPane; the null check keeps later dialogs from overwriting the
					// message.
					if (w instanceof JDialog && w.isShowing() && message[0] == null && !before.contains(w)
							&& ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
						message[0] = (String) ((JOptionPane) ((JDialog) w).getContentPane().getComponent(0)).getMessage();
						// Closing is queued on the event thread, where Swing windows must be
						// changed.
						EventQueue.invokeLater(w::dispose);
					}
				}
				// Polls every 20 ms; an interrupt ends the thread.
				try { Thread.sleep(20); } catch (InterruptedException e) { return; }
			}
		});
		// As a daemon, the closer does not keep the JVM running if no dialog ever appears.
		closer.setDaemon(true);
		closer.start();
		// Runnable cannot throw checked exceptions, so a failure is wrapped, and invokeAndWait
		// passes it on wrapped in an InvocationTargetException.
		SwingUtilities.invokeAndWait(() -> {
			try {
				new ConvertClassesToTables(om.getClasses());
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		// Waits at most five seconds; if no dialog came, the result is null and the caller's
		// assertion fails.
		closer.join(5000);
		return message[0];
	}

	/** Columns, primary key and foreign keys of a table as read back from the model. */
	private String describe(String tableName) throws Exception {
		Table t = om.getTable(tableName);
		StringBuilder s = new StringBuilder();
		for (Column c : t.getColumns()) {
			s.append(c.getName()).append(' ').append(c.getType()).append(c.isPrimaryKey() ? " PK" : "").append(c.isNotNull() ? " NN" : "").append(", ");
		}
		for (TableConstraint tc : t.getTableConstraints()) {
			if (tc.getType() == TableConstraintTypes.PRIMARY_KEY) {
				s.append("| PK");
				for (Column c : tc.getColumns()) s.append(' ').append(c.getName());
			} else if (tc.getType() == TableConstraintTypes.FOREIGN_KEY) {
				s.append("| FK ").append(tc.getReferenceTable().getName());
				for (ForeignKeyColumnReference r : tc.getReferenceColumns()) s.append(' ').append(r.getFromColumn().getName()).append("->").append(r.getToColumn().getName());
				s.append(' ').append(tc.getOnDeleteConstraint()).append('/').append(tc.getOnUpdateConstraint());
			}
		}
		// Counter suffixes after OID are masked, so KundeOID3 compares as KundeOID#, while
		// PersonOID, which has no digits, stays as it is.
		return s.toString().replaceAll("OID\\d+", "OID#");
	}

	@Test
	public void convertsAllClassesWithRelations() throws Exception {
		Classs person = cls("Person", "name", "String");
		Classs kunde = cls("Kunde", "nummer", "int");
		Classs bestellung = cls("Bestellung", "datum", "Date");
		Classs position = cls("Position", "menge", "int");
		Classs student = cls("Student");
		Classs kurs = cls("Kurs");
		Classs belegung = cls("Belegung", "note", "double");
		rel(kunde, person, "", "", RelationTypes.INHERITANCE);
		rel(kunde, bestellung, "1", "*", RelationTypes.RELATION);
		rel(bestellung, position, "1", "*", RelationTypes.COMPOSITION);
		rel(student, kurs, "*", "*", RelationTypes.RELATION).alterAssociativeClass(belegung);

		assertEquals("Die Konvertierung war erfolgreich", convertAll());

		// The root of the hierarchy gets its own integer key, PersonOID.
		assertEquals("PersonOID INTEGER PK, name VARCHAR(255), ", describe("Person"));
		// The derived table has no own OID. It carries the base key as a NOT NULL column that is
		// both its primary key and a foreign key to Person, with CASCADE on delete and update.
		assertEquals("nummer INTEGER, PersonOID INTEGER NN, | FK Person PersonOID->PersonOID CASCADE/CASCADE| PK PersonOID", describe("Kunde"));
		// Der Fremdschlüssel auf die abgeleitete Tabelle zeigt auf deren Schlüssel, nicht auf ihr erstes Attribut.
		assertEquals("BestellungOID INTEGER PK, datum DATE, KundeOID# INTEGER NN, | FK Kunde KundeOID#->PersonOID NO_ACTION/NO_ACTION", describe("Bestellung"));
		// A composition gives CASCADE/CASCADE, while the plain 1:* relation to Bestellung gives
		// NO_ACTION/NO_ACTION.
		assertEquals("PositionOID INTEGER PK, menge INTEGER, BestellungOID# INTEGER NN, | FK Bestellung BestellungOID#->BestellungOID CASCADE/CASCADE", describe("Position"));
		// The associative class becomes the assignment table: both OIDs form its composite key,
		// its foreign key actions are null, and double maps to double precision.
		assertEquals("note double precision, StudentOID INTEGER NN, KursOID INTEGER NN, | FK Student StudentOID->StudentOID null/null| FK Kurs KursOID->KursOID null/null| PK StudentOID KursOID", describe("Belegung"));
		// No separate StudentKurs table is made, because Belegung takes that place.
		assertNull(om.getTable("StudentKurs"));
	}

	@Test
	public void inheritanceChainAgainstClassOrder() throws Exception {
		// Firmenkunde comes before its base Kunde, which is itself derived from Person.
		Classs person = cls("Person");
		Classs firma = cls("Firmenkunde", "branche", "String");
		Classs kunde = cls("Kunde", "nummer", "int");
		rel(firma, kunde, "", "", RelationTypes.INHERITANCE);
		rel(kunde, person, "", "", RelationTypes.INHERITANCE);
		// Auftrag's class is created inline, so it is converted after the inheritance chain it
		// refers to.
		rel(cls("Auftrag"), firma, "*", "1", RelationTypes.RELATION);

		assertEquals("Die Konvertierung war erfolgreich", convertAll());
		assertEquals("nummer INTEGER, PersonOID INTEGER NN, | FK Person PersonOID->PersonOID CASCADE/CASCADE| PK PersonOID", describe("Kunde"));
		assertEquals("branche VARCHAR(255), PersonOID INTEGER NN, | FK Kunde PersonOID->PersonOID CASCADE/CASCADE| PK PersonOID", describe("Firmenkunde"));
		// Two levels of inheritance lead the foreign key to Firmenkunde's PersonOID.
		assertEquals("AuftragOID INTEGER PK, FirmenkundeOID# INTEGER NN, | FK Firmenkunde FirmenkundeOID#->PersonOID NO_ACTION/NO_ACTION", describe("Auftrag"));
	}

	@Test
	public void multiplicitiesPlaceForeignKeys() throws Exception {
		// m1, m2, expected: the table holding the FK (A = source, B = target, C = assignment table)
		// and per FK column "+" NOT NULL or "-" nullable.
		String[][] cases = {
			{"1", "*", "B+"}, {"*", "1", "A+"}, {"1", "1", "A+"}, {"*", "*", "C"},
			{"0..*", "0..1", "A-"}, {"0..1", "1..*", "B-"}, {"1..3", "0..1", "B+--"}, {"0..1", "2..3", "A++-"},
			{"1", "3", "A+++"}, {"3", "1", "B+++"}, {"1", "7", "C"}, {"2", "3", "C"},
			{"3", "*", "B+++"}, {"*", "2", "A++"}, {"2", "1..*", "B++"}, {"0..*", "1", "A+"},
			{"1..*", "0..*", "C"}, {"0..*", "1..3", "A+--"}, {"1..3", "0..*", "B+--"}, {"1", "0..1", "A-"},
			{"1..2", "1", "B+-"}, {"1..2", "*", "B+-"}, {"*", "1..2", "A+-"}, {"1..2", "2..3", "C"},
		};
		// Each case gets its own pair A<i>, B<i>, so no two cases share a table.
		for (int i = 0; i < cases.length; i++) {
			rel(cls("A" + i), cls("B" + i), cases[i][0], cases[i][1], RelationTypes.RELATION);
		}
		assertEquals("Die Konvertierung war erfolgreich", convertAll());
		for (int i = 0; i < cases.length; i++) {
			// A table named A<i>B<i> marks an assignment table; otherwise both directions are
			// checked. For case 0 ("1", "*"), B0 holds one NOT NULL column to A0 and A0 none,
			// which gives "B+".
			String found = om.getTable("A" + i + "B" + i) != null ? "C" : side("A", "A" + i, "B" + i) + side("B", "B" + i, "A" + i);
			assertEquals(cases[i][0] + ":" + cases[i][1], cases[i][2], found);
		}
	}

	/**
	 * Adds "+" for each NOT NULL and "-" for each nullable column of every foreign key from one
	 * table to the other. Empty flags give an empty string, so only the side that holds a key
	 * shows its label, as in "B+--" for "1..3" against "0..1".
	 */
	private String side(String label, String from, String to) throws Exception {
		Table t = om.getTable(from);
		String flags = "";
		for (TableConstraint tc : t.getTableConstraints()) {
			if (tc.getType() == TableConstraintTypes.FOREIGN_KEY && tc.getReferenceTable().getName().equals(to)) {
				for (ForeignKeyColumnReference r : tc.getReferenceColumns()) {
					flags += t.getColumn(r.getFromColumn().getName()).isNotNull() ? "+" : "-";
				}
			}
		}
		return flags.isEmpty() ? "" : label + flags;
	}

	@Test
	public void foreignKeyGoesToTheConvertedTableAfterNameClash() throws Exception {
		// A table named Kunde exists before the conversion, so the converted class must take a
		// suffixed name.
		om.createTable("Kunde", "000000", "FFFFFF").createColumn("x");
		Classs kunde = cls("Kunde");
		rel(kunde, cls("Bestellung"), "1", "*", RelationTypes.RELATION);
		convertAll();
		String converted = ProgramConstants.classTableMap.get(kunde).getName();
		assertTrue(converted.matches("Kunde\\d+"));
		// Bestellung's foreign key must point to the suffixed table and its key, not to the
		// earlier table Kunde.
		assertTrue(describe("Bestellung"), describe("Bestellung").endsWith("| FK " + converted + " " + converted + "OID#->" + converted + "OID NO_ACTION/NO_ACTION"));
	}

	@Test
	public void abortIsReported() throws Exception {
		// The class PersonKurs takes the name that the Person/Kurs assignment table would get, and
		// the conversion is expected to report an abort.
		cls("PersonKurs");
		rel(cls("Person"), cls("Kurs"), "*", "*", RelationTypes.RELATION);
		assertTrue(convertAll().startsWith("-Fehler: Die Konvertierung wurde abgebrochen"));
	}

	@Test
	public void reflexiveManyToManyGetsTwoForeignKeys() throws Exception {
		Classs person = cls("Person");
		cls("Kurs");
		// A reflexive *:* relation; Kurs has no relation and serves only as a second class.
		rel(person, person, "*", "*", RelationTypes.RELATION);
		assertEquals("Die Konvertierung war erfolgreich", convertAll());
		// Both key columns come from Person, so the second one gets a suffix; both form the key
		// and both reference PersonOID.
		assertEquals("PersonOID INTEGER NN, PersonOID# INTEGER NN, | FK Person PersonOID->PersonOID null/null| FK Person PersonOID#->PersonOID null/null| PK PersonOID PersonOID#", describe("PersonPerson"));
	}
}
