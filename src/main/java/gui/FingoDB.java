/*
 * Starts the program. main scans the arguments and hands a FingoStarter to the AWT event queue. On
 * that thread the starter builds and shows the main window and, if a file was given, opens it,
 * reporting any load error in a dialog.
 */
package gui;

import actions.OpenAction;

import api.exceptions.StorageException;
import api.exceptions.UnsupportedFileTypeException;

import java.awt.EventQueue;
import java.io.File;
import java.io.IOException;

import org.xml.sax.SAXException;

/**
 * Main method wrapper
 */
public final class FingoDB {

	/**
	 * Private constructor to avoid instantiation
	 */
	private FingoDB() {
		// do nothing
	}

	static class FingoStarter implements Runnable {
		private final boolean adminMode;
		private final File openFile;

		public FingoStarter(boolean adminMode, File openFile) {
			this.adminMode = adminMode;
			this.openFile = openFile;
		}

		@Override
		public void run() {

			MainFrame mf = new MainFrame(adminMode);

			mf.setVisible(true);

			if (openFile != null) {
				OpenAction openAction = new OpenAction();

				try {
					openAction.openFile(openFile);
				} catch (SAXException | IOException | StorageException | UnsupportedFileTypeException e) {
					openAction.displayErrorDialog(e);
				}
			}
		}
	}

	/**
	 * Start of the program
	 * 
	 * @param args
	 *            passed arguments ("--admin" or a file to open)
	 */
	public static void main(String[] args) {
		boolean adminMode = false;
		File file = null;

		// check for flags
		for (String arg : args) {
			// --admin may appear anywhere. Every other argument replaces the file choice, so the
			// last one wins, and a name that is not an existing file resets it to null.
			if ("--admin".equals(arg)) {
				adminMode = true;
			} else {
				File tempFile = new File(arg);

				file = tempFile.isFile() ? tempFile : null;
			}
		}

		FingoDB.FingoStarter fingoStarter = new FingoDB.FingoStarter(adminMode, file);

		EventQueue.invokeLater(fingoStarter);
	}

}
