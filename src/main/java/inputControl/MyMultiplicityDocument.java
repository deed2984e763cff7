package inputControl;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Dokument der Multiplizitäts-Textfelder: lässt nur Ziffern, '.' und '*' hinein.
 * Die Form (z.B. "1", "*", "0..1") prüft {@link MyMultiplicityInputVerifier}.
 *
 */
public class MyMultiplicityDocument extends PlainDocument{

	/**
	 * Fixed serial version for this document.
	 */
	private static final long serialVersionUID = 4419506382764211087L;

	/**
	 * Fügt den Text nur ein, wenn er ausschließlich aus erlaubten Zeichen besteht.
	 */
	@Override
	public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
		if(str != null && str.matches("[0-9.*]*")){
			super.insertString(offs, str, a);
		}
	}
}
