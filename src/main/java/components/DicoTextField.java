/*
 * Provides a single-line text field whose document refuses any insertion that would push its total
 * length past a per-instance limit, and which reports empty content as null.
 */
package components;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 *
 * Dies ist eine kleine Hilfsklasse, die TextField-Objekte DicoTextFields umwandelt.
 * DicoTextFields erlauben für jede Instanz eine individuelle Anzahl von Columns.
 *
 */
public class DicoTextField extends JTextField {

	private static final long serialVersionUID = -1520172205639592313L;

	/**
	 * Konstruiert ein neues DicoTextField
	 */
	public DicoTextField(int columns) {
		// The limit is kept only in the document; the column count passed to the field itself is
		// 0, so its width comes from the layout.
		super(new DicoTextFieldDocument(columns), "", 0);
	}

	@Override
    public String getText() {
    	// Callers get null, never an empty string, when nothing is entered, so they must check the
    	// result for null.
    	if(super.getText() == null || "".equals(super.getText())) {
    		return null;
    	}
    	else {
    		return super.getText();
    	}
    }

    private static class DicoTextFieldDocument extends PlainDocument{

		private static final long serialVersionUID = -2065330699635094437L;
		private final int columns;

		public DicoTextFieldDocument(int columns){
    		this.columns = columns;
    	}

    	@Override
		public void insertString (int offs, String str, AttributeSet a)
    		throws BadLocationException {

    		// The check uses the total length, not the offset: with 4 of 5 characters present, a
    		// 2-character paste is dropped entirely rather than cut to fit.
    		if ((getLength() + str.length()) <= this.columns) {
    			super.insertString(offs, str, a);
    		}
    	}

    }

}
