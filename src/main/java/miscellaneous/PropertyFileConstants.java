/*
 * Names the connection and SQL properties resources as plain file names with no folder prefix.
 */
package miscellaneous;

public final class PropertyFileConstants {
	
	private static final String FOLDER = "resources/";
	private static final String FILE_EXTENSION = ".properties";
	public static final String CONNECTION_PROPERTIES = "connection.properties";
	public static final String SQL_PROPERTIES = "sql.properties";
	
	private PropertyFileConstants(){}

}
