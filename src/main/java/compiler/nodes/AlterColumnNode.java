package compiler.nodes;

import compiler.parser.ColumnDefinition;

/**
 * A Node representing {@link AlterColumn}.
 * 
 */
public class AlterColumnNode extends Node {

    /**
     * The Constructor for {@link AlterColumnNode} objects.
     */
    public AlterColumnNode(String tableName, ColumnDefinition columnDefinition) {
        
        // Drop is queued before add, so the column is rebuilt purely from columnDefinition;
        // nothing from the old column is carried over.
        add(new DropColumnNode(tableName, columnDefinition.getName()));
        add(new AddColumnNode(tableName, columnDefinition));
    }

    /**
     * This method alters a column formatted like it's defined in
     * {@code columnDefinition} in the table with the name {@code tableName}.
     */
    @Override
    public void compute() {
        super.compute();
    }
}
