package api.dbo;

import api.exceptions.AlreadyDefinedException;
import api.exceptions.DefinitionException;
import api.exceptions.PersistenceException;

/**
 * This interface is used to present Domains.
 *
 */
public interface Domain {

	/**
	 * Returns the name of the Domain.
	 * 
	 * @return the name of the Domain.
	 */
	public String getName();

	/**
	 * Returns the type of the Domain.
	 * 
	 * @return the type of the Domain.
	 */
	public String getType();
	
	/**
	 * Returns the check constraint of the Domain.
	 * 
	 * @return the check constraint of the Domain.
	 * 			or null if is not set
	 */
	public String getCheckConstraint();

	/**
	 * Returns the check constraint name of the Domain.
	 * 
	 * @return the check constraint name of the Domain.
	 * 			or null if is not set
	 */
	public String getCheckConstraintName();

	/**
	 * Returns the default value of the Domain.
	 * 
	 * @return the default value of the Domain.
	 * 			or null if is not set
	 */
	public String getDefaultValue();

	/**
	 * Returns the {@link DomainViewProperties} of this Domain.
	 * 
	 * @return the {@link DomainViewProperties} of this Domain.
	 */
	public DomainViewProperties getDomainViewProperties();

	/**
	 * Alters the name of the Domain and saves it.
	 * 
	 * @param name
	 *            new name of the Domain.
	 * @throws AlreadyDefinedException
	 *             if a Domain with the given name already exists.
	 * @throws DefinitionException
	 *             if the name is invalid/empty/null.
	 * @throws PersistenceException
	 *             if an error occurs while saving the name.
	 */
	public void alterName(String name)
			throws AlreadyDefinedException, DefinitionException, PersistenceException;

	/**
	 * Alters the type of the Domain and saves it.
	 * 
	 * @param type
	 *            type of the Domain.
	 * @throws PersistenceException
	 *             if an error occurs while saving the type.
	 */
	public void alterType(String type) throws PersistenceException;

	/**
	 * Alters the CHECK constraint of the Domain and saves it.
	 * 
	 * @param checkConstraint
	 *            the CHECK constraint of the Domain.
	 * @throws PersistenceException
	 *             if an error occurs while saving the CHECK constraint.
	 */
	public void alterCheckConstraint(String checkConstraint) throws PersistenceException;

	/**
	 * Alters the CHECK constraint name of the Domain and saves it.
	 * 
	 * @param checkConstraintName
	 * 			  the CHECK constraint name of the Domain
	 * @throws PersistenceException
	 *             if an error occurs while saving the CHECK constraint.
	 * @throws AlreadyDefinedException
	 * 			   if a CHECK constraint name already exists        
	 */
	public void alterCheckConstraintName(String checkConstraintName) throws PersistenceException, AlreadyDefinedException;

	/**
	 * Alters the default value of the Domain and saves it.
	 * 
	 * @param defaultValue
	 *            the default value of the Domain.
	 * @throws PersistenceException
	 *             if an error occurs while saving the default value.
	 */
	public void alterDefault(String defaultValue) throws PersistenceException;

}
