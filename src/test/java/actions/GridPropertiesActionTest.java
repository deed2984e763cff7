/*
 * Sets a known grid color and style, opens the grid properties dialog, records what it shows, then
 * picks red and the line style and confirms with OK.
 */
package actions;

import static dialog.DialogDriver.button;
import static org.junit.Assert.assertEquals;

import dialog.DialogDriver;
import dialog.MyGridDialog;

import gui.MainFrame;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * Ansicht > Raster Eigenschaften öffnet mit Farbe und Art des aktuellen Rasters; die Auswahl gilt
 * nach OK für das Raster.
 */
public class GridPropertiesActionTest {

	@Test(timeout = 60000)
	public void dialogOpensWithCurrentGrid() throws Exception {
		DialogDriver.freshModel();
		MainFrame mf = MainFrame.getMainFrame();
		Color color = new Color(10, 120, 30);
		DialogDriver.run(() -> {
			mf.getGraphComponent().setGridColor(color);
			mf.getGraphComponent().setGridStyle(1);
		});
		List<Object> shown = new ArrayList<>();

		DialogDriver.run(() -> new GridPropertiesAction(mf).actionPerformed(null), d -> {
			MyGridDialog grid = (MyGridDialog) d;
			// The dialog must start with the current color and with the cross button selected for
			// style 1.
			shown.add(grid.getColorChooser().getColor());
			shown.add(grid.getCrossButton().isSelected());
			grid.getColorChooser().setColor(Color.RED);
			grid.getLineButton().doClick();
			button(d, "OK").doClick();
		});

		assertEquals("[" + color + ", true]", shown.toString());
		assertEquals(Color.RED, mf.getGraphComponent().getGridColor());
		// After OK the line button must give grid style 2, and the red chosen in the dialog
		// becomes the grid color.
		assertEquals(2, mf.getGraphComponent().getGridStyle());
	}
}
