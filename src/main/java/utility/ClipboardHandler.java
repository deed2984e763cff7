/*
 * Duplicates diagram objects (classes, tables, domains and notes) in the model through one shared
 * instance. A caller sets the source name with setName, or copyMuch takes it from each cell id. A
 * copy method then looks up the original, sets the kind flags and calls paste, which runs the
 * matching paste method and repaints. Each copy sits 100 units right of and below its original,
 * with the same colours. Class, table and domain copies get a numeric suffix from the counter in
 * ProgramConstants, and a table copy first asks the user whether foreign keys come along.
 */
package utility;

import api.dbo.CheckConstraint;
import api.dbo.ClassColumn;
import api.dbo.Classs;
import api.dbo.Column;
import api.dbo.Domain;
import api.dbo.ForeignKeyColumnReference;
import api.dbo.LoadException;
import api.dbo.Note;
import api.dbo.Table;
import api.dbo.TableConstraint;
import api.dbo.TableConstraintTypes;
import api.exceptions.AlreadyDefinedException;
import api.exceptions.DefinitionException;
import api.exceptions.NotAForeignKeyException;
import api.exceptions.PersistenceException;

import com.mxgraph.model.mxCell;

import gui.MainFrame;

import javax.swing.JOptionPane;

import miscellaneous.ProgramConstants;
import miscellaneous.Utils;

public class ClipboardHandler {

    /**
     * Created on the first getInstance call and then reused, so the name and frame set through the
     * setters carry over between calls.
     */
    private static ClipboardHandler instance = null;

    /**
     * Key of the object to copy. For notes it holds the note number as text, because copyNote
     * parses it as an int.
     */
    private String name;

    /**
     * Result of the latest paste. Each copy method clears the fields of the other three kinds, but
     * not its own, so a cancelled table paste leaves newTable as it was.
     */
    private Table newTable = null;
    private Classs newClass = null;
    private Domain newDomain = null;
    private Note newNote = null;

    /**
     * After any copy method exactly one flag is true. paste tests them in the order table, class,
     * domain, note. All four are false at start, so a paste before any copy only repaints.
     */
    private boolean isTable = false;
    private boolean isClass = false;
    private boolean isDomain = false;
    private boolean isNote = false;

    /**
     * Parent window for the foreign key dialog in pasteTable. With null, JOptionPane centres the
     * dialog on a default frame.
     */
    private MainFrame mf;

    /**
     * Name given to the latest class, table or domain copy. copyNote stores the note text here,
     * but pasteNote does not read it.
     */
    private String newName;

    /**
     * Originals looked up by the copy methods and read by the matching paste method.
     */
    private Table oldTable;
    private Classs oldClass;
    private Domain oldDomain;
    private Note oldNote;

    public static ClipboardHandler getInstance() {

        if (instance == null) {
            instance = new ClipboardHandler();
        }

        return instance;
    }

    private ClipboardHandler() {

    }

    /**
     * Requires setName to have been called with an existing class name, because the lookup and the
     * paste follow at once.
     */
    public void copyClass(UndoRedoManager undoRedoManager) throws LoadException, AlreadyDefinedException, PersistenceException, DefinitionException, NotAForeignKeyException {

        newTable = null;
        newDomain = null;
        newNote = null;

        isTable = false;
        isClass = true;
        isDomain = false;
        isNote = false;

        oldClass = ProgramConstants.getOBJECTMANAGER().getClass(name);

        paste(undoRedoManager);

    }

    public void copyTable(UndoRedoManager undoRedoManager) throws LoadException, AlreadyDefinedException, PersistenceException, DefinitionException, NotAForeignKeyException {

        newClass = null;
        newDomain = null;
        newNote = null;

        isTable = true;
        isClass = false;
        isDomain = false;
        isNote = false;

        oldTable = ProgramConstants.getOBJECTMANAGER().getTable(name);

        paste(undoRedoManager);
    }

    public void copyDomain(UndoRedoManager undoRedoManager) throws LoadException, AlreadyDefinedException, PersistenceException, DefinitionException, NotAForeignKeyException {

        newTable = null;
        newClass = null;
        newNote = null;

        isTable = false;
        isClass = false;
        isDomain = true;
        isNote = false;

        oldDomain = ProgramConstants.getOBJECTMANAGER().getDomain(name);

        paste(undoRedoManager);
    }

    public void copyNote(UndoRedoManager undoRedoManager) throws LoadException, PersistenceException, AlreadyDefinedException, DefinitionException, NotAForeignKeyException {

        newTable = null;
        newClass = null;
        newDomain = null;

        isTable = false;
        isClass = false;
        isDomain = false;
        isNote = true;

        // parseInt throws NumberFormatException for a non-numeric name, and by then the flags
        // already point to notes.
        oldNote = ProgramConstants.getOBJECTMANAGER().getNote(Integer.parseInt(name));

        newName = oldNote.getText();

        paste(undoRedoManager);
    }

    /**
     * Each cell is pasted as soon as it is read, so three selected cells give three copies, each
     * with its own counter value.
     */
    public void copyMuch(Object[] selectedCells, UndoRedoManager undoRedoManager) throws LoadException, AlreadyDefinedException, PersistenceException, DefinitionException, NotAForeignKeyException {
        for (Object object : selectedCells) {
            mxCell cell = (mxCell) object;

            // The part of the id before the first ";" is the object's key. An id "Kunde;TableCell"
            // gives the name "Kunde".
            this.setName(cell.getId().split(";")[0]);

            // The first matching kind wins. A cell whose id contains none of the four markers is
            // skipped, and its name stays set.
            if (cell.getId().contains("TableCell")) {
                copyTable(undoRedoManager);
            } else if (cell.getId().contains("ClassCell")) {
                copyClass(undoRedoManager);
            } else if (cell.getId().contains("DomainCell")) {
                copyDomain(undoRedoManager);
            } else if (cell.getId().contains("NoteCell")) {
                copyNote(undoRedoManager);
            }
        }
    }

    public void paste(UndoRedoManager undoRedoManager) throws AlreadyDefinedException, PersistenceException, DefinitionException, LoadException, NotAForeignKeyException {
        if (isTable) {
            pasteTable();
        } else if (isClass) {
            pasteClass();
        } else if (isDomain) {
            pasteDomain();
        } else if (isNote) {
            pasteNote();
        }

        // Runs for every paste, even when the dialog was cancelled and nothing was created.
        Controller.repaint();
    }

    private void pasteClass() throws AlreadyDefinedException, PersistenceException, DefinitionException, LoadException {

        // Each paste takes a new name. The counter is shared by classes, tables and domains, so
        // suffixes keep rising across kinds. With classNumber 3, "Kunde" becomes "Kunde3".
        newName = oldClass.getName() + ProgramConstants.classNumber++;

        newClass = ProgramConstants.getOBJECTMANAGER().createClass(newName, oldClass.getClassViewProperties().getXPosition() + 100, oldClass.getClassViewProperties().getYPosition() + 100, oldClass.getClassViewProperties().getColorHead(), oldClass.getClassViewProperties().getColorBody());
        for (ClassColumn column : oldClass.getColumns()) {
            newClass.createColumn(column.getName(), column.getType());
        }


    }

    private void pasteTable() throws AlreadyDefinedException, PersistenceException, DefinitionException, LoadException, NotAForeignKeyException {

        // The counter moves before the dialog is shown, so a cancelled paste still uses up a
        // number.
        newName = oldTable.getName() + ProgramConstants.classNumber++;

        Object[] options = {"Ja",
            "Nein",
            "Abbrechen"};

        // Abbrechen is the default button. Closing the window returns CLOSED_OPTION, which matches
        // no case below, so nothing is created.
        int n = JOptionPane.showOptionDialog(mf,
                "Möchten Sie die in der Tabelle " + name + " enthaltenen Fremdschlüssel in die neue Tabelle übernehmen?",
                "FingoDB",
                JOptionPane.YES_NO_CANCEL_OPTION,
                JOptionPane.INFORMATION_MESSAGE,
                null,
                options,
                options[2]);

        switch (n) {

            //Copy with fk
            case JOptionPane.YES_OPTION:

                // Yes branch: the new table, then each column with all its attributes, then the
                // check constraints by value and name, then every table constraint, foreign keys
                // included.
                newTable = ProgramConstants.getOBJECTMANAGER().createTable(newName, oldTable.getTableViewProperties().getXPosition() + 100, oldTable.getTableViewProperties().getYPosition() + 100, oldTable.getTableViewProperties().getColorHead(), oldTable.getTableViewProperties().getColorBody());

                for (Column column : oldTable.getColumns()) {
                    Column newColumn = newTable.createColumn(column.getName());

                    newColumn.alterCheckConstraint(column.getCheckConstraint());
                    newColumn.alterDefaultValue(column.getDefaultValue());
                    newColumn.alterIsNotNull(column.isNotNull());
                    newColumn.alterIsPrimaryKey(column.isPrimaryKey());
                    newColumn.alterIsUnique(column.isUnique());
                    newColumn.alterRow(column.getRow());
                    newColumn.alterType(column.getType());
                }

                for (CheckConstraint c : oldTable.getCheckConstraints()) {
                    // The constraint is created from its value, then it takes the original's name,
                    // so the copy's checks have the same names as the source's.
                    CheckConstraint newConstraint = newTable.createCheckConstraint(c.getValue());
                    newConstraint.alterName(c.getName());
                }

                for (TableConstraint c : oldTable.getTableConstraints()) {

                    // The type is given at creation and again through alterTableConstraintType,
                    // with the same value.
                    TableConstraint newTableConstraint = newTable.createTableConstraint(c.getType());

                    newTableConstraint.alterConstraintName(c.getConstraintName());
                    newTableConstraint.alterTableConstraintType(c.getType());

                    if (c.getType().equals(TableConstraintTypes.FOREIGN_KEY)) {
                        // The copied foreign key points at the same referenced table as the
                        // original.
                        newTableConstraint.alterForeignKeyTable(c.getReferenceTable());
                    }

                    if (c.getType().equals(TableConstraintTypes.FOREIGN_KEY)) {
                        newTableConstraint.alterIsColumnConstraint(c.isColumnConstraint());
                        newTableConstraint.alterSourceMultiplicity(c.getSourceMultiplicity());
                        newTableConstraint.alterTargetMultiplicity(c.getTargetMultiplicity());

                        for (ForeignKeyColumnReference reference : c.getReferenceColumns()) {
                            // Each column pair is taken from the original's references as they
                            // stand.
                            newTableConstraint.addReferenceColumn(reference.getFromColumn(), reference.getToColumn());
                        }

                        // ON DELETE and ON UPDATE need a referenced table, so only foreign keys
                        // carry them.
                        newTableConstraint.alterOnDeleteConstraint(c.getOnDeleteConstraint());
                        newTableConstraint.alterOnUpdateConstraint(c.getOnUpdateConstraint());
                    } else {
                        // Constraints other than foreign keys carry a column list instead of
                        // references, and the original's Column objects are added to the copy.
                        for (Column column : c.getColumns()) {
                            newTableConstraint.addColumn(column);
                        }
                    }


                }
                break;
            // No branch: same steps as the yes branch, except that foreign key constraints are
            // left out completely.
            case JOptionPane.NO_OPTION:


                newTable = ProgramConstants.getOBJECTMANAGER().createTable(newName, oldTable.getTableViewProperties().getXPosition() + 100, oldTable.getTableViewProperties().getYPosition() + 100, oldTable.getTableViewProperties().getColorHead(), oldTable.getTableViewProperties().getColorBody());

                for (Column column : oldTable.getColumns()) {
                    Column newColumn = newTable.createColumn(column.getName());

                    newColumn.alterCheckConstraint(column.getCheckConstraint());
                    newColumn.alterDefaultValue(column.getDefaultValue());
                    newColumn.alterIsNotNull(column.isNotNull());
                    newColumn.alterIsPrimaryKey(column.isPrimaryKey());
                    newColumn.alterIsUnique(column.isUnique());
                    newColumn.alterRow(column.getRow());
                    newColumn.alterType(column.getType());
                }

                for (CheckConstraint c : oldTable.getCheckConstraints()) {
                    CheckConstraint newConstraint = newTable.createCheckConstraint(c.getValue());
                    newConstraint.alterName(c.getName());
                }

                for (TableConstraint c : oldTable.getTableConstraints()) {
                    if (!c.getType().equals(TableConstraintTypes.FOREIGN_KEY)) {
                        TableConstraint newTableConstraint = newTable.createTableConstraint(c.getType());

                        newTableConstraint.alterConstraintName(c.getConstraintName());
                        newTableConstraint.alterTableConstraintType(c.getType());

                        for (Column column : c.getColumns()) {
                            newTableConstraint.addColumn(column);
                        }
                    }
                }
                break;
            // Cancel creates nothing. The counter has still moved on, and newTable keeps its
            // earlier value.
            case JOptionPane.CANCEL_OPTION:
                break;
        }
    }

    /**
     * The domain copy gets the same offset and colours, then type, default and check constraint.
     * Check names are unique, so the copy's check name takes the same number as its name.
     */
    private void pasteDomain() throws AlreadyDefinedException, PersistenceException, DefinitionException {

        // The number is read once, so the domain name and its check name share it. With
        // classNumber 5, domain "Plz" with check "ck_plz" becomes "Plz5" with "ck_plz5", and
        // classNumber becomes 6.
        int number = ProgramConstants.classNumber++;
        newName = oldDomain.getName() + number;

        newDomain = ProgramConstants.getOBJECTMANAGER().createDomain(newName, oldDomain.getDomainViewProperties().getXPosition() + 100, oldDomain.getDomainViewProperties().getYPosition() + 100, oldDomain.getDomainViewProperties().getColorHead(), oldDomain.getDomainViewProperties().getColorBody());

        newDomain.alterType(oldDomain.getType());
        newDomain.alterDefault(oldDomain.getDefaultValue());
        String checkName = oldDomain.getCheckConstraintName();
        // An empty check name is passed on as it is, so a domain without a check never gets a bare
        // number as its check name.
        newDomain.alterCheckConstraintName(Utils.isStringEmpty(checkName) ? checkName : checkName + number);
        newDomain.alterCheckConstraint(oldDomain.getCheckConstraint());
    }

    /**
     * Notes have no name and use no counter. Only the position offset and the text are copied.
     */
    private void pasteNote() throws PersistenceException {

        newNote = ProgramConstants.getOBJECTMANAGER().createNote(oldNote.getNoteViewProperties().getXPosition() + 100, oldNote.getNoteViewProperties().getYPosition() + 100);
        newNote.alterText(oldNote.getText());

    }

    public String getName() {
        return name;
    }

    /**
     * Must be called before the single-object copy methods, which read this value to find the
     * original.
     */
    public void setName(String name) {
        this.name = name;
    }

    public MainFrame getMf() {
        return mf;
    }

    /**
     * Set this before pasting a table so the dialog has a parent window.
     */
    public void setMf(MainFrame mf) {
        this.mf = mf;
    }
}
