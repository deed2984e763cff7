/*
 * Resets the graph view to its actual size when triggered through Ctrl+0 or its icon. The work
 * goes to zoomActual of the main frame's graph component, which is fetched on each call. No public
 * helper method exists here.
 */
package actions;

import gui.MainFrame;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

import utility.IconLoader;

/**
 *	Diese Aktion setzt die Ansicht des Graphen auf Normalgröße.
 */
public class ZoomNormAction extends AbstractAction {

	private static final long serialVersionUID = -5472244392941256764L;
	private MainFrame mf;
	
	public ZoomNormAction(MainFrame mainFrame) {
		super("Normalgröße");
		this.mf = mainFrame;
		
		this.putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_0, ActionEvent.CTRL_MASK));
		
		this.putValue(SMALL_ICON, IconLoader.createImageIcon("/img/zoomNorm.png"));
		
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		this.mf.getGraphComponent().zoomActual();
	}

}
