package actions;

import dialog.ExportPDFDialog;

import gui.MainFrame;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Öffnet den Dialog für den PDF-Export
 */
public class ExportPdfAction extends AbstractAction
{

	private static final long	serialVersionUID	= -1760652364561028678L;
	private MainFrame			mf;

	/**
	 * Konstruktor
	 * 
	 * @param text
	 * @param mf
	 */
	public ExportPdfAction(String text, MainFrame mf)
	{
		super(text);
		this.mf = mf;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		// The dialog is one shared instance, and its static frame reference is set before each
		// showing.
		ExportPDFDialog.getInstance().setLocationRelativeTo(mf);

		// set mainframe
		ExportPDFDialog.mf = mf;
		ExportPDFDialog.getInstance().setVisible(true);

	}
}
