/*
 * Feeds strings through a text field backed by MyMultiplicityDocument and checks which are kept
 * whole and which leave the field empty.
 */
package inputControl;

import static org.junit.Assert.assertEquals;

import javax.swing.JTextField;

import org.junit.Test;

/**
 * Welche Texte das Dokument der Multiplizitätsfelder hineinlässt.
 */
public class MyMultiplicityDocumentTest {

	/**
	 * Each call builds a fresh field, so no case sees text left by an earlier one;
	 * replaceSelection inserts the whole string at once.
	 */
	private static String typed(String text) {
		JTextField field = new JTextField();
		field.setDocument(new MyMultiplicityDocument());
		field.replaceSelection(text);
		return field.getText();
	}

	@Test
	public void letsOnlyDigitsDotsAndStarThrough() {
		assertEquals("1", typed("1"));
		assertEquals("*", typed("*"));
		assertEquals("0..1", typed("0..1"));
		assertEquals("12..*", typed("12..*"));
		assertEquals("", typed(""));
		assertEquals("", typed("n"));
		assertEquals("", typed("1,2"));
		assertEquals("", typed("-1"));
	}
}
