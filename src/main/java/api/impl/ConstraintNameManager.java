/*
 * Keeps the stored constraint name of a table in step with a change of name. It runs an insert, a
 * delete or an update depending on which of the old and new names Utils reports as empty.
 */
package api.impl;

import api.exceptions.AlreadyDefinedException;
import api.exceptions.PersistenceException;

import miscellaneous.Utils;

class ConstraintNameManager extends AbstractDBO {

    public ConstraintNameManager(DatabaseManager databaseManager) {
        super(databaseManager);
    }

    public void updateConstraintName(String tableName, String oldName, String newName) throws PersistenceException,
            AlreadyDefinedException {

        try {
            // An empty old name with a non-empty new name inserts, and an empty new name deletes
            // the old one. Otherwise the old name is replaced, so old pk_a with new pk_b updates
            // pk_a to pk_b.
            if (Utils.isStringEmpty(oldName) && !Utils.isStringEmpty(newName)) {
                executeUpdate(this.getSQL("dicodb.persist.constraintNames"), tableName, newName);
            } else if (Utils.isStringEmpty(newName)) {
                executeUpdate(this.getSQL("dicodb.delete.constraintName"), tableName, oldName);
            } else {
                executeUpdate(this.getSQL("dicodb.update.constraintNames"), newName, tableName, oldName);
            }
        } catch (DataTruncationException e) {
            throw new PersistenceException("Der übergebene Constraint-Name ist zu lang", e);
        } catch (AlreadyDefinedException e) {
            // Rethrown with a message naming the new constraint and the table; the cause is kept.
            throw new AlreadyDefinedException("Der Constraint ['" + newName + "'] in Tabelle ['" + tableName + "'] wurde bereits definiert.", e);
        }
    }
}
