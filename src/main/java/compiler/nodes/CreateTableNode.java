package compiler.nodes;

import api.exceptions.AlreadyDefinedException;
import api.exceptions.DefinitionException;
import api.exceptions.PersistenceException;

import compiler.parser.ColumnDefinition;
import compiler.parser.ConstraintDefinition;

import java.util.List;

import miscellaneous.ProgramConstants;

import utility.ObjectColors;

/**
 * A Node representing {@link CreateTable}.
 * 
 */
public class CreateTableNode extends Node {

    /**
     * The name of the table that will be created.
     */
    private final String tableName;

    /**
     * The Constructor for {@link CreateTableNode} objects.
     */
    public CreateTableNode(String tableName, List<ColumnDefinition> columns,
            List<ConstraintDefinition> constraints) {

        this.tableName = tableName;
        // Column nodes are queued before constraint nodes because constraints look their columns
        // up by name.
        for (ColumnDefinition c : columns) {
            this.add(new AddColumnNode(tableName, c));
        }
        for (ConstraintDefinition c : constraints) {
            this.add(new AddTableConstraintNode(tableName, c));
        }
    }

    /**
     * This method creates a table formatted like it's defined in
     * {@code tableName}.
     */
    @Override
    public void compute() {
        // The table must exist before super.compute(), since the queued nodes fetch it by name.
        try {
            // create table
            ProgramConstants.getOBJECTMANAGER().createTable(tableName, ProgramConstants.toHex(ObjectColors.getTableHeaderColor()), ProgramConstants.toHex(ObjectColors.getTableBackgroundColor()));
        } catch (AlreadyDefinedException | DefinitionException
                | PersistenceException e) {
            // An existing or invalid table is only reported; the queued column and constraint
            // nodes still run.
            e.printStackTrace();
        }
        super.compute();
    }
}
