package api.impl;

import api.dbo.ClassColumn;
import api.dbo.Classs;
import api.exceptions.AlreadyDefinedException;
import api.exceptions.DefinitionException;
import api.exceptions.PersistenceException;

import miscellaneous.Utils;

/**
 * Bildet eine Spalte der Klasse ab.
 */
public class ClassColumnImpl extends AbstractDBO implements ClassColumn {
    /**
     * Klasse zu welcher diese Spalte gehoert.
     */
    private final Classs klasse;
    /**
     * Name der Spalte.
     */
    private String name;
    /**
     * Zeilennummer, startet bei 1.
     */
    private int row;
    /**
     * Datentyp wird nicht ueberprueft, ist immer String.
     */
    private String type;

    /**
     * Initialer Konstruktor, welcher den databaseManager fuer die persistentz besitzt,
     * mit welchem auf die DB zugegriffen
     * werden kann.
     *
     * @param databaseManager beinhaltet die DB Verbindung.
     * @param klasse ist die Klasse zu welcher diese Spalte gehoert.
     * @param name ist der Name der Spalte.
     * @param row ist die Zeilennummer.
     * @param type ist der Datentyp der Spalte.
     */
    public ClassColumnImpl(DatabaseManager databaseManager, Classs klasse, String name,
                           int row, String type) {
        // Row numbers start at 1 within the class.
        super(databaseManager);
        this.klasse = klasse;
        this.name = name;
        this.row = row;
        this.type = type;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getRow() {
        return row;
    }

    @Override
    public void alterName(String name) throws AlreadyDefinedException,
            PersistenceException, DefinitionException {
        if (Utils.isStringEmpty(name)) {
            throw new DefinitionException("Es wurde kein Name angegeben.");
        }
        if (Utils.isDifferent(this.name, name)) {
            try {
                // The statement finds the column by this.name, so the field must keep the old name
                // until the update succeeded.
                alterColumnExecute(name, row, type);
                this.name = name;
            } catch (DataTruncationException e) {
                throw new PersistenceException("Der übergebene Spaltenname ist zu lang.", e);
            }
        }
    }

    @Override
    public void alterRow(int row) throws PersistenceException {
        // Rows need not be unique, so moveUp and moveDown can swap two rows with two single
        // writes; any failed write is reported as PersistenceException.
        if (this.row != row) {
            try {
                alterColumnExecute(name, row, type);
                this.row = row;
            } catch (AlreadyDefinedException | DataTruncationException e) {
                throw new PersistenceException(e.getMessage(), e);
            }
        }
    }

    /**
     * Fuehrt das Statement Update fuer das Attribut der Spalte aus.
     *
     * @param name
     *            des Attributs.
     * @param row
     *            des Attributs.
     * @param type
     *            des Attributs.
     * @throws AlreadyDefinedException
     *             wenn der Spaltenname in der Klasse bereits vergeben ist.
     * @throws PersistenceException
     *             wenn ein unerwarteter Fehler auftritt.
     * @throws DataTruncationException
     *             wenn eines der uebergebenen Attribute zu lang ist.
     */
    private void alterColumnExecute(String name, int row, String type)
            throws AlreadyDefinedException, PersistenceException, DataTruncationException {
        // Name, row and type are written as given; the row is found by class name and the current
        // column name, which is why callers change their field only afterwards.
        executeUpdate(getSQL("dicodb.update.metaclasscolumn"), name, row, type, klasse.getName(), this.name);
    }

    @Override
    public void alterType(String type) throws PersistenceException {
        // The type is written without validation.
        if (Utils.isDifferent(this.type, type)) {
            try {
                alterColumnExecute(name, row, type);
                this.type = type;
            } catch (AlreadyDefinedException e) {
                throw new PersistenceException(e.getMessage(), e);
            } catch (DataTruncationException e) {
                throw new PersistenceException("Der übergebene Spaltentyp ist zu lang.", e);
            }
        }
    }

}
