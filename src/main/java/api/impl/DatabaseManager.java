/*
 * Owns the JDBC connection: opens it with the driver and credentials from connection.properties,
 * then creates any missing domains, sequences and tables in one transaction. SQL text comes from
 * sql.properties by key, and fillPreparedStatement binds parameters by mapping program types to
 * JDBC setters. It also offers generic update and query helpers, clearing all metadata tables in
 * one transaction, a backup to a file, and a shutdown that closes the connection. Schema checks
 * compare lowercased names from the PUBLIC schema.
 */
package api.impl;

import api.dbo.ForeignKeyConstraints;
import api.dbo.RelationTypes;
import api.exceptions.DicoCoreSetupException;

import java.io.File;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import miscellaneous.PropertyLoader;

public final class DatabaseManager {

    /**
     * Set once in the constructor and handed to callers by getConnection; auto-commit is switched
     * off only inside init and clearDatabase.
     */
    private Connection connection;

    /**
     * The url comes from the caller, while the driver class, user and password come from
     * connection.properties. Class.forName loads the driver before the connection is opened, and
     * init then prepares the schema.
     */
    public DatabaseManager(String url) {
        try {
            PropertyLoader propertyLoader = PropertyLoader.getInstance("connection.properties");
            Class.forName(propertyLoader.getProperty("dicodb.sql.database.driver"));
            String username = propertyLoader.getProperty("dicodb.sql.database.username");
            String password = propertyLoader.getProperty("dicodb.sql.database.password");
            this.connection = DriverManager.getConnection(url, username, password);
            this.init();
        } catch (SQLException e) {
            try {
                if (this.connection != null) {
                    this.connection.rollback();
                }
            } catch (SQLException e1) {
                throw new DicoCoreSetupException(e.getMessage(), e);
            }
            throw new DicoCoreSetupException(e.getMessage(), e);
        } catch (ClassNotFoundException e) {
            throw new DicoCoreSetupException(e.getMessage(), e);
        }
    }

    public Connection getConnection() {
        return connection;
    }

    /**
     * Runs the ten delete statements from sql.properties in one transaction and commits them
     * together. If one of them throws, the method leaves before the commit, with auto-commit still
     * off.
     */
    public void clearDatabase() throws SQLException {
        PropertyLoader propertyLoader = PropertyLoader.getInstance("sql.properties");

        this.connection.setAutoCommit(false);
        executeUpdate(propertyLoader.getProperty("dicodb.delete.all.constraintnames"));
        executeUpdate(propertyLoader.getProperty("dicodb.delete.all.note"));
        executeUpdate(propertyLoader.getProperty("dicodb.delete.all.domain"));
        executeUpdate(propertyLoader.getProperty("dicodb.delete.all.propertycolumns"));
        executeUpdate(propertyLoader.getProperty("dicodb.delete.all.properties"));
        executeUpdate(propertyLoader.getProperty("dicodb.delete.all.constraint"));
        executeUpdate(propertyLoader.getProperty("dicodb.delete.all.metacolumn"));
        executeUpdate(propertyLoader.getProperty("dicodb.delete.all.metatable"));
        executeUpdate(propertyLoader.getProperty("dicodb.delete.all.metaclass"));
        executeUpdate(propertyLoader.getProperty("dicodb.delete.all.metaclasscolumn"));
        connection.commit();
        connection.setAutoCommit(true);
    }

    /**
     * Passes the absolute path of the file as the only parameter of the backup statement. An
     * SQLException is printed to standard error and reported as false instead of being thrown.
     */
    public boolean backupDatabase(File selectedFile) {
        Objects.requireNonNull(selectedFile);

        PropertyLoader propertyLoader = PropertyLoader.getInstance("sql.properties");

        try {
            executeUpdate(propertyLoader.getProperty("dicodb.backup_database"), selectedFile.getAbsolutePath());
            return true;
        } catch (SQLException e) {
            System.err.println(e);
            return false;
        }
    }

    /**
     * Sends SHUTDOWN to the database and then closes the connection; statements can't run on this
     * manager afterwards.
     */
    public void shutdownDatabase() throws SQLException {
        try (Statement statement = connection.createStatement()) {
            statement.execute("SHUTDOWN");
        }
        connection.close();
    }

    /**
     * A call with only an SQL string resolves to this overload rather than the varargs one; the
     * statement is closed right after it runs.
     */
    public void executeUpdate(String sql) throws SQLException {
        try (PreparedStatement pstmt = connection.prepareStatement(sql)) {
            pstmt.executeUpdate();
        }
    }

    public void executeUpdate(String sql, Object... arguments) throws SQLException {
        try (PreparedStatement pstmt = connection.prepareStatement(sql)) {
            // A null array, as passed by a (Object[]) null call, binds nothing. Arguments are
            // bound in order to indexes that start at 1, as JDBC requires.
            if (arguments != null) {
                for (int i = 0; i < arguments.length; i++) {
                    int index = i + 1;
                    fillPreparedStatement(pstmt, index, arguments[i]);
                }
            }
            pstmt.executeUpdate();
        }
    }

    /**
     * Passes a null array explicitly so the varargs overload binds no parameters.
     */
    public ResultSet execute(String sql) throws SQLException {
        return execute(sql, (Object[]) null);
    }

    /**
     * Binds arguments in order starting at index 1, the same way executeUpdate does.
     */
    public ResultSet execute(String sql, Object... arguments) throws SQLException {
        PreparedStatement pstmt = connection.prepareStatement(sql);
        if (arguments != null) {
            for (int i = 0; i < arguments.length; i++) {
                int index = i + 1;
                fillPreparedStatement(pstmt, index, arguments[i]);
            }
        }
        // The returned ResultSet is left open for the caller to read; closing it also closes the
        // statement.
        pstmt.closeOnCompletion();
        return pstmt.executeQuery();
    }

    /**
     * Chooses the JDBC setter by the argument's runtime type. Null becomes SQL NULL typed VARCHAR,
     * strings and characters become text, and Integer and Boolean use their typed setters.
     * RelationTypes binds getValue and ForeignKeyConstraints binds its constant name. An argument
     * of any other type, such as a Long, matches no branch, so nothing is bound at that index.
     */
    private void fillPreparedStatement(PreparedStatement pstmt, int index, Object object) throws SQLException {
        if (object == null) {
            pstmt.setNull(index, Types.VARCHAR);
        } else if (object instanceof String) {
            // Empty text is stored as NULL, the same as a null argument, rather than as an empty
            // string.
            if ("".equals(object)) {
                pstmt.setNull(index, Types.VARCHAR);
            } else {
                pstmt.setString(index, String.valueOf(object));
            }
        } else if (object instanceof Character) {
            pstmt.setString(index, String.valueOf(object));
        } else if (object instanceof Integer) {
            pstmt.setInt(index, (Integer) object);
        } else if (object instanceof Boolean) {
            pstmt.setBoolean(index, (Boolean) object);
        } else if (object instanceof RelationTypes) {
            RelationTypes rt = (RelationTypes) object;
            pstmt.setString(index, rt.getValue());
        } else if (object instanceof ForeignKeyConstraints) {
            ForeignKeyConstraints fkc = (ForeignKeyConstraints) object;
            // Binds the enum constant's declared name, unlike RelationTypes above, which binds the
            // text from getValue.
            pstmt.setString(index, fkc.name());
        }
    }

    /**
     * With auto-commit off, the domain, sequence and table checks run as one transaction, in that
     * order. The commit happens only if all three succeed.
     */
    private void init() throws SQLException {
        this.connection.setAutoCommit(false);
        this.checkDomains();
        this.checkSequences();
        this.checkTables();
        this.connection.commit();
        this.connection.setAutoCommit(true);
    }

    /**
     * Creates each of the four domains only when its lowercase name is missing from the PUBLIC
     * schema, so a later start leaves existing domains alone.
     */
    private void checkDomains() throws SQLException {
        PropertyLoader propertyLoader = PropertyLoader.getInstance("sql.properties");
        Set<String> domainNames = this.retrieveDomainNames();
        if (!domainNames.contains("bezeichner")) {
            executeUpdate(propertyLoader.getProperty("dicodb.create.domain.identifier"));
        }
        if (!domainNames.contains("t_typ")) {
            executeUpdate(propertyLoader.getProperty("dicodb.create.domain.datatype"));
        }
        if (!domainNames.contains("c_name")) {
            executeUpdate(propertyLoader.getProperty("dicodb.create.domain.constraintName"));
        }
        if (!domainNames.contains("farbe")) {
            executeUpdate(propertyLoader.getProperty("dicodb.create.domain.color"));
        }
    }

    private void checkSequences() throws SQLException {
        PropertyLoader propertyLoader = PropertyLoader.getInstance("sql.properties");
        Set<String> sequenceNames = this.retrieveSequenceNames();

        // The literals are lowercased before the lookup because retrieveSequenceNames stores
        // lowercase names; a mixed-case literal such as this one would never match otherwise.
        if (!sequenceNames.contains("zeilennummerGenerator".toLowerCase())) {
            executeUpdate(propertyLoader.getProperty("dicodb.create.sequence.tablecount"));
        }
        if (!sequenceNames.contains("spaltennummernGenerator".toLowerCase())) {
            executeUpdate(propertyLoader.getProperty("dicodb.create.sequence.columnCount"));
        }
        if (!sequenceNames.contains("classZeilennummerGenerator".toLowerCase())) {
            executeUpdate(propertyLoader.getProperty("dicodb.create.sequence.classcount"));
        }
        if (!sequenceNames.contains("classSpaltennummernGenerator".toLowerCase())) {
            executeUpdate(propertyLoader.getProperty("dicodb.create.sequence.classcolumnCount"));
        }
        if (!sequenceNames.contains("tableRelationGenerator".toLowerCase())) {
            executeUpdate(propertyLoader.getProperty("dicodb.create.sequence.tableRelationCount"));
        }
        if (!sequenceNames.contains("classRelationGenerator".toLowerCase())) {
            executeUpdate(propertyLoader.getProperty("dicodb.create.sequence.classRelationCount"));
        }
    }

    /**
     * Creates each missing table from its statement in sql.properties, in the order of the checks
     * below, matching names in lowercase.
     */
    private void checkTables() throws SQLException {
        PropertyLoader propertyLoader = PropertyLoader.getInstance("sql.properties");
        Set<String> tableNames = this.retrieveTableNames();
        if (!tableNames.contains("metatabelle")) {
            executeUpdate(propertyLoader.getProperty("dicodb.create.table.metatable"));
        }
        if (!tableNames.contains("metaklasse")) {
            executeUpdate(propertyLoader.getProperty("dicodb.create.table.metaClass"));
        }
        if (!tableNames.contains("klassenrelation")) {
            executeUpdate(propertyLoader.getProperty("dicodb.create.table.classRelation"));
        }
        if (!tableNames.contains("metaspalte")) {
            executeUpdate(propertyLoader.getProperty("dicodb.create.table.metacolumn"));
        }
        if (!tableNames.contains("metaklassespalte")) {
            executeUpdate(propertyLoader.getProperty("dicodb.create.table.metaClassColumn"));
        }
        if (!tableNames.contains("domaene")) {
            executeUpdate(propertyLoader.getProperty("dicodb.create.table.domain"));
        }
        if (!tableNames.contains("notiz")) {
            executeUpdate(propertyLoader.getProperty("dicodb.create.table.note"));
        }
        if (!tableNames.contains("regel")) {
            executeUpdate(propertyLoader.getProperty("dicodb.create.table.constraint"));
        }
        if (!tableNames.contains("constraintnamen")) {
            executeUpdate(propertyLoader.getProperty("dicodb.create.table.constraintNames"));
        }
        if (!tableNames.contains("eigenschaften")) {
            executeUpdate(propertyLoader.getProperty("dicodb.create.table.property"));
        }
        if (!tableNames.contains("eigenschaftenspalten")) {
            executeUpdate(propertyLoader.getProperty("dicodb.create.table.property.columns"));
        }
        if (!tableNames.contains("inifile")) {
            executeUpdate(propertyLoader.getProperty("dicodb.create.table.iniFile"));
        }
    }

    /**
     * Reads the sequence names of the PUBLIC schema from INFORMATION_SCHEMA and lowercases them,
     * so checkSequences can match regardless of how the database stores their case.
     */
    private Set<String> retrieveSequenceNames() throws SQLException {
        PreparedStatement pstmt = this.connection
                .prepareStatement("SELECT SEQUENCE_NAME FROM INFORMATION_SCHEMA.SEQUENCES WHERE SEQUENCE_SCHEMA = 'PUBLIC'");
        ResultSet resultSet = pstmt.executeQuery();
        Set<String> sequenceNames = new HashSet<>();
        while (resultSet.next()) {
            sequenceNames.add(resultSet.getString("SEQUENCE_NAME").toLowerCase());
        }
        return sequenceNames;
    }

    /**
     * Same approach as retrieveSequenceNames, but for the domains of the PUBLIC schema.
     */
    private Set<String> retrieveDomainNames() throws SQLException {
        PreparedStatement pstmt = this.connection
                .prepareStatement("SELECT DOMAIN_NAME FROM INFORMATION_SCHEMA.DOMAINS WHERE DOMAIN_SCHEMA = 'PUBLIC'");
        ResultSet resultSet = pstmt.executeQuery();
        Set<String> domainNames = new HashSet<>();
        while (resultSet.next()) {
            domainNames.add(resultSet.getString("DOMAIN_NAME").toLowerCase());
        }
        return domainNames;
    }

    /**
     * Uses JDBC metadata rather than a query: it lists only objects of type TABLE in schema PUBLIC
     * of the current catalog and lowercases their names.
     */
    private Set<String> retrieveTableNames() throws SQLException {
        DatabaseMetaData databaseMetaData = this.connection
                .getMetaData();
        String databaseName = this.connection.getCatalog();
        ResultSet resultSet = databaseMetaData
                .getTables(databaseName, "PUBLIC", "%", new String[] { "TABLE" });
        Set<String> tableNames = new HashSet<>();
        while (resultSet.next()) {
            tableNames.add(resultSet.getString("TABLE_NAME").toLowerCase());
        }
        for (String s : tableNames) {

        }
        return tableNames;
    }

}
