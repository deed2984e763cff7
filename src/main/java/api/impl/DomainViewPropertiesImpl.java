/*
 * Holds a domain's diagram position and head and body colors, and writes changes through the same
 * domain update statement that DomainImpl uses. Each alter method skips unchanged input and
 * rewrites the whole domain row, using the domain's current values plus the new view values. It
 * updates its field only after the write succeeds. DomainImpl in turn reads this object's getters
 * for its own writes, so both sides send the complete row.
 */
package api.impl;

import api.dbo.Domain;
import api.dbo.DomainViewProperties;
import api.exceptions.AlreadyDefinedException;
import api.exceptions.PersistenceException;

import logic.MyPoint;

import miscellaneous.Utils;

class DomainViewPropertiesImpl extends AbstractDBO implements DomainViewProperties {

    /**
     * The owning domain: its current name selects the row, and its other values are sent again
     * unchanged with every view update.
     */
    private final Domain domain;

    private int xPosition;
    private int yPosition;
    private String colorHead;
    private String colorBody;

    public DomainViewPropertiesImpl(DatabaseManager databaseManager, Domain domain) {
        super(databaseManager);
        this.domain = domain;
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
        // The call is a no-op only when both coordinates match the stored ones.
        if (this.xPosition == xPosition && this.yPosition == yPosition) {
            return;
        }

        try {
            this.alterView(xPosition, yPosition, this.colorHead, this.colorBody);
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
            this.alterView(this.xPosition, this.yPosition, colorHead, this.colorBody);
            this.colorHead = colorHead;
        } catch (DataTruncationException e) {
            // An overlong color is reported with a fixed message saying the color is too long; the
            // cause is kept.
            throw new PersistenceException("Die übergebene Farbe ist zu lang", e);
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
            this.alterView(this.xPosition, this.yPosition, this.colorHead, colorBody);
            this.colorBody = colorBody;
        } catch (DataTruncationException e) {
            throw new PersistenceException("Die übergebene Farbe ist zu lang", e);
        } catch (AlreadyDefinedException e) {
            throw new PersistenceException(e.getMessage(), e);
        }
    }

    /**
     * The parameter order must match DomainImpl.alterDomainExecute, since both bind the same
     * statement: name, type, check constraint, constraint name, default, x, y, head color, body
     * color, then the name again to select the row.
     */
    private void alterView(int xPosition, int yPosition, String colorHead, String colorBody) throws AlreadyDefinedException,
            DataTruncationException, PersistenceException {

        executeUpdate(
                this.getSQL("dicodb.update.domain"),
                this.domain.getName(),
                this.domain.getType(),
                this.domain.getCheckConstraint(),
                this.domain.getCheckConstraintName(),
                this.domain.getDefaultValue(),
                xPosition,
                yPosition,
                colorHead,
                colorBody,
                this.domain.getName()
        );
    }

    /**
     * This and the setters below set fields without writing to the database.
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
        // Converts both coordinates with intValue, then applies the same no-op check and write as
        // the int overload.
        this.alterPosition(point.getX().intValue(), point.getY().intValue());
    }
}
