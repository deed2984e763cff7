package api.dbo;

import api.exceptions.AlreadyDefinedException;
import api.exceptions.DefinitionException;
import api.exceptions.NotAForeignKeyException;
import api.exceptions.PersistenceException;
import api.exceptions.RemoveException;

import java.util.List;

/**
 * This interface is used to present Tables. {@link Column Columns},
 * {@link CheckConstraint Check Constraints} and {@link TableConstraint
 * Table Constraints} are assigned to Tables.
 *
 */
public interface Table {

	/**
	 * Returns the name of the Table
	 * 
	 * @return the name of the Table.
	 */
	public String getName();

	/**
	 * Returns a list of all {@link Column Columns} assigned to the Table.
	 * 
	 * @return a list of all {@link Column Columns} assigned to the Table.
	 */
	public List<Column> getColumns() throws LoadException;

	/**
	 * Returns a list of all {@link CheckConstraint CheckConstraints} assigned to
	 * the Table.
	 * 
	 * @return a list of all {@link CheckConstraint CheckConstraints} assigned to
	 *         the Table.
	 */
	public List<CheckConstraint> getCheckConstraints() throws LoadException;

	/**
	 * Returns the list of all {@link TableConstraint TableConstraints} assigned to
	 * the Table.
	 * 
	 * @return the list of all {@link TableConstraint TableConstraints} assigned to
	 *         the Table.
	 */
	public List<TableConstraint> getTableConstraints()
			throws LoadException, AlreadyDefinedException, DefinitionException, PersistenceException, NotAForeignKeyException;

	/**
	 * Returns the {@link TableViewProperties} of this Table.
	 * 
	 * @return the {@link TableViewProperties} of this Table.
	 */
	public TableViewProperties getTableViewProperties();

	/**
	 * Alters the Tablename and saves it.
	 * 
	 * @param name
	 *            new name of the Table
	 * @throws AlreadyDefinedException
	 *             if a {@link Table} with the new Name already exists.
	 * @throws DefinitionException
	 *             if the new name is null/empty or does not meet the guidelines.
	 */
	public void alterTableName(String name)
			throws AlreadyDefinedException, DefinitionException, PersistenceException;

	/**
	 * Creates a new empty Column and saves it.
	 * 
	 * @return new Column
	 * @throws PersistenceException
	 *             if an error occurs while saving the Column
	 */
	public Column createColumn() throws PersistenceException;

	/**
	 * Creates a new {@link Column} and saves it.
	 * 
	 * @param name
	 *            of the new Column
	 * @return new Column
	 * @throws AlreadyDefinedException
	 *             if a Column with the given Name already exists.
	 * @throws DefinitionException
	 *             if the given Name is null/empty or does not meet the guidelines.
	 * @throws PersistenceException
	 *             if an error occurs while saving the Column
	 */
	public Column createColumn(String name)
			throws AlreadyDefinedException, DefinitionException, PersistenceException;

	/**
	 * Creates a new {@link CheckConstraint} and saves it.
	 * 
	 * @param value
	 *            of the new CheckConstraint
	 * @return new CheckConstraint
	 * @throws PersistenceException
	 *             if an error occurs while saving the CheckConstraint.
	 * @throws DefinitionException
	 *             if the given value is null/undefined
	 */
	public CheckConstraint createCheckConstraint(String value) throws PersistenceException, DefinitionException;

	/**
	 * Creates a new {@link TableConstraint} and saves it.
	 * 
	 * @param type
	 *            {@link TableConstraintTypes} of the new TableConstraint.
	 * @return new TableConstraint
	 * @throws AlreadyDefinedException
	 *             if a TableConstraint with the same {@link TableConstraintTypes}
	 *             already exists.
	 * @throws PersistenceException
	 *             if an error occurs while saving the TableConstraint.
	 * @throws DefinitionException
	 *             if any of the given {@link Column Columns} or the
	 *             {@link TableConstraintTypes} is null/undefined
	 */
	public TableConstraint createTableConstraint(TableConstraintTypes type)
			throws PersistenceException, AlreadyDefinedException, DefinitionException, NotAForeignKeyException;

	/**
	 * Gets the {@link Column} with the given name.
	 * 
	 * @param name
	 *            of the Column
	 * @return the {@link Column} with the given name.
	 */
	public Column getColumn(String name) throws LoadException;

	/**
	 * Gets the {@link CheckConstraint} with the given number.
	 * 
	 * @param number
	 *            of the CheckConstraint
	 * @return the {@link CheckConstraint} with the given number.
	 */
	public CheckConstraint getCheckConstraint(int number) throws LoadException;

	/**
	 * Gets the {@link TableConstraint} with the given values.
	 * 
	 * @param type
	 *            {@link TableConstraintTypes} of the TableConstraint.
	 * @param number
	 *            number of the TableConstraint
	 * @return the {@link TableConstraint} with the given values.
	 */
	public TableConstraint getTableConstraint(TableConstraintTypes type, int number)
			throws LoadException, AlreadyDefinedException, DefinitionException, PersistenceException, NotAForeignKeyException;

	/**
	 * Removes the given {@link Column}. If the Column is part of a
	 * TableConstraint, the entry is removed.
	 * 
	 * @param column
	 *            that will be removed.
	 */
	public void removeColumn(Column column) throws RemoveException, DefinitionException, NotAForeignKeyException;

	/**
	 * Removes a certain {@link CheckConstraint}.
	 * 
	 * @param checkConstraint
	 *            that will be removed.
	 */
	public void removeCheckConstraint(CheckConstraint checkConstraint) throws RemoveException;

	/**
	 * Removes a certain {@link TableConstraint}.
	 * 
	 * @param tableConstraint
	 *            that will be removed.
	 */
	public void removeTableConstraint(TableConstraint tableConstraint) throws RemoveException;

	/**
	 * Moves a certain {@link Column} one row up
	 * @param column that will be moved
	 */
	public void moveUp(Column column) throws PersistenceException;

	/**
	 * Moves a certain {@link Column} one row down
	 * @param column that will be moved
	 */
	public void moveDown(Column column) throws PersistenceException;
}
