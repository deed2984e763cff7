/*
 * Rebuilds a saved diagram from a SAX stream of bean-style XML, where object elements carry a
 * class or an idref and void elements name a property or method for the values nested in them.
 * Tables, columns, domains, classes and notes are created through the ObjectManager as elements
 * arrive, with text gathered into a buffer and applied when the enclosing string, boolean, double
 * or int element closes. Nested tables, columns and edges are handled by parking the outer one
 * under the current depth and restoring it when that depth closes. Table user objects and edge
 * ports are only collected while parsing; endDocument resolves them through DcoTableHandler and
 * DcoPortHandler using maps keyed by graph cell id. Errors are gathered in a list rather than
 * thrown and are printed to standard error at the end.
 */
package conversion;

import api.dbo.Classs;
import api.dbo.Column;
import api.dbo.Domain;
import api.dbo.LoadException;
import api.dbo.Note;
import api.dbo.Table;
import api.dbo.ViewProperties;
import api.exceptions.AlreadyDefinedException;
import api.exceptions.DefinitionException;
import api.exceptions.NotAForeignKeyException;
import api.exceptions.PersistenceException;
import api.manager.ObjectManager;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import miscellaneous.ProgramConstants;
import miscellaneous.Utils;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import utility.ObjectColors;

public final class DcoHandler extends DefaultHandler {

    /**
     * Text of the element being read; reset at every start tag and extended by characters, so it
     * holds a leaf element's full text when that element ends.
     */
    private String currentValue;
    /**
     * Last property name from a void element; it is not cleared when the element closes, so it
     * still applies to later values until another void property replaces it.
     */
    private String currentProperty;
    /**
     * Last method name from a void element; createPort only attaches untyped ports while this is
     * "add".
     */
    private String currentMethod;

    /**
     * Class attribute of the most recent object element that had one; it stays set through later
     * idref objects.
     */
    private String currentClass;

    /**
     * Table and column that name, type and constraint values are applied to.
     */
    private Table currentTable;
    private Column currentColumn;

    private final Map<String, Table> tableMap = new HashMap<>();
    /**
     * Outer table, column or edge saved under the depth of the nested object element that replaced
     * it, so restoreDepthElements can bring it back when that element closes.
     */
    private final Map<Integer, Table> tableDepthMap = new HashMap<>();
    private final Map<Integer, Column> columnDepthMap = new HashMap<>();
    /**
     * Nesting level of the open element: raised at each start tag and lowered only after
     * restoreDepthElements has run for the closing element.
     */
    private int depth = 0;

    /**
     * Kind of graph cell ("class", "note", "domain" or "table") waiting for its userObject string,
     * together with that cell's id.
     */
    private String nextUserObject;
    private String currentGraphId;

    /**
     * Position read from the most recent x and y double values, applied to a cell's view
     * properties when a "cell" idref follows.
     */
    private int currentX;
    private int currentY;
    /**
     * Names x, y, height or width read as string values, each popped by the double value that
     * follows it.
     */
    private Deque<String> geometryElements = new ArrayDeque<>();
    private static final Pattern geometryPattern = Pattern.compile("^(x|y|height|width)$");

    /**
     * Collects table user objects during parsing and builds from them in endDocument.
     */
    private final DcoTableHandler tableHandler;

    private final ObjectManager manager;

    /**
     * Every failure from creation calls or the helper handlers ends up here instead of aborting
     * the parse.
     */
    private final List<Exception> errorList = new ArrayList<>();

    /**
     * Graph cell id to the view properties of the object created for it, used to apply positions
     * from later "cell" references.
     */
    private Map<String, ViewProperties> viewPropertyMap = new HashMap<>();

    /**
     * Collects edges and their ports; the edge being filled is currentEdge.
     */
    private DcoPortHandler portHandler = new DcoPortHandler();
    private DcoPortHandler.Edge currentEdge;
    private Map<Integer, DcoPortHandler.Edge> edgeDepthMap = new HashMap<>();
    /**
     * Multiplicity strings still expected for the current edge; set from the length of a
     * java.lang.String array and counted down from 2.
     */
    private int multItemsLeft = 0;

    /**
     * Graph cell id to created class or table, passed to the port handler in endDocument to
     * resolve edge ends.
     */
    private Map<String, Classs> classGraphMap = new HashMap<>();
    private Map<String, Table> tableGraphMap = new HashMap<>();

    /** Set when the last string value was "lineEnd"; the following int holds the line end style. */
    private boolean nextLineEnd = false;

    /**
     * A null manager fails here at construction rather than on the first created object.
     */
    public DcoHandler(final ObjectManager manager) {
        this.manager = Objects.requireNonNull(manager);
        this.tableHandler = new DcoTableHandler(manager);
    }

    @Override
    public void startDocument() {

    }

    /**
     * Table user objects are parsed before edges are resolved, and errors from both helpers are
     * only added after they have run.
     */
    @Override
    public void endDocument() {
        this.tableHandler.parse();
        this.portHandler.parseClasses(classGraphMap);
        this.portHandler.parseTables(this.tableGraphMap);
        this.errorList.addAll(this.portHandler.getErrors());
        this.errorList.addAll(this.tableHandler.getErrors());
        for (final Exception err : this.errorList) {
            System.err.println(err.getLocalizedMessage());
        }
    }

    @Override
    public void startElement(final String namespaceURI, final String localName, final String qName,
            final Attributes atts) {

        // Clearing the buffer here means only the text of the latest element survives into
        // endElement.
        this.currentValue = "";
        this.depth++;

        // Object and void elements without attributes are ignored entirely.
        if ("object".equals(qName) && atts.getLength() > 0) {

            if (atts.getValue("class") != null) {

                this.currentClass = atts.getValue("class");

                try {
                    this.handleClassObject(atts);
                } catch (PersistenceException | AlreadyDefinedException | DefinitionException
                        | NotAForeignKeyException ex) {

                    this.errorList.add(ex);
                }
            } else {
                // An object without a class is a reference to an earlier object by its id; a
                // missing idref is ignored in handleIdRef.
                final String idRef = atts.getValue("idref");
                try {
                    this.handleIdRef(idRef);
                } catch (PersistenceException | DefinitionException ex) {
                    this.errorList.add(ex);
                }
            }

        } else if ("void".equals(qName) && atts.getLength() > 0) {

            if (atts.getValue("property") != null) {
                this.currentProperty = atts.getValue("property");
            } else if (atts.getValue("method") != null) {
                this.currentMethod = atts.getValue("method");
            }

        } else if ("array".equals(qName)) {
            // Only string arrays start a multiplicity count; the length attribute is read as an
            // integer, so 2 yields source then target multiplicity.
            if ("java.lang.String".equals(atts.getValue("class"))) {
                this.multItemsLeft = Integer.valueOf(atts.getValue("length"));
            }
        }

    }

    private void handleClassObject(final Attributes atts) throws PersistenceException, AlreadyDefinedException,
            DefinitionException, NotAForeignKeyException {

        // Classes not listed are skipped, so their nested values only affect the properties and
        // buffers already set.
        switch (this.currentClass) {
            case "datenhaltung.Table":
                this.createTable(atts);
                break;
            case "datenhaltung.Column":
                this.createColumn();
                break;
            case "logic.MyClassGraphCell":
                this.setNextUserObject("class", atts);
                break;
            case "logic.MyNoteGraphCell":
                this.setNextUserObject("note", atts);
                break;
            case "logic.MyDomainGraphCell":
                this.setNextUserObject("domain", atts);
                break;
            case "logic.MyTableGraphCell":
                this.setNextUserObject("table", atts);
                break;
            // Ports and edges without usable ids are still passed on; createPort drops empty port
            // ids itself.
            case "org.jgraph.graph.DefaultPort": {
                final String id = atts.getValue("id");
                this.createPort(id);
                break;
            }
            case "org.jgraph.graph.DefaultEdge":
            case "logic.MyDefaultEdge": {
                final String edgeId = atts.getValue("id");
                this.createEdge(edgeId);
                break;
            }
            default:
                break;
        }

    }

    /**
     * The previous edge, possibly null, is saved under this depth so it returns when this edge
     * element closes.
     */
    private void createEdge(final String edgeId) {
        this.edgeDepthMap.put(this.depth, this.currentEdge);
        this.currentEdge = this.portHandler.newEdge(edgeId, this.currentGraphId);

    }

    /**
     * Adds an unnamed column to the table currently open; its name, type and constraints arrive
     * later as property values.
     */
    private void createColumn() {
        // An outer column is parked only when one exists, so the first column of a table keeps
        // nothing to restore.
        if (this.currentColumn != null) {
            this.columnDepthMap.put(this.depth, this.currentColumn);
        }
        try {
            this.currentColumn = this.currentTable.createColumn();
        } catch (PersistenceException ex) {
            this.errorList.add(ex);
        }
    }

    /**
     * Creates a table with the configured header and background colours; its name comes later from
     * the "tableName" property.
     */
    private void createTable(final Attributes atts) {

        if (this.currentTable != null) {
            this.tableDepthMap.put(this.depth, this.currentTable);
        }

        try {
            this.currentTable = this.manager.createTable(ProgramConstants.toHex(ObjectColors.getTableHeaderColor()), ProgramConstants.toHex(ObjectColors.getTableBackgroundColor()));
        } catch (PersistenceException ex) {
            this.errorList.add(ex);
        }

        // The XML id of the table is recorded so the table can be found by that id.
        final String tableId = atts.getValue("id");
        if (tableId != null) {
            this.tableMap.put(tableId, this.currentTable);
        }

    }

    /**
     * Routes a port id by the property being read: "source" and "target" set the ends of the
     * current edge, "visibleSet" is skipped, and other ports count only inside an "add" method.
     */
    private void createPort(final String id) {

        if (id == null || id.trim().isEmpty()) {
            return;
        }

        // A null property is replaced with "" so the switch below cannot throw; this also changes
        // the shared state seen by endElement.
        if (this.currentProperty == null) {
            this.currentProperty = "";
        }

        switch (this.currentProperty) {
            case "source": {
                this.portHandler.newSourcePort(this.currentEdge, id, this.currentGraphId);
                break;
            }
            case "target": {
                this.portHandler.newTargetPort(this.currentEdge, id, this.currentGraphId);
                break;
            }
            case "visibleSet":
                break;
            default:
                // Ports added while an edge is open belong to that edge; otherwise they become
                // free ports with no edge unless the last class seen was a CellView.
                if ("add".equals(this.currentMethod)) {
                    if (this.currentEdge != null) {
                        this.portHandler.newPort(this.currentEdge, id, this.currentGraphId);
                        break;
                    } else if (!"org.jgraph.graph.CellView".equals(this.currentClass)) {
                        this.portHandler.newPort(null, id, this.currentGraphId);
                    }
                }
                break;
        }
    }

    /**
     * Handles references to earlier objects: under a "cell" property it moves that cell's view
     * properties to the last x and y read, and port references are treated like new ports.
     */
    private void handleIdRef(final String idRef)
            throws PersistenceException, DefinitionException {

        if (idRef == null) {
            return;
        }

        // A reference to a cell with no created object, such as an edge, has no view properties
        // and is left alone.
        if ("cell".equals(this.currentProperty)) {

            final ViewProperties viewProp = this.viewPropertyMap.get(idRef);
            
            if(viewProp != null){
                viewProp.alterPosition(this.currentX, this.currentY);
            }

        } else if (idRef.startsWith("DefaultPort")) {
            this.createPort(idRef);
        }
    }

    /**
     * Leaf values are applied here once their full text is in the buffer, then any object parked
     * at this depth is restored before the depth drops.
     */
    @Override
    public void endElement(final String uri, final String localName, final String qName) throws SAXException {

        // The string and boolean branch requires a property set earlier, so values before the
        // first void property are skipped.
        if (("string".equals(qName) || "boolean".equals(qName)) && this.currentProperty != null) {

            try {
                switch (this.currentProperty) {
                    case "columnName":
                        this.currentColumn.alterName(this.currentValue);
                        break;
                    case "columnConstraint":
                        this.handleColumnConstraint();
                        break;
                    case "dataType":
                        this.currentColumn.alterType(this.currentValue);
                        break;
                    case "defaultValue":
                        this.currentColumn.alterDefaultValue(this.currentValue);
                        break;
                    case "notNull":
                        this.currentColumn.alterIsNotNull(Boolean.parseBoolean(this.currentValue));
                        break;
                    case "checkRule":
                        this.currentColumn.alterCheckConstraint(this.currentValue);
                        break;
                    case "tableName":
                        this.currentTable.alterTableName(this.currentValue);
                        break;
                    case "userObject":
                        this.parseUserObject();
                        break;
                    case "type":
                        this.currentEdge.setType(this.currentValue);
                        break;
                    default:
                        break;
                }
            } catch (AlreadyDefinedException | DefinitionException | PersistenceException ex) {
                this.errorList.add(ex);
            }
            
            // A string equal to x, y, height or width names the coordinate that the next double
            // value sets.
            if (this.isGeometryElement(this.currentValue)) {
                this.geometryElements.push(this.currentValue);
            }

            // Recomputed on every string value, so only an int immediately after a "lineEnd"
            // string is treated as a line end style.
            this.nextLineEnd = "lineEnd".equals(this.currentValue);
            
            // Each string value is also offered as a multiplicity while the counter is above zero.
            this.checkMultiplicityItems();

        } else if ("double".equals(qName)) {
            this.handleGeoItem();
        } else if ("int".equals(qName) && this.nextLineEnd) {
            this.handleLineEnd();
        }
        
        // Must run before the depth is lowered, because objects were parked under the depth of
        // their own element.
        this.restoreDepthElements();
        
        this.depth--;
    }

    /**
     * Only a line end value of 9 changes the edge, setting its type to COMPOSITION; other values
     * leave the type unchanged.
     */
    private void handleLineEnd() {
        if ("9".equals(this.currentValue)) {
            this.currentEdge.setType("COMPOSITION");
        }
    }

    /**
     * For example a column started at depth 5 while another column was current parks the old one
     * under key 5; when that depth-5 element closes the old column becomes current again.
     */
    private void restoreDepthElements() {
        if (this.tableDepthMap.containsKey(this.depth)) {
            this.currentTable = this.tableDepthMap.remove(this.depth);
        }
        
        if (this.columnDepthMap.containsKey(this.depth)) {
            this.currentColumn = this.columnDepthMap.remove(this.depth);
        }
        
        if (this.edgeDepthMap.containsKey(this.depth)) {
            this.currentEdge = this.edgeDepthMap.remove(this.depth);
        }
    }
    
    /**
     * Takes the coordinate name from the last queued string if any, else from the current
     * property, and stores the double value truncated to an int, so 12.7 becomes 12.
     */
    private void handleGeoItem() {
        
        String element;
        
        if (!this.geometryElements.isEmpty()) {
            element = this.geometryElements.pop();
        } else {
            // Before any property has been seen there is none; a switch on null would throw.
            element = Objects.toString(this.currentProperty, "");
        }
        
        switch (element) {
            case "x":
                this.currentX = Double.valueOf(this.currentValue).intValue();
                break;
            case "y":
                this.currentY = Double.valueOf(this.currentValue).intValue();
                break;
                
            default:
                break;
            
        }
    }

    /**
     * With a count of 2 the first string becomes the source multiplicity and the second the
     * target, for example "1" then "0..*"; values outside an edge leave the count untouched.
     */
    private void checkMultiplicityItems() {
        if (this.currentEdge != null) {

            if (this.multItemsLeft == 2) {
                this.currentEdge.setSourceMultiplicity(this.currentValue);
                this.multItemsLeft--;
            } else if (this.multItemsLeft == 1) {
                this.currentEdge.setTargetMultiplicity(this.currentValue);
                this.multItemsLeft--;
            }
        }
    }

    /**
     * Only "PK" and "UK" are recognised; other constraint texts leave the column unchanged.
     */
    private void handleColumnConstraint() {
        try {
            switch (this.currentValue) {
                case "PK":
                    this.currentColumn.alterIsPrimaryKey(true);
                    break;
                case "UK":
                    this.currentColumn
                            .alterIsUnique(true);
                    break;
                default:
                    break;
            }
        } catch (PersistenceException | AlreadyDefinedException | DefinitionException ex) {
            this.errorList.add(ex);
        }
    }

    @Override
    public void characters(final char[] ch, final int start, final int length) {
        // SAX may deliver one text node in several chunks, so they are appended rather than
        // assigned.
        this.currentValue += new String(ch, start, length);
    }

    /**
     * Turns the userObject HTML of the last graph cell into a domain, class, note or table and
     * records it under the cell's graph id.
     */
    private void parseUserObject() {

        // On an empty or "bug" value the pending kind stays set, so a later userObject string can
        // still fill it.
        if (this.nextUserObject == null || this.currentValue.isEmpty() || "bug".equals(this.currentValue)) {
            return;
        }

        switch (this.nextUserObject) {
            case "domain": {
                final Domain d = this.parseDomain();
                if(this.currentGraphId != null && d != null){
                    this.viewPropertyMap.put(this.currentGraphId, d.getDomainViewProperties());
                }               
                break;
            }

            case "class": {
                final Classs c = this.parseClass();
                if(this.currentGraphId != null && c != null){
                    this.viewPropertyMap.put(this.currentGraphId, c.getClassViewProperties());
                    this.classGraphMap.put(this.currentGraphId, c);
                }              
                break;
            }

            case "note": {
                final Note n = this.parseNote();
                if(this.currentGraphId != null && n != null){
                    this.viewPropertyMap.put(this.currentGraphId, n.getNoteViewProperties());
                }               
                break;
            }

            case "table": {
                // Table contents are parsed later in endDocument; here only the already named
                // table is looked up to register its view properties and graph id.
                final TableUserObjectHandler handler = this.tableHandler.addUserObject(this.currentValue);
                try {
                    final Table t = this.manager.getTable(handler.getTableName());
                    if(this.currentGraphId != null){
                    this.viewPropertyMap.put(this.currentGraphId, t.getTableViewProperties());
                    this.tableGraphMap.put(this.currentGraphId, t);
                }
                } catch (LoadException ex) {
                    this.errorList.add(ex);
                }
                break;
            }
            default:
                break;
        }

        // Cleared so one graph cell produces at most one object.
        this.nextUserObject = null;

    }

    /**
     * Reads the domain fields from the HTML cells by their ids; fields that are missing come back
     * as empty strings.
     */
    private Domain parseDomain() {
        // A trailing colon is stripped, so "Amount:" becomes "Amount".
        final String domainName = this.extractInformation("<td id=\"domainNameTextField\">", "</td>").replaceAll(":$",
                "");
        final String dataType = this.extractInformation("<td id=\"dateTypeTextField\">", "</td>");
        // A default written as " ='abc'" becomes abc; text in another form is kept as is.
        final String defaultValue = this.extractInformation("<td id=\"defaultText\">", "</td>").replaceAll("^ ='(.*)'$", "$1");
        // The check name and expression are stored inside the cell id attribute after a colon, so
        // they are read up to the closing quote and bracket.
        final String constraintName = this.extractInformation("<td id=\"checkNameTextField:", "\">");
        final String constraint = this.extractInformation("<td id=\"expressionTextArea:", "\">");
        
        try {
            Domain domain = this.manager.createDomain(domainName, ProgramConstants.toHex(ObjectColors.getDomainHeaderColor()), ProgramConstants.toHex(ObjectColors.getDomainBackgroundColor()));
            domain.alterType(dataType);
            domain.alterDefault(defaultValue);
            domain.alterCheckConstraint(constraint);
            domain.alterCheckConstraintName(constraintName);
            return domain;
            
        } catch (AlreadyDefinedException | DefinitionException | PersistenceException ex) {
            this.errorList.add(ex);
            return null;
        }
    }
    
    /**
     * The whole userObject text, markup included, becomes the note text.
     */
    private Note parseNote() {
        try {
            final Note note = this.manager.createNote();
            note.alterText(this.currentValue);
            return note;
        } catch (PersistenceException ex) {
            this.errorList.add(ex);
            return null;
        }
    }

    /**
     * Null is never a geometry name; other strings must equal x, y, height or width exactly.
     */
    private boolean isGeometryElement(final String e) {
        if (e == null) {
            return false;
        }
        final Matcher m = geometryPattern.matcher(e);
        return m.matches();
    }

    /**
     * Creates a class named by the first div of the HTML and one column per name and type cell
     * pair; if creation fails the error is recorded and null or a partly filled class is returned.
     */
    private Classs parseClass() {

        // Normalises the HTML first so the name sits in a div and every row has two cells.
        this.convertClass();

        final String className = Utils.unescapeHtml(this.extractInformation("<div>", "</div>"));
        Classs newClass = null;

        try {
            newClass = this.manager.createClass(className, ProgramConstants.toHex(ObjectColors.getClassHeaderColor()), ProgramConstants.toHex(ObjectColors.getClassBackgroundColor()));
            // Without any cells the class is created with no columns.
            boolean contains = this.currentValue.contains("<td id");

            if (contains) {

                final String beginPattern = "<td id=\"";
                final String endPattern = "<>\">";

                int begin = 0;
                int end = 0;

                // Each column is a pair of cells: the variable name followed by its data type.
                while (true) {
                    // The two indices move in step: begin finds the start of a cell id and end
                    // finds the matching "<>\">" that closes it.
                    begin = this.currentValue.indexOf(beginPattern, begin);
                    end = this.currentValue.indexOf(endPattern, end);

                    if (begin == -1) {
                        break;
                    }

                    // For a cell written as <td id="age<>"> the name read is age.
                    String variableName = this.currentValue.substring(begin + beginPattern.length(), end);
                    variableName = Utils.unescapeHtml(variableName);

                    // Both indices step past the patterns just used so the next search finds the
                    // type cell of the same row.
                    begin += beginPattern.length();
                    end += endPattern.length();

                    begin = this.currentValue.indexOf(beginPattern, begin);
                    end = this.currentValue.indexOf(endPattern, end);

                    String dataType = this.currentValue.substring(begin + beginPattern.length(), end);
                    // The appended space guarantees the trailing space the pattern needs, so ":
                    // int" becomes ": int " and then int; text without a colon keeps the added
                    // space.
                    dataType = Utils.unescapeHtml(dataType + " ");
                    dataType = dataType.replaceAll("^\\s*:\\s*(.*) $", "$1");

                    newClass.createColumn(variableName, dataType);

                    // Step past the type cell so the next pass starts at the following row.
                    begin += beginPattern.length();
                    end += endPattern.length();
                }
            }
        } catch (AlreadyDefinedException | DefinitionException | PersistenceException ex) {
            this.errorList.add(ex);
        }

        return newClass;
    }

    /**
     * Rewrites paragraph tags as divs so parseClass finds the class name in either form.
     */
    private void convertClass() {
        this.currentValue = this.currentValue.replace("<p>", "<div>");
        this.currentValue = this.currentValue.replace("</p>", "</div>");

        if (this.currentValue.contains("<td")) {
            final StringBuilder sb = new StringBuilder();

            // Text before the first row is copied unchanged.
            final String[] rows = this.currentValue.split("<tr>");

            sb.append(rows[0]);
            for (int i = 1; i < rows.length; i++) {
                final String row = rows[i];
                sb.append("<tr>").append(row);
                // Rows with a single cell get an empty second cell so every row has a name/type pair.
                if (row.indexOf("<td") == row.lastIndexOf("<td")) {
                    sb.append("<td id=\"<>\"></td>");
                }
            }
            this.currentValue = sb.toString();
        }
    }

    /**
     * Returns the unescaped text between the first startPattern and the next endPattern after it,
     * or "" when startPattern does not occur.
     */
    private String extractInformation(final String startPattern, final String endPattern) {
        String information = "";

        int startPosition = this.currentValue.indexOf(startPattern);

        if (startPosition >= 0) {
            startPosition += startPattern.length();

            final int nameEndPosition = this.currentValue.indexOf(endPattern, startPosition);
            information = this.currentValue.substring(startPosition,
                    nameEndPosition);
            information = Utils.unescapeHtml(information);
        }

        return information;
    }

    /**
     * Called when a graph cell starts: the kind and id wait for that cell's userObject string.
     */
    private void setNextUserObject(final String userObject, final Attributes atts) {
        this.nextUserObject = userObject;
        this.currentGraphId = atts.getValue("id");
        // Clearing the edge keeps ports of this cell from being attached to an edge read earlier.
        this.currentEdge = null;
    }

}
