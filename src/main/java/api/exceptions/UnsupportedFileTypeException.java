/*
 * Checked exception that carries only a message string, with no constructor taking a cause.
 */
package api.exceptions;

public class UnsupportedFileTypeException extends Exception{

	private static final long serialVersionUID = 3352355301123164010L;
	
	public UnsupportedFileTypeException(String message){
		super(message);
	}

}
