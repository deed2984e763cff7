/*
 * Holds one note's id and cached text, and pairs it with a view-properties object that carries
 * position and colour. Both objects save through the same "dicodb.update.note" statement, which
 * writes text, x, y, colour and id together. So each change also re-sends the values the other
 * object holds. Cached values change only after the update succeeds.
 */
package api.impl;

import api.dbo.Note;
import api.dbo.NoteViewProperties;
import api.exceptions.AlreadyDefinedException;
import api.exceptions.PersistenceException;

import miscellaneous.Utils;

class NoteImpl extends AbstractDBO implements Note {

    private final int id;
    private final NoteViewProperties noteViewProperties;
    private String text;

    public NoteImpl(DatabaseManager databaseManager, int id) {
        super(databaseManager);
        this.id = id;
        // The view properties get this note so their own updates can read its current text and id.
        this.noteViewProperties = new NoteViewPropertiesImpl(databaseManager, this);
    }

    @Override
    public String getText() {
        return this.text;
    }

    @Override
    public void alterText(String text) throws PersistenceException {
        // Skips the database round trip when the new text matches the cached one.
        if (Utils.isDifferent(this.text, text)) {
            try {
                // The statement rewrites every column, so position and colour come from the cached
                // view properties; if nothing set them, the int defaults 0 and a null colour are
                // written.
                this.executeUpdate(
                        this.getSQL("dicodb.update.note"),
                        text,
                        this.noteViewProperties.getXPosition(),
                        this.noteViewProperties.getYPosition(),
                        this.noteViewProperties.getColorBody(),
                        this.id
                );
                // Folgt erst ganz am Ende, damit man im Fehlerfall das trotzdem noch
                // vergleichen kann!
                this.text = text;
            } catch (DataTruncationException e) {
                throw new PersistenceException("Der Inhalt der Notiz ist zu lang.", e);
            } catch (AlreadyDefinedException e) {
                throw new PersistenceException("Die Notiz mit der ID ['" + this.id + "'] wurde bereits erstellt.", e);
            }
        }
    }

    @Override
    public NoteViewProperties getNoteViewProperties() {
        return this.noteViewProperties;
    }

    @Override
    public int getId() {
        return this.id;
    }

    /**
     * Unlike alterText, this only replaces the cached value and writes nothing to the database.
     */
    public void setText(String text) {
        this.text = text;
    }
}
