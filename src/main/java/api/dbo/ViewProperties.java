package api.dbo;

import api.exceptions.PersistenceException;

import logic.MyPoint;

/**
 * This interface is used to present ViewProperties. The data is used for the
 * graphical representation of an element.
 *
 */
public interface ViewProperties {

	/**
	 * Returns the x position of this ViewProperties.
	 * 
	 * @return the x position of this ViewProperties.
	 */
	public int getXPosition();

	/**
	 * Returns the y position of this ViewProperties.
	 * 
	 * @return the y position of this ViewProperties.
	 */
	public int getYPosition();

	/**
	 * Returns the color of the body of this ViewProperties.
	 * 
	 * @return the color of the body of this ViewProperties.
	 */
	public String getColorBody();

	/**
	 * Alters the x and y position of the ViewProperties.
	 * 
	 * @param xPosition
	 *            the new x position of the ViewProperties.
	 * @param yPosition
	 *            the new y position of the ViewProperties.
	 * @throws PersistenceException
	 *             if an error occurs while saving the value.
	 */
	public void alterPosition(int xPosition, int yPosition) throws PersistenceException;

	/**
	 * Alters the x and y position of the ViewProperties.
	 * 
	 * @param position
	 *            the new position of the ViewProperties.
	 * @throws PersistenceException
	 *             if an error occurs while saving the value.
	 */
	public void alterPosition(MyPoint position) throws PersistenceException;

	/**
	 * Alters the color of the body of the ViewProperties.
	 * 
	 * @param colorBody
	 *            the new color of the body of the ViewProperties.
	 * @throws PersistenceException
	 *             if an error occurs while saving the value.
	 */
	public void alterColorBody(String colorBody) throws PersistenceException;

}
