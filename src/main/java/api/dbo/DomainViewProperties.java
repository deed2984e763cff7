package api.dbo;

import api.exceptions.PersistenceException;

/**
 * This interface is used to present {@link ViewProperties} specific for
 * {@link Domain Domains}.
 *
 */
public interface DomainViewProperties extends ViewProperties {

	/**
	 * Returns the color of the head of this Domain.
	 * 
	 * @return the color of the head of this Domain.
	 */
	public String getColorHead();

	/**
	 * Alters the color of the head of the Domain.
	 * 
	 * @param colorHead
	 *            the new color of the head of the Domain.
	 * @throws PersistenceException
	 *             if an error occurs while saving the value.
	 */
	public void alterColorHead(String colorHead) throws PersistenceException;

}
