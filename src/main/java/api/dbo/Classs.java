package api.dbo;

import api.exceptions.AlreadyDefinedException;
import api.exceptions.DefinitionException;
import api.exceptions.PersistenceException;
import api.exceptions.RemoveException;

import java.util.List;

/**
 * This interface is used to present Classes. {@link ClassColumn ClassColumns}
 * and {@link ClassRelation ClassRelations} are assigned to Classes.
 *
 */
public interface Classs {

	/**
	 * Returns the name of the Classs
	 * 
	 * @return the name of the Classs.
	 */
	public String getName();

	/**
	 * Returns a list of all {@link ClassColumn ClassColumns} assigned to the
	 * Classs.
	 * 
	 * @return a list of all {@link ClassColumn ClassColumns} assigned to the
	 *         Classs.
	 * @throws LoadException if an error occurs while loading the ClassColumns
	 */
	public List<ClassColumn> getColumns() throws LoadException;

	/**
	 * Returns a list of all {@link ClassRelation ClassRelations} assigned to the
	 * Classs.
	 * 
	 * @return a list of all {@link ClassRelation ClassRelations} assigned to the
	 *         Classs.
	 * @throws LoadException if an error occurs while loading the ClassRelations
	 */
	public List<ClassRelation> getRelations() throws LoadException;

	/**
	 * Alters the Class name and saves it.
	 * 
	 * @param name
	 *            new name of the Class
	 * @throws AlreadyDefinedException
	 *             if a {@link Classs} with the new Name already exists.
	 * @throws DefinitionException
	 *             if the new name is null/empty or does not meet the guidelines.
	 * @throws PersistenceException
	 *             if an error occurs while saving the name.
	 */
	public void alterClassName(String name)
			throws AlreadyDefinedException, DefinitionException, PersistenceException;

	/**
	 * Creates a new empty ClassColumn and saves it.
	 * 
	 * @return new ClassColumn
	 * @throws PersistenceException
	 *             if an error occurs while saving the ClassColumn
	 */
	public ClassColumn createColumn() throws PersistenceException;

	/**
	 * Creates a new {@link ClassColumn} and saves it.
	 * 
	 * @param name
	 *            of the new ClassColumn.
	 * @param type
	 *            of the new ClassColumn.
	 * @return new Column
	 * @throws AlreadyDefinedException
	 *             if a ClassColumn with the given Name already exists.
	 * @throws DefinitionException
	 *             if the given Name is null/empty or does not meet the guidelines.
	 * @throws PersistenceException
	 *             if an error occurs while saving the ClassColumn
	 */
	public ClassColumn createColumn(String name, String type)
			throws AlreadyDefinedException, DefinitionException, PersistenceException;
	
	/**
	 * Creates a new {@link ClassRelation} and saves it.
	 * 
	 * @param targetClasss
	 *            of the new ClassRelation.
	 * @param sourceMultiplicity
	 *            of the new ClassRelation.
	 * @param targetMultiplicity
	 *            of the new ClassRelation.
	 * @return new ClassRelation
	 * @throws PersistenceException
	 *             if an error occurs while saving the ClassRelation.
	 * @throws DefinitionException
	 *             if an error occurs with the given targetClasss, source- or
	 *             targetMultiplicity.
	 */
	public ClassRelation createRelation(Classs targetClasss, String sourceMultiplicity,
			String targetMultiplicity) throws PersistenceException, DefinitionException;

	/**
	 * Gets the {@link ClassColumn} with the given name.
	 * 
	 * @param name
	 *            of the ClassColumn.
	 * @return the {@link ClassColumn} with the given name or null, if it doesn't
	 *         exist.
	 * @throws LoadException if an error occurs while loading the ClassColumns
	 */
	public ClassColumn getColumn(String name) throws LoadException;
	
	/**
	 * Gets the {@link ClassRelation} with the given target Classs and number.
	 * 
	 * @param targetClasss
	 *            in the ClassRelation.
	 * @param number
	 *            of the ClassRelation.
	 * @return the {@link ClassRelation} with the given target Classs and number
	 *         or null, if the ClassRelation doesn't exist.
	 * @throws LoadException if an error occurs while loading the ClassRelations
	 */
	public ClassRelation getRelation(Classs targetClasss, int number) throws LoadException;

	/**
	 * Removes a given {@link ClassColumn}.
	 * 
	 * @param column
	 *            to remove.
	 * @throws RemoveException
	 *             if an error occurs while removing the Column.
	 */
	public void removeColumn(ClassColumn column) throws RemoveException;
	
	/**
	 * Removes a certain {@link ClassRelation}.
	 * 
	 * @param classRelation
	 *            that will be removed.
	 * @throws RemoveException
	 *             if an error occurs while removing the ClassRelation.
	 */
	public void removeRelation(ClassRelation classRelation) throws RemoveException;

	/**
	 * Moves a certain ClassColumn one row up
	 * 
	 * @param column that will be moved
	 * @throws PersistenceException
	 * 			if an error occurs while saving the row.
	 */
	public void moveUp(ClassColumn column) throws PersistenceException;

	/**
	 * Moves a certain ClassColumn one row down
	 * 
	 * @param column that will be moved
	 * @throws PersistenceException
	 * 				if an error occurs while saving the row.
	 */
	public void moveDown(ClassColumn column) throws PersistenceException;

	/**
	 * Returns the {@link ClassViewProperties} of this Class.
	 * 
	 * @return the {@link ClassViewProperties} of this Class.
	 */
	public ClassViewProperties getClassViewProperties();

}
