/*
 * Runs a table of multiplicity pairs through Utils.checkMultiplicitiesForPrimaryKey. The message
 * for each assertion names the pair, so a failure shows which case broke.
 */
package miscellaneous;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Wo der Fremdschlüssel hingehört: "a" in B, "b" in A, "aa" Zuordnungstabelle, "" Auswahl, "n" fehlt.
 */
public class UtilsMultiplicityTest {

	@Test
	public void checkMultiplicitiesForPrimaryKey() {
		String[][] cases = {
				{ "1", "*", "a" }, { "*", "1", "b" }, { "1", "1", "" }, { "*", "*", "aa" },
				{ "0..*", "0..1", "b" }, { "0..1", "0..*", "a" }, { "1", "0..1", "b" }, { "0..1", "1", "a" },
				{ "2", "3", "aa" }, { "2", "1", "a" }, { "1..*", "1..*", "aa" }, { "0..1", "0..1", "a" },
				{ "*", "1..*", "b" }, { "0..*", "*", "a" }, { "0..3", "*", "a" }, { "", "", "n" }, { "1", "", "n" } };
		for (String[] c : cases) {
			assertEquals(c[0] + " / " + c[1], c[2], Utils.checkMultiplicitiesForPrimaryKey(c[0], c[1]));
		}
	}
}
