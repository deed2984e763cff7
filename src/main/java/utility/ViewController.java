/*
 * Builds and removes the cells of the diagram held by the MainFrame's graph. Tables, classes,
 * domains and notes become vertices, placed at the positions stored in their view properties and
 * sized to fit their HTML labels. Class and table links become edges of the ClassEdgeCell or
 * TableEdgeCell type, each with two multiplicity labels as child cells. Each edge gets an id built
 * from the leading part of its end vertices' ids, so those vertices must be painted before any
 * edge that joins them.
 */
package utility;

import api.dbo.ClassRelation;
import api.dbo.Classs;
import api.dbo.Domain;
import api.dbo.Note;
import api.dbo.RelationTypes;
import api.dbo.Table;
import api.dbo.TableConstraint;

import com.mxgraph.model.mxCell;
import com.mxgraph.model.mxGeometry;
import com.mxgraph.util.mxUtils;

import gui.MainFrame;

import java.util.HashMap;
import java.util.Map;

import logic.ClassEdgeCell;
import logic.TableEdgeCell;

import miscellaneous.ProgramConstants;

/**
 * Holds no state: every method works only on the graph reached through the MainFrame it is given.
 */
public class ViewController {

    /**
     * The vertex id is the table name plus ";TableCell", and the edge methods take the part before
     * the first ";" of it. A name that itself contains ";" is therefore cut short there in edge
     * ids.
     */
    public static Object paintTable(MainFrame mf, String label, Table table) {
        // Create vertex (Node Table)
        Map<String, Object> dummyMap = new HashMap<String, Object>();
        // The size is measured with an empty style map and scale 1, so default styling sets the
        // box, and one pixel is taken off each side.
        return mf.getGraph().insertVertex(mf.getGraph().getDefaultParent(),
                table.getName() + ";TableCell", label,
                table.getTableViewProperties().getXPosition(),
                table.getTableViewProperties().getYPosition(),
                mxUtils.getSizeForHtml(label, dummyMap, 1, 1).getWidth() - 1,
                mxUtils.getSizeForHtml(label, dummyMap, 1, 1).getHeight() - 1);
    }

    /**
     * Works like paintTable, but the position comes from the class view properties and the id ends
     * in ";ClassCell".
     */
    public static Object paintClass(MainFrame mf, String label, Classs klasse) {
        // Create vertex (Node Class)
        Map<String, Object> dummyMap = new HashMap<String, Object>();
        // Adds the vertex to the graph's default parent, the same parent the edge methods attach
        // edges to.
        return mf.getGraph().insertVertex(mf.getGraph().getDefaultParent(),
                klasse.getName() + ";ClassCell", label,
                klasse.getClassViewProperties().getXPosition(),
                klasse.getClassViewProperties().getYPosition(),
                mxUtils.getSizeForHtml(label, dummyMap, 1, 1).getWidth() - 1,
                mxUtils.getSizeForHtml(label, dummyMap, 1, 1).getHeight() - 1);
    }

    /**
     * Works like paintTable for a domain: its id ends in ";DomainCell" and its position comes from
     * the domain view properties.
     */
    public static Object paintDomain(MainFrame mf, String label, Domain domain) {
        // Create vertex (Node Domain)
        Map<String, Object> dummyMap = new HashMap<String, Object>();
        // The label is measured twice, once for width and once for height, with the same
        // arguments.
        return mf.getGraph().insertVertex(mf.getGraph().getDefaultParent(),
                domain.getName() + ";DomainCell", label,
                domain.getDomainViewProperties().getXPosition(),
                domain.getDomainViewProperties().getYPosition(),
                mxUtils.getSizeForHtml(label, dummyMap, 1, 1).getWidth() - 1,
                mxUtils.getSizeForHtml(label, dummyMap, 1, 1).getHeight() - 1);
    }
    
    /**
     * Unlike the other vertices, a note is keyed by its id rather than a name, so its cell id
     * looks like "<id>;NoteCell".
     */
    public static Object paintNote(MainFrame mf, String label, Note note) {
        // Create vertex (Node Note)
        Map<String, Object> dummyMap = new HashMap<String, Object>();
        // Both object arguments passed to the edge methods must be mxCells with non-null ids like
        // the ones made here, or their casts and id splits fail.
        return mf.getGraph().insertVertex(mf.getGraph().getDefaultParent(),
                note.getId() + ";NoteCell", label,
                note.getNoteViewProperties().getXPosition(),
                note.getNoteViewProperties().getYPosition(),
                mxUtils.getSizeForHtml(label, dummyMap, 1, 1).getWidth() - 1,
                mxUtils.getSizeForHtml(label, dummyMap, 1, 1).getHeight() - 1);
    }

    /**
     * Joins two painted vertices with a class edge. The arrow style comes from the relation type,
     * and the two multiplicities show as labels near each end.
     */
    public static Object paintClassEdge(MainFrame mf, Object object1, Object object2,
            String sourceMulti, String targetMulti, ClassRelation relation, Classs containingClass) {
        mxCell o1 = (mxCell) object1;
        mxCell o2 = (mxCell) object2;
        // Starts with a null value and a null style, so an edge whose relation type matches no
        // branch below keeps the graph's default look and gets no orthogonal routing.
        ClassEdgeCell edge = new ClassEdgeCell(null, new mxGeometry(), null);
        edge.setEdge(true);
        edge.setClassRelation(relation);
        edge.setContainingClass(containingClass);
        // The label is a vertex child of the edge. It is made non-connectable so users cannot
        // attach edges to the label itself.
        mxCell sourceLabel = new mxCell(sourceMulti, new mxGeometry(-0.1, 10, 0, 0),
                "resizeable=0;align=right,verticalAlign=top;");
        sourceLabel.setConnectable(false);
        sourceLabel.setVertex(true);
        // In a relative geometry on an edge child, x runs from -1 at the source end to 1 at the
        // target end, and y is a pixel offset from the edge. The starting x of -0.1 is replaced
        // further down.
        sourceLabel.getGeometry().setRelative(true);
        edge.insert(sourceLabel);

        // Uses left alignment where the source label uses right alignment, so the two labels lean
        // away from each other.
        mxCell targetLabel = new mxCell(targetMulti, new mxGeometry(-0.1, 10, 0, 0),
                "resizeable=0;align=left,verticalAlign=top;");
        targetLabel.setConnectable(false);
        targetLabel.setVertex(true);
        targetLabel.getGeometry().setRelative(true);
        edge.insert(targetLabel);

        // The labels were inserted before this call, so they go into the model together with the
        // edge. The returned object is that same edge, which is why it can be cast and styled.
        Object o = mf.getGraph().addEdge(edge, mf.getGraph().getDefaultParent(), object1, object2,
                null);
        mxCell c = (mxCell) o;

        // Start- und Endpfeil abhaengig vom Typ:
        StringBuilder style = new StringBuilder();

        // The routing flag is checked first, so the edgeStyle entry always leads the style string,
        // before the arrow settings.
        if (ProgramConstants.EDGE_ROUTING_ANGLED) {
            style.append("edgeStyle=orthogonalEdgeStyle;");
        }

        // Example: COMPOSITION gives a filled diamond at the target end. AGGREGATION gives the
        // same diamond unfilled (endFill=0), and INHERITANCE gives an unfilled block arrow.
        if (relation.getRelationType().equals(RelationTypes.RELATION)) {
            style.append("startArrow=none;endArrow=none;");
            c.setStyle(style.toString());
        } else if (relation.getRelationType().equals(RelationTypes.COMPOSITION)) {
            style.append("startArrow=none;endArrow=diamond;endSize=12;");
            c.setStyle(style.toString());
        } else if (relation.getRelationType().equals(RelationTypes.AGGREGATION)) {
            style.append("startArrow=none;endArrow=diamond;endFill=0;endSize=12;");
            c.setStyle(style.toString());
        } else if (relation.getRelationType().equals(RelationTypes.INHERITANCE)) {
            style.append("startArrow=none;endArrow=block;endFill=0;endSize=12;");
            c.setStyle(style.toString());
        }
        // ID setzen
        c.setId(o1.getId().split(";")[0] + ";" + o2.getId().split(";")[0] + "/" + sourceMulti + ":"
                + targetMulti);

        // Beschriftungen links und rechts setzen:
        double length = 0.09 * Math.log(1.9 * (Math.sqrt(
                (edge.getTarget().getGeometry().getCenterX() - edge.getSource().getGeometry()
                        .getCenterX())
                        * (edge.getTarget().getGeometry().getCenterX() - edge.getSource()
                                .getGeometry().getCenterX())
                        + (edge.getTarget().getGeometry().getCenterY() - edge.getSource()
                                .getGeometry().getCenterY())
                                * (edge.getTarget().getGeometry().getCenterY() - edge.getSource()
                                        .getGeometry().getCenterY()))));
        // Puts the source multiplicity at 80% of the way from the middle of the edge toward the
        // source, and the target multiplicity at the same spot toward the target.
        sourceLabel.getGeometry().setX(-0.8);
        targetLabel.getGeometry().setX(0.8);
        return o;
    }
    
    
    /**
     * Matches paintClassEdge except for the style. Every edge it makes is a dashed line with no
     * arrow at either end, whatever its relation type.
     */
    public static Object paintDashedClassEdge(MainFrame mf, Object object1, Object object2,
            String sourceMulti, String targetMulti, ClassRelation relation, Classs containingClass) {
        mxCell o1 = (mxCell) object1;
        mxCell o2 = (mxCell) object2;
        ClassEdgeCell edge = new ClassEdgeCell(null, new mxGeometry(), null);
        edge.setEdge(true);
        edge.setClassRelation(relation);
        edge.setContainingClass(containingClass);
        mxCell sourceLabel = new mxCell(sourceMulti, new mxGeometry(-0.1, 10, 0, 0),
                "resizeable=0;align=right,verticalAlign=top;");
        sourceLabel.setConnectable(false);
        sourceLabel.setVertex(true);
        sourceLabel.getGeometry().setRelative(true);
        edge.insert(sourceLabel);

        mxCell targetLabel = new mxCell(targetMulti, new mxGeometry(-0.1, 10, 0, 0),
                "resizeable=0;align=left,verticalAlign=top;");
        targetLabel.setConnectable(false);
        targetLabel.setVertex(true);
        targetLabel.getGeometry().setRelative(true);
        edge.insert(targetLabel);

        Object o = mf.getGraph().addEdge(edge, mf.getGraph().getDefaultParent(), object1, object2,
                null);
        mxCell c = (mxCell) o;

        // Gestrichelte Kante ohne Start- und Endpfeil:
        StringBuilder style = new StringBuilder();

        if (ProgramConstants.EDGE_ROUTING_ANGLED) {
            style.append("edgeStyle=orthogonalEdgeStyle;");
        }
        // Appended after the optional routing entry, so both settings can be in effect together.
        style.append("dashed=true;startArrow=none;endArrow=none;");
        c.setStyle(style.toString());
        // ID setzen
        c.setId(o1.getId().split(";")[0] + ";" + o2.getId().split(";")[0] + "/" + sourceMulti + ":"
                + targetMulti);

        // Beschriftungen links und rechts setzen:
        double length = 0.09 * Math.log(1.9 * (Math.sqrt(
                (edge.getTarget().getGeometry().getCenterX() - edge.getSource().getGeometry()
                        .getCenterX())
                        * (edge.getTarget().getGeometry().getCenterX() - edge.getSource()
                                .getGeometry().getCenterX())
                        + (edge.getTarget().getGeometry().getCenterY() - edge.getSource()
                                .getGeometry().getCenterY())
                                * (edge.getTarget().getGeometry().getCenterY() - edge.getSource()
                                        .getGeometry().getCenterY()))));
        // Uses the same fixed label positions as the solid class edge, near each end of the edge.
        sourceLabel.getGeometry().setX(-0.8);
        targetLabel.getGeometry().setX(0.8);
        return o;
    }

    /**
     * Builds a table edge, which is a TableEdgeCell carrying the constraint and the table that
     * owns it. Apart from that it has the same labels, id format and plain arrowless style as the
     * class edges.
     */
    public static Object paintTableEdge(MainFrame mf, Object object1, Object object2,
            String sourceMulti, String targetMulti, TableConstraint constraint,
            Table containingTable) {
        mxCell o1 = (mxCell) object1;
        mxCell o2 = (mxCell) object2;
        // The id is set on the edge after addEdge. Example: ends "Person;TableCell" and
        // "Order;TableCell" with multiplicities "1" and "0..*" give "Person;Order/1:0..*".
        TableEdgeCell edge = new TableEdgeCell(null, new mxGeometry(), null);
        edge.setEdge(true);
        edge.setTableConstraint(constraint);
        edge.setContainingTable(containingTable);
        mxCell sourceLabel = new mxCell(sourceMulti, new mxGeometry(-0.1, 10, 0, 0),
                "resizeable=0;align=right,verticalAlign=top;");
        sourceLabel.setConnectable(false);
        sourceLabel.setVertex(true);
        sourceLabel.getGeometry().setRelative(true);
        edge.insert(sourceLabel);

        mxCell targetLabel = new mxCell(targetMulti, new mxGeometry(-0.1, 10, 0, 0),
                "resizeable=0;align=left,verticalAlign=top;");
        targetLabel.setConnectable(false);
        targetLabel.setVertex(true);
        targetLabel.getGeometry().setRelative(true);
        edge.insert(targetLabel);

        Object o = mf.getGraph().addEdge(edge, mf.getGraph().getDefaultParent(), object1, object2,
                null);
        mxCell c = (mxCell) o;

        // Kante ohne Start- und Endpfeil:
        StringBuilder style = new StringBuilder();

        if (ProgramConstants.EDGE_ROUTING_ANGLED) {
            style.append("edgeStyle=orthogonalEdgeStyle;");
        }

        // Table edges have no arrowheads, so only the routing flag can change their look.
        style.append("startArrow=none;endArrow=none;");
        c.setStyle(style.toString());

        // ID setzen
        c.setId(o1.getId().split(";")[0] + ";" + o2.getId().split(";")[0] + "/" + sourceMulti + ":"
                + targetMulti);

        // Beschriftungen links und rechts setzen:
        double length = 0.09 * Math.log(1.9 * (Math.sqrt(
                (edge.getTarget().getGeometry().getCenterX() - edge.getSource().getGeometry()
                        .getCenterX())
                        * (edge.getTarget().getGeometry().getCenterX() - edge.getSource()
                                .getGeometry().getCenterX())
                        + (edge.getTarget().getGeometry().getCenterY() - edge.getSource()
                                .getGeometry().getCenterY())
                                * (edge.getTarget().getGeometry().getCenterY() - edge.getSource()
                                        .getGeometry().getCenterY()))));
        // Uses the same label placement as the class edges, so labels sit in the same place on
        // every kind of edge.
        sourceLabel.getGeometry().setX(-0.8);
        targetLabel.getGeometry().setX(0.8);
        return o;
    }

    

    /**
     * Each remove method passes its cells straight to the graph's removeCells. With that
     * one-argument form, JGraphX also removes the edges connected to the removed vertices.
     */
    public static void removeTables(MainFrame mf, Object[] cells) {
        mf.getGraph().removeCells(cells);
    }
    
    public static void removeClasses(MainFrame mf, Object[] cells) {
        mf.getGraph().removeCells(cells);
    }
    
    public static void removeDomains(MainFrame mf, Object[] cells) {
        mf.getGraph().removeCells(cells);
    }

    /**
     * Removing an edge also takes away its child label cells, since they are stored inside it.
     */
    public static void removeEdges(MainFrame mf, Object[] cells) {
        mf.getGraph().removeCells(cells);
    }
    
    /**
     * Does the same as the other remove methods. The separate names only tell callers apart; the
     * cell type is never checked.
     */
    public static void removeNotes(MainFrame mf, Object[] cells) {
        mf.getGraph().removeCells(cells);
    }

}
