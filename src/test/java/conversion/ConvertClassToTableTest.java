/*
 * Converts one class into a table and checks the result through ProgramConstants.classTableMap and
 * the object manager: the table's name and position, an added integer key column named after the
 * class, and the mapped column types. Converting the same class a second time must give a new
 * table whose name has a numeric suffix and whose key column follows that new name.
 */
package conversion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import api.dbo.Classs;
import api.dbo.Column;
import api.dbo.Table;
import api.manager.ObjectManager;

import miscellaneous.ProgramConstants;

import org.junit.Test;

/**
 * "In Tabelle überführen": eine Klasse wird zu einer Tabelle.
 */
public class ConvertClassToTableTest {

	@Test
	public void convertsOneClassIntoTable() throws Exception {
		ProgramConstants.initConstants();
		ObjectManager om = ProgramConstants.getOBJECTMANAGER();
		Classs kunde = om.createClass("Kunde", 100, 40, "000000", "FFFFFF");
		kunde.createColumn("name", " string");
		kunde.createColumn("alter", "Int");
		kunde.createColumn("seit", "Zeitpunkt");

		new ConvertClassToTable(kunde);

		Table table = ProgramConstants.classTableMap.get(kunde);
		assertEquals("Kunde", table.getName());
		// The class sits at x 100, y 40; the table is expected at x 900 with y unchanged.
		assertEquals(900, om.getTable("Kunde").getTableViewProperties().getXPosition());
		assertEquals(40, om.getTable("Kunde").getTableViewProperties().getYPosition());
		StringBuilder cols = new StringBuilder();
		for (Column c : om.getTable("Kunde").getColumns()) {
			cols.append(c.getName()).append(' ').append(c.getType()).append(c.isPrimaryKey() ? " PK" : "").append(';');
		}
		// " string" with its leading space becomes VARCHAR(255) and "Int" becomes INTEGER, while
		// the unknown type Zeitpunkt is kept in upper case.
		assertEquals("KundeOID INTEGER PK;name VARCHAR(255);alter INTEGER;seit ZEITPUNKT;", cols.toString());

		// Ein zweites Mal: der Name ist vergeben, die Tabelle bekommt einen Zähler angehängt.
		new ConvertClassToTable(kunde);
		Table second = ProgramConstants.classTableMap.get(kunde);
		assertTrue(second.getName().matches("Kunde\\d+"));
		assertEquals(second.getName() + "OID", om.getTable(second.getName()).getColumns().get(0).getName());
	}
}
