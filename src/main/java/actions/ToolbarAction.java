package actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Die ToolbarAction stellt ein Actionobjekt zum Anzeigen bzw. Verdecken der
 * Symbolleiste zur Verfuegung
 */
public class ToolbarAction extends AbstractAction {

	private static final long serialVersionUID = 5720676100491947669L;

	/**
	 * Das Objekt zum zum Anzeigen bzw. Verdecken der Symbolleiste wird zurueckgeliefert
	 */
	public ToolbarAction() {
		// Only the label is set here. There is no accelerator and no icon.
		super("Symbolleiste anzeigen");
	}


	@Override
	public void actionPerformed(ActionEvent e) {
	}
}
