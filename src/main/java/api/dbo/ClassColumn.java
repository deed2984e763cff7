package api.dbo;

import api.exceptions.AlreadyDefinedException;
import api.exceptions.DefinitionException;
import api.exceptions.PersistenceException;

/**
 * This interface is used to present Columns of {@link Classs}.
 *
 */
public interface ClassColumn {

	/**
	 * Returns the name of the ClassColumn.
	 * 
	 * @return the name of the ClassColumn.
	 */
	public String getName();
	
	/**
	 * Returns the row of the ClassColumn.
	 * 
	 * @return the row of the ClassColumn.
	 */
	public int getRow();

	/**
	 * Alters the name of the ClassColumn and saves the value.
	 * 
	 * @param name
	 *            the new name of the ClassColumn.
	 * @throws AlreadyDefinedException
	 *             if a ClassColumn with the given name already exists.
	 * @throws DefinitionException
	 *             if the name is invalid/empty/null.
	 * @throws PersistenceException
	 *             if an error occurs while saving the value.
	 */
	public void alterName(String name) throws AlreadyDefinedException,
			DefinitionException, PersistenceException;
	
	/**
	 * Returns the type of the ClassColumn.
	 * 
	 * @return the type of the ClassColumn.
	 */
	public String getType();
	
	/**
	 * Sets the row of ClassColumn and saves it.
	 * 
	 * @param row
	 *            the row of ClassColumn.
	 * @throws PersistenceException
	 *             if an error occurs while saving the value.
	 */
	public void alterRow(int row) throws PersistenceException;

	/**
	 * Sets the type of ClassColumn and saves it.
	 * 
	 * @param type
	 *            the type of ClassColumn.
	 * @throws PersistenceException
	 *             if an error occurs while saving the value.
	 */
	public void alterType(String type) throws PersistenceException;

}
