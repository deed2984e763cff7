package logic;

import com.mxgraph.model.mxCell;

/**
 * This class represents a mxCell in the model that is of type Object. The
 * idea is to add an object of this class into the model to identify the cell as
 * a table.
 */
public class TableCell
{

	/**
	 * Required serial id. Unused.
	 */
	private static final long serialVersionUID = 7407371572074619719L;
	
	/**
	 * Inner cell of this class.
	 */
	private mxCell tableCell;
	
	/**
	 * Default constructor.
	 */
	public TableCell()
	{
		
	}
	
	/**
	 * Constructor
	 * @param tableCell The inner cell to set.
	 */
	public TableCell(mxCell tableCell)
	{
		// The cell is kept by reference, not copied. Null is accepted, and the default constructor
		// leaves it null.
		this.setTableCell(tableCell);
	}

	/**
	 * Getter for the inner cell of this class.
	 * @return The inner cell of this class.
	 * @see #tableCell
	 */
	public mxCell getTableCell()
	{
		return tableCell;
	}

	/**
	 * Setter for the inner cell of this class.
	 * @param tableCell The inner cell of this class to set.
	 * @see #tableCell
	 */
	public void setTableCell(mxCell tableCell)
	{
		this.tableCell = tableCell;
	}
	
}
