/*
 * Keeps a modelled class as little more than its name and reads or writes everything else through
 * SQL statements looked up by key in the properties file. Each read (columns, relations, a single
 * column or relation) runs a fresh query and builds new ClassColumnImpl or ClassRelationImpl
 * objects from the rows, so results are snapshots rather than cached state. Writes go through
 * executeUpdate, and most checked exceptions are rewrapped into PersistenceException,
 * RemoveException or a new AlreadyDefinedException. Identity, equality and hashing depend only on
 * the name, which changes only after the database update for a rename succeeds.
 */
package api.impl;

import api.dbo.ClassColumn;
import api.dbo.ClassRelation;
import api.dbo.ClassViewProperties;
import api.dbo.Classs;
import api.dbo.LoadException;
import api.dbo.RelationTypes;
import api.exceptions.AlreadyDefinedException;
import api.exceptions.DefinitionException;
import api.exceptions.PersistenceException;
import api.exceptions.RemoveException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import miscellaneous.Utils;

/**
 * Implementierung fuer Klasse.
 */
public class ClassImpl extends AbstractDBO implements Classs {
    /**
     * Hier wird der aktuelle Spaltenwert zum generieren eines neuen Spaltennamens hinterlegt.
     */
    private int columnCounter;
    /**
     * Hier sind die Informationen zum visualisieren der Klasse.
     */
    private final ClassViewProperties classViewProperties;
    /**
     * Name der Klasse.
     */
    private String name;

    /**
     * Initialer Konstruktor, welcher den databaseManager fuer die persistentz besitzt,
     * mit welchem auf die DB zugegriffen
     * werden kann.
     *
     * @param databaseManager beinhaltet die DB Verbindung.
     * @param name des Objektes.
     */
    public ClassImpl(DatabaseManager databaseManager, String name) {
        super(databaseManager);
        this.name = name;
        // The view properties get this instance as owner; alterClassName reads their position and
        // colours so the rename statement writes them back alongside the new name.
        this.classViewProperties = new ClassViewPropertiesImpl(databaseManager, this);
        // Per-instance counter for generated column names, so the first generated candidate is
        // Spalte_0.
        this.columnCounter = 0;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public List<ClassColumn> getColumns() throws LoadException {
        List<ClassColumn> columns = new ArrayList<>();
        try {
            // One query per call, keyed by the class name; the order of the returned columns is
            // whatever the load statement yields.
            ResultSet columnResult = databaseManager.execute(getSQL("dicodb.load.class.columns"), name);
            while (columnResult.next()) {
                columns.add(buildColumnFromResultSet(columnResult));
            }
        } catch (SQLException e) {
            throw new LoadException(e.getMessage(), e);
        }
        return columns;
    }

    @Override
    public List<ClassRelation> getRelations() throws LoadException {
        List<ClassRelation> relations = new ArrayList<>();
        try {
            ResultSet relationResult = databaseManager.execute(getSQL("dicodb.load.classrelations"), name);
            while (relationResult.next()) {
                // Source and target are new ClassImpl objects built from the stored names; they
                // compare equal to existing instances by name only.
                Classs source = new ClassImpl(databaseManager, relationResult.getString("quelle"));
                Classs target = new ClassImpl(databaseManager, relationResult.getString("ziel"));
                int number = relationResult.getInt("lnr");
                String multiQuelle = relationResult.getString("multiQuelle");
                String multiZiel = relationResult.getString("multiZiel");
                String relationType = relationResult.getString("art");
                String assoziativeKlassenName = relationResult.getString("assoziativeKlasse");
                Classs assoziativeKlasse = null;

                // A null associative class name in the row means the relation has no associative
                // class.
                if (assoziativeKlassenName != null) {
                    assoziativeKlasse = new ClassImpl(databaseManager, assoziativeKlassenName);
                }

                ClassRelationImpl relation = new ClassRelationImpl(databaseManager, source, target, number, assoziativeKlasse);
                relation.setSourceMultiplicity(multiQuelle);
                relation.setTargetMultiplicity(multiZiel);
                relation.setRelationType(RelationTypes.getByValue(relationType));

                relations.add(relation);
            }
        } catch (SQLException e) {
            throw new LoadException(e.getMessage(), e);
        }
        return relations;
    }


    @Override
    public void alterClassName(String name) throws AlreadyDefinedException, DefinitionException, PersistenceException {
        // An empty name is rejected before any database access.
        if (Utils.isStringEmpty(name)) {
            throw new DefinitionException("Es wurde kein Klassennname übergeben.");
        }
        // Renaming to the same name issues no update.
        if (Utils.isDifferent(this.name, name)) {
            try {
                // The old name, passed last, identifies the row to update; the field changes only
                // after the update succeeds, so a failed write keeps the old name.
                executeUpdate(getSQL("dicodb.update.metaclass"), name,
                        classViewProperties.getXPosition(), classViewProperties.getYPosition(), classViewProperties.getColorHead(),
                        classViewProperties.getColorBody(), this.name);
                this.name = name;
            } catch (DataTruncationException e) {
                // Only truncation is rewrapped, without its cause; AlreadyDefinedException and
                // PersistenceException from executeUpdate propagate unchanged.
                throw new PersistenceException("Der übergebene Klassennname ist zu lang.");
            }
        }
    }

    @Override
    public ClassColumn createColumn() throws PersistenceException {
        try {
            // The current column names are loaded so the generated name avoids every existing one.
            List<ClassColumn> columns = getColumns();
            List<String> columnNames = new ArrayList<>(columns.size());
            for (ClassColumn column : columns) {
                columnNames.add(column.getName());
            }
            // Post-increment leaves the counter one past the candidate just tried, so a later call
            // does not retry it.
            String columnName = "Spalte_" + columnCounter++;
            for (int i = 0; i < columnNames.size(); i++) {
                String cName = columnNames.get(i);
                if (cName.equals(columnName)) {
                    // Neustart der Suche ab dem ersten Eintrag nach dem Inkrement
                    i = -1;
                    // Example: existing names Spalte_0 and Spalte_1 with counter 0 give candidate
                    // Spalte_0, a match restarts with Spalte_1, another match restarts with
                    // Spalte_2, which passes, leaving the counter at 3.
                    columnName = "Spalte_" + columnCounter++;
                }
            }
            // The generated column gets a single space as its type; definition and duplicate
            // errors from the overload are rewrapped as PersistenceException.
            return createColumn(columnName, " ");
        } catch (LoadException | DefinitionException | AlreadyDefinedException e) {
            throw new PersistenceException(e.getMessage(), e);
        }
    }

    @Override
    public ClassColumn createColumn(String name, String type)
            throws PersistenceException, DefinitionException, AlreadyDefinedException {
        // An empty column name is rejected before any query.
        if (Utils.isStringEmpty(name)) {
            throw new DefinitionException("Es wurde kein Spaltenname angegeben.");
        }
        try {
            // New columns are appended after the highest row, which stays free when a removal
            // left gaps: with rows 1 and 3 the new column gets row 4.
            int row = 1;
            for (ClassColumn c : getColumns()) {
                row = Math.max(row, c.getRow() + 1);
            }
            ClassColumn column = new ClassColumnImpl(databaseManager, this, name, row,
                    type);
            // The column object is built before the insert; if the insert fails it is discarded
            // and never returned.
            executeUpdate(getSQL("dicodb.persist.metaKlasseSpalte"), this.name, name, column.getRow(),
                    type);
            return column;
        } catch (LoadException e) {
            throw new PersistenceException(e.getMessage(), e);
        } catch (DataTruncationException e) {
            throw new PersistenceException("Der übergebene Spaltenname ist zu lang.");
        } catch (AlreadyDefinedException e) {
            // A duplicate is rethrown with a message naming the column, without the original
            // cause.
            throw new AlreadyDefinedException("Die Spalte ['" + name + "'] ist bereits definiert.");
        }
    }

    @Override
    public ClassRelation createRelation(Classs target, String multiQuelle, String multiZiel)
            throws PersistenceException, DefinitionException {
        if (target == null) {
            throw new DefinitionException("Es wurde keine Zieltabelle der Relation übergeben.");
        }
        try {
            // The new relation is stored with type RELATION and a null associative class; no
            // relation number is passed by this call.
            executeUpdate(getSQL("dicodb.persist.klassenRelation"), name, target.getName(), RelationTypes.RELATION,
                    multiQuelle, multiZiel, null);
            // The relations are reloaded and the last entry returned, so which relation comes back
            // depends on the ordering of the load statement.
            List<ClassRelation> relations = getRelations();
            return relations.get(relations.size() - 1);
        } catch (LoadException | DataTruncationException | AlreadyDefinedException e) {
            throw new PersistenceException(e.getMessage(), e);
        }
    }

    @Override
    public ClassColumn getColumn(String columnName) throws LoadException {
        try {
            // Looks up a single column by class name and column name; no matching row gives null
            // instead of an exception.
            ResultSet columnResult = execute(getSQL("dicodb.load.class.column"), name, columnName);
            if (!columnResult.next()) {
                return null;
            }
            return buildColumnFromResultSet(columnResult);
        } catch (SQLException e) {
            throw new LoadException(e.getMessage(), e);
        }
    }

    @Override
    public ClassRelation getRelation(Classs klasse, int number) throws LoadException {
        try {
            // A null partner class returns null before any query runs.
            if (klasse == null) {
                return null;
            }

            // The relation is looked up by number; a relation between other classes gives null.
            ResultSet relationResult = execute(getSQL("dicodb.load.classrelation"), number);

            if (!relationResult.next() || !name.equals(relationResult.getString("quelle"))
                    || !klasse.getName().equals(relationResult.getString("ziel"))) {
                return null;
            }

            // Built with this as source and klasse as target, which match the stored names; the
            // associative class is left null.
            ClassRelationImpl relation = new ClassRelationImpl(databaseManager, this, klasse, number, null);
            relation.setSourceMultiplicity(relationResult.getString("multiQuelle"));
            relation.setTargetMultiplicity(relationResult.getString("multiZiel"));
            relation.setRelationType(RelationTypes.getByValue(relationResult.getString("art")));

            return relation;
        } catch (SQLException e) {
            throw new LoadException(e.getMessage(), e);
        }
    }


    @Override
    public void removeColumn(ClassColumn column) throws RemoveException {
        if (column == null) {
            throw new RemoveException("Es wurde keine Spalte zum Löschen übergeben.");
        }
        try {
            // The column is deleted by class name and column name; the remaining rows are not
            // renumbered, which leaves the gaps that createColumn and moveDown allow for.
            executeUpdate(getSQL("dicodb.delete.metaclasscolumn"), name, column.getName());
        } catch (DataTruncationException | AlreadyDefinedException | PersistenceException e) {
            throw new RemoveException(e.getMessage(), e);
        }
    }

    @Override
    public void removeRelation(ClassRelation relation) throws RemoveException {
        if (relation == null) {
            throw new RemoveException("Es wurde keine Relation zum löschen übergeben.");
        }
        try {
            // The relation is deleted by its number alone.
            executeUpdate(getSQL("dicodb.delete.klassenRelation"), relation.getNumber());
        } catch (DataTruncationException | AlreadyDefinedException | PersistenceException e) {
            throw new RemoveException(e.getMessage(), e);
        }
    }

    @Override
    public void moveUp(ClassColumn column) throws PersistenceException {
        if (column == null) {
            throw new PersistenceException("Es wurde keine Spalte zum Verschieben übergeben.");
        }
        try {
            // Row 1 is the top, so a column already there is left as it is.
            int first = 1;
            if (first < column.getRow()) {
                List<ClassColumn> columns = getColumns();
                for (ClassColumn c : columns) {
                    // Example: moving the column at row 3 first sets the column at row 2 to row 3,
                    // then this column to row 2; with a gap at row 2 only this column moves into
                    // it.
                    if (c.getRow() == column.getRow() - 1) {
                        c.alterRow(column.getRow());
                    }
                }
                column.alterRow(column.getRow() - 1);
            }
        } catch (LoadException e) {
            throw new PersistenceException(e.getMessage(), e);
        }
    }

    @Override
    public void moveDown(ClassColumn column) throws PersistenceException {
        if (column == null) {
            throw new PersistenceException("Es wurde keine Spalte zum Verschieben übergeben.");
        }
        try {
            List<ClassColumn> columns = getColumns();
            // The list is ordered by row, so its last column holds the highest row, also when a
            // removal left gaps.
            int last = columns.isEmpty() ? 0 : columns.get(columns.size() - 1).getRow();
            // The last column, or any call on an empty list where last is 0, moves nothing.
            if (column.getRow() < last) {
                for (ClassColumn c : columns) {
                    if (c.getRow() == column.getRow() + 1) {
                        // The neighbour takes this column's current row before this column's row
                        // is incremented, so both writes use the old row value.
                        c.alterRow(column.getRow());
                    }
                }
                column.alterRow(column.getRow() + 1);
            }
        } catch (LoadException e) {
            throw new PersistenceException(e.getMessage(), e);
        }
    }

    /**
     * Baut aus einem ResultSet eine Spalte.
     *
     * @param result
     *            ist das vom DatabaseManager zurueckgelierferte ResultSet,
     *            welches die Information zur Spalte
     *            enthaelt, nicht null und bereits auf der aktuellen Zeile
     *            positioniert.
     * @return eine Spalte dieser Klasse.
     * @throws SQLException
     *             wenn ein unerwarteter Datenbankfehler auftritt.
     * @throws LoadException wenn ein Fehler beim Laden auftritt.
     */
    private ClassColumn buildColumnFromResultSet(ResultSet result) throws SQLException, LoadException {
        // Reads the current row only; the caller must already have advanced the cursor with next.
        String name = result.getString("spaltenname");
        int row = result.getInt("zeilennummer");
        String type = result.getString("datentyp");
        return new ClassColumnImpl(databaseManager, this, name, row, type);
    }

    /**
     * Bestimmt die groesste existierende Relationsnummer.
     *
     * @param relations
     *            die Relationen der Klasse.
     * @return die groesste Nummer einer Relation, 0 wenn keine existiert.
     */
    private int getMaxNumber(List<ClassRelation> relations) {
        // Starting at 0 makes an empty list yield 0; numbers 2, 5 and 3 yield 5.
        int number = 0;
        for (ClassRelation r : relations) {
            if (r.getNumber() > number) {
                number = r.getNumber();
            }
        }
        return number;
    }

    @Override
    public String toString() {
        return name;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Only the name is hashed, matching equals; a null name gives 31.
        result = prime * result + ((name == null) ? 0 : name.hashCode());
        return result;
    }

    @Override
    /**
    Overwrite the equals method from Java Object
     @return true if equal and false if not */
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Comparing getClass means an instance of a subclass never equals a ClassImpl.
        if (getClass() != obj.getClass())
            return false;
        ClassImpl other = (ClassImpl) obj;
        // Two instances with null names count as equal.
        if (name == null) {
            if (other.name != null)
                return false;
        } else if (!name.equals(other.name))
            return false;
        return true;
    }

    @Override
    /**
    Returns the ClassViewProperties */
    public ClassViewProperties getClassViewProperties() {
        // Returns the single instance created in the constructor, so changes made through it are
        // seen by later renames.
        return classViewProperties;
    }
}
