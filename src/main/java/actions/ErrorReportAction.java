/*
 * Asks for confirmation and, when the user agrees, opens the system mail client with a prepared
 * recipient and subject for a bug report. Nothing happens when the platform lacks Desktop support,
 * and URI or launch failures are only printed.
 */
package actions;

import gui.MainFrame;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

/**
 * Öffnet das Standard-E-Mailprogramm, um einen Fehlerbericht zu senden
 */
public class ErrorReportAction extends AbstractAction
{
	private static final long	serialVersionUID	= 5534339688489132908L;

	/**
	 * Konstruktor der Klasse
	 */
	public ErrorReportAction()
	{
		super("Bug-Report");
		setEnabled(true);
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		if (Desktop.isDesktopSupported())
		{
			// The dialog returns the chosen option's index. Only YES proceeds, while NO or closing
			// the window (CLOSED_OPTION) does nothing.
			int n = JOptionPane
					.showOptionDialog(MainFrame.getMainFrame(),
									"Vielen Dank, dass Sie bei der Verbesserung von FingoDB behilflich sind!\nMöchten Sie das Standard-E-Mailprogramm öffnen?",
									"FingoDB-Fehlermeldung senden", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE, null, null, null);
			if (n == JOptionPane.YES_OPTION)
				openEmailClient();
		}
	}

	private void openEmailClient()
	{
		Desktop desktop = null;

		// erzeuge Desktop-Objekt
		desktop = Desktop.getDesktop();

		// E-Mailadresse
		String mailTo = "mailto:support@bugreport.example?SUBJECT=Bug-Report";

		URI uriMailTo = null;

		// versuche eine URI aus dem String zu bauen
		try
		{
			if (mailTo.length() > 0)
			{

				uriMailTo = new URI(mailTo);
				// Desktop.mail with a mailto URI opens a new message that is already addressed and
				// has its subject set.
				desktop.mail(uriMailTo);

			}
			else
			{
				desktop.mail();
			}

		}
		catch (IOException ioe)
		{
			ioe.printStackTrace();
		}
		catch (URISyntaxException use)
		{
			use.printStackTrace();
		}
	}
}
