/*
 * Keeps the diagram position and the head and body colors of one class in memory and writes
 * changes to the database. Each alter method returns early on unchanged input. Otherwise it sends
 * all four values through alterView, taking the unchanged ones from the fields, and updates its
 * field only after the write succeeds, so memory matches the last successful write. The plain
 * setters fill the fields without any write.
 */
package api.impl;

import api.dbo.ClassViewProperties;
import api.dbo.Classs;
import api.exceptions.AlreadyDefinedException;
import api.exceptions.PersistenceException;

import logic.MyPoint;

import miscellaneous.Utils;

public class ClassViewPropertiesImpl extends AbstractDBO implements ClassViewProperties {
    /**
     * The class whose name is read on every write to pick the row to update; it is fixed at
     * construction.
     */
    private final Classs klasse;

    private int xPosition;
    private int yPosition;
    private String colorHead;
    private String colorBody;

    public ClassViewPropertiesImpl(DatabaseManager databaseManager, Classs klasse) {
        super(databaseManager);
        this.klasse = klasse;
    }

    @Override
    public int getXPosition() {
        return xPosition;
    }

    @Override
    public int getYPosition() {
        return yPosition;
    }

    @Override
    public String getColorHead() {
        return colorHead;
    }

    @Override
    public String getColorBody() {
        return colorBody;
    }

    @Override
    public void alterPosition(int xPosition, int yPosition) throws PersistenceException {
        // The call is a no-op only when both coordinates match; moving from (10, 20) to (10, 25)
        // still writes.
        if (this.xPosition == xPosition && this.yPosition == yPosition) {
            return;
        }

        try {
            // The fields take the new coordinates only after the write succeeds, so a failed
            // update leaves the stored position in memory.
            alterView(xPosition, yPosition, this.colorHead, this.colorBody);

            this.xPosition = xPosition;
            this.yPosition = yPosition;
        } catch (DataTruncationException | AlreadyDefinedException e) {
            throw new PersistenceException(e.getMessage(), e);
        }
    }

    @Override
    public void alterColorHead(String colorHead) throws PersistenceException {
        // Utils.isDifferent decides whether a write is needed; an unchanged head color causes no
        // database call.
        if (!Utils.isDifferent(this.colorHead, colorHead)) {
            return;
        }

        try {
            alterView(this.xPosition, this.yPosition, colorHead, this.colorBody);
            this.colorHead = colorHead;
        } catch (DataTruncationException e) {
            throw new PersistenceException("Die übergebene Farbe ist zu lang");
        } catch (AlreadyDefinedException e) {
            throw new PersistenceException(e.getMessage(), e);
        }

    }

    @Override
    public void alterColorBody(String colorBody) throws PersistenceException {
        if (!Utils.isDifferent(this.colorBody, colorBody)) {
            return;
        }

        try {
            // Passes the current position and head color unchanged, so only the body color differs
            // in the stored row.
            alterView(this.xPosition, this.yPosition, this.colorHead, colorBody);
            this.colorBody = colorBody;
        } catch (DataTruncationException e) {
            throw new PersistenceException("Die übergebene Farbe ist zu lang");
        } catch (AlreadyDefinedException e) {
            throw new PersistenceException(e.getMessage(), e);
        }
    }

    /**
     * Binds the class name, both coordinates and both colors, then the class name again as the
     * last parameter of the metaclass update statement. The caller decides which of the values are
     * new.
     */
    private void alterView(int xPosition, int yPosition, String colorHead, String colorBody) throws AlreadyDefinedException,
            DataTruncationException, PersistenceException {

        executeUpdate(
                this.getSQL("dicodb.update.metaclass"),
                this.klasse.getName(),
                xPosition,
                yPosition,
                colorHead,
                colorBody,
                this.klasse.getName()
        );
    }

    /**
     * Sets the field directly without touching the database, unlike alterPosition; the other three
     * setters below behave the same way.
     */
    public void setxPosition(int xPosition) {
        this.xPosition = xPosition;
    }

    public void setyPosition(int yPosition) {
        this.yPosition = yPosition;
    }

    public void setColorHead(String colorHead) {
        this.colorHead = colorHead;
    }

    public void setColorBody(String colorBody) {
        this.colorBody = colorBody;
    }

    @Override
    public void alterPosition(MyPoint point) throws PersistenceException {
        // Converts both coordinates with intValue and delegates, so the same no-op check and write
        // apply; if the point holds Double values, the fraction is dropped, so 12.7 becomes 12.
        this.alterPosition(point.getX().intValue(), point.getY().intValue());
    }
}
