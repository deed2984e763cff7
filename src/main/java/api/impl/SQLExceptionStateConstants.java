/*
 * Holds standard SQLSTATE codes for unique-key violations and string data truncation.
 */
package api.impl;

class SQLExceptionStateConstants {
    public static final String ALREADY_DEFINED = "23505";
    public static final String DATA_TRUNCATION = "22001";

    private SQLExceptionStateConstants() {
        //Constants...
    }
}
