package api.dbo;

import api.exceptions.PersistenceException;

/**
 * This interface is used to present {@link ViewProperties} specific for
 * {@link Classs Classes}.
 *
 */
public interface ClassViewProperties extends ViewProperties {

	/**
	 * Returns the color of the head of this Classs.
	 * 
	 * @return the color of the head of this Classs.
	 */
	public String getColorHead();

	/**
	 * Alters the color of the head of the Classs.
	 * 
	 * @param colorHead
	 *            the new color of the head of the Classs.
	 * @throws PersistenceException
	 *             if an error occurs while saving the value.
	 */
	public void alterColorHead(String colorHead) throws PersistenceException;

}
