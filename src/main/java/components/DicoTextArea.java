package components;

import javax.swing.JTextArea;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 *
 * Dies ist eine kleine Hilfsklasse, die TextArea-Objekte DicoTextAreas umwandelt.
 * DicoTextAreas erlauben für jede Instanz eine individuelle Anzahl von Columns.
 *
 */
public class DicoTextArea extends JTextArea {

	private static final long serialVersionUID = 8349280904020506798L;

	/**
	 * Konstruiert eine neue DicoTextArea
	 */
	public DicoTextArea(int columns) {
		super( new DicoTextFieldDocument(columns) );
	}


    /**
     * Caps the document's total length at columns characters.
     */
    private static class DicoTextFieldDocument extends PlainDocument{

		private static final long serialVersionUID = -2065330699635094437L;
		private final int columns;

		public DicoTextFieldDocument(int columns){
    		this.columns = columns;
    	}

    	@Override
		public void insertString (int offs, String str, AttributeSet a)
    		throws BadLocationException {

    		// An insertion that would exceed columns is dropped whole, not cut down: with columns
    		// 10 and length 8, pasting 3 characters inserts nothing.
    		if ((getLength() + str.length()) <= this.columns) {
    			super.insertString(offs, str, a);
    		}
    	}

    }

}
