package api.exceptions;

/**
 * A {@link DefinitionException} is used for all Exceptions that are related to
 * the definition of an Object in the application.
 *
 */
public class DefinitionException extends Exception {

	private static final long serialVersionUID = -8239109863960718509L;

	/**
	 * Only a message can be given here; no cause can be attached.
	 */
	public DefinitionException(String message) {
		super(message);
	}

}
