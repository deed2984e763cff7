/*
 * Holds program-wide editor state as static fields: manager handles, the current file, settings
 * flags, counters for default names, the next placement points for new shapes, a type conversion
 * map and a class-to-table map. initConstants has to run before most members are used, because it
 * resets positions and counters, starts a new project through the ProjectManagerInstance
 * singleton, caches that project's managers and builds both maps. The position getters and the
 * convert checks read the graph from MainFrame, so the main frame must already exist when they are
 * called. The static block fixes the temp path once, when the class loads.
 */
package miscellaneous;

import api.dbo.Classs;
import api.dbo.LoadException;
import api.dbo.Table;
import api.impl.ProjectManagerInstance;
import api.manager.ObjectManager;
import api.manager.ProjectManager;

import com.mxgraph.model.mxCell;

import gui.MainFrame;

import java.awt.Color;
import java.io.File;
import java.util.HashMap;

import logic.MyPoint;

public final class ProgramConstants {

	/**
	 * Der Name der Programms.
	 */
	public static final String PROGRAMMNAME = "FingoDB";
	/**
	 * Ausgabe Dateiendung.
	 */
	public static final String FILE_ENDING = ".fgo";
	/**
	 * Alte Dateiendung für älter Dateiformate.
	 */
	public static final String OLD_FILE_ENDING = ".dco";
	
	public static final String LOGFILE = "conversion.log";
	/**
	 * Version des Programms.
	 */
	public static final String VERSION = "4.1.0";
	/*
	 * public pointer to the FingoDB temp directory
	 */
	public static String FINGO_TEMP_PATH;

	/*
	 * choose the temp directory based on operating system
	 */
	static {

		// The path always ends with a separator, so callers can append file names directly; the
		// block only builds the string and creates no directory. Example: on Windows it gives
		// <home>\AppData\Roaming\FingoDB\, elsewhere <home>/.FingoDB/.
		String homeDir = System.getProperty("user.home") + File.separator;

		if (System.getProperty("os.name").toLowerCase().contains("win")) {
			FINGO_TEMP_PATH = homeDir + "AppData" + File.separator + "Roaming" + File.separator
					+ PROGRAMMNAME + File.separator;
		} else {
			FINGO_TEMP_PATH = homeDir + "." + PROGRAMMNAME + File.separator;
		}

		System.out.println("Using temp path: " + FINGO_TEMP_PATH);
	}

    public static final String PATH_TO_LOGFILE = "log\\";
    public static final String STANDARDNAME = "Dokument";
	public static String DOCUMENTNAME;
	public static ObjectManager OBJECTMANAGER;
	public static String PATH;
	public static int MAXFK = 5;
	public static boolean USEPFK = true;
	public static boolean SHOW_OPTIONPANE_AUTOMATIC_CREATE_PK = false;
	public static boolean SHOW_OPTIONPANE_AUTOMATIC_CREATE_FK = false;
	public static boolean SHOW_OPTIONPANE_AUTOMATIC_CREATE_ASSOTABLE = false;
	public static boolean EDGE_ROUTING_ANGLED = false;
	/**
	 * Stays null until initConstants; keys are upper-case type names and values are SQL column
	 * types.
	 */
	public static HashMap<String,String> conversionTypes;
	private static String defaultTableName = "Tabelle";
	private static String defaultClassName = "Klasse";
	private static String defaultDomainName = "Domain";
	/**
	 * Suffixes appended to the default names; resetCounters sets all three back to 0.
	 */
	public static int tableNumber;
	public static int classNumber;
	public static int domainNumber;
	public static boolean gridEnabled = true;
	public static boolean editOccuredSinceSave = false;
	public static int counter;
	/**
	 * Stays null until initConstants, which replaces it with an empty map on each call.
	 */
	public static HashMap<Classs,Table> classTableMap;
	public static ProjectManager PROJECTMANAGER;
	public static File CURRENT_FILE;
	
	/**
	 * Mutable points that the position getters change in place; resetPositions replaces them with
	 * new objects.
	 */
	public static MyPoint nextTablePosition;
	public static MyPoint nextClassPosition;
	public static MyPoint nextDomainPosition;
	public static MyPoint nextNotePosition;
	
	private ProgramConstants(){}
	
	/**
	 * newProject must run before getObjectManager, so the cached manager belongs to the fresh
	 * project. Each call discards earlier map entries and clears CURRENT_FILE.
	 */
	public static void initConstants(){
		resetPositions();
		resetCounters();
		CURRENT_FILE = null;
		ProjectManagerInstance.getInstance().newProject();
		OBJECTMANAGER = ProjectManagerInstance.getInstance().getObjectManager();
		PROJECTMANAGER = ProjectManagerInstance.getInstance();
		conversionTypes = new HashMap<String, String>();
		fillTypes();
		classTableMap = new HashMap<Classs, Table>();
	}
	
	public static void resetCounters() {
		counter = 0;
		tableNumber = 0;
		classNumber = 0;
		domainNumber = 0;
	}
	
	/**
	 * Four starting columns at x 10, 160, 320 and 480, all at y 10. Points handed out earlier are
	 * no longer moved afterwards, because fresh objects replace them.
	 */
	public static void resetPositions() {
		nextTablePosition = new MyPoint(160, 10);
		nextClassPosition = new MyPoint(10, 10);
		nextDomainPosition = new MyPoint(320, 10);
		nextNotePosition = new MyPoint(480, 10);
	}
	
	/**
	 * HashMap lookups are case sensitive, so callers must pass upper-case names. Several inputs
	 * share an output: INT, INTEGER and LONG all give INTEGER, and BOOLEAN and CHAR both give
	 * CHAR(1).
	 */
	private static void fillTypes(){
		
		// alle möglichen Typen und deren Entsprechungen
		conversionTypes.put("STRING","VARCHAR(255)");
		conversionTypes.put("INT","INTEGER");
		conversionTypes.put("INTEGER","INTEGER");
		conversionTypes.put("BOOLEAN", "CHAR(1)");
		conversionTypes.put("CHAR","CHAR(1)");
		conversionTypes.put("DOUBLE","double precision");
		conversionTypes.put("FLOAT","FLOAT");
		conversionTypes.put("LONG","INTEGER");
		conversionTypes.put("DATE","DATE");
	}

	/**
	 * Each call moves the point 10 right and 30 down before returning it. Starting from (10,10),
	 * the first call gives (20,40) and the second (30,70). Once y+50 reaches the graph component's
	 * height, y drops back to 10 before the step, so that call gives y 40; x never wraps. The
	 * shared point itself is returned, so a caller that keeps it sees later moves.
	 */
	public static MyPoint getNextClassPosition(){
		if (nextClassPosition.getY() + 50 >= MainFrame.getMainFrame().getGraphComponent().getHeight()) {
			nextClassPosition.setY(10);
		}
		nextClassPosition.setX(nextClassPosition.getX() + 10);
		nextClassPosition.setY(nextClassPosition.getY() + 30);
		
		return nextClassPosition;
	}
	
	/**
	 * Same stepping as for classes, from the table column: the first call after a reset gives
	 * (170,40).
	 */
	public static MyPoint getNextTablePosition(){
		if (nextTablePosition.getY() + 50 >= MainFrame.getMainFrame().getGraphComponent().getHeight()) {
			nextTablePosition.setY(10);
		}
		nextTablePosition.setX(nextTablePosition.getX() + 10);
		nextTablePosition.setY(nextTablePosition.getY() + 30);
				
		return nextTablePosition;
	}
	
	/**
	 * Same stepping, from the domain column: the first call gives (330,40).
	 */
	public static MyPoint getNextDomainPosition(){
		if (nextDomainPosition.getY() + 50 >= MainFrame.getMainFrame().getGraphComponent().getHeight()) {
			nextDomainPosition.setY(10);
		}
		nextDomainPosition.setX(nextDomainPosition.getX() + 10);
		nextDomainPosition.setY(nextDomainPosition.getY() + 30);
				
		return nextDomainPosition;
	}
	
	/**
	 * Same stepping, from the note column: the first call gives (490,40).
	 */
	public static MyPoint getNextNotePosition(){
		if (nextNotePosition.getY() + 50 >= MainFrame.getMainFrame().getGraphComponent().getHeight()) {
			nextNotePosition.setY(10);
		}
		nextNotePosition.setX(nextNotePosition.getX() + 10);
		nextNotePosition.setY(nextNotePosition.getY() + 30);
				
		return nextNotePosition;
	}
	
	public static int getNextCounter() {
		// Post-increment: returns 0 on the first call after resetCounters, then 1, 2 and so on.
		return counter++;
	}
	
	public static boolean isSingleConvertPossible(){
		// if exact one is selected
		boolean possible = false;
		// Conversion needs exactly one selected cell whose id contains "ClassCell"; the cast
		// assumes the selection is an mxCell.
		if (MainFrame.getMainFrame().getGraph().getSelectionCount() == 1) {
			// take the selected object (only one can be) and find out if it's a class
			mxCell object = (mxCell) MainFrame.getMainFrame().getGraph().getSelectionCell();
			if (object.getId().contains("ClassCell")) {
				possible = true;
			}				
		}
		return possible;
	}
	
	public static boolean isMultipleConvertPossible(){
		boolean possible = false;
		try {
			// True with two or more classes; a LoadException is printed and the result stays
			// false.
			possible = (ProgramConstants.getOBJECTMANAGER().getClasses().size() >= 2);
		} catch (LoadException e) {
			e.printStackTrace();
		}
		return possible;
	}
	
	// converts a string hex value to a Color value
	public static Color toColor(String hex){
		// With or without the leading '#', "FF0000" and "#FF0000" both decode to red. An empty
		// string throws at charAt(0).
		if(hex.charAt(0) != '#') hex = '#' + hex;
		return Color.decode(hex);
	}
	
	public static String toHex(Color color){
		// Two upper-case hex digits per channel, no '#', alpha dropped: red gives "FF0000", which
		// toColor reads back.
		return String.format("%02X%02X%02X", color.getRed(), color.getGreen(), color.getBlue());
	}
	
	public static String getNextTableName() {
		// The first call after a reset gives "Tabelle0", the next "Tabelle1".
		String tableName = (defaultTableName + tableNumber); 
		tableNumber++;
		return tableName;
	}
	
	public static String getNextClassName() {
		String className = (defaultClassName + classNumber); 
		classNumber++;
		return className;		
	}
	
	public static String getNextDomainName() {
		String domainName = (defaultDomainName + domainNumber); 
		domainNumber++;
		return domainName;		
	}

	public static ObjectManager getOBJECTMANAGER() {
		return OBJECTMANAGER;
	}
}
