package compiler.nodes;

import api.dbo.Column;
import api.dbo.ForeignKeyConstraints;
import api.dbo.LoadException;
import api.dbo.Table;
import api.dbo.TableConstraint;
import api.dbo.TableConstraintTypes;
import api.exceptions.AlreadyDefinedException;
import api.exceptions.DefinitionException;
import api.exceptions.NotAForeignKeyException;
import api.exceptions.PersistenceException;

import compiler.parser.ColumnDefinition;
import compiler.parser.ConstraintDefinition;

import miscellaneous.ProgramConstants;

/**
 * A Node representing {@link AddColumn}.
 * 
 */
public class AddColumnNode extends Node {

    /**
     * The Column to be added.
     */
    private ColumnDefinition columnDefinition;

    /**
     * The name of the table column should be added to.
     */
    private String tableName;

    /**
     * The Constructor for {@link AddColumnNode} objects.
     */
    public AddColumnNode(String tableName, ColumnDefinition columnDefinition) {
        this.tableName = tableName;
        this.columnDefinition = columnDefinition;
    }

    /**
     * This method creates a Column formatted like it's defined in
     * {@code columnDefinition} and adds it to the table with the name
     * {@code tableName}.
     */
    @Override
    public void compute() {
        // Creates initial column with default values.
        Column column;
        try {
            // The table must already exist by this name; the column starts with default values and
            // is then shaped by the definition. An unknown table skips the whole column.
            Table table = ProgramConstants.getOBJECTMANAGER().getTable(tableName);
            if (table == null) {
                throw new LoadException("Die Tabelle " + tableName
                        + " existiert nicht.", null);
            }
            column = table.createColumn(columnDefinition.getName());
            // The type is set before any constraint, so checks and defaults are applied to a
            // column that already has its type.
            column.alterType(columnDefinition.getType());
            // Iterates over all constraints of column.
            for (ConstraintDefinition constraint : columnDefinition
                    .getConstraints()) {
                // Check constraint on the column
                if (constraint.getType().equals("check")) {
                    // Constraint types are matched by exact, case-sensitive strings; unrecognised
                    // types are skipped.
                    column.alterCheckConstraint(constraint.getValue());
                    // Default Value added
                } else if (constraint.getType().equals("default")) {
                    column.alterDefaultValue(constraint.getValue());

                    // Column is foreign key column and needs to be added to
                    // tableconstraint.
                } else if (constraint.getType().equals("fk")) {
                    // Value is "table:column" optionally followed by action pairs, e.g.
                    // "orders:id:delete:cascade" gives table "orders", column "id", pair at 2-3.
                    String[] reference = constraint.getValue().split(":");
                    Table foreignKeyTable = null;
                    Column foreignKeyColumn = null;
                    TableConstraint tc = null;
                    try {
                        // get referenced table and column before the tableconstraint is
                        // created, so a missing one skips the whole foreign key
                        foreignKeyTable = ProgramConstants.getOBJECTMANAGER()
                                .getTable(reference[0]);
                        foreignKeyColumn = foreignKeyTable == null ? null
                                : foreignKeyTable.getColumn(reference[1]);
                        if (foreignKeyColumn == null) {
                            throw new LoadException("Die referenzierte Spalte "
                                    + reference[0] + "." + reference[1]
                                    + " existiert nicht.", null);
                        }
                        // Each fk column constraint creates its own foreign key table constraint
                        // on the owning table.
                        tc = ProgramConstants.getOBJECTMANAGER()
                                .getTable(tableName)
                                .createTableConstraint(
                                        TableConstraintTypes.FOREIGN_KEY);
                        // alter the tableconstraint of column
                        tc.alterForeignKeyTable(foreignKeyTable);
                        tc.addReferenceColumn(column, foreignKeyColumn);
                        tc.addColumn(column);
                        // Marks the constraint as column-level, unlike those built by
                        // AddTableConstraintNode.
                        tc.alterIsColumnConstraint(true);
                    } catch (LoadException | PersistenceException
                            | DefinitionException | NotAForeignKeyException e) {
                        // Lookup and persistence failures are only printed; processing continues
                        // with the remaining steps.
                        e.printStackTrace();
                    }

                    // get delete and update constraints, if defined and the constraint exists
                    for (int i = 2; tc != null && i < reference.length; i += 2) {
                        // Pairs start at index 2 and advance by two; keys other than "delete" and
                        // "update" are passed over.
                        if (reference[i].equals("delete")) {
                            switch (reference[i + 1]) {
                            case "no_action":
                                tc.alterOnDeleteConstraint(
                                        ForeignKeyConstraints.NO_ACTION);
                                break;

                            case "cascade":
                                tc.alterOnDeleteConstraint(
                                        ForeignKeyConstraints.CASCADE);
                                break;

                            case "set_null":
                                tc.alterOnDeleteConstraint(
                                        ForeignKeyConstraints.SET_NULL);
                                break;

                            case "restrict":
                                tc.alterOnDeleteConstraint(
                                        ForeignKeyConstraints.RESTRICT);
                                break;
                            // An unrecognised action leaves the on-delete setting as it was.
                            default:
                                break;
                            }
                        }
                        if (reference[i].equals("update")) {
                            switch (reference[i + 1]) {
                            case "no_action":
                                tc.alterOnUpdateConstraint(
                                        ForeignKeyConstraints.NO_ACTION);
                                break;

                            case "cascade":
                                tc.alterOnUpdateConstraint(
                                        ForeignKeyConstraints.CASCADE);
                                break;

                            case "set_null":
                                tc.alterOnUpdateConstraint(
                                        ForeignKeyConstraints.SET_NULL);
                                break;

                            case "restrict":
                                tc.alterOnUpdateConstraint(
                                        ForeignKeyConstraints.RESTRICT);
                                break;
                            // An unrecognised action leaves the on-update setting as it was.
                            default:
                                break;
                            }
                        }

                    }

                    // Column is primary key?
                } else if (constraint.getType().equals("pk")) {
                    // A primary key defined on the column is stored as a column flag, not as a
                    // table constraint.
                    column.alterIsPrimaryKey(true);

                    // Column must be not null?
                } else if (constraint.getType().equals("not null")) {
                    column.alterIsNotNull(true);

                    // Column is unique column?
                } else if (constraint.getType().equals("unique")) {
                    column.alterIsUnique(true);

                }

            }
        } catch (AlreadyDefinedException | DefinitionException
                | PersistenceException | LoadException e1) {
            // Errors are only printed; super.compute() below still runs.
            e1.printStackTrace();
        }

        super.compute();
    }
}
