/*
 * Holds one column's attributes in memory and writes every change through alterColumn. Each alter
 * method first compares the new value with its field. It then rewrites the whole row, with that
 * one value replaced by the argument, and assigns the field only after the write succeeds, so a
 * failed write leaves the object unchanged. Truncation and duplicate errors from the write come
 * back as PersistenceException, or as AlreadyDefinedException for a rename. The plain setters only
 * fill fields while loading.
 */
package api.impl;

import api.dbo.Column;
import api.dbo.Table;
import api.exceptions.AlreadyDefinedException;
import api.exceptions.DefinitionException;
import api.exceptions.PersistenceException;

import miscellaneous.Utils;

/**
 * Column of a table, stored as one metacolumn row keyed by table name and column name. Every
 * change rewrites the whole row. Equality and hash use the table and the name.
 */
class ColumnImpl extends AbstractDBO implements Column {

	/**
	 * Its name is part of the key of every update and part of equality, so it is final.
	 */
	private final Table table;

	/**
	 * Must keep the old name until the update has succeeded, because alterColumn uses it to find
	 * the row.
	 */
	private String name;

	private int row;

	private String type;

	private boolean primaryKey;

	private String defaultValue;

	private boolean notNull;

	private boolean unique;

	private String checkConstraint;

	/**
	 * Only name and row are set here; type and the constraint flags stay null or false until the
	 * setters fill them.
	 */
	public ColumnImpl(final DatabaseManager databaseManager, final Table table, final String name, final int row) {
		super(databaseManager);
		this.table = table;
		this.name = name;
		this.row = row;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getType() {
		return type;
	}

	@Override
	public int getRow() {
		return row;
	}

	@Override
	public boolean isPrimaryKey() {
		return primaryKey;
	}

	@Override
	public String getDefaultValue() {
		return defaultValue;
	}

	@Override
	public boolean isNotNull() {
		return notNull;
	}

	@Override
	public boolean isUnique() {
		return unique;
	}

	@Override
	public String getCheckConstraint() {
		return checkConstraint;
	}

	@Override
	public void alterName(final String name) throws AlreadyDefinedException, DefinitionException,
	PersistenceException {
		// A name Utils.isStringEmpty judges empty is rejected before anything is written.
		if (Utils.isStringEmpty(name)) {
			throw new DefinitionException("Es wurde kein Spaltenname angegeben.");
		}
		// An unchanged name writes nothing.
		if (Utils.isDifferent(this.name, name)) {
			try {
				// The new name goes in as a value while this.name still holds the old key, so the
				// existing row is found.
				alterColumn(name, row, type, primaryKey, unique, defaultValue, notNull, checkConstraint);
				// The columns of the table constraints are kept by name, so they follow the rename.
				executeUpdate(getSQL("dicodb.update.property.column"), name, table.getName(), this.name);
				// Assigned only after both updates, since both locate their rows by the old name.
				this.name = name;
			} catch (final DataTruncationException e) {
				throw new PersistenceException("Der übergebene Spaltenname ist zu lang.", e);
			} catch (final AlreadyDefinedException e) {
				// Rewrapped to put the rejected name into the message; the original stays attached
				// as the cause.
				throw new AlreadyDefinedException("Die Spalte ['" + name + "'] ist bereits definiert.", e);
			}
		}
	}

	@Override
	public void alterType(final String type) throws PersistenceException {
		// Unlike alterName there is no emptiness check; any value Utils.isDifferent sees as
		// changed is written.
		if (Utils.isDifferent(this.type, type)) {
			try {
				alterColumn(name, row, type, primaryKey, unique, defaultValue, notNull, checkConstraint);
				this.type = type;
			} catch (final DataTruncationException e) {
				throw new PersistenceException("Der übergebene Spaltentyp ist zu lang.", e);
			} catch (final AlreadyDefinedException e) {
				// A duplicate rejection cannot come from a type change itself, so it is passed on
				// as a PersistenceException with its message.
				throw new PersistenceException(e.getMessage(), e);
			}
		}
	}

	@Override
	public void alterIsPrimaryKey(final boolean primaryKey) throws PersistenceException {
		// Booleans are compared directly; an equal value skips the write.
		if (this.primaryKey != primaryKey) {
			try {
				alterColumn(name, row, type, primaryKey, unique, defaultValue, notNull, checkConstraint);
				this.primaryKey = primaryKey;
			} catch (final DataTruncationException | AlreadyDefinedException e) {
				throw new PersistenceException(e.getMessage(), e);
			}
		}
	}

	@Override
	public void alterDefaultValue(final String defaultValue) throws PersistenceException {
		if (Utils.isDifferent(this.defaultValue, defaultValue)) {
			try {
				alterColumn(name, row, type, primaryKey, unique, defaultValue, notNull, checkConstraint);
				this.defaultValue = defaultValue;
			} catch (final DataTruncationException e) {
				throw new PersistenceException("Der übergebene Defaultwert ist zu lang.", e);
			} catch (final AlreadyDefinedException e) {
				throw new PersistenceException(e.getMessage(), e);
			}
		}
	}

	@Override
	public void alterIsNotNull(final boolean notNull) throws PersistenceException {
		if (this.notNull != notNull) {
			try {
				alterColumn(name, row, type, primaryKey, unique, defaultValue, notNull, checkConstraint);
				this.notNull = notNull;
			} catch (final DataTruncationException | AlreadyDefinedException e) {
				throw new PersistenceException(e.getMessage(), e);
			}
		}
	}

	@Override
	public void alterCheckConstraint(final String checkConstraint) throws PersistenceException {
		if (Utils.isDifferent(this.checkConstraint, checkConstraint)) {
			try {
				alterColumn(name, row, type, primaryKey, unique, defaultValue, notNull, checkConstraint);
				this.checkConstraint = checkConstraint;
			} catch (final DataTruncationException e) {
				throw new PersistenceException("Der übergebene Check-Constraint ist zu lang.", e);
			} catch (final AlreadyDefinedException e) {
				throw new PersistenceException(e.getMessage(), e);
			}
		}
	}

	@Override
	public void alterIsUnique(final boolean unique) throws PersistenceException {
		if (this.unique != unique) {
			try {
				alterColumn(name, row, type, primaryKey, unique, defaultValue, notNull, checkConstraint);
				this.unique = unique;
			} catch (final DataTruncationException | AlreadyDefinedException e) {
				throw new PersistenceException(e.getMessage(), e);
			}
		}
	}

	@Override
	public void alterRow(final int row) throws PersistenceException {
		// Only the stored row value changes; the key stays table name and current name.
		if (this.row != row) {
			try {
				alterColumn(name, row, type, primaryKey, unique, defaultValue, notNull, checkConstraint);
				this.row = row;
			} catch (final DataTruncationException | AlreadyDefinedException e) {
				throw new PersistenceException(e.getMessage(), e);
			}
		}
	}

	/**
	 * Rewrites the row with the given values; the row is found by table name and the current
	 * column name, so callers change their field only afterwards.
	 */
	private void alterColumn(final String name, final int row, final String type, final boolean primaryKey,
			final boolean unique, final String defaultValue, final boolean notNull, final String checkConstraint)
			throws DataTruncationException, AlreadyDefinedException, PersistenceException {
		// Eight new values, then the key. Renaming "id" to "key" in table "T" writes ("key", row,
		// ...) where the key is ("T", "id").
		executeUpdate(getSQL("dicodb.update.metacolumn"), name, row, type, primaryKey, unique, defaultValue,
				notNull, checkConstraint, table.getName(), this.name);
	}

	/**
	 * These setters change only the in-memory value and never write; they are used while loading.
	 */
	public void setType(final String type) {
		this.type = type;
	}

	public void setCheckConstraint(final String checkConstraint) {
		this.checkConstraint = checkConstraint;
	}

	public void setDefaultValue(final String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public void setUnique(final boolean unique) {
		this.unique = unique;
	}

	public void setNotNull(final boolean notNull) {
		this.notNull = notNull;
	}

	public void setPrimaryKey(final boolean primaryKey) {
		this.primaryKey = primaryKey;
	}

	@Override
	public String toString() {
		// Yields only the name, so a column without a name yields null.
		return name;
	}

	@Override
	public int hashCode() {
		// Only table and name go into the hash, matching equals. With both null the result is 31 *
		// (31 * 1 + 0) + 0 = 961.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((table == null) ? 0 : table.hashCode());
		// The name is mutable, so the hash changes after alterName; an instance held in a
		// hash-based collection then no longer matches its old bucket.
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		return result;
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		// Exact class match, so an instance of a subclass never equals a ColumnImpl.
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		final ColumnImpl other = (ColumnImpl) obj;
		// Comparison that tolerates null: two null tables count as equal.
		if (table == null ? other.table != null : !table.equals(other.table)) {
			return false;
		}
		return name == null ? other.name == null : name.equals(other.name);
	}
}
