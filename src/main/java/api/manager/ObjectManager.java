package api.manager;

import api.dbo.ClassRelation;
import api.dbo.Classs;
import api.dbo.Domain;
import api.dbo.LoadException;
import api.dbo.Note;
import api.dbo.Table;
import api.exceptions.AlreadyDefinedException;
import api.exceptions.DefinitionException;
import api.exceptions.NotAForeignKeyException;
import api.exceptions.PersistenceException;
import api.exceptions.RemoveException;

import java.util.List;

/**
 * Public interface of ObjectManager. The ObjectManager manages database
 * objects.
 */
public interface ObjectManager {

    /**
     * Returns a list of all tables.
     * 
     * @return list of all tables
     */
    public List<Table> getTables() throws LoadException;

    /**
     * Returns a list of all classes.
     * 
     * @return list of all classes
     */
    public List<Classs> getClasses() throws LoadException;

    /**
     * Returns a list of all notes.
     * 
     * @return list of all notes
     */
    public List<Note> getNotes() throws LoadException;

    /**
     * Returns a list of all domains.
     * 
     * @return list of all domains
     */
    public List<Domain> getDomains() throws LoadException;

    /**
     * Creates table with a generated name.
     * 
     * @param headerColor
     *            Color of Header in hex-color format
     * @param backgroundColor
     *            Color of Background in hex-color format
     * @return Object for further table editing
     */
    public Table createTable(String headerColor, String backgroundColor) throws PersistenceException;
    
    /**
     * Creates table with given name.
     * 
     * @param name
     *            name of the table, has to follow PostgreSQL
     *            naming-conventions
     * @param headerColor
     *            Color of Header in hex-color format
     * @param backgroundColor
     *            Color of Background in hex-color format
     * @return Object for further table editing
     */
    public Table createTable(String name, String headerColor, String backgroundColor)
            throws AlreadyDefinedException, DefinitionException,
            PersistenceException;
    
    /**
     * Returns a list of all class relations.
     * 
     * @return list of all class relations
     */
    public List<ClassRelation> getAllClassRelations() throws LoadException;

    /**
     * Creates table with given name.
     * 
     * @param name
     *            name of the table, has to follow PostgreSQL
     *            naming-conventions
     * @param posX
     *            x-coodinate of Table in Canvas
     * @param posY
     *            y-coordinate of Table in Canvas
     * @param headerColor
     *            Color of Header in hex-color format
     * @param backgroundColor
     *            Color of Background in hex-color format
     * @return Object for further table editing
     */
    public Table createTable(String name, int posX, int posY,
            String headerColor, String backgroundColor)
            throws AlreadyDefinedException, PersistenceException,
            DefinitionException;

    /**
     * Creates class with a generated name.
     * 
     * @param headerColor
     *            the color of the class header in hex-color-format
     * @param backgroundColor
     *            the color of the class in hex-color-format
     * @return Object for further class editing
     */
    public Classs createClass(String headerColor, String backgroundColor)
            throws PersistenceException;

    /**
     * Creates class with given name and given background color.
     * 
     * @param name
     *            name of the class, has to follow PostgreSQL
     *            naming-conventions
     * @param headerColor
     *            the color of the class header in hex-color-format
     * @param backgroundColor
     *            the color of the class in hex-color-format
     * @return Object for further class editing
     */
    public Classs createClass(String name, String headerColor,
            String backgroundColor) throws AlreadyDefinedException,
            DefinitionException, PersistenceException;

    /**
     * Creates class with given name.
     * 
     * @param name
     *            name of the class, has to follow PostgreSQL
     *            naming-conventions
     * @param posX
     *            x-coodinate of class in Canvas
     * @param posY
     *            y-coordinate of class in Canvas
     * @param headerColor
     *            Color of Header in hex-color format
     * @param backgroundColor
     *            Color of Background in hex-color format
     * @return Object for further class editing
     */
    public Classs createClass(String name, int posX, int posY,
            String headerColor, String backgroundColor)
            throws AlreadyDefinedException, PersistenceException,
            DefinitionException;

    /**
     * Creates domain with a generated name.
     * 
     * @param headerColor
     *            the color of the domain header in hex-color-format
     * @param backgroundColor
     *            the color of the domains interior in hex-color-format
     * @return Object for further domain editing
     */
    public Domain createDomain(String headerColor, String backgroundColor)
            throws PersistenceException;

    /**
     * Creates domain with given name.
     * 
     * @param name
     *            name of the domain, has to follow PostgreSQL
     *            naming-conventions
     * @param headerColor
     *            the color of the domain header in hex-color-format
     * @param backgroundColor
     *            the color of the domains interior in hex-color-format
     * 
     * @return Object for further domain editing
     */
    public Domain createDomain(String name, String headerColor,
            String backgroundColor) throws AlreadyDefinedException,
            DefinitionException, PersistenceException;

    /**
     * Creates a domain entity in the database with the specified parameters.
     * 
     * @param name
     *            name of the domain, has to follow PostgreSQL
     *            naming-conventions
     * @param posX
     *            x-coordinate of the domain in canvas
     * @param posY
     *            y-coordinate of the domain in canvas
     * @param headerColor
     *            the color of the domain header in hex-color-format
     * @param backgroundColor
     *            the color of the domains interior in hex-color-format
     */
    public Domain createDomain(String name, int posX, int posY,
            String headerColor, String backgroundColor)
            throws AlreadyDefinedException, PersistenceException,
            DefinitionException;

    /**
     * Creates note with no start values.
     * 
     * @return Object for further note editing
     */
    public Note createNote() throws PersistenceException;

    /**
     * Creates a note at the specified position.
     * 
     * @param posX
     *            x-coordinate of the new note in the canvas
     * @param posY
     *            y-coordinate of the new note in the canvas
     * 
     * @return Object for further note editing
     */
    public Note createNote(int posX, int posY) throws PersistenceException;

    /**
     * Gets a table for further editing.
     * 
     * @param name
     *            name of the Table you want to get
     * @return Object for further table editing
     */
    public Table getTable(String name) throws LoadException;

    /**
     * Gets a class for further editing.
     * 
     * @param name
     *            name of the class you want to get
     * @return Object for further class editing
     */
    public Classs getClass(String name) throws LoadException;

    /**
     * Returns a domain object with the specified name.
     * 
     * @param name
     *            name of the domain object to return
     * 
     * @return domain object with the specified name
     */
    public Domain getDomain(String name) throws LoadException;

    /**
     * Returns a note object with the specified id.
     * 
     * @param id
     *            id of the note to return
     * 
     * @return note object with the specified id
     */
    public Note getNote(int id) throws LoadException;

    /**
     * Removes Table from DB.
     * 
     * @param table
     *            object you want to remove
     */
    public void removeTable(Table table) throws RemoveException;

    /**
     * Removes class from DB.
     * 
     * @param classs
     *            object you want to remove
     */
    public void removeClass(Classs classs) throws RemoveException;

    /**
     * Removes domain from DB.
     * 
     * @param domain
     *            object you want to remove
     */
    public void removeDomain(Domain domain) throws RemoveException;

    /**
     * Removes note from DB.
     * 
     * @param note
     *            object you want to remove
     */
    public void removeNote(Note note) throws RemoveException;
    
    /**
     * Creates Tables in DB based on given list of tables.
     * 
     * @param plainTableList
     */
    public void createTables(List<Table> plainTableList) throws PersistenceException, DefinitionException, AlreadyDefinedException, LoadException, NotAForeignKeyException;
    
    /**
     * Creates Classes in DB based on a given list of classes.
     * 
     * @param classList
     */
    public void createClasses(List<Classs> classList) throws AlreadyDefinedException, PersistenceException, DefinitionException, LoadException;
    
    /**
     * Creates Domains in DB based on a given list of domains.
     * 
     * @param domainList
     */
    public void createDomains(List<Domain> domainList) throws PersistenceException, AlreadyDefinedException, DefinitionException;
    
    
    /**
     * Creates Notes in DB based on a given list of notes.
     * 
     * @param noteList
     */
    public void createNotes(List<Note> noteList) throws PersistenceException;

    /**
     * Creates class relations in DB based on a given list of class relations.
     * 
     * @param relationList
     */
    public void createClassRelations(List<ClassRelation> relationList)
            throws PersistenceException, DefinitionException, LoadException;

}
