package api.impl;

import api.dbo.CheckConstraint;
import api.dbo.Table;
import api.exceptions.AlreadyDefinedException;
import api.exceptions.DefinitionException;
import api.exceptions.PersistenceException;

import miscellaneous.Utils;

/**
 * Implementierung fuer CheckConstraint.
 */
class CheckConstraintImpl extends AbstractDBO implements CheckConstraint {
    /**
     * Tabelle zu welcher dieser Constraint gehoert.
     */
    private final Table table;
    /**
     * Nummer des Checks.
     */
    private final int number;
    /**
     * Wert des Checks z.B. size <= 5000.
     */
    private String value;
    /**
     * Name des CheckConstraints.
     */
    private String name;

    /**
     * Initialer Konstruktor, welcher den databaseManager fuer die persistentz besitzt, mit welchem auf die DB zugegriffen
     * werden kann.
     *
     * @param databaseManager beinhaltet die DB Verbindung.
     * @param table zu welches dieser ColumnCheck gehoert.
     * @param number des Constraints, beide werden im Zusammenhang fuer die Identitaet verwendet.
     * @param value des checks z.B. > 30.000.
     */
    public CheckConstraintImpl(DatabaseManager databaseManager, Table table, int number, String value) {
        // Table and number together identify the constraint; name stays null until setName is
        // called while loading.
        super(databaseManager);
        this.table = table;
        this.number = number;
        this.value = value;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void alterName(String name) throws AlreadyDefinedException, PersistenceException {
        // Nothing is written when the name is unchanged.
        if (Utils.isDifferent(this.name, name)) {
            try {
                ConstraintNameManager constraintNameManager = new ConstraintNameManager(databaseManager);
                // The constraint name is changed first, then the stored row is rewritten with the
                // new name; this.name still holds the old name for the first call.
                constraintNameManager.updateConstraintName(table.getName(), this.name, name);
                alterConstraint(name, value);
                // Assigned only after both writes succeeded, so a failure leaves the object with
                // its old name.
                this.name = name;
            } catch (DataTruncationException e) {
                throw new PersistenceException("Der uebergebene Constraint-Name ist zu lang", e);
            }
        }
    }

    @Override
    public void alterValue(String value) throws PersistenceException, DefinitionException {
        // An empty comparison expression is rejected before any comparison or database access.
        if (Utils.isStringEmpty(value)) {
            throw new DefinitionException("Es wurde kein Vergleichsausdruck uebergeben.");
        }

        if (Utils.isDifferent(this.value, value)) {
            try {
                // Passes the current name with the new value; the row is selected by table name
                // and number, not by name.
                alterConstraint(name, value);
                this.value = value;
            } catch (DataTruncationException e) {
                throw new PersistenceException("Der uebergebene Vergleichsausdruck ist zu lang", e);
            } catch (AlreadyDefinedException e) {
                throw new PersistenceException(e.getMessage(), e);
            }
        }
    }

    /**
     * Fuehrt eine Persistenzanweisung fuer Name und Wert zusammen aus.
     *
     * @param name
     *            des constraints.
     * @param value
     *            des constraints.
     * @throws AlreadyDefinedException
     *             wenn mehrere Check-Constraints den selben Namen haben.
     * @throws DataTruncationException
     *             wenn der uebergebene Wert fuer dieses Attribut zu lang ist.
     * @throws PersistenceException
     *             wenn ein unerwarteter Fehler auftritt.
     */
    private void alterConstraint(String name, String value) throws AlreadyDefinedException, DataTruncationException,
            PersistenceException {
        // Parameter order must match the statement: value and name are written, table name and
        // number select the row.
        executeUpdate(getSQL("dicodb.update.constraint"), value, name, table.getName(), number);
    }

    /**
     * Wird beim Laden, vom DatabaseHandler gesetzt.
     *
     * @param value
     *            des constraints.
     */
    public void setValue(String value) {
        // Sets the field without persisting; meant only for loading.
        this.value = value;
    }

    /**
     * Wird beim Laden, vom DatabaseHandler gesetzt.
     *
     * @param name
     *            des constraints.
     */
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int getNumber() {
        return number;
    }
}
