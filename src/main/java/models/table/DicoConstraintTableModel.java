/*
 * Table model that lists a table's constraints in eight columns: type, columns, name, referenced
 * table and columns, on update, on delete, comparison expression and number. update() first adds a
 * row for each table-level constraint, then one row for each check rule, leaving empty the cells
 * that don't apply. The name column is always editable. The comparison expression is editable only
 * in rows whose first-cell letter maps to no constraint type.
 */
package models.table;

import api.dbo.CheckConstraint;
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
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DicoConstraintTableModel extends AbstractDicoTableModel implements DicoTableModel {

    private static final long serialVersionUID = 599473410429524495L;

    private final Table table;
    
    public DicoConstraintTableModel(Table table) {
        super(new String[] {"Typ", "Spalten", "Constraintname", "Fremdschlüssel", "on update", "on delete", "Vergleichsausdruck", "Nummer"});
        this.table = table;
    }
    
    @Override
    public void update() {
        try {
            //Clear Model
            clear();
            List<CheckConstraint> constraints = table.getCheckConstraints();
            List<TableConstraint> tableConstraints = table.getTableConstraints();
            //Ermittle Tabellenconstraints
            for(TableConstraint constraint : tableConstraints){
                // Constraints marked as column constraints are skipped, so only table-level ones
                // get a row here.
                if(!constraint.isColumnConstraint()) {
                    List<Object> line = new ArrayList<>();
                    //Constrainttyp
                    switch (constraint.getType()) {
                        case PRIMARY_KEY:
                            line.add("PK");
                            break;
                        case UNIQUE:
                            line.add("Unique");
                            break;
                        // Any type other than PRIMARY_KEY or UNIQUE is labelled "FK".
                        default:
                            line.add("FK");
                            break;
                    }
                    //Spalten
                    List<Column> columns = constraint.getColumns();
                    StringBuilder columnsBuilder = new StringBuilder();
                    // For columns a and b, the builder first holds "(a, b, ". Deleting from the
                    // last comma leaves "(a, b", and the closing bracket gives "(a, b)". The size
                    // check is needed because lastIndexOf would return -1 on an empty builder and
                    // delete would then throw. With no columns, the cell is the empty string.
                    if(columns.size() > 0) {
                        columnsBuilder.append("(");
                        for(Column c : columns) {
                            columnsBuilder.append(c.getName());
                            columnsBuilder.append(", ");
                        }
                        //Letzte Trennzeichen entfernen
                        columnsBuilder.delete(columnsBuilder.lastIndexOf(","), columnsBuilder.length());
                        columnsBuilder.append(")");
                    }
                    line.add(columnsBuilder.toString());
                    //Constraintname
                    line.add(constraint.getConstraintName());
                    //Fremdschlüssel
                    List<ForeignKeyColumnReference> referenceColumns = constraint.getReferenceColumns();
                    StringBuilder referenceColumnsBuilder = new StringBuilder();
                    // The same pattern is used for the referenced side, giving something like
                    // refTable(x, y). getReferenceTable() is only called when the constraint has
                    // reference columns.
                    if(referenceColumns.size() > 0) {
                        referenceColumnsBuilder.append(constraint.getReferenceTable().getName());
                        referenceColumnsBuilder.append("(");
                        for(ForeignKeyColumnReference c : referenceColumns) {
                            referenceColumnsBuilder.append(c.getToColumn().getName());
                            referenceColumnsBuilder.append(", ");
                        }
                        //Letzte Trennzeichen entfernen
                        referenceColumnsBuilder.delete(referenceColumnsBuilder.lastIndexOf(","), referenceColumnsBuilder.length());
                        referenceColumnsBuilder.append(")");
                    }
                    line.add(referenceColumnsBuilder.toString());
                    //on update
                    line.add(constraint.getOnUpdateConstraint());
                    //on delete
                    line.add(constraint.getOnDeleteConstraint());
                    //Vergleichsausdruck
                    line.add(null);
                    //Nummer
                    line.add(constraint.getNumber());
                    //Zur Tabelle hinzufügen
                    this.addRow(line.toArray());
                }
            }
            //Ermittle Checkregeln
            for(CheckConstraint constraint : constraints){
                // Check rules fill only the type, name, comparison expression and number. The
                // other cells are null so that the row still has eight values in header order.
                List<Object> line = new ArrayList<>();
                line.add("Checkregel");
                line.add(null);
                line.add(constraint.getName());	//Constraintname
                line.add(null);
                line.add(null);
                line.add(null);
                line.add(constraint.getValue());	//Vergleichsausdruck
                line.add(constraint.getNumber());
                this.addRow(line.toArray());
            }
        } catch (LoadException ex) {
            // Load failures are logged, while the other exceptions only print their stack trace.
            // In either case, rows added before the failure remain.
            Logger.getLogger(DicoConstraintTableModel.class.getName()).log(Level.SEVERE, null, ex);
        } catch (AlreadyDefinedException e) {
        	e.printStackTrace();
		} catch (DefinitionException e) {
			e.printStackTrace();
		} catch (PersistenceException e) {
			e.printStackTrace();
		} catch (NotAForeignKeyException e) {
			e.printStackTrace();
		}
    }
    
    @Override
    public Class<?> getColumnClass(int columnIndex) {
            return types[columnIndex];
    }
    
    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        //Überprüfe anhand der ersten Spalte, welcher Constrainttyp in der Zeile ausgewählt ist
        TableConstraintTypes type = TableConstraintTypes.getByType(((String)this.getValueAt(rowIndex, 0)).charAt(0));
        if(type == null && columnIndex == 6) {
            return true;
        } else if(columnIndex == 2) {
        	//Der Constraintname ist immer editierbar
        	return true;
        } 
        return false;
    }
    
    /**
     * Cell classes by column index. Only the number column is Integer; all others are String.
     */
    private final Class<?>[] types = new Class<?>[]{
        String.class ,String.class, String.class, String.class,
        String.class, String.class, String.class, Integer.class
    };
}
