/*
 * Opens a JavaHelp window for the help set "jhelpset.hs", which is located through the main
 * frame's class loader. The first action creates the window and stores it in a static field.
 * Closing only hides it, so later actions centre the same window on the main frame and show it
 * again. The inner frame builds the viewer, opens topic "info", removes the index navigators and
 * sets the font. A HelpSetException or BadIDException brings up an error dialog instead.
 */
package actions;

import gui.MainFrame;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.net.URL;
import java.util.Enumeration;

import javax.help.BadIDException;
import javax.help.HelpSet;
import javax.help.HelpSetException;
import javax.help.JHelp;
import javax.help.JHelpIndexNavigator;
import javax.help.JHelpNavigator;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

import utility.ImageLoader;

/**
 * Help.
 *
 */
public class HelpAction extends AbstractAction {

	private static final long serialVersionUID = -715913585671261869L;

	private static MyHelpFrame helpFrame;

	/**
	 * Constructor of {@code HelpAction}
	 */
	public HelpAction() {
		super("Hilfethemen");
		this.putValue(Action.ACCELERATOR_KEY,
				KeyStroke.getKeyStroke(KeyEvent.VK_H, InputEvent.CTRL_MASK));
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		// The window is built lazily, so the help set is loaded only once, on the first request.
		if (helpFrame == null) {
			helpFrame = new MyHelpFrame();
		}

		helpFrame.setLocationRelativeTo(MainFrame.getMainFrame());
		helpFrame.setVisible(true);
	}

	private class MyHelpFrame extends JFrame {

		private static final long serialVersionUID = -2969626663529016690L;

		/**
		 * Constructor of Inner Class {@code MyHelpFrame}
		 */
		public MyHelpFrame() {
			super();

			setTitle("Hilfethemen");
			setSize(new Dimension(1024, 768));
			setIconImage(ImageLoader.createImageIcon("/img/logo.png"));
			setDefaultCloseOperation(HIDE_ON_CLOSE);
			// APPLICATION_EXCLUDE keeps the help window usable while an application-modal dialog
			// is open.
			setModalExclusionType(Dialog.ModalExclusionType.APPLICATION_EXCLUDE);

			JHelp helpViewer = null;
			try {
				final ClassLoader cl = MainFrame.class.getClassLoader();
				final URL url = HelpSet.findHelpSet(cl, "jhelpset.hs");

				final HelpSet helpSet = new HelpSet(cl, url);

				helpViewer = new JHelp(helpSet);
				// show the topic with ID "info" first
				helpViewer.setCurrentID("info");

				// remove all index navigators
				final Enumeration<?> eNavigators = helpViewer
						.getHelpNavigators();
				while (eNavigators.hasMoreElements()) {
					final JHelpNavigator nav = (JHelpNavigator) eNavigators
							.nextElement();
					if (nav instanceof JHelpIndexNavigator) {
						helpViewer.removeHelpNavigator(nav);

					}
				}

				helpViewer.setFont(new Font("Calibri", Font.PLAIN, 12));

			} catch (HelpSetException | BadIDException e) {
				JOptionPane.showMessageDialog(MainFrame.getMainFrame(),
						"Die Hilfethemen der Anwendung wurden nicht gefunden.",
						"Fehler beim Laden der Hilfethemen",
						JOptionPane.ERROR_MESSAGE);
			}
			// The viewer is still null only when the exception came before the JHelp was
			// constructed; in that case the frame stays empty.
			if (helpViewer != null) {
				add(helpViewer);
			}
		}

	}
}
