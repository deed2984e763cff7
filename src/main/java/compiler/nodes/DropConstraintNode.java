/*
 * Removes a named constraint from a named table through the shared object manager, then computes
 * any child nodes. Every listed exception is printed and caught, so the children still run after a
 * failed lookup or removal.
 */
package compiler.nodes;

import api.dbo.LoadException;
import api.dbo.TableConstraint;
import api.exceptions.AlreadyDefinedException;
import api.exceptions.DefinitionException;
import api.exceptions.NotAForeignKeyException;
import api.exceptions.PersistenceException;
import api.exceptions.RemoveException;

import miscellaneous.ProgramConstants;

public class DropConstraintNode extends Node{

	private String tableName, constraintName;

	public DropConstraintNode(String tableName, String constraintName){
		this.tableName = tableName;
		this.constraintName = constraintName;
	}


	public void compute() {

		try {
			// A missing table is only printed, like a failed removal.
			if (ProgramConstants.getOBJECTMANAGER().getTable(this.tableName) == null) {
				throw new LoadException("Die Tabelle " + this.tableName + " existiert nicht.", null);
			}
			for(TableConstraint tc : ProgramConstants.getOBJECTMANAGER().getTable(this.tableName).getTableConstraints()) {
				// A constraint with a null name never matches, and the name comparison is
				// case-sensitive.
				if(tc.getConstraintName() != null && tc.getConstraintName().equals(this.constraintName)) {
					ProgramConstants.getOBJECTMANAGER().getTable(this.tableName).removeTableConstraint(tc);
				}
			}
		} catch (LoadException e) {
			e.printStackTrace();
		} catch (RemoveException e) {
			e.printStackTrace();
		} catch (AlreadyDefinedException e) {
			e.printStackTrace();
		} catch (DefinitionException e) {
			e.printStackTrace();
		} catch (PersistenceException e) {
			e.printStackTrace();
		} catch (NotAForeignKeyException e) {
			e.printStackTrace();
		}



		// Reached after both a successful and a failed removal, because all the exceptions above
		// are caught.
		super.compute();
	}
}
