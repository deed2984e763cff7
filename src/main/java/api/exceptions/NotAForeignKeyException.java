package api.exceptions;

/**
 * A {@link NotAForeignKeyException} is used if a Method was called for a {@link api.dbo.TableConstraint} that is not a Foreign Key.
 *
 */
public class NotAForeignKeyException extends Exception {

	private static final long serialVersionUID = 6003635453364126988L;

	/**
	 * Checked exception; this constructor keeps the given cause attached to the message.
	 */
	public NotAForeignKeyException(String message, Throwable cause) {
		super(message, cause);
	}

	public NotAForeignKeyException(String message) {
		super(message);
	}

}
