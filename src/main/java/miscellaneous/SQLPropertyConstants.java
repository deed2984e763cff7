/*
 * Holds lookup keys for SQL statements, not SQL text, grouped by operation: create (domain
 * settings, sequences, tables), load (single items and load.all), persist and persist.full,
 * update, delete and delete.all, plus one backup key. Every value starts with "dicodb." and the
 * class has no state or behaviour. Adding a statement means adding a constant whose value matches,
 * character for character, the key under which that statement is stored.
 */
package miscellaneous;

public final class SQLPropertyConstants {
	
	/**
	 * Four keys under dicodb.create.domain. Keys are compared exactly, so the camel-case
	 * constraintName must stay as written.
	 */
	public static final String CREATE_DOMAIN_IDENTIFIER = "dicodb.create.domain.identifier";
	public static final String CREATE_DOMAIN_CONSTRAINTNAME = "dicodb.create.domain.constraintName";
	public static final String CREATE_DOMAIN_DATATYPE = "dicodb.create.domain.datatype";
	public static final String CREATE_DOMAIN_COLOR = "dicodb.create.domain.color";
	/**
	 * Six sequence keys, one for each counted kind: tables, columns, classes, class columns, class
	 * relations and table relations. Their casing differs (tablecount against columnCount), so
	 * keep each value exactly as written.
	 */
	public static final String CREATE_SEQUENCE_TABLE_COUNT = "dicodb.create.sequence.tablecount";
	public static final String CREATE_SEQUENCE_COLUMN_COUNT = "dicodb.create.sequence.columnCount";
	public static final String CREATE_SEQUENCE_CLASS_COUNT = "dicodb.create.sequence.classcount";
	public static final String CREATE_SEQUENCE_CLASSCOLUMN_COUNT = "dicodb.create.sequence.classcolumnCount";
	public static final String CREATE_SEQUENCE_CLASSRELATION_COUNT = "dicodb.create.sequence.classRelationCount";
	public static final String CREATE_SEQUENCE_TABLERELATION_COUNT = "dicodb.create.sequence.tableRelationCount";
	/**
	 * Thirteen create-table keys. dicodb.create.table.property and
	 * dicodb.create.table.property.columns are two separate flat keys; the dots are only naming,
	 * with no nesting between them.
	 */
	public static final String CREATE_TABLE_METATABLE = "dicodb.create.table.metatable";
	public static final String CREATE_TABLE_METACLASS = "dicodb.create.table.metaClass";
	public static final String CREATE_TABLE_METACOLUMN = "dicodb.create.table.metacolumn";
	public static final String CREATE_TABLE_CLASSMETACOLUMN = "dicodb.create.table.metaClassColumn";
	public static final String CREATE_TABLE_DOMAIN = "dicodb.create.table.domain";
	public static final String CREATE_TABLE_NOTE = "dicodb.create.table.note";
	public static final String CREATE_TABLE_RELATION = "dicodb.create.table.relation";
	public static final String CREATE_TABLE_CLASSRELATION = "dicodb.create.table.classRelation";
	public static final String CREATE_TABLE_CONSTRAINT = "dicodb.create.table.constraint";
	public static final String CREATE_TABLE_CONSTRAINT_NAMES = "dicodb.create.table.constraintNames";
	public static final String CREATE_TABLE_PROPERTY = "dicodb.create.table.property";
	public static final String CREATE_TABLE_PROPERTY_COLUMNS = "dicodb.create.table.property.columns";
	public static final String CREATE_TABLE_INIFILE = "dicodb.create.table.iniFile";
	/**
	 * Single-item load keys start here. Several constant names differ from their key text, so
	 * match entries by value, not by name: LOAD_TABLE_RELATIONS is dicodb.load.relations and
	 * LOAD_COLUMN is dicodb.load.table.column.
	 */
	public static final String LOAD_TABLE = "dicodb.load.table";
	public static final String LOAD_CLASS = "dicodb.load.class";
	public static final String LOAD_CLASS_COLUMNS = "dicodb.load.class.columns";
	public static final String LOAD_CLASS_COLUMN = "dicodb.load.class.column";
	public static final String LOAD_TABLE_COLUMNS = "dicodb.load.table.columns";
	public static final String LOAD_NOTE = "dicodb.load.note";
	public static final String LOAD_TABLE_RELATIONS = "dicodb.load.relations";
	public static final String LOAD_CLASS_RELATIONS = "dicodb.load.classrelations";
	public static final String LOAD_CLASS_RELATION = "dicodb.load.classrelation";
	/**
	 * Its key text is dicodb.load.assorelation.
	 */
	public static final String LOAD_ASSO_CLASS_RELAZION = "dicodb.load.assorelation";
	public static final String LOAD_TABLE_CONSTRAINTS = "dicodb.load.constraints";
	public static final String LOAD_DOMAIN = "dicodb.load.domain";
	public static final String LOAD_COLUMN = "dicodb.load.table.column";
	public static final String LOAD_CONSTRAINT = "dicodb.load.constraint";
	public static final String LOAD_RELATION = "dicodb.load.relation";
	public static final String LOAD_CONSTRAINTNAME = "dicodb.load.constraintname";
	/**
	 * Property data has four load keys of its own: properties, single property, property columns
	 * and property reference.
	 */
	public static final String LOAD_PROPERTIES = "dicodb.load.properties";
	public static final String LOAD_PROPERTY = "dicodb.load.property";
	public static final String LOAD_PROPERTYCOLUMNS = "dicodb.load.propertycolumns";
	public static final String LOAD_PROPERTYREFERENCE = "dicodb.load.propertyreference";
	/**
	 * Thirteen LOAD_ALL constants live under dicodb.load.all. LOAD_INIFILE's value
	 * dicodb.load.all.iniFile sits under the same prefix, making fourteen values there.
	 */
	public static final String LOAD_ALL_TABLES = "dicodb.load.all.tables";
	public static final String LOAD_ALL_CLASSES = "dicodb.load.all.classes";
	public static final String LOAD_ALL_COLUMNS = "dicodb.load.all.columns";
	public static final String LOAD_ALL_CLASS_COLUMNS = "dicodb.load.all.classcolumns";
	public static final String LOAD_ALL_DOMAINS = "dicodb.load.all.domains";
	public static final String LOAD_ALL_NOTES = "dicodb.load.all.notes";
	public static final String LOAD_ALL_RELATIONS = "dicodb.load.all.relations";
	public static final String LOAD_ALL_CLASS_RELATIONS = "dicodb.load.all.classrelations";
	public static final String LOAD_ALL_CONSTRAINTS = "dicodb.load.all.constraints";
	public static final String LOAD_ALL_CONSTRAINTNAMES = "dicodb.load.all.constraintNames";
	public static final String LOAD_ALL_PROPERTIES = "dicodb.load.all.properties";
	public static final String LOAD_ALL_FKPROPERTIES = "dicodb.load.all.fkproperties";
	public static final String LOAD_ALL_PROPERTYCOLUMNS = "dicodb.load.all.propertycolumns";
	public static final String LOAD_INIFILE = "dicodb.load.all.iniFile";
	/**
	 * Load key for the table relation group number. Its class relation counterpart,
	 * LOAD_MAX_CLASS_RELATION_GROUP_NR, is declared further down among the persist keys.
	 */
	public static final String LOAD_MAX_TABLE_RELATION_GROUP_NR = "dicodb.load.maxRelationNr";
	/**
	 * Thirteen plain persist keys. Values mix English and German segments (metaKlasse,
	 * metaKlasseSpalte, klassenRelation), so copy them exactly when adding entries.
	 */
	public static final String PERSIST_METATABLE = "dicodb.persist.metatable";
	public static final String PERSIST_METAKLASSE = "dicodb.persist.metaKlasse";
	public static final String PERSIST_METACOLUMN = "dicodb.persist.metacolumn";
	/**
	 * Its key text is dicodb.persist.metaKlasseSpalte.
	 */
	public static final String PERSIST_METACLASSCOLUMN = "dicodb.persist.metaKlasseSpalte";
	public static final String PERSIST_DOMAIN = "dicodb.persist.domain";
	public static final String PERSIST_NOTE = "dicodb.persist.note";
	public static final String PERSIST_RELATION = "dicodb.persist.relation";
	public static final String PERSIST_CLASS_RELATION = "dicodb.persist.klassenRelation";
	public static final String PERSIST_CONSTRAINT = "dicodb.persist.constraint";
	public static final String PERSIST_CONSTRAINTNAME = "dicodb.persist.constraintNames";
	public static final String PERSIST_PROPERTY = "dicodb.persist.property";
	public static final String PERSIST_PROPERTY_COLUMN = "dicodb.persist.propertycolumns";
	public static final String PERSIST_PROPERTY_REFERENCE = "dicodb.persist.propertyreference";
	/**
	 * Declaration order carries no meaning: this key is in the dicodb.load namespace despite its
	 * place among the persist keys.
	 */
	public static final String LOAD_MAX_CLASS_RELATION_GROUP_NR = "dicodb.load.maxClassRelationNr";
	/**
	 * Twelve keys under dicodb.persist.full. They match the plain persist set except that there is
	 * no property reference key, and most segments are lower case (metaclass, metaclasscolumn)
	 * while klassenRelation keeps its casing.
	 */
	public static final String PERSIST_FULL_METATABLE = "dicodb.persist.full.metatable";
	public static final String PERSIST_FULL_METACOLUMN = "dicodb.persist.full.metacolumn";
	public static final String PERSIST_FULL_METACLASS = "dicodb.persist.full.metaclass";
	public static final String PERSIST_FULL_METACLASSCOLUMN = "dicodb.persist.full.metaclasscolumn";
	public static final String PERSIST_FULL_DOMAIN = "dicodb.persist.full.domain";
	public static final String PERSIST_FULL_NOTE = "dicodb.persist.full.note";
	public static final String PERSIST_FULL_RELATION = "dicodb.persist.full.relation";
	public static final String PERSIST_FULL_CLASSRELATION = "dicodb.persist.full.klassenRelation";
	public static final String PERSIST_FULL_CONSTRAINT = "dicodb.persist.full.constraint";
	public static final String PERSIST_FULL_CONSTRAINTNAME = "dicodb.persist.full.constraintNames";
	public static final String PERSIST_FULL_PROPERTY = "dicodb.persist.full.property";
	public static final String PERSIST_FULL_PROPERTY_COLUMN = "dicodb.persist.full.propertycolumn";
	/**
	 * Update keys mostly mirror the persist names. UPDATE_ASSOCIATIVE_CLASS adds
	 * dicodb.update.assoKlasse, which has no persist or delete counterpart in this class.
	 */
	public static final String UPDATE_METATABLE = "dicodb.update.metatable";
	public static final String UPDATE_METACOLUMN = "dicodb.update.metacolumn";
	public static final String UPDATE_METACLASS = "dicodb.update.metaclass";
	public static final String UPDATE_METACLASSCOLUMN = "dicodb.update.metaclasscolumn";
	public static final String UPDATE_DOMAIN = "dicodb.update.domain";
	public static final String UPDATE_NOTE = "dicodb.update.note";
	public static final String UPDATE_RELATION = "dicodb.update.relation";
	public static final String UPDATE_CLASSTELATION = "dicodb.update.klassenRelation";
	public static final String UPDATE_ASSOCIATIVE_CLASS = "dicodb.update.assoKlasse";
	public static final String UPDATE_CONSTRAINT = "dicodb.update.constraint";
	public static final String UPDATE_CONSTRAINTNAME = "dicodb.update.constraintNames";
	public static final String UPDATE_PROPERTY = "dicodb.update.property";
	public static final String UPDATE_PROPERTY_COLUMN = "dicodb.update.property.column";
	/**
	 * The four ini file keys are stored under dicodb.update.property., beside
	 * dicodb.update.property and dicodb.update.property.column, and each is an independent flat
	 * key.
	 */
	public static final String UPDATE_INIFILE = "dicodb.update.property.inifile";
	public static final String UPDATE_INIFILE_PATH = "dicodb.update.property.inifilepath";
	public static final String UPDATE_INIFILE_FK = "dicodb.update.property.inifilemaxfk";
	public static final String UPDATE_INIFILE_PFK = "dicodb.update.property.inifileusepfk";
	/**
	 * Twelve single-item delete keys. The constraint name key here is singular (constraintName),
	 * while the update and persist keys use constraintNames.
	 */
	public static final String DELETE_METATABLE = "dicodb.delete.metatable";
	public static final String DELETE_METACOLUMN = "dicodb.delete.metacolumn";
	public static final String DELETE_METACLASS = "dicodb.delete.metaclass";
	public static final String DELETE_METACLASSOLUMN = "dicodb.delete.metaclasscolumn";
	public static final String DELETE_DOMAIN = "dicodb.delete.domain";
	public static final String DELETE_NOTE = "dicodb.delete.note";
	public static final String DELETE_RELATION = "dicodb.delete.relation";
	public static final String DELETE_CLASSRELATION = "dicodb.delete.klassenRelation";
	public static final String DELETE_CONSTRAINT = "dicodb.delete.constraint";
	public static final String DELETE_CONSTRAINTNAME = "dicodb.delete.constraintName";
	public static final String DELETE_PROPERTY = "dicodb.delete.property";
	public static final String DELETE_PROPERTY_COLUMN = "dicodb.delete.propertycolumn";
	/**
	 * Twelve bulk-delete keys under dicodb.delete.all, one for each kind in the single-delete set.
	 * The constraint names key is all lower case here (constraintnames).
	 */
	public static final String DELETE_ALL_METATABLE = "dicodb.delete.all.metatable";
	public static final String DELETE_ALL_METACOLUMN = "dicodb.delete.all.metacolumn";
	public static final String DELETE_ALL_METACLASS = "dicodb.delete.all.metaclass";
	public static final String DELETE_ALL_METACLASSCOLUMN = "dicodb.delete.all.metaclasscolumn";
	public static final String DELETE_ALL_DOMAIN = "dicodb.delete.all.domain";
	public static final String DELETE_ALL_NOTE = "dicodb.delete.all.note";
	public static final String DELETE_ALL_RELATION = "dicodb.delete.all.relation";
	public static final String DELETE_ALL_CLASSRELATION = "dicodb.delete.all.klassenRelation";
	public static final String DELETE_ALL_CONSTRAINT = "dicodb.delete.all.constraint";
	public static final String DELETE_ALL_CONSTRAINTNAMES = "dicodb.delete.all.constraintnames";
	public static final String DELETE_ALL_PROPERTIES = "dicodb.delete.all.properties";
	public static final String DELETE_ALL_PROPERTYCOLUMNS = "dicodb.delete.all.propertycolumns";
	/**
	 * The only key that joins its last part with an underscore instead of a dot:
	 * dicodb.backup_database.
	 */
	public static final String BACKUP_DATABASE = "dicodb.backup_database";
	
	/**
	 * Private constructor in a final class: the type only carries constants and can be neither
	 * instantiated from outside nor subclassed.
	 */
	private SQLPropertyConstants() { }

}
