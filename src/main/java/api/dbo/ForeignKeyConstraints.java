package api.dbo;

/**
 * This enum presents the constraints used for foreign key
 * {@link TableConstraint TableConstraints}.
 *
 */
public enum ForeignKeyConstraints {

	/**
	 * The four referential actions a foreign key takes on update or delete.
	 */
	CASCADE, SET_NULL, NO_ACTION, RESTRICT

}
