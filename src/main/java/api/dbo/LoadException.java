package api.dbo;

/**
 * A {@link LoadException} is used if an Element could not be loaded from the database.
 *
 */
public class LoadException extends Exception {

	private static final long serialVersionUID = 1736229411187345306L;

	public LoadException(String message, Throwable cause) {
		super(message, cause);
	}

}
