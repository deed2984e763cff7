package compiler.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import compiler.lexer.SQLLexer;
import compiler.lexer.SourceCodeManager;
import compiler.lexer.StringInputManager;
import compiler.nodes.Node;

import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.FutureTask;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Fehlerwege des SQL-Parsers ("einlesen"): die Meldung mit Position, Ende der Eingabe ohne
 * Absturz und ohne Hängen. Der Parser zeigt Meldungen als modale Dialoge; parse liest und
 * schließt sie.
 */
public class ParserTest {

	/** Result of one parse: the parser, its tree and the texts of the dialogs it showed. */
	static class Parsed {
		Parser parser;
		Node tree;
		List<String> messages = new ArrayList<String>();
	}

	/** Parses sql on the event thread, as SQLReadDialog does; every message dialog shown meanwhile is read and closed. */
	static Parsed parse(String sql) throws Exception {
		final Parsed p = new Parsed();
		p.parser = new Parser(new SQLLexer(new SourceCodeManager(new StringInputManager(sql))));
		FutureTask<Node> task = new FutureTask<Node>(() -> p.parser.S());
		SwingUtilities.invokeLater(task);
		while (!task.isDone()) {
			for (final Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing()) {
					p.messages.add(((JOptionPane) ((JDialog) w).getContentPane().getComponent(0)).getMessage().toString());
					SwingUtilities.invokeAndWait(w::dispose);
				}
			}
			Thread.sleep(20);
		}
		p.tree = task.get();
		return p;
	}

	@Test(timeout = 20000)
	public void syntaxErrorShowsPositionOnce() throws Exception {
		Parsed p = parse("CREATE TABLE a (id integer);\nCREATE TABEL kunde (id integer); DROP x;");
		assertTrue(p.parser.hasError());
		assertEquals(Arrays.asList("Syntax error:\nUnexpected \"TABEL\" at 2:8"), p.messages);

		p = parse("CREATE TABLE b (x int, y int, FOREIGN KEY (x, y) REFERENCES a (id))");
		assertEquals(Arrays.asList("Parser error: to few arguments in REFERENCES"), p.messages);
	}

	/** An error at the end of the input is reported, with no exception and no endless loop. */
	@Test(timeout = 20000)
	public void endOfInputIsReported() throws Exception {
		for (String sql : new String[] { "CREATE TABLE t (a integer", "CREATE TABLE t (a integer CHECK (a > 1",
				"CREATE TABLE t (a integer, CHECK (a > 1", "CREATE DOMAIN d INTEGER CHECK (VALUE > 1",
				"CREATE DOMAIN d INTEGER CONSTRAINT c" }) {
			Parsed p = parse(sql);
			assertTrue(sql, p.parser.hasError());
			assertEquals(sql, Arrays.asList("Syntax error: unexpected end of file"), p.messages);
		}
		// A character the lexer does not know inside CHECK, and at the start of a statement.
		for (String sql : new String[] { "CREATE TABLE t (a integer CHECK (a @ 1));",
				"CREATE TABLE t (a integer);\n# Kommentar\nCREATE TABLE u (b integer);" }) {
			Parsed p = parse(sql);
			assertTrue(sql, p.parser.hasError());
			assertEquals(sql, Arrays.asList("Parser error"), p.messages);
		}
	}

	/** ALTER TABLE ... ADD COLUMN / ALTER COLUMN without a column name is a syntax error. */
	@Test(timeout = 20000)
	public void missingColumnDefinitionIsReported() throws Exception {
		Parsed p = parse("ALTER TABLE a ALTER COLUMN ;");
		assertEquals(Arrays.asList("Syntax error:\nUnexpected \";\" at 1:28"), p.messages);
		p = parse("ALTER TABLE a ADD COLUMN ;");
		assertEquals(Arrays.asList("Syntax error:\nUnexpected \";\" at 1:26"), p.messages);
	}

	/** Characters read up to the end of the input and given back are read again. */
	@Test
	public void rewoundCharactersAreReadAgainAtEnd() {
		SourceCodeManager sc = new SourceCodeManager(new StringInputManager("ab"));
		assertEquals('a', sc.getNextChar());
		sc.consumeChars();
		assertEquals('b', sc.getNextChar());
		assertEquals(-1, sc.getNextChar());
		sc.resetCharPtr();
		assertEquals('b', sc.getNextChar());
		assertEquals(-1, sc.getNextChar());
	}
}
