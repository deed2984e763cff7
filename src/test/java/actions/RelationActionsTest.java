/*
 * Drives the class-edge context menu actions and the reflexive relation action against a fresh
 * model, then reads the outcome back both from the ObjectManager and from the graph edge. setUp
 * builds classes A and B with one relation A->B, source "1" and target "*", so every test starts
 * from that one edge. The helpers edge, relation and cell look up the edge cell, the stored
 * relation and the class cell again after each action, because actions may replace them. Dialogs
 * that an action raises are answered in the callbacks passed to DialogDriver.run.
 */
package actions;

import static dialog.DialogDriver.button;
import static dialog.DialogDriver.labelAt;
import static dialog.DialogDriver.multiplicities;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import api.dbo.ClassRelation;
import api.dbo.Classs;
import api.dbo.RelationTypes;
import api.dbo.Table;
import api.dbo.TableConstraint;
import api.manager.ObjectManager;

import com.mxgraph.model.mxCell;
import com.mxgraph.swing.mxGraphComponent;
import com.mxgraph.view.mxCellState;

import dialog.DialogDriver;

import gui.MainFrame;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JTextField;

import logic.ClassCell;
import logic.ClassEdgeCell;
import logic.TableCell;

import miscellaneous.ProgramConstants;
import miscellaneous.Utils;

import org.junit.Before;
import org.junit.Test;

import utility.Controller;

/**
 * Rechtsklick auf eine Klassenkante (Typ, umdrehen, tauschen, assoziative Klasse) und reflexive Beziehung.
 */
public class RelationActionsTest {

	/**
	 * Model store that the actions change and the assertions read, taken after freshModel in
	 * setUp.
	 */
	private ObjectManager om;
	private Classs a;

	@Before
	public void setUp() throws Exception {
		// A fresh model per test keeps relations and cells of earlier tests out of the counts and
		// out of edge(), which takes the first class edge.
		DialogDriver.freshModel();
		om = ProgramConstants.getOBJECTMANAGER();
		a = om.createClass("A", "000000", "FFFFFF");
		a.createRelation(om.createClass("B", "000000", "FFFFFF"), "1", "*");
		// The repaint comes before any lookup through edge() or cell(), which read Controller's
		// maps rather than the model.
		Controller.repaint();
	}

	/**
	 * Returns the first entry of the class edge map, which is the A-B edge only while it is the
	 * sole class edge.
	 */
	private ClassEdgeCell edge() {
		return (ClassEdgeCell) Controller.getClassEdgeList().values().iterator().next();
	}

	/**
	 * First relation stored on the named class; after a turn round the relation belongs to the
	 * other class, so the tests then pass "B".
	 */
	private ClassRelation relation(String source) throws Exception {
		return om.getClass(source).getRelations().get(0);
	}

	/**
	 * Graph cell mapped to the class, used with labelAt to read which multiplicity label sits at
	 * that class's end of the edge.
	 */
	private Object cell(String name) throws Exception {
		return Controller.getClassList().get(om.getClass(name));
	}

	@Test
	public void retype() throws Exception {
		// Called without DialogDriver.run, since this change to inheritance raises no dialog; it
		// must clear both multiplicities.
		new ChangeTypeAction(edge(), null, RelationTypes.RELATION, RelationTypes.INHERITANCE, "", null).actionPerformed(null);
		assertEquals(RelationTypes.INHERITANCE, relation("A").getRelationType());
		assertTrue(Utils.isStringEmpty(relation("A").getSourceMultiplicity()));
		assertTrue(Utils.isStringEmpty(relation("A").getTargetMultiplicity()));
		assertTrue(edge().getStyle().contains("endArrow=block"));

		// composition: the dialog fixes the target end to 1
		DialogDriver.run(() -> new ChangeTypeAction(edge(), null, RelationTypes.INHERITANCE, RelationTypes.COMPOSITION, "", null)
				.actionPerformed(null), d -> {
					// Text field 1 is the target end; field 0 is the source end, which stays
					// editable and gets "*".
					JTextField target = DialogDriver.all(d, JTextField.class).get(1);
					assertFalse(target.isEnabled());
					DialogDriver.all(d, JTextField.class).get(0).setText("*");
					button(d, "OK").doClick();
				});
		assertEquals(RelationTypes.COMPOSITION, relation("A").getRelationType());
		assertEquals("*", relation("A").getSourceMultiplicity());
		assertEquals("1", relation("A").getTargetMultiplicity());
		assertTrue(edge().getStyle().contains("endArrow=diamond"));
	}

	@Test
	public void turnRound() throws Exception {
		// Turning round makes B the source: A(1)->B(*) becomes B->A with source "*" and target
		// "1", so each multiplicity stays at its class's end, as the labels show.
		new TurnAroundAction(edge(), null).actionPerformed(null);
		assertTrue(om.getClass("A").getRelations().isEmpty());
		ClassRelation r = relation("B");
		assertEquals("A", r.getTarget().getName());
		assertEquals("*", r.getSourceMultiplicity());
		assertEquals("1", r.getTargetMultiplicity());
		assertEquals("1", labelAt(edge(), cell("A")));
		assertEquals("*", labelAt(edge(), cell("B")));

		// a composition keeps its multiplicities where they are
		r.alterRelationType(RelationTypes.COMPOSITION);
		// Repaint after altering the type directly on the model, before the action reads the edge.
		Controller.repaint();
		// Turning the composition B->A back gives A->B, yet source stays "*" and target "1"
		// instead of swapping with the ends.
		new TurnAroundAction(edge(), null).actionPerformed(null);
		assertEquals("*", relation("A").getSourceMultiplicity());
		assertEquals("1", relation("A").getTargetMultiplicity());
	}

	@Test
	public void swapMultiplicities() throws Exception {
		// Swaps only the multiplicities and keeps the direction: A->B with "1","*" becomes
		// "*","1", and the labels at A and B follow.
		new ChangeAction(edge(), null).actionPerformed(null);
		assertEquals("*", relation("A").getSourceMultiplicity());
		assertEquals("1", relation("A").getTargetMultiplicity());
		assertEquals("*", labelAt(edge(), cell("A")));
		assertEquals("1", labelAt(edge(), cell("B")));
	}

	@Test
	public void associativeClass() throws Exception {
		// The associative class is named from source and target joined by "_", and it adds a third
		// class and a second edge.
		new AssoClassAction(edge(), null).actionPerformed(null);
		assertEquals("A_B", relation("A").getAssociativeClass().getName());
		assertEquals(3, om.getClasses().size());
		assertEquals(2, DialogDriver.edges());
	}

	@Test
	public void dropEdgeEndOnOtherClass() throws Exception {
		// B at (300, 0) and C at (300, 300) keep the three classes apart on the graph.
		om.getClass("B").getClassViewProperties().alterPosition(300, 0);
		om.createClass("C", "000000", "FFFFFF").getClassViewProperties().alterPosition(300, 300);
		Controller.repaint();
		Object c = cell("C");
		mxGraphComponent gc = MainFrame.getMainFrame().getGraphComponent();
		mxCellState state = gc.getGraph().getView().getState(edge());
		// A left-button press at the edge's centre, taken from its view state.
		MouseEvent e = new MouseEvent(gc.getGraphControl(), MouseEvent.MOUSE_PRESSED, 0, 0, (int) state.getCenterX(),
				(int) state.getCenterY(), 1, false, MouseEvent.BUTTON1);
		// Only the application's own listener.MouseListener gets the press and release; the other
		// listeners on the graph control are skipped.
		for (MouseListener l : gc.getGraphControl().getMouseListeners()) {
			if (l instanceof listener.MouseListener) {
				// the edge handler moves the target end onto C between press and release
				DialogDriver.run(() -> {
					l.mousePressed(e);
					gc.getGraph().connectCell(edge(), c, false);
					l.mouseReleased(e);
				}, d -> button(d, "OK").doClick());
			}
		}
		// The relation stays on A; only its target changes, and the target multiplicity "*" is
		// kept.
		assertEquals("C", relation("A").getTarget().getName());
		assertEquals("*", relation("A").getTargetMultiplicity());
	}

	@Test
	public void reflexiveRelation() throws Exception {
		// A's raw mxCell is wrapped in a ClassCell; the dialog is answered with source "0..1" and
		// target "*".
		mxCell classCell = (mxCell) cell("A");
		DialogDriver.run(() -> new ReflexiveRelationAction(new ClassCell(classCell), null, null, null)
				.actionPerformed(null), multiplicities("0..1", "*"));
		// Index 1, because index 0 holds the A->B relation from setUp.
		ClassRelation r = om.getClass("A").getRelations().get(1);
		assertEquals("A", r.getTarget().getName());
		assertEquals("0..1", r.getSourceMultiplicity());

		Table t = om.createTable("T", "000000", "FFFFFF");
		Controller.repaint();
		// The same action on a table creates a foreign key on T that references T itself.
		DialogDriver.run(() -> new ReflexiveRelationAction(new TableCell((mxCell) Controller.getTableList().get(t)), null, null, null)
				.actionPerformed(null), multiplicities("1", "*"));
		TableConstraint fk = om.getTable("T").getTableConstraints().get(0);
		assertEquals("T", fk.getReferenceTable().getName());
		// The referenced column TOID is expected here even though the test never creates it.
		assertEquals("TOID", fk.getReferenceColumns().get(0).getToColumn().getName());
		// Three edges: A->B, A->A and the table's self-reference.
		assertEquals(3, DialogDriver.edges());
	}
}
