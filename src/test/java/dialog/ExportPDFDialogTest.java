package dialog;

import static dialog.DialogDriver.button;
import static org.junit.Assert.assertEquals;

import actions.ExportPngActionTest;

import com.mxgraph.view.mxGraph;

import gui.MainFrame;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Datei > Exportieren > PDF: eine Seite im gewählten Format mit dem Diagramm oben links; das
 * sichtbare Raster ist beim Zeichnen aus, das Einrasten bleibt unberührt.
 */
public class ExportPDFDialogTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test(timeout = 60000)
	public void exportsPortraitAndLandscapePdf() throws Exception {
		DialogDriver.freshModel();
		MainFrame mf = MainFrame.getMainFrame();
		mxGraph graph = mf.getGraph();
		DialogDriver.run(() -> {
			graph.insertVertex(graph.getDefaultParent(), null, "Kunde", 20, 20, 120, 60, "fillColor=#FF0000");
			mf.getGraphComponent().setGridVisible(true);
		});
		List<String> events = ExportPngActionTest.recordGrid(mf);

		for (String format : new String[] {"Hochformat", "Querformat"}) {
			File file = new File(tmp.getRoot(), format + ".pdf");
			// Der Formatdialog ist ein Singleton, den DialogDriver nur beim ersten Mal als neu sähe:
			// er wird daher direkt bedient, so wie es OK nach der Auswahl tut.
			DialogDriver.run(() -> {
				ExportPDFDialog.mf = mf;
				button(ExportPDFDialog.getInstance(), format).doClick();
				button(ExportPDFDialog.getInstance(), "OK").doClick();
			}, ExportPngActionTest.choose(file));

			try (PDDocument pdf = PDDocument.load(file)) {
				assertEquals(1, pdf.getNumberOfPages());
				PDRectangle box = pdf.getPage(0).getMediaBox();
				assertEquals(format, box.getWidth() < box.getHeight() ? "Hochformat" : "Querformat");
				BufferedImage page = new PDFRenderer(pdf).renderImage(0);
				assertEquals(0xFF0000, page.getRGB(10, 10) & 0xFFFFFF);
				assertEquals(0xFFFFFF, page.getRGB(page.getWidth() - 5, page.getHeight() - 5) & 0xFFFFFF);
			}
		}
		assertEquals("[visible false, visible true, visible false, visible true]", events.toString());
		DialogDriver.run(() -> graph.removeCells(graph.getChildCells(graph.getDefaultParent())));
	}
}
