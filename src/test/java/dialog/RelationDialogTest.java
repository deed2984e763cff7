package dialog;

import static dialog.DialogDriver.all;
import static dialog.DialogDriver.button;
import static dialog.DialogDriver.draw;
import static dialog.DialogDriver.multiplicities;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import api.dbo.ClassRelation;
import api.dbo.Classs;
import api.dbo.ForeignKeyColumnReference;
import api.dbo.RelationTypes;
import api.dbo.Table;
import api.dbo.TableConstraint;
import api.dbo.TableConstraintTypes;
import api.manager.ObjectManager;

import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import logic.ClassEdgeCell;
import logic.TableEdgeCell;

import miscellaneous.ProgramConstants;

import org.junit.Before;
import org.junit.Test;

import utility.Controller;

/**
 * Doppelklick auf eine Kante: Klassenrelation und Tabellenrelation bearbeiten.
 */
public class RelationDialogTest {

	private ObjectManager om;

	@Before
	public void setUp() throws Exception {
		DialogDriver.freshModel();
		om = ProgramConstants.getOBJECTMANAGER();
	}

	@SuppressWarnings("rawtypes")
	@Test
	public void editClassRelation() throws Exception {
		Classs a = om.createClass("A", "000000", "FFFFFF");
		Classs b = om.createClass("B", "000000", "FFFFFF");
		om.createClass("C", "000000", "FFFFFF");
		a.createRelation(b, "1", "*").alterRelationType(RelationTypes.AGGREGATION);
		Controller.repaint();
		ClassEdgeCell edge = (ClassEdgeCell) Controller.getClassEdgeList().values().iterator().next();

		DialogDriver.run(() -> new ClassRelationDialog(edge, null, false).setVisible(true), d -> {
			List<JComboBox> boxes = all(d, JComboBox.class);
			boxes.get(1).setSelectedItem("C");
			boxes.get(2).setSelectedItem("B");
			all(d, JTextField.class).get(0).setText("0..1");
			button(d, "OK").doClick();
		});

		List<ClassRelation> relations = om.getClass("A").getRelations();
		assertEquals(1, relations.size());
		ClassRelation r = relations.get(0);
		assertEquals("C", r.getTarget().getName());
		assertEquals("0..1", r.getSourceMultiplicity());
		assertEquals("*", r.getTargetMultiplicity());
		assertEquals(RelationTypes.AGGREGATION, r.getRelationType());
		assertEquals("B", r.getAssociativeClass().getName());
	}

	private TableConstraint fk(String table) throws Exception {
		for (TableConstraint c : om.getTable(table).getTableConstraints()) {
			if (c.getType() == TableConstraintTypes.FOREIGN_KEY) {
				return c;
			}
		}
		return null;
	}

	@SuppressWarnings("rawtypes")
	private void moveEnds(String source, String target) throws Exception {
		TableEdgeCell edge = (TableEdgeCell) Controller.getTableEdgeMap().values().iterator().next();
		DialogDriver.run(() -> new TableRelationDialog(edge, null).setVisible(true), d -> {
			List<JComboBox> boxes = all(d, JComboBox.class);
			boxes.get(0).setSelectedItem(source);
			boxes.get(1).setSelectedItem(target);
			button(d, "OK").doClick();
		});
	}

	@Test
	public void editTableRelationMovesForeignKeyColumns() throws Exception {
		Table a = om.createTable("A", "000000", "FFFFFF");
		Table b = om.createTable("B", "000000", "FFFFFF");
		om.createTable("C", "000000", "FFFFFF");
		om.createTable("D", "000000", "FFFFFF");
		Controller.repaint();
		draw(Controller.getTableList().get(a), Controller.getTableList().get(b), multiplicities("1", "*"));

		// only the source changes: the FK goes to C with a column of C
		moveEnds("C", "A");
		assertEquals(null, fk("B"));
		ForeignKeyColumnReference ref = fk("C").getReferenceColumns().get(0);
		assertTrue(om.getTable("C").getColumns().contains(ref.getFromColumn()));
		assertEquals("AOID", ref.getToColumn().getName());

		// source and target change: the FK goes to D, referencing B's new key
		moveEnds("D", "B");
		assertEquals(null, fk("C"));
		ref = fk("D").getReferenceColumns().get(0);
		assertEquals("B", fk("D").getReferenceTable().getName());
		assertTrue(om.getTable("D").getColumns().contains(ref.getFromColumn()));
		assertEquals("BOID", ref.getToColumn().getName());
	}
}
