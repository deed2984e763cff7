package logic;

import com.mxgraph.model.mxCell;

/**
 * This class represents a mxCell that is used to represent a notation cell.
 */
public class NoteCell
{

	/**
	 * Inner note cell.
	 */
	private mxCell noteCell;
	
	/**
	 * Default constructor.
	 */
	public NoteCell()
	{
		
	}
	
	/**
	 * Constructor which sets the inner note cell.
	 * @param noteCell The note cell to set.
	 */
	public NoteCell(mxCell noteCell)
	{
		// Stored by reference; null is accepted and matches what the default constructor leaves.
		this.setNoteCell(noteCell);
	}

	/**
	 * Gets the inner note cell.
	 * @return The inner note cell.
	 * @see #noteCell
	 */
	public mxCell getNoteCell()
	{
		return noteCell;
	}

	/**
	 * Sets the inner note cell.
	 * @param noteCell The note cell to set.
	 * @see #noteCell
	 */
	public void setNoteCell(mxCell noteCell)
	{
		this.noteCell = noteCell;
	}
	
}
