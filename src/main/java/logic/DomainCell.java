package logic;

import com.mxgraph.model.mxCell;

/**
 * This class represents a mxCell in the model that is of type Object. The
 * idea is to add an object of this class into the model to identify the cell as
 * a domain.
 */
public class DomainCell
{
	/**
	 * Required serial id. Unused.
	 */
	private static final long serialVersionUID = 4943075380093493756L;
	
	/**
	 * Inner cell of this class.
	 */
	private mxCell domainCell;
	
	/**
	 * Default constructor.
	 */
	public DomainCell()
	{
		
	}
	
	/**
	 * Constructor initializing an instance of the class by setting the inner
	 * cell to the paremeter.
	 * @param domainCell The inner cell to set.
	 */
	public DomainCell(mxCell domainCell)
	{
		// The cell is kept by reference, not copied, so the wrapper reflects later changes to it.
		// A null cell is accepted, as with the default constructor.
		this.setDomainCell(domainCell);
	}

	/**
	 * Getter for the inner cell of this class.
	 * @return The inner cell of this class.
	 * @see #domainCell
	 */
	public mxCell getDomainCell()
	{
		return domainCell;
	}

	/**
	 * Setter for the inner cell of this class.
	 * @param domainCell The inner cell of this class to set.
	 * @see #domainCell
	 */
	public void setDomainCell(mxCell domainCell)
	{
		this.domainCell = domainCell;
	}

}
