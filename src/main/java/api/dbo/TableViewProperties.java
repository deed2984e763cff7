package api.dbo;

import api.exceptions.PersistenceException;

/**
 * This interface is used to present {@link ViewProperties} specific for
 * {@link Table Tables}.
 *
 */
public interface TableViewProperties extends ViewProperties {

	/**
	 * Returns the color of the head of this Table.
	 * 
	 * @return the color of the head of this Table.
	 */
	public String getColorHead();

	/**
	 * Alters the color of the head of the Table.
	 * 
	 * @param colorHead
	 *            the new color of the head of the Table.
	 * @throws PersistenceException
	 *             if an error occurs while saving the value.
	 */
	public void alterColorHead(String colorHead) throws PersistenceException;

}
