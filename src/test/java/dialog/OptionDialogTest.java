/*
 * Opens the options dialog through OptionAction with FINGO_TEMP_PATH set to a temporary folder,
 * changes two settings and presses OK. It then resets the statics and reads the ini back with a
 * new FingoIni. FINGO_TEMP_PATH, MAXFK and USEPFK are global statics, so the finally block
 * restores them for later tests.
 */
package dialog;

import static dialog.DialogDriver.all;
import static dialog.DialogDriver.button;
import static org.junit.Assert.assertEquals;

import actions.OptionAction;

import java.io.File;

import javax.swing.JSpinner;
import javax.swing.JTree;

import miscellaneous.ProgramConstants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import utility.FingoIni;

/**
 * Extras > Optionen: OK schreibt die Einstellungen in die Ini, der nächste Start liest sie wieder.
 */
public class OptionDialogTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test(timeout = 60000)
	public void optionsSurviveRestart() throws Exception {
		DialogDriver.freshModel();
		String home = ProgramConstants.FINGO_TEMP_PATH;
		ProgramConstants.FINGO_TEMP_PATH = tmp.getRoot().getPath() + File.separator;
		try {
			ProgramConstants.MAXFK = 5;
			ProgramConstants.USEPFK = true;
			DialogDriver.run(() -> new OptionAction(new FingoIni()).actionPerformed(null), d -> {
				// A cleared tree selection (Ctrl+click on the chosen node) keeps the dialog working.
				JTree tree = all(d, JTree.class).get(0);
				tree.setSelectionRow(1);
				tree.clearSelection();
				// The first spinner is set to 7 and the FKs button is pressed; after the reload
				// the test expects MAXFK 7 and USEPFK false.
				all(d, JSpinner.class).get(0).setValue(7);
				button(d, "FKs").doClick();
				button(d, "OK").doClick();
			});

			// Reset to the starting values, so only readIni can produce 7 and false.
			ProgramConstants.MAXFK = 5;
			ProgramConstants.USEPFK = true;
			new FingoIni().readIni();
			assertEquals("7 false", ProgramConstants.MAXFK + " " + ProgramConstants.USEPFK);
		} finally {
			ProgramConstants.FINGO_TEMP_PATH = home;
			ProgramConstants.MAXFK = 5;
			ProgramConstants.USEPFK = true;
		}
	}
}
