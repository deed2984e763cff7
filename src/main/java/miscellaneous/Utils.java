/*
 * Static helpers used across the UI: a factory for a listener that hides a dialog, a lookup that
 * maps a pair of multiplicity strings to a short code, HTML entity escaping and unescaping for a
 * fixed set of characters including German umlauts and ß, and null-tolerant string checks. The
 * class cannot be instantiated, and its static methods share no state.
 */
package miscellaneous;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

/**
 * Hilfsklasse mit statischen
 * Funktionen
 */
public final class Utils {
	
	private Utils() {}
	
	/**
	 * Die Methode liefert einen ActionListener, der das
	 * übergebene Fenster ausblendet
	 */
	public static ActionListener addEscapeListener(JDialog dialog) {
	    // The listener captures the dialog and only hides it with setVisible(false), so the dialog
	    // keeps its state and can be shown again. Nothing happens until the caller registers the
	    // listener somewhere.
	    return new ActionListener() {

	        @Override
	        public void actionPerformed(ActionEvent e) {
	            dialog.setVisible(false);
	        }
	    };
	}
	
	/**
	 * Branches are tested top to bottom and the first match wins, so their order settles
	 * overlapping inputs. For m1 = "1..*" and m2 = "0..1", the "..*" test returns "b" before the
	 * broader ".." test, which would return "a". matches("[0-9]+") needs the whole string to be
	 * digits, and "1" qualifies, but the exact "1" branches come first: "1"/"1" gives "" and
	 * "1"/"5" gives "b". Input that matches no branch, such as "x", falls through to "n". Both
	 * arguments must be non-null, because equals and contains are called on them.
	 */
	public static String checkMultiplicitiesForPrimaryKey(String m1, String m2) {
		if (m1.equals("1") && m2.equals("*"))
			return "a";
		else if (m1.equals("*") && m2.equals("1"))
			return "b";
		else if (m1.equals("1") && m2.equals("1"))
			return "";
		else if (m1.equals("*") && m2.equals("*"))
			return "aa";
		else if (m1.contains("..*") && m2.equals("0..1"))
			return "b";
		else if (m1.equals("0..1") && m2.contains("..*"))
			return "a";
		else if (m1.contains("..") && m2.equals("0..1"))
			return "a";
		else if (m1.equals("0..1") && m2.contains(".."))
			return "b";
		else if (m1.equals("1") && m2.matches("[0-9]+"))
			return "b";
		else if (m1.matches("[0-9]+") && m2.equals("1"))
			return "a";
		else if (m1.matches("[0-9]+") && m2.matches("[0-9]+"))
			return "aa";
		else if (m1.matches("[0-9]+") && m2.equals("*"))
			return "a";
		else if (m1.equals("*") && m2.matches("[0-9]+"))
			return "b";
		else if (m1.matches("[0-9]+") && m2.contains("..*"))
			return "a";
		else if (m1.contains("..*") && m2.matches("[0-9]+"))
			return "b";
		else if (m1.contains("..*") && m2.contains("..*"))
			return "aa";
		else if (m1.contains("..*") && m2.contains(".."))
			return "b";
		else if (m1.contains("..") && m2.contains("..*"))
			return "a";
		else if (m1.equals("1") && m2.equals("0..1"))
			return "b";
		else if (m1.equals("0..1") && m2.equals("1"))
			return "a";
		else if (m1.equals("1") && m2.contains(".."))
			return "b";
		else if (m1.contains("..") && m2.equals("1"))
			return "a";
		else if (m1.matches("[0-9]+") && m2.contains(".."))
			return "aa";
		else if (m1.contains("..") && m2.matches("[0-9]+"))
			return "aa";
		else if (m1.contains("..") && m2.equals("*"))
			return "a";
		else if (m1.equals("*") && m2.contains(".."))
			return "b";
		else if (m1.contains("..") && m2.contains(".."))
			return "aa";
		
		return "n";
	}
	
	/**
	 * Reverses escapeHtml one entity at a time. Only the entities listed here are recognised; any
	 * other entity passes through unchanged.
	 */
	public static String unescapeHtml(String string) {
		string = string.replace("&lt;", "<");
		string = string.replace("&gt;", ">");
		string = string.replace("&#034;", "\"");
		string = string.replace("&#039;", "'");
		string = string.replace("&Auml;", "Ä");
		string = string.replace("&Ouml;", "Ö");
		string = string.replace("&Uuml;", "Ü");
		string = string.replace("&auml;", "ä");
		string = string.replace("&ouml;", "ö");
		string = string.replace("&uuml;", "ü");
		string = string.replace("&szlig;", "ß");
		// &amp; zuletzt, damit maskierte Entitäten nicht doppelt ersetzt werden
		string = string.replace("&amp;", "&");
		return string;
	}
	
	/**
	 * Only the listed characters are escaped. Quotes become numeric entities and umlauts and ß
	 * become named ones, which is the same set that unescapeHtml recognises.
	 */
	public static String escapeHtml(String string) {
		// "&" must be replaced first. Otherwise the "&" of entities inserted later would be
		// escaped again, and "<" would end up as "&amp;lt;".
		string = string.replace("&", "&amp;");
		string = string.replace("<", "&lt;");
		string = string.replace(">", "&gt;");
		string = string.replace("\"", "&#034;");
		string = string.replace("'", "&#039;");
		string = string.replace("Ä", "&Auml;");
		string = string.replace("Ö", "&Ouml;");
		string = string.replace("Ü", "&Uuml;");
		string = string.replace("ä", "&auml;");
		string = string.replace("ö", "&ouml;");
		string = string.replace("ü", "&uuml;");
		string = string.replace("ß", "&szlig;");
		return string;
	}

	/**
	 * Gibt true zurück, wenn currentValue != newValue
	 */
	public static boolean isDifferent(String currentValue, String newValue) {
		// Two nulls count as equal, and exactly one null counts as different; otherwise
		// String.equals decides. For example, "a" vs "a" gives false, and null vs "" gives true.
		if (currentValue == null && newValue == null)
			return false;
		else if (currentValue == null && newValue != null 
				|| currentValue != null && newValue == null) 
			return true;
		else
			return !currentValue.equals(newValue);
	}
	
	/**
	 * Gibt true zurück, wenn der String null oder leer ist,
	 * ansonsten false.
	 */
	public static boolean isStringEmpty(String s) {
		return s == null || s.isEmpty();
	}

}
