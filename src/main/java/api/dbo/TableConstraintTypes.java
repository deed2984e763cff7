package api.dbo;

/**
 * This enum presents the constraint types used for
 * {@link TableConstraint TableConstraints}.
 *
 */
public enum TableConstraintTypes {

	/**
	 * Each type is stored as a single char code that getByType maps back to the type.
	 */
	PRIMARY_KEY('P'), FOREIGN_KEY('F'), UNIQUE('U');
	
	private final char value;
	
	private TableConstraintTypes(char value) {
		this.value = value;
	}
	
	public char getValue(){
		return this.value;
	}
	
	/**
	 * Returns the first TableConstraintType with the given value.
	 * 
	 * @param value
	 *            of the TableConstraintTypes.
	 * @return a TableConstraintTypes with the given value or null, if none
	 *         matches.
	 */
	public static TableConstraintTypes getByType(char value) {
		for (TableConstraintTypes t : TableConstraintTypes.values()) {
			if (t.getValue() == value) {
				return t;
			}
		}
		// An unknown char yields null rather than an exception, so callers must check.
		return null;
	}
}
