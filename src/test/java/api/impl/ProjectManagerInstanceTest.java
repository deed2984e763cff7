/*
 * Saves a project holding every object kind to a file, starts a new project, opens the file again
 * and compares what comes back. A second test opens an archive written by a separate
 * DatabaseManager through backupDatabase. pm and om come from the shared ProjectManagerInstance,
 * and om is fetched before newProject and then used across newProject and loadProject. The tests
 * therefore rely on that same manager showing the current model after each of these calls. Files
 * are kept in a TemporaryFolder that JUnit deletes after each test.
 */
package api.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import api.dbo.CheckConstraint;
import api.dbo.ClassRelation;
import api.dbo.Classs;
import api.dbo.Column;
import api.dbo.Domain;
import api.dbo.ForeignKeyColumnReference;
import api.dbo.ForeignKeyConstraints;
import api.dbo.Note;
import api.dbo.Table;
import api.dbo.TableConstraint;
import api.dbo.TableConstraintTypes;
import api.manager.ObjectManager;
import api.manager.ProjectManager;

import java.io.File;
import java.text.MessageFormat;
import java.util.List;

import miscellaneous.PropertyLoader;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Start, Neu, Speichern and Öffnen of a project through the real store.
 */
public class ProjectManagerInstanceTest {

	/**
	 * JUnit creates the temporary folder before each test and deletes it afterwards.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private ProjectManager pm;
	private ObjectManager om;

	@Before
	public void setUp() {
		pm = ProjectManagerInstance.getInstance();
		om = pm.getObjectManager();
		// om is fetched before newProject and is still used afterwards, as in every later step.
		pm.newProject();
	}

	/**
	 * Relies on each object's toString giving its name, as the expected "[Kunde, Auftrag]" shows.
	 */
	private static String names(List<?> objects) {
		return objects.toString();
	}

	@Test
	public void saveNewOpenKeepsWholeModel() throws Exception {
		// Overload with position (10, 20) before the head and body colours.
		Table kunde = om.createTable("Kunde", 10, 20, "FF0000", "00FF00");
		Column kid = kunde.createColumn("id");
		kid.alterType("INTEGER");
		kid.alterIsPrimaryKey(true);
		kunde.createColumn("name").alterIsNotNull(true);
		kunde.createCheckConstraint("id > 0").alterName("ck_id");
		Table auftrag = om.createTable("Auftrag", "0000FF", "FFFFFF");
		Column aid = auftrag.createColumn("kunde_id");
		aid.alterDefaultValue("1");
		TableConstraint fk = auftrag.createTableConstraint(TableConstraintTypes.FOREIGN_KEY);
		fk.alterForeignKeyTable(kunde);
		fk.addReferenceColumn(aid, kid);
		fk.alterConstraintName("fk_kunde");
		fk.alterOnDeleteConstraint(ForeignKeyConstraints.CASCADE);
		TableConstraint uq = auftrag.createTableConstraint(TableConstraintTypes.UNIQUE);
		uq.addColumn(aid);

		Classs a = om.createClass("A", 1, 2, "111111", "222222");
		a.createColumn("x", "int");
		Classs b = om.createClass("B", "333333", "444444");
		Classs ab = om.createClass("AB", "555555", "666666");
		a.createRelation(b, "1", "*").alterAssociativeClass(ab);
		b.createRelation(a, "0..1", "1");
		Domain d = om.createDomain("PLZ", 5, 6, "777777", "888888");
		d.alterType("CHAR(5)");
		d.alterCheckConstraint("VALUE LIKE '_____'");
		Note n = om.createNote(30, 40);
		n.alterText("<p>Hallo</p>");

		// The project is saved into a new file in the temporary folder.
		File file = tmp.newFile("projekt.fgo");
		pm.saveProject(file);

		// A new project must empty every object kind, and the constraintnamen table must hold no
		// rows, so names such as ck_id and fk_kunde do not linger into the loaded model.
		pm.newProject();
		assertTrue(om.getTables().isEmpty() && om.getClasses().isEmpty() && om.getAllClassRelations().isEmpty()
				&& om.getDomains().isEmpty() && om.getNotes().isEmpty());
		assertFalse(pm.getDatabaseManager().execute("SELECT * FROM constraintnamen").next());

		// The tables come back in creation order.
		pm.loadProject(file);
		assertEquals("[Kunde, Auftrag]", names(om.getTables()));
		Table k = om.getTable("Kunde");
		assertEquals(10, k.getTableViewProperties().getXPosition());
		assertEquals("FF0000", k.getTableViewProperties().getColorHead());
		assertEquals("[id, name]", names(k.getColumns()));
		assertTrue(k.getColumn("id").isPrimaryKey() && k.getColumn("name").isNotNull());
		assertEquals("INTEGER", k.getColumn("id").getType());
		CheckConstraint ck = k.getCheckConstraints().get(0);
		assertEquals("id > 0|ck_id", ck.getValue() + "|" + ck.getName());
		Table t = om.getTable("Auftrag");
		assertEquals("1", t.getColumn("kunde_id").getDefaultValue());
		TableConstraint lfk = t.getTableConstraint(TableConstraintTypes.FOREIGN_KEY, 1);
		assertEquals("Kunde|fk_kunde|CASCADE", lfk.getReferenceTable() + "|" + lfk.getConstraintName() + "|"
				+ lfk.getOnDeleteConstraint());
		ForeignKeyColumnReference ref = lfk.getReferenceColumns().get(0);
		assertEquals("kunde_id->id", ref.getFromColumn() + "->" + ref.getToColumn());
		assertEquals("[kunde_id]", names(t.getTableConstraint(TableConstraintTypes.UNIQUE, 1).getColumns()));

		assertEquals("[A, B, AB]", names(om.getClasses()));
		assertEquals("x", om.getClass("A").getColumns().get(0).getName());
		assertEquals(1, om.getClass("A").getClassViewProperties().getXPosition());
		// The relations come back in creation order, and only A->B keeps its associative class AB.
		List<ClassRelation> rel = om.getAllClassRelations();
		assertEquals(2, rel.size());
		assertEquals("A->B 1:* AB", rel.get(0).getSource() + "->" + rel.get(0).getTarget() + " "
				+ rel.get(0).getSourceMultiplicity() + ":" + rel.get(0).getTargetMultiplicity() + " "
				+ rel.get(0).getAssociativeClass());
		assertEquals("B->A 0..1:1", rel.get(1).getSource() + "->" + rel.get(1).getTarget() + " "
				+ rel.get(1).getSourceMultiplicity() + ":" + rel.get(1).getTargetMultiplicity());
		assertNull(rel.get(1).getAssociativeClass());

		Domain ld = om.getDomain("PLZ");
		assertEquals("CHAR(5)|VALUE LIKE '_____'|5", ld.getType() + "|" + ld.getCheckConstraint() + "|"
				+ ld.getDomainViewProperties().getXPosition());
		Note ln = om.getNotes().get(0);
		assertEquals("<p>Hallo</p>|30|40", ln.getText() + "|" + ln.getNoteViewProperties().getXPosition() + "|"
				+ ln.getNoteViewProperties().getYPosition());

		// Opening again replaces the model rather than adding to it.
		pm.loadProject(file);
		// The counts match the saved model, not twice its size.
		assertEquals(2, om.getTables().size());
		assertEquals(2, om.getAllClassRelations().size());
	}

	/** The secure mode saves with BACKUP TO; that archive must open like a normal one. */
	@Test
	public void secureBackupOpens() throws Exception {
		// The secure URL from connection.properties is a MessageFormat pattern; its argument is
		// the folder path followed by the separator and "dicoDB".
		String url = MessageFormat.format(PropertyLoader.getInstance("connection.properties")
				.getProperty("dicodb.sql.database.url.secure"), tmp.newFolder("secure").getAbsolutePath()
				+ File.separator + "dicoDB");
		// Separate DatabaseManager and ObjectManagerImpl, not linked to pm, that write one table
		// with one column.
		DatabaseManager secure = new DatabaseManager(url);
		new ObjectManagerImpl(secure).createTable("Gesichert", "000000", "FFFFFF").createColumn("c");
		File file = new File(tmp.getRoot(), "gesichert.fgo");
		// backupDatabase returns true when the archive was written; the database is shut down
		// before pm opens the file.
		assertTrue(secure.backupDatabase(file));
		secure.shutdownDatabase();

		pm.loadProject(file);
		// The table and its column come back, so the backup archive opens like a normal save.
		assertNotNull(om.getTable("Gesichert").getColumn("c"));
	}
}
