/*
 * Represents one constraint of a table as rows in a metadata store, identified by the owning
 * table's name, the constraint type value and a number, and keeps an in-memory copy of its
 * attributes. Each alter method checks its argument and then, when a write is needed, goes through
 * alterTableConstraint. That method writes every attribute in one update keyed by the current
 * type, and only afterwards copies the new values into the fields. Column membership and
 * foreign-key column pairs are not cached: getColumns and getReferenceColumns query them on each
 * call, and the add and remove methods write single rows. The plain setters change fields without
 * touching the database.
 */
package api.impl;

import api.dbo.Column;
import api.dbo.ForeignKeyColumnReference;
import api.dbo.ForeignKeyConstraints;
import api.dbo.LoadException;
import api.dbo.RelationTypes;
import api.dbo.Table;
import api.dbo.TableConstraint;
import api.dbo.TableConstraintTypes;
import api.exceptions.AlreadyDefinedException;
import api.exceptions.DefinitionException;
import api.exceptions.NotAForeignKeyException;
import api.exceptions.PersistenceException;
import api.exceptions.RemoveException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Most lower-level failures (DataTruncationException, LoadException, AlreadyDefinedException) are
 * rewrapped into PersistenceException or RemoveException, keeping the original message.
 */
class TableConstraintImpl extends AbstractDBO implements TableConstraint {

    /**
     * Owning table whose name is the first part of the key in every query; it also resolves column
     * names read back from the store.
     */
    private final Table table;
    private TableConstraintTypes type;
    /**
     * Together with the table name and the type value, this number locates the constraint's rows,
     * so it never changes after construction.
     */
    private final int number;
    private String constraintName;
    private Table referenceTable;
    private ForeignKeyConstraints onUpdateConstraint;
    private ForeignKeyConstraints onDeleteConstraint;
    /**
     * spalteneigenschaft, multiQuelle and multiZiel are read through isColumnConstraint,
     * getSourceMultiplicity and getTargetMultiplicity. alterTableConstraint passes all three to
     * the store but stores only spalteneigenschaft back into its field.
     */
    private boolean spalteneigenschaft = false;
    private String multiQuelle;
    private String multiZiel;
    private RelationTypes relationType;

    /**
     * Only table, type and number are set here; name, reference table, on update/on delete rules
     * and relation type stay null, and the column flag stays false, until a setter or alter method
     * fills them.
     */
    public TableConstraintImpl(final DatabaseManager databaseManager, final Table table, final TableConstraintTypes type, final int number) {
        super(databaseManager);
        this.table = table;
        this.type = type;
        this.number = number;
    }

    @Override
    public String getConstraintName() {
        return constraintName;
    }

    @Override
    public TableConstraintTypes getType() {
        return type;
    }

    @Override
    public int getNumber() {
        return number;
    }

    @Override
    public Table getReferenceTable() {
        return referenceTable;
    }

    @Override
    public ForeignKeyConstraints getOnUpdateConstraint() {
        return onUpdateConstraint;
    }

    @Override
    public ForeignKeyConstraints getOnDeleteConstraint() {
        return onDeleteConstraint;
    }

    @Override
    public void alterTableConstraintType(final TableConstraintTypes type) throws PersistenceException, AlreadyDefinedException, DefinitionException, NotAForeignKeyException {
        if (type == null) {
            throw new DefinitionException("Es wurde kein Typ übergeben.");
        }
        // Asking for the type the constraint already has writes nothing and skips the primary-key
        // checks.
        if (this.type != type) {
            try {
                // A table may hold one primary key, whether marked on a column or as a constraint.
                // This constraint's own type is not PRIMARY_KEY here (it differs from the new
                // type), so it cannot trigger the second check itself.
                if (type == TableConstraintTypes.PRIMARY_KEY) {
                    for (final Column column : table.getColumns()) {
                        if (column.isPrimaryKey()) {
                            throw new AlreadyDefinedException("Es ist bereits ein Primärschlüssel definiert.");
                        }
                    }
                    for (final TableConstraint tableConstraint : table.getTableConstraints()) {
                        if (tableConstraint.getType() == TableConstraintTypes.PRIMARY_KEY) {
                            throw new AlreadyDefinedException("Es ist bereits ein Primärschlüssel definiert.");
                        }
                    }
                }

                // All other attributes are passed at their current values, so only the type
                // changes; the row is still found by the old type, because this.type is replaced
                // only after the write.
                alterTableConstraint(type, constraintName, referenceTable, onUpdateConstraint, onDeleteConstraint, this.spalteneigenschaft, this.multiQuelle, this.multiZiel, this.relationType);
            } catch (final DataTruncationException | LoadException e) {
                // AlreadyDefinedException from the checks above is not caught here and reaches the
                // caller unchanged.
                throw new PersistenceException(e.getMessage());
            }
        }
    }

    @Override
    public void alterConstraintName(final String constraintName) throws AlreadyDefinedException, PersistenceException {
        try {
            // The name is first changed through ConstraintNameManager, keyed by table name and the
            // old name. If that throws, the property row below is not written and the field keeps
            // the old name.
            final ConstraintNameManager constraintNameManager = new ConstraintNameManager(databaseManager);
            constraintNameManager.updateConstraintName(table.getName(), this.constraintName, constraintName);
            alterTableConstraint(type, constraintName, referenceTable, onUpdateConstraint, onDeleteConstraint, this.spalteneigenschaft, this.multiQuelle, this.multiZiel, this.relationType);
        } catch (final DataTruncationException e) {
            throw new PersistenceException("Der übergebene Constraint-Name ist zu lang.");
        } catch (final AlreadyDefinedException e) {
            // Any AlreadyDefinedException, from either step, is rethrown with this fixed message
            // instead of the original one.
            throw new AlreadyDefinedException("Der Constraint-Name ist bereits definiert.");
        }
    }

    @Override
    public void alterOnUpdateConstraint(final ForeignKeyConstraints onUpdateConstraint) throws PersistenceException, DefinitionException {
        // On update and on delete rules only make sense with a referenced table, so a constraint
        // without one is rejected before any write.
        if (referenceTable == null) {
            throw new DefinitionException("Es kann kein on update gespeichert werden, da noch keine referenzierte Tabelle angegeben wurde.");
        }
        try {
            alterTableConstraint(type, constraintName, referenceTable, onUpdateConstraint, onDeleteConstraint, this.spalteneigenschaft, this.multiQuelle, this.multiZiel, this.relationType);
        } catch (final DataTruncationException | AlreadyDefinedException e) {
            throw new PersistenceException(e.getMessage(), e);
        }
    }

    @Override
    public void alterOnDeleteConstraint(final ForeignKeyConstraints onDeleteConstraint) throws PersistenceException, DefinitionException {
        if (referenceTable == null) {
            throw new DefinitionException("Es kann kein on update gespeichert werden, da noch keine referenzierte Tabelle angegeben wurde.");
        }
        try {
            // The current on update rule is passed explicitly, so only the on delete rule changes.
            alterTableConstraint(type, constraintName, referenceTable, this.onUpdateConstraint, onDeleteConstraint, this.spalteneigenschaft, this.multiQuelle, this.multiZiel, this.relationType);
        } catch (final DataTruncationException | AlreadyDefinedException e) {
            throw new PersistenceException(e.getMessage(), e);
        }
    }

    @Override
    public List<Column> getColumns() throws LoadException {
        // Returns the constraint's columns in the order the query delivers them, with each stored
        // name resolved through table.getColumn.
        final List<Column> columns = new ArrayList<>();
        // The ResultSet and its statement are closed when the rows are read.
        try (ResultSet columnResult = databaseManager
                    .execute(getSQL("dicodb.load.propertycolumns"), table.getName(), type.getValue(), number)) {

            while (columnResult.next()) {
                columns.add(table.getColumn(columnResult.getString("spaltenname")));
            }
            return columns;
        } catch (final SQLException e) {
            throw new LoadException(e.getMessage(), e);
        }
    }

    @Override
    public List<ForeignKeyColumnReference> getReferenceColumns() throws LoadException {
        final List<ForeignKeyColumnReference> columns = new ArrayList<>();
        // Without a referenced table the result is an empty list and no query runs.
        if (referenceTable != null) {
            // The query always uses the FOREIGN_KEY type value, not this.type, and also filters by
            // the referenced table's name, so pairs stored for another referenced table are not
            // returned.
            try (ResultSet columnResult = databaseManager
                        .execute(getSQL("dicodb.load.propertyreference"), table.getName(),
                                TableConstraintTypes.FOREIGN_KEY.getValue(), number, referenceTable.getName())) {

                while (columnResult.next()) {
                    final Column column = table.getColumn(columnResult.getString("spaltenname"));
                    final Column refColumn = referenceTable.getColumn(columnResult.getString("fk_spalte"));
                    columns.add(new ForeignKeyColumnReferenceImpl(column, refColumn));
                }
            } catch (final SQLException e) {
                throw new LoadException(e.getMessage(), e);
            }
        }

        return columns;
    }

    @Override
    public void alterForeignKeyTable(final Table referenceTable) throws PersistenceException, DefinitionException {
        try {
            // This DefinitionException is thrown inside the try but matches none of the catch
            // clauses below, so it reaches the caller directly.
            if (referenceTable == null) {
                throw new DefinitionException("Es wurde keine referenzierte Tabelle angegeben.");
            }
            // Setting the same table again writes nothing; when no table was set before, equals
            // against null fails and the new table is stored.
            if (!referenceTable.equals(this.referenceTable)) {
                if (this.referenceTable != null) {
                    // Old pairs point at columns of the previous table, so they are removed first.
                    // getReferenceColumns still sees the old table here, because the field is
                    // replaced only by alterTableConstraint below.
                    for (final ForeignKeyColumnReference fkcr : getReferenceColumns()) {
                        // removeReferenceColumn throws DefinitionException for a non-foreign-key
                        // type, which aborts the switch before anything is written.
                        removeReferenceColumn(fkcr.getFromColumn(), fkcr.getToColumn());
                    }
                }
                alterTableConstraint(type, constraintName, referenceTable, onUpdateConstraint, onDeleteConstraint, this.spalteneigenschaft, this.multiQuelle, this.multiZiel, this.relationType);
            }
        } catch (final DataTruncationException e) {
            throw new PersistenceException(e.getMessage(), e);
        } catch (final AlreadyDefinedException e) {
            throw new PersistenceException(e.getMessage(), e);
        } catch (final LoadException e) {
            throw new PersistenceException(e.getMessage(), e);
        } catch (final RemoveException e) {
            throw new PersistenceException(e.getMessage(), e);
        }
    }

    @Override
    public void addColumn(final Column column) throws PersistenceException, DefinitionException {
        if (column == null) {
            throw new DefinitionException("Es wurde keine Spalte zum hinzufügen angegeben.");
        }
        try {
            // Membership is checked by the column's name against the owning table, not by object
            // identity.
            if (table.getColumn(column.getName()) == null) {
                throw new DefinitionException("Die Spalte '" + column.getName() + "' ist nicht Bestandteil der Tabelle " + table);
            }
            final List<Column> columns = getColumns();

            boolean alreadyDefined = false;

            // A column already in the constraint (by equals) makes the call a silent no-op instead
            // of writing a duplicate row.
            for (final Column c : columns) {
                if (column.equals(c)) {
                    alreadyDefined = true;
                }
            }

            if (!alreadyDefined) {
                executeUpdate(getSQL("dicodb.persist.propertycolumns"), table.getName(), type.getValue(), number,
                        column.getName());
            }
        } catch (final DataTruncationException | AlreadyDefinedException | LoadException e) {
            throw new PersistenceException(e.getMessage(), e);
        }
    }

    @Override
    public void addReferenceColumn(final Column column, final Column referenceColumn) throws PersistenceException, DefinitionException {
        // The checks run in order: referenced table set, both columns given, constraint is a
        // foreign key; the first failing one decides the message.
        if (referenceTable == null) {
            throw new DefinitionException("Es wurde noch keine referenzierte Tabelle angegeben.");
        } else if (column == null || referenceColumn == null) {
            throw new DefinitionException("Es wurde keine vollständige Fremdschlüssel-Referenz angegeben.");
        } else if (type != TableConstraintTypes.FOREIGN_KEY) {
            throw new DefinitionException(
                    "Es kann kein Spalten-Paar definiert werden, da es sich um keine Fremdschlüssel-Beziehung handelt.");
        }
        try {
            if (table.getColumn(column.getName()) == null) {
                throw new DefinitionException(
                        "Die Spalte '" + column.getName() + "' ist nicht Bestandteil der Tabelle " + table.getName());
            }
            // The target column must belong to the referenced table currently stored in the field.
            if (referenceTable.getColumn(referenceColumn.getName()) == null) {
                throw new DefinitionException(
                        "Die Spalte '" + referenceColumn.getName() + "' ist nicht Bestandteil der referenzierten Tabelle " + referenceTable.getName());
            }
            final List<ForeignKeyColumnReference> columns = getReferenceColumns();

            boolean alreadyDefined = false;

            // Duplicates are judged by the source column alone. If pair a→x exists, adding a→y
            // finds a already present and writes nothing, and no error is raised.
            for (final ForeignKeyColumnReference c : columns) {
                if (column.equals(c.getFromColumn())) {
                    alreadyDefined = true;
                }
            }

            if (!alreadyDefined) {
                executeUpdate(getSQL("dicodb.persist.propertyreference"), table.getName(),
                        type.getValue(), number, column.getName(), referenceTable.getName(),
                        referenceColumn.getName());
            }
        } catch (final DataTruncationException e) {
            throw new PersistenceException(e.getMessage(), e);
        } catch (final AlreadyDefinedException e) {
            throw new PersistenceException(e.getMessage(), e);
        } catch (final LoadException e) {
            throw new PersistenceException(e.getMessage(), e);
        }
    }

    @Override
    public void removeColumn(final Column column) throws RemoveException, DefinitionException {
        if (column == null) {
            throw new RemoveException("Es wurde keine zu löschende Spalte übergeben.");
        }
        try {
            // Arguments are bound in the order table name, column name, type value, number, which
            // differs from the persist statement's order.
            executeUpdate(getSQL("dicodb.delete.propertycolumn"), table.getName(), column.getName(),
                    type.getValue(), number);
        } catch (final DataTruncationException | AlreadyDefinedException | PersistenceException e) {
            throw new RemoveException(e.getMessage(), e);
        }
    }

    @Override
    public void removeReferenceColumn(final Column column, final Column referenceColumn) throws RemoveException, DefinitionException {

        if (column == null) {
            throw new RemoveException("Es wurde keine zu löschende Spalte übergeben.");
        } else if (type != TableConstraintTypes.FOREIGN_KEY) {
            throw new DefinitionException(
                    "Die Referenz-Beziehung kann nicht gelöscht werden, da es sich nicht um einen Fremdschlüssel handelt.");
        }
        try {
            // This uses the same delete statement as removeColumn, locating the row by table,
            // source column, type value and number.
            executeUpdate(getSQL("dicodb.delete.propertycolumn"), table.getName(), column.getName(),
                    type.getValue(), number);
        } catch (final DataTruncationException | AlreadyDefinedException | PersistenceException e) {
            throw new RemoveException(e.getMessage(), e);
        }
    }

    private void alterTableConstraint(final TableConstraintTypes type, final String constraintName, final Table referenceTable,
            final ForeignKeyConstraints onUpdateConstraint, final ForeignKeyConstraints onDeleteConstraint, final boolean spalteneigenschaft, 
            String multiQuelle, String multiZiel, RelationTypes relationType) throws DataTruncationException, AlreadyDefinedException, PersistenceException {
        // A missing referenced table is stored as a null table name.
        final String foreignKeyTableName = referenceTable == null ? null : referenceTable.getName();
        // the current (old) type is part of the key, the new type is passed as value
        executeUpdate(getSQL("dicodb.update.property"), type.getValue(), constraintName,
                foreignKeyTableName, onUpdateConstraint, onDeleteConstraint, relationType, multiQuelle, multiZiel, spalteneigenschaft, 
                table.getName(), this.type.getValue(), number);
        // Fields are assigned only after executeUpdate returns, so a failed write leaves the
        // in-memory attributes as they were. multiQuelle and multiZiel are not assigned here, so
        // callers changing them must set the fields themselves.
        this.type = type;
        this.constraintName = constraintName;
        this.referenceTable = referenceTable;
        this.onUpdateConstraint = onUpdateConstraint;
        this.onDeleteConstraint = onDeleteConstraint;
        this.spalteneigenschaft = spalteneigenschaft;
        this.relationType = relationType;
    }

    /**
     * Unlike the alter methods, these setters change only the in-memory field and write nothing to
     * the store.
     */
    public void setConstraintName(final String constraintName) {
        this.constraintName = constraintName;
    }

    public void setReferenceTable(final Table referenceTable) {
        this.referenceTable = referenceTable;
    }

    public void setOnUpdateConstraint(final ForeignKeyConstraints onUpdateConstraint) {
        this.onUpdateConstraint = onUpdateConstraint;
    }

    public void setOnDeleteConstraint(final ForeignKeyConstraints onDeleteConstraint) {
        this.onDeleteConstraint = onDeleteConstraint;
    }

    @Override
    public boolean isColumnConstraint() {
        return this.spalteneigenschaft;
    }

    @Override
    public String getTargetMultiplicity() {
        return this.multiZiel;
    }

    @Override
    public String getSourceMultiplicity() {
        return this.multiQuelle;
    }

    @Override
    public RelationTypes getRelationType() {
        return this.relationType;
    }

    @Override
    public void setRelationType(RelationTypes relationType) {
        this.relationType = relationType;
    }

    @Override
    public void alterRelationType(RelationTypes relationType) throws AlreadyDefinedException, DefinitionException, PersistenceException, NotAForeignKeyException {
        // The null check runs first, so a null relation type gives DefinitionException even on a
        // non-foreign-key constraint.
        if (relationType == null) {
            throw new DefinitionException("Es wurde kein Relationstyp übergeben.");
        } else if (this.type.getValue() != TableConstraintTypes.FOREIGN_KEY.getValue()) {
            throw new NotAForeignKeyException("Tabelleneigenschaft ist kein Fremdschlüssel. Nur Fremdschlüssel können einen Relationstypen besitzen.");
        }
        try {
            // The new relation type is written and then stored by alterTableConstraint; the other
            // attributes keep their current values.
            alterTableConstraint(this.type, constraintName, referenceTable, onUpdateConstraint, onDeleteConstraint, this.spalteneigenschaft, this.multiQuelle, this.multiZiel, relationType);
        } catch (final DataTruncationException e) {
            throw new PersistenceException(e.getMessage(), e);
        } catch (final AlreadyDefinedException e) {
            throw new PersistenceException(e.getMessage(), e);
        }
    }

    @Override
    public void alterSourceMultiplicity(String multiQuelle) throws AlreadyDefinedException, DefinitionException, PersistenceException, NotAForeignKeyException
    {
        if (multiQuelle == null) {
            throw new DefinitionException("Es wurde keine Quellmultiplizität übergeben.");
        } else if (this.type.getValue() != TableConstraintTypes.FOREIGN_KEY.getValue()) {
            throw new NotAForeignKeyException("Tabelleneigenschaft ist kein Fremdschlüssel. Nur Fremdschlüssel können einen Relationstypen besitzen.");
        }
        // The field is set before the write because alterTableConstraint passes this.multiQuelle
        // to the store but does not assign it afterwards.
        this.multiQuelle = multiQuelle;
        try {
            alterTableConstraint(type, constraintName, referenceTable, onUpdateConstraint, onDeleteConstraint, this.spalteneigenschaft, this.multiQuelle, this.multiZiel, this.relationType);
        } catch (final DataTruncationException e) {
            throw new PersistenceException(e.getMessage(), e);
        } catch (final AlreadyDefinedException e) {
           throw new PersistenceException(e.getMessage(), e);
        }
       
    }
    
    @Override
    public void alterTargetMultiplicity(String multiZiel) throws AlreadyDefinedException, DefinitionException, PersistenceException, NotAForeignKeyException
    {
        if (multiZiel == null) {
            throw new DefinitionException("Es wurde keine Zielmultiplizität übergeben.");
        } else if (this.type.getValue() != TableConstraintTypes.FOREIGN_KEY.getValue()) {
            throw new NotAForeignKeyException("Tabelleneigenschaft ist kein Fremdschlüssel. Nur Fremdschlüssel können einen Relationstypen besitzen.");
        }
        // Same pattern as alterSourceMultiplicity: the field is assigned first, since
        // alterTableConstraint reads this.multiZiel and never stores it.
        this.multiZiel = multiZiel;
        try {
            alterTableConstraint(type, constraintName, referenceTable, onUpdateConstraint, onDeleteConstraint, this.spalteneigenschaft, this.multiQuelle, this.multiZiel, this.relationType);
        } catch (final DataTruncationException | AlreadyDefinedException e) {
            throw new PersistenceException(e.getMessage(), e);
        }
        
    }
    
    @Override
    public void alterIsColumnConstraint(boolean spalteneigenschaft) throws AlreadyDefinedException, DefinitionException, PersistenceException, NotAForeignKeyException
    {
        // A boolean cannot be null, so the foreign-key type is the only precondition here.
        if (this.type.getValue() != TableConstraintTypes.FOREIGN_KEY.getValue()) {
            throw new NotAForeignKeyException("Tabelleneigenschaft ist kein Fremdschlüssel. Nur Fremdschlüssel können einen Relationstypen besitzen.");
        }
        try {
            // The new flag is passed as the spalteneigenschaft argument and copied into the field
            // by alterTableConstraint after a successful write.
            alterTableConstraint(type, constraintName, referenceTable, onUpdateConstraint, onDeleteConstraint, spalteneigenschaft, this.multiQuelle, this.multiZiel, this.relationType);
        } catch (final DataTruncationException | AlreadyDefinedException e) {
            throw new PersistenceException(e.getMessage(), e);
        }
    }

    /**
     * In-memory only, like the other setters; nothing is written to the store.
     */
    public void setSourceMultiplicity(final String multiQuelle) {
        this.multiQuelle = multiQuelle;
    }

    public void setTargetMultiplicity(final String multiZiel) {
        this.multiZiel = multiZiel;
    }

    @Override
    public String toString() {
        // Only the table and type appear, so two constraints of the same type on one table print
        // identically, whatever their numbers.
        return "TableConstraint: [table=" + table + ", type=" + type + ']';
    }
}
