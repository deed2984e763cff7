/*
 * Opens the class and table relation dialogs on edges drawn in a fresh model, changes source,
 * target, associative class or multiplicity, and checks the model after OK. failingOk serves two
 * dialogs in turn: the relation dialog, whose OK opens an error box, and that box. It captures the
 * box's text, closes the box and cancels the relation dialog. moveEnds and failingMove set the
 * source and target boxes on the first table edge by table name. The failure tests check that a
 * rejected change leaves the former relation and columns in place.
 */
package dialog;

import static dialog.DialogDriver.all;
import static dialog.DialogDriver.button;
import static dialog.DialogDriver.draw;
import static dialog.DialogDriver.multiplicities;
import static org.junit.Assert.assertEquals;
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

import java.util.List;
import java.util.function.Consumer;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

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

	/**
	 * Fetched after freshModel in every setUp, so it always belongs to the current model.
	 */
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
		// The aggregation from A to B, 1 to *, is edited in the dialog; its type and target
		// multiplicity are not touched there and must survive.
		a.createRelation(b, "1", "*").alterRelationType(RelationTypes.AGGREGATION);
		Controller.repaint();
		ClassEdgeCell edge = (ClassEdgeCell) Controller.getClassEdgeList().values().iterator().next();

		DialogDriver.run(() -> new ClassRelationDialog(edge, null, false).setVisible(true), d -> {
			List<JComboBox> boxes = all(d, JComboBox.class);
			// Box 1 is read back as the target and box 2 as the associative class; the first text
			// field becomes the source multiplicity.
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

	/** Opens a relation dialog, fills it and presses OK, which fails: returns the error shown, then cancels. */
	private String failingOk(Runnable open, Consumer<JDialog> fill) throws Exception {
		// One-element arrays let both handlers share the relation dialog and the captured message.
		JDialog[] dialog = new JDialog[1];
		Object[] error = new Object[1];
		DialogDriver.run(open, d -> {
			dialog[0] = d;
			fill.accept(d);
			button(d, "OK").doClick();
		}, d -> {
			JOptionPane pane = all(d, JOptionPane.class).get(0);
			error[0] = pane.getMessage();
			pane.setValue(JOptionPane.OK_OPTION);
			// The cancel is queued with invokeLater so it runs after the error box has closed and
			// control is back in the relation dialog.
			SwingUtilities.invokeLater(() -> button(dialog[0], "Abbrechen").doClick());
		});
		return (String) error[0];
	}

	@Test
	public void classRelationIsKeptWhenTheNewOneFails() throws Exception {
		Classs a = om.createClass("A", "000000", "FFFFFF");
		a.createRelation(om.createClass("B", "000000", "FFFFFF"), "1", "*");
		Controller.repaint();
		ClassEdgeCell edge = (ClassEdgeCell) Controller.getClassEdgeList().values().iterator().next();

		// no target chosen: the new relation cannot be created
		String error = failingOk(() -> new ClassRelationDialog(edge, null, false).setVisible(true),
				d -> all(d, JComboBox.class).get(1).setSelectedItem(""));
		assertTrue(error.startsWith("Es wurde keine Ziel"));
		// The old relation to B is still there after the failed change.
		assertEquals("B", om.getClass("A").getRelations().get(0).getTarget().getName());

		// no source chosen
		assertEquals("Es wurde keine Quelle übergeben.", failingOk(() -> new ClassRelationDialog(edge, null, false).setVisible(true),
				d -> all(d, JComboBox.class).get(0).setSelectedItem("")));
		assertEquals("B", om.getClass("A").getRelations().get(0).getTarget().getName());
	}

	/**
	 * Returns the first FOREIGN_KEY constraint in list order, or null when there is none; the move
	 * tests use null to show a key has left a table.
	 */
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
		// The first edge of the map is used because each of these tests has exactly one table
		// relation drawn.
		TableEdgeCell edge = (TableEdgeCell) Controller.getTableEdgeMap().values().iterator().next();
		DialogDriver.run(() -> new TableRelationDialog(edge, null).setVisible(true), d -> {
			List<JComboBox> boxes = all(d, JComboBox.class);
			boxes.get(0).setSelectedItem(source);
			boxes.get(1).setSelectedItem(target);
			button(d, "OK").doClick();
		});
	}

	@SuppressWarnings("rawtypes")
	private String failingMove(String source, String target) throws Exception {
		TableEdgeCell edge = (TableEdgeCell) Controller.getTableEdgeMap().values().iterator().next();
		return failingOk(() -> new TableRelationDialog(edge, null).setVisible(true), d -> {
			List<JComboBox> boxes = all(d, JComboBox.class);
			boxes.get(0).setSelectedItem(source);
			boxes.get(1).setSelectedItem(target);
		});
	}

	@Test
	public void failedTableRelationChangeIsShownAndUndone() throws Exception {
		Table a = om.createTable("A", "000000", "FFFFFF");
		Table b = om.createTable("B", "000000", "FFFFFF");
		// C gets a UNIQUE constraint named fk1, and B's foreign key is renamed fk1 after drawing,
		// so any move that needs a new constraint in B or C clashes on that name.
		om.createTable("C", "000000", "FFFFFF").createTableConstraint(TableConstraintTypes.UNIQUE)
				.alterConstraintName("fk1");
		Controller.repaint();
		draw(Controller.getTableList().get(a), Controller.getTableList().get(b), multiplicities("1", "*"));
		fk("B").alterConstraintName("fk1");
		Controller.repaint();

		// only the target changes: the new constraint in B cannot take the name fk1 a second time
		assertEquals("Der Constraint-Name ist bereits definiert.", failingMove("B", "C"));
		// After the refused change B still has its single constraint pointing to A, and C has
		// gained no column.
		assertEquals(1, om.getTable("B").getTableConstraints().size());
		assertEquals("A", fk("B").getReferenceTable().getName());
		assertEquals(0, om.getTable("C").getColumns().size());

		// only the source changes: C has a constraint named fk1
		assertEquals("Der Constraint-Name ist bereits definiert.", failingMove("C", "A"));
		assertEquals(1, om.getTable("C").getTableConstraints().size());
		assertEquals("A", fk("B").getReferenceTable().getName());

		// no source chosen: with a new target, C's new key column is removed again
		assertEquals("Es wurde keine Quelltabelle übergeben.", failingMove("", "C"));
		assertEquals("Es wurde keine Quelltabelle übergeben.", failingMove("", "A"));
		assertEquals("Es wurde keine Zieltabelle übergeben.", failingMove("B", ""));
		// After all three refusals C still has no columns and B's key still points to A.
		assertEquals(0, om.getTable("C").getColumns().size());
		assertEquals("A", fk("B").getReferenceTable().getName());
	}

	@Test
	public void foreignKeyMovesOntoSameNamedColumn() throws Exception {
		Table a = om.createTable("A", "000000", "FFFFFF");
		Table b = om.createTable("B", "000000", "FFFFFF");
		om.createTable("C", "000000", "FFFFFF");
		om.createTable("D", "000000", "FFFFFF");
		Controller.repaint();
		draw(Controller.getTableList().get(a), Controller.getTableList().get(b), multiplicities("1", "*"));
		// The generated FK column's name is read from B so that C and D can get a column with the
		// same name; C's column is VARCHAR(5).
		String name = fk("B").getReferenceColumns().get(0).getFromColumn().getName();
		om.getTable("C").createColumn(name).alterType("VARCHAR(5)");
		om.getTable("D").createColumn(name);

		// only the source changes: C's column of that name takes the foreign key's attributes
		moveEnds("C", "A");
		Column column = om.getTable("C").getColumn(name);
		// Moving the source to C reuses C's column, which takes the type INTEGER and NOT NULL from
		// the foreign key.
		assertEquals("INTEGER", column.getType());
		assertTrue(column.isNotNull());

		// source and target change: D's column of that name is used
		moveEnds("D", "B");
		assertEquals(name, fk("D").getReferenceColumns().get(0).getFromColumn().getName());
		// D keeps a single column, so its existing column was used and no new one was added.
		assertEquals(1, om.getTable("D").getColumns().size());
	}

	@Test
	public void retargetedForeignKeyFollowsTheKeyConstraint() throws Exception {
		Table a = om.createTable("A", "000000", "FFFFFF");
		Table b = om.createTable("B", "000000", "FFFFFF");
		Table c = om.createTable("C", "000000", "FFFFFF");
		// A and C each get a composite primary key of two columns: A1, A2 and C1, C2.
		for (Table t : new Table[] { a, c }) {
			TableConstraint pk = t.createTableConstraint(TableConstraintTypes.PRIMARY_KEY);
			pk.addColumn(t.createColumn(t.getName() + "1"));
			pk.addColumn(t.createColumn(t.getName() + "2"));
		}
		Controller.repaint();
		draw(Controller.getTableList().get(a), Controller.getTableList().get(b), multiplicities("1", "*"));

		// the target changes to C, keyed by a PK constraint: each column pairs with its key column
		moveEnds("B", "C");
		// The two FK columns pair with C1 and C2 in order, and C gets no extra columns.
		List<ForeignKeyColumnReference> refs = fk("B").getReferenceColumns();
		assertEquals("C1", refs.get(0).getToColumn().getName());
		assertEquals("C2", refs.get(1).getToColumn().getName());
		assertEquals(2, om.getTable("C").getColumns().size());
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
		// Moving only the source removes the key from B; C now holds it, with one of its own
		// columns still referencing A's generated AOID.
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
		// With B as the new target, D's FK column references B's generated key BOID.
		assertEquals("BOID", ref.getToColumn().getName());
	}
}
