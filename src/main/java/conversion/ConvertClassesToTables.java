package conversion;

import api.dbo.ClassRelation;
import api.dbo.Classs;
import api.dbo.Column;
import api.dbo.ForeignKeyConstraints;
import api.dbo.LoadException;
import api.dbo.RelationTypes;
import api.dbo.Table;
import api.dbo.TableConstraint;
import api.dbo.TableConstraintTypes;
import api.exceptions.AlreadyDefinedException;
import api.exceptions.DefinitionException;
import api.exceptions.NotAForeignKeyException;
import api.exceptions.PersistenceException;
import api.exceptions.RemoveException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.swing.JOptionPane;

import miscellaneous.ProgramConstants;

import utility.ObjectColors;

/**
 * Converts the given classes into tables, then their relations into foreign keys or assignment
 * tables, and reports the outcome in a dialog. All work is done in the constructor. The fields m1,
 * m2, tableA, tableB, tableC and relationType hold the state of the relation currently being
 * converted and are shared by the helper methods.
 */
public class ConvertClassesToTables extends ConvertClassToTable
{
	private List<Classs>	classes;
	/**
	 * These hold the source and target multiplicity strings, such as "1", "*", "0..1", "2..5" or
	 * "3". The assignment-table helpers overwrite them with "*" and "1".
	 */
	private String			m1, m2;
	private Table			tableA, tableB, tableC;
	private Classs				klasse2;
	private List<ClassRelation>	allClassRelations;
	/**
	 * This is set from the relation type's toString() in createTableRelation. It is compared with
	 * literal type names in createForeignKeysInTableA and createForeignKeysInTableB to choose the
	 * ON DELETE and ON UPDATE rules.
	 */
	private String				relationType;
	private List<ClassRelation> inheritances;
	
	boolean errorMultipleInheritance = false;
	boolean errorRingInheritance = false;
	/**
	 * One line is appended per problem, and the same warning is appended once for each affected
	 * relation, so it can repeat.
	 */
	private String infoMessage = "";
	
	public ConvertClassesToTables(List<Classs> classes) throws IOException, LoadException, PersistenceException, DefinitionException, AlreadyDefinedException, RemoveException, NumberFormatException, NotAForeignKeyException
	{
		inheritances = new ArrayList<ClassRelation>();
		
		this.classes = classes;
		relationType = "";
		allClassRelations = ProgramConstants.getOBJECTMANAGER().getAllClassRelations();
		
		// An exception from either step stops the remaining conversion. Its message is added to
		// infoMessage, so the dialog below reports it.
		try
		{
			// Tables must exist before any relation is converted, because convertRelation and
			// convertComposition look tables up in ProgramConstants.classTableMap.
			createTables();
			createRelations();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			infoMessage += "-Fehler: Die Konvertierung wurde abgebrochen: " + e.getMessage() + "\n";
		}
		
		if(errorMultipleInheritance)
		{
			infoMessage += "-Fehler: Das Klassenmodell beinhaltet Mehrfachvererbungen.\n";
		}
		if(errorRingInheritance)
		{
			infoMessage += "-Fehler: Die Vererbungsstrukturen des Klassenmodells beinhalten ein oder mehrere Ringe.\n";
		}
		// An empty message means no warning or error was recorded.
		if(infoMessage.isEmpty())
		{
			JOptionPane.showMessageDialog(null, "Die Konvertierung war erfolgreich", "Information", JOptionPane.INFORMATION_MESSAGE);
		}
		else
		{
			JOptionPane.showMessageDialog(null, infoMessage, "Information", JOptionPane.WARNING_MESSAGE);
		}
	}
	
	private void createTables() throws LoadException, AlreadyDefinedException, DefinitionException, PersistenceException, IOException
	{
		for (Classs klass : classes)
		{
			createTable(klass);
		}
	}
	
	private void createRelations() throws LoadException, PersistenceException, DefinitionException, AlreadyDefinedException, RemoveException, NumberFormatException, NotAForeignKeyException
	{
		// The list is cleared so that it holds only the inheritances of the current classes.
		inheritances.clear();
		//Inheritances sammeln
		for (Classs klasse : classes)
		{
			for (ClassRelation relation : klasse.getRelations())
			{
				if(relation.getRelationType().equals(RelationTypes.INHERITANCE))
				{
					inheritances.add(relation);
				}
			}
		}
		// Inheritances are converted before all other relations. This step replaces the key of
		// each derived table, so the later relations reference the tables as changed here. For
		// the same reason a parent that is itself derived is converted before its derived
		// classes: Kunde -> Person comes before Firmenkunde -> Kunde, whatever the class order.
		final List<ClassRelation> unsorted = new ArrayList<ClassRelation>(inheritances);
		inheritances.sort(Comparator.comparingInt(inheritance -> countBases(inheritance.getTarget(), unsorted)));
		if(inheritances.size()>0)
		{
			convertInheritances();
		}
	
		//restliche Relationen auslesen
		for (Classs klasse : classes)
		{
			for (ClassRelation relation : klasse.getRelations())
			{
				if(!relation.getRelationType().equals(RelationTypes.INHERITANCE))
				{
					createTableRelation(relation);
				}
			}
		}
	}

	private void createTableRelation(ClassRelation relationA) throws LoadException, PersistenceException, DefinitionException, AlreadyDefinedException, RemoveException, NumberFormatException, NotAForeignKeyException
	{
		// Inheritances are handled in convertInheritances, and types not listed here are ignored.
		if (relationA.getRelationType().equals(RelationTypes.RELATION))
		{
			relationType = relationA.getRelationType().toString();
			convertRelation(relationA);
		}
		else if (relationA.getRelationType().equals(RelationTypes.AGGREGATION))
		{
			relationType = relationA.getRelationType().toString();
			convertAggregation(relationA);
		}
		else if(relationA.getRelationType().equals(RelationTypes.COMPOSITION)) 
		{
			relationType = relationA.getRelationType().toString();
			convertComposition(relationA);
		}
	}
	
	/**
	 * Konvertiert eine Relation in Tabellenbeziehungen und speichert sie mittels FK
	 * 
	 * @param relationA
	 * @throws LoadException
	 * @throws PersistenceException
	 * @throws DefinitionException
	 * @throws AlreadyDefinedException
	 * @throws RemoveException
	 * @throws NumberFormatException
	 * @throws NotAForeignKeyException
	 */
	private void convertRelation(ClassRelation relationA) throws LoadException, PersistenceException, DefinitionException, AlreadyDefinedException, RemoveException, NumberFormatException, NotAForeignKeyException
	{
		// tableC is reset so that an assignment table from an earlier relation is not carried
		// over.
		tableA = ProgramConstants.classTableMap.get(relationA.getSource());
		tableB = ProgramConstants.classTableMap.get(relationA.getTarget());
		tableC = null;
		m1 = relationA.getSourceMultiplicity();
		m2 = relationA.getTargetMultiplicity();

		// Branch order matters. Tests for "..*" come before those for "..", and "0..1" before
		// general ranges, because "2..*" also contains "..". Only a side without "*" is ever
		// parsed, since Integer.parseInt("*") would throw NumberFormatException.
		if(m1 != null && m2 != null)
		{
			if (m1.equals("1") && m2.equals("*"))
			{
				// create FK in tableB to tableA
				if (relationA.getAssociativeClass() == null)
				{
					// m1 is "1" here, so exactly one column is created, and fromNumber -1 makes it
					// NOT NULL.
					createForeignKeysInTableB(-1, Integer.parseInt(m1));
				}
				else
				{
					getAssignmentTable(relationA);
					createForeignKeys();
				}
				
			}
			else if (m2.equals("1") && m1.equals("*"))
			{
				//create FK in tableA to tableB
				if (relationA.getAssociativeClass() == null)
				{
					createForeignKeysInTableA(-1, Integer.parseInt(m2));
				}
				else
				{
					getAssignmentTable(relationA);
					createForeignKeys();
				}
			}
			else if (m2.equals("1") && m1.equals("1"))
			{
				createOneToOne(relationA);
			}
			else if (m1.equals("*") && m2.equals("*"))
			{
				// create/get a new Table and creat FK
				if (relationA.getAssociativeClass() == null)
				{
					createNewAssignmentTable();
					createForeignKeys();
				}
				else
				{
					getAssignmentTable(relationA);
					createForeignKeys();
				}
			}
			else if (m1.contains("..*") && m2.equals("0..1"))
			{
				// create FK in tableA to tableB
				int index = 0;
				// For "0..1" the first '.' is at index 1, so substring(0, 1) gives "0" and
				// substring(3) gives "1". The lower bound sets how many columns are mandatory and
				// the upper bound how many FK columns are created.
				index = m2.indexOf('.');
				int m1S = 0, m1E = 0;
				m1S = Integer.parseInt(m2.substring(0, index));
				m1E = Integer.parseInt(m2.substring(index + 2));

				if (relationA.getAssociativeClass() == null)
				{
					createForeignKeysInTableA(m1S, m1E);
				}
				else
				{
					getAssignmentTable(relationA);
					createForeignKeys();
				}
				
			}
			else if (m1.equals("0..1") && m2.contains("..*"))
			{
				// create FK in tableB to tableA
				int index = 0;
				index = m1.indexOf('.');
				int m1S = 0, m1E = 0;
				m1S = Integer.parseInt(m1.substring(0, index));
				m1E = Integer.parseInt(m1.substring(index + 2));

				if (relationA.getAssociativeClass() == null)
				{
					createForeignKeysInTableB(m1S, m1E);
				}
				else
				{
					getAssignmentTable(relationA);
					createForeignKeys();
				}
				
			}
			else if(m2.equals("0..1") && m1.contains(".."))
			{
				// create FK in tableB to tableA
				int index = 0;
				index = m1.indexOf('.');
				int m1S = 0, m1E = 0;
				m1S = Integer.parseInt(m1.substring(0, index));
				m1E = Integer.parseInt(m1.substring(index + 2));
				
				if (relationA.getAssociativeClass() == null)
				{
					createForeignKeysInTableB(m1S, m1E);
				}
				else
				{
					getAssignmentTable(relationA);
					createForeignKeys();
				}
			}
			else if(m1.equals("0..1") && m2.contains(".."))
			{
				// create FK in tableA to tableB
				int index = 0;
				index = m2.indexOf('.');
				int m2S = 0, m2E = 0;
				m2S = Integer.parseInt(m2.substring(0, index));
				m2E = Integer.parseInt(m2.substring(index + 2));
				
				if (relationA.getAssociativeClass() == null)
				{
					createForeignKeysInTableA(m2S, m2E);
				}
				else
				{
					getAssignmentTable(relationA);
					createForeignKeys();
				}
			}
			else if(m1.equals("1") && m2.matches("[0-9]+"))
			{
				createOneToNumber(relationA);
			}
			else if(m2.equals("1") && m1.matches("[0-9]+"))
			{
				createNumberToOne(relationA);
			}
			else if(m1.matches("[0-9]+") && m2.matches("[0-9]+"))
			{
				// Two plain numbers that are both above 1 need an assignment table. Otherwise the
				// FK columns go to the side opposite the larger count, e.g. "3" : "0" gives three
				// columns in tableB.
				int m2N, m1N;
				m1N = Integer.parseInt(m1);
				m2N = Integer.parseInt(m2);
				
				// Wenn beide Multiplizitäten größer 1 -> m:n Relation
				if(m1N > 1 && m2N > 1)
				{
					// create new AssignmentTable and creat FK
					if (relationA.getAssociativeClass() == null)
					{
						createNewAssignmentTable();
						createForeignKeys();
					}
					else
					{
						getAssignmentTable(relationA);
						createForeignKeys();
					}
				}
				else // Wenn nur m1 > 1 und m2 = 1;
				{
					if(m1N > 1)
					{
						createForeignKeysInTableB(-1, m1N);
					}
					//sonst m2 > 1 von m1 = 1
					else
					{
						createForeignKeysInTableA(-1, m2N);
					}
				}
			}
			else if(m1.matches("[0-9]+") && m2.equals("*"))
			{
				int fromNumber = -1, toNumber;
				toNumber = Integer.parseInt(m1);
				
				// create FK from tableB to tableA
				if (relationA.getAssociativeClass() == null)
				{
					// Above MAXFK an assignment table replaces the FK columns. Otherwise one FK
					// column is created per allowed partner, all NOT NULL because fromNumber is
					// -1.
					if(toNumber > ProgramConstants.MAXFK)
					{
						createNewAssignmentTable();
						createForeignKeys();
					}
					else
					{
						createForeignKeysInTableB(fromNumber, toNumber);
					}
				}
				else
				{
					getAssignmentTable(relationA);
					createForeignKeys();
				}
			}
			else if(m1.equals("*") && m2.matches("[0-9]+"))
			{
				int fromNumber = -1, toNumber;
				toNumber = Integer.parseInt(m2);
				
				// create FK from tableA to tableB
				if (relationA.getAssociativeClass() == null)
				{
					if(toNumber > ProgramConstants.MAXFK)
					{
						createNewAssignmentTable();
						createForeignKeys();
					}
					else
					{
						createForeignKeysInTableA(fromNumber, toNumber);
					}
				}
				else
				{
					getAssignmentTable(relationA);
					createForeignKeys();
				}
			}
			else if(m1.matches("[0-9]+") && m2.contains("..*"))
			{
				int fromNumber = -1, toNumber;
				toNumber = Integer.parseInt(m1);
				
				// create FK from tableB to tableA
				if (relationA.getAssociativeClass() == null)
				{
					if(toNumber > ProgramConstants.MAXFK)
					{
						createNewAssignmentTable();
						createForeignKeys();
					}
					else
					{
						createForeignKeysInTableB(fromNumber, toNumber);
					}
				}
				else
				{
					getAssignmentTable(relationA);
					createForeignKeys();
				}
			}
			else if(m1.contains("..*") && m2.matches("[0-9]+"))
			{
				int fromNumber = -1, toNumber;
				toNumber = Integer.parseInt(m2);
				
				// create FK from tableA to tableB
				if (relationA.getAssociativeClass() == null)
				{
					if(toNumber > ProgramConstants.MAXFK)
					{
						createNewAssignmentTable();
						createForeignKeys();
					}
					else
					{
						createForeignKeysInTableA(fromNumber, toNumber);
					}
				}
				else
				{
					getAssignmentTable(relationA);
					createForeignKeys();
				}
			}
			else if(m1.contains("..*") && m2.contains("..*"))
			{
				// create/get a new Table and creat FK
				if (relationA.getAssociativeClass() == null)
				{
					createNewAssignmentTable();
					createForeignKeys();
				}
				else
				{
					getAssignmentTable(relationA);
					createForeignKeys();
				}
			}
			else if(m1.contains("..*") && m2.contains(".."))
			{
				int index = 0;
				index = m2.indexOf('.');
				int m1S = 0, m1E = 0;
				m1S = Integer.parseInt(m2.substring(0, index));
				m1E = Integer.parseInt(m2.substring(index + 2));
				
				// create FK from tableA to tableB
				if (relationA.getAssociativeClass() == null)
				{
					createForeignKeysInTableA(m1S, m1E);
				}
				else
				{
					getAssignmentTable(relationA);
					createForeignKeys();
				}
			}
			else if(m1.contains("..") && m2.contains("..*"))
			{
				int index = 0;
				index = m1.indexOf('.');
				int m1S = 0, m1E = 0;
				m1S = Integer.parseInt(m1.substring(0, index));
				m1E = Integer.parseInt(m1.substring(index + 2));
				
				// create FK from tableB to tableA
				if (relationA.getAssociativeClass() == null)
				{
					createForeignKeysInTableB(m1S, m1E);
				}
				else
				{
					getAssignmentTable(relationA);
					createForeignKeys();
				}
			}
			else if(m1.matches("[0-9]+") && m2.contains(".."))
			{
				int index = 0;
				index = m2.indexOf('.');
				int m1S = 0, m1E = 0;
				m1S = Integer.parseInt(m2.substring(0, index));
				m1E = Integer.parseInt(m2.substring(index + 2));
				
				// create FK from tableA to tableB
				if (relationA.getAssociativeClass() == null)
				{
					// A count above 1 on the m1 side, or a range end above MAXFK, switches to an
					// assignment table. Otherwise tableA gets m1E columns, the first m1S of them
					// NOT NULL.
					if(Integer.parseInt(m1) > 1 || m1E > ProgramConstants.MAXFK)
					{
						createNewAssignmentTable();
						createForeignKeys();
					}
					else
					{
						createForeignKeysInTableA(m1S, m1E);
					}
				}
				else
				{
					getAssignmentTable(relationA);
					createForeignKeys();
				}
			}
			else if(m1.contains("..") && m2.matches("[0-9]+"))
			{
				int index = 0;
				index = m1.indexOf('.');
				int m1S = 0, m1E = 0;
				m1S = Integer.parseInt(m1.substring(0, index));
				m1E = Integer.parseInt(m1.substring(index + 2));
				
				// create FK from tableB to tableA
				if (relationA.getAssociativeClass() == null)
				{
					if(Integer.parseInt(m2) > 1 || m1E > ProgramConstants.MAXFK)
					{
						createNewAssignmentTable();
						createForeignKeys();
					}
					else
					{
						createForeignKeysInTableB(m1S, m1E);
					}
				}
				else
				{
					getAssignmentTable(relationA);
					createForeignKeys();
				}
			}
			else if(m1.contains("..") && m2.equals("*"))
			{
				int index = 0;
				index = m1.indexOf('.');
				int m1S = 0, m1E = 0;
				m1S = Integer.parseInt(m1.substring(0, index));
				m1E = Integer.parseInt(m1.substring(index + 2));
				
				// create FK from tableB to tableA
				if (relationA.getAssociativeClass() == null)
				{
					if(m1E > ProgramConstants.MAXFK)
					{
						createNewAssignmentTable();
						createForeignKeys();
					}
					else
					{
						createForeignKeysInTableB(m1S, m1E);
					}
				}
				else
				{
					getAssignmentTable(relationA);
					createForeignKeys();
				}
			}
			else if(m1.equals("*") && m2.contains(".."))
			{
				int index = 0;
				index = m2.indexOf('.');
				int m1S = 0, m1E = 0;
				m1S = Integer.parseInt(m2.substring(0, index));
				m1E = Integer.parseInt(m2.substring(index + 2));
				
				// create FK from tableA to tableB
				if (relationA.getAssociativeClass() == null)
				{
					if(m1E > ProgramConstants.MAXFK)
					{
						createNewAssignmentTable();
						createForeignKeys();
					}
					else
					{
						createForeignKeysInTableA(m1S, m1E);
					}
				}
				else
				{
					getAssignmentTable(relationA);
					createForeignKeys();
				}
			}
			else if(m1.contains("..") && m2.contains(".."))
			{
				// create/get a new Table and creat FK
				if (relationA.getAssociativeClass() == null)
				{
					createNewAssignmentTable();
					createForeignKeys();
				}
				else
				{
					getAssignmentTable(relationA);
					createForeignKeys();
				}
			}
			else if(m1.equals("1") && m2.equals("0..1"))
			{
				createOneToZeroToOne(relationA, m1, m2);
			}
			else if(m1.equals("0..1") && m2.equals("1"))
			{
				createZeroToOneToOne(relationA, m1, m2);
			}
			else if(m1.equals("1") && m2.contains(".."))
			{
				createOneToPP(relationA, m1, m2);
			}
			else if(m1.contains("..") && m2.equals("1"))
			{
				createPPToOne(relationA, m1, m2);
			}
			else
			{
				// Non-empty combinations that match no branch above are skipped without a message.
				if(m1.isEmpty() || m2.isEmpty())
				{
					infoMessage += "-Warnung: Eine oder mehrere Relationen haben keine Multiplizitäten.\n";
				}
			}
		}
		else
		{// Ohne Multiplicity Info geht es nicht weiter.
			infoMessage += "-Warnung: Eine oder mehrere Relationen haben keine Multiplizitäten.\n";
		}
	}

	/**
	 * Relation und Aggregation sind in der Umsetzung identisch
	 * 
	 * @param relationA
	 * @throws LoadException
	 * @throws PersistenceException
	 * @throws DefinitionException
	 * @throws AlreadyDefinedException
	 * @throws RemoveException
	 * @throws NumberFormatException
	 * @throws NotAForeignKeyException
	 */
	private void convertAggregation(ClassRelation relationA) throws LoadException, PersistenceException, DefinitionException, AlreadyDefinedException, RemoveException, NumberFormatException, NotAForeignKeyException
	{
		// Aggregation uses the same mapping as a plain relation. Only relationType differs, and
		// "AGGREGATION" makes the FK cascade on delete.
		convertRelation(relationA);
	}

	/**
	 * Konvertiert eine Komposition in Tabellenbeziehungen und speichert sie mittels FK
	 * 
	 * @param relationA
	 * @throws LoadException
	 * @throws PersistenceException
	 * @throws DefinitionException
	 * @throws NumberFormatException
	 * @throws AlreadyDefinedException
	 * @throws RemoveException
	 * @throws NotAForeignKeyException
	 */
	private void convertComposition(ClassRelation relationA) throws LoadException, PersistenceException, DefinitionException, NumberFormatException, AlreadyDefinedException, RemoveException, NotAForeignKeyException
	{
		tableA = ProgramConstants.classTableMap.get(relationA.getSource());
		tableB = ProgramConstants.classTableMap.get(relationA.getTarget());

		m1 = relationA.getSourceMultiplicity();
		m2 = relationA.getTargetMultiplicity();
		
		if(m1 != null && m2 != null)
		{
			// Only combinations with "1" on at least one side are converted. Any other non-empty
			// pair is reported as an unknown composition.
			if (m1.equals("1") && m2.equals("1"))
			{
				createOneToOne(relationA);
			}
			else if (m2.equals("1") && m1.equals("*"))
			{
				//create FK in tableA to tableB
				if (relationA.getAssociativeClass() == null)
				{
					createForeignKeysInTableA(-1, Integer.parseInt(m2));
				}
				else
				{
					getAssignmentTable(relationA);
					createForeignKeys();
				}
			}
			else if (m1.equals("1") && m2.equals("*"))
			{
				// create FK in tableB to tableA
				if (relationA.getAssociativeClass() == null)
				{
					createForeignKeysInTableB(-1, Integer.parseInt(m1));
				}
				else
				{
					getAssignmentTable(relationA);
					createForeignKeys();
				}
			}
			else if (m1.equals("1") && m2.equals("0..1"))
			{
				createOneToZeroToOne(relationA, m1, m2);
			}
			else if (m1.equals("0..1") && m2.equals("1"))
			{
				createZeroToOneToOne(relationA, m1, m2);
			}
			else if(m1.equals("1") && m2.contains(".."))
			{
				createOneToPP(relationA, m1, m2);
			}
			else if(m1.contains("..") && m2.equals("1"))
			{
				createPPToOne(relationA, m1, m2);
			}
			else if(m1.equals("1") && m2.matches("[0-9]+"))
			{
				createOneToNumber(relationA);
			}
			else if(m1.matches("[0-9]+") && m2.equals("1"))
			{
				createNumberToOne(relationA);
			}
			else
			{
				if(!m1.isEmpty() && !m2.isEmpty())
				{
					infoMessage += "-Fehler: Unbekannte Komposition.\n";
				}
				else
				{
					infoMessage += "-Warnung: Eine oder mehrere Komposistionen haben keine Multiplizitäten.\n";
				}
			}
		}
		else
		{// Ohne Multiplicity Info geht es nicht weiter.
			infoMessage += "-Warnung: Eine oder mehrere Komposistionen haben keine Multiplizitäten.\n";
		}
	}
	
	/**
	 * Konvertiert eine Vererbung und erzeugt für die Basisklasse einen eindeutigen Schlüssel,
	 * der als Fremd- und Primärschlüssel in der abgeleiteten Klasse fungiert.
	 * 
	 * @throws LoadException
	 * @throws PersistenceException
	 * @throws DefinitionException
	 * @throws AlreadyDefinedException
	 * @throws NotAForeignKeyException
	 * @throws RemoveException
	 */
	private void convertInheritances() throws LoadException, PersistenceException, DefinitionException, AlreadyDefinedException, NotAForeignKeyException, RemoveException
	{
		for (int i = 0; i < inheritances.size(); i++) 
		{
			if((inheritances.get(i).getSource().getName()).equals(inheritances.get(i).getTarget().getName()))
			{
				// The comparison is by name, so a class inheriting from itself counts as a ring.
				// Such an entry creates no keys.
				errorRingInheritance = true;
			}
			else
			{
				// Basisklasse der aktuellen Vererbungsbeziehung
				Classs baseClass = inheritances.get(i).getTarget();
				int foundBase = 0;
				boolean found = false;
				int j = 0;
				
				// Überprüfung auf Mehrfachvererbung
				for (int k = 0; k < inheritances.size(); k++) 
				{
					// Two inheritance entries with the same source mean multiple inheritance. Only
					// the flag is set, and each of those entries is still converted below.
					if(i != k)
					{
						if((inheritances.get(i).getSource().getName()).equals(inheritances.get(k).getSource().getName()))
						{
							errorMultipleInheritance = true;
							
						}
					}
				}
				
				// The inner for loop always ends with j equal to inheritances.size(), so this
				// while body runs at most once. In that single pass each entry whose source equals
				// baseClass moves baseClass one level up. The result therefore depends on list
				// order: with entries [B->A, C->B, D->C] and i = 2 the pass stops at B, while with
				// [D->C, C->B, B->A] and i = 0 it reaches A.
				while (j < inheritances.size() && !found) 
				{
					foundBase = -1;
					// Suche nach Klasse innerhalb einer Vererbungsbeziehung
					for (j = 0; j < inheritances.size(); j++) 
					{
							if(inheritances.get(j).getSource().equals(baseClass))
							{
								foundBase = j;
								found = true;
								
								// Basisklasse neu setzen
								baseClass = inheritances.get(foundBase).getTarget();
								
								// Wenn die Basisklasse derselben Vererbungsstruktur gleich mit der abgeleiteten Klasse ist
								if(baseClass.equals(inheritances.get(i).getSource()))
								{
									errorRingInheritance = true;
								}
							}
					}
				}
				
				// Ermittelt aktuelle Basistabelle und Kindtabelle
				Table baseTable = ProgramConstants.classTableMap.get(baseClass);
				Table table = ProgramConstants.classTableMap.get(inheritances.get(i).getSource());
				
				// Lösche ID Spalte von abgeleiteter Klasse
				table.removeColumn(table.getColumns().get(0));

				// Suche im Basistabelle PK
				getPKColumn(baseTable);
				
				// Erzeugt einen Fremdschlüssel
				TableConstraint tableC = table.createTableConstraint(TableConstraintTypes.FOREIGN_KEY);
				// The FK points at the table of the direct parent, the target of entry i.
				tableC.alterForeignKeyTable(ProgramConstants.classTableMap.get(inheritances.get(i).getTarget()));
				tableC.alterIsColumnConstraint(false);
				tableC.alterSourceMultiplicity("1");
				tableC.alterTargetMultiplicity("1");
				
				// The column is named after the base table, e.g. base table "Person" gives
				// "PersonOID". It is NOT NULL because every derived row belongs to exactly one
				// parent row, matching the 1 : 1 multiplicities set above.
				Column fkColumn = table.createColumn(baseTable.getName() + "OID");
				
				fkColumn.alterType("INTEGER");
				fkColumn.alterIsNotNull(true);
				
				tableC.addReferenceColumn(fkColumn, getPKColumn(ProgramConstants.classTableMap.get(inheritances.get(i).getTarget())));
				
			    // With cascading delete and update, deleting or rekeying the parent row deletes or
			    // rekeys the derived row with it.
			    tableC.alterOnDeleteConstraint(ForeignKeyConstraints.CASCADE);
			    tableC.alterOnUpdateConstraint(ForeignKeyConstraints.CASCADE);

//				FK auch in PK überführen
				tableC = table.createTableConstraint(TableConstraintTypes.PRIMARY_KEY);
				tableC.addColumn(fkColumn);
				
			}
		}
	}
	
	/**
	 * Zählt die Basisklassen über einer Klasse entlang der Vererbungen; ein Ring endet nach so
	 * vielen Schritten, wie es Vererbungen gibt.
	 *
	 * @param klasse
	 * @param inheritances
	 * @return 0 für eine Klasse ohne Basisklasse
	 */
	private static int countBases(Classs klasse, List<ClassRelation> inheritances)
	{
		int count = 0;
		for (int i = 0; i < inheritances.size() && count < inheritances.size(); i++)
		{
			if(inheritances.get(i).getSource().equals(klasse))
			{
				klasse = inheritances.get(i).getTarget();
				count++;
				i = -1;
			}
		}
		return count;
	}

	/**
	 * Konvertiert eine 1 : 0..1 Beziehung.
	 * 
	 * @param relationA
	 * @param m1
	 * @param m2
	 * @throws PersistenceException
	 * @throws LoadException
	 * @throws DefinitionException
	 * @throws AlreadyDefinedException
	 * @throws NotAForeignKeyException
	 * @throws RemoveException
	 */
	private void createOneToZeroToOne(ClassRelation relationA, String m1, String m2) throws PersistenceException, LoadException, DefinitionException, AlreadyDefinedException, NotAForeignKeyException, RemoveException
	{
		int index = 0;
		index = m2.indexOf('.');
		int m1S = 0, m1E = 0;
		m1S = Integer.parseInt(m2.substring(0, index));
		m1E = Integer.parseInt(m2.substring(index + 2));

		if (relationA.getAssociativeClass() == null)
		{
			createForeignKeysInTableA(m1S, m1E);
		}
		else
		{
			getAssignmentTable(relationA);
			createForeignKeys();
		}
	}
	
	
	/**
	 * Konvertiert eine 0..1 : 1 Beziehung.
	 * 
	 * @param relationA
	 * @param m1
	 * @param m2
	 * @throws PersistenceException
	 * @throws LoadException
	 * @throws DefinitionException
	 * @throws AlreadyDefinedException
	 * @throws NotAForeignKeyException
	 * @throws RemoveException
	 */
	private void createZeroToOneToOne(ClassRelation relationA, String m1, String m2) throws PersistenceException, LoadException, DefinitionException, AlreadyDefinedException, NotAForeignKeyException, RemoveException
	{
		int index = 0;
		index = m1.indexOf('.');
		int m1S = 0, m1E = 0;
		m1S = Integer.parseInt(m1.substring(0, index));
		m1E = Integer.parseInt(m1.substring(index + 2));

		if (relationA.getAssociativeClass() == null)
		{
			createForeignKeysInTableB(m1S, m1E);
		}
		else
		{
			getAssignmentTable(relationA);
			createForeignKeys();
		}
	}

	
	/**
	 * Konvertiert eine 1 : X..Y Beziehung in eine N..M Beziehung
	 * Wenn Y über MAXFK geht wird eine generische Tabelle erzeugt.
	 * 
	 * @param relationA
	 * @param m1
	 * @param m2
	 * @throws AlreadyDefinedException
	 * @throws DefinitionException
	 * @throws PersistenceException
	 * @throws LoadException
	 * @throws NotAForeignKeyException
	 * @throws RemoveException
	 */
	private void createOneToPP(ClassRelation relationA, String m1, String m2) throws AlreadyDefinedException, DefinitionException, PersistenceException, LoadException, NotAForeignKeyException, RemoveException
	{
		// For m2 = "2..5" and no MAXFK overflow, tableA gets five FK columns, with indexes 0 and 1
		// NOT NULL.
		int fromNumber, toNumber;
		int index = 0;
		index = m2.indexOf('.');
		fromNumber = Integer.parseInt(m2.substring(0, index));
		toNumber = Integer.parseInt(m2.substring(index + 2));
		
		if (relationA.getAssociativeClass() == null)
		{
			if(toNumber > ProgramConstants.MAXFK)
			{
				createNewAssignmentTable();
				createForeignKeys();
			}
			else
			{
				createForeignKeysInTableA(fromNumber, toNumber);
			}
		}
		else
		{
			getAssignmentTable(relationA);
			createForeignKeys();
		}
	}
	
	/**
	 * Konvertiert eine X..Y : 1 Beziehung in eine N..M Beziehung
	 * Wenn Y über MAXFK geht wird eine generische Tabelle erzeugt.
	 * 
	 * @param relationA
	 * @param m1
	 * @param m2
	 * @throws AlreadyDefinedException
	 * @throws DefinitionException
	 * @throws PersistenceException
	 * @throws LoadException
	 * @throws NotAForeignKeyException
	 * @throws RemoveException
	 */
	private void createPPToOne(ClassRelation relationA, String m1, String m2) throws AlreadyDefinedException, DefinitionException, PersistenceException, LoadException, NotAForeignKeyException, RemoveException
	{
		// This mirrors createOneToPP, taking the range from m1 and placing the FK columns in
		// tableB.
		int fromNumber, toNumber;
		int index = 0;
		index = m1.indexOf('.');
		fromNumber = Integer.parseInt(m1.substring(0, index));
		toNumber = Integer.parseInt(m1.substring(index + 2));
		
		if (relationA.getAssociativeClass() == null)
		{
			if(toNumber > ProgramConstants.MAXFK)
			{
				createNewAssignmentTable();
				createForeignKeys();
			}
			else
			{
				createForeignKeysInTableB(fromNumber, toNumber);
			}
		}
		else
		{
			getAssignmentTable(relationA);
			createForeignKeys();
		}
	}
	
	/**
	 * Konvertiert eine 1 : Y Beziehung in eine N..M Beziehung
	 * Wenn Y über MAXFK geht wird eine generische Tabelle erzeugt.
	 * 
	 * @param relationA
	 * @throws AlreadyDefinedException
	 * @throws DefinitionException
	 * @throws PersistenceException
	 * @throws LoadException
	 * @throws NumberFormatException
	 * @throws NotAForeignKeyException
	 * @throws RemoveException
	 */
	private void createOneToNumber(ClassRelation relationA) throws AlreadyDefinedException, DefinitionException, PersistenceException, LoadException, NumberFormatException, NotAForeignKeyException, RemoveException
	{
		// This reads the field m2, not a parameter, so convertRelation or convertComposition must
		// have set it first.
		if (relationA.getAssociativeClass() == null)
		{
			if(Integer.parseInt(m2) > ProgramConstants.MAXFK)
			{
				createNewAssignmentTable();
				createForeignKeys();
			}
			else
			{
				createForeignKeysInTableA(-1, Integer.parseInt(m2));
			}
		}
		else
		{
			getAssignmentTable(relationA);
			createForeignKeys();
		}
	}
	
	/**
	 * Konvertiert eine X : 1 Beziehung in eine N..M Beziehung
	 * Wenn X über MAXFK geht wird eine generische Tabelle erzeugt.
	 * 
	 * @param relationA
	 * @throws AlreadyDefinedException
	 * @throws DefinitionException
	 * @throws PersistenceException
	 * @throws LoadException
	 * @throws NumberFormatException
	 * @throws NotAForeignKeyException
	 * @throws RemoveException
	 */
	private void createNumberToOne(ClassRelation relationA) throws AlreadyDefinedException, DefinitionException, PersistenceException, LoadException, NumberFormatException, NotAForeignKeyException, RemoveException
	{
		if (relationA.getAssociativeClass() == null)
		{
			if(Integer.parseInt(m1) > ProgramConstants.MAXFK)
			{
				createNewAssignmentTable();
				createForeignKeys();
			}
			else
			{
				createForeignKeysInTableB(-1, Integer.parseInt(m1));
			}
		}
		else
		{
			getAssignmentTable(relationA);
			createForeignKeys();
		}
	}
	
	/**
	 * Konvertiert die Beziehung 1 : 1 generisch
	 * 
	 * @param relationA
	 * @throws PersistenceException
	 * @throws LoadException
	 * @throws DefinitionException
	 * @throws NumberFormatException
	 * @throws AlreadyDefinedException
	 * @throws RemoveException
	 * @throws NotAForeignKeyException
	 */
	private void createOneToOne(ClassRelation relationA) throws PersistenceException, LoadException, DefinitionException, NumberFormatException, AlreadyDefinedException, RemoveException, NotAForeignKeyException
	{
		// m2 is "1" for every caller, so tableA gets one NOT NULL FK column pointing at tableB.
		if (relationA.getAssociativeClass() == null)
		{
			createForeignKeysInTableA(-1, Integer.parseInt(m2));
		}
		else
		{
			getAssignmentTable(relationA);
			createForeignKeys();
		}
	}
	
	/**
	 * Lädt die Tabelle der assoziierten Klasse (Verbundentitätstyp) und entfernt deren erste Spalte.
	 * 
	 * Die Multiplizitäten werden auf * : 1 gesetzt, um später eigene PK/FK zu definieren.
	 * 
	 * @param relationA
	 * @throws LoadException
	 * @throws PersistenceException
	 * @throws DefinitionException
	 * @throws RemoveException
	 * @throws NotAForeignKeyException
	 */
	private void getAssignmentTable(ClassRelation relationA) throws LoadException, PersistenceException, DefinitionException, RemoveException, NotAForeignKeyException
	{
		// The associative class's table becomes the assignment table. Its first column, its own
		// key, is dropped because createForeignKeys adds new key columns. Afterwards m1 is "*" and
		// m2 is "1".
		tableC = ProgramConstants.classTableMap.get(relationA.getAssociativeClass()); // assigment table
		m1 = "*";
		m2 = "1";
		
		tableC.removeColumn(tableC.getColumns().get(0));
	}

	/**
	 * Erzeugt eine neue generische Tabelle
	 *  
	 * @throws AlreadyDefinedException
	 * @throws DefinitionException
	 * @throws PersistenceException
	 * @throws LoadException
	 */
	private void createNewAssignmentTable() throws AlreadyDefinedException, DefinitionException, PersistenceException, LoadException
	{
		// The name is built from both table names, e.g. "Person" and "Address" give
		// "PersonAddress". Afterwards m1 is "*" and m2 is "1", the values createForeignKeys
		// records on both foreign keys.
		tableC = ProgramConstants.getOBJECTMANAGER().createTable(tableA.getName() + tableB.getName(), ProgramConstants.toHex(ObjectColors.getTableHeaderColor()), ProgramConstants.toHex(ObjectColors.getTableBackgroundColor()));
		m1 = "*";
		m2 = "1";
	}

	/**
	 * Erzeugt zu weiteren Table einen Fremdschlüssel in der aktuellen Table.
	 * Die Anzahl der Felder ist begrenzt und wird über toNumber definiert.
	 * In Abhängigkeit mit fromNumber können diese als optional bzw. als ein Pflichtfelt definiert werden.
	 * 
	 * @param fromNumber Die ersten fromNumber Felder werden als Pflichtfeld definiert, bei -1 alle.
	 * @param toNumber Anzahl der Felder.
	 * @throws PersistenceException
	 * @throws DefinitionException
	 * @throws LoadException
	 * @throws AlreadyDefinedException
	 * @throws NotAForeignKeyException
	 */
	private void createForeignKeysInTableA(int fromNumber, int toNumber) throws PersistenceException, DefinitionException, LoadException, AlreadyDefinedException, NotAForeignKeyException
	{
		// The constraint is created even when toNumber is 0, and it then has no columns. It places
		// the FK in tableA pointing at tableB, with m1 as source and m2 as target multiplicity.
		TableConstraint tableC = tableA.createTableConstraint(TableConstraintTypes.FOREIGN_KEY);
	
		tableC.alterForeignKeyTable(tableB);
		tableC.alterIsColumnConstraint(false);
		tableC.alterSourceMultiplicity(m1);
		tableC.alterTargetMultiplicity(m2);
		
		for (int i=0; i<toNumber; i++)
		{
			// The name is the referenced table name, "OID", the column index and the counter
			// value. For table "Address" and i = 0 it starts with "AddressOID0".
			Column fkColumn = tableA.createColumn(tableB.getName() + "OID" + i + ProgramConstants.getNextCounter()); // ToDo: Namen 
			fkColumn.alterType("INTEGER");

			// All columns are mandatory when fromNumber is -1; otherwise only the first
			// fromNumber are. For "2..4" this gives four columns, with indexes 0 and 1 NOT NULL
			// and indexes 2 and 3 nullable. For "0..1" it gives a single nullable column.
			if(i < fromNumber || fromNumber == -1)
			{
				fkColumn.alterIsNotNull(true);
			}
			else
			{
				fkColumn.alterIsNotNull(false);
			}
			
			tableC.addReferenceColumn(fkColumn, getPKColumn(tableB));
			
			// A composition cascades both delete and update, an aggregation cascades only delete,
			// and a plain relation does neither. The same values are set on every pass, so the
			// outcome does not depend on the column count.
			if(relationType.equals("COMPOSITION") || relationType.equals("INHERITANCE"))
			{
				tableC.alterOnDeleteConstraint(ForeignKeyConstraints.CASCADE);
				tableC.alterOnUpdateConstraint(ForeignKeyConstraints.CASCADE);
		    }
			else if(relationType.equals("AGGREGATION"))
			{
				tableC.alterOnDeleteConstraint(ForeignKeyConstraints.CASCADE);
				tableC.alterOnUpdateConstraint(ForeignKeyConstraints.NO_ACTION);
			}
			else
			{
				tableC.alterOnDeleteConstraint(ForeignKeyConstraints.NO_ACTION);
				tableC.alterOnUpdateConstraint(ForeignKeyConstraints.NO_ACTION);
			}
		}
	}

	/**
	 * Erzeugt zu weiteren Table einen Fremdschlüssel in der aktuellen Table.
	 * Die Anzahl der Felder ist begrenzt und wird über toNumber definiert.
	 * In Abhängigkeit mit fromNumber können diese als optional bzw. als ein Pflichtfelt definiert werden.
	 * 
	 * @param fromNumber
	 * @param toNumber
	 * @throws PersistenceException
	 * @throws DefinitionException
	 * @throws LoadException
	 * @throws AlreadyDefinedException
	 * @throws NotAForeignKeyException
	 */
	private void createForeignKeysInTableB(int fromNumber, int toNumber) throws PersistenceException, DefinitionException, LoadException, AlreadyDefinedException, NotAForeignKeyException
	{
		// This mirrors createForeignKeysInTableA. The FK sits in tableB and points at tableA, and
		// the multiplicities are swapped: m2 is the source and m1 the target.
		TableConstraint tableC = tableB.createTableConstraint(TableConstraintTypes.FOREIGN_KEY);
	
		tableC.alterForeignKeyTable(tableA);
		tableC.alterIsColumnConstraint(false);
		tableC.alterSourceMultiplicity(m2);
		tableC.alterTargetMultiplicity(m1);
		
		for (int i=0; i<toNumber; i++)
		{
			Column fkColumn = tableB.createColumn(tableA.getName() + "OID" + i + ProgramConstants.getNextCounter()); // ToDo: Namen 
			fkColumn.alterType("INTEGER");

			if(i < fromNumber || fromNumber == -1)
			{
				fkColumn.alterIsNotNull(true);
			}
			else
			{
				fkColumn.alterIsNotNull(false);
			}
			
			tableC.addReferenceColumn(fkColumn, getPKColumn(tableA));
			
			if(relationType.equals("COMPOSITION") || relationType.equals("INHERITANCE"))
			{
				tableC.alterOnDeleteConstraint(ForeignKeyConstraints.CASCADE);
				tableC.alterOnUpdateConstraint(ForeignKeyConstraints.CASCADE);
		    }
			else if(relationType.equals("AGGREGATION"))
			{
				tableC.alterOnDeleteConstraint(ForeignKeyConstraints.CASCADE);
				tableC.alterOnUpdateConstraint(ForeignKeyConstraints.NO_ACTION);
			}
			else
			{
				tableC.alterOnDeleteConstraint(ForeignKeyConstraints.NO_ACTION);
				tableC.alterOnUpdateConstraint(ForeignKeyConstraints.NO_ACTION);
			}
		}
	}

	/**
	 * Ermittelt den Primärschlüssel einer Tabelle
	 * 
	 * @param table
	 * @return die Primärschlüsselspalte, sonst die erste Spalte der Tabelle
	 * @throws LoadException
	 */
	private Column getPKColumn(Table table) throws LoadException, AlreadyDefinedException, DefinitionException, PersistenceException, NotAForeignKeyException
	{
		// A key set on the column comes first, then the first column of a PRIMARY KEY constraint
		// (derived and assignment tables); only without either is column 0 taken.
		for (Column column : table.getColumns())
			if (column.isPrimaryKey()) return column;
		for (TableConstraint constraint : table.getTableConstraints())
			if (constraint.getType() == TableConstraintTypes.PRIMARY_KEY) return constraint.getColumns().get(0);
		return table.getColumns().get(0);
	}

	/**
	 * Erzeugt in der Zuordnungstabelle die Fremdschlüssel auf tableA und tableB.
	 * 
	 * @throws AlreadyDefinedException
	 * @throws DefinitionException
	 * @throws PersistenceException
	 * @throws LoadException
	 * @throws NotAForeignKeyException
	 */
	private void createForeignKeys() throws AlreadyDefinedException, DefinitionException, PersistenceException, LoadException, NotAForeignKeyException
	{
		// With USEPFK the two FK columns together form the primary key. Otherwise a separate key
		// column named after both tables is added, and the pair of FK columns is kept unique by a
		// UNIQUE constraint.
		if (ProgramConstants.USEPFK)
		{
			Column fkColumnA = tableC.createColumn(tableA.getName() + "OID");
			Column fkColumnB = tableC.createColumn(tableB.getName() + (tableA == tableB ? "OID2" : "OID"));

			TableConstraint tConstraintPK = tableC.createTableConstraint(TableConstraintTypes.PRIMARY_KEY);
			TableConstraint tConstraintFK1 = tableC.createTableConstraint(TableConstraintTypes.FOREIGN_KEY);
			TableConstraint tConstraintFK2 = tableC.createTableConstraint(TableConstraintTypes.FOREIGN_KEY);

			fkColumnA.alterType("INTEGER");
			fkColumnA.alterIsNotNull(true);
			fkColumnB.alterType("INTEGER");
			fkColumnB.alterIsNotNull(true);

			// Both FKs carry the same m1 and m2 pair.
			tConstraintFK1.alterForeignKeyTable(tableA);
			tConstraintFK1.addReferenceColumn(fkColumnA, getPKColumn(tableA));
			tConstraintFK1.alterIsColumnConstraint(false);
			tConstraintFK1.alterSourceMultiplicity(m1);
			tConstraintFK1.alterTargetMultiplicity(m2);
			tConstraintFK2.alterForeignKeyTable(tableB);
			tConstraintFK2.addReferenceColumn(fkColumnB, getPKColumn(tableB));
			tConstraintFK2.alterIsColumnConstraint(false);
			tConstraintFK2.alterSourceMultiplicity(m1);
			tConstraintFK2.alterTargetMultiplicity(m2);
			
			tConstraintPK.addColumn(fkColumnA);
			tConstraintPK.addColumn(fkColumnB);
		}
		else
		{
			// With tables "Person" and "Address" the columns are "PersonAddressOID", "PersonOID"
			// and "AddressOID".
			Column pkColumn = tableC.createColumn(tableA.getName()+tableB.getName()+"OID");
			Column fkColumnA = tableC.createColumn(tableA.getName() + "OID");
			fkColumnA.alterType("int");
			fkColumnA.alterIsNotNull(true);
			
			Column fkColumnB = tableC.createColumn(tableB.getName() + (tableA == tableB ? "OID2" : "OID"));
			fkColumnB.alterType("int");
			fkColumnB.alterIsNotNull(true);
			
			pkColumn.alterIsPrimaryKey(true);
			pkColumn.alterType("int");

			TableConstraint tConstraintUQ = tableC.createTableConstraint(TableConstraintTypes.UNIQUE);
			TableConstraint tConstraintFK1 = tableC.createTableConstraint(TableConstraintTypes.FOREIGN_KEY);
			TableConstraint tConstraintFK2 = tableC.createTableConstraint(TableConstraintTypes.FOREIGN_KEY);
			
			tConstraintFK1.alterForeignKeyTable(tableA);
			tConstraintFK1.addReferenceColumn(fkColumnA, getPKColumn(tableA));
			tConstraintFK1.alterIsColumnConstraint(false);
			tConstraintFK1.alterSourceMultiplicity(m1);
			tConstraintFK1.alterTargetMultiplicity(m2);
			tConstraintFK2.alterForeignKeyTable(tableB);
			tConstraintFK2.addReferenceColumn(fkColumnB, getPKColumn(tableB));
			tConstraintFK2.alterIsColumnConstraint(false);
			tConstraintFK2.alterSourceMultiplicity(m1);
			tConstraintFK2.alterTargetMultiplicity(m2);

			tConstraintUQ.addColumn(fkColumnA);
			tConstraintUQ.addColumn(fkColumnB);
		}
	}
}
