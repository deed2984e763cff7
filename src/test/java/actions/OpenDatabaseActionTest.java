package actions;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dialog.DialogDriver;

import gui.FingoDB;

import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Extras > Datenbestand einsehen: nur mit --admin bedienbar; nach "Ja" zeigt H2s Webkonsole auf
 * localhost ihre Seite. Der Test trennt die Verbindung dort, wodurch H2 den Server beendet.
 */
public class OpenDatabaseActionTest {

	private static final BlockingQueue<String> OPENED = new LinkedBlockingQueue<>();

	/** Steht für den Browser: H2 ruft sie über h2.browser=call:... mit der Adresse der Konsole auf. */
	public static void browse(String url) {
		OPENED.add(url);
	}

	private static JMenuItem start(String... args) throws Exception {
		FingoDB.main(args);
		JMenuItem[] item = new JMenuItem[1];
		SwingUtilities.invokeAndWait(() -> item[0] = DialogDriver.menuItem("Extras", "Datenbestand einsehen"));
		return item[0];
	}

	private static String read(URL url) throws IOException {
		try (InputStream in = url.openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	@Test(timeout = 60000)
	public void adminOpensWebConsole() throws Exception {
		System.setProperty("h2.browser", "call:actions.OpenDatabaseActionTest.browse");
		assertFalse(start().isEnabled());
		JMenuItem item = start("--admin");
		assertTrue(item.isEnabled());

		DialogDriver.run(item::doClick, DialogDriver.option(JOptionPane.YES_OPTION, false));
		URL opened = new URL(OPENED.poll(20, TimeUnit.SECONDS));
		int port = opened.getPort();
		try {
			assertTrue(read(new URL("http", "localhost", port, opened.getFile())).contains("<title>H2 Console</title>"));
		} finally {
			try {
				read(new URL("http", "localhost", port, "/logout.do?" + opened.getQuery()));
			} catch (IOException stopping) {
				// H2 closes this request's connection while it stops the server.
			}
		}
		try {
			new Socket("localhost", port).close();
			throw new AssertionError("Server läuft noch auf Port " + port);
		} catch (ConnectException stopped) {
			// erwartet
		}
	}
}
