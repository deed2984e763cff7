package conversion;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import miscellaneous.Utils;

/**
 * Reads the HTML user object of one table cell of a .dco file: the table name in the first p or
 * div, then one row per column with the cells key marker (PK, UK, FK or empty), name and type.
 */
public final class TableUserObjectHandler {

    private static final Pattern namePattern = Pattern.compile("<(p|div)>(.*?)</\\1>", Pattern.DOTALL);
    private static final Pattern rowPattern = Pattern.compile("<tr[^>]*>(.*?)</tr>", Pattern.DOTALL);
    private static final Pattern cellPattern = Pattern.compile("<td[^>]*>(.*?)</td>", Pattern.DOTALL);

    private String tableName = "";

    /**
     * Rows as {key, name, type}. A row with only two cells has an empty key.
     */
    private final List<String[]> rows = new ArrayList<>();

    TableUserObjectHandler(final String html) {
        final Matcher name = namePattern.matcher(html);
        if (name.find()) {
            this.tableName = Utils.unescapeHtml(name.group(2)).trim();
        }

        final Matcher row = rowPattern.matcher(html);
        while (row.find()) {
            final List<String> cells = new ArrayList<>();
            final Matcher cell = cellPattern.matcher(row.group(1));
            while (cell.find()) {
                cells.add(Utils.unescapeHtml(cell.group(1)).trim());
            }
            if (cells.size() == 2) {
                cells.add(0, "");
            }
            // Rows without a column name are left out.
            if (cells.size() >= 3 && !cells.get(1).isEmpty()) {
                this.rows.add(new String[] { cells.get(0), cells.get(1), cells.get(2) });
            }
        }
    }

    /**
     * @return the table name the user object shows
     */
    public String getTableName() {
        return this.tableName;
    }

    List<String[]> getRows() {
        return this.rows;
    }
}
