package models.table;

import javax.swing.table.TableModel;

/**
 * Table model whose rows can be rebuilt on demand; DicoTable calls update from updateModel.
 */
public interface DicoTableModel extends TableModel {
	
	/**
	 * Setzt Tabellenmodel zurück und setzt Zeilen
	 * entsprechend der aktuellen Daten
	 */
	public void update();

}
