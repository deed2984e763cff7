/*
 * Keeps the current fill and header colors for class, table, domain and note figures as static
 * state shared by all callers, starting from a fixed light and dark blue. Single setters change
 * one value, the setAll methods change a group, and setAllToDefault restores the starting state.
 * getColorHTMLCode turns a color into a hex string for markup.
 */
package utility;

import java.awt.Color;

public abstract class ObjectColors {

	// set colors
	final static Color lightblue = new Color(225, 235, 255);
	final static Color darkblue = new Color(147, 169, 221);
	
	// default colors
	private final static Color defaultClassBackground = lightblue;
	private final static Color defaultClassHeaderColor = darkblue;
	
	private final static Color defaultTableBackground = lightblue;
	private final static Color defaultTableHeaderColor = darkblue;
	
	private final static Color defaultDomainBackground = lightblue;
	private final static Color defaultDomainHeaderColor = darkblue;
	
	private final static Color defaultNoteBackground = lightblue;
	
	/**
	 * Mutable current values, set from the defaults when the class loads; setters store any
	 * argument as it is, including null, which the getters then return.
	 */
	private static Color classBackground = defaultClassBackground; 
	private static Color classHeaderColor = defaultClassHeaderColor;
	
	private static Color tableBackground = defaultTableBackground;
	private static Color tableHeaderColor = defaultTableHeaderColor;
	
	private static Color domainBackground = defaultDomainBackground;
	private static Color domainHeaderColor = defaultDomainHeaderColor;
	
	private static Color noteBackground = defaultNoteBackground;

	
	public static Color getClassBackgroundColor(){
		return classBackground;
	}
	
	public static Color getClassHeaderColor(){
		return classHeaderColor;
	}
		
	public static Color getTableBackgroundColor(){
		return tableBackground;
	}
	
	public static Color getTableHeaderColor(){
		return tableHeaderColor;
	}
	
	public static Color getDomainBackgroundColor(){
		return domainBackground;
	}
	
	public static Color getDomainHeaderColor(){
		return domainHeaderColor;
	}
	
	public static Color getNoteBackgroundColor(){
		return noteBackground;
	}
	
	public static void setClassBackgroundColor(Color c){
		classBackground = c;
	}

	public static void setClassHeaderColor(Color c){
		classHeaderColor = c;
	}
	
	public static void setTableBackgroundColor(Color c){
		tableBackground = c;
	}
	
	public static void setTableHeaderColor(Color c){
		tableHeaderColor = c;
	}
	
	public static void setDomainBackgroundColor(Color c){
		domainBackground = c;
	}
	
	public static void setDomainHeaderColor(Color c){
		domainHeaderColor = c;
	}
	
	public static void setNoteBackgroundColor(Color c){
		noteBackground = c;
	}
	
	public static String getColorHTMLCode(Color c){
		// getRGB packs alpha into the top byte, and the mask keeps only red, green and blue. For
		// lightblue (225, 235, 255) the result is e1ebff. toHexString adds no leading zeros and no
		// '#', so Color(0, 0, 255) gives ff rather than 0000ff.
		return Integer.toHexString(c.getRGB() & 0xFFFFFF);
	}
	
	public static void setAllBackgroundColor(Color c) {
		setClassBackgroundColor(c);
		setTableBackgroundColor(c);
		setDomainBackgroundColor(c);
		setNoteBackgroundColor(c);
	}
	
	/**
	 * Notes have no header color, so only three values change here.
	 */
	public static void setAllHeaderColor(Color c) {
	          setClassHeaderColor(c);
	          setTableHeaderColor(c);
	          setDomainHeaderColor(c);
	}
	
	public static void setAllToDefault() {
		setClassBackgroundColor(defaultClassBackground);
		setTableBackgroundColor(defaultTableBackground);	
		setDomainBackgroundColor(defaultDomainBackground);
		setNoteBackgroundColor(defaultNoteBackground);
		setClassHeaderColor(defaultClassHeaderColor);
		setTableHeaderColor(defaultTableHeaderColor);
		setDomainHeaderColor(defaultDomainHeaderColor);
	}
}
