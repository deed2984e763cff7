/*
 * Opens the help window and the info dialog on a fresh model and checks what they show. The help
 * must start at the info page with only a table-of-contents navigator; the info dialog must show
 * its title and its tab names in order.
 */
package actions;

import static dialog.DialogDriver.all;
import static dialog.DialogDriver.button;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import dialog.DialogDriver;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.help.JHelp;
import javax.help.JHelpNavigator;
import javax.help.JHelpTOCNavigator;
import javax.swing.JTabbedPane;

import org.junit.Test;

/**
 * Hilfe > Hilfethemen öffnet die Hilfe auf der Seite "info", mit Inhaltsverzeichnis und ohne Index;
 * Hilfe > Info öffnet den Info-Dialog mit seinen Reitern.
 */
public class HelpActionTest {

	@Test(timeout = 60000)
	public void helpOpensOnInfoPage() throws Exception {
		DialogDriver.freshModel();
		// Fehlt die Hilfe, bliebe der Schritt in der Fehlermeldung hängen und der Test liefe ab.
		DialogDriver.run(() -> new HelpAction().actionPerformed(null));

		JHelp help = null;
		// The help frame is found by title among all frames and hidden after its JHelp is taken;
		// if none shows, help stays null and the next line fails.
		for (Frame f : Frame.getFrames()) {
			if ("Hilfethemen".equals(f.getTitle()) && f.isShowing()) {
				help = all(f, JHelp.class).get(0);
				f.setVisible(false);
			}
		}
		assertEquals("info", help.getModel().getCurrentID().id);
		assertTrue(help.getModel().getCurrentURL().toString().endsWith("help/info.html"));
		// Exactly one navigator, the table of contents, which also points at info.
		List<?> navigators = Collections.list(help.getHelpNavigators());
		assertEquals(1, navigators.size());
		assertTrue(navigators.get(0) instanceof JHelpTOCNavigator);
		assertEquals("info", ((JHelpNavigator) navigators.get(0)).getModel().getCurrentID().id);
	}

	@Test(timeout = 60000)
	public void infoOpensWithTabs() throws Exception {
		DialogDriver.freshModel();
		List<String> shown = new ArrayList<>();
		// The entry is clicked as a user would, and the dialog is read before OK closes it.
		DialogDriver.run(DialogDriver.menuItem("Hilfe", "Info")::doClick, d -> {
			shown.add(d.getTitle());
			JTabbedPane tabs = all(d, JTabbedPane.class).get(0);
			for (int i = 0; i < tabs.getTabCount(); i++) {
				shown.add(tabs.getTitleAt(i));
			}
			button(d, "OK").doClick();
		});
		// The dialog title followed by the three tab titles in order.
		assertEquals("[Info - Über FingoDB, Über, Credits, Lizenz]", shown.toString());
	}
}
