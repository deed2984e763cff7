package logic;

import api.dbo.ClassRelation;
import api.dbo.Classs;

import com.mxgraph.model.mxCell;
import com.mxgraph.model.mxGeometry;

/**
 * This class represents an mxCell of the edge type. The class cell holds two
 * more variables containing the relationship of the edge and the containing class, how it is
 * displayed in the ConceptModel.
 */
public class ClassEdgeCell extends mxCell
{

	/**
	 * Required serial id.
	 */
	private static final long serialVersionUID = -8530801667159524629L;
	
	/**
	 * Inner classs cell object
	 */
	private mxCell edgeCell;
	
	/**
	 *Holds the class's inner relationship.
	 */
	private ClassRelation classRelation;
	
	/**
	 * Holds the class's inner containing class.
	 */
	private Classs containingClass;
	
	/**
	 * Default constructor.
	 */
	public ClassEdgeCell()
	{
		
	}
	
	/**
	 * Constructor 1, which passes through it's arguments to mxCell.
	 * @param value Original.
	 * @param geometry Original.
	 * @param style Original.
	 */
	public ClassEdgeCell(Object value, mxGeometry geometry, String style)
	{
		// This constructor leaves the inner edge cell, relation and containing class null until
		// their setters are called.
		super(value, geometry, style);
	}
	
	/**
	 * Constructor 2, which sets the inner mxCell.
	 * @param cell The inner mxCell.
	 */
	public ClassEdgeCell(mxCell cell)
	{
		// Only the no-argument mxCell constructor runs, so this cell has no value, geometry or
		// style of its own. The wrapped cell is kept by reference.
		this.edgeCell = cell;
	}

	/**
	 * Gets the inner mxCell.
	 * @return The inner mxCell.
	 * @see #edgeCell
	 */
	public mxCell getEdgeCell() 
	{
		return edgeCell;
	}

	/**
	 * Sets the inner mxCell.
	 * @param edgeCell The inner mxCell to set.
	 * @see #edgeCell
	 */
	public void setEdgeCell(mxCell edgeCell) 
	{
		this.edgeCell = edgeCell;
	}
	
	/**
	 * Gets the inner class relationship.
	 * @return The inner class relationship.
	 * @see #classRelation
	 */
	public ClassRelation getClassRelation() 
	{
		return classRelation;
	}
	
	/**
	 * Sets the inner class relationship.
	 * @param classRelation The inner class relationship to set.
	 * @see #classRelation
	 */
	public void setClassRelation(ClassRelation classRelation) 
	{
		this.classRelation = classRelation;
	}

	/**
	 * Gets the inner containing class.
	 * @return The inner containing class.
	 * @see #containingClass
	 */
	public Classs getContainingClass() 
	{
		// Returns null unless setContainingClass was called.
		return containingClass;
	}

	/**
	 * Sets the inner containing class.
	 * @param containingClass The inner containing class to set.
	 * @see #containingClass
	 */
	public void setContainingClass(Classs containingClass) 
	{
		this.containingClass = containingClass;
	}
}
