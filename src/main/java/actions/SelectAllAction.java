package actions;

import gui.MainFrame;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

/**
 * Die SelectAllAction stellt ein Actionobjekt zum Auswaehlen aller Tabellen des 
 * GraphComponents zur Verfuegung
 */
public class SelectAllAction extends AbstractAction {

	private static final long serialVersionUID = -8199967229512079196L;
	private MainFrame mf;

	/**
	 * Das Objekt zum Auswaehlen aller Tabellen des GraphComponents wird zurueckgeliefert
	 * @param mainFrame das Hauptfenster des Designers
	 */
	public SelectAllAction(MainFrame mainFrame) {
		super("Alles markieren");
		this.mf = mainFrame;

		// Ctrl+A. No icon is set, so toolbars show only the label.
		this.putValue(ACCELERATOR_KEY, ((KeyStroke.getKeyStroke(KeyEvent.VK_A, ActionEvent.CTRL_MASK))));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Selects every cell of the graph, not only the table cells.
		this.mf.getGraph().selectAll();
	}
}
