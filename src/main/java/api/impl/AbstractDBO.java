package api.impl;

import api.exceptions.AlreadyDefinedException;
import api.exceptions.PersistenceException;

import java.sql.ResultSet;
import java.sql.SQLException;

import miscellaneous.PropertyLoader;

/**
 * Abstrakte Basisklasse fuer DBOs.
 */
abstract class AbstractDBO {
    /**
     * DatabaseManager zur DB-Kommunikation.
     */
    protected DatabaseManager databaseManager;
    /**
     * KapselungsObjekt, welches alle SQL-Statements kapselt.
     */
    protected final PropertyLoader loader;

    /**
     * Hier findet die SQL-Property-loader Initialisierung statt.
     */
    protected AbstractDBO(DatabaseManager databaseManager) {
        // databaseManager may be null; then executeUpdate does nothing and execute returns null,
        // so callers of execute must cope with a null ResultSet.
        this.databaseManager = databaseManager;
        // Every subclass reads its SQL statements by key from sql.properties through getSQL.
        loader = PropertyLoader.getInstance("sql.properties");
    }

    /**
     * Fuehrt ein Update durch.
     * @param sql ist das SQL-Kommando.
     * @param arguments sind die Parameter des SQL-Kommandos.
     * @throws DataTruncationException wenn die Daten zu gross sind.
     * @throws AlreadyDefinedException wenn Daten schon definiert sind.
     * @throws PersistenceException wenn ein anderer Datenbankfehler eintritt.
     */
    protected void executeUpdate(String sql, Object... arguments) throws DataTruncationException,
            AlreadyDefinedException, PersistenceException {
        if (databaseManager != null) {
            try {
                databaseManager.executeUpdate(sql, arguments);
            } catch (SQLException e) {
                // SQLSTATE 22001 is the standard code for string data right truncation, i.e. a
                // value too long for its column.
                if (SQLExceptionStateConstants.DATA_TRUNCATION.equals(e.getSQLState())) {
                    throw new DataTruncationException(e.getMessage(), e);
                } else if (SQLExceptionStateConstants.ALREADY_DEFINED.equals(e.getSQLState())) {
                    throw new AlreadyDefinedException(e.getMessage(), e);
                } else {
                    // Any other state, with the original SQLException kept as cause.
                    throw new PersistenceException(e.getMessage(), e);
                }
            }
        }
    }

    /**
     * Uebergibt an den DatabaseManager ein Kommando, welches ein ResultSet zurueckliefert.
     * @param sql ist das SQL-Statement.
     * @param arguments ist eine Liste von Parametern, optional.
     * @return ein ResultSet.
     * @throws SQLException wenn ein Datenbankfehler eintritt.
     */
    protected ResultSet execute(String sql, Object... arguments) throws SQLException {
        if (databaseManager != null) {
            return databaseManager.execute(sql, arguments);
        }
        return null;
    }

    /**
     * Liest einen SQL-Parameter aus properties datei aus.
     *
     * @param sqlParameter
     *            Parameter welcher gelesen werden soll.
     * @return SQL-Parameter aus properties
     */
    protected String getSQL(String sqlParameter) {
        return loader.getProperty(sqlParameter);
    }
}
