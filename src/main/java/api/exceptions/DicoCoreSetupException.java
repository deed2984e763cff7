package api.exceptions;

/**
 * This Exception is thrown when an error occurs within the application during
 * initialisation or setup.
 *
 */
public class DicoCoreSetupException extends RuntimeException {

	/**
	 * Unchecked, so setup failures propagate without throws clauses on the calling methods.
	 */
	private static final long serialVersionUID = 1985093313458795807L;

	public DicoCoreSetupException(String message) {
		super(message);
	}
	
	public DicoCoreSetupException(String message, Throwable e) {
		super(message, e);
	}
}
