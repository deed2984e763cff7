/*
 * Reads DDL scripts into the model and checks the result as text. Each test first calls
 * ProgramConstants.initConstants, because read and describeModel both work on the shared object
 * manager. read parses a script through ParserTest.parse, fails on any parser message or error
 * flag, then calls compute on the tree to apply it. describeModel prints the domains and tables in
 * a fixed form that the tests compare with expected text. The expected texts show which statements
 * reach the model: dropped columns and constraints vanish, some type spellings are rewritten, and
 * foreign keys to missing tables or columns are left out without any message.
 */
package compiler.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import api.dbo.CheckConstraint;
import api.dbo.Column;
import api.dbo.Domain;
import api.dbo.ForeignKeyColumnReference;
import api.dbo.Table;
import api.dbo.TableConstraint;

import miscellaneous.ProgramConstants;

import utility.SQLGenerator;

import org.junit.Test;

/**
 * "SQL einlesen": DDL wird geparst und wie im Dialog mit compute() ins Modell übernommen.
 */
public class SQLReadTest {

	/** Parses sql without any error and applies it to the model, as SQLReadDialog does. */
	public static void read(String sql) throws Exception {
		// The parse result carries the parser's messages, the parser itself and the tree; the two
		// checks below make any syntax problem fail the test before compute runs.
		ParserTest.Parsed p = ParserTest.parse(sql);
		// Comparing the list's text with "[]" makes any reported message fail the test, and the
		// message text then appears in the failure output.
		assertEquals("[]", p.messages.toString());
		// The parser's own error flag must be clear as well.
		assertFalse(p.parser.hasError());
		// Statements take effect in script order, so an ALTER TABLE can work on a table created
		// earlier in the same script.
		p.tree.compute();
	}

	/** The model's domains and tables, one line per object, column or constraint. */
	public static String describeModel() throws Exception {
		// Builds one line per domain, table, column, table check and table constraint. Absent
		// values are appended as "null", and the expected texts depend on that, as in
		// default=null.
		StringBuilder sb = new StringBuilder();
		// Domains come in the order getDomains returns them; in the first test bez is listed
		// before menge although menge was created first, so this is not creation order.
		for (Domain d : ProgramConstants.getOBJECTMANAGER().getDomains()) {
			// A domain line reads "D name type default=... check=name:expression"; a domain
			// without CHECK ends in check=null:null.
			sb.append("D ").append(d.getName()).append(' ').append(d.getType()).append(" default=")
					.append(d.getDefaultValue()).append(" check=").append(d.getCheckConstraintName()).append(':')
					.append(d.getCheckConstraint()).append('\n');
		}
		// Tables come in the order getTables returns them; the expected texts list them in
		// creation order.
		for (Table t : ProgramConstants.getOBJECTMANAGER().getTables()) {
			sb.append("T ").append(t.getName()).append('\n');
			for (Column c : t.getColumns()) {
				// PK, NN and UQ appear only when set, always in that order, so "name VARCHAR(40)
				// NN UQ" means not null and unique.
				sb.append("  ").append(c.getName()).append(' ').append(c.getType()).append(c.isPrimaryKey() ? " PK" : "")
						.append(c.isNotNull() ? " NN" : "").append(c.isUnique() ? " UQ" : "").append(" default=")
						.append(c.getDefaultValue()).append(" check=").append(c.getCheckConstraint()).append('\n');
			}
			// A check without a constraint name prints null as its name, as in "CHECK null:betrag
			// >= 0 AND nr IS NOT NULL".
			for (CheckConstraint cc : t.getCheckConstraints()) {
				sb.append("  CHECK ").append(cc.getName()).append(':').append(cc.getValue()).append('\n');
			}
			for (TableConstraint tc : t.getTableConstraints()) {
				// The type prints as its enum name, such as PRIMARY_KEY, and the column list as
				// bracketed names, for example [kunde_id].
				sb.append("  ").append(tc.getType()).append(' ').append(tc.getConstraintName()).append(' ').append(tc.getColumns());
				// Only a constraint with a reference table gets the arrow part; a primary key line
				// ends after its columns.
				if (tc.getReferenceTable() != null) {
					sb.append(" -> ").append(tc.getReferenceTable().getName());
					for (ForeignKeyColumnReference r : tc.getReferenceColumns()) {
						// Each referenced column prints as its name, giving "-> kunde id" for
						// REFERENCES kunde (id).
						sb.append(' ').append(r.getToColumn());
					}
					// An action the script did not give prints null, so fk_kunde, with only ON
					// DELETE CASCADE, shows update=null.
					sb.append(" delete=").append(tc.getOnDeleteConstraint()).append(" update=").append(tc.getOnUpdateConstraint());
				}
				sb.append('\n');
			}
		}
		return sb.toString();
	}

	/** The job: a script with a comment, domains, two tables with keys and a foreign key, ALTER TABLE. */
	@Test(timeout = 60000)
	public void readsDdlIntoModel() throws Exception {
		// Starts from a reset model; the exact expected text allows no objects left over from
		// other tests.
		ProgramConstants.initConstants();
		// Covers a line comment, domains with and without AS, column and named table constraints,
		// an unnamed CHECK, and ADD and DROP COLUMN.
		read("""
				-- Kunden und Bestellungen
				CREATE DOMAIN menge AS INTEGER DEFAULT 0 CONSTRAINT menge_chk CHECK (VALUE >= 0);
				CREATE DOMAIN bez VARCHAR(30) DEFAULT 'ä';
				CREATE TABLE kunde (
				  id INTEGER PRIMARY KEY,
				  name VARCHAR(40) NOT NULL UNIQUE,
				  land CHAR(2) DEFAULT 'DE' CHECK (land <> '')
				);
				CREATE TABLE bestellung (
				  nr INTEGER NOT NULL,
				  kunde_id INTEGER,
				  betrag DECIMAL(10,2) DEFAULT 0,
				  notiz VARCHAR(20),
				  CONSTRAINT pk_best PRIMARY KEY (nr),
				  CONSTRAINT fk_kunde FOREIGN KEY (kunde_id) REFERENCES kunde (id) ON DELETE CASCADE,
				  CHECK (betrag>=0 AND nr IS NOT NULL)
				);
				ALTER TABLE bestellung ADD COLUMN datum DATE NOT NULL;
				ALTER TABLE bestellung DROP COLUMN notiz;
				""");
		// notiz is gone and datum is added after betrag. The column CHECK on land stays on the
		// column, while the unnamed table CHECK has a null name and is re-spaced from betrag>=0 to
		// betrag >= 0. The foreign key is listed before the primary key.
		assertEquals("""
				D bez VARCHAR(30) default='ä' check=null:null
				D menge INTEGER default=0 check=menge_chk:VALUE >= 0
				T kunde
				  id INTEGER PK default=null check=null
				  name VARCHAR(40) NN UQ default=null check=null
				  land CHAR(2) default='DE' check=land <> ''
				T bestellung
				  nr INTEGER NN default=null check=null
				  kunde_id INTEGER default=null check=null
				  betrag DECIMAL(10,2) default=0 check=null
				  datum DATE NN default=null check=null
				  CHECK null:betrag >= 0 AND nr IS NOT NULL
				  FOREIGN_KEY fk_kunde [kunde_id] -> kunde id delete=CASCADE update=null
				  PRIMARY_KEY pk_best [nr]
				""", describeModel());
	}

	/** Every statement form the parser accepts, with the type spellings it rewrites. */
	@Test(timeout = 60000)
	public void readsEveryStatementForm() throws Exception {
		ProgramConstants.initConstants();
		// The statement for domain e and the final DROP TABLE have no semicolon, yet read reports
		// no message, so a terminating semicolon is not required.
		read("""
				CREATE DOMAIN d AS INTEGER NOT NULL DEFAULT 0;
				CREATE DOMAIN e VARCHAR(9) NULL DEFAULT 'x' CONSTRAINT e_chk CHECK (VALUE <> '')
				CREATE TABLE IF NOT EXISTS `a` (id INT PRIMARY KEY AUTO_INCREMENT, x CHARACTER VARYING(5),
				  y NUMERIC(5,2) DEFAULT 1, z DOUBLE PRECISION UNIQUE);
				CREATE TABLE b (id INTEGER NOT NULL, a_id INT FOREIGN KEY REFERENCES a(id) on update CASCADE ON DELETE set null,
				  n NATIONAL CHARACTER(3), CONSTRAINT pk_b PRIMARY KEY (id),
				  CONSTRAINT fk_b FOREIGN KEY (id) REFERENCES a (id) ON UPDATE NO ACTION ON DELETE CASCADE);
				ALTER TABLE a ADD COLUMN w DATE NOT NULL;
				ALTER TABLE a ADD v BOOLEAN;
				ALTER TABLE a ALTER COLUMN v CLOB(10);
				ALTER TABLE a ADD CONSTRAINT uq_x UNIQUE (x);
				ALTER TABLE a ADD CONSTRAINT chk_y CHECK (y > 0);
				ALTER TABLE a DROP CONSTRAINT uq_x;
				ALTER TABLE a DROP COLUMN z;
				CREATE TABLE c (q INT);
				DROP TABLE c
				""");
		// The backquoted name is read as a, and AUTO_INCREMENT leaves no trace. CHARACTER
		// VARYING(5) becomes varchar(5) and NATIONAL CHARACTER(3) becomes nchar(3), while INT and
		// NUMERIC are kept. ALTER COLUMN turns v's BOOLEAN into CLOB(10). uq_x, column z and table
		// c are created and then dropped, so none of them shows. The column-level foreign key in b
		// becomes an unnamed FOREIGN_KEY with SET_NULL on delete and CASCADE on update.
		assertEquals("""
				D d INTEGER default=0 check=null:null
				D e VARCHAR(9) default='x' check=e_chk:VALUE <> ''
				T a
				  id INT PK default=null check=null
				  x varchar(5) default=null check=null
				  y NUMERIC(5,2) default=1 check=null
				  w DATE NN default=null check=null
				  v CLOB(10) default=null check=null
				  CHECK chk_y:y > 0
				T b
				  id INTEGER NN default=null check=null
				  a_id INT default=null check=null
				  n nchar(3) default=null check=null
				  FOREIGN_KEY null [a_id] -> a id delete=SET_NULL update=CASCADE
				  FOREIGN_KEY fk_b [id] -> a id delete=CASCADE update=NO_ACTION
				  PRIMARY_KEY pk_b [id]
				""", describeModel());
	}

	/** A foreign key to a table that does not exist is left out; the table is read. */
	@Test(timeout = 60000)
	public void leavesOutForeignKeyToMissingTable() throws Exception {
		ProgramConstants.initConstants();
		// The reference to nichtda cannot be resolved, yet read asserts no messages, so leaving
		// the key out raises no error.
		read("CREATE TABLE x (a INTEGER, CONSTRAINT f FOREIGN KEY (a) REFERENCES nichtda (id));");
		// Column a and table x are kept; only constraint f is missing.
		assertEquals("T x\n  a INTEGER default=null check=null\n", describeModel());
	}

	/** Names that begin like the keywords INDEX and TIMESTAMP are names. */
	@Test(timeout = 60000)
	public void readsNamesThatBeginLikeKeywords() throws Exception {
		ProgramConstants.initConstants();
		// ind, inde, times and timestam are prefixes of INDEX and TIMESTAMP and must be read whole
		// as identifiers.
		read("CREATE TABLE ind (inde INTEGER, times INTEGER, timestam INTEGER);");
		assertEquals("T ind\n  inde INTEGER default=null check=null\n  times INTEGER default=null check=null\n"
				+ "  timestam INTEGER default=null check=null\n", describeModel());
	}

	/** A column foreign key to a missing table or column is left out; any statement on a missing table too. */
	@Test(timeout = 60000)
	public void leavesOutColumnForeignKeyToMissingTableOrColumn() throws Exception {
		ProgramConstants.initConstants();
		// One column foreign key names a missing table, the other a missing column in x, and all
		// four ALTER statements name a missing table. Table z is still created afterwards, so
		// reading goes on past these statements.
		read("""
				CREATE TABLE x (a INTEGER FOREIGN KEY REFERENCES nichtda (id) ON DELETE CASCADE, b INTEGER);
				CREATE TABLE y (c INTEGER FOREIGN KEY REFERENCES x (nichtda) ON DELETE CASCADE);
				ALTER TABLE nichtda ADD COLUMN d INTEGER;
				ALTER TABLE nichtda DROP COLUMN d;
				ALTER TABLE nichtda ADD CONSTRAINT k CHECK (d > 0);
				ALTER TABLE nichtda DROP CONSTRAINT k;
				CREATE TABLE z (e INTEGER);
				""");
		assertEquals("T x\n  a INTEGER default=null check=null\n  b INTEGER default=null check=null\n"
				+ "T y\n  c INTEGER default=null check=null\nT z\n  e INTEGER default=null check=null\n", describeModel());
	}

	/** A foreign key naming a missing column, in any of its forms, is left out whole; a good one is read. */
	@Test(timeout = 60000)
	public void leavesOutForeignKeyWithMissingColumn() throws Exception {
		ProgramConstants.initConstants();
		// h names a missing target column and g a missing source column. In y, f is bad and ok is
		// good, so one table holds a broken and a valid key side by side.
		read("""
				CREATE TABLE abteilung (aid INTEGER PRIMARY KEY, name VARCHAR(40));
				CREATE TABLE x (a INTEGER);
				ALTER TABLE x ADD CONSTRAINT h FOREIGN KEY (a) REFERENCES abteilung (gibtsnicht);
				ALTER TABLE x ADD CONSTRAINT g FOREIGN KEY (nichtda) REFERENCES abteilung (aid);
				CREATE TABLE y (b INTEGER, CONSTRAINT f FOREIGN KEY (b) REFERENCES abteilung (gibtsnicht),
				  CONSTRAINT ok FOREIGN KEY (b) REFERENCES abteilung (aid));
				""");
		// x ends with no table constraints at all, not even a partial key from h or g.
		assertEquals("[]", ProgramConstants.getOBJECTMANAGER().getTable("x").getTableConstraints().toString());
		// Only the end of the text is checked, so abteilung's lines do not matter here; y keeps ok
		// alone.
		assertTrue(describeModel().endsWith("T y\n  b INTEGER default=null check=null\n  FOREIGN_KEY ok [b] -> abteilung aid delete=null update=null\n"));
		// The generated SQL must not contain a FOREIGN KEY clause with empty parentheses.
		assertFalse(SQLGenerator.generate().toString().contains("FOREIGN KEY(  )"));
	}
}
