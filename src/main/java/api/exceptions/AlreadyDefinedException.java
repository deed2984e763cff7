package api.exceptions;

/**
 * An {@link AlreadyDefinedException} is used if an Element was to be set to a
 * value which is already in use.
 *
 */
public class AlreadyDefinedException extends Exception {

	private static final long serialVersionUID = 6003635453364126988L;

	/**
	 * Keeps the given cause attached so its stack trace stays available.
	 */
	public AlreadyDefinedException(String message, Throwable cause) {
		super(message, cause);
	}

	public AlreadyDefinedException(String message) {
		super(message);
	}

}
