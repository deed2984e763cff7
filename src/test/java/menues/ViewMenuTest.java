package menues;

import static org.junit.Assert.assertEquals;

import gui.MainFrame;

import java.io.File;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.SwingUtilities;

import miscellaneous.ProgramConstants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import utility.FingoIni;

/**
 * Ansicht > Raster anzeigen startet so, wie die Ini das Raster setzt, und der erste Klick schaltet
 * es sichtbar um.
 */
public class ViewMenuTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test(timeout = 60000)
	public void gridItemFollowsIni() throws Exception {
		String home = ProgramConstants.FINGO_TEMP_PATH;
		ProgramConstants.FINGO_TEMP_PATH = tmp.getRoot().getPath() + File.separator;
		try {
			ProgramConstants.gridEnabled = false;
			FingoIni ini = new FingoIni();
			ini.newIni();
			ini.writeOptions();
			ini.close();
			ProgramConstants.gridEnabled = true;

			SwingUtilities.invokeAndWait(() -> new MainFrame(false));
			MainFrame mf = MainFrame.getMainFrame();
			JCheckBoxMenuItem item = ViewMenu.getGridMenuItem();
			assertEquals("false false", item.isSelected() + " " + mf.getGraphComponent().isGridVisible());

			SwingUtilities.invokeAndWait(item::doClick);
			assertEquals("true true", item.isSelected() + " " + mf.getGraphComponent().isGridVisible());
		} finally {
			ProgramConstants.FINGO_TEMP_PATH = home;
		}
	}
}
