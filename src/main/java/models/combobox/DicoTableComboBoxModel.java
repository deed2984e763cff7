/*
 * Combo box model with a leading null entry followed by the given tables in list order. The list
 * is read once at construction and must not be null.
 */
package models.combobox;

import api.dbo.Table;

import java.util.List;

import javax.swing.DefaultComboBoxModel;

public class DicoTableComboBoxModel extends DefaultComboBoxModel<Table> {

	private static final long serialVersionUID = -1317748549846881165L;

	public DicoTableComboBoxModel(List<Table> tables) {
		super();
		this.addElement(null);
		for (Table table : tables) {
			this.addElement(table);
		}
	}

}
