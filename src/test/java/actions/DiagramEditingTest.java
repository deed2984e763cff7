/*
 * Drives the edit jobs of the running main window through its Bearbeiten menu, the canvas pop-up
 * menu and the clipboard handler, then checks the object manager and the graph model. Before each
 * test the model is reset through DialogDriver.freshModel, so every test starts from an empty
 * project. Steps run on the Swing event thread through invokeAndWait or DialogDriver.run, and
 * messages catches any message boxes a step opens. Cells are found in the graph model by ids of
 * the form name;KindCell, built from object names or note ids.
 */
package actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import api.dbo.Classs;
import api.dbo.Column;
import api.dbo.Domain;
import api.dbo.Note;
import api.dbo.Table;
import api.dbo.TableConstraint;
import api.dbo.TableConstraintTypes;
import api.manager.ObjectManager;

import com.mxgraph.model.mxCell;
import com.mxgraph.model.mxGraphModel;
import com.mxgraph.view.mxGraph;

import dialog.DialogDriver;

import gui.MainFrame;
import gui.MyPopUpMenu;

import java.awt.Component;
import java.awt.Window;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import logic.ClassCell;
import logic.DomainCell;
import logic.NoteCell;
import logic.TableCell;

import miscellaneous.ProgramConstants;

import org.junit.Before;
import org.junit.Test;

import utility.ClipboardHandler;
import utility.UndoRedoManager;

/**
 * Bearbeiten-Jobs auf der Arbeitsfläche: erstellen, bearbeiten, duplizieren und einfügen,
 * löschen, alles markieren und verschieben.
 */
public class DiagramEditingTest {

	/**
	 * The shared undo/redo manager; tests compare it by identity with what the menu actions hold
	 * and pass it into the pop-up menus and the clipboard handler.
	 */
	private final UndoRedoManager urm = UndoRedoManager.getInstance();

	/**
	 * Resetting before every test keeps objects, cells and selection of the previous test out;
	 * counts asserted later, such as four tables or two notes, depend on starting empty.
	 */
	@Before
	public void fresh() throws Exception {
		DialogDriver.freshModel();
	}

	private static mxGraph graph() {
		return MainFrame.getMainFrame().getGraph();
	}

	private static ObjectManager om() {
		return ProgramConstants.getOBJECTMANAGER();
	}

	/**
	 * Returns null when no cell has the id, which the delete test uses to confirm a cell is gone;
	 * ids look like Tabelle0;TableCell.
	 */
	private static mxCell cell(String id) {
		return (mxCell) ((mxGraphModel) graph().getModel()).getCell(id);
	}

	/**
	 * getDeclaredField searches only the object's own class, so a field declared in a superclass
	 * throws NoSuchFieldException here.
	 */
	private static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/** The entry of the main window's Bearbeiten menu with the given text. */
	private static JMenuItem menu(String text) {
		return DialogDriver.menuItem("Bearbeiten", text);
	}

	/** Runs step on the event thread; each message box it shows is closed and its text returned. */
	static List<Object> messages(Runnable step) throws Exception {
		// Filled from the timer's actions, which run on the event thread like the step; while a
		// modal box blocks the step, the modal event loop still fires the timer.
		List<Object> seen = new ArrayList<>();
		Timer timer = new Timer(50, e -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing()) {
					for (JOptionPane p : DialogDriver.all((JDialog) w, JOptionPane.class)) {
						seen.add(p.getMessage());
						// Setting a value closes the option pane's dialog, so the blocked step can
						// go on; 0 is the first option.
						p.setValue(0);
					}
				}
			}
		});
		timer.start();
		SwingUtilities.invokeAndWait(step);
		// Stopped only after the step returns, so boxes shown at any point in the step are caught;
		// with no box the list stays empty.
		timer.stop();
		return seen;
	}

	/**
	 * Clicks every entry of the canvas pop-up menu, which must create one table, class, domain and
	 * note with index 0, then checks the actions share the undo manager and that each single-cell
	 * menu's Bearbeiten action holds the main frame.
	 */
	@Test(timeout = 60000)
	public void createFromCanvasMenuAndMenusKnowFrame() throws Exception {
		MyPopUpMenu[] menu = new MyPopUpMenu[1];
		SwingUtilities.invokeAndWait(() -> menu[0] = new MyPopUpMenu(MainFrame.getMainFrame()));
		// Every component is cast to JMenuItem, so this menu must hold nothing else, such as
		// separators.
		for (Component item : menu[0].getComponents()) {
			SwingUtilities.invokeAndWait(((JMenuItem) item)::doClick);
		}
		assertNotNull(om().getTable("Tabelle0"));
		assertNotNull(om().getClass("Klasse0"));
		assertNotNull(om().getDomain("Domain0"));
		assertEquals(1, om().getNotes().size());
		// The note's id is not known beforehand, so its cell id is built from the note that was
		// created.
		for (String id : new String[] {"Tabelle0;TableCell", "Klasse0;ClassCell", "Domain0;DomainCell",
				om().getNotes().get(0).getId() + ";NoteCell"}) {
			assertNotNull(id, cell(id));
		}
		// Only the first entry's action is checked for holding the same manager instance.
		assertSame(urm, field(((JMenuItem) menu[0].getComponent(0)).getAction(), "undoRedoManager"));

		// The single-cell menus hand the main frame to their edit entry.
		MainFrame mf = MainFrame.getMainFrame();
		ClipboardHandler ch = ClipboardHandler.getInstance();
		String note = om().getNotes().get(0).getId() + ";NoteCell";
		// The table and class menus take one more argument than the domain and note menus; null is
		// passed for it.
		for (MyPopUpMenu cellMenu : new MyPopUpMenu[] {
				new MyPopUpMenu(new TableCell(cell("Tabelle0;TableCell")), new Object[0], mf, ch, urm, null),
				new MyPopUpMenu(new ClassCell(cell("Klasse0;ClassCell")), new Object[0], mf, ch, urm, null),
				new MyPopUpMenu(new DomainCell(cell("Domain0;DomainCell")), new Object[0], mf, ch, urm),
				new MyPopUpMenu(new NoteCell(cell(note)), new Object[0], mf, ch, urm)}) {
			// If no entry is titled Bearbeiten, edit stays null and field fails with a
			// NullPointerException.
			Object edit = null;
			for (Component item : cellMenu.getComponents()) {
				if (item instanceof JMenuItem && "Bearbeiten".equals(((JMenuItem) item).getText())) {
					edit = ((JMenuItem) item).getAction();
				}
			}
			assertSame(mf, field(edit, "mf"));
		}
	}

	/**
	 * Edits a domain through the menu: first with a selected vertex whose id names no kind, which
	 * must open no dialog, then with the domain cell, changing its type in the dialog.
	 */
	@Test(timeout = 60000)
	public void editThroughMenuIsRedrawn() throws Exception {
		om().createDomain("Waehrung", 10, 10, "000000", "FFFFFF");
		JMenuItem edit = menu("Bearbeiten");
		// A selected cell whose id names no kind (a label, a drawn edge) is passed over.
		SwingUtilities.invokeAndWait(() -> {
			utility.Controller.repaint();
			// With a null id the model assigns the id itself, so it names no kind; had a dialog
			// opened here, invokeAndWait would never return and the timeout would fail the test.
			graph().setSelectionCell(graph().insertVertex(graph().getDefaultParent(), null, "1", 0, 0, 9, 9));
			edit.doClick();
		});
		DialogDriver.run(() -> {
			// The domain cell is looked up only after the repaint done in the previous step.
			graph().setSelectionCell(cell("Waehrung;DomainCell"));
			edit.doClick();
		}, d -> {
			// The second text field of the dialog is taken as the type; the asserts below confirm
			// it was the type that changed.
			DialogDriver.all(d, JTextField.class).get(1).setText("decimal(10,2)");
			DialogDriver.button(d, "OK").doClick();
		});
		assertEquals("decimal(10,2)", om().getDomain("Waehrung").getType());
		// The label must show the new type as well, so the edit reached the diagram and not only
		// the object manager.
		assertTrue(cell("Waehrung;DomainCell").getValue().toString().contains("decimal(10,2)"));
	}

	/**
	 * Builds A with a primary key and B with a unique column and a column-level foreign key to A,
	 * then duplicates B and pastes it; both copies must carry all constraints remapped to their
	 * own columns.
	 */
	@Test(timeout = 60000)
	public void duplicateAndPasteTableWithKeys() throws Exception {
		Table a = om().createTable("A", 10, 10, "000000", "FFFFFF");
		Column id = a.createColumn("id");
		a.createTableConstraint(TableConstraintTypes.PRIMARY_KEY).addColumn(id);
		Table b = om().createTable("B", 200, 10, "000000", "FFFFFF");
		Column aid = b.createColumn("aid");
		b.createTableConstraint(TableConstraintTypes.UNIQUE).addColumn(b.createColumn("nr"));
		TableConstraint fk = b.createTableConstraint(TableConstraintTypes.FOREIGN_KEY);
		fk.alterForeignKeyTable(a);
		fk.addReferenceColumn(aid, id);
		fk.alterIsColumnConstraint(true);
		fk.alterSourceMultiplicity("*");
		fk.alterTargetMultiplicity("1");
		DialogDriver.run(() -> {
			utility.Controller.repaint();
			graph().setSelectionCell(cell("B;TableCell"));
			menu("Duplizieren").doClick();
		}, DialogDriver.option("Ja", false));
		DialogDriver.run(menu("Einfügen")::doClick, DialogDriver.option("Ja", false));

		List<Table> tables = om().getTables();
		// A, B, the duplicate and the pasted copy; subList(2, 4) takes the two copies in creation
		// order.
		assertEquals(4, tables.size());
		for (Table t : tables.subList(2, 4)) {
			assertTrue(t.getName().matches("B\\d+"));
			assertNotNull(cell(t.getName() + ";TableCell"));
			// B sits at x 200 and both copies at 300, 100 to its right.
			assertEquals(300, t.getTableViewProperties().getXPosition());
			assertEquals("[nr]", t.getTableConstraint(TableConstraintTypes.UNIQUE, 1).getColumns().toString());
			TableConstraint copied = t.getTableConstraint(TableConstraintTypes.FOREIGN_KEY, 1);
			assertEquals("A", copied.getReferenceTable().getName());
			// The copied key's source column is the copy's own aid column, while the referenced
			// table stays A.
			assertEquals(t.getColumn("aid"), copied.getReferenceColumns().get(0).getFromColumn());
			assertTrue(copied.isColumnConstraint());
		}
	}

	/** The copy of a domain keeps its rule under a check name numbered like its own name. */
	@Test(timeout = 60000)
	public void duplicateAllCopiesDomainCheck() throws Exception {
		// Alles markieren followed by Duplizieren copies every object, so the note created below
		// must be copied too.
		Domain betrag = om().createDomain("Betrag", 10, 10, "000000", "FFFFFF");
		betrag.alterCheckConstraintName("chk_betrag");
		betrag.alterCheckConstraint("VALUE >= 0");
		om().createNote(10, 200);
		SwingUtilities.invokeAndWait(() -> {
			utility.Controller.repaint();
			menu("Alles markieren").doClick();
			menu("Duplizieren").doClick();
		});
		// The copy is the second domain; substring(6) drops the six letters of Betrag, so a copy
		// named Betrag1 must have the check name chk_betrag1.
		Domain copy = om().getDomains().get(1);
		assertEquals("chk_betrag" + copy.getName().substring(6) + " VALUE >= 0",
				copy.getCheckConstraintName() + " " + copy.getCheckConstraint());
		assertEquals(2, om().getNotes().size());
	}

	/**
	 * Copies the second of two notes, chosen by putting its id into the clipboard handler's name;
	 * the new third note must have its text and sit 100 lower, at y 190.
	 */
	@Test(timeout = 60000)
	public void duplicateCopiesTheChosenNote() throws Exception {
		om().createNote(10, 10).alterText("erste");
		Note second = om().createNote(10, 90);
		second.alterText("zweite");
		ClipboardHandler.getInstance().setName(String.valueOf(second.getId()));
		SwingUtilities.invokeAndWait(() -> {
			try {
				ClipboardHandler.getInstance().copyNote(urm);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		List<Note> notes = om().getNotes();
		assertEquals(3, notes.size());
		assertEquals("zweite", notes.get(2).getText());
		assertEquals(190, notes.get(2).getNoteViewProperties().getYPosition());
	}

	@Test(timeout = 60000)
	public void deleteSelectionButNotAReferencedTable() throws Exception {
		Table a = om().createTable("A", 10, 10, "000000", "FFFFFF");
		Table b = om().createTable("B", 200, 10, "000000", "FFFFFF");
		TableConstraint fk = b.createTableConstraint(TableConstraintTypes.FOREIGN_KEY);
		fk.alterForeignKeyTable(a);
		fk.addReferenceColumn(b.createColumn("aid"), a.createColumn("id"));
		Note note = om().createNote(10, 200);
		// Fetched once and reused in every step below.
		JMenuItem delete = menu("Löschen");
		List<Object> shown = messages(() -> {
			utility.Controller.repaint();
			graph().setSelectionCell(cell("A;TableCell"));
			delete.doClick();
		});
		// Deleting A while B's foreign key refers to it must show exactly this one message and
		// leave A in place.
		assertEquals("[Die Tabelle kann nicht gelöscht werden, da sie noch referenziert wird]", shown.toString());
		assertNotNull(om().getTable("A"));

		SwingUtilities.invokeAndWait(() -> {
			// B and the note, selected together, are removed by one click.
			graph().setSelectionCells(new Object[] {cell("B;TableCell"), cell(note.getId() + ";NoteCell")});
			delete.doClick();
		});
		assertNull(om().getTable("B"));
		assertEquals(0, om().getNotes().size());
		assertNull(cell("B;TableCell"));
		// Only A's vertex is left on the canvas.
		assertEquals(1, graph().getChildVertices(graph().getDefaultParent()).length);

		// After a class relation is deleted, the same action deletes the table selected next.
		Classs k = om().createClass("K", 10, 300, "000000", "FFFFFF");
		// With B gone, the relation from K to L is the only edge, so getChildEdges(...)[0] selects
		// it.
		k.createRelation(om().createClass("L", 200, 300, "000000", "FFFFFF"), "1", "*");
		SwingUtilities.invokeAndWait(() -> {
			utility.Controller.repaint();
			graph().setSelectionCell(graph().getChildEdges(graph().getDefaultParent())[0]);
			delete.doClick();
			graph().setSelectionCell(cell("A;TableCell"));
			// B no longer exists, so A is not referenced any more and this delete removes it.
			delete.doClick();
		});
		assertTrue(om().getClass("K").getRelations().isEmpty());
		assertNull(om().getTable("A"));
	}

	/**
	 * Alles markieren selects both cells; moving A must be written back to its view properties and
	 * survive a repaint, while K is left alone.
	 */
	@Test(timeout = 60000)
	public void selectAllAndMoveKeepsPosition() throws Exception {
		om().createTable("A", 10, 10, "000000", "FFFFFF");
		om().createClass("K", 200, 10, "000000", "FFFFFF");
		SwingUtilities.invokeAndWait(() -> {
			utility.Controller.repaint();
			menu("Alles markieren").doClick();
		});
		assertEquals(2, graph().getSelectionCount());

		// Shifts by dx 40 and dy 25, so A's stored position goes from 10,10 to 50,35.
		SwingUtilities.invokeAndWait(() -> graph().moveCells(new Object[] {cell("A;TableCell")}, 40, 25));
		assertEquals(50, om().getTable("A").getTableViewProperties().getXPosition());
		assertEquals(35, om().getTable("A").getTableViewProperties().getYPosition());
		SwingUtilities.invokeAndWait(utility.Controller::repaint);
		// The repaint must not move the cell back: its geometry x stays 50.
		assertEquals(50, (int) cell("A;TableCell").getGeometry().getX());
		assertEquals(200, om().getClass("K").getClassViewProperties().getXPosition());
	}
}
