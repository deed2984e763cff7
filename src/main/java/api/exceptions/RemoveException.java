package api.exceptions;

/**
 * A {@link RemoveException} is used if an Element could not be removed from the database.
 *
 */
public class RemoveException extends Exception {

	private static final long serialVersionUID = -2870434410937066520L;

	public RemoveException(String message, Throwable cause) {
		super(message, cause);
	}

	public RemoveException(String message) {
		super(message);
	}

}
