package utility;

import api.exceptions.StorageException;
import api.exceptions.UnsupportedFileTypeException;

import gui.MainFrame;

import java.io.File;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import miscellaneous.ProgramConstants;

/**
 * Undo history made of project snapshot files. The top of undoFiles is the state currently shown,
 * unless the snapshot of the latest edit could not be written.
 */
public class UndoRedoManager {

    private static  UndoRedoManager instance;
    private Deque<File> undoFiles = new ArrayDeque<File>();
    private Deque<File> redoFiles = new ArrayDeque<File>();
    private int fileName = 0;

    /**
     * Creates the single instance on the first call.
     */
    public static UndoRedoManager getInstance(){
    	if ( instance == null){
    		instance = new UndoRedoManager();
    	}
    	return instance;
    }
    
    private UndoRedoManager(){}

	/**
	 * Precondition: undoPossible(). An empty deque makes pop throw NoSuchElementException. The
	 * current state moves to redo, and the snapshot below it is loaded.
	 */
	public void undo(){
		try {
			redoFiles.push(undoFiles.pop());
			// If loading fails, the deques have already been shifted.
			ProgramConstants.PROJECTMANAGER.loadProject(undoFiles.peek());
			// The listener is switched off so this repaint is not reported as a new graph change.
			MainFrame.getMainFrame().setGraphChangeListenerOn(false);
			Controller.repaint();
        	MainFrame.getMainFrame().setGraphChangeListenerOn(true);
        } catch (StorageException | UnsupportedFileTypeException ex) {
            Logger.getLogger(MainFrame.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex.getMessage(), "Fehler beim Laden", JOptionPane.ERROR_MESSAGE);
        }
	}

	/**
	 * Precondition: redoPossible(). The redone state becomes the top of undo and is loaded.
	 */
	public void redo(){
		try {
			undoFiles.push(redoFiles.pop());
			ProgramConstants.PROJECTMANAGER.loadProject(undoFiles.peek());
			MainFrame.getMainFrame().setGraphChangeListenerOn(false);
			Controller.repaint();
        	MainFrame.getMainFrame().setGraphChangeListenerOn(true);
        } catch (StorageException | UnsupportedFileTypeException ex) {
            Logger.getLogger(MainFrame.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex.getLocalizedMessage(), "Fehler beim Laden", JOptionPane.ERROR_MESSAGE);
        }
	}

	/**
	 * Records the current project as a new snapshot. This must run once at the start, so that undo
	 * always has a base state to go back to.
	 */
	public void save(){
	File dir = new File( ProgramConstants.FINGO_TEMP_PATH, "stackTemp" + File.separator);
        // mkdir creates only the last directory, so FINGO_TEMP_PATH must already exist.
        if(!dir.exists()) dir.mkdir();
        // The counter only goes up until reset, so snapshots never overwrite each other. The name
        // is digits only, so ".fgo" is always appended: 0 becomes 0.fgo.
        File f = new File(dir, String.valueOf(fileName++));
        String file = f.getAbsolutePath();
        if (!file.endsWith(ProgramConstants.FILE_ENDING)) {
            file = file + ProgramConstants.FILE_ENDING;
        }
        
        File stackFile = new File(file);
        
        // A new edit starts a new branch, so the redo history is dropped.
        redoFiles.clear();
        // The edit is unsaved even when its snapshot cannot be written.
        ProgramConstants.editOccuredSinceSave  = true;

        try {
        	
            ProgramConstants.PROJECTMANAGER.saveProject(stackFile);
            // Only a written snapshot enters the history, so undo never loads a missing file.
            undoFiles.push(stackFile);
        } catch (StorageException | UnsupportedFileTypeException ex) {
            Logger.getLogger(MainFrame.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex.getLocalizedMessage(), "Fehler beim Speichern",
                    JOptionPane.ERROR_MESSAGE);
        }


	}

	/**
	 * Loads the top snapshot and removes it from the history without adding it to redo.
	 */
	public void restore(){
		try {
			ProgramConstants.PROJECTMANAGER.loadProject(undoFiles.pop());
		} catch (StorageException | UnsupportedFileTypeException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * setzt alles auf position 0 wie bei frischem start
	 */
	public void reset(){
		undoFiles = new ArrayDeque<File>();
		redoFiles = new ArrayDeque<File>();
		fileName = 0;
		File dir = new File( ProgramConstants.FINGO_TEMP_PATH, "stackTemp" + File.separator);
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
    
	for(File file : files){
		file.delete();
	}
	}
	
	/**
	 * @return true, wenn ein undo möglich ist
	 */
	public boolean undoPossible(){
		return undoFiles.size() > 1; //es sind immer mindestens die initialen daten abgespeichert
	}
	
	/**
	 * @return true, wenn ein redo möglich ist
	 */
	public boolean redoPossible(){
		return redoFiles.size() > 0;
	}
}
