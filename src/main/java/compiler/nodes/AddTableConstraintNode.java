package compiler.nodes;

import api.dbo.CheckConstraint;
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

import compiler.parser.ConstraintDefinition;

import miscellaneous.ProgramConstants;

/**
 * A Node representing {@link AddTableConstraint}.
 * 
 */
public class AddTableConstraintNode extends Node {

    /**
     * The constraint to be added.
     */
    private ConstraintDefinition constraint;

    /**
     * The name of the table the constraint should be added to.
     */
    private String tableName;

    /**
     * The Constructor for {@link AddTableConstraintNode} objects.
     */
    public AddTableConstraintNode(String tableName,
            ConstraintDefinition constraint) {
        this.tableName = tableName;
        this.constraint = constraint;
    }

    /**
     * This method creates a TableConstraint formatted like it's defined in
     * {@code constraint} and adds it to the table with the name
     * {@code tableName}.
     * 
     */
    @Override
    public void compute() {
        try {
            // A missing table skips the whole constraint.
            if (ProgramConstants.OBJECTMANAGER.getTable(tableName) == null) {
                throw new LoadException("Die Tabelle " + tableName + " existiert nicht.", null);
            }
            // Table constraint is a check constraint .
            if (constraint.getType().equals("check")) {
                // Named only when a non-empty name was given; otherwise the name from
                // createCheckConstraint stays.
                CheckConstraint cc = ProgramConstants.OBJECTMANAGER
                        .getTable(tableName)
                        .createCheckConstraint(constraint.getValue());
                if (!"".equals(constraint.getName())) {
                    cc.alterName(constraint.getName());
                }
            }
            // Table constraint is a foreign key column.
            else if (constraint.getType().equals("fk")) {
                // Value is "columns:table:fkcolumns" plus action pairs, e.g.
                // "a,b:orders:x,y:delete:cascade" gives reference[1] "orders" and pairs from index
                // 3.
                String[] reference = constraint.getValue().split(":");
                // The referenced table is fetched before the constraint is created; a
                // LoadException here, also for an unknown table, skips the whole fk branch.
                Table foreignKeyTable = ProgramConstants.getOBJECTMANAGER()
                        .getTable(reference[1]);
                if (foreignKeyTable == null) {
                    throw new LoadException("Die referenzierte Tabelle "
                            + reference[1] + " existiert nicht.", null);
                }
                String[] columns = reference[0].split(",");
                String[] fkColumns = reference[2].split(",");
                // Columns pair up by position: columns[i] references fkColumns[i], so both lists
                // need the same length and order; only reference pairs are added, with no
                // addColumn as in AddColumnNode. All columns are looked up before the constraint
                // is created, so a missing one skips the whole fk branch like a missing table.
                Column[] fromColumns = new Column[columns.length];
                Column[] toColumns = new Column[columns.length];
                for (int i = 0; i < columns.length; i++) {
                    fromColumns[i] = ProgramConstants.OBJECTMANAGER
                            .getTable(tableName).getColumn(columns[i]);
                    toColumns[i] = foreignKeyTable.getColumn(fkColumns[i]);
                    if (fromColumns[i] == null || toColumns[i] == null) {
                        throw new LoadException("Die Spalte " + columns[i]
                                + " oder " + fkColumns[i] + " existiert nicht.",
                                null);
                    }
                }
                TableConstraint tc = null;
                // create tableconstraint
                try {
                    tc = ProgramConstants.OBJECTMANAGER.getTable(tableName)
                            .createTableConstraint(
                                    TableConstraintTypes.FOREIGN_KEY);
                } catch (NotAForeignKeyException e) {
                    // Only printed; the remaining steps still run with tc.
                    e.printStackTrace();
                }

                tc.alterForeignKeyTable(foreignKeyTable);
                // Append both Columns to the TableConstraint
                for (int i = 0; i < columns.length; i++) {
                    tc.addReferenceColumn(fromColumns[i], toColumns[i]);
                }

                // get delete and update constraints, if defined
                for (int i = 3; i < reference.length; i += 2) {
                    // Unlike AddColumnNode, pairs begin at index 3 because three leading fields
                    // precede them; unknown actions are ignored.
                    if (reference[i].equals("delete")) {
                        if (reference[i + 1].equals("no_action")) {
                            tc.alterOnDeleteConstraint(
                                    ForeignKeyConstraints.NO_ACTION);
                        } else if (reference[i + 1].equals("cascade")) {
                            tc.alterOnDeleteConstraint(
                                    ForeignKeyConstraints.CASCADE);
                        } else if (reference[i + 1].equals("set_null")) {
                            tc.alterOnDeleteConstraint(
                                    ForeignKeyConstraints.SET_NULL);
                        } else if (reference[i + 1].equals("restrict")) {
                            tc.alterOnDeleteConstraint(
                                    ForeignKeyConstraints.RESTRICT);
                        }
                    }
                    if (reference[i].equals("update")) {
                        if (reference[i + 1].equals("no_action")) {
                            tc.alterOnUpdateConstraint(
                                    ForeignKeyConstraints.NO_ACTION);
                        } else if (reference[i + 1].equals("cascade")) {
                            tc.alterOnUpdateConstraint(
                                    ForeignKeyConstraints.CASCADE);
                        } else if (reference[i + 1].equals("set_null")) {
                            tc.alterOnUpdateConstraint(
                                    ForeignKeyConstraints.SET_NULL);
                        } else if (reference[i + 1].equals("restrict")) {
                            tc.alterOnUpdateConstraint(
                                    ForeignKeyConstraints.RESTRICT);
                        }
                    }
                }
                // Alter the name of the table constraint.
                if (!"".equals(constraint.getName())) {
                    // The name is applied after columns and actions, and only when non-empty.
                    tc.alterConstraintName(constraint.getName());
                }

            }
            // Table constraint is primary key.
            else if (constraint.getType().equals("pk")) {
                TableConstraint tc = null;
                try {
                    tc = ProgramConstants.OBJECTMANAGER.getTable(tableName)
                            .createTableConstraint(
                                    TableConstraintTypes.PRIMARY_KEY);
                } catch (NotAForeignKeyException e) {
                    e.printStackTrace();
                }
                // Value is a comma-separated column list such as "id,code"; each column must
                // already exist in the table.
                for (String columnName : constraint.getValue().split(",")) {
                    tc.addColumn(ProgramConstants.OBJECTMANAGER
                            .getTable(tableName).getColumn(columnName));
                }
                // Alter the name of the table constraint.
                if (!"".equals(constraint.getName())) {
                    tc.alterConstraintName(constraint.getName());
                }

            }
            // Table constraint is unique.
            else if (constraint.getType().equals("unique")) {
                TableConstraint tc = null;
                try {
                    tc = ProgramConstants.OBJECTMANAGER.getTable(tableName)
                            .createTableConstraint(TableConstraintTypes.UNIQUE);
                } catch (NotAForeignKeyException e) {
                    e.printStackTrace();
                }
                // Same comma-separated column list as for the primary key; the columns must exist
                // before this node runs.
                for (String columnName : constraint.getValue().split(",")) {
                    tc.addColumn(ProgramConstants.OBJECTMANAGER
                            .getTable(tableName).getColumn(columnName));
                }
                // Alter the name of the table constraint.
                if (!"".equals(constraint.getName())) {
                    tc.alterConstraintName(constraint.getName());
                }

            }

        } catch (PersistenceException | DefinitionException | LoadException
                | AlreadyDefinedException e) {
            // Errors are only printed; super.compute() still runs.
            e.printStackTrace();
        }
        super.compute();
    }
}
