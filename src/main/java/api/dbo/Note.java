package api.dbo;

import api.exceptions.PersistenceException;

/**
 * This interface presents a note, a text box used as a comment.
 *
 */
public interface Note {

	/**
	 * Returns the unique number of the Note which is used as an identifier.
	 * 
	 * @return the unique number of the Note.
	 */
	public int getId();

	/**
	 * Returns the text of the Note.
	 * 
	 * @return the text of the Note.
	 */
	public String getText();

	/**
	 * Returns the {@link NoteViewProperties} of this Note.
	 * 
	 * @return the {@link NoteViewProperties} of this Note.
	 */
	public NoteViewProperties getNoteViewProperties();

	/**
	 * Alters the text of the Note and saves it.
	 * 
	 * @param text
	 *            the new text of the Note.
	 * @throws PersistenceException
	 *             if an error occurs while saving the text.
	 */
	public void alterText(String text) throws PersistenceException;

}
