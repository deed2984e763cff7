/*
 * Read-only, single-column table model that lists the names of all tables from the shared object
 * manager. update() empties the model and adds one row per table, in the order the manager returns
 * them. If loading fails, the error is logged and the rows added before it remain.
 */
package models.table;

import api.dbo.LoadException;
import api.dbo.Table;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DicoTableTableModel extends AbstractDicoTableModel implements DicoTableModel {

    private static final long serialVersionUID = 7338723216961174113L;

    private final Class<?>[] types = new Class<?>[]{
        String.class
    };

	public DicoTableTableModel() {
		super(new String[]{"Tabellenname"});
	}

    @Override
    public void update() {
        try {
            clear();
            List<Table> tables = objectManager.getTables();
            for(Table table : tables) {
                this.addRow(new Object[]{table.getName()});
            }

        } catch (LoadException ex) {
            Logger.getLogger(DicoTableTableModel.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        return types[columnIndex];
    }
    
    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

}
