package api.dbo;

import api.exceptions.AlreadyDefinedException;
import api.exceptions.DefinitionException;
import api.exceptions.NotAForeignKeyException;
import api.exceptions.PersistenceException;
import api.exceptions.RemoveException;

import java.util.List;

/**
 * This interface is used to present table constraints (primary key, foreign
 * key and unique). Those constraints are assigned to {@link Table Tables}.
 *
 */
public interface TableConstraint {

	/**
	 * Returns whether this TableConstraint is a column constraint or a 
	 * table constraint.
	 * 
	 * @return true if it is a column constraint.
	 */
	public boolean isColumnConstraint();
	
	/**
	 * Returns the multiplicity of this TableConstraint on the target side
	 * @return the multiplicity on the target side
	 */
	public String getTargetMultiplicity();
	
	/**
	 * Returns the multiplicity of this TableConstraint on the source side
	 * @return the multiplicity on the source side
	 */
	public String getSourceMultiplicity();
	
	/**
	 * Returns the {@link RelationTypes} of this Relation
	 * @return the RelationType
	 */
	public RelationTypes getRelationType();
	
	/**
	 * Sets the {@link RelationTypes} of this Relation to RelationType
	 * @param relationType the new RelationType
	 */
	public void setRelationType(RelationTypes relationType);
	
	/**
	 * Alters the {@link RelationTypes} of this TableConstraint and saves it.
	 * 
	 * @param relationType
	 *            the new relationType.
	 * @throws DefinitionException
	 *             if the relationType is null.
	 * @throws PersistenceException
	 *             if an error occurs while saving the relationType.
	 */
	public void alterRelationType(RelationTypes relationType) throws AlreadyDefinedException, DefinitionException, PersistenceException, NotAForeignKeyException;

	/**
	 * Alters the multiplicity between source and relation to another Multiplicity.
	 * Saves it afterwards.
	 * 
	 * @param sourceMultiplicity
	 *            the new multiplicity on the source side.
	 */
	public void alterSourceMultiplicity(String sourceMultiplicity) throws AlreadyDefinedException, DefinitionException, PersistenceException, NotAForeignKeyException;

	/**
	 * Alters the multiplicity between target and relation to another Multiplicity.
	 * Saves it afterwards.
	 * 
	 * @param targetMultiplicity
	 *            the new multiplicity on the target side.
	 */
	public void alterTargetMultiplicity(String targetMultiplicity) throws AlreadyDefinedException, DefinitionException, PersistenceException, NotAForeignKeyException;

	/**
	 * Alters whether this TableConstraint is a column constraint or a table constraint.
	 * 
	 * @param isColumnConstraint
	 *            a boolean flag indicating if this is a column constraint
	 *            or a table constraint.
	 * @throws AlreadyDefinedException
	 *             if the Table already has a Primary Key.
	 * @throws DefinitionException
	 *             if the Table has no Columns to assign a Constraint.
	 * @throws PersistenceException
	 *             if an error occurs while saving the Constraint.
	 */
	public void alterIsColumnConstraint(boolean isColumnConstraint) throws AlreadyDefinedException, DefinitionException, PersistenceException, NotAForeignKeyException;
	
	/**
	 * Returns a list of all {@link Column Columns} assigned to the
	 * TableConstraint.
	 * 
	 * @return a list of all {@link Column}s assigned to the TableConstraint.
	 */
	public List<Column> getColumns() throws LoadException;

	/**
	 * Returns the name of the TableConstraint.
	 * 
	 * @return the name of the TableConstraint.
	 */
	public String getConstraintName();

	/**
	 * Returns the {@link TableConstraintTypes} of this TableConstraint.
	 * 
	 * @return the {@link TableConstraintTypes} of this TableConstraint.
	 */
	public TableConstraintTypes getType();

	/**
	 * Returns the unique number of this TableConstraint used as an ID.
	 * 
	 * @return the unique number of this TableConstraint.
	 */
	public int getNumber();

	/**
	 * Returns the {@link Table} this TableConstraint refers to.
	 * 
	 * @return the {@link Table} this TableConstraint refers to.
	 */
	public Table getReferenceTable();

	/**
	 * Returns a list of {@link ForeignKeyColumnReference
	 * ForeignKeyColumnReferences} mapping {@link Column Columns} to each other from
	 * the referring {@link Table} to the {@link Table referenced}.
	 * 
	 * @return a list of {@link ForeignKeyColumnReference
	 *         ForeignKeyColumnReferences} mapping {@link Column Columns} to each
	 *         other from the referring {@link Table} to the {@link Table
	 *         referenced}.
	 * @throws LoadException if an error occurs while loading from DB. 
	 */
	public List<ForeignKeyColumnReference> getReferenceColumns() throws LoadException;

	/**
	 * Returns the update constraint.
	 * 
	 * @return the update constraint.
	 */
	public ForeignKeyConstraints getOnUpdateConstraint();

	/**
	 * Returns the delete constraint.
	 * 
	 * @return the delete constraint.
	 */
	public ForeignKeyConstraints getOnDeleteConstraint();

	/**
	 * Alters the {@link TableConstraintTypes} of this TableConstraint and saves it.
	 * 
	 * @param tableConstraintType
	 *            the new {@link TableConstraintTypes}.
	 * @throws DefinitionException
	 *             if the {@link TableConstraintTypes} is null.
	 * @throws PersistenceException
	 *             if an error occurs while saving the {@link TableConstraintTypes}
	 * @throws AlreadyDefinedException
	 *             if the new constraint already exists.
	 */
	public void alterTableConstraintType(TableConstraintTypes tableConstraintType)
			throws PersistenceException, AlreadyDefinedException, DefinitionException, NotAForeignKeyException;

	/**
	 * Alters the name of this TableConstraint and saves it.
	 * 
	 * @param constraintName
	 *            the new name string.
	 * @throws PersistenceException
	 *             if an error occurs while saving the name.
	 * @throws AlreadyDefinedException
	 *             if the new name is already taken in this Table.
	 */
	public void alterConstraintName(String constraintName) throws PersistenceException, AlreadyDefinedException;

	/**
	 * Alters the {@link Table} this constraint refers to and saves it.
	 * 
	 * @param refTable
	 *            the new referenced Table.
	 * @throws DefinitionException
	 *             if the new refTable is null.
	 * @throws PersistenceException
	 *             if an error occurs while saving the refTable.
	 */
	public void alterForeignKeyTable(Table refTable) throws PersistenceException, DefinitionException;

	/**
	 * Alters the update constraint of this TableConstraint and saves it.
	 * 
	 * @param onUpdateConstraint
	 *            the new {@link ForeignKeyConstraints} on update.
	 * @throws PersistenceException
	 *             if an error occurs while saving the update constraint.
	 * @throws DefinitionException
	 *             if the update constraint is null.
	 */
	public void alterOnUpdateConstraint(ForeignKeyConstraints onUpdateConstraint)
			throws PersistenceException, DefinitionException;

	/**
	 * Alters the delete constraint of this TableConstraint and saves it.
	 * 
	 * @param onDeleteConstraint
	 *            the new {@link ForeignKeyConstraints} on delete.
	 * @throws PersistenceException
	 *             if an error occurs while saving the delete constraint.
	 * @throws DefinitionException
	 *             if the delete constraint is null.
	 */
	public void alterOnDeleteConstraint(ForeignKeyConstraints onDeleteConstraint)
			throws PersistenceException, DefinitionException;

	/**
	 * Adds a {@link Column} to this TableConstraint.
	 * 
	 * @param column
	 *            to add.
	 * @throws PersistenceException
	 *             if an error occurs while saving the column.
	 * @throws DefinitionException
	 *             if an error occurs in the given {@link Column}.
	 */
	public void addColumn(Column column) throws PersistenceException, DefinitionException;

	/**
	 * Adds a {@link ForeignKeyColumnReference} to this TableConstraint.
	 * 
	 * @param fromColumn
	 *            the local {@link Column}.
	 * @param toColumn
	 *            the referenced {@link Column}.
	 * @throws PersistenceException
	 *             if an error occurs while saving the reference.
	 * @throws DefinitionException
	 *             if an error occurs in the given {@link Column Columns}.
	 */
	public void addReferenceColumn(Column fromColumn, Column toColumn) throws PersistenceException, DefinitionException;

	/**
	 * Removes the given {@link Column} from the TableConstraint.
	 * 
	 * @param column to remove.
	 */
	public void removeColumn(Column column) throws RemoveException, DefinitionException;

	/**
	 * Removes a {@link ForeignKeyColumnReference} on the TableConstraint.
	 * 
	 * @param fromColumn to remove
	 * @param toColumn to remove
	 */
	public void removeReferenceColumn(Column fromColumn, Column toColumn) throws RemoveException, DefinitionException;

}
