package actions;

import static org.junit.Assert.assertEquals;

import dialog.DialogDriver;

import gui.MainFrame;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * Datei > Drucken blendet das sichtbare Raster aus, solange gedruckt wird, und stellt es danach
 * wieder her; das Einrasten bleibt unberührt.
 */
public class PrintActionTest {

	@Test(timeout = 60000)
	public void hidesGridWhilePrinting() throws Exception {
		DialogDriver.freshModel();
		MainFrame mf = MainFrame.getMainFrame();
		DialogDriver.run(() -> mf.getGraphComponent().setGridVisible(true));
		List<String> events = ExportPngActionTest.recordGrid(mf);
		List<Boolean> gridDuringDialog = new ArrayList<>();

		// Der Druckdialog (oder "kein Drucker gefunden") wird abgebrochen.
		DialogDriver.run(() -> new PrintAction(mf).actionPerformed(null), d -> {
			gridDuringDialog.add(mf.getGraphComponent().isGridVisible());
			d.dispose();
		});

		assertEquals("[false]", gridDuringDialog.toString());
		assertEquals("[visible false, visible true]", events.toString());
	}
}
