/*
 * Looks up the named table in the shared object manager and removes it, then computes child nodes;
 * a load or removal failure is only printed.
 */
package compiler.nodes;

import api.dbo.LoadException;
import api.dbo.Table;
import api.exceptions.RemoveException;

import miscellaneous.ProgramConstants;

public class DropTableNode extends Node{

	private String tableName;

	public DropTableNode(String table){
		this.tableName = table;
	}

	public void compute() {
		Table table;
		try {
			table = ProgramConstants.OBJECTMANAGER.getTable(tableName);
			ProgramConstants.OBJECTMANAGER.removeTable(table);
		} catch (RemoveException e) {
			e.printStackTrace();
		} catch (LoadException e) {
			e.printStackTrace();
		}
		super.compute();
	}
}
