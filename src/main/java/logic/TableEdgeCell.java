package logic;

import api.dbo.Table;
import api.dbo.TableConstraint;

import com.mxgraph.model.mxCell;
import com.mxgraph.model.mxGeometry;

/**
 * This class represents an mxCell of the edge type. The cell holds three
 * more variables containing the object of the edge, the relationship of the edge and the containing table.
 */
public class TableEdgeCell extends mxCell
{

	/**
	 * Required serial id.
	 */
	private static final long serialVersionUID = 901035087141885787L;
	
	/**
	 * Inner edge cell object.
	 */
	private mxCell edgeCell;
	
	/**
	 * Object in edge cell.
	 */
	private Object edgeObject;
	
	/**
	 * Inner relationship.
	 */
	private TableConstraint tableConstraint;
	
	/**
	 * Inner table that contains the foreign Key in 1:n cases.
	 */
	private Table containingTable;
	
	/**
	 * Default constructor
	 */
	public TableEdgeCell()
	{
		
	}
	
	/**
	 * Constructor 1, which passes through it's arguments to mxCell.
	 * @param value Original.
	 * @param geometry Original.
	 * @param style Original.
	 */
	public TableEdgeCell(Object value, mxGeometry geometry, String style)
	{
		// Leaves the inner edge cell, edge object, constraint and containing table null until
		// their setters are called.
		super(value, geometry, style);
	}
	
	/**
	 * Constructor 2 sets the inner mxCell.
	 * @param cell The inner mxCell.
	 */
	public TableEdgeCell(mxCell cell)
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
	 * Gets the object of this cell.
	 * @return The object of this cell.
	 * @see #edgeObject
	 */
	public Object getEdgeObject() 
	{
		return edgeObject;
	}

	/**
	 * Sets the object of this cell.
	 * @param edgeObject The object of this cell to set.
	 * @see #edgeObject
	 */
	public void setEdgeObject(Object edgeObject) 
	{
		// Any type is accepted unchecked, so callers must know what they stored when reading it
		// back.
		this.edgeObject = edgeObject;
	}

	/**
	 * Gets the relationship of this cell.
	 * @return The relationship of this cell.
	 * @see #tableConstraint
	 */
	public TableConstraint getTableConstraint() 
	{
		return tableConstraint;
	}

	/**
	 * Sets the relationship of this cell.
	 * @param tableConstraint The relationship of this cell to set.
	 * @see #tableConstraint
	 */
	public void setTableConstraint(TableConstraint tableConstraint) 
	{
		this.tableConstraint = tableConstraint;
	}
	
	/**
	 * Gets the containing table in 1:n cases.
	 * @return The containing table in 1:n cases.
	 * @see #containingTable
	 */
	public Table getContainingTable() 
	{
		return containingTable;
	}

	/**
	 * Sets the containing table in 1:n cases.
	 * @param containingTable The containing table in 1:n cases to set
	 * @see #containingTable
	 */
	public void setContainingTable(Table containingTable) 
	{
		// Only meaningful in 1:n cases. Otherwise it may stay null.
		this.containingTable = containingTable;
	}

}
