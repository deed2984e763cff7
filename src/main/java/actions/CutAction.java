/*
 * Cut action, bound to Ctrl+X with a cut icon. Every constructor creates it disabled, and running
 * it changes nothing in the diagram or the clipboard.
 */
package actions;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

import logic.ClassCell;
import logic.DomainCell;
import logic.TableCell;

import utility.IconLoader;

/**
 * Aktion "Ausschneiden". Die Aktion ist deaktiviert;
 * das Ausschneiden selbst ist nicht umgesetzt.
 */
public class CutAction extends AbstractAction {
 
	/**
	 * At most one of these cell fields is set, by the matching constructor; the no-argument
	 * constructor leaves all three null.
	 */
	private static final long serialVersionUID = -1890032195242309154L;
	private TableCell tableCell = null;
	private DomainCell domainCell = null;
	private ClassCell classCell = null;
	
	/**
	 * Unbound variant, presumably the one meant for a global menu or toolbar entry.
	 */
	public CutAction() {
		super("Ausschneiden");
		this.setEnabled(false);
		this.putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.CTRL_MASK));
		this.putValue(SMALL_ICON, IconLoader.createImageIcon("/img/cut.png"));
	}

	public CutAction(TableCell tableCell) {
		super("Ausschneiden");
		this.tableCell = tableCell;
		this.setEnabled(false);
		this.putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.CTRL_MASK));
		this.putValue(SMALL_ICON, IconLoader.createImageIcon("/img/cut.png"));
	}

	public CutAction(ClassCell classCell) {
		super("Ausschneiden");
		this.classCell = classCell;
		this.setEnabled(false);
		this.putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.CTRL_MASK));
		this.putValue(SMALL_ICON, IconLoader.createImageIcon("/img/cut.png"));
	}

	public CutAction(DomainCell domainCell) {
		super("Ausschneiden");
		this.domainCell = domainCell;
		this.setEnabled(false);
		this.putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.CTRL_MASK));
		this.putValue(SMALL_ICON, IconLoader.createImageIcon("/img/cut.png"));
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// The check only tells whether a cell was bound; its branch is empty, so the outcome has
		// no effect.
		if (tableCell != null || classCell != null || domainCell != null) {
		}
	}
}
