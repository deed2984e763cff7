/*
 * Holds one column's name, datatype text and constraint list as given to the constructor; the
 * getters return those stored values.
 */
package compiler.parser;

import java.util.List;

public class ColumnDefinition {
	
	String columnName, datatype;
	List<ConstraintDefinition> constraints;
	
	public ColumnDefinition(String columnName, String datatype, List<ConstraintDefinition> columnConstraints) {
		this.columnName = columnName;
		this.datatype = datatype;
		this.constraints = columnConstraints;
	}
	
	public String getName() {
		return columnName;
	}
	
	public String getType() {
		return datatype;
	}
	
	public List<ConstraintDefinition> getConstraints() {
		return constraints;
	}
}
