package inputControl;

import static org.junit.Assert.assertEquals;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import miscellaneous.ProgramConstants;

import org.junit.Test;

/**
 * Typ-Spalte im Dialog "Tabelle bearbeiten": der Wert ist der getippte Text, ein getipptes Zeichen
 * wird zum passenden Datentyp ergänzt, ein ganzer Text bleibt wie er ist.
 */
public class ComboBoxCellEditorTest {

	@Test
	public void typedTextIsTheValue() throws Exception {
		ProgramConstants.initConstants();
		SwingUtilities.invokeAndWait(() -> {
			MyDataTypeComboBox combo = new MyDataTypeComboBox();
			new MyComboBoxDocument(combo);
			ComboBoxCellEditor editor = new ComboBoxCellEditor(combo);
			JTextComponent field = (JTextComponent) combo.getEditor().getEditorComponent();

			editor.getTableCellEditorComponent(new JTable(), "time", true, 0, 1);
			assertEquals("time", editor.getCellEditorValue());

			field.setText("");
			field.replaceSelection("v");
			assertEquals("varchar(n)", editor.getCellEditorValue());
			assertEquals("archar(n)", field.getSelectedText());
			field.setText("varchar(20)");
			editor.stopCellEditing();
			assertEquals("varchar(20)", editor.getCellEditorValue());
		});
	}
}
