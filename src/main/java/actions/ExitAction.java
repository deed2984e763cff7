package actions;

import api.impl.ProjectManagerInstance;

import gui.MainFrame;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

import miscellaneous.ProgramConstants;

import utility.IconLoader;

/**
 * Diese Klasse implementiert einen Beenden-Vorgang
 */
public class ExitAction extends AbstractAction
{
	private static final long	serialVersionUID	= -859837066221263426L;
	private MainFrame			mf;

	/**
	 * @param mf
	 */
	public ExitAction(MainFrame mf)
	{
		super("Beenden");
		this.mf = mf;
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_E, ActionEvent.CTRL_MASK));
		putValue(SMALL_ICON, IconLoader.createImageIcon("/img/exit.png"));
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		exit(mf);
	}

	/**
	 * Überprüft, ob seit dem letzten Speichern eine Bearbeitung durchgeführt wurde und lässt den User entscheiden,
	 * ob zuvor gespeichert werden soll
	 * 
	 * @param mf
	 */
	public static void exit(MainFrame mf)
	{
		// Defaults to 1 (NO), so without unsaved edits the program closes without asking.
		int n = JOptionPane.NO_OPTION;
		if (ProgramConstants.editOccuredSinceSave)
			n = JOptionPane.showConfirmDialog(null, "Es sind noch nicht gespeicherte Änderungen vorhanden.\nSollen diese gespeichert werden?", "Programm schließen?", JOptionPane.YES_NO_CANCEL_OPTION);
		// showConfirmDialog returns 0 for yes, 1 for no, 2 for cancel and -1 when closed. Cancel
		// and close leave the program running.
		if (n == JOptionPane.NO_OPTION)
			close();
		else if (n == JOptionPane.YES_OPTION)
		{
			SaveAction saveAction = new SaveAction(mf, "");
			saveAction.save();
			// A cancelled or failed save leaves the edit flag set and the program open.
			if (!ProgramConstants.editOccuredSinceSave)
				close();
		}
	}

	private static void close()
	{
		// The project is closed first because System.exit does not return.
		ProjectManagerInstance.getInstance().closeProject();
		System.exit(0);
	}
}
