package actions;

import api.dbo.LoadException;
import api.exceptions.AlreadyDefinedException;
import api.exceptions.DefinitionException;
import api.exceptions.NotAForeignKeyException;
import api.exceptions.PersistenceException;
import api.exceptions.RemoveException;

import conversion.ConvertClassesToTables;

import gui.MainFrame;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

import miscellaneous.ProgramConstants;

import utility.Controller;
import utility.IconLoader;
import utility.UndoRedoManager;

/**
 * Aktion "Alle Klassen in Tabellen überführen". Stößt die Überführung der Klassen in Tabellen an. 
 * Erbt von AbstractAction zur Zusammenführung von JButton und JMenuItem.
 * 
 * Referenziert den UndoRedoManager.
 * 
 * Wenn die Überführung mehrerer Klassen möglich ist, dann:
 * 1. Übergibt alle Klassen des Programmkerns an die Überführung
 * 2. Fügt die Tabellen, welche in den Klassen stecken in den Programmkern ein, welcher an dieser Stelle 
 * 		die bereitgestellten Methoden der öffentlichen Schnittstelle benutzt.
 * 3. Stellt veränderten Bereich dar.
 * */
public class ConvertAllAction extends AbstractAction {

	/**
	 * Convert-all action. It converts every class of the object manager into tables. The shortcut
	 * is Ctrl+K.
	 */
	private static final long serialVersionUID = -5745595388378640428L;
	private UndoRedoManager undoRedoManager;

	public ConvertAllAction(UndoRedoManager undoRedoManager) {
		super("Alle Klassen in Tabellen \u00FCberf\u00FChren");
		this.undoRedoManager = undoRedoManager;
		this.putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_K, InputEvent.CTRL_MASK));
		this.putValue(SMALL_ICON, IconLoader.createImageIcon("/img/convert_Border_16x13.png"));
	}

	@Override
	public void actionPerformed(ActionEvent e) {	
		
		// The conversion runs only when multiple conversion is reported possible. Otherwise the
		// user is asked to create several classes first.
		if(ProgramConstants.isMultipleConvertPossible()) {
			
			try {
				// Creating the ConvertClassesToTables object starts the conversion of all classes
				// at once.
				new ConvertClassesToTables(ProgramConstants.getOBJECTMANAGER().getClasses());
			} catch (LoadException | IOException | PersistenceException | DefinitionException | AlreadyDefinedException | RemoveException | NumberFormatException | NotAForeignKeyException e1) {
				// Every listed exception, including NumberFormatException, is only printed. The
				// repaint below still runs, so partial results become visible.
				e1.printStackTrace();
			}
			Controller.repaint();
		}else {
			JOptionPane.showMessageDialog(MainFrame.getMainFrame(), "Bitte erstellen Sie zun\u00e4chst mehrere Klassenelemente.", "Hinweis", JOptionPane.WARNING_MESSAGE);
		}
	}
}
