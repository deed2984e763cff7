/*
 * Exports a diagram with one red vertex to PNG through a file chooser, then checks a pixel of the
 * written image and the grid changes made during the export. choose and recordGrid are public
 * static helpers for answering a file chooser and logging grid changes.
 */
package actions;

import static dialog.DialogDriver.all;
import static org.junit.Assert.assertEquals;

import com.mxgraph.view.mxGraph;

import dialog.DialogDriver;

import gui.MainFrame;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JDialog;
import javax.swing.JFileChooser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Datei > Exportieren > PNG: das Diagramm landet als Bild in der gewählten Datei; währenddessen
 * ist das sichtbare Raster aus, das Einrasten bleibt unberührt.
 */
public class ExportPngActionTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Antwort für den Dateiauswahldialog: wählt die Datei und bestätigt. */
	public static java.util.function.Consumer<JDialog> choose(File file) {
		// Takes the first file chooser inside the dialog; approveSelection confirms it as if the
		// user pressed the approve button.
		return d -> {
			JFileChooser chooser = all(d, JFileChooser.class).get(0);
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		};
	}

	/** Schreibt jede Änderung von Raster (sichtbar) und Einrasten mit. */
	public static List<String> recordGrid(MainFrame mf) {
		List<String> events = new ArrayList<>();
		// Grid visibility belongs to the graph component and snapping (gridEnabled) to the graph,
		// so two listeners are needed.
		mf.getGraphComponent().addPropertyChangeListener("gridVisible", e -> events.add("visible " + e.getNewValue()));
		mf.getGraph().addPropertyChangeListener(e -> {
			if ("gridEnabled".equals(e.getPropertyName())) {
				events.add("snap " + e.getNewValue());
			}
		});
		return events;
	}

	@Test(timeout = 60000)
	public void exportsDiagramAsPng() throws Exception {
		DialogDriver.freshModel();
		MainFrame mf = MainFrame.getMainFrame();
		mxGraph graph = mf.getGraph();
		DialogDriver.run(() -> {
			graph.insertVertex(graph.getDefaultParent(), null, "Kunde", 20, 20, 120, 60, "fillColor=#FF0000");
			mf.getGraphComponent().setGridVisible(true);
		});
		List<String> events = recordGrid(mf);

		DialogDriver.run(() -> new ExportPngAction("PNG", mf).actionPerformed(null),
				choose(new File(tmp.getRoot(), "plan")));

		BufferedImage png = ImageIO.read(new File(tmp.getRoot(), "plan.png"));
		// The vertex starts at 20,20, yet pixel 10,10 must be red, so the image does not start at
		// the canvas origin; the mask drops the alpha byte.
		assertEquals(0xFF0000, png.getRGB(10, 10) & 0xFFFFFF);
		// The grid is hidden and shown again, and no snap event occurs, so snapping stays
		// untouched.
		assertEquals("[visible false, visible true]", events.toString());
		DialogDriver.run(() -> graph.removeCells(graph.getChildCells(graph.getDefaultParent())));
	}
}
