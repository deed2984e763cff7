package conversion;

import api.dbo.Column;
import api.dbo.LoadException;
import api.dbo.Table;
import api.exceptions.AlreadyDefinedException;
import api.exceptions.DefinitionException;
import api.exceptions.PersistenceException;
import api.manager.ObjectManager;

import java.util.ArrayList;
import java.util.List;

import miscellaneous.ProgramConstants;

import utility.ObjectColors;

/**
 * Collects the user objects of the table cells of a .dco file. A table a user object names is
 * created when the file holds no table data for it, and at the end the columns the user objects
 * list are added where the table lacks them. Errors are collected, never thrown.
 */
public final class DcoTableHandler {

    private final ObjectManager manager;

    private final List<TableUserObjectHandler> userObjects = new ArrayList<>();

    private final List<Exception> errors = new ArrayList<>();

    public DcoTableHandler(final ObjectManager manager) {
        this.manager = manager;
    }

    /**
     * Parses the user object of one table cell. Afterwards the table it names exists.
     *
     * @param html the user object, already unescaped by the XML parser
     * @return the parsed user object
     */
    public TableUserObjectHandler addUserObject(final String html) {
        final TableUserObjectHandler handler = new TableUserObjectHandler(html);
        this.userObjects.add(handler);
        try {
            if (this.manager.getTable(handler.getTableName()) == null) {
                this.manager.createTable(handler.getTableName(), ProgramConstants.toHex(ObjectColors.getTableHeaderColor()),
                        ProgramConstants.toHex(ObjectColors.getTableBackgroundColor()));
            }
        } catch (LoadException | AlreadyDefinedException | DefinitionException | PersistenceException ex) {
            this.errors.add(ex);
        }
        return handler;
    }

    /**
     * Adds the columns the user objects list to their tables where the table has no column of
     * that name yet (key marker PK or UK, name, type).
     */
    public void parse() {
        for (final TableUserObjectHandler handler : this.userObjects) {
            try {
                final Table table = this.manager.getTable(handler.getTableName());
                if (table == null) {
                    continue;
                }
                for (final String[] row : handler.getRows()) {
                    if (table.getColumn(row[1]) != null) {
                        continue;
                    }
                    final Column column = table.createColumn(row[1]);
                    column.alterType(row[2]);
                    if ("PK".equals(row[0])) {
                        column.alterIsPrimaryKey(true);
                    } else if ("UK".equals(row[0])) {
                        column.alterIsUnique(true);
                    }
                }
            } catch (LoadException | AlreadyDefinedException | DefinitionException | PersistenceException ex) {
                this.errors.add(ex);
            }
        }
    }

    /**
     * @return the errors collected so far
     */
    public List<Exception> getErrors() {
        return this.errors;
    }
}
