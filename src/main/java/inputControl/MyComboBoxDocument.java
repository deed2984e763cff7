package inputControl;

import javax.swing.JComboBox;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainDocument;

/**
 * Dokument des Eingabefelds einer editierbaren ComboBox: jeder Text ist erlaubt (z.B.
 * "varchar(20)" oder ein Domainname). Ein am Ende getipptes Zeichen wird zum ersten Eintrag
 * ergänzt, der mit dem Text beginnt; der ergänzte Teil bleibt markiert und wird vom nächsten
 * Zeichen überschrieben.
 *
 */
public class MyComboBoxDocument extends PlainDocument{

	/**
	 * Fixed serial version for this document.
	 */
	private static final long serialVersionUID = -6180467795622313208L;

	private final JComboBox<String> comboBox;
	private final JTextComponent editor;

	/**
	 * Setzt sich selbst als Dokument des Eingabefelds der ComboBox.
	 */
	public MyComboBoxDocument(JComboBox<String> comboBox){
		this.comboBox = comboBox;
		this.editor = (JTextComponent) comboBox.getEditor().getEditorComponent();
		editor.setDocument(this);
	}

	@Override
	public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
		super.insertString(offs, str, a);
		// Nur ein einzelnes, am Ende getipptes Zeichen wird ergänzt; ganze Texte (setText) bleiben wie sie sind.
		if(str == null || str.length() != 1 || offs != getLength() - 1){
			return;
		}
		String text = getText(0, getLength());
		String match = null;
		for(int i = 0; i < comboBox.getItemCount(); i++){
			String item = comboBox.getItemAt(i);
			if(item.equals(text)){
				return;
			}
			if(match == null && item.startsWith(text)){
				match = item;
			}
		}
		if(match != null){
			super.insertString(getLength(), match.substring(text.length()), a);
			editor.setCaretPosition(getLength());
			editor.moveCaretPosition(text.length());
		}
	}
}
