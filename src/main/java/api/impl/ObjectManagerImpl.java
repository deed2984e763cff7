/*
 * Stores and loads diagram objects (tables, domains, notes, classes and class relations) by
 * running SQL texts that are looked up by key in sql.properties through a shared DatabaseManager.
 * The create methods insert a row first, then build the matching Impl object and apply colors and
 * positions through its view properties' alter methods. The load methods read result rows and fill
 * view properties through plain setters. Overloads without a name draw "Tabelle_n", "Domaene_n",
 * "Klasse_n" or note IDs from per-instance counters and skip values already stored. The bulk
 * create methods rebuild whole lists of objects by calling the single-object creators.
 */
package api.impl;

import api.dbo.CheckConstraint;
import api.dbo.ClassColumn;
import api.dbo.ClassRelation;
import api.dbo.Classs;
import api.dbo.Column;
import api.dbo.Domain;
import api.dbo.ForeignKeyColumnReference;
import api.dbo.LoadException;
import api.dbo.Note;
import api.dbo.RelationTypes;
import api.dbo.Table;
import api.dbo.TableConstraint;
import api.exceptions.AlreadyDefinedException;
import api.exceptions.DefinitionException;
import api.exceptions.NotAForeignKeyException;
import api.exceptions.PersistenceException;
import api.exceptions.RemoveException;
import api.manager.ObjectManager;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import miscellaneous.PropertyLoader;
import miscellaneous.Utils;

/**
 * Every operation goes through the one DatabaseManager given at construction, and each Impl object
 * built here receives that same manager.
 */
class ObjectManagerImpl implements ObjectManager {

	
	private final DatabaseManager databaseManager;
	/**
	 * Each statement run here is fetched by its property key from this loader, so a key missing
	 * from sql.properties gives whatever getProperty returns for an unknown key instead of SQL
	 * text.
	 */
	private final PropertyLoader loader = PropertyLoader.getInstance("sql.properties");
	/**
	 * These four counters start at 0 for each instance and only ever grow, so generated names keep
	 * counting upward across calls instead of restarting at the lowest free number.
	 */
	private int noteIDCounter;
	private int domainCounter;
	private int tableCounter;
	private int classCounter;

	public ObjectManagerImpl(DatabaseManager databaseManager) {
		this.databaseManager = databaseManager;
		this.noteIDCounter = 0;
		this.domainCounter = 0;
		this.tableCounter = 0;
		this.classCounter = 0;
	}

	@Override
	public Table createTable(String tableName, String farbeKopf, String farbeKoerper) throws DefinitionException, PersistenceException, AlreadyDefinedException {
		if (Utils.isStringEmpty(tableName))
			throw new DefinitionException("Es muss ein Tabellenname angegeben werden!");
		try {
			// The insert runs before the TableImpl is built, so a failed insert returns no object.
			// The colors are inserted with the row and then also applied through alterColorBody
			// and alterColorHead.
			executeUpdate(getSQL("dicodb.persist.metatable"), tableName, farbeKopf, farbeKoerper);
			Table table = new TableImpl(databaseManager, tableName);
			table.getTableViewProperties().alterColorBody(farbeKoerper);
			table.getTableViewProperties().alterColorHead(farbeKopf);
			return table;
		} catch (DataTruncationException e) {
			throw new PersistenceException("Der übergebene Tabellenname ist zu lang.", e);
		} catch (AlreadyDefinedException e) {
			throw new AlreadyDefinedException("Die Tabelle ['" + tableName + "'] ist bereits definiert.", e);
		}
	}

	@Override
	public List<ClassRelation> getAllClassRelations() throws LoadException {
		List<ClassRelation> relations = new ArrayList<ClassRelation>();

		try {
			ResultSet relationResult = databaseManager.execute(getSQL("dicodb.load.all.classrelations"));
			while (relationResult.next()) {
				Classs source = new ClassImpl(databaseManager, relationResult.getString("quelle"));
				Classs target = new ClassImpl(databaseManager, relationResult.getString("ziel"));
				int number = relationResult.getInt("lnr");
				String multiQuelle = relationResult.getString("multiQuelle");
				String multiZiel = relationResult.getString("multiZiel");
				String relationType = relationResult.getString("art");
				// A null column means the relation has no associative class.
				Classs assoziativeKlasse = relationResult.getString("assoziativeKlasse") == null ? null
						: new ClassImpl(databaseManager, relationResult.getString("assoziativeKlasse"));
				ClassRelationImpl relation = new ClassRelationImpl(databaseManager, source, target, number, assoziativeKlasse);
				relation.setSourceMultiplicity(multiQuelle);
				relation.setTargetMultiplicity(multiZiel);
				// The stored "art" string is mapped back to a RelationTypes constant through
				// getByValue.
				relation.setRelationType(RelationTypes.getByValue(relationType));
				relations.add(relation);
			}
		} catch (SQLException e) {
			throw new LoadException(e.getMessage(), e);
		}

		return relations;
	}

	@Override
	public Table createTable(String farbeKopf, String farbeKoerper)
			throws PersistenceException {

		try {
			List<Table> tables = getTables();
			List<String> tableNames = new ArrayList<String>(tables.size());
			for (Table table : tables) {
				tableNames.add(table.getName());
			}
			// Example: the counter is 0 and "Tabelle_0" and "Tabelle_1" are stored. "Tabelle_0"
			// matches at index 0, so the candidate becomes "Tabelle_1" and the scan restarts. It
			// matches at index 1, the candidate becomes "Tabelle_2", and a full pass finds no
			// match. The counter ends at 3.
			String tableName = "Tabelle_" + tableCounter++;
			for (int i = 0; i < tableNames.size(); i++) {
				String tName = tableNames.get(i);
				if (tName.equals(tableName)) {
					// Name vergeben: nächsten Kandidaten nehmen und die Liste von vorn prüfen
					i = -1;
					tableName = "Tabelle_" + tableCounter++;
				}
			}
			// If a row with this name appears after the snapshot, the resulting
			// AlreadyDefinedException reaches the catch below and leaves as a
			// PersistenceException.
			return createTable(tableName, farbeKopf, farbeKoerper);
		} catch (DefinitionException | LoadException | AlreadyDefinedException e) {
			throw new PersistenceException(e.getMessage(), e);
		}

	}

	@Override
	public Table createTable(String tableName, int xPosition, int yPosition, String farbeKopf, String farbeKoerper)
			throws PersistenceException, DefinitionException, AlreadyDefinedException {
		// The position is applied only after the table row and its colors exist, so any failure in
		// creation means no position is set.
		Table table = createTable(tableName, farbeKopf, farbeKoerper);
		table.getTableViewProperties().alterPosition(xPosition, yPosition);
		return table;
	}

	@Override

	public Domain createDomain(String domainName, String farbeKopf, String farbeKoerper)
			throws DefinitionException, PersistenceException, AlreadyDefinedException {
		// An empty domain name is rejected before any SQL runs. As with tables, truncation and
		// duplicates are turned into messages that name the problem.
		if (Utils.isStringEmpty(domainName))
			throw new DefinitionException("Es muss ein Domänenname angegeben werden!");

		try {
			// The domain row is inserted with only its name and colors. Type, rule and default are
			// not set here.
			executeUpdate(getSQL("dicodb.persist.domain"), domainName, farbeKopf, farbeKoerper);
			Domain domain = new DomainImpl(databaseManager, domainName);
			domain.getDomainViewProperties().alterColorBody(farbeKoerper);
			domain.getDomainViewProperties().alterColorHead(farbeKopf);
			return domain;
		} catch (DataTruncationException e) {
			throw new PersistenceException("Der übergebene Domänenname ist zu lang.", e);
		} catch (AlreadyDefinedException e) {
			throw new AlreadyDefinedException("Die Domäne ['" + domainName + "'] ist bereits definiert. ", e);
		}
	}

	@Override

	public Domain createDomain(String farbeKopf, String farbeKoerper)
			throws PersistenceException {
		try {
			// Candidates "Domaene_n" are checked against all stored domain names with the same
			// restart-on-match scan that is used for tables.
			List<Domain> domains = getDomains();
			List<String> domainNames = new ArrayList<String>(domains.size());
			for (Domain domain : domains) {
				domainNames.add(domain.getName());
			}
			String domainName = "Domaene_" + domainCounter++;
			for (int i = 0; i < domainNames.size(); i++) {
				String dName = domainNames.get(i);
				if (dName.equals(domainName)) {
					// Name vergeben: nächsten Kandidaten nehmen und die Liste von vorn prüfen
					i = -1;
					domainName = "Domaene_" + domainCounter++;
				}
			}
			return createDomain(domainName, farbeKopf, farbeKoerper);
		} catch (AlreadyDefinedException | DefinitionException | LoadException e) {
			throw new PersistenceException(e.getMessage(), e);
		}
	}

	@Override
	public Domain createDomain(String domainName, int xPosition, int yPosition, String farbeKopf, String farbeKoerper)
			throws PersistenceException, DefinitionException, AlreadyDefinedException {
		// Creates the domain through the name-and-colors overload first, then moves it with
		// alterPosition.
		Domain domain = createDomain(domainName, farbeKopf, farbeKoerper);
		domain.getDomainViewProperties().alterPosition(xPosition, yPosition);
		return domain;
	}


	@Override
	public Note createNote() throws PersistenceException {
		try {
			// Free note IDs are found like generated names: candidate IDs from noteIDCounter are
			// compared with every stored ID until a whole pass finds no match.
			List<Note> notes = getNotes();
			List<Integer> noteIDs = new ArrayList<Integer>(notes.size());
			for (Note note : notes) {
				noteIDs.add(note.getId());
			}
			int currentID = noteIDCounter++;
			for (int i = 0; i < noteIDs.size(); i++) {
				int id = noteIDs.get(i);
				if (currentID == id) {
					// ID vergeben: nächste ID nehmen und die Liste von vorn prüfen
					i = -1;
					currentID = noteIDCounter++;
				}
			}
			// The private createNote(int) inserts the row. Its AlreadyDefinedException is caught
			// below and turned into a PersistenceException.
			return createNote(currentID);
		} catch (AlreadyDefinedException | LoadException e) {
			throw new PersistenceException(e.getMessage(), e);
		}
	}


	@Override
	public List<Table> getTables() throws LoadException {
		List<Table> tables = new ArrayList<Table>();
		try {
			// Unlike getTable, this calls the manager directly instead of going through the
			// null-checking execute helper.
			ResultSet resultTables = databaseManager.execute(loader.getProperty("dicodb.load.all.tables"));
			while (resultTables.next()) {
				String name = resultTables.getString("tabellenname");
				int xPosition = resultTables.getInt("xPos");
				int yPosition = resultTables.getInt("yPos");
				String colorBody = resultTables.getString("farbeKoerper");
				String colorHead = resultTables.getString("farbeKopf");
				TableImpl table = new TableImpl(databaseManager, name);
				TableViewPropertiesImpl tableViewProperties = (TableViewPropertiesImpl) table.getTableViewProperties();
				tableViewProperties.setColorBody(colorBody);
				tableViewProperties.setColorHead(colorHead);
				tableViewProperties.setxPosition(xPosition);
				tableViewProperties.setyPosition(yPosition);
				tables.add(table);
			}
		} catch (SQLException e) {
			throw new LoadException(e.getMessage(), e);
		}
		return tables;
	}

	@Override
	public List<Classs> getClasses() throws LoadException {
		List<Classs> klassen = new ArrayList<Classs>();
		try {
			ResultSet resultClasses = databaseManager.execute(loader.getProperty("dicodb.load.all.classes"));
			while (resultClasses.next()) {
				String name = resultClasses.getString("klassenname");
				int xPosition = resultClasses.getInt("xPos");
				int yPosition = resultClasses.getInt("yPos");
				String colorBody = resultClasses.getString("farbeKoerper");
				String colorHead = resultClasses.getString("farbeKopf");
				ClassImpl klasse = new ClassImpl(databaseManager, name);
				ClassViewPropertiesImpl classViewProperties = (ClassViewPropertiesImpl) klasse.getClassViewProperties();
				classViewProperties.setColorBody(colorBody);
				classViewProperties.setColorHead(colorHead);
				classViewProperties.setxPosition(xPosition);
				classViewProperties.setyPosition(yPosition);
				klassen.add(klasse);
			}
		} catch (SQLException e) {
			throw new LoadException(e.getMessage(), e);
		}
		return klassen;
	}


	@Override
	public List<Note> getNotes() throws LoadException {
		List<Note> notes = new ArrayList<Note>();
		try {
			ResultSet resultNotes = databaseManager.execute(loader.getProperty("dicodb.load.all.notes"));
			while (resultNotes.next()) {
				notes.add(buildNoteFromResultSet(resultNotes));
			}
		} catch (SQLException e) {
			throw new LoadException(e.getMessage(), e);
		}
		return notes;
	}

	@Override
	public List<Domain> getDomains() throws LoadException {
		List<Domain> domains = new ArrayList<Domain>();
		try {
			ResultSet result = databaseManager.execute(loader.getProperty("dicodb.load.all.domains"));
			while (result.next()) {
				domains.add(buildDomainFromResultSet(result));
			}
		} catch (SQLException e) {
			throw new LoadException(e.getMessage(), e);
		}
		return domains;
	}

	@Override
	public Table getTable(String tableName) throws LoadException {
		// Returns null when the query finds no row. Only the first row is used if there are
		// several.
		try {
			ResultSet tableResult = execute(getSQL("dicodb.load.table"), tableName);
			if (!tableResult.next())
				return null;
			String name = tableResult.getString("tabellenname");
			int xPosition = tableResult.getInt("xPos");
			int yPosition = tableResult.getInt("yPos");
			String colorBody = tableResult.getString("farbeKoerper");
			String colorHead = tableResult.getString("farbeKopf");
			TableImpl table = new TableImpl(databaseManager, name);
			TableViewPropertiesImpl tableViewProperties = (TableViewPropertiesImpl) table.getTableViewProperties();
			tableViewProperties.setColorBody(colorBody);
			tableViewProperties.setColorHead(colorHead);
			tableViewProperties.setxPosition(xPosition);
			tableViewProperties.setyPosition(yPosition);
			return table;
		} catch (SQLException e) {
			throw new LoadException(e.getMessage(), e);
		}
	}


	@Override
	public Domain getDomain(String domainName) throws LoadException {
		try {
			// A missing domain gives null rather than an exception.
			ResultSet domainResult = execute(getSQL("dicodb.load.domain"), domainName);
			if (!domainResult.next())
				return null;
			return buildDomainFromResultSet(domainResult);
		} catch (SQLException e) {
			throw new LoadException(e.getMessage(), e);
		}
	}

	@Override
	public Note getNote(int id) throws LoadException {
		try {
			// The integer id is passed as the single query argument, and no matching row gives
			// null.
			ResultSet noteResult = execute(getSQL("dicodb.load.note"), id);
			if (!noteResult.next())
				return null;
			return buildNoteFromResultSet(noteResult);
		} catch (SQLException e) {
			throw new LoadException(e.getMessage(), e);
		}
	}

	private String getSQL(String propertyKey) {
		return loader.getProperty(propertyKey);
	}

	/**
	 * Sorts SQL failures by SQL state into the three checked exceptions that callers catch
	 * separately. When no DatabaseManager is set, the method does nothing and reports no error.
	 */
	private void executeUpdate(String sql, Object... arguments)
			throws DataTruncationException, AlreadyDefinedException, PersistenceException {
		if (databaseManager != null) {
			try {
				databaseManager.executeUpdate(sql, arguments);
			} catch (SQLException e) {
				// DATA_TRUNCATION lets creators report an over-long name, and ALREADY_DEFINED lets
				// them report a duplicate. Every other state becomes a plain PersistenceException
				// carrying the driver message.
				switch (e.getSQLState()) {
				case SQLExceptionStateConstants.DATA_TRUNCATION:
					throw new DataTruncationException(e.getMessage(), e);
				case SQLExceptionStateConstants.ALREADY_DEFINED:
					throw new AlreadyDefinedException(e.getMessage(), e);
				default:
					throw new PersistenceException(e.getMessage(), e);
				}
			}
		}
	}

	/**
	 * Returns null when no DatabaseManager is set. The get methods call next() on the result, so
	 * they need a non-null manager.
	 */
	private ResultSet execute(String sql, Object... arguments) throws SQLException {
		if (databaseManager != null) {
			return databaseManager.execute(sql, arguments);
		}
		return null;
	}

	/**
	 * Reads the current row only, so the caller must already have moved the cursor with next().
	 * Notes carry a body color but no head color.
	 */
	private Note buildNoteFromResultSet(ResultSet result) throws SQLException {
		int noteID = result.getInt("notizID");
		String text = result.getString("text");
		int xPosition = result.getInt("xPos");
		int yPosition = result.getInt("yPos");
		String colorBody = result.getString("farbeKoerper");
		NoteImpl note = new NoteImpl(databaseManager, noteID);
		note.setText(text);
		NoteViewPropertiesImpl noteViewProperties = (NoteViewPropertiesImpl) note.getNoteViewProperties();
		noteViewProperties.setColorBody(colorBody);
		noteViewProperties.setxPosition(xPosition);
		noteViewProperties.setyPosition(yPosition);
		return note;
	}

	/**
	 * The type, rule, rule name and default are copied straight into the DomainImpl through
	 * setters, next to the position and colors.
	 */
	private Domain buildDomainFromResultSet(ResultSet result) throws SQLException {
		String domainName = result.getString("name");
		String type = result.getString("typ");
		String checkConstraint = result.getString("regel");
		String checkConstraintName = result.getString("regel_ConstrName");
		String defaultValue = result.getString("defaultWert");
		int xPosition = result.getInt("xpos");
		int yPosition = result.getInt("ypos");
		String colorHead = result.getString("farbeKopf");
		String colorBody = result.getString("farbeKoerper");
		DomainImpl domain = new DomainImpl(databaseManager, domainName);
		domain.setType(type);
		domain.setCheckConstraint(checkConstraint);
		domain.setCheckConstraintName(checkConstraintName);
		domain.setDefaultValue(defaultValue);
		DomainViewPropertiesImpl domainViewProperties = (DomainViewPropertiesImpl) domain.getDomainViewProperties();
		domainViewProperties.setColorBody(colorBody);
		domainViewProperties.setColorHead(colorHead);
		domainViewProperties.setxPosition(xPosition);
		domainViewProperties.setyPosition(yPosition);
		return domain;
	}

	@Override
	public void removeTable(Table table) throws RemoveException {
		if (table == null)
			throw new RemoveException("Es wurde keine Tabelle zum Löschen übergeben.");
		try {
			// The table row is deleted by name.
			executeUpdate(getSQL("dicodb.delete.metatable"), table.getName());
		} catch (DataTruncationException | AlreadyDefinedException | PersistenceException e) {
			throw new RemoveException(e.getMessage(), e);
		}
	}

	@Override
	public void removeDomain(Domain domain) throws RemoveException {
		if (domain == null)
			throw new RemoveException("Es wurde keine Domäne zum Löschen übergeben.");
		try {
			executeUpdate(getSQL("dicodb.delete.domain"), domain.getName());
		} catch (DataTruncationException | AlreadyDefinedException | PersistenceException e) {
			throw new RemoveException(e.getMessage(), e);
		}
	}

	@Override
	public void removeNote(Note note) throws RemoveException {
		if (note == null)
			throw new RemoveException("Es wurde keine Notiz zum Löschen übergeben.");
		try {
			// Notes are deleted by their integer ID rather than by name.
			executeUpdate(getSQL("dicodb.delete.note"), note.getId());
		} catch (DataTruncationException | AlreadyDefinedException | PersistenceException e) {
			throw new RemoveException(e.getMessage(), e);
		}
	}

	/**
	 * The NoteImpl is built before the insert, but it is returned only if the insert succeeds.
	 * Only the ID is inserted, so text and view properties keep whatever defaults the table gives
	 * them.
	 */
	private Note createNote(int id) throws AlreadyDefinedException, PersistenceException {
		try {
			Note note = new NoteImpl(databaseManager, id);
			executeUpdate(getSQL("dicodb.persist.note"), id);
			return note;
		} catch (DataTruncationException | PersistenceException e) {
			throw new PersistenceException(e.getMessage(), e);
		}
	}

	@Override
	public Note createNote(int xPosition, int yPosition) throws PersistenceException {
		// Gets a free ID and row through createNote() first, then moves the note with
		// alterPosition.
		Note note = createNote();
		note.getNoteViewProperties().alterPosition(xPosition, yPosition);
		return note;
	}




	@Override
	public Classs createClass(String farbeKopf, String farbeKoerper) throws PersistenceException {
		try {
			List<Classs> klassen = getClasses();
			List<String> classNames = new ArrayList<String>(klassen.size());
			for (Classs klasse : klassen) {
				classNames.add(klasse.getName());
			}
			String className = "Klasse_" + classCounter++;
			for (int i = 0; i < classNames.size(); i++) {
				String cName = classNames.get(i);
				if (cName.equals(className)) {
					// Name vergeben: nächsten Kandidaten nehmen und die Liste von vorn prüfen
					i = -1;
					className = "Klasse_" + classCounter++;
				}
			}
			// If the chosen name becomes taken before the insert, the duplicate error comes back
			// here as a PersistenceException.
			return createClass(className, farbeKopf, farbeKoerper);
		} catch (DefinitionException | LoadException | AlreadyDefinedException e) {
			throw new PersistenceException(e.getMessage(), e);
		}
	}

	
	@Override
	public Classs createClass(String className, String farbeKopf,
			String farbeKoerper) throws AlreadyDefinedException,
			DefinitionException, PersistenceException {
		// An empty class name is rejected before the insert. Over-long names and duplicates are
		// reported with their own messages.
		if (Utils.isStringEmpty(className))
			throw new DefinitionException(
					"Es muss ein Klassenname angegeben werden!");
			try {
				// The insert comes first; the head color and then the body color are applied only
				// after the row exists.
				executeUpdate(getSQL("dicodb.persist.metaKlasse"), className, farbeKopf, farbeKoerper);
				Classs c = new ClassImpl(databaseManager, className);
				c.getClassViewProperties().alterColorHead(farbeKopf);
				c.getClassViewProperties().alterColorBody(farbeKoerper);
				return c;
			} catch (DataTruncationException e) {
				throw new PersistenceException("Der übergebene Klassenname ist zu lang.", e);
			} catch (AlreadyDefinedException e) {
				throw new AlreadyDefinedException("Die Klasse ['" + className + "'] ist bereits definiert.", e);
		}
	}

	@Override
	public Classs createClass(String className, int xPosition, int yPosition, String farbeKopf, String farbeKoerper)
			throws AlreadyDefinedException, PersistenceException,
			DefinitionException {
		// Creates the class with its colors through the three-argument overload, then applies the
		// position.
		Classs klasse = createClass(className, farbeKopf, farbeKoerper);
		klasse.getClassViewProperties().alterPosition(xPosition, yPosition);
		return klasse;
	}

	@Override
	public Classs getClass(String className) throws LoadException {
		try {
			ResultSet classResult = execute(getSQL("dicodb.load.class"), className);
			if (!classResult.next())
				return null;
			String name = classResult.getString("klassenname");
			int xPosition = classResult.getInt("xPos");
			int yPosition = classResult.getInt("yPos");
			String colorBody = classResult.getString("farbeKoerper");
			String colorHead = classResult.getString("farbeKopf");
			ClassImpl klasse = new ClassImpl(databaseManager, name);
			ClassViewPropertiesImpl classViewProperties = (ClassViewPropertiesImpl) klasse.getClassViewProperties();
			classViewProperties.setColorBody(colorBody);
			classViewProperties.setColorHead(colorHead);
			classViewProperties.setxPosition(xPosition);
			classViewProperties.setyPosition(yPosition);
			return klasse;
		} catch (SQLException e) {
			throw new LoadException(e.getMessage(), e);
		}

	}

	@Override
	public void removeClass(Classs klasse) throws RemoveException {
		if (klasse == null)
			throw new RemoveException("Es wurde keine Klasse zum Löschen übergeben.");
		try {
			// The class row is deleted by name, and any SQL failure is reported as a
			// RemoveException.
			executeUpdate(getSQL("dicodb.delete.metaclass"), klasse.getName());
		} catch (DataTruncationException | AlreadyDefinedException | PersistenceException e) {
			throw new RemoveException(e.getMessage(), e);
		}

	}
	@Override
	public void createTables(List<Table> tables) throws PersistenceException,
			DefinitionException, AlreadyDefinedException, LoadException, NotAForeignKeyException {
		Table tt;
		Column nc;
		CheckConstraint ncc;
		TableConstraint ntc;
		for (Table t : tables) {
			tt = this.createTable(t.getName(), t.getTableViewProperties().getXPosition(), t.getTableViewProperties().getYPosition(), t.getTableViewProperties().getColorHead(), t.getTableViewProperties().getColorBody());
			// Writes the column count of each source table to standard output.
			System.out.println("Columnsize for Table "+t.getName()+" = "+t.getColumns().size());
			for (Column c : t.getColumns()) {
				// Each column is created by name and then has its check, default, not-null,
				// primary-key, unique, row and type values copied one by one.
				nc = tt.createColumn(c.getName());
				nc.alterCheckConstraint(c.getCheckConstraint());
				nc.alterDefaultValue(c.getDefaultValue());
				nc.alterIsNotNull(c.isNotNull());
				nc.alterIsPrimaryKey(c.isPrimaryKey());
				nc.alterIsUnique(c.isUnique());
				nc.alterRow(c.getRow());
				nc.alterType(c.getType());
			}
			for (CheckConstraint cc : t.getCheckConstraints()) {
				// A check constraint is created from its value, and its name is applied
				// afterwards.
				ncc = tt.createCheckConstraint(cc.getValue());
				ncc.alterName(cc.getName());
			}
			for (TableConstraint tc : t.getTableConstraints()) {
				// The columns and reference columns handed to the new constraint are the objects
				// read from the source constraint.
				ntc = tt.createTableConstraint(tc.getType());
				for (Column tcc : tc.getColumns()) {
					ntc.addColumn(tcc);
				}
				for (ForeignKeyColumnReference rtc : tc.getReferenceColumns()) {
					// The reference pair is passed with the to-column first and the from-column
					// second.
					ntc.addReferenceColumn(rtc.getToColumn(), rtc.getFromColumn());
				}
				ntc.alterConstraintName(tc.getConstraintName());
				ntc.alterForeignKeyTable(tc.getReferenceTable());
				ntc.alterIsColumnConstraint(tc.isColumnConstraint());
				ntc.alterOnDeleteConstraint(tc.getOnDeleteConstraint());
				ntc.alterOnUpdateConstraint(tc.getOnUpdateConstraint());
				ntc.alterRelationType(tc.getRelationType());
				ntc.alterSourceMultiplicity(tc.getSourceMultiplicity());
				ntc.alterTargetMultiplicity(tc.getTargetMultiplicity());			
			}
			
		}
	}
	
	@Override
	public void createClasses(List<Classs> classes)
			throws AlreadyDefinedException, PersistenceException,
			DefinitionException, LoadException {
		Classs cc;
		for (Classs c : classes) {
			cc = this.createClass(c.getName(), c.getClassViewProperties().getXPosition(), c.getClassViewProperties().getYPosition(), c.getClassViewProperties().getColorHead(), c.getClassViewProperties().getColorBody());
			for (ClassColumn ccc : c.getColumns()) {
				cc.createColumn(ccc.getName(), ccc.getType());
			}			
		}	
	}

	@Override
	public void createDomains(List<Domain> domains)
			throws PersistenceException, AlreadyDefinedException,
			DefinitionException {
		Domain dd;
		for (Domain d : domains) {
			dd = this.createDomain(d.getName(), d.getDomainViewProperties().getXPosition(), d.getDomainViewProperties().getYPosition(), d.getDomainViewProperties().getColorHead(), d.getDomainViewProperties().getColorBody());
			dd.alterCheckConstraint(d.getCheckConstraint());
			dd.alterCheckConstraintName(d.getCheckConstraintName());
			dd.alterDefault(d.getDefaultValue());
			dd.alterType(d.getType());
		}
		
	}
	
	@Override
	public void createNotes(List<Note> notes) throws PersistenceException {
		Note nn;
		for (Note n : notes) {
			nn = this.createNote();
			nn.alterText(n.getText());
		}	
	}
	
	@Override
	public void createClassRelations(List<ClassRelation> classRelations)
			throws PersistenceException, DefinitionException, LoadException {
		Classs c;
		for (ClassRelation cr : classRelations) {
			c = this.getClass(cr.getSource().getName());
			c.createRelation(cr.getTarget(), cr.getSourceMultiplicity(), cr.getTargetMultiplicity());
		}	
	}
}
