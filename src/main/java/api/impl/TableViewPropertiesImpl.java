/*
 * Holds one table's diagram position and its head and body colors. The alter methods skip values
 * equal to the current ones, write the full metatable row through alterView, and update the fields
 * only after that write succeeds. The set methods change only the fields and write nothing.
 */
package api.impl;

import api.dbo.Table;
import api.dbo.TableViewProperties;
import api.exceptions.AlreadyDefinedException;
import api.exceptions.PersistenceException;

import logic.MyPoint;

import miscellaneous.Utils;

class TableViewPropertiesImpl extends AbstractDBO implements TableViewProperties {

	/**
	 * Supplies the name that finds the stored row; it is read at each write, so a renamed table is
	 * still found.
	 */
	private final Table table;

	private int xPosition;

	private int yPosition;

	private String colorHead;

	private String colorBody;

	public TableViewPropertiesImpl(final DatabaseManager databaseManager, final Table table) {
		super(databaseManager);
		this.table = table;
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
	public void alterPosition(final int xPosition, final int yPosition) throws PersistenceException {
		// Example: moving from (10, 20) to (10, 20) writes nothing, and to (10, 25) writes once.
		if (this.xPosition != xPosition || this.yPosition != yPosition) {
			try {
				// The fields change only after the write succeeds.
				alterView(xPosition, yPosition, colorHead, colorBody);
				this.xPosition = xPosition;
				this.yPosition = yPosition;
			} catch (final DataTruncationException | AlreadyDefinedException e) {
				throw new PersistenceException(e.getMessage(), e);
			}
		}
	}

	@Override
	public void alterColorHead(final String colorHead) throws PersistenceException {
		if (Utils.isDifferent(this.colorHead, colorHead)) {
			try {
				// Only the head color is new here; position and body color are the current ones.
				alterView(xPosition, yPosition, colorHead, colorBody);
				this.colorHead = colorHead;
			} catch (final DataTruncationException e) {
				throw new PersistenceException("Die übergebene Farbe ist zu lang");
			} catch (final AlreadyDefinedException e) {
				throw new PersistenceException(e.getMessage(), e);
			}
		}
	}

	@Override
	public void alterColorBody(final String colorBody) throws PersistenceException {
		if (Utils.isDifferent(this.colorBody, colorBody)) {
			try {
				alterView(xPosition, yPosition, colorHead, colorBody);
				this.colorBody = colorBody;
			} catch (final DataTruncationException e) {
				throw new PersistenceException("Die übergebene Farbe ist zu lang");
			} catch (final AlreadyDefinedException e) {
				throw new PersistenceException(e.getMessage(), e);
			}
		}
	}

	private void alterView(final int xPosition, final int yPosition, final String colorHead, final String colorBody)
			throws AlreadyDefinedException, DataTruncationException, PersistenceException {
		// The table name is passed twice, as the stored name and as the row key, so a view change
		// never renames the table.
		executeUpdate(getSQL("dicodb.update.metatable"), table.getName(),
				xPosition, yPosition, colorHead, colorBody, table.getName());
	}

	/**
	 * Changes the field only; nothing is written.
	 */
	public void setxPosition(final int xPosition) {
		this.xPosition = xPosition;
	}

	public void setyPosition(final int yPosition) {
		this.yPosition = yPosition;
	}

	public void setColorHead(final String colorHead) {
		this.colorHead = colorHead;
	}

	public void setColorBody(final String colorBody) {
		this.colorBody = colorBody;
	}

	@Override
	public void alterPosition(final MyPoint point) throws PersistenceException {
		// intValue narrows each coordinate to an int before the comparison in alterPosition.
		alterPosition(point.getX().intValue(), point.getY().intValue());
	}

}
