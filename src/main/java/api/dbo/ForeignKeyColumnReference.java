package api.dbo;

/**
 * This interface is used to present single column references used for
 * foreign key {@link TableConstraint TableConstraints}.
 *
 */
public interface ForeignKeyColumnReference {

	/**
	 * Returns the from {@link Column}.
	 * 
	 * @return the from {@link Column}.
	 */
	public Column getFromColumn();

	/**
	 * Returns the to {@link Column}.
	 * 
	 * @return the to {@link Column}.
	 */
	public Column getToColumn();

}
