package actions;

import api.exceptions.AlreadyDefinedException;
import api.exceptions.DefinitionException;
import api.exceptions.PersistenceException;

import java.awt.event.ActionEvent;
import java.util.UUID;

import javax.swing.AbstractAction;

import miscellaneous.ProgramConstants;

import utility.Controller;
import utility.IconLoader;
import utility.ObjectColors;
import utility.UndoRedoManager;

/**
 * Aktion zum Hinzufügen einer Klasse. Erbt von
 * AbstractAction zur Zusammenführung von JButton und JMenuItem. 
 * 
 * Referenziert den UndoRedoManager.  
 * 
 * 1. Fügt die Klasse in den Programmkern mit ObjectManager ein, welcher an dieser Stelle 
 * 		die bereitgestellten Methoden der öffentlichen Schnittstelle benutzt.
 * 2. Stellt veränderte Klasse dar.
 * 3. Ist die Ausführung im ersten Schritt fehlgeschlagen, wird ein alternativer generierter Klassenname noch einmal zum ersten Schritt geschickt.
 * 4. War die Ausführung Erfolgreich, wird die neue Klasse dargestellt.
 * 5. Können die Fälle aus 1 und 3 nicht geklärt werden, wird die Ausführung beendet.
 */
public class ClassAction extends AbstractAction {

	/**
	 * Add-class action. It creates a class with the next generated name and position and retries
	 * once with a random suffix.
	 */
	private static final long serialVersionUID = -8408171802385429410L;
	private UndoRedoManager undoRedoManager;
	
	public ClassAction(UndoRedoManager undoRedoManager) {
		this.undoRedoManager = undoRedoManager;
		this.putValue(SMALL_ICON, IconLoader.createImageIcon("/img/class.png"));
	}
	
	public ClassAction(String titel, UndoRedoManager undoRedoManager) {
		super(titel);
		this.undoRedoManager = undoRedoManager;
		this.putValue(SMALL_ICON, IconLoader.createImageIcon("/img/class.png"));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {		
			// The next position is queried twice in each attempt, once for X and once for Y.
			ProgramConstants.getOBJECTMANAGER().createClass(ProgramConstants.getNextClassName(), ProgramConstants.getNextClassPosition().getX().intValue(), ProgramConstants.getNextClassPosition().getY().intValue(), ProgramConstants.toHex(ObjectColors.getClassHeaderColor()), ProgramConstants.toHex(ObjectColors.getClassBackgroundColor()));		
			Controller.repaint();
		} catch(AlreadyDefinedException | DefinitionException | PersistenceException e1) {
			// Any of the three exceptions leads to exactly one retry. If the retry also fails, the
			// error is only printed and no class is added.
			try {			
				// substring(1,5) takes four characters from the UUID text, for example
				// "1b4e28ba-..." gives "b4e2". These characters always come before the first
				// hyphen, which sits at index 8.
				ProgramConstants.getOBJECTMANAGER().createClass(ProgramConstants.getNextClassName()+UUID.randomUUID().toString().substring(1,5), ProgramConstants.getNextClassPosition().getX().intValue(), ProgramConstants.getNextClassPosition().getY().intValue(), ProgramConstants.toHex(ObjectColors.getClassHeaderColor()), ProgramConstants.toHex(ObjectColors.getClassBackgroundColor()));		
				Controller.repaint();
			} catch (AlreadyDefinedException | PersistenceException | DefinitionException e2) {
				e2.printStackTrace();
			}
		}
	}
}
