package compiler.nodes;

import api.dbo.Column;
import api.dbo.LoadException;
import api.exceptions.DefinitionException;
import api.exceptions.NotAForeignKeyException;
import api.exceptions.RemoveException;

import miscellaneous.ProgramConstants;

/**
 * A Node representing {@link DropColumn}.
 * 
 */
public class DropColumnNode extends Node {

    /**
     * The name of the column that should be dropped.
     */
    private String columnName;

    /**
     * The name of the table that contains the column which should be dropped.
     */
    private String tableName;

    /**
     * The Constructor for {@link DropColumnNode} objects.
     */
    public DropColumnNode(String tableName, String columnName) {
        this.tableName = tableName;
        this.columnName = columnName;
    }

    /**
     * This method deletes the column with the name {@code columnName} from
     * the table {@code tableName}.
     * 
     */
    @Override
    public void compute() {
        Column column;
        try {
            // Column and table are both looked up by name; a missing table or column is only
            // printed.
            if (ProgramConstants.getOBJECTMANAGER().getTable(tableName) == null) {
                throw new LoadException("Die Tabelle " + tableName + " existiert nicht.", null);
            }
            column = ProgramConstants.getOBJECTMANAGER().getTable(tableName)
                    .getColumn(columnName);
            ProgramConstants.getOBJECTMANAGER().getTable(tableName)
            .removeColumn(column);
        } catch (LoadException | RemoveException | DefinitionException | NotAForeignKeyException e) {
            e.printStackTrace();
        }

        // Reached even when the drop failed.
        super.compute();
    }
}
