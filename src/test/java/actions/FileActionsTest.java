/*
 * Runs the file menu actions, file drops and undo/redo against its own visible MainFrame and
 * checks project state held in ProgramConstants: the current file, the edit flag and the object
 * manager. Actions run on the event thread through edt, which rethrows their failures in the test
 * thread. Modal dialogs are answered by answer, which must be called before the step that opens
 * them; its daemon thread waits for each dialog, records the title and answers it, so the blocked
 * call can return. Each test starts with a new document and a cleared edit flag.
 */
package actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import api.dbo.Classs;
import api.dbo.Table;
import api.dbo.TableConstraint;
import api.manager.ObjectManager;

import gui.MainFrame;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import miscellaneous.ProgramConstants;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import utility.FileDropListener;
import utility.UndoRedoManager;

/**
 * Datei-Menü, Ablegen einer Datei und Rückgängig/Wiederherstellen im laufenden Hauptfenster.
 */
public class FileActionsTest {

	/**
	 * Created once for the whole class and shared by all tests.
	 */
	private static MainFrame mf;
	private static UndoRedoManager urm;

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Like Runnable but may throw checked exceptions, so steps can call actions that declare them.
	 */
	interface Step {
		void run() throws Exception;
	}

	@BeforeClass
	public static void startFrame() throws Exception {
		// The frame is built and shown on the event thread.
		edt(() -> {
			mf = new MainFrame(false);
			mf.setVisible(true);
		});
		urm = UndoRedoManager.getInstance();
	}

	@Before
	public void newDocument() throws Exception {
		// Cleared first so NewAction finds no unsaved edits and asks no question; with no answer
		// queued such a question would block the test until its timeout.
		ProgramConstants.editOccuredSinceSave = false;
		edt(() -> new NewAction(mf, "", urm).actionPerformed(null));
	}

	@Test(timeout = 60000)
	public void saveAsSaveNewAndOpen() throws Exception {
		edt(() -> new TableAction(urm).actionPerformed(null));
		// The project has no file yet, so saving opens a chooser; the name projekt without
		// extension is saved as projekt.fgo.
		answer(new File(tmp.getRoot(), "projekt"));
		edt(() -> new SaveAction(mf, "").save());
		File fgo = new File(tmp.getRoot(), "projekt.fgo");
		assertEquals(fgo.getAbsoluteFile(), ProgramConstants.CURRENT_FILE);
		assertTrue(fgo.isFile());
		assertTrue(mf.getTitle().startsWith(fgo.getAbsolutePath()));
		assertFalse(ProgramConstants.editOccuredSinceSave);

		edt(() -> new NoteAction(mf, urm).actionPerformed(null));
		// The file is now known, so this save asks nothing; no answer is queued for it.
		edt(() -> new SaveAction(mf, "").save());
		assertFalse(ProgramConstants.editOccuredSinceSave);

		edt(() -> new TableAction(urm).actionPerformed(null));
		// Nein at the save question discards the new table, so the new document has none.
		List<String> titles = answer(JOptionPane.NO_OPTION);
		edt(() -> new NewAction(mf, "", urm).actionPerformed(null));
		assertEquals("[Änderungen speichern?]", titles.toString());
		assertEquals(0, om().getTables().size());
		assertNull(ProgramConstants.CURRENT_FILE);
		assertEquals("Dokument - FingoDB 4.1.0", mf.getTitle());

		// Öffnen with unsaved edits asks first; Abbrechen keeps the project, Nein opens
		edt(() -> new TableAction(urm).actionPerformed(null));
		// One answer per opening: Abbrechen keeps the unsaved project with no current file, Nein
		// lets the second opening load projekt.fgo.
		titles = answer(JOptionPane.CANCEL_OPTION, JOptionPane.NO_OPTION);
		edt(() -> new OpenAction().openFile(fgo));
		assertNull(ProgramConstants.CURRENT_FILE);
		edt(() -> new OpenAction().openFile(fgo));
		assertEquals("[Änderungen speichern?, Änderungen speichern?]", titles.toString());
		assertEquals(1, om().getTables().size());
		assertEquals(1, om().getNotes().size());
		assertEquals(fgo, ProgramConstants.CURRENT_FILE);
		assertFalse(ProgramConstants.editOccuredSinceSave);

		// A zip with a data.script entry is opened as well; its single INSERT into metatabelle
		// must yield exactly one table, named Alt.
		File zip = tmp.newFile("alt.zip");
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			out.putNextEntry(new ZipEntry("data.script"));
			out.write("INSERT INTO metatabelle (tabellenname) VALUES ('Alt')\n".getBytes(StandardCharsets.UTF_8));
		}
		edt(() -> new OpenAction().openFile(zip));
		assertEquals("Alt", om().getTables().get(0).getName());
		assertEquals(1, om().getTables().size());
	}

	@Test(timeout = 60000)
	public void openDcoFiles() throws Exception {
		edt(() -> new OpenAction().openFile(resource("sample.dco")));
		Table kunde = om().getTable("Kunde");
		Table bestellung = om().getTable("Bestellung");
		assertEquals(40, kunde.getTableViewProperties().getXPosition());
		assertEquals(400, bestellung.getTableViewProperties().getXPosition());
		assertEquals("'unbekannt'", kunde.getColumn("Name").getDefaultValue());
		assertTrue(bestellung.getColumn("Nummer").isUnique());
		TableConstraint fk = bestellung.getTableConstraints().stream().filter(c -> c.getReferenceTable() != null).findFirst().get();
		assertEquals("Kunde *:1 KundeID->KundeID", fk.getReferenceTable().getName() + " " + fk.getSourceMultiplicity() + ":"
				+ fk.getTargetMultiplicity() + " " + fk.getReferenceColumns().get(0).getFromColumn() + "->"
				+ fk.getReferenceColumns().get(0).getToColumn());
		// After a .dco file is opened, saveAsNecessary reports true while the title names that
		// file.
		assertTrue(SaveAction.saveAsNecessary());
		assertTrue(mf.getTitle().contains("sample.dco"));

		edt(() -> new OpenAction().openFile(resource("sample_classes.dco")));
		// Opening the second file replaces the model, so none of the first file's tables remain.
		assertEquals(0, om().getTables().size());
		Classs person = om().getClass("Person");
		assertEquals(2, person.getColumns().size());
		assertEquals("Adresse 1:0..1 COMPOSITION", person.getRelations().get(0).getTarget().getName() + " "
				+ person.getRelations().get(0).getSourceMultiplicity() + ":" + person.getRelations().get(0).getTargetMultiplicity()
				+ " " + person.getRelations().get(0).getRelationType());
		assertEquals("DECIMAL(10,2) 0 chk_geld VALUE >= 0", om().getDomain("Geld").getType() + " " + om().getDomain("Geld").getDefaultValue()
				+ " " + om().getDomain("Geld").getCheckConstraintName() + " " + om().getDomain("Geld").getCheckConstraint());
		assertEquals("Importiert aus Dico", om().getNotes().get(0).getText());
	}

	@Test(timeout = 60000)
	public void nonProjectFileShowsLoadError() throws Exception {
		File txt = tmp.newFile("notiz.txt");
		// The chooser gets the text file and OK closes the following message, so titles.get(0) is
		// the chooser's title and titles.get(1) the error's.
		List<String> titles = answer(txt, JOptionPane.OK_OPTION);
		edt(() -> new OpenAction(mf, urm, "").actionPerformed(null));
		assertEquals("Fehler beim Laden", titles.get(1));
	}

	/** Über der Zeichenfläche nimmt die Graph-Komponente den Drop an, nicht der Rahmen. */
	@Test(timeout = 60000)
	public void fileDroppedOnCanvasOpens() throws Exception {
		File fgo = tmp.newFile("drop.fgo");
		edt(() -> new TableAction(urm).actionPerformed(null));
		ProgramConstants.PROJECTMANAGER.saveProject(fgo);
		edt(() -> new TableAction(urm).actionPerformed(null));

		// Walks up from the graph control to the first component whose drop target is active; that
		// component's transfer handler is the one tested.
		Component c = mf.getGraphComponent().getGraphControl();
		while (c.getDropTarget() == null || !c.getDropTarget().isActive()) {
			c = c.getParent();
		}
		JComponent target = (JComponent) c;
		assertTrue(target.getTransferHandler().canImport(target, new DataFlavor[] { DataFlavor.javaFileListFlavor }));
		List<String> asked = answer(JOptionPane.NO_OPTION);
		// The import itself asks whether to save the unsaved second table; Nein lets the dropped
		// file load with its one table.
		edt(() -> assertTrue(target.getTransferHandler().importData(target, files(fgo))));
		assertEquals("[Änderungen speichern?]", asked.toString());
		assertEquals(fgo, ProgramConstants.CURRENT_FILE);
		assertEquals(1, om().getTables().size());

		List<String> titles = answer(JOptionPane.OK_OPTION);
		// An empty file named .fgo cannot be loaded: openFiles shows the load error, answered OK,
		// and returns false.
		edt(() -> assertFalse(new FileDropListener().openFiles(files(tmp.newFile("kein.fgo")))));
		assertEquals("[Fehler beim Laden]", titles.toString());
	}

	@Test(timeout = 60000)
	public void undoRedoThreeEdits() throws Exception {
		// Three tables are added; undo must step the count down 2, 1, 0 and redo back up 1, 2, 3.
		for (int i = 0; i < 3; i++) {
			edt(() -> new TableAction(urm).actionPerformed(null));
		}
		for (int i = 2; i >= 0; i--) {
			edt(() -> new UndoAction(urm, mf).actionPerformed(null));
			assertEquals(i, om().getTables().size());
		}
		// After the third undo nothing is left to undo, and after the third redo nothing to redo.
		assertFalse(urm.undoPossible());
		for (int i = 1; i <= 3; i++) {
			edt(() -> new RedoAction(urm, mf).actionPerformed(null));
			assertEquals(i, om().getTables().size());
		}
		assertFalse(urm.redoPossible());
	}

	/** Rückgängig direkt nach Öffnen oder Neu darf das vorige Projekt nicht zurückholen. */
	@Test(timeout = 60000)
	public void undoAfterOpenOrNewKeepsNewProject() throws Exception {
		File fgo = tmp.newFile("eins.fgo");
		edt(() -> new TableAction(urm).actionPerformed(null));
		ProgramConstants.PROJECTMANAGER.saveProject(fgo);
		edt(() -> new TableAction(urm).actionPerformed(null));

		answer(JOptionPane.NO_OPTION);
		// Opening discards the unsaved second table after Nein and clears the undo history, so
		// undoing the note below returns to the opened file.
		edt(() -> new OpenAction().openFile(fgo));
		assertFalse(urm.undoPossible());
		edt(() -> new NoteAction(mf, urm).actionPerformed(null));
		edt(() -> new UndoAction(urm, mf).actionPerformed(null));
		assertEquals(1, om().getTables().size());
		assertEquals(0, om().getNotes().size());

		// Cleared so NewAction asks no save question about the note.
		ProgramConstants.editOccuredSinceSave = false;
		edt(() -> new NewAction(mf, "", urm).actionPerformed(null));
		edt(() -> new NoteAction(mf, urm).actionPerformed(null));
		// Undo after New may go back only to the empty new document, never to the opened file's
		// table.
		edt(() -> new UndoAction(urm, mf).actionPerformed(null));
		assertEquals(0, om().getTables().size());
		assertEquals(0, om().getNotes().size());
	}

	/** Beenden fragt; "Ja" mit abgebrochenem Speichern unter beendet nicht (sonst endet die JVM). */
	@Test(timeout = 60000)
	public void exitAsksAndCancelledSaveKeepsRunning() throws Exception {
		edt(() -> new TableAction(urm).actionPerformed(null));
		// Ja at the exit question, then null cancels the file chooser that follows; exactly two
		// dialogs appear and the edit flag stays set.
		List<String> titles = answer(JOptionPane.YES_OPTION, null);
		edt(() -> ExitAction.exit(mf));
		assertEquals("Programm schließen?", titles.get(0));
		assertEquals(2, titles.size());
		assertTrue(ProgramConstants.editOccuredSinceSave);
	}

	/** Ein fehlgeschlagener Undo-Schnappschuss lässt die Datei des Nutzers stehen. */
	@Test(timeout = 60000)
	public void failedSnapshotKeepsCurrentFile() throws Exception {
		File fgo = tmp.newFile("mein.fgo");
		ProgramConstants.CURRENT_FILE = fgo;
		String temp = ProgramConstants.FINGO_TEMP_PATH;
		// The temp path is placed under a regular file, so writing the undo snapshot fails; it is
		// global and restored in finally.
		ProgramConstants.FINGO_TEMP_PATH = tmp.newFile("keinOrdner").getPath() + File.separator;
		try {
			List<String> titles = answer(JOptionPane.OK_OPTION);
			// The failing save shows an error, answered OK.
			edt(() -> urm.save());
			assertEquals("[Fehler beim Speichern]", titles.toString());
		} finally {
			ProgramConstants.FINGO_TEMP_PATH = temp;
		}
		// The failure must leave the current file as it was.
		assertEquals(fgo, ProgramConstants.CURRENT_FILE);
	}

	private static ObjectManager om() {
		return ProgramConstants.getOBJECTMANAGER();
	}

	private static File resource(String name) throws Exception {
		// Resources are turned into files through their URI, which only works while they lie in a
		// directory on the classpath.
		return Paths.get(FileActionsTest.class.getResource("/conversion/" + name).toURI()).toFile();
	}

	private static Transferable files(File f) {
		// Offers only the file-list flavor; getTransferData ignores the flavor asked for and
		// returns a one-element list.
		return new Transferable() {
			public DataFlavor[] getTransferDataFlavors() {
				return new DataFlavor[] { DataFlavor.javaFileListFlavor };
			}

			public boolean isDataFlavorSupported(DataFlavor flavor) {
				return DataFlavor.javaFileListFlavor.equals(flavor);
			}

			public Object getTransferData(DataFlavor flavor) {
				return Collections.singletonList(f);
			}
		};
	}

	private static void edt(Step step) throws Exception {
		// invokeAndWait would wrap exceptions in InvocationTargetException, so the step catches
		// them itself and they are rethrown here unchanged; Errors such as failed assertions are
		// handled the same way.
		Exception[] failure = new Exception[1];
		Error[] error = new Error[1];
		EventQueue.invokeAndWait(() -> {
			try {
				step.run();
			} catch (Exception ex) {
				failure[0] = ex;
			} catch (Error err) {
				error[0] = err;
			}
		});
		if (failure[0] != null) {
			throw failure[0];
		}
		if (error[0] != null) {
			throw error[0];
		}
	}

	/**
	 * Answers the next modal dialogs in turn: an Integer picks that option of a message or
	 * question, a File is approved in a file chooser, null cancels the chooser. Returns the
	 * dialog titles seen.
	 */
	private static List<String> answer(Object... answers) {
		// Synchronized because the helper thread adds to it while the test thread reads it.
		List<String> titles = Collections.synchronizedList(new ArrayList<>());
		Thread t = new Thread(() -> {
			try {
				for (Object a : answers) {
					JDialog dialog = null;
					// Polls every 20 ms for a showing dialog with an option pane or file chooser;
					// if several show, the last one Window.getWindows lists is taken.
					while (dialog == null) {
						Thread.sleep(20);
						for (Window w : Window.getWindows()) {
							if (w instanceof JDialog && w.isShowing()
									&& (find((JDialog) w, JOptionPane.class) != null || find((JDialog) w, JFileChooser.class) != null)) {
								dialog = (JDialog) w;
							}
						}
					}
					JDialog d = dialog;
					titles.add(d.getTitle());
					// The dialog's components are changed only on the event thread.
					SwingUtilities.invokeLater(() -> {
						JOptionPane pane = find(d, JOptionPane.class);
						JFileChooser chooser = find(d, JFileChooser.class);
						if (pane != null) {
							// An option pane receives the answer as its value whatever its type,
							// so an Integer selects that option and closes the dialog.
							pane.setValue(a);
						} else if (a instanceof File) {
							chooser.setSelectedFile((File) a);
							chooser.approveSelection();
						} else {
							chooser.cancelSelection();
						}
					});
					// Waits until the dialog is gone before looking for the next one, so one
					// dialog is never answered twice.
					while (d.isShowing()) {
						Thread.sleep(20);
					}
				}
			} catch (InterruptedException ex) {
				Thread.currentThread().interrupt();
			}
		});
		// A daemon thread still waiting for a dialog that never shows does not keep the JVM alive.
		t.setDaemon(true);
		t.start();
		return titles;
	}

	/**
	 * Depth-first search through nested containers; returns the first match or null.
	 */
	private static <T> T find(Container c, Class<T> type) {
		for (Component k : c.getComponents()) {
			if (type.isInstance(k)) {
				return type.cast(k);
			}
			if (k instanceof Container) {
				T found = find((Container) k, type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
