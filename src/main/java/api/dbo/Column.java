package api.dbo;

import api.exceptions.AlreadyDefinedException;
import api.exceptions.DefinitionException;
import api.exceptions.PersistenceException;

/**
 * This interface is used to present Columns of {@link Table Tables}.
 *
 */
public interface Column {

	/**
	 * Returns the name of the Column.
	 * 
	 * @return the name of the Column.
	 */
	public String getName();
	
	/**
	 * Returns the type of the Column.
	 * 
	 * @return the type of the Column.
	 */
	public String getType();
	
	/**
	 * Returns the row of the Column.
	 * 
	 * @return the row of the Column.
	 */
	public int getRow();
	
	/**
	 * Indicates if the Column is a primary key.
	 * 
	 * @return true if the Column is a primary key.
	 */
	public boolean isPrimaryKey();

	/**
	 * Returns the default value of the Column
	 * 
	 * @return the default value of the Column
	 */
	public String getDefaultValue();

	/**
	 * Indicates if the Column is a not null constraint.
	 * 
	 * @return true if the Column is a not null constraint.
	 */
	public boolean isNotNull();

	/**
	 * Indicates if the Column is a unique.
	 * 
	 * @return true if the Column is a unique.
	 */
	public boolean isUnique();

	/**
	 * Returns the check constraint of the Column.
	 * 
	 * @return the check constraint of the Column.
	 */
	public String getCheckConstraint();

	/**
	 * Alters the name of the Column and saves it.
	 * 
	 * @param name
	 *            new name of the Column.
	 * @throws AlreadyDefinedException
	 *             if a Column with the given name already exists.
	 * @throws DefinitionException
	 *             if the name is invalid/empty/null.
	 * @throws PersistenceException
	 *             if an error occurs while saving the name.
	 */
	public void alterName(String name)
			throws AlreadyDefinedException, DefinitionException, PersistenceException;

	/**
	 * Alters the type of the Column and saves it.
	 * 
	 * @param type
	 *            type of the Column.
	 * @throws PersistenceException
	 *             if an error occurs while saving the type.
	 */
	public void alterType(String type) throws PersistenceException;

	/**
	 * Alters the primary key set of the Column and saves it.
	 * 
	 * @param primaryKey
	 *            set to true sets the Column to a primary key.
	 * @throws PersistenceException
	 *             if an error occurs while saving the primary key set.
	 */
	public void alterIsPrimaryKey(boolean primaryKey)
			throws PersistenceException, AlreadyDefinedException, DefinitionException;

	/**
	 * Alters the default value of the Column and saves it.
	 * 
	 * @param defaultValue
	 *            the default value of the Column.
	 * @throws PersistenceException
	 *             if an error occurs while saving the default value.
	 */
	public void alterDefaultValue(String defaultValue) throws PersistenceException;

	/**
	 * Alters the NOT NULL constraint of the Column and saves it.
	 * 
	 * @param notNull
	 *            set to true sets the NOT NULL constraint.
	 * @throws PersistenceException
	 *             if an error occurs while saving the NOT NULL constraint.
	 */
	public void alterIsNotNull(boolean notNull) throws PersistenceException;

	/**
	 * Alters the CHECK Constraint of the Column and saves it.
	 * 
	 * @param checkConstraint
	 *            the CHECK Constraint of the Column.
	 * @throws PersistenceException
	 *             if an error occurs while saving the CHECK Constraint.
	 */
	public void alterCheckConstraint(String checkConstraint) throws PersistenceException;

	/**
	 * Alters the unique constraint of the Column and saves it.
	 * 
	 * @param unique
	 *            set to true sets the unique constraint.
	 * @throws PersistenceException
	 *             if an error occurs while saving the unique constraint.
	 * @throws DefinitionException
	 *             if the unique constraint can't be defined.
	 */
	public void alterIsUnique(boolean unique)
			throws PersistenceException, DefinitionException;
	
	/**
	 * Alters the row of Column and saves it.
	 * 
	 * @param row
	 *            the row of Column.
	 * @throws PersistenceException
	 *             if an error occurs while saving the value.
	 */
	public void alterRow(int row) throws PersistenceException;

}
