/*
 * Drives the Ansicht menu of the real main frame: the grid check item, the zoom entries and the
 * colour dialog. Two tests point the static ProgramConstants.FINGO_TEMP_PATH at a temporary folder
 * so the ini file lives there. They restore the old path in finally, because the value is shared
 * with every later test.
 */
package menues;

import static dialog.DialogDriver.all;
import static dialog.DialogDriver.button;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mxgraph.model.mxCell;
import com.mxgraph.model.mxGraphModel;

import dialog.DialogDriver;

import gui.MainFrame;

import java.awt.Color;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import miscellaneous.ProgramConstants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import utility.FingoIni;
import utility.ObjectColors;

/**
 * Ansicht > Raster anzeigen startet so, wie die Ini das Raster setzt, und der erste Klick schaltet
 * es sichtbar um. Zoom und Farben über ihre Einträge im Menü Ansicht.
 */
public class ViewMenuTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test(timeout = 60000)
	public void gridItemFollowsIni() throws Exception {
		String home = ProgramConstants.FINGO_TEMP_PATH;
		ProgramConstants.FINGO_TEMP_PATH = tmp.getRoot().getPath() + File.separator;
		try {
			// The ini is written while gridEnabled is false, and the flag is then set back to
			// true. A frame that starts with the grid off must therefore have taken the value from
			// the ini, not from the constant.
			ProgramConstants.gridEnabled = false;
			FingoIni ini = new FingoIni();
			ini.newIni();
			ini.writeOptions();
			ini.close();
			ProgramConstants.gridEnabled = true;

			SwingUtilities.invokeAndWait(() -> new MainFrame(false));
			MainFrame mf = MainFrame.getMainFrame();
			JCheckBoxMenuItem item = ViewMenu.getGridMenuItem();
			// The item state and the component state are joined into one string, so a failure
			// shows both at once.
			assertEquals("false false", item.isSelected() + " " + mf.getGraphComponent().isGridVisible());

			SwingUtilities.invokeAndWait(item::doClick);
			assertEquals("true true", item.isSelected() + " " + mf.getGraphComponent().isGridVisible());
		} finally {
			ProgramConstants.FINGO_TEMP_PATH = home;
		}
	}

	@Test(timeout = 60000)
	public void zoomInOutAndNormal() throws Exception {
		DialogDriver.freshModel();
		List<Double> scales = new ArrayList<>();
		// Normalgröße follows each zoom step, so the zoom-out value 0.83 is measured from 1.0
		// rather than from 1.2.
		for (String item : new String[] {"Vergrößern", "Normalgröße", "Verkleinern", "Normalgröße"}) {
			SwingUtilities.invokeAndWait(DialogDriver.menuItem("Ansicht", item)::doClick);
			scales.add(MainFrame.getMainFrame().getGraph().getView().getScale());
		}
		assertEquals("[1.2, 1.0, 0.83, 1.0]", scales.toString());
	}

	/**
	 * Builds the answer for the colour dialog: it picks Tabelle, then Kopfbereich, sets the first
	 * colour chooser found and closes with the named button. The OK and Abbrechen runs differ only
	 * in that last click.
	 */
	private static Consumer<JDialog> tableHeader(Color color, String close) {
		return d -> {
			button(d, "Tabelle").doClick();
			button(d, "Kopfbereich").doClick();
			all(d, JColorChooser.class).get(0).setColor(color);
			button(d, close).doClick();
		};
	}

	@Test(timeout = 60000)
	public void colourReachesTablesAndIniOnlyOnOk() throws Exception {
		DialogDriver.freshModel();
		String home = ProgramConstants.FINGO_TEMP_PATH;
		ProgramConstants.FINGO_TEMP_PATH = tmp.getRoot().getPath() + File.separator;
		try {
			// Table A must exist before the dialog opens, so the new colour has a table cell to
			// reach.
			ProgramConstants.getOBJECTMANAGER().createTable("A", 10, 10, "000000", "FFFFFF");
			JMenuItem colours = DialogDriver.menuItem("Ansicht", "Farben anpassen");
			File ini = new File(tmp.getRoot(), "FingoDB.ini");

			DialogDriver.run(colours::doClick, tableHeader(Color.RED, "OK"));
			// The table's cell id is the table name followed by ";TableCell"; its HTML value
			// carries the header colour as a lower-case background-color.
			mxCell cell = (mxCell) ((mxGraphModel) MainFrame.getMainFrame().getGraph().getModel()).getCell("A;TableCell");
			assertTrue(cell.getValue().toString().contains("background-color: #ff0000"));
			// Index 3 is the fourth ini line, which holds the header colour in upper-case hex.
			assertEquals("tableHeaderColor = FF0000", Files.readAllLines(ini.toPath()).get(3));

			// Cancelling with blue must leave both the table's head colour and the ini line at
			// red.
			DialogDriver.run(colours::doClick, tableHeader(Color.BLUE, "Abbrechen"));
			assertEquals("ff0000 tableHeaderColor = FF0000",
					ProgramConstants.getOBJECTMANAGER().getTable("A").getTableViewProperties().getColorHead() + " "
					+ Files.readAllLines(ini.toPath()).get(3));
		} finally {
			ProgramConstants.FINGO_TEMP_PATH = home;
			// Resets the global object colours so the red header does not carry over into later
			// tests.
			ObjectColors.setAllToDefault();
		}
	}
}
