/*
 * Read-only table model that lists every domain from the shared object manager. Each row holds the
 * domain's name, type, check rule, constraint name and default value, all typed as String.
 * update() clears and refills the rows. On a load failure, the error is logged and the rows added
 * so far remain.
 */
package models.table;

import api.dbo.Domain;
import api.dbo.LoadException;

import java.util.logging.Level;
import java.util.logging.Logger;

public class DicoDomainTableModel extends AbstractDicoTableModel implements DicoTableModel {
    
    private static final long serialVersionUID = 5370967697775406859L;
    
    private final Class<?>[] types = new Class<?>[]{
        String.class, String.class, String.class, String.class, String.class
    };

    public DicoDomainTableModel() {
        super(new String[]{"Domänenname", "Typ", "Regel", "ConstraintName", "DefaultWert"});
    }
    
    @Override
    public void update() {
        try {
            clear();
            for(Domain domain : objectManager.getDomains()) {
                this.addRow(new Object[]{domain.getName(), domain.getType(),
                    domain.getCheckConstraint(), domain.getCheckConstraintName(), domain.getDefaultValue()});
            }
        } catch (LoadException ex) {
            Logger.getLogger(DicoDomainTableModel.class.getName()).log(Level.SEVERE, null, ex);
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
