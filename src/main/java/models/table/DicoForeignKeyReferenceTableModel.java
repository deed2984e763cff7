/*
 * Table model that pairs the columns of a table with those of a referenced table by position, for
 * building a foreign key. The headers are the two table names, or fixed labels when a table is
 * null. Each cell holds a single-item JComboBox instead of a plain value.
 */
package models.table;

import api.dbo.Column;
import api.dbo.LoadException;
import api.dbo.Table;

import java.util.List;

import javax.swing.JComboBox;

public class DicoForeignKeyReferenceTableModel extends AbstractDicoTableModel implements DicoTableModel {
    
    private static final long serialVersionUID = 8646009795980402336L;
    
    private final Table table;
    private final Table referenceTable;
    
    public DicoForeignKeyReferenceTableModel(Table table, Table referenceTable) {
        super(new String[] {table == null ? "Tabelle" : table.getName(), referenceTable == null ? "Referenzierte Tabelle" : referenceTable.getName()});
        this.table = table;
        this.referenceTable = referenceTable;
    }

    @Override
    public void update() {
        // Both branches clear, so the rows are rebuilt from scratch on every call.
        if(table == null || referenceTable == null) {
            clear();
        } else {
            clear();
            try {
                List<Column> columns = table.getColumns();
                List<Column> referenceColumns = referenceTable.getColumns();
                // Rows follow the source table. With three source columns and two referenced ones,
                // the third row gets a null reference cell. Referenced columns beyond the source
                // count get no row.
                for(int i = 0; i < columns.size(); ++i) {
                    JComboBox<Column> columnBox = new JComboBox<>(new Column[]{columns.get(i)});
                    JComboBox<Column> referenceColumnBox = null;
                    if(i < referenceColumns.size() && referenceColumns.get(i) != null) {
                        referenceColumnBox = new JComboBox<>(new Column[]{referenceColumns.get(i)});
                    }
                    addRow(new Object[]{columnBox,referenceColumnBox});
                }
            } catch (LoadException e) {
            }
        }
    }
}
