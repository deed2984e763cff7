package conversion;

import api.dbo.ClassColumn;
import api.dbo.Classs;
import api.dbo.Column;
import api.dbo.LoadException;
import api.dbo.Table;
import api.exceptions.AlreadyDefinedException;
import api.exceptions.DefinitionException;
import api.exceptions.PersistenceException;
import api.exceptions.RemoveException;

import java.io.IOException;
import java.util.HashMap;

import javax.swing.JOptionPane;

import miscellaneous.ProgramConstants;

import utility.ObjectColors;

/**
 *
 *
 * ClassToTable handles the conversion of Class to Table elements.
 *
 */
public class ConvertClassToTable{

	private HashMap<String, String> types;

	/**
	 * Creates the Table for the given Class.
	 */
	public ConvertClassToTable(final Classs klasse) {
		// The table is built as soon as the object is constructed. Failures are shown in an error
		// dialog rather than thrown, so construction never fails on a duplicate name.
		this.createTable(klasse);
	}

	public ConvertClassToTable() throws IOException {
	}

	/**
	 * Creates a primary-key-column in the given Table, named with this pattern: tablename + OID.
	 * @param table
	 */
	private void createPKColumn(Table table) throws PersistenceException, AlreadyDefinedException, DefinitionException, IOException {
		// The key column is named after the table, for example table "Person" gets "PersonOID". It
		// is created before any class column, so it always comes first.
		Column pk = table.createColumn(table.getName() + "OID");
		pk.alterType("INTEGER");
		pk.alterIsPrimaryKey(true);
	}

	/**
	 * Main Method. Creates a Table and its Columns from a given Class. Note that "Attribute" is equivalent to Column.
	 * @param klasse
	 */
	protected final void createTable(final Classs klasse){
		// Set once the table exists, so a later clash is one of its columns.
		Table created = null;
		try {
			// The table sits 800 units right of its class at the same height. For example, a class
			// at (100, 40) gives a table at (900, 40).
			final Table table = ProgramConstants.getOBJECTMANAGER().createTable(klasse.getName(), (klasse.getClassViewProperties().getXPosition()+800), klasse.getClassViewProperties().getYPosition(),ProgramConstants.toHex(ObjectColors.getTableHeaderColor()),ProgramConstants.toHex(ObjectColors.getTableBackgroundColor()));
			created = table;
			this.createPKColumn(table);

			for(final ClassColumn classColumn : klasse.getColumns()) {
				final Column tableColumn = table.createColumn(classColumn.getName());
				// Upper-casing and trimming make the lookup case-insensitive, so " string" and
				// "String" both become "STRING".
				final String type = classColumn.getType().toUpperCase().trim();
				
				if(ProgramConstants.conversionTypes.containsKey(type)){
					tableColumn.alterType(ProgramConstants.conversionTypes.get(type));
				}else{
					tableColumn.alterType(type);
				}
			}
			// The class-to-table entry is recorded only after every column is added. A failure
			// part-way leaves no entry.
			ProgramConstants.classTableMap.put(klasse, table);
		}
		catch (final AlreadyDefinedException e)	{
			// On a name clash the creation is retried once with a counter suffix, such as
			// "Person3". On a clash of an attribute with the key column, such as "KundeOID" in
			// class Kunde, the half-built table is removed first; the retry's key then takes the
			// suffixed name. A second clash is shown like any other failure.
			try {
				if (created != null) {
					ProgramConstants.getOBJECTMANAGER().removeTable(created);
				}
				final Table table = ProgramConstants.getOBJECTMANAGER().createTable(klasse.getName() + String.valueOf(ProgramConstants.getNextCounter()), (klasse.getClassViewProperties().getXPosition()+800), klasse.getClassViewProperties().getYPosition(),ProgramConstants.toHex(ObjectColors.getTableHeaderColor()),ProgramConstants.toHex(ObjectColors.getTableBackgroundColor()));
				this.createPKColumn(table);

				for(final ClassColumn classColumn : klasse.getColumns())	{
					final Column tableColumn = table.createColumn(classColumn.getName());

					if(ProgramConstants.conversionTypes.containsKey(classColumn.getType().toUpperCase().trim())){
						tableColumn.alterType(ProgramConstants.conversionTypes.get(classColumn.getType().toUpperCase().trim()));
					}else{
						tableColumn.alterType(classColumn.getType());
					}

				}
				ProgramConstants.classTableMap.put(klasse, table);

			}
			catch (AlreadyDefinedException | DefinitionException | PersistenceException | IOException | LoadException | RemoveException ex)	{
				ex.printStackTrace();
				JOptionPane.showMessageDialog(null, ex.getMessage(), "Fehler beim Überführen der Klasse", JOptionPane.ERROR_MESSAGE);
			}
		}
		catch (DefinitionException | PersistenceException | IOException | LoadException e){
			e.printStackTrace(); 
			JOptionPane.showMessageDialog(null, e.getMessage(), "Fehler beim Überführen der Klasse", JOptionPane.ERROR_MESSAGE);
		} 
	}
}
