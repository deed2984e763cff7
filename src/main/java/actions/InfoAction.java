package actions;

import dialog.MyInfoDialog;

import gui.MainFrame;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Class to display information about the specific application.
 * 
 *
 */
public class InfoAction extends AbstractAction{

	private static final long serialVersionUID = 243660904722100702L;

	/**
	 * Constructor for the "Info" option in the menu
	 */
	public InfoAction(){
		super("Info");
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// A new info dialog is created on every call and centred on the main frame.
		MyInfoDialog info = new MyInfoDialog();
		info.setLocationRelativeTo(MainFrame.getMainFrame());
		info.setVisible(true);
	}

}
