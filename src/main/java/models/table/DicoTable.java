/*
 * JTable whose rows are 7 pixels taller than the default. It keeps a typed reference to any
 * DicoTableModel passed to setModel, so updateModel() can make that model reload. Without such a
 * model, updateModel does nothing.
 */
package models.table;

import javax.swing.JTable;
import javax.swing.table.TableModel;

public class DicoTable extends JTable {

	private static final long serialVersionUID = 998286524390051680L;
	
	private DicoTableModel dicoTableModel;
	
	public DicoTable() {
		super();
		this.setRowHeight(this.getRowHeight() + 7);
	}
	
	@Override
	public void setModel(TableModel dataModel) {
		if (dataModel instanceof DicoTableModel) {
			dicoTableModel = (DicoTableModel) dataModel;
		}
		super.setModel(dataModel);
	}
	
	public void updateModel() {
		if (dicoTableModel != null) {
			dicoTableModel.update();
		}
	}
	
}
