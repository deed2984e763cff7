/*
 * Shrinks the graph view. Ctrl+Minus, the icon or a direct call to the public zoomOut() all end in
 * the zoomOut of the main frame's graph component. The component is fetched from the frame on each
 * call instead of being stored.
 */
package actions;

import gui.MainFrame;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

import utility.IconLoader;

/**
 *	Diese Aktion verkleinert die Ansicht des Graphen.
 */
public class ZoomOutAction extends AbstractAction {

	private static final long serialVersionUID = -5033139527062670711L;
	private MainFrame mf;
	
	public ZoomOutAction(MainFrame mainFrame) {
		super("Verkleinern");
		this.mf = mainFrame;
		
		this.putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_MINUS, ActionEvent.CTRL_MASK));
		
		this.putValue(SMALL_ICON, IconLoader.createImageIcon("/img/zoomOut.png"));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		zoomOut();
	}
	
	public void zoomOut(){
		this.mf.getGraphComponent().zoomOut();
	}

}
