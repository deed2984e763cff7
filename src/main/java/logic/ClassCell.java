package logic;

import com.mxgraph.model.mxCell;

/**
 * This class represents a mxCell in the model that is of type Object. The
 * idea is to add an object of this class into the model to identify the cell as
 * a class.
 */
public class ClassCell
{
	/**
	 * Required serial id. Unused.
	 */
	private static final long serialVersionUID = -7047319733300693150L;
	
	/**
	 * Inner cell of this class.
	 */
	private mxCell classCell;
	
	/**
	 * Default constructor.
	 */
	public ClassCell()
	{
		
	}
	
	/**
	 * Constructor setting the inner class cell.
	 * @param classCell The inner class cell to set.
	 */
	public ClassCell(mxCell classCell)
	{
		// The cell is kept by reference, not copied, so later changes to it show through this
		// wrapper. Null is accepted, and the default constructor leaves it null.
		this.setClassCell(classCell);
	}

	/**
	 * Gets the inner class cell of this class.
	 * @return The inner class cell of this class.
	 * @see #classCell
	 */
	public mxCell getClassCell()
	{
		return classCell;
	}

	/**
	 * Sets the inner class cell of this class.
	 * @param classCell The inner class cell of this class to set.
	 * @see #classCell
	 */
	public void setClassCell(mxCell classCell)
	{
		this.classCell = classCell;
	}

}
