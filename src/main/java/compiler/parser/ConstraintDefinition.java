package compiler.parser;

/**
 * Holds one constraint as the parser read it: its name ("" if none was given, null for column
 * constraints), its type ("check", "default", "fk", "pk", "unique", "not null", ...) and its value.
 * The fields are package-visible, so the parser sets them directly.
 */
public class ConstraintDefinition {
	
	String name, type, value;
	
	public ConstraintDefinition(String name, String type, String value) {
		this.name = name;
		this.type = type;
		this.value = value;
	}
	
	public String getName() {
		return name;
	}
	
	public String getType() {
		return type;
	}
	
	public String getValue() {
		return value;
	}
}
