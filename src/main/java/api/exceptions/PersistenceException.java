package api.exceptions;

/**
 * A {@link PersistenceException} is used if an Element could not be written to the database.
 *
 */
public class PersistenceException extends Exception {

	private static final long serialVersionUID = 4410569357246602131L;

	public PersistenceException(String message, Throwable cause) {
		super(message, cause);
	}

	public PersistenceException(String message) {
		super(message);
	}

}
