package actions;

import dialog.OptionDialog;

import gui.MainFrame;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import utility.Controller;
import utility.FingoIni;

/**
 * This class enables the user to set their options.
 * 
 *
 */
public class OptionAction extends AbstractAction {

	private static final long serialVersionUID = 6000867937123265280L;
	 
	/**
	 * Instance of {@link FingoIni}
	 */
	private FingoIni ini;

	/**
	 * Constructor for {@link OptionAction} 
	 * 
	 * @param ini
	 */
	public OptionAction(FingoIni ini) {
		super("Optionen");
		this.ini = ini;
	}
	
	/**
	 * Handling of Action-Event
	 */
	@Override
	public void actionPerformed(ActionEvent e) {	
		// A new dialog is built from the shared FingoIni on every call.
		OptionDialog optionDialog = new OptionDialog("Optionen", ini);
		optionDialog.setLocationRelativeTo(MainFrame.getMainFrame());
		optionDialog.setVisible(true);
		// The graph is repainted once setVisible returns.
		Controller.repaint();
	}
}
