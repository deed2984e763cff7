/*
 * Holds the classpath locations of the image files used for icons, logos and the welcome screen as
 * one flat set of string constants that other code reads directly. Every path starts with /img/,
 * so a lookup through Class.getResource resolves it from the root of the classpath rather than
 * from the package of the calling class.
 */
package utility;

/**
 * Abstract and made only of static constants, so the values are reached through the class name and
 * no instance is needed.
 */
public abstract class ImagePaths {

	//Grafikpfade Icons
	public static final String TABLEICON = "/img/table.png";
	public static final String TABLEHEADERICON = "/img/tableHeader.png";
	public static final String CLASSICON = "/img/class.png";
	public static final String DOMAINICON = "/img/domain.png";
	public static final String DOMAINHEADERICON = "/img/domainHeader.png";
	public static final String GLOBEICON = "/img/domainGlobe.png";
	public static final String NOTEICON = "/img/note.png";
	public static final String AGGRICON = "/img/aggr.png";
	public static final String GENICON = "/img/gen.png";
	public static final String KOMPICON = "/img/komp.png";
	public static final String EDGEICON = "/img/line.png";
	public static final String DASHEDEDGEICON = "/img/noteEdge.png";
	public static final String COPYICON = "/img/copy.png";
	public static final String PASTEICON = "/img/paste.png";
	public static final String CUTICON = "/img/cut.png";
	public static final String DELETEICON = "/img/delete.png";
	/**
	 * Some file names carry a size suffix or a spelling that differs from the constant name, so
	 * each string must match the resource name exactly, including case.
	 */
	public static final String EDITICON = "/img/edit_16_16.png";
	public static final String REFLEXIVE = "/img/add_reflexive.png";
	public static final String NEWICON = "/img/new.png";
	public static final String OPENICON = "/img/open.png";
	public static final String SAVEICON = "/img/save.png";
	public static final String SQLICON = "/img/sql.png";
	public static final String PRINTICON = "/img/print.png";
	public static final String EXITICON = "/img/exit.png";
	public static final String REDOICON = "/img/redo.png";
	public static final String UNDOICON = "/img/undo.png";
	public static final String CONVERTICON = "/img/convert_Border_16x13.png";

	/**
	 * Each constant is a public static final String, so its value is compiled into every class
	 * that uses it, and changing a path means recompiling those classes.
	 */
	public static final String ZOOMINICON = "/img/zoomIn.png";
	public static final String ZOOMNORMICON = "/img/zoomNorm.png";
	public static final String ZOOMOUTICON = "/img/zoomOut.png";

	public static final String ROWADDICON = "/img/add_16x16.png";
	public static final String ROWREMICON = "/img/remove_16x16.png";
	public static final String UPICON = "/img/up.png";
	public static final String DOWNICON = "/img/down.png";
	public static final String KEYICON = "/img/key.png";
	
	public static final String ALIGNLEFT = "/img/alignment_left.png";
	public static final String ALIGNCENTER = "/img/alignment_center.png";
	public static final String ALIGNRIGTH = "/img/alignment_right.png";
	public static final String ALIGNTOP = "/img/alignment_top.png";
	public static final String ALIGNMIDDLE = "/img/alignment_middle.png";
	public static final String ALIGNBOTTOM = "/img/alignment_bottom.png";
	
	public static final String TOFRONT = "/img/toFront.png";
	public static final String TOBACK = "/img/toBack.png";
	
	public static final String LOGO = "/img/logo.png";
	public static final String INFOLOGO = "/img/infologo.png";
	public static final String WELCOME = "/img/welcome-screen.png";

}
