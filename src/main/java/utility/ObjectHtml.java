/*
 * Supplies the HTML head blocks, with embedded CSS, for domain, table and class figures as fixed
 * strings.
 */
package utility;

public abstract class ObjectHtml {
	
	/**
	 * Each getter rebuilds its string and stores it here before returning it, so these fields only
	 * hold the last value handed out, and nothing else in this class reads them.
	 */
	private static String domainHTMLHeader;
	private static String tableHTMLHeader;
	private static String classHTMLHeader;
	
	
	public static String getDomainHTMLHeader(){
		domainHTMLHeader = "<head>"+
			   "<style type='text/css'>"+
		       "div {"+
		       "background-color: #000000; "+
		       "height: 19px; "+
		       "font-family: Arial; "+
		       "font-size: 14pt;"+
		       "}"+
		       "table { "+
		       "font-family: Arial; "+
		       "font-size: 12pt;"+
		       "}"+
		       "</style>"+
		       "</head>";
		return domainHTMLHeader;
	}
	
	public static String getTableHTMLHeader(){
		// Same rules as the domain header but without the Arial family, plus padding of 3px above
		// and 30px left and right; the class header below differs from this one only in
		// whitespace.
		tableHTMLHeader = "<head>"+
			   "<style type='text/css'>"+
		       "div { "+
		       "background-color: #000000; "+
		       "height: 19px; "+
		       "font-size: 14pt; "+
		       "padding-top: 3px; "+
		       "padding-left: 30px; "+
		       "padding-right: 30px;"+
		       "}"+
		       "table { "+
		       "font-size: 12pt; "+
		       "}"+
		       "</style>"+
		       "</head>";
		return tableHTMLHeader;
	}
	
    public static String getClassHTMLHeader(){
    	classHTMLHeader="<head>"+
    	 "<style type='text/css'>"+
    	 "div { "+
    	 "background-color: #000000; "+
    	 "height: 19px; "+
    	 "font-size: 14pt; "+
    	 "padding-top: 3px; "+
    	 "padding-left: 30px; "+
    	 "padding-right: 30px;"+
    	 "}"+
    	 "table { "+
    	 "font-size: 12pt;"+
		 "}"+
		 "</style>"+
		 "</head>";
    	return classHTMLHeader;
    }
}
