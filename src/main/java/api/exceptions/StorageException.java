package api.exceptions;

/**
 * A {@link StorageException} is used if a project could not be stored or opened.
 *
 */
public class StorageException extends Exception {

	private static final long serialVersionUID = 7196822735203394587L;

	public StorageException(String message, Throwable cause) {
		super(message, cause);
	}

	public StorageException(Throwable cause) {
		super(cause);
	}

}
