package api.dbo;

import api.exceptions.AlreadyDefinedException;
import api.exceptions.DefinitionException;
import api.exceptions.PersistenceException;

/**
 * This interface is used to present Check Constraints. Those constraints are
 * assigned to {@link Table Tables}.
 *
 */
public interface CheckConstraint {

	/**
	 * Returns the unique number of this Check Constraint.
	 * 
	 * @return the unique number of this Check Constraint.
	 */
	public int getNumber();

	/**
	 * Returns the value of this Check Constraint.
	 * 
	 * @return the value of this Check Constraint.
	 */
	public String getValue();

	/**
	 * Returns the name of this Check Constraint.
	 * 
	 * @return the name of this Check Constraint.
	 */
	public String getName();

	/**
	 * Alters the value of the Check Constraint and saves it.
	 * 
	 * @param value
	 *            value of the Check Constraint.
	 * @throws PersistenceException
	 *             if an error occurs while saving the value.
	 * @throws DefinitionException
	 *             if the given value is invalid/null
	 */
	public void alterValue(String value)
			throws PersistenceException, DefinitionException;

	/**
	 * Alters the name of the Check Constraint and saves it.
	 * 
	 * @param name
	 *            name of the Check Constraint.
	 * @throws AlreadyDefinedException
	 *             if a Check Constraint with the new name already exists.
	 * @throws PersistenceException
	 *             if an error occurs while saving the name.
	 */
	public void alterName(String name)
			throws AlreadyDefinedException, PersistenceException;

}
