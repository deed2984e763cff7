/*
 * Turns the tables and domains held by the object manager into a SQL script returned as a
 * StringBuilder. generate fills three buffers: one for CREATE DOMAIN and CREATE TABLE statements,
 * one for check, unique and primary key constraints, and one for foreign keys. Optional attributes
 * are written only when they are neither null nor the text "null". Console output along the way
 * does not change the script.
 */
package utility;

import api.dbo.CheckConstraint;
import api.dbo.Column;
import api.dbo.Domain;
import api.dbo.ForeignKeyColumnReference;
import api.dbo.LoadException;
import api.dbo.Table;
import api.dbo.TableConstraint;
import api.dbo.TableConstraintTypes;

import java.util.ArrayList;

import miscellaneous.ProgramConstants;

/**
 * Builds one SQL script from the current model: every domain, then every table, then all table
 * constraints, the foreign keys of all tables last.
 */
public class SQLGenerator {
	/**
	 * Takes no input and reads the model through ProgramConstants on every call. If loading fails,
	 * the exception is printed and the lists keep what they already held: a failed getTables
	 * leaves both lists empty and gives an empty script, while a failed getDomains keeps the
	 * tables.
	 */
	public static StringBuilder generate(){
		ArrayList<Table> tables = new ArrayList<Table>();
		ArrayList<Domain> domains = new ArrayList<Domain>();
		StringBuilder sqlString = new StringBuilder();
		StringBuilder sqlConstraintString = new StringBuilder();
		StringBuilder sqlForeignKeyString = new StringBuilder();
		String separator = System.getProperty("line.separator");
		System.out.println("SEPERATOR::::::::::::::::::::::::: "+separator);
		try {
			tables = (ArrayList<Table>) ProgramConstants.getOBJECTMANAGER().getTables();
			domains = (ArrayList<Domain>) ProgramConstants.getOBJECTMANAGER().getDomains();
		} catch (LoadException e) {
			e.printStackTrace();
		}
	
			//DOMAINS
			for(int i = 0; i < domains.size(); i++){
				// Each clause ends with a space. A domain D of type INTEGER with default 0, no
				// constraint name and check VALUE > 0 gives CREATE DOMAIN D INTEGER DEFAULT 0
				// CHECK (VALUE > 0) ;
				sqlString.append("CREATE DOMAIN "+ domains.get(i).getName()+" ");
				if(domains.get(i).getType() != null && !domains.get(i).getType().equals("null")){
					sqlString.append(""+ domains.get(i).getType()+" ");
				}
				if(domains.get(i).getDefaultValue() != null && !domains.get(i).getDefaultValue().equals("null")){
					sqlString.append("DEFAULT "+ domains.get(i).getDefaultValue()+" ");
				}
				if(domains.get(i).getCheckConstraintName() != null && !domains.get(i).getCheckConstraintName().equals("null")){
					sqlString.append("CONSTRAINT "+ domains.get(i).getCheckConstraintName()+" ");
				}
				if(domains.get(i).getCheckConstraint() != null && !domains.get(i).getCheckConstraint().equals("null")){
					sqlString.append(" CHECK ("+ domains.get(i).getCheckConstraint()+") ");
				}
				
							
				sqlString.append(";"+separator);
			}
			
		//TABLES
		for(int i = 0; i < tables.size(); i++){
			// Column definitions follow one per line, joined by a comma and a line break; a table
			// without columns gets an empty body.
			sqlString.append("CREATE TABLE "+ tables.get(i).getName()+"( " +separator);
			int j = 0;
			// Any exception while reading this table's columns or constraints is printed and ends
			// work on this table only. The closing parenthesis below is still appended, and any
			// constraint text already written for this table stays in its buffer.
			try {
				for(j = 0; j < tables.get(i).getColumns().size(); j++){
					if(j != 0){
						sqlString.append("," +separator);
					}
					// Attributes come in a fixed order: type, PRIMARY KEY, UNIQUE, NOT NULL,
					// DEFAULT, CHECK. A column id of type INT that is a primary key and not null
					// becomes id INT PRIMARY KEY NOT NULL.
					sqlString.append(tables.get(i).getColumns().get(j).getName());
					if(tables.get(i).getColumns().get(j).getType()!=null && !tables.get(i).getColumns().get(j).getType().equals("null")){
						sqlString.append(" "+ tables.get(i).getColumns().get(j).getType());
					}
					if(tables.get(i).getColumns().get(j).isPrimaryKey()){
						sqlString.append(" PRIMARY KEY");
					}
					if(tables.get(i).getColumns().get(j).isUnique()){
						sqlString.append(" UNIQUE");
					}
					if(tables.get(i).getColumns().get(j).isNotNull()){
						sqlString.append(" NOT NULL");
					}
					if(tables.get(i).getColumns().get(j).getDefaultValue()!=null && !tables.get(i).getColumns().get(j).getDefaultValue().equals("null")){
						sqlString.append(" DEFAULT "+ tables.get(i).getColumns().get(j).getDefaultValue());
					}
					if(tables.get(i).getColumns().get(j).getCheckConstraint() != null && !tables.get(i).getColumns().get(j).getCheckConstraint().equals("null")){
						sqlString.append(" CHECK ("+ tables.get(i).getColumns().get(j).getCheckConstraint()+")");
					}
				}
				//TABLE CONSTRAINTS
				
				//check constraints
				for(int j1 = 0; j1 < tables.get(i).getCheckConstraints().size(); j1++){
					System.out.println("CHECK ADD");
					// A named check needs both a name and a value. With only a value, an unnamed
					// ADD CHECK is written, and a check without a value produces nothing even if
					// it has a name.
					if(tables.get(i).getCheckConstraints().get(j1).getName() != null && !tables.get(i).getCheckConstraints().get(j1).getName().equals("null") && tables.get(i).getCheckConstraints().get(j1).getValue()!= null && !tables.get(i).getCheckConstraints().get(j1).getValue().equals("null")){
						System.out.println("constraint");
						sqlConstraintString.append(separator+"ALTER TABLE "+tables.get(i).getName()+" ADD CONSTRAINT "+tables.get(i).getCheckConstraints().get(j1).getName()+" CHECK( "+tables.get(i).getCheckConstraints().get(j1).getValue()+" );");
					}
					else if(tables.get(i).getCheckConstraints().get(j1).getValue()!= null && !tables.get(i).getCheckConstraints().get(j1).getValue().equals("null")){
						System.out.println("check only");
						sqlConstraintString.append(separator+"ALTER TABLE "+tables.get(i).getName()+" ADD CHECK( "+tables.get(i).getCheckConstraints().get(j1).getValue()+" );");
					}
				}
				
				for(int j1 = 0; j1 < tables.get(i).getTableConstraints().size(); j1++){
					System.out.println("----<"+ tables.get(i).getTableConstraints().get(j1).getType());
					// Types other than UNIQUE, PRIMARY_KEY and FOREIGN_KEY match none of the
					// branches and are left out of the script.
					if(tables.get(i).getTableConstraints().get(j1).getType() == TableConstraintTypes.UNIQUE){
						System.out.println("UNIQUE");
						if(tables.get(i).getTableConstraints().get(j1).getConstraintName() != null && !tables.get(i).getTableConstraints().get(j1).getConstraintName().equals("null")){
							sqlConstraintString.append(separator+"ALTER TABLE "+tables.get(i).getName()+" ADD CONSTRAINT "+tables.get(i).getTableConstraints().get(j1).getConstraintName()+" UNIQUE( ");
						}
						else{
							// Without a usable name, the statement reads ADD followed by two
							// spaces before the keyword.
							sqlConstraintString.append(separator+"ALTER TABLE "+tables.get(i).getName()+" ADD "+" UNIQUE( ");
						}
						
						// Column names are joined by a comma and a line break, so a key on a and b
						// is written over two lines.
						for(int k = 0; k < tables.get(i).getTableConstraints().get(j1).getColumns().size(); k++){
							if(k!=0){
								sqlConstraintString.append(", "+separator);
							}
							sqlConstraintString.append(tables.get(i).getTableConstraints().get(j1).getColumns().get(k).getName());
						}
						sqlConstraintString.append(" );" +separator);
					}
					else if(tables.get(i).getTableConstraints().get(j1).getType() == TableConstraintTypes.PRIMARY_KEY){
						System.out.println("PRIMARY");
						if(tables.get(i).getTableConstraints().get(j1).getConstraintName() != null && !tables.get(i).getTableConstraints().get(j1).getConstraintName().equals("null")){
							sqlConstraintString.append(separator+"ALTER TABLE "+tables.get(i).getName()+" ADD CONSTRAINT "+tables.get(i).getTableConstraints().get(j1).getConstraintName()+" PRIMARY KEY( ");
						}
						else{
							sqlConstraintString.append(separator+"ALTER TABLE "+tables.get(i).getName()+" ADD "+" PRIMARY KEY( ");
						}
						
						for(int k = 0; k < tables.get(i).getTableConstraints().get(j1).getColumns().size(); k++){
							if(k!=0){
								sqlConstraintString.append(", "+separator);
							}
							sqlConstraintString.append(tables.get(i).getTableConstraints().get(j1).getColumns().get(k).getName());
						}
						sqlConstraintString.append(" );" +separator);
					}
					else if(tables.get(i).getTableConstraints().get(j1).getType() == TableConstraintTypes.FOREIGN_KEY){
						System.out.println("FOREIGN");
						if(tables.get(i).getTableConstraints().get(j1).getConstraintName() != null && !tables.get(i).getTableConstraints().get(j1).getConstraintName().equals("null")){
							sqlForeignKeyString.append(separator+"ALTER TABLE "+tables.get(i).getName()+" ADD CONSTRAINT "+tables.get(i).getTableConstraints().get(j1).getConstraintName()+" FOREIGN KEY( ");
						}
						else{
							sqlForeignKeyString.append(separator+"ALTER TABLE "+tables.get(i).getName()+" ADD "+" FOREIGN KEY( ");
						}
						
						 
						for(int k = 0; k < tables.get(i).getTableConstraints().get(j1).getColumns().size(); k++){
							if(k!=0){
								sqlForeignKeyString.append(", "+separator);
							}
							// Each reference pair supplies both sides: getFromColumn names the
							// local column here, and getToColumn names the referenced column in
							// the second list.
							sqlForeignKeyString.append(tables.get(i).getTableConstraints().get(j1).getReferenceColumns().get(k).getFromColumn());
						}
						// The referenced table is inserted through its string form. For table
						// ORDERS, constraint fk_c and the pair cust_id to id in CUSTOMER, with no
						// update or delete rule, the result is ALTER TABLE ORDERS ADD CONSTRAINT
						// fk_c FOREIGN KEY( cust_id ) REFERENCES CUSTOMER( id );
						sqlForeignKeyString.append(" ) REFERENCES "+ tables.get(i).getTableConstraints().get(j1).getReferenceTable() +"( ");
						for(int k = 0; k < tables.get(i).getTableConstraints().get(j1).getReferenceColumns().size();k++){
							if(k!=0){
								sqlForeignKeyString.append(", "+separator);
							}
							sqlForeignKeyString.append(tables.get(i).getTableConstraints().get(j1).getReferenceColumns().get(k).getToColumn());
						}
						sqlForeignKeyString.append(" )");
						if(tables.get(i).getTableConstraints().get(j1).getOnUpdateConstraint() != null){
							// Underscores in the rule's toString are replaced by spaces, so a
							// value that prints as SET_NULL is written as SET NULL.
							sqlForeignKeyString.append(" ON UPDATE "+ tables.get(i).getTableConstraints().get(j1).getOnUpdateConstraint().toString().replace('_', ' '));
						}
						if(tables.get(i).getTableConstraints().get(j1).getOnDeleteConstraint() != null){
							sqlForeignKeyString.append(" ON DELETE "+ tables.get(i).getTableConstraints().get(j1).getOnDeleteConstraint().toString().replace('_', ' '));
						}
						sqlForeignKeyString.append(";" +separator);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Closes the CREATE TABLE and leaves a blank line before the next statement.
			sqlString.append(");" + separator + separator);
			
		}
		// Constraints are appended after all tables are created, and the foreign keys after all other
		// constraints, so the keys they reference exist.
		sqlString.append(sqlConstraintString);
		sqlString.append(sqlForeignKeyString);
		
		// Returns the builder itself, so the caller can append to it or convert it.
		return sqlString;
		
	}
}
