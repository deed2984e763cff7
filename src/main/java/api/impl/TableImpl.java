/*
 * Keeps one table of a stored data model as rows in database metadata: its columns, check
 * constraints and table constraints are read by running SQL looked up with getSQL through the
 * DatabaseManager, and are written with executeUpdate. Each getter runs its query again and builds
 * new objects from the result rows, so nothing is cached except the name and the view properties.
 * The create methods take the next row or number from what is loaded at that moment and return an
 * object only after its insert succeeds. Every statement is keyed by the table name, and equality
 * uses that name alone.
 */
package api.impl;

import api.dbo.CheckConstraint;
import api.dbo.Column;
import api.dbo.ForeignKeyColumnReference;
import api.dbo.ForeignKeyConstraints;
import api.dbo.LoadException;
import api.dbo.RelationTypes;
import api.dbo.Table;
import api.dbo.TableConstraint;
import api.dbo.TableConstraintTypes;
import api.dbo.TableViewProperties;
import api.exceptions.AlreadyDefinedException;
import api.exceptions.DefinitionException;
import api.exceptions.NotAForeignKeyException;
import api.exceptions.PersistenceException;
import api.exceptions.RemoveException;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import miscellaneous.Utils;

class TableImpl extends AbstractDBO implements Table, Serializable {

	/**
	 * Suffix for generated column names; it starts at 0 for each new object, only grows, and is
	 * not stored.
	 */
	private int columnCounter;

	private final TableViewProperties tableViewProperties;

	/**
	 * Not final because alterTableName replaces it, and every later statement uses the new value
	 * as its key.
	 */
	private String name;

	public TableImpl(final DatabaseManager databaseManager, final String name) {
		super(databaseManager);
		this.name = name;
		this.tableViewProperties = new TableViewPropertiesImpl(databaseManager, this);
		this.columnCounter = 0;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public List<Column> getColumns() throws LoadException {
		final List<Column> columns = new ArrayList<>();
		try {
			// Each result row becomes one Column, in the order the query returns the rows.
			final ResultSet columnResult = databaseManager.execute(getSQL("dicodb.load.table.columns"), name);
			while (columnResult.next()) {
				columns.add(buildColumnFromResultSet(columnResult));
			}
			return columns;
		} catch (final SQLException e) {
			throw new LoadException(e.getMessage(), e);
		}
	}

	@Override
	public List<CheckConstraint> getCheckConstraints() throws LoadException {
		final List<CheckConstraint> constraints = new ArrayList<>();
		try {
			final ResultSet constraintResult = databaseManager.execute(getSQL("dicodb.load.constraints"),
					this.name);
			while (constraintResult.next()) {
				// Each constraint gets a new TableImpl built from the stored table name, not this
				// object; it still equals this one when the names match.
				final Table table = new TableImpl(databaseManager, constraintResult.getString("tabellenname"));
				final int number = constraintResult.getInt("lnr");
				final String value = constraintResult.getString("inhalt");
				final String name =
						constraintResult.getString("check_ConstrName");

				final CheckConstraintImpl constraint = new CheckConstraintImpl(databaseManager, table, number, value);
				constraint.setName(name);

				constraints.add(constraint);
			}
			return constraints;
		} catch (final SQLException e) {
			throw new LoadException(e.getMessage(), e);
		}
	}

	@Override
	public TableViewProperties getTableViewProperties() {
		return tableViewProperties;
	}

	@Override
	public void alterTableName(final String name) throws DefinitionException,
	PersistenceException, AlreadyDefinedException {
		if (Utils.isStringEmpty(name)) {
			throw new DefinitionException("Es wurde kein Tabellenname übergeben.");
		}
		// An unchanged name causes no write.
		if (Utils.isDifferent(this.name, name)) {
			try {
				// The update rewrites the whole metatable row: the new name plus the current
				// position and colors, found by the old name passed last.
				executeUpdate(getSQL("dicodb.update.metatable"),
						name, tableViewProperties.getXPosition(),
						tableViewProperties.getYPosition(),
						tableViewProperties.getColorHead(),
						tableViewProperties.getColorBody(), this.name);
				// The field changes only after the write succeeds, so after a failure this object
				// still matches the stored row.
				this.name = name;
			} catch (final DataTruncationException e) {
				throw new PersistenceException("Der übergebene Tabellenname ist zu lang.");
			}
		}
	}

	@Override
	public Column createColumn() throws PersistenceException {
		try {
			final List<Column> columns = getColumns();
			final List<String> columnNames = new ArrayList<>(columns.size());
			for (final Column column : columns) {
				columnNames.add(column.getName());
			}
			// Example with columns Spalte_0 and Spalte_1 and the counter at 0: the candidate
			// Spalte_0 matches, so the scan restarts with Spalte_1 and the counter at 2; that
			// matches too, so it restarts with Spalte_2 and the counter at 3, and Spalte_2 is
			// used. The next call starts at Spalte_3.
			String columnName = "Spalte_" + columnCounter++;
			for (int i = 0; i < columnNames.size(); i++) {
				final String cName = columnNames.get(i);
				if (cName.equals(columnName)) {
					// restart the check from the first name after the increment
					i = -1;
					columnName = "Spalte_" + columnCounter++;
				}
			}
			// Load, definition and duplicate errors from the lookup or the insert all reach the
			// caller as PersistenceException.
			return createColumn(columnName);
		} catch (LoadException | DefinitionException | AlreadyDefinedException e) {
			throw new PersistenceException(e.getMessage(), e);
		}
	}

	@Override
	public Column createColumn(final String name) throws PersistenceException,
	DefinitionException, AlreadyDefinedException {
		if (Utils.isStringEmpty(name)) {
			throw new DefinitionException("Es wurde kein Spaltenname angegeben.");
		}
		try {
			// Rows are 1-based and a new column is appended after the highest row, which stays
			// free when a removal left gaps: with rows 1 and 3 it gets row 4. The object is
			// returned only if the insert succeeds.
			int row = 1;
			for (final Column c : getColumns()) {
				row = Math.max(row, c.getRow() + 1);
			}
			final Column column = new ColumnImpl(databaseManager, this, name, row);
			// The insert stores the table name, the column name and the chosen row.
			executeUpdate(getSQL("dicodb.persist.metacolumn"), this.name, name, column.getRow());
			return column;
		} catch (final LoadException e) {
			throw new PersistenceException(e.getMessage(), e);
		} catch (final DataTruncationException e) {
			throw new PersistenceException("Der übergebene Spaltenname ist zu lang.");
		} catch (final AlreadyDefinedException e) {
			// A duplicate reported by the insert is thrown again with a message that names the
			// column.
			throw new AlreadyDefinedException("Die Spalte ['" + name + "'] ist bereits definiert.");
		}
	}

	@Override
	public CheckConstraint createCheckConstraint(final String value) throws PersistenceException,
	DefinitionException {
		if (Utils.isStringEmpty(value)) {
			throw new DefinitionException("Es wurde kein gültiger Vergleichsausdruck übergeben.");
		}
		try {
			// The number is the highest number plus one, so it stays free after a removal: with
			// constraints 2 and 3 the new one gets 4.
			int number = 1;
			for (final CheckConstraint c : getCheckConstraints()) {
				number = Math.max(number, c.getNumber() + 1);
			}
			final CheckConstraint constraint = new CheckConstraintImpl(databaseManager, this, number, value);
			// The number and the expression are written, but no constraint name is set here.
			executeUpdate(getSQL("dicodb.persist.constraint"), name, number, value);
			return constraint;
		} catch (final LoadException |  AlreadyDefinedException e) {
			// Unlike createColumn, a duplicate reported by the insert becomes a
			// PersistenceException.
			throw new PersistenceException(e.getMessage(), e);
		} catch (final DataTruncationException e) {
			throw new PersistenceException("Der übergebene Vergleichswert ist zu lang.", e);
		}
	}

	@Override
	public Column getColumn(final String columnName) throws LoadException {
		// The ResultSet and its statement are closed on return.
		try (ResultSet columnResult = execute(getSQL("dicodb.load.table.column"), name, columnName)) {
			// No stored column of that name gives null, not an exception, so callers must check
			// the result.
			if (!columnResult.next()) {
				return null;
			}
			return buildColumnFromResultSet(columnResult);
		} catch (final SQLException e) {
			throw new LoadException(e.getMessage(), e);
		}
	}

	@Override
	public CheckConstraint getCheckConstraint(final int number) throws LoadException {
		try {
			// No constraint with that number in this table gives null.
			final ResultSet result = execute(getSQL("dicodb.load.constraint"), name, number);
			if (!result.next()) {
				return null;
			}

			final CheckConstraintImpl constraint = new CheckConstraintImpl(databaseManager, this, result.getInt("lnr"),
					result.getString("inhalt"));
			// The name comes from its own column and is set after construction.
			constraint.setName(result.getString("check_ConstrName"));
			constraint.setValue(result.getString("inhalt"));
			return constraint;
		} catch (final SQLException e) {
			throw new LoadException(e.getMessage(), e);
		}
	}

	@Override
	public void removeColumn(final Column column) throws RemoveException, DefinitionException, NotAForeignKeyException {
		if (column == null) {
			throw new RemoveException("Es wurde keine Spalte zum Löschen übergeben.");
		}
		try {
			// Only this table's constraints are checked: the column may not appear among a
			// constraint's columns or as the target column of one of its references. The first
			// match throws before anything is deleted.
			for (final TableConstraint tc : getTableConstraints()) {
				for(final Column c: tc.getColumns()) {
					if(column.equals(c)) {
						throw new RemoveException("Die Spalte wird noch in einer Tabelleneigenschaft verwendet.");
					}
				}
				for(final ForeignKeyColumnReference fkcr: tc.getReferenceColumns()) {
					if(column.equals(fkcr.getToColumn())) {
						throw new RemoveException("Die Spalte wird noch in einer Tabelleneigenschaft verwendet.");
					}
				}
			}
			// The remaining columns keep their rows, so a gap is left; createColumn and moveDown
			// work from the highest row, so they still handle it.
			executeUpdate(getSQL("dicodb.delete.metacolumn"), name, column.getName());
		} catch (DataTruncationException | AlreadyDefinedException |
				PersistenceException | LoadException e) {
			// The RemoveException thrown inside the loop is not in this list, so it reaches the
			// caller unchanged.
			throw new RemoveException(e.getMessage(), e);
		}
	}

	@Override
	public void removeCheckConstraint(final CheckConstraint constraint) throws RemoveException {
		if (constraint == null) {
			throw new RemoveException("Es wurde kein Constraint zum löschen übergeben.");
		}
		try {
			// The row is deleted by table name and constraint number.
			executeUpdate(getSQL("dicodb.delete.constraint"), name, constraint.getNumber());
			// The name is released so that it can be used again in this table.
			new ConstraintNameManager(databaseManager).updateConstraintName(name, constraint.getName(), null);
		} catch (final DataTruncationException | AlreadyDefinedException | PersistenceException e) {
			throw new RemoveException(e.getMessage(), e);
		}
	}

	@Override
	public void moveUp(final Column column) throws PersistenceException {
		if (column == null) {
			throw new PersistenceException("Es wurde keine Spalte zum Verschieben übergeben.");
		}
		try {
			final int first = 1;
			if (first < column.getRow()) {
				final List<Column> columns = getColumns();
				// Swap with the column in the row above. Example: a column in row 3 and a
				// neighbour in row 2 leave the neighbour in row 3 and the column in row 2. If row
				// 2 is a gap, only the column moves, into the free row.
				for (final Column c : columns) {
					if (c.getRow() == column.getRow() - 1) {
						c.alterRow(column.getRow());
					}
				}
				// The neighbour is moved first, while column.getRow() still holds the old row that
				// the loop compared against.
				column.alterRow(column.getRow() - 1);
			}
		} catch (final LoadException e) {
			throw new PersistenceException(e.getMessage(), e);
		}
	}

	@Override
	public void moveDown(final Column column) throws PersistenceException {
		if (column == null) {
			throw new PersistenceException("Es wurde keine Spalte zum Verschieben übergeben.");
		}
		try {
			final List<Column> columns = getColumns();
			// The list is ordered by row, so its last column holds the highest row, also when a
			// removal left gaps. A column already last is left unchanged.
			final int last = columns.isEmpty() ? 0 : columns.get(columns.size() - 1).getRow();
			if (column.getRow() < last) {
				// Swap mirrored from moveUp: a column in row 2 and a neighbour in row 3 end in
				// rows 3 and 2. An empty list gives last 0, so nothing moves.
				for (final Column c : columns) {
					if (c.getRow() == column.getRow() + 1) {
						c.alterRow(column.getRow());
					}
				}
				column.alterRow(column.getRow() + 1);
			}
		} catch (final LoadException e) {
			throw new PersistenceException(e.getMessage(), e);
		}
	}

	/**
	 * Reads the row the cursor is on; the caller moves the cursor. The values are copied onto the
	 * new ColumnImpl through its setters.
	 */
	private Column buildColumnFromResultSet(final ResultSet result) throws SQLException, LoadException {
		final String name = result.getString("spaltenname");
		final String type = result.getString("typ");
		final int row = result.getInt("zeilennummer");
		final boolean primaryKey = result.getBoolean("pk");
		final String defaultValue = result.getString("defaultWert");
		final boolean notNull = result.getBoolean("pflichteingabe");
		final boolean unique = result.getBoolean("uq");
		final String checkConstraint = result.getString("regel");

		final ColumnImpl column = new ColumnImpl(databaseManager, this, name, row);
		column.setType(type);
		column.setCheckConstraint(checkConstraint);
		column.setDefaultValue(defaultValue);
		column.setUnique(unique);
		column.setNotNull(notNull);
		column.setPrimaryKey(primaryKey);
		return column;
	}

	/**
	 * Returns the highest number among the constraints of the given type, or 0 if there are none,
	 * so the first of a type gets 1. Example: primary keys 1 and 3 and a foreign key 5 give 3 for
	 * the primary key type.
	 */
	private int getMaxGroup(final List<TableConstraint> tableConstraints, final TableConstraintTypes type) {
		int number = 0;
		for (final TableConstraint t : tableConstraints) {
			if (t.getType().equals(type) && t.getNumber() > number) {
				number = t.getNumber();
			}
		}
		return number;
	}

	@Override
	public String toString() {
		return name;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		return result;
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		final TableImpl other = (TableImpl) obj;
		if (name == null) {
			if (other.name != null) {
				return false;
			}
		} else if (!name.equals(other.name)) {
			return false;
		}
		return true;
	}

	@Override
	public List<TableConstraint> getTableConstraints() throws 
	LoadException, AlreadyDefinedException, DefinitionException, PersistenceException, NotAForeignKeyException {
		final List<TableConstraint> tableConstraints = new ArrayList<>();
		try {
			// One TableConstraint is built for each row of the properties query.
			final ResultSet tableConstraintResult = databaseManager.execute(getSQL("dicodb.load.properties"), name);

			while (tableConstraintResult.next()) {
				tableConstraints.add(buildFromResultSet(tableConstraintResult));
			}
			return tableConstraints;
		} catch (final SQLException e) {
			throw new LoadException(e.getMessage(), e);
		}
	}

	private TableConstraint buildFromResultSet(final ResultSet rs) throws LoadException, SQLException, 
	AlreadyDefinedException, DefinitionException, PersistenceException, NotAForeignKeyException {
		// The type is chosen by the first character of the stored art value.
		final TableConstraintTypes type = TableConstraintTypes.getByType(rs.getString("art").charAt(0));
		final int number = rs.getInt("gruppe");
		final TableConstraintImpl impl = new TableConstraintImpl(databaseManager, this, type, number);
		impl.setConstraintName(rs.getString("constr_Name"));

		// Each foreign-key field is set only when its stored value is not null; the referenced
		// table is a new TableImpl built from its name.
		if (rs.getString("fk_klasse") != null) {
			impl.setReferenceTable(new TableImpl(databaseManager, rs.getString("fk_klasse")));
		}
		if (rs.getString("fk_OnUpdate") != null) {
			// valueOf throws IllegalArgumentException unless the stored text is exactly an enum
			// constant name.
			final ForeignKeyConstraints onUpdateConstraint = ForeignKeyConstraints
					.valueOf(rs.getString("fk_OnUpdate"));
			impl.setOnUpdateConstraint(onUpdateConstraint);
		}
		if (rs.getString("fk_OnDelete") != null) {
			final ForeignKeyConstraints onDeleteConstraint = ForeignKeyConstraints
					.valueOf(rs.getString("fk_OnDelete"));
			impl.setOnDeleteConstraint(onDeleteConstraint);
		}
		// Multiplicities and relation type are set for every type, and may be set to null.
		impl.setSourceMultiplicity(rs.getString("multiQuelle"));
		impl.setTargetMultiplicity(rs.getString("multiZiel"));

		impl.setRelationType(RelationTypes.getByValue(rs.getString("relationart")));

		// The column-constraint flag is read only for foreign keys.
		if (type == TableConstraintTypes.FOREIGN_KEY) {
			impl.alterIsColumnConstraint(rs.getBoolean("spalteneigenschaft"));
		}

		return impl;
	}

	@Override
	public TableConstraint createTableConstraint(final TableConstraintTypes type) throws PersistenceException, 
	AlreadyDefinedException, DefinitionException, NotAForeignKeyException {
		try {
			// Thrown inside the try, but DefinitionException is not caught below, so it reaches
			// the caller as it is.
			if (type == null) {
				throw new DefinitionException("Es wurde kein Typ übergeben.");
			}
			if (type == TableConstraintTypes.PRIMARY_KEY) {

			}
			// The number is the highest one of the same type plus one, so numbering is counted per
			// type.
			final TableConstraintImpl impl = new TableConstraintImpl(databaseManager,
					this, type, getMaxGroup(getTableConstraints(), type) + 1);
			// The type is stored as its value code together with the number.
			executeUpdate(getSQL("dicodb.persist.property"), name, impl.getType().getValue(),
					impl.getNumber());
			return impl;
		} catch (LoadException | DataTruncationException e) {
			throw new PersistenceException(e.getMessage(), e);
		}
	}

	@Override
	public TableConstraint getTableConstraint(final TableConstraintTypes type, final int number) throws 
	LoadException, AlreadyDefinedException, DefinitionException, PersistenceException, NotAForeignKeyException {
		// A null type returns null without any query.
		if (type != null) {

			try {
				final ResultSet tableConstraintResult = execute(getSQL("dicodb.load.property"),
						name, type.getValue(), number);

				if (!tableConstraintResult.next()) {
					return null;
				}
				return buildFromResultSet(tableConstraintResult);
			} catch (final SQLException e) {
				throw new LoadException(e.getMessage(), e);
			}
		} else {
			return null;
		}
	}

	@Override
	public void removeTableConstraint(final TableConstraint tableConstraint) throws RemoveException {
		if (tableConstraint == null) {
			throw new RemoveException("Es wurde keine Eigenschaft zum löschen übergeben.");
		}
		try {
			// The row is deleted by type code and number, then the constraint name is released in
			// the same way as in removeCheckConstraint.
			executeUpdate(getSQL("dicodb.delete.property"), name, tableConstraint.getType().getValue(),
					tableConstraint.getNumber());
			new ConstraintNameManager(databaseManager).updateConstraintName(name, tableConstraint.getConstraintName(), null);
		} catch (final DataTruncationException | AlreadyDefinedException | PersistenceException e) {
			throw new RemoveException(e.getMessage(), e);
		}
	}
}
