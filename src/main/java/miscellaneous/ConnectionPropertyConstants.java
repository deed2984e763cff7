/*
 * Key names for database connection settings: driver, username, password, URLs for file, in-memory
 * and secure modes, and the secure flag and its folder. The values are keys to look up, not the
 * settings themselves.
 */
package miscellaneous;

public final class ConnectionPropertyConstants {

    public static final String DATABASE_CONNECTION_DRIVER = "dicodb.sql.database.driver";
    public static final String DATABASE_CONNECTION_URL_FILE = "dicodb.sql.database.url.file";
    public static final String DATABASE_CONNECTION_URL_MEMORY = "dicodb.sql.database.url.memory";
    public static final String DATABASE_CONNECTION_USERNAME = "dicodb.sql.database.username";
    public static final String DATABASE_CONNECTION_PASSWORD = "dicodb.sql.database.password";
    public static final String SECURE = "dicodb.secure";
    public static final String SECURE_FOLDER = "dicodb.secure.folder";
    public static final String DATABASE_CONNECTION_URL_SECURE = "dicodb.sql.database.url.secure";

    /**
     * Private constructor: the class only carries constants and cannot be instantiated from
     * outside.
     */
    private ConnectionPropertyConstants() {}

}
