/*
 * Table model with one row per column of a table and ten cells: name, type, primary key, default,
 * not null, unique, foreign key target, its on-update and on-delete rules, and check rule.
 * update() first collects the table's column-level foreign key constraints into a map keyed by
 * source column. It then walks the columns and fills the three foreign key cells from that map.
 * Only those three foreign key cells are read-only.
 */
package models.table;

import api.dbo.Column;
import api.dbo.ForeignKeyColumnReference;
import api.dbo.LoadException;
import api.dbo.Table;
import api.dbo.TableConstraint;
import api.dbo.TableConstraintTypes;
import api.exceptions.AlreadyDefinedException;
import api.exceptions.DefinitionException;
import api.exceptions.NotAForeignKeyException;
import api.exceptions.PersistenceException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Model für die Spaltenliste einer Tabelle
 */
public class DicoColumnTableModel extends AbstractDicoTableModel implements DicoTableModel{
    
    private static final long serialVersionUID = -4911951906683150276L;
    
    private final Table table;
    
    /**
     * Cell classes by column index, in the same order as the header names. The Boolean entries let
     * a JTable render PK, NN and Unique as check boxes.
     */
    private final Class<?>[] types = new Class<?>[] {
            String.class, String.class, Boolean.class, String.class,
            Boolean.class, Boolean.class, String.class, String.class,
            String.class, String.class
    };

    public DicoColumnTableModel(Table table) {
        super(new String[] {"Spaltenname", "Typ", "PK", "Defaultwert", "NN", "Unique", "FK", "On Update", "On Delete", "Checkregel"});
        this.table = table;
    }
    
    /**
     * Setzt die Zeilen anhand der Spalten der Tabelle neu.
     */
    @Override
    public void update() {
        clear();
        try {
            // Only constraints that are both foreign keys and column constraints are added. If two
            // such constraints name the same column, the one met last wins, because put
            // overwrites.
            Map<Column, TableConstraint> foreignKeys = new HashMap<>();
            //Die foreign keys werden gesetzt
            for(TableConstraint tc : table.getTableConstraints()) {
                if(tc.getType() == TableConstraintTypes.FOREIGN_KEY && tc.isColumnConstraint()) {
                    for(ForeignKeyColumnReference referenceColumn : tc.getReferenceColumns()) {
                        foreignKeys.put(referenceColumn.getFromColumn(), tc);
                    }
                }
            }
            //Die columns werden gesetzt
            for (Column column : table.getColumns()) {
                List<Object> line = new ArrayList<>();
                line.add(column.getName());
                line.add(column.getType());
                line.add(column.isPrimaryKey());
                line.add(column.getDefaultValue());
                line.add(column.isNotNull());
                line.add(column.isUnique());
                //Foreign keys
                if(foreignKeys.containsKey(column)) {
                    // The loop renders the reference whose source is this column as
                    // referenceTable(toColumn), using the reference table's string form. fk stays
                    // null if no reference matches.
                    String fk = null;
                    for(ForeignKeyColumnReference referenceColumn : foreignKeys.get(column).getReferenceColumns()) {
                        if(referenceColumn.getFromColumn().equals(column)) {
                            fk = foreignKeys.get(column).getReferenceTable() + "("+ referenceColumn.getToColumn().getName() +")";
                        }
                    }
                    line.add(fk);
                    line.add(foreignKeys.get(column).getOnUpdateConstraint());
                    line.add(foreignKeys.get(column).getOnDeleteConstraint());
                } else {
                    // Columns without a column-level foreign key get empty FK, On Update and On
                    // Delete cells, so every row keeps ten values in header order.
                    line.add(null);
                    line.add(null);
                    line.add(null);
                }
                line.add(column.getCheckConstraint());
                this.addRow(line.toArray());
            }

        } catch (LoadException | AlreadyDefinedException | DefinitionException | PersistenceException | NotAForeignKeyException e) {
        	e.printStackTrace();
        }
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
            return types[columnIndex];
    }
    
    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        //Check, ob die Spalte editierbar ist
        if(columnIndex < 6 || (columnIndex > 8)) {
            return true;
        } else {
            return false;
        }
    }


}
