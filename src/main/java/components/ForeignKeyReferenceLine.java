package components;

import api.dbo.Column;
import api.dbo.Table;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import models.combobox.DicoColumnComboBoxModel;

import net.miginfocom.swing.MigLayout;

/**
 * Eine Zeile im Dialog "Fremdschlüssel bearbeiten": der Name einer Spalte der Tabelle und eine
 * Auswahl der Spalte der referenzierten Tabelle, auf die sie verweist (leer = keine Referenz).
 */
public class ForeignKeyReferenceLine extends JPanel {

	private static final long serialVersionUID = 5264194472071384523L;

	private final Column column;
	private final JComboBox<Column> jComboBox1;

	/**
	 * @param column Spalte der Tabelle, die den Fremdschlüssel enthält
	 * @param referenceTable referenzierte Tabelle, darf null sein (dann ist die Auswahl leer)
	 */
	public ForeignKeyReferenceLine(Column column, Table referenceTable) {
		super(new MigLayout("insets 2", "[150!][grow,fill]"));
		this.column = column;
		this.jComboBox1 = new JComboBox<Column>(new DicoColumnComboBoxModel(referenceTable));
		add(new JLabel(column.getName()));
		add(jComboBox1, "growx");
	}

	/**
	 * Liefert die Spalte der Tabelle, für die diese Zeile steht.
	 */
	public Column getColumn() {
		return column;
	}

	/**
	 * Liefert die Auswahl der referenzierten Spalte; ihr Model ist ein DicoColumnComboBoxModel.
	 */
	public JComboBox<Column> getjComboBox1() {
		return jComboBox1;
	}
}
