/*
 * Draws a relation between two classes or tables with DialogDriver.draw, answers the dialogs that
 * follow, and reads back what the ObjectManager holds. The read-back covers class relations,
 * generated primary keys, foreign keys with their nullability, and associative tables for
 * many-to-many. Each test gets a fresh model in setUp. table creates a table and repaints so
 * Controller.getTableList maps it to the graph cell that cell returns as a drag end. fks and
 * fkColumns read the result from the model, not from the graph.
 */
package dialog;

import static dialog.DialogDriver.draw;
import static dialog.DialogDriver.labelAt;
import static dialog.DialogDriver.multiplicities;
import static dialog.DialogDriver.option;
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

import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

import miscellaneous.ProgramConstants;

import org.junit.Before;
import org.junit.Test;

import utility.Controller;

/**
 * Eine Beziehung ziehen: Multiplizitätsdialog, Fremdschlüssel, Primärschlüssel, Zuordnungstabelle.
 */
public class MyMultiplicityDialogTest {

	/**
	 * Fetched after freshModel in every setUp, so it is the manager of the current model.
	 */
	private ObjectManager om;

	@Before
	public void setUp() throws Exception {
		DialogDriver.freshModel();
		om = ProgramConstants.getOBJECTMANAGER();
	}

	private Table table(String name) throws Exception {
		Table t = om.createTable(name, "000000", "FFFFFF");
		// Repainting right away gives the new table a graph cell before a test draws an edge to
		// it.
		Controller.repaint();
		return t;
	}

	private Object cell(Table t) {
		return Controller.getTableList().get(t);
	}

	private List<TableConstraint> fks(Table t) throws Exception {
		List<TableConstraint> l = om.getTable(t.getName()).getTableConstraints();
		// Keeps only FOREIGN_KEY constraints, in the order getTableConstraints returns them.
		l.removeIf(c -> c.getType() != TableConstraintTypes.FOREIGN_KEY);
		return l;
	}

	/** "name:NN" or "name:N" for each column of the FK in t, in order. */
	private String fkColumns(Table t) throws Exception {
		// Looks only at the first foreign key, so it needs at least one to exist; three nullable
		// columns give "N N N".
		StringBuilder sb = new StringBuilder();
		for (ForeignKeyColumnReference r : fks(t).get(0).getReferenceColumns()) {
			sb.append(r.getFromColumn().isNotNull() ? "NN" : "N").append(' ');
		}
		return sb.toString().trim();
	}

	@Test
	public void relationBetweenClasses() throws Exception {
		Classs a = om.createClass("A", "000000", "FFFFFF");
		Classs b = om.createClass("B", "000000", "FFFFFF");
		Controller.repaint();
		// A gets multiplicity 1 and B gets *; the label checks show each number is drawn at its
		// own class's end of the edge.
		draw(Controller.getClassList().get(a), Controller.getClassList().get(b), multiplicities("1", "*"));

		ClassRelation r = om.getClass("A").getRelations().get(0);
		assertEquals("B", r.getTarget().getName());
		assertEquals("1", r.getSourceMultiplicity());
		assertEquals("*", r.getTargetMultiplicity());
		assertEquals(RelationTypes.RELATION, r.getRelationType());
		Object edge = Controller.getClassEdgeList().values().iterator().next();
		assertEquals("1", labelAt(edge, Controller.getClassList().get(a)));
		assertEquals("*", labelAt(edge, Controller.getClassList().get(b)));
		assertEquals(1, DialogDriver.edges());
	}

	@Test
	public void oneToManyPutsOneNotNullForeignKeyInManySide() throws Exception {
		Table a = table("A");
		Table b = table("B");
		draw(cell(a), cell(b), multiplicities("1", "*"));

		// A had no columns, so a 1-to-* relation gives A the generated primary key AOID, and the
		// many side B gets a NOT NULL foreign key to it.
		Column pk = om.getTable("A").getColumns().get(0);
		assertEquals("AOID", pk.getName());
		assertTrue(pk.isPrimaryKey());
		TableConstraint fk = fks(b).get(0);
		assertEquals("A", fk.getReferenceTable().getName());
		assertEquals(pk, fk.getReferenceColumns().get(0).getToColumn());
		assertEquals("NN", fkColumns(b));
		// The constraint stores the multiplicities from B's side: source * and target 1, the
		// reverse of the drawing.
		assertEquals("*", fk.getSourceMultiplicity());
		assertEquals("1", fk.getTargetMultiplicity());
		Object edge = Controller.getTableEdgeMap().values().iterator().next();
		assertEquals("1", labelAt(edge, cell(a)));
		assertEquals("*", labelAt(edge, cell(b)));
		assertEquals(1, DialogDriver.edges());
	}

	@Test
	public void manyToManyMakesAssociativeTable() throws Exception {
		Table a = table("A");
		Table b = table("B");
		draw(cell(a), cell(b), multiplicities("*", "*"));

		// Many-to-many adds a third table whose name starts with A_B and which holds both foreign
		// keys. A and B get none, and two edges are drawn.
		assertEquals(3, om.getTables().size());
		Table asso = om.getTables().get(2);
		assertTrue(asso.getName().startsWith("A_B"));
		assertEquals(2, fks(asso).size());
		assertEquals(0, fks(a).size() + fks(b).size());
		assertEquals(2, DialogDriver.edges());
	}

	@Test
	public void associativeTableReferencesEachSidesOwnKey() throws Exception {
		// B is keyed by a PK constraint, A has no columns; with and without USEPFK
		for (int i = 0; i < 2; i++) {
			// The second pass turns USEPFK on; both passes expect the same references.
			ProgramConstants.USEPFK = i == 1;
			Table a = table("A" + i);
			Table b = table("B" + i);
			TableConstraint pk = b.createTableConstraint(TableConstraintTypes.PRIMARY_KEY);
			pk.addColumn(b.createColumn("x"));
			pk.addColumn(b.createColumn("y"));
			draw(cell(a), cell(b), multiplicities("*", "*"));

			Table asso = om.getTables().get(om.getTables().size() - 1);
			StringBuilder refs = new StringBuilder();
			for (TableConstraint fk : fks(asso)) {
				for (ForeignKeyColumnReference r : fk.getReferenceColumns()) {
					refs.append(fk.getReferenceTable().getName()).append('.').append(r.getToColumn().getName()).append(' ');
				}
			}
			// B's composite key gives B.x and B.y, and A, with no columns, gets a generated key;
			// the first pass expects "B0.x B0.y A0.A0OID".
			assertEquals("B" + i + ".x B" + i + ".y A" + i + ".A" + i + "OID", refs.toString().trim());
		}
	}

	@Test
	public void foreignKeyColumnsFollowTheMultiplicity() throws Exception {
		// Each case lists source multiplicity, target multiplicity and the expected nullability of
		// every FK column; for 2..5 five columns are expected, the last two NOT NULL.
		String[][] cases = { { "0..3", "*", "N N N" }, { "2..5", "*", "N N N NN NN" },
				// '*' as upper bound on the FK side (it used to throw NumberFormatException)
				{ "0..*", "*", "N" }, { "*", "1..*", "NN" } };
		for (int i = 0; i < cases.length; i++) {
			String[] c = cases[i];
			Table a = table("A" + i);
			Table b = table("B" + i);
			draw(cell(a), cell(b), multiplicities(c[0], c[1]));
			// The foreign key lands on b unless the source multiplicity is *, as in the last case,
			// where a holds it.
			Table fkSide = c[0].equals("*") ? a : b;
			assertEquals(c[0] + " / " + c[1], c[2], fkColumns(fkSide));
		}
	}

	@Test
	public void dontAskAgainIsKept() throws Exception {
		// Both flags start false; after both prompts are answered with option(YES_OPTION, true),
		// both read true and B has exactly one foreign key.
		ProgramConstants.SHOW_OPTIONPANE_AUTOMATIC_CREATE_PK = false;
		ProgramConstants.SHOW_OPTIONPANE_AUTOMATIC_CREATE_FK = false;
		Table a = table("A");
		Table b = table("B");
		draw(cell(a), cell(b), multiplicities("1", "*"), option(JOptionPane.YES_OPTION, true),
				option(JOptionPane.YES_OPTION, true));

		assertEquals(1, fks(b).size());
		assertTrue(ProgramConstants.SHOW_OPTIONPANE_AUTOMATIC_CREATE_PK);
		assertTrue(ProgramConstants.SHOW_OPTIONPANE_AUTOMATIC_CREATE_FK);
	}

	@Test
	public void escapeAndWindowButtonDropTheDrawnEdge() throws Exception {
		Table a = table("A");
		Table b = table("B");
		// Escape through the root pane's key binding and a WINDOW_CLOSING event must each leave
		// neither an edge nor a foreign key behind.
		draw(cell(a), cell(b), d -> d.getRootPane()
				.getActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0)).actionPerformed(null));
		assertEquals(0, DialogDriver.edges());

		draw(cell(a), cell(b), d -> d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING)));
		assertEquals(0, DialogDriver.edges());
		assertEquals(0, fks(a).size() + fks(b).size());
	}
}
