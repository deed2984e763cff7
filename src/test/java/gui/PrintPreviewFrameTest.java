/*
 * Opens the print preview for a model with one red vertex near the origin and one far to the
 * right. It then checks that the preview shows at least two page labels and that the first page
 * image contains the red fill. It also checks that the grid was hidden and then shown again while
 * the pages were drawn. Cleanup disposes the preview and removes the inserted cells, so later
 * tests on the shared main frame start without them.
 */
package gui;

import static dialog.DialogDriver.all;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import actions.ExportPngActionTest;
import actions.PrintPreviewAction;

import com.mxgraph.view.mxGraph;

import dialog.DialogDriver;

import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

import org.junit.Test;

/**
 * Datei > Druckvorschau zeigt die Seiten, die der Druck ergibt; das sichtbare Raster ist dabei
 * aus und danach wieder an, das Einrasten bleibt unberührt.
 */
public class PrintPreviewFrameTest {

	@Test(timeout = 60000)
	public void showsPrintedPages() throws Exception {
		DialogDriver.freshModel();
		MainFrame mf = MainFrame.getMainFrame();
		mxGraph graph = mf.getGraph();
		DialogDriver.run(() -> {
			graph.insertVertex(graph.getDefaultParent(), null, "Links", 20, 20, 120, 60, "fillColor=#FF0000");
			graph.insertVertex(graph.getDefaultParent(), null, "Rechts", 1500, 20, 120, 60);
			mf.getGraphComponent().setGridVisible(true);
		});
		// Recording starts only after the grid has been switched on, so the expected two events
		// are the ones the preview itself causes.
		List<String> events = ExportPngActionTest.recordGrid(mf);

		DialogDriver.run(() -> new PrintPreviewAction(mf).actionPerformed(null));

		PrintPreviewFrame preview = null;
		// If several preview frames exist, the last showing one wins; frames that were disposed
		// earlier are not showing and are skipped.
		for (Frame f : Frame.getFrames()) {
			if (f instanceof PrintPreviewFrame && f.isShowing()) {
				preview = (PrintPreviewFrame) f;
			}
		}
		List<JLabel> pages = all(preview.getContentPane(), JLabel.class);
		// 1500 Punkte Breite bei Druckmaßstab 1/1.4 passen auf keine einzelne Seite.
		assertTrue(pages.size() >= 2);
		ImageIcon first = (ImageIcon) pages.get(0).getIcon();
		BufferedImage img = (BufferedImage) first.getImage();
		int red = 0;
		for (int x = 0; x < img.getWidth(); x++) {
			for (int y = 0; y < img.getHeight(); y++) {
				// Masking with 0xFFFFFF drops the alpha byte, so only the RGB bits are compared
				// with pure red, the fill colour given to the first vertex.
				red += (img.getRGB(x, y) & 0xFFFFFF) == 0xFF0000 ? 1 : 0;
			}
		}
		// A threshold of 100 needs an area of the fill on the page, not just a few matching
		// pixels.
		assertTrue(red > 100);
		assertEquals("[visible false, visible true]", events.toString());
		// The lambda needs an effectively final variable, and preview is reassigned in the loop.
		PrintPreviewFrame shown = preview;
		DialogDriver.run(() -> {
			shown.dispose();
			graph.removeCells(graph.getChildCells(graph.getDefaultParent()));
		});
	}
}
