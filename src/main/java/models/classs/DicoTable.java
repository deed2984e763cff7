/*
 * JTable that keeps a typed reference to any DicoTableModel passed to setModel, so updateModel()
 * can make that model reload its rows. It does nothing while no such model has been set.
 */
package models.classs;

import javax.swing.JTable;
import javax.swing.table.TableModel;

public class DicoTable extends JTable{

	private static final long serialVersionUID = 8711691169499917630L;
	
	private DicoTableModel dicoTableModel;
	
	@Override
	public void setModel(TableModel dataModel) {
		if (dataModel instanceof DicoTableModel)
			this.dicoTableModel = (DicoTableModel) dataModel;
		super.setModel(dataModel);
	}
	
	public void updateModel() {
		if (dicoTableModel != null) {
			dicoTableModel.update();
		}
	}	

}
