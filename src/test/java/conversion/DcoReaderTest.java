/*
 * Writes small hand-built .dco files in java.beans XMLEncoder form into a temporary folder and
 * reads them into a fresh model with DcoReader. handlerRules checks several handler rules on one
 * file: a table known only from its cell label, a foreign key created from an edge with
 * multiplicities, a port that follows the edge pointing to it, an aggregation edge, and a broken
 * file that throws SAXException and leaves the model as it was. edgeTypes checks how
 * DcoPortHandler maps edge type strings to relation types.
 */
package conversion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import api.dbo.ClassRelation;
import api.dbo.RelationTypes;
import api.dbo.Table;
import api.dbo.TableConstraint;
import api.manager.ObjectManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import miscellaneous.ProgramConstants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.xml.sax.SAXException;

/**
 * Regeln der .dco-Handler, die die Beispieldateien nicht berühren.
 */
public class DcoReaderTest {

	/**
	 * Gives each test an empty folder, deleted afterwards.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * %d numbers the port; edges point to a port through idref DefaultPort<n>.
	 */
	private static final String PORT = "<void method=\"add\"><object class=\"org.jgraph.graph.DefaultPort\" id=\"DefaultPort%d\"/></void>";
	/**
	 * Takes the cell kind (Table or Class), the cell id, the port number and the cell's label as
	 * escaped HTML.
	 */
	private static final String CELL = "<object class=\"logic.My%sGraphCell\" id=\"C%d\">" + PORT
			+ "<void property=\"userObject\"><string>%s</string></void></object>";
	/**
	 * Takes extra edge content, then the source and target port numbers.
	 */
	private static final String EDGE = "<object class=\"logic.MyDefaultEdge\">%s<void property=\"source\"><object idref=\"DefaultPort%d\"/></void>"
			+ "<void property=\"target\"><object idref=\"DefaultPort%d\"/></void></object>";

	/**
	 * A table known only from its cell is created with the listed columns; a foreign key gets the
	 * missing column; a port added after an edge's target still belongs to its cell; type "A" is
	 * an aggregation; a double before any property is passed over.
	 */
	@Test
	public void handlerRules() throws Exception {
		// A Point2D double comes before any property, and the Kunde table object names only its
		// key KundeID. Ort's label lists its columns as HTML rows (PK marker, name, type). The
		// edge from port 0 to port 1 carries "*" and "1". The aggregation edge refers to port 3
		// before B's cell defines it.
		String xml = "<java><object class=\"java.util.ArrayList\">"
				+ "<object class=\"java.awt.geom.Point2D$Double\"><double>5.0</double></object>"
				+ "<object class=\"datenhaltung.Table\"><void property=\"columns\"><void method=\"add\"><object class=\"datenhaltung.Column\">"
				+ "<void property=\"columnConstraint\"><string>PK</string></void><void property=\"columnName\"><string>KundeID</string></void>"
				+ "</object></void></void><void property=\"tableName\"><string>Kunde</string></void></object>"
				+ String.format(CELL, "Table", 0, 0, "&lt;p&gt;Kunde&lt;/p&gt;")
				+ String.format(CELL, "Table", 1, 1, "&lt;p&gt;Ort&lt;/p&gt;&lt;table&gt;&lt;tr&gt;&lt;td&gt;PK&lt;/td&gt;&lt;td&gt;OrtID&lt;/td&gt;"
						+ "&lt;td&gt;INTEGER&lt;/td&gt;&lt;/tr&gt;&lt;tr&gt;&lt;td&gt;Name&lt;/td&gt;&lt;td&gt;VARCHAR(30)&lt;/td&gt;&lt;/tr&gt;&lt;/table&gt;")
				+ String.format(EDGE, "<void property=\"userObject\"><array class=\"java.lang.String\" length=\"2\">"
						+ "<void index=\"0\"><string>*</string></void><void index=\"1\"><string>1</string></void></array></void>", 0, 1)
				+ String.format(CELL, "Class", 2, 2, "&lt;p&gt;A&lt;/p&gt;")
				+ String.format(EDGE, "<void property=\"type\"><string>A</string></void>", 2, 3)
				+ String.format(CELL, "Class", 3, 3, "&lt;p&gt;B&lt;/p&gt;")
				+ "</object></java>";
		File dco = tmp.newFile("regeln.dco");
		Files.write(dco.toPath(), xml.getBytes(StandardCharsets.UTF_8));

		ProgramConstants.initConstants();
		// Reads into the project manager that initConstants has just reset.
		DcoReader.read(ProgramConstants.PROJECTMANAGER, dco);
		ObjectManager om = ProgramConstants.getOBJECTMANAGER();

		Table ort = om.getTable("Ort");
		assertTrue(ort.getColumn("OrtID").isPrimaryKey());
		// Ort exists only as a cell, so its columns come from the label rows: OrtID as key and
		// Name with type VARCHAR(30).
		assertEquals("VARCHAR(30)", ort.getColumn("Name").getType());
		// Kunde's foreign key is the first constraint with a reference table.
		TableConstraint fk = om.getTable("Kunde").getTableConstraints().stream().filter(c -> c.getReferenceTable() != null).findFirst().get();
		// Expects the target Ort, multiplicities *:1 from the edge, OrtID to OrtID, and a new
		// OrtID column in Kunde whose type INTEGER matches Ort's key.
		assertEquals("Ort *:1 OrtID->OrtID INTEGER", fk.getReferenceTable().getName() + " " + fk.getSourceMultiplicity() + ":"
				+ fk.getTargetMultiplicity() + " " + fk.getReferenceColumns().get(0).getFromColumn() + "->"
				+ fk.getReferenceColumns().get(0).getToColumn() + " " + om.getTable("Kunde").getColumn("OrtID").getType());
		ClassRelation relation = om.getClass("A").getRelations().get(0);
		assertEquals("B", relation.getTarget().getName());
		// Type "A" is read as an aggregation, even though B's port comes after the edge.
		assertEquals(RelationTypes.AGGREGATION, relation.getRelationType());

		File broken = tmp.newFile("kaputt.dco");
		Files.write(broken.toPath(), "kein XML".getBytes(StandardCharsets.UTF_8));
		try {
			// Text that is not XML must throw SAXException; fail runs only if read returns
			// normally.
			DcoReader.read(ProgramConstants.PROJECTMANAGER, broken);
			fail();
		} catch (SAXException expected) {
			// shown by Öffnen in its error dialog; the open project stays as it was
		}
		// Still only Kunde and Ort: the failed read left the model unchanged.
		assertEquals(2, om.getTables().size());
	}

	@Test
	public void edgeTypes() {
		// Both short letters and full words are mapped.
		assertEquals(RelationTypes.COMPOSITION, DcoPortHandler.relationType("K"));
		assertEquals(RelationTypes.INHERITANCE, DcoPortHandler.relationType("Generalisierung"));
		// Both null and unknown types fall back to RELATION.
		assertEquals(RelationTypes.RELATION, DcoPortHandler.relationType(null));
		assertEquals(RelationTypes.RELATION, DcoPortHandler.relationType("unbekannt"));
	}
}
