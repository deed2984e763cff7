/*
 * Caches a note's x and y position and body colour, and saves any change through the note's shared
 * update statement. The alter methods pass one new value together with the cached others. They
 * write the note's current text and id with it, so a colour change re-saves the position and text
 * unchanged. Cached fields are assigned only after the update returns. A failed write therefore
 * leaves the old values, and a retry still sees a difference. Database exceptions are wrapped in
 * PersistenceException.
 */
package api.impl;

import api.dbo.Note;
import api.dbo.NoteViewProperties;
import api.exceptions.AlreadyDefinedException;
import api.exceptions.PersistenceException;

import logic.MyPoint;

import miscellaneous.Utils;

class NoteViewPropertiesImpl extends AbstractDBO implements NoteViewProperties {

    /**
     * The owning note, read on every update for its current text and id.
     */
    private final Note note;
    private int xPosition;
    private int yPosition;
    private String colorBody;

    public NoteViewPropertiesImpl(DatabaseManager databaseManager, Note note) {
        super(databaseManager);
        this.note = note;
    }

    @Override
    public int getXPosition() {
        return this.xPosition;
    }

    @Override
    public int getYPosition() {
        return this.yPosition;
    }

    @Override
    public String getColorBody() {
        return this.colorBody;
    }

    @Override
    public void alterColorBody(String colorBody) throws PersistenceException {
        if (Utils.isDifferent(this.colorBody, colorBody)) {
            try {
                // The cached position goes along with the new colour because the statement
                // rewrites all columns.
                this.alterView(this.xPosition, this.yPosition, colorBody);
                this.colorBody = colorBody;
            } catch (DataTruncationException e) {
                throw new PersistenceException("Die übergebene Farbe ist zu lang", e);
            } catch (AlreadyDefinedException e) {
                throw new PersistenceException(e.getMessage(), e);
            }
        }
    }

    @Override
    public void alterPosition(int xPosition, int yPosition) throws PersistenceException {
        // Updates when either coordinate differs; for example, moving from (10, 5) to (10, 7)
        // writes, while (10, 5) to (10, 5) does nothing.
        if ((this.xPosition != xPosition) || (this.yPosition != yPosition)) {
            try {
                this.alterView(xPosition, yPosition, this.colorBody);
                this.xPosition = xPosition;
                this.yPosition = yPosition;
            } catch (DataTruncationException | AlreadyDefinedException e) {
                throw new PersistenceException(e.getMessage(), e);
            }
        }
    }

    /**
     * The argument order text, x, y, colour, id must match the placeholders of
     * "dicodb.update.note", the same order NoteImpl.alterText uses.
     */
    private void alterView(int xPosition, int yPosition, String colorBody) throws AlreadyDefinedException, DataTruncationException, PersistenceException {
        this.executeUpdate(
                this.getSQL("dicodb.update.note"),
                this.note.getText(),
                xPosition,
                yPosition,
                colorBody,
                this.note.getId()
        );
    }

    /**
     * The plain setters change only the cache and issue no database write.
     */
    public void setxPosition(int xPosition) {
        this.xPosition = xPosition;
    }

    public void setyPosition(int yPosition) {
        this.yPosition = yPosition;
    }

    public void setColorBody(String colorBody) {
        this.colorBody = colorBody;
    }

    @Override
    public void alterPosition(MyPoint point) throws PersistenceException {
        // Each coordinate is converted with intValue, so if MyPoint holds floating-point values
        // their fractional part is dropped, for example 12.7 becomes 12.
        this.alterPosition(point.getX().intValue(), point.getY().intValue());
    }
}
