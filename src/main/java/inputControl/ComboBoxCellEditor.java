package inputControl;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.text.JTextComponent;

/**
 * Zelleneditor der Spalte "Typ": eine editierbare {@link MyDataTypeComboBox}, deren Wert der
 * eingetippte Text ist, nicht nur der ausgewählte Eintrag.
 *
 */
public class ComboBoxCellEditor extends DefaultCellEditor{

	/**
	 * Fixed serial version for this cell editor.
	 */
	private static final long serialVersionUID = -2734178305623140377L;

	private final MyDataTypeComboBox comboBox;

	public ComboBoxCellEditor(MyDataTypeComboBox comboBox){
		super(comboBox);
		this.comboBox = comboBox;
	}

	/**
	 * Lädt die Domains neu und wählt den aktuellen Typ der Zelle vor.
	 */
	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column){
		comboBox.addDomainItems();
		return super.getTableCellEditorComponent(table, value, isSelected, row, column);
	}

	/**
	 * Der Text im Eingabefeld der ComboBox.
	 */
	@Override
	public Object getCellEditorValue(){
		return ((JTextComponent) comboBox.getEditor().getEditorComponent()).getText();
	}
}
