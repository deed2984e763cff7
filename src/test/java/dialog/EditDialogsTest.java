/*
 * Drives the table, column, constraint, foreign-key, class and note edit dialogs on the Swing
 * event thread. It checks which inputs they refuse with a message box and which they write into
 * the ObjectManager's model. Each test builds its objects through the ObjectManager, opens a
 * dialog and works the dialog's widgets directly. A Swing Timer started in answer serves modal
 * dialogs while the blocking step waits inside invokeAndWait. messages builds on answer to collect
 * message texts, and open keeps its EditTableDialog in the dialog field for later calls.
 */
package dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import actions.EditAction;

import api.dbo.Classs;
import api.dbo.Column;
import api.dbo.ForeignKeyColumnReference;
import api.dbo.ForeignKeyConstraints;
import api.dbo.Note;
import api.dbo.Table;
import api.dbo.TableConstraint;
import api.dbo.TableConstraintTypes;
import api.manager.ObjectManager;

import com.hexidec.ekit.EkitCore;
import com.mxgraph.model.mxGraphModel;
import com.mxgraph.view.mxGraph;

import components.ForeignKeyReferenceLine;

import gui.MainFrame;

import java.awt.Window;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import miscellaneous.ProgramConstants;

import models.table.DicoConstraintTableModel;
import models.table.DicoTable;

import org.junit.Before;
import org.junit.Test;

import utility.Controller;
import utility.UndoRedoManager;

/**
 * Regeln der Bearbeiten-Dialoge für Tabellen, Klassen und Notizen.
 */
public class EditDialogsTest {

	/**
	 * Like Runnable but allowed to throw checked exceptions, so steps can call model methods that
	 * declare Exception; answer wraps any such exception in a RuntimeException.
	 */
	interface Step {
		void run() throws Exception;
	}

	/**
	 * Assigned by open from inside its event-thread lambda, which is why it is a field;
	 * tableDialogRules later reads its popup listener and its JTables.
	 */
	private EditTableDialog dialog;

	@Before
	public void fresh() throws Exception {
		// Every test starts from a model reset by DialogDriver.freshModel, since the tests create
		// tables named A, B, R or T again and again.
		DialogDriver.freshModel();
	}

	/**
	 * Reads the manager from ProgramConstants on each call, so it returns whichever manager is in
	 * place after freshModel.
	 */
	private static ObjectManager om() {
		return ProgramConstants.getOBJECTMANAGER();
	}

	/** Runs step on the event thread, handing each dialog that shows meanwhile to answer. */
	private static void answer(Step step, Consumer<JDialog> answer) throws Exception {
		// Fires every 50 ms on the event thread, which keeps dispatching while a modal dialog
		// inside step blocks. Each tick hands every showing JDialog to answer, so a dialog still
		// open on the next tick is handed over again.
		Timer timer = new Timer(50, e -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing()) {
					answer.accept((JDialog) w);
				}
			}
		});
		// The timer has to be running before invokeAndWait, because step may block in a modal
		// dialog that only the timer's callback can close.
		timer.start();
		SwingUtilities.invokeAndWait(() -> {
			try {
				step.run();
			} catch (Exception e) {
				// Wrapping lets invokeAndWait report the failure as an InvocationTargetException,
				// so the test fails instead of the exception being lost.
				throw new RuntimeException(e);
			}
		});
		timer.stop();
	}

	/** Runs step; each message box it shows is closed and its text returned. */
	private static List<String> messages(Step step) throws Exception {
		// Texts are added in the order the boxes appear; an empty list means the step showed no
		// message box.
		List<String> seen = new ArrayList<>();
		answer(step, d -> {
			for (JOptionPane p : DialogDriver.all(d, JOptionPane.class)) {
				seen.add(p.getMessage().toString());
				// Value 0 is OK_OPTION (and YES_OPTION); setting a value on the pane closes the
				// dialog that holds it.
				p.setValue(0);
			}
		});
		return seen;
	}

	/**
	 * Builds the dialog on the event thread; the returned JTable is chosen by index, where 0 is
	 * the columns table and 1 the constraints table.
	 */
	private JTable open(Table table, int tab) throws Exception {
		SwingUtilities.invokeAndWait(() -> dialog = new EditTableDialog(MainFrame.getMainFrame(), new DicoTable(),
				table, UndoRedoManager.getInstance()));
		return DialogDriver.all(dialog, JTable.class).get(tab);
	}

	@Test(timeout = 60000)
	public void tableDialogRules() throws Exception {
		// A gets primary key id and a UNIQUE constraint on nr; B gets a foreign key whose column
		// aid references A.id.
		Table a = om().createTable("A", 10, 10, "000000", "FFFFFF");
		Column id = a.createColumn("id");
		id.alterIsPrimaryKey(true);
		Column nr = a.createColumn("nr");
		a.createTableConstraint(TableConstraintTypes.UNIQUE).addColumn(nr);
		Table b = om().createTable("B", 200, 10, "000000", "FFFFFF");
		TableConstraint fk = b.createTableConstraint(TableConstraintTypes.FOREIGN_KEY);
		fk.alterForeignKeyTable(a);
		fk.addReferenceColumn(b.createColumn("aid"), id);
		JTable columns = open(a, 0);
		JTable constraints = DialogDriver.all(dialog, JTable.class).get(1);

		// A already has a primary key, so the popup's primary-key action is refused with exactly
		// this one message.
		assertEquals("[Es ist bereits ein Primärschlüssel definiert.]",
				messages(() -> dialog.popupPrimaryListener.actionPerformed(null)).toString());
		// Renaming row 1 (nr) is refused with a message, and the next check shows the column is
		// still found as nr.
		assertTrue(messages(() -> columns.setValueAt("nummer", 1, 0)).get(0).startsWith("Der Name der Spalte kann nicht"));
		assertNotNull(a.getColumn("nr"));
		// Starting an edit in column 2 of row 1 shows a message, and the editor that appears stays
		// disabled.
		assertTrue(messages(() -> columns.editCellAt(1, 2)).get(0).startsWith("Der Primärschlüssel kann nicht geändert"));
		assertFalse(columns.getEditorComponent().isEnabled());
		// A new UNIQUE constraint to which no column was added is rejected on OK with one message.
		assertEquals("[Es wurde keine Spalte zur Tabelleneigenschaft hinzugefügt.]", messages(() -> DialogDriver.button(
				new EditPrimaryKeyUniqueDialog(dialog, constraints, a, a.createTableConstraint(TableConstraintTypes.UNIQUE)),
				"OK").doClick()).toString());
		// The check-constraint dialog opened with -1 and no expression rejects OK, and the check
		// after it shows nothing was stored.
		assertEquals("[Es wurde keine Vergleichsausdruck angegeben.]", messages(() -> DialogDriver.button(
				new EditConstraintDialog(dialog, constraints, a, -1), "OK").doClick()).toString());
		assertTrue(a.getCheckConstraints().isEmpty());
	}

	@Test(timeout = 60000)
	public void renamesTheConstraintShownInTheRow() throws Exception {
		Table a = om().createTable("A", 10, 10, "000000", "FFFFFF");
		Column id = a.createColumn("id");
		Table b = om().createTable("B", 200, 10, "000000", "FFFFFF");
		TableConstraint columnFk = b.createTableConstraint(TableConstraintTypes.FOREIGN_KEY);
		// As a column constraint this foreign key does not get a row: B's constraints table shows
		// one row, which must be the UNIQUE one.
		columnFk.alterIsColumnConstraint(true);
		columnFk.alterForeignKeyTable(a);
		columnFk.addReferenceColumn(b.createColumn("aid"), id);
		b.createTableConstraint(TableConstraintTypes.UNIQUE).addColumn(b.createColumn("nr"));
		JTable constraints = open(b, 1);
		assertEquals(1, constraints.getRowCount());

		// Setting column 2 of row 0 names the constraint in that row; only the UNIQUE constraint
		// takes the name, and the foreign key's name stays null.
		SwingUtilities.invokeAndWait(() -> constraints.setValueAt("uq_nr", 0, 2));
		assertEquals("uq_nr", b.getTableConstraint(TableConstraintTypes.UNIQUE, 1).getConstraintName());
		assertNull(b.getTableConstraint(TableConstraintTypes.FOREIGN_KEY, 1).getConstraintName());
	}

	@Test(timeout = 60000)
	public void compositeForeignKeyToCompositePrimaryKey() throws Exception {
		// R has the composite primary key (a, b) and a separate UNIQUE column c; T has columns a
		// and b and an empty foreign key, edited through a constraints table jt on T.
		Table r = om().createTable("R", 10, 10, "000000", "FFFFFF");
		TableConstraint pk = r.createTableConstraint(TableConstraintTypes.PRIMARY_KEY);
		pk.addColumn(r.createColumn("a"));
		pk.addColumn(r.createColumn("b"));
		r.createTableConstraint(TableConstraintTypes.UNIQUE).addColumn(r.createColumn("c"));
		Table t = om().createTable("T", 200, 10, "000000", "FFFFFF");
		t.createColumn("a");
		t.createColumn("b");
		TableConstraint fk = t.createTableConstraint(TableConstraintTypes.FOREIGN_KEY);
		DicoTable jt = new DicoTable();
		jt.setModel(new DicoConstraintTableModel(t));

		// Choosing R and pointing each line at R's column of the same name pairs a with a and b
		// with b; this is accepted silently and stored as two references to R.
		List<String> shown = messages(() -> {
			EditForeignKeyReferenceDialog d = new EditForeignKeyReferenceDialog(null, jt, t, fk);
			DialogDriver.all(d, JComboBox.class).get(0).setSelectedItem(r);
			for (ForeignKeyReferenceLine line : DialogDriver.all(d, ForeignKeyReferenceLine.class)) {
				line.getjComboBox1().setSelectedItem(r.getColumn(line.getColumn().getName()));
			}
			DialogDriver.button(d, "OK").doClick();
		});
		assertEquals("[]", shown.toString());
		assertEquals(2, fk.getReferenceColumns().size());
		assertEquals("R", fk.getReferenceTable().getName());

		// The line checked first targets the non-key column c, so the later key match does not help.
		shown = messages(() -> {
			EditForeignKeyReferenceDialog d = new EditForeignKeyReferenceDialog(null, jt, t, fk);
			// The private set lines is read by reflection so targets go to the lines in that set's
			// iteration order, not in the component order DialogDriver.all returns.
			Field f = EditForeignKeyReferenceDialog.class.getDeclaredField("lines");
			f.setAccessible(true);
			Iterator<?> checked = ((Set<?>) f.get(d)).iterator();
			((ForeignKeyReferenceLine) checked.next()).getjComboBox1().setSelectedItem(r.getColumn("c"));
			((ForeignKeyReferenceLine) checked.next()).getjComboBox1().setSelectedItem(r.getColumn("a"));
			DialogDriver.button(d, "OK").doClick();
		});
		// The collected text is also the assert's failure message, so an unexpected message shows
		// up in the report.
		assertTrue(shown.toString(), shown.toString().startsWith("[Der zusammengesetzte Fremdschlüssel"));

		// Swapped targets replace the stored pairs.
		shown = messages(() -> {
			EditForeignKeyReferenceDialog d = new EditForeignKeyReferenceDialog(null, jt, t, fk);
			for (ForeignKeyReferenceLine line : DialogDriver.all(d, ForeignKeyReferenceLine.class)) {
				// Each line gets the other key column: a points to b and b points to a.
				line.getjComboBox1().setSelectedItem(r.getColumn("a".equals(line.getColumn().getName()) ? "b" : "a"));
			}
			DialogDriver.button(d, "OK").doClick();
		});
		assertEquals("[]", shown.toString());
		StringBuilder pairs = new StringBuilder();
		for (ForeignKeyColumnReference ref : fk.getReferenceColumns()) {
			pairs.append(ref.getFromColumn().getName()).append(ref.getToColumn().getName()).append(' ');
		}
		// From and to names per reference: "ab ba " shows exactly two pairs, both swapped, so the
		// earlier a-a and b-b pairs were replaced rather than added to.
		assertEquals("ab ba ", pairs.toString());
	}

	/** The column dialog keeps the stored default and writes and shows the column's foreign key. */
	@Test(timeout = 60000)
	public void columnDialogDefaultAndForeignKey() throws Exception {
		// R has the primary key id; T's column menge starts with the default value 0, which both
		// saves must keep.
		Table r = om().createTable("R", 10, 10, "000000", "FFFFFF");
		r.createColumn("id").alterIsPrimaryKey(true);
		Table t = om().createTable("T", 200, 10, "000000", "FFFFFF");
		t.createColumn("menge").alterDefaultValue("0");
		// The boxes in layout order: on delete, on update, column, table.
		List<String> shown = new ArrayList<>();
		// The first pass sets the foreign key and saves; the second pass reopens the dialog,
		// records what its boxes show and saves again without changes.
		for (boolean first : new boolean[] {true, false}) {
			shown.addAll(messages(() -> {
				EditColumnDialog d = new EditColumnDialog(null, new DicoTable(), new DicoTable(), t, "menge");
				List<JComboBox> boxes = DialogDriver.all(d, JComboBox.class);
				if (first) {
					// Table box 3 gets R before column box 2 gets R.id, and on-delete box 0 gets
					// CASCADE.
					boxes.get(3).setSelectedItem(r);
					boxes.get(2).setSelectedItem(r.getColumn("id"));
					boxes.get(0).setSelectedItem(ForeignKeyConstraints.CASCADE);
				} else {
					// Added straight into shown inside the step, before messages returns; so the
					// final equality also proves that neither pass showed a message box.
					shown.add(boxes.get(3).getSelectedItem() + "." + boxes.get(2).getSelectedItem() + " " + boxes.get(0).getSelectedItem());
				}
				// The save button is found by its tooltip Speichern rather than by
				// DialogDriver.button.
				DialogDriver.all(d, javax.swing.JButton.class).stream().filter(b -> "Speichern".equals(b.getToolTipText()))
						.findFirst().get().doClick();
			}));
		}
		assertEquals("[R.id CASCADE]", shown.toString());
		assertEquals("0", t.getColumn("menge").getDefaultValue());
		// The foreign key is read back from T, not from the dialog, and must point to R.id.
		TableConstraint fk = t.getTableConstraint(TableConstraintTypes.FOREIGN_KEY, 1);
		assertEquals("R", fk.getReferenceTable().getName());
		assertEquals("id", fk.getReferenceColumns().get(0).getToColumn().getName());
	}

	/** A new class column given only a name keeps the blank type, so the class is still drawn. */
	@Test(timeout = 60000)
	public void newClassColumnNamedOnly() throws Exception {
		// K is created only in the model; Controller.repaint inside the step gives it the cell
		// K;ClassCell, which is then selected so EditAction opens the class dialog.
		Classs k = om().createClass("K", 10, 10, "000000", "FFFFFF");
		mxGraph graph = MainFrame.getMainFrame().getGraph();
		answer(() -> {
			Controller.repaint();
			graph.setSelectionCell(((mxGraphModel) graph.getModel()).getCell("K;ClassCell"));
			new EditAction(UndoRedoManager.getInstance(), MainFrame.getMainFrame()).actionPerformed(null);
		}, d -> {
			// In the class dialog: add a column, name row 0 betrag without choosing a type, then
			// press OK.
			DialogDriver.all(d, javax.swing.JButton.class).stream().filter(b -> "Spalte hinzufügen".equals(b.getToolTipText()))
					.findFirst().get().doClick();
			DialogDriver.all(d, JTable.class).get(0).setValueAt("betrag", 0, 0);
			DialogDriver.button(d, "OK").doClick();
		});
		// The column stored with a single-space type, and the class cell still present in the
		// graph model, show that OK went through.
		assertEquals(" ", k.getColumn("betrag").getType());
		assertNotNull(((mxGraphModel) graph.getModel()).getCell("K;ClassCell"));
	}

	@Test(timeout = 60000)
	public void noteReopensWithStoredText() throws Exception {
		// The note starts empty, then opens three times: Hallo typed and confirmed, Entwurf typed
		// and cancelled, and a last opening that only reads the text.
		Note note = om().createNote(10, 10);
		note.alterText("");
		EditAction edit = new EditAction(UndoRedoManager.getInstance(), MainFrame.getMainFrame());
		mxGraph graph = MainFrame.getMainFrame().getGraph();
		// One-element array so the answer lambda can store the editor body; after the loop it
		// holds what the last opening showed.
		String[] text = new String[1];
		for (String typed : new String[] {"Hallo", "Entwurf", null}) {
			answer(() -> {
				Controller.repaint();
				graph.setSelectionCell(((mxGraphModel) graph.getModel()).getCell(note.getId() + ";NoteCell"));
				edit.actionPerformed(null);
			}, d -> {
				EkitCore core = DialogDriver.all(d, EkitCore.class).get(0);
				text[0] = core.getDocumentBody();
				if (typed != null) {
					core.setDocumentText(typed);
				}
				// Only the Hallo pass presses OK; the Entwurf pass and the null pass press
				// Abbrechen.
				DialogDriver.button(d, "Hallo".equals(typed) ? "OK" : "Abbrechen").doClick();
			});
		}
		// The last opening must show the stored Hallo and none of the cancelled Entwurf.
		assertTrue(text[0], text[0].contains("Hallo") && !text[0].contains("Entwurf"));
		assertTrue(om().getNote(note.getId()).getText().contains("Hallo"));
		// The graph cell's value, as well as the model note, must carry the confirmed text.
		Object label = graph.getModel().getValue(((mxGraphModel) graph.getModel()).getCell(note.getId() + ";NoteCell"));
		assertTrue(label.toString().contains("Hallo"));
	}
}
