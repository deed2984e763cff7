package api.dbo;

/**
 * This enum is used to present the relationTypes used for
 * {@link ClassRelation ClassRelations}.
 *
 */
public enum RelationTypes {

	/**
	 * Each type is stored as a one-letter code that getByValue maps back to the type.
	 */
	RELATION("R"), AGGREGATION("A"), COMPOSITION("K"), INHERITANCE("V");

	private final String value;

	private RelationTypes(String value) {
		this.value = value;
	}

	public String getValue() {
		return this.value;
	}

	/**
	 * Returns the first RelationType with the given value.
	 * 
	 * @param value
	 *            of the RelationTypes.
	 * @return a RelationType with the given value or null, if none matches.
	 */
	public static RelationTypes getByValue(String value) {
		// A null or unknown code matches no entry and yields null.
		for (RelationTypes r : RelationTypes.values()) {
			if (r.getValue().equals(value)) {
				return r;
			}
		}
		return null;
	}

}
