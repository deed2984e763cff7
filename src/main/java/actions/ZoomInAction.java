/*
 * Enlarges the graph view. Ctrl+Plus, the icon or a direct call to the public zoomIn() all end in
 * the zoomIn of the main frame's graph component. The component is fetched from the frame on each
 * call rather than kept in a field.
 */
package actions;

import gui.MainFrame;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

import utility.IconLoader;

/**
 *	Diese Aktion vergrößert die Ansicht des Graphen.
 */
public class ZoomInAction extends AbstractAction {

	private static final long serialVersionUID = 614075592755806415L;
	private MainFrame mf;
	
	public ZoomInAction(MainFrame mainFrame) {
		super("Vergrößern");
		this.mf = mainFrame;
		
		this.putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_PLUS, ActionEvent.CTRL_MASK));
		
		this.putValue(SMALL_ICON, IconLoader.createImageIcon("/img/zoomIn.png"));
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		zoomIn();
	}
	
	public void zoomIn(){	
			this.mf.getGraphComponent().zoomIn();
	}
}
