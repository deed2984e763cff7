package actions;

import api.dbo.LoadException;

import com.mxgraph.model.mxCell;

import conversion.ConvertClassToTable;

import gui.MainFrame;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

import miscellaneous.ProgramConstants;

import utility.Controller;
import utility.IconLoader;
import utility.UndoRedoManager;

/**
 * Aktion "In Tabelle überführen". Stößt die Überführung einer Klasse in eine Tabelle an. 
 * Erbt von AbstractAction zur Zusammenführung von JButton und JMenuItem.
 * 
 * Referenziert den UndoRedoManager.
 * 
 * Wenn genau eine Klasse selektiert ist, dann:
 * 1. Ermittelt aus der Id des Zellenobjekts den Namen der Klasse
 * 2. Fügt die Tabelle, welche in der Klasse steckt in den Programmkern ein, welcher an dieser Stelle 
 * 		die bereitgestellten Methoden der öffentlichen Schnittstelle benutzt.
 * 3. Stellt veränderten Bereich dar.
 */
public class ConvertAction extends AbstractAction {
	
	/**
	 * Convert action. It converts the one selected class into a table. The shortcut is Ctrl+J.
	 */
	private static final long serialVersionUID = -465142122153473209L;
	private UndoRedoManager undoRedoManager;

	public ConvertAction(UndoRedoManager undoRedoManager) {
		super("In Tabelle \u00FCberf\u00FChren");
		this.undoRedoManager = undoRedoManager;
		this.putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_J, InputEvent.CTRL_MASK));
		this.putValue(SMALL_ICON, IconLoader.createImageIcon("/img/convert_Border_16x13.png"));
	}

	@Override
	public void actionPerformed(ActionEvent e) {	
		
		// The selection cell is read and cast to mxCell only when a single conversion is reported
		// possible. Otherwise only a warning is shown.
		if(ProgramConstants.isSingleConvertPossible()) {
			
			mxCell cell = (mxCell)MainFrame.getMainFrame().getGraph().getSelectionCell();		
			
			try {
				// The cell id starts with the class name, followed by ';'. For example,
				// "Kunde;abc" yields "Kunde". Creating the ConvertClassToTable object performs the
				// conversion.
				new ConvertClassToTable(ProgramConstants.getOBJECTMANAGER().getClass(cell.getId().substring(0, cell.getId().indexOf(';'))));
			} catch (LoadException e1) {
				e1.printStackTrace();
			}	
			// The repaint runs even if loading the class failed.
			Controller.repaint();
			
		} else {
			JOptionPane.showMessageDialog(MainFrame.getMainFrame(), "Bitte selektieren Sie zun\u00e4chst ein Klassenelement.", "Hinweis", JOptionPane.WARNING_MESSAGE);
		}
	}
}
