/*
 * Exercises the ObjectManager and the model objects it hands out (tables, columns, constraints,
 * classes, relations, domains and notes) against the store of a new project. Each test changes
 * objects through their alter methods and then reads them back by name or number through om, so
 * the assertions check what was stored, not only the Java objects held. setUp calls newProject on
 * the shared ProjectManagerInstance before each test, so names, numbers and generated defaults
 * start from an empty model. Refusals are checked by catching AlreadyDefinedException,
 * RemoveException, DefinitionException or PersistenceException.
 */
package api.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import api.dbo.CheckConstraint;
import api.dbo.ClassColumn;
import api.dbo.ClassRelation;
import api.dbo.Classs;
import api.dbo.Column;
import api.dbo.Domain;
import api.dbo.Note;
import api.dbo.RelationTypes;
import api.dbo.Table;
import api.dbo.TableConstraint;
import api.dbo.TableConstraintTypes;
import api.exceptions.AlreadyDefinedException;
import api.exceptions.DefinitionException;
import api.exceptions.PersistenceException;
import api.exceptions.RemoveException;
import api.manager.ObjectManager;
import api.manager.ProjectManager;

import models.table.DicoForeignKeyReferenceTableModel;

import org.junit.Before;
import org.junit.Test;

/**
 * Each object kind through ObjectManager on the real store, with results read back from it.
 */
public class ObjectManagerImplTest {

	/**
	 * Manager of the project created in setUp.
	 */
	private ObjectManager om;

	@Before
	public void setUp() {
		ProjectManager pm = ProjectManagerInstance.getInstance();
		// newProject comes first, so generated names such as "Klasse_0" and "Domaene_0" are
		// counted from an empty model.
		pm.newProject();
		om = pm.getObjectManager();
	}

	private static String longName() {
		// new char[200] is filled with '\0', and each one becomes 'x', giving a 200-character name
		// that the tests expect the store to refuse as "zu lang".
		return new String(new char[200]).replace('\0', 'x');
	}

	@Test
	public void tableCreateRenameMoveRemove() throws Exception {
		Table t = om.createTable("T", "AAAAAA", "BBBBBB");
		// The overload without a name generates one that starts with "Tabelle_".
		String generated = om.createTable("CCCCCC", "DDDDDD").getName();
		assertTrue(generated.startsWith("Tabelle_"));
		t.createColumn("c");
		t.createCheckConstraint("c > 0");
		// After the rename, a lookup by the old name "T" returns null.
		t.alterTableName("T2");
		t.getTableViewProperties().alterPosition(7, 8);
		t.getTableViewProperties().alterColorBody("123456");
		assertNull(om.getTable("T"));
		Table r = om.getTable("T2");
		// Position and body colour show the changes, while the head colour keeps its creation
		// value "AAAAAA".
		assertEquals("7 8 AAAAAA 123456", r.getTableViewProperties().getXPosition() + " "
				+ r.getTableViewProperties().getYPosition() + " " + r.getTableViewProperties().getColorHead() + " "
				+ r.getTableViewProperties().getColorBody());
		// Columns and check rules follow the rename.
		assertEquals("[c]", r.getColumns().toString());
		assertEquals(1, r.getCheckConstraints().size());
		// Only the generated table remains, and the removed Table object reports no columns
		// afterwards.
		om.removeTable(r);
		assertEquals("[" + generated + "]", om.getTables().toString());
		assertEquals(0, r.getColumns().size());
	}

	@Test
	public void columnAlterMoveRenameRemove() throws Exception {
		Table t = om.createTable("T", "000000", "FFFFFF");
		Column a = t.createColumn("a");
		// A column created without a name is called "Spalte_0".
		Column b = t.createColumn();
		t.createColumn("c");
		a.alterType("VARCHAR(10)");
		a.alterDefaultValue("x");
		a.alterCheckConstraint("a <> ''");
		a.alterIsNotNull(true);
		a.alterIsUnique(true);
		Column r = t.getColumn("a");
		// Type, default, check, not null, unique and primary key in that order; only primary key
		// is still false.
		assertEquals("VARCHAR(10) x a <> '' true true false", r.getType() + " " + r.getDefaultValue() + " "
				+ r.getCheckConstraint() + " " + r.isNotNull() + " " + r.isUnique() + " " + r.isPrimaryKey());
		// Order before: [a, Spalte_0, c]; moving a down gives [Spalte_0, a, c], and moving c up
		// then gives [Spalte_0, c, a].
		t.moveDown(a);
		assertEquals("[Spalte_0, a, c]", t.getColumns().toString());
		t.moveUp(t.getColumn("c"));
		assertEquals("[Spalte_0, c, a]", t.getColumns().toString());
		// A rename carries the column's place in a table constraint along.
		TableConstraint pk = t.createTableConstraint(TableConstraintTypes.PRIMARY_KEY);
		pk.addColumn(b);
		// b is renamed after joining the primary key, and the constraint's column list shows "id".
		b.alterName("id");
		assertEquals("[id]", t.getTableConstraint(TableConstraintTypes.PRIMARY_KEY, 1).getColumns().toString());
		// A column of a primary key is refused with RemoveException, so only removing c succeeds
		// afterwards.
		try {
			t.removeColumn(t.getColumn("id"));
			fail("column of a primary key removed");
		} catch (RemoveException expected) {
		}
		t.removeColumn(t.getColumn("c"));
		assertEquals("[id, a]", t.getColumns().toString());
	}

	/** After a removal a new column comes after the highest row, and the last but one moves down. */
	@Test
	public void columnRowsAfterRemoval() throws Exception {
		// Rows start as a1 b2 c3; removing b leaves a1 c3; d gets row 4 (highest plus one); moving
		// c down swaps it with d, giving d3 c4, and tables and classes must agree.
		Table t = om.createTable("T", "000000", "FFFFFF");
		Classs k = om.createClass("K", "000000", "FFFFFF");
		for (String n : new String[] {"a", "b", "c"}) {
			t.createColumn(n);
			k.createColumn(n, "int");
		}
		t.removeColumn(t.getColumn("b"));
		k.removeColumn(k.getColumn("b"));
		t.createColumn("d");
		k.createColumn("d", "int");
		t.moveDown(t.getColumn("c"));
		k.moveDown(k.getColumn("c"));
		String rows = "";
		for (Column c : t.getColumns()) {
			rows += c.getName() + c.getRow();
		}
		for (ClassColumn c : k.getColumns()) {
			rows += c.getName() + c.getRow();
		}
		assertEquals("a1d3c4a1d3c4", rows);
	}

	@Test
	public void checkAndTableConstraints() throws Exception {
		Table k = om.createTable("K", "000000", "FFFFFF");
		Column kid = k.createColumn("id");
		Table t = om.createTable("T", "000000", "FFFFFF");
		Column fkc = t.createColumn("k_id");
		// The value and name are changed after creation and read back by the constraint's number.
		CheckConstraint c = t.createCheckConstraint("k_id > 0");
		c.alterValue("k_id > 1");
		c.alterName("ck");
		assertEquals("k_id > 1 ck", t.getCheckConstraint(c.getNumber()).getValue() + " "
				+ t.getCheckConstraint(c.getNumber()).getName());

		// Foreign key from T.k_id to K.id, stored as a composition with "1" to "*".
		TableConstraint fk = t.createTableConstraint(TableConstraintTypes.FOREIGN_KEY);
		fk.alterForeignKeyTable(k);
		fk.addReferenceColumn(fkc, kid);
		fk.alterRelationType(RelationTypes.COMPOSITION);
		fk.alterSourceMultiplicity("1");
		fk.alterTargetMultiplicity("*");
		// The column pairs table shows each pair once, however often it is updated.
		DicoForeignKeyReferenceTableModel pairs = new DicoForeignKeyReferenceTableModel(t, k);
		pairs.update();
		pairs.update();
		assertEquals(1, pairs.getRowCount());
		TableConstraint r = t.getTableConstraint(TableConstraintTypes.FOREIGN_KEY, 1);
		assertEquals("K COMPOSITION 1 * k_id->id", r.getReferenceTable() + " " + r.getRelationType() + " "
				+ r.getSourceMultiplicity() + " " + r.getTargetMultiplicity() + " "
				+ r.getReferenceColumns().get(0).getFromColumn() + "->" + r.getReferenceColumns().get(0).getToColumn());
		// The referenced column follows a rename of the referenced table and column.
		k.alterTableName("Kunde");
		om.getTable("Kunde").getColumn("id").alterName("kid");
		r = t.getTableConstraint(TableConstraintTypes.FOREIGN_KEY, 1);
		assertEquals("Kunde kid", r.getReferenceTable() + " " + r.getReferenceColumns().get(0).getToColumn());
		// A referenced table and a referenced column cannot be removed.
		try {
			om.removeTable(om.getTable("Kunde"));
			fail("referenced table removed");
		} catch (RemoveException expected) {
		}
		try {
			om.getTable("Kunde").removeColumn(om.getTable("Kunde").getColumn("kid"));
			fail("referenced column removed");
		} catch (RemoveException expected) {
		}
		assertNotNull(om.getTable("Kunde").getColumn("kid"));

		// Once the check rule and the foreign key are removed from T, Kunde is no longer
		// referenced.
		t.removeCheckConstraint(c);
		t.removeTableConstraint(r);
		assertTrue(t.getCheckConstraints().isEmpty() && t.getTableConstraints().isEmpty());
		// Succeeds now that no foreign key points at Kunde; an exception here would fail the test.
		om.removeTable(om.getTable("Kunde"));
	}

	/** Check rules are numbered max + 1; removed constraint names can be used again. */
	@Test
	public void constraintNumbersAndNamesAfterRemoval() throws Exception {
		// c1 gets number 1 and the second rule 2; after removing 1, the next rule gets 3 (highest
		// plus one), and the freed 1 is not reused.
		Table t = om.createTable("T", "000000", "FFFFFF");
		CheckConstraint c1 = t.createCheckConstraint("a > 0");
		t.createCheckConstraint("b > 0");
		t.removeCheckConstraint(c1);
		assertEquals(3, t.createCheckConstraint("c > 0").getNumber());
		assertEquals(2, t.getCheckConstraints().size());

		// Rule 2 takes "n1" and is removed, so rule 3 may take "n1"; the same holds for "n2" on
		// UNIQUE constraints.
		CheckConstraint named = t.getCheckConstraint(2);
		named.alterName("n1");
		t.removeCheckConstraint(named);
		t.getCheckConstraint(3).alterName("n1");
		TableConstraint uq = t.createTableConstraint(TableConstraintTypes.UNIQUE);
		uq.alterConstraintName("n2");
		t.removeTableConstraint(uq);
		t.createTableConstraint(TableConstraintTypes.UNIQUE).alterConstraintName("n2");
		// "n1" is already held by check rule 3, so check and table constraints share one set of
		// names per table.
		try {
			t.createTableConstraint(TableConstraintTypes.UNIQUE).alterConstraintName("n1");
			fail("constraint name used twice in one table");
		} catch (AlreadyDefinedException expected) {
		}
	}

	@Test
	public void classAndClassColumns() throws Exception {
		// A class created without a name is called "Klasse_0".
		Classs a = om.createClass("A", "000000", "FFFFFF");
		assertEquals("Klasse_0", om.createClass("000000", "FFFFFF").getName());
		ClassColumn x = a.createColumn("x", "int");
		a.createColumn();
		// Before the move the columns are [x, Spalte_0]; after the rename to y and moving y down
		// they are [Spalte_0, y].
		x.alterType("long");
		x.alterName("y");
		a.moveDown(a.getColumn("y"));
		assertEquals("Spalte_0 y:long", a.getColumns().get(0).getName() + " " + a.getColumns().get(1).getName()
				+ ":" + a.getColumns().get(1).getType());
		a.removeColumn(a.getColumn("Spalte_0"));
		// The relation to Klasse_0 is created before A is renamed, and it must report "B" as its
		// source afterwards.
		a.createRelation(om.getClass("Klasse_0"), "1", "*");
		a.alterClassName("B");
		a.getClassViewProperties().alterPosition(3, 4);
		Classs r = om.getClass("B");
		assertEquals(3, r.getClassViewProperties().getXPosition());
		assertEquals("y", r.getColumns().get(0).getName());
		assertEquals("B", om.getAllClassRelations().get(0).getSource().getName());
		// Removing the target class also removes the relation; removing B then leaves no classes.
		om.removeClass(om.getClass("Klasse_0"));
		assertTrue(om.getAllClassRelations().isEmpty());
		om.removeClass(r);
		assertTrue(om.getClasses().isEmpty());
	}

	@Test
	public void classRelationsBothWaysAndAlter() throws Exception {
		Classs a = om.createClass("A", "000000", "FFFFFF");
		Classs b = om.createClass("B", "000000", "FFFFFF");
		Classs c = om.createClass("C", "000000", "FFFFFF");
		// Two relations in opposite directions between A and B.
		ClassRelation ab = a.createRelation(b, "1", "*");
		ClassRelation ba = b.createRelation(a, "1", "1");
		// A number is found only for the relation's own source and target.
		assertNotNull(a.getRelation(b, ab.getNumber()));
		assertNull(c.getRelation(b, ab.getNumber()));
		ab.alterRelationType(RelationTypes.AGGREGATION);
		ab.alterSourceMultiplicity("0..1");
		// ab's target moves to C and B becomes its associative class, as a's re-read relation
		// shows.
		ab.alterTarget(c);
		ab.alterAssociativeClass(b);
		ClassRelation r = a.getRelations().get(0);
		assertEquals("A->C 0..1:* AGGREGATION B", r.getSource() + "->" + r.getTarget() + " "
				+ r.getSourceMultiplicity() + ":" + r.getTargetMultiplicity() + " " + r.getRelationType() + " "
				+ r.getAssociativeClass());
		// The reverse relation ba keeps no associative class.
		assertNull(b.getRelations().get(0).getAssociativeClass());
		// Only the relation without associative class has none after a full listing.
		int withoutAsso = 0;
		for (ClassRelation cr : om.getAllClassRelations()) {
			withoutAsso += cr.getAssociativeClass() == null ? 1 : 0;
		}
		assertEquals(1, withoutAsso);
		// A class that is gone cannot become associative; the relation keeps having none.
		Classs gone = om.createClass("G", "000000", "FFFFFF");
		om.removeClass(gone);
		try {
			ba.alterAssociativeClass(gone);
			fail("removed class stored as associative class");
		} catch (DefinitionException expected) {
		}
		assertNull(ba.getAssociativeClass());
		// After removing ba, only ab remains.
		b.removeRelation(ba);
		assertEquals(1, om.getAllClassRelations().size());
	}

	@Test
	public void domainAndNote() throws Exception {
		// A domain created without a name is called "Domaene_0".
		Domain d = om.createDomain("D", "000000", "FFFFFF");
		assertEquals("Domaene_0", om.createDomain("000000", "FFFFFF").getName());
		d.alterType("INTEGER");
		d.alterDefault("0");
		d.alterCheckConstraint("VALUE > 0");
		d.alterCheckConstraintName("ck_d");
		// The rename comes last, so every earlier change must be readable under "E".
		d.alterName("E");
		d.getDomainViewProperties().alterPosition(5, 6);
		Domain r = om.getDomain("E");
		assertEquals("INTEGER 0 VALUE > 0 ck_d 5", r.getType() + " " + r.getDefaultValue() + " "
				+ r.getCheckConstraint() + " " + r.getCheckConstraintName() + " "
				+ r.getDomainViewProperties().getXPosition());
		om.removeDomain(r);
		assertNull(om.getDomain("E"));

		// n without a position, m at (1, 2); notes are looked up by id, and after removing n only
		// m remains.
		Note n = om.createNote();
		Note m = om.createNote(1, 2);
		n.alterText("text");
		n.getNoteViewProperties().alterPosition(9, 10);
		assertEquals("text 9", om.getNote(n.getId()).getText() + " "
				+ om.getNote(n.getId()).getNoteViewProperties().getXPosition());
		om.removeNote(n);
		assertEquals(1, om.getNotes().size());
		assertEquals(m.getId(), om.getNotes().get(0).getId());
	}

	/** A duplicate name is refused as already defined, a too long one as "zu lang". */
	@Test
	public void duplicateAndTooLongNamesRefused() throws Exception {
		// One table with column c, one class and one domain, so that each duplicate below has
		// something to clash with.
		Table t = om.createTable("T", "000000", "FFFFFF");
		t.createColumn("c");
		om.createClass("K", "000000", "FFFFFF");
		om.createDomain("D", "000000", "FFFFFF");
		// fail sits inside the try, but its AssertionError is no AlreadyDefinedException, so a
		// missing refusal is not swallowed.
		for (int i = 0; i < 4; i++) {
			try {
				switch (i) {
				case 0: om.createTable("T", "000000", "FFFFFF"); break;
				case 1: om.createClass("K", "000000", "FFFFFF"); break;
				case 2: om.createDomain("D", "000000", "FFFFFF"); break;
				default: t.createColumn("c");
				}
				fail("duplicate " + i);
			} catch (AlreadyDefinedException expected) {
			}
		}
		// Renaming onto an existing table name is refused like a duplicate create.
		Table u = om.createTable("U", "000000", "FFFFFF");
		try {
			u.alterTableName("T");
			fail("rename onto an existing table");
		} catch (AlreadyDefinedException expected) {
		}
		// Each case must throw PersistenceException with "zu lang" in its message; failed renames
		// must leave T and its column unchanged.
		for (int i = 0; i < 4; i++) {
			try {
				switch (i) {
				case 0: om.createTable(longName(), "000000", "FFFFFF"); break;
				case 1: om.createClass(longName(), "000000", "FFFFFF"); break;
				case 2: t.alterTableName(longName()); break;
				default: t.getColumn("c").alterName(longName());
				}
				fail("too long " + i);
			} catch (PersistenceException e) {
				assertTrue(e.getMessage(), e.getMessage().contains("zu lang"));
			}
		}
		// Neither the refused creates nor the refused renames changed the tables.
		assertEquals("[T, U]", om.getTables().toString());
	}
}
