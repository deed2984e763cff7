/*
 * Base for the table models in this package. It starts with the given column headers and zero
 * rows, fetches the shared object manager once at construction, and provides clear() to drop every
 * row before a refill.
 */
package models.table;

import api.impl.ProjectManagerInstance;
import api.manager.ObjectManager;

import javax.swing.table.DefaultTableModel;

public class AbstractDicoTableModel extends DefaultTableModel {

	private static final long serialVersionUID = -4553255561890462947L;

	protected ObjectManager objectManager;

	public AbstractDicoTableModel(Object[] columnNames) {
		super(columnNames, 0);
		objectManager =  ProjectManagerInstance.getInstance().getObjectManager();
	}

	protected void clear() {
		while (this.getRowCount() > 0)
			this.removeRow(0);
	}

}
