/*
 * Table model that lists a class's columns as rows of name and data type, rebuilt from the Classs
 * object on each update() call. Every cell is editable, and both columns are typed as String.
 */
package models.classs;

import api.dbo.ClassColumn;
import api.dbo.Classs;
import api.dbo.LoadException;

import java.util.ArrayList;
import java.util.List;

public class DicoColumnTableModel extends AbstractDicoTableModel implements DicoTableModel {
	
    private static final long serialVersionUID = -1951733557992810790L;
    
    private final Classs classs;
    
    private final Class<?>[] types = new Class<?>[] {
            String.class, String.class
    };

	public DicoColumnTableModel(Classs classs) {
		super(new String[] { "Spaltenname (*)", "Datentyp" });
		this.classs = classs;
	}

	@Override
	public void update() {
		clear();
        try {
            for (ClassColumn column : classs.getColumns()) {
                List<Object> line = new ArrayList<>();
                line.add(column.getName());
                line.add(column.getType());
                this.addRow(line.toArray());
            }
        } catch (LoadException e) {
            // If loading fails, only the stack trace is printed, and rows added before the failure
            // stay in the table.
            e.printStackTrace();
        }
	}

	@Override
	public Class<?> getColumnClass(int columnIndex) {
		return this.types[columnIndex];
	}

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return true;
    }

}
