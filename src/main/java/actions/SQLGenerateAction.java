package actions;

import dialog.SQLWriteDialog;

import gui.MainFrame;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import utility.IconLoader;

/**
 * Action zur Anzeige des Dialogs, der SQL-Kommandos für die erstellten Tabellen
 * generiert.
 */
public class SQLGenerateAction extends AbstractAction {

	private static final long serialVersionUID = 528674542406814096L;
	private SQLWriteDialog sqlWriteDialog;

	public SQLGenerateAction() {
		super("generieren");
		putValue(SMALL_ICON, IconLoader.createImageIcon("/img/sql.png"));
	}

	/*
	 * Fertigt den neuen Dialog zur Anzeige der SQL-Kommandos an und zeigt diesen auf dem
	 * Bildschirm an
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// Each call builds a new dialog. The field only keeps the most recently opened one.
		sqlWriteDialog = new SQLWriteDialog();
		sqlWriteDialog.setLocationRelativeTo(MainFrame.getMainFrame());
		sqlWriteDialog.setVisible(true);
	}
}
