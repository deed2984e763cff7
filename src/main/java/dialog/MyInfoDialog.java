/*
 * Builds a modal, fixed-size information dialog with three tabs of read-only HTML text and sends
 * clicks on links in any tab to the system browser. The constructor sets up the window and then
 * calls createContent once. All three text panes share the linkListener field, which hands
 * activated links to openWebpage. The OK button disposes the dialog.
 */
package dialog;

import gui.MainFrame;

import java.awt.BorderLayout;
import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import miscellaneous.Utils;

/**
 * Dieses Klasse stellt den Dialog für die Informationen
 * über das Programm dar.
 *
 */
public final class MyInfoDialog extends JDialog {

	/**
	 * Automatisch generierte UID
	 */
	private static final long	serialVersionUID	= 1996689510126494018L;

	/**
	 * The Java and operating-system properties are read once, when the class loads, so the text
	 * describes the JVM that is running the program.
	 */
	protected static final String ABOUT = 	"<code>" + "Version 4.1.0<br/>"
											+ "Copyright (c) 2015<br/>"
											+ "Musteruniversität Beispielstadt<br/>"
											+ "<a href=\"mailto:kontakt@musteruni.example\">kontakt@musteruni.example</a><br/><br/>"
											+ "Java: " + System.getProperty("java.version") + "; "+ System.getProperty("java.vendor")
											+ "<br>System: " + System.getProperty("os.name") + " - " + System.getProperty("os.version") + " - " + System.getProperty("os.arch")
											+ "</code>";
	
	/**
	 * Each entry is an HTML anchor, so clicking it in the Credits tab goes through linkListener to
	 * the browser.
	 */
	protected static final String CREDITS = "<code>" + "Verwendete externe Java-Bibliotheken:<br/><br/><a href=\"https://github.com/jgraph/jgraphx\">JGraphX</a><br/>"
						+ "<a href=\"http://gnujpdf.sourceforge.net/\">gnujpdf</a><br/>"
						+ "<a href=\"https://balloontip.java.net/\">Balloon tip</a><br/>"
						+ "<a href=\"http://www.h2database.com/html/license.html\">H2</a><br/>"
						+ "<a href=\"http://www.miglayout.com/\">MigLayout</a><br/>"
						+ "<a href=\"http://www.hexidec.com/ekit.php\">Ekit</a><br/>"
						+ "<a href=\"https://code.google.com/p/htmlcompressor/\">HTMLCompressor</a>"
						+ "</code>";
	
	/**
	 * Diese Methode erstellt den Info-Dialog
	 */
	public MyInfoDialog() {
		super(MainFrame.getMainFrame(), "Info - Über FingoDB", true);
		setResizable(false);
		setSize(400, 300);
		getRootPane().registerKeyboardAction(Utils.addEscapeListener(this),
				KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
				JComponent.WHEN_IN_FOCUSED_WINDOW);
		// Field initializers run before the constructor body, so linkListener is already set when
		// createContent attaches it to the panes.
		setContentPane(createContent());
		setModal(true);
	}
	
	/**
	 * Diese Methode erstellt den Inhalt des Info-Dialogs 
	 * @return Inhalt des Info-Dialogs
	 */
	private JComponent createContent() {
		
		getRootPane().registerKeyboardAction(Utils.addEscapeListener(this),
				KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
				JComponent.WHEN_IN_FOCUSED_WINDOW);

		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		
		JTabbedPane tabbedPane = new JTabbedPane();
		
		JTextPane copyright = new JTextPane();
		copyright.setContentType("text/html");
		// A JTextPane fires hyperlink events only while it is not editable, so turning editing off
		// is what makes the links clickable.
		copyright.setEditable(false);
		copyright.setText(ABOUT);
		copyright.addHyperlinkListener(linkListener);
		
		JPanel copyrightPanel = new JPanel(new BorderLayout());
		// Only the About text is wrapped in a scroll pane. It never scrolls sideways, and it
		// scrolls vertically only when the text is taller than the tab.
		JScrollPane scrollpane = new JScrollPane();
		scrollpane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		scrollpane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		copyrightPanel.add(copyright, BorderLayout.CENTER);
		scrollpane.setBorder(null);
		scrollpane.setViewportView(copyrightPanel);
		tabbedPane.addTab("Über", scrollpane);
		
		JTextPane credits = new JTextPane();
		credits.setContentType("text/html");
		credits.setEditable(false);
		credits.setText(CREDITS);
		tabbedPane.addTab("Credits", credits);
		credits.addHyperlinkListener(linkListener);
		
		JTextPane license = new JTextPane();
		license.setEditable(false);
		license.setContentType("text/html");
		license.setText("<code>"
				+ "<a href=\"https://www.gnu.org/licenses/lgpl-3.0\">GNU Lesser General Public License</a>"
				+ "</code>");
		license.addHyperlinkListener(linkListener);
		tabbedPane.addTab("Lizenz", license);

		JButton okButton = new JButton("OK");
		panel.add(okButton, BorderLayout.SOUTH);
		okButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				// The dialog is disposed rather than hidden, and every new MyInfoDialog builds its
				// content again.
				dispose();
			}
		});
		getRootPane().setDefaultButton(okButton);
		panel.add(tabbedPane, BorderLayout.CENTER);
		return panel;
	}

	final HyperlinkListener linkListener = new HyperlinkListener() {
		@Override
		public void hyperlinkUpdate(HyperlinkEvent e) {
			// Only a click (ACTIVATED) opens a page, and hovering (ENTERED, EXITED) does nothing.
			if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
				openWebpage(e.getURL());
			}
		}
	};

	private static void openWebpage(URL url) {
		// isDesktopSupported is checked first because Desktop.getDesktop throws on platforms
		// without desktop support. If browsing is not supported, the click is quietly ignored.
		Desktop desktop = Desktop.isDesktopSupported() ? Desktop.getDesktop() : null;
		if (desktop != null && desktop.isSupported(Desktop.Action.BROWSE)) {
			try {
				desktop.browse(url.toURI());
			} catch (URISyntaxException | IOException ex) {
				// A bad URI or a failed browser launch is only printed to standard error, and the
				// user is not told.
				ex.printStackTrace();
			}
		}
	}
}
