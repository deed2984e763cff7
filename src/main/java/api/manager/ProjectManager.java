package api.manager;

import api.exceptions.StorageException;
import api.exceptions.UnsupportedFileTypeException;
import api.impl.DatabaseManager;

import java.io.File;
import java.io.IOException;

/**
 * Public interface of ProjectManager.
 */
public interface ProjectManager {

    /**
     * Creates a new, empty project.
     */
    public void newProject();

    /**
     * Loads a project from a file.
     */
    public void loadProject(File file)
            throws StorageException, UnsupportedFileTypeException;

    /**
     * Saves the current project to a file.
     */
    public void saveProject(File file)
            throws StorageException, UnsupportedFileTypeException;

    /**
     * Loads a project from an SQL Script.
     */
    public void loadProjectFromScript(File file) throws IOException;

    /**
     * Closes the current project.
     */
    public void closeProject();
    
    /**
     * Returns the used ObjectManager.
     */
    public ObjectManager getObjectManager();
    
    /**
     * Returns the used DatabaseManager.
     */
    public DatabaseManager getDatabaseManager();
}
