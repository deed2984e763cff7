/*
 * Combo box model that holds a table's columns, preceded by a null entry so that no column can be
 * chosen. updateModel empties the model first, so it can be called again for another table. A null
 * table leaves the model completely empty, without even the null entry.
 */
package models.combobox;

import api.dbo.Column;
import api.dbo.LoadException;
import api.dbo.Table;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.DefaultComboBoxModel;

public class DicoColumnComboBoxModel extends DefaultComboBoxModel<Column> {

	private static final long serialVersionUID = -5132309607437594252L;

	public DicoColumnComboBoxModel() {
	}

	public DicoColumnComboBoxModel(Table table) {
		updateModel(table);
	}

	public void updateModel(Table table) {
		this.removeAllElements();
		if (table == null) {
			return;
		}
		this.addElement(null);
		try {
			for (Column column : table.getColumns()) {
				this.addElement(column);
			}
		} catch (LoadException ex) {
			// On a load failure the error is logged, and the model keeps the null entry plus any
			// columns added before the failure.
			Logger.getLogger(DicoColumnComboBoxModel.class.getName()).log(Level.SEVERE, null, ex);
		}
	}

}
