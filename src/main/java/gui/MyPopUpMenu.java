package gui;

import actions.AssoClassAction;
import actions.ChangeAction;
import actions.ChangeTypeAction;
import actions.ClassAction;
import actions.ConvertAction;
import actions.CopyAction;
import actions.DeleteAction;
import actions.DomainAction;
import actions.EditAction;
import actions.NoteAction;
import actions.ReflexiveRelationAction;
import actions.TableAction;
import actions.TurnAroundAction;

import api.dbo.RelationTypes;

import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;

import logic.ClassCell;
import logic.ClassEdgeCell;
import logic.DomainCell;
import logic.NoteCell;
import logic.TableCell;
import logic.TableEdgeCell;

import miscellaneous.ProgramConstants;

import utility.ClipboardHandler;
import utility.FingoIni;
import utility.UndoRedoManager;

/**
 * Dieses Fenster ermoeglicht es den Nutzer, bestimmte Befehle fuer Zellen
 * auszufuehren.
 */
public class MyPopUpMenu extends JPopupMenu {
    /**
     * Speichert die derzeit selektierte Tabelle.
     */
    private TableCell tableCell = null;
    /**
     * Speichert die derzeit selektierte Domaene.
     */
    private DomainCell domainCell = null;
    /**
     * Speichert die derzeit selektierte Klasse.
     */
    private ClassCell classCell = null;

    /**
     * Speichert die derzeit selektierte Notiz.
     */
    private NoteCell noteCell = null;

    /**
     * Speichert die derzeit selektierte Tabellenverbindung.
     */
    private TableEdgeCell tableEdgeCell = null;

    /**
     * Speichert die derzeitige Klassenverbindung.
     */
    private ClassEdgeCell classEdgeCell = null;

    /**
     * Speichert das Hauptfenster des Programms.
     */
    private MainFrame mf;

    /**
     * Handled das undo/redo Prinzip.
     */
    private UndoRedoManager undoRedoManager;

    /**
     * Fügt im ObjectManager alle Elemente kopiert ein.
     */
    private ClipboardHandler clipboardHandler;

    /**
     * Alle derzeit selektierten Zellen.
     */
    private Object[] selectedCells;

    private FingoIni iniFile;

    private static final long serialVersionUID = -3935100190832686602L;

    /**
     * Konstruktor, wenn im Arbeitsbereich eine Tabelle selektiert wurde.
     *
     * @param tableCell
     *            derzeit selektierte Tabelle.
     * @param selectedCells
     *            Alle derzeit selektierten Zellen.
     * @param mf
     *            Das Hauptfenster des Programms.
     * @param clipboardHandler
     *            Fügt im ObjectManager alle Elemente kopiert ein.
     * @param undoRedoManager
     *            Handled das undo/redo Prinzip.
     * @param iniFile
     *            Beinhalted die Konfigurationsdaten des Programms zum Anfang.
     */
    public MyPopUpMenu(TableCell tableCell, Object[] selectedCells, MainFrame mf,
                       ClipboardHandler clipboardHandler, UndoRedoManager undoRedoManager,
                       FingoIni iniFile) {
        // Every field the menu builders read is assigned before popUpForTable runs, because each
        // action captures these values when it is constructed. The other cell fields stay null, so
        // editOption takes the table branch.
        this.tableCell = tableCell;
        this.iniFile = iniFile;
        this.selectedCells = selectedCells;
        this.clipboardHandler = clipboardHandler;
        this.undoRedoManager = undoRedoManager;
        this.mf = mf;
        // Building has to come last. Calling it before the assignments above would hand null to
        // every action.
        popUpForTable();
    }

    /**
     * Konstruktor, wenn im Arbeitsbereich eine Tabellenverbindung selektiert
     * wurde.
     *
     * @param tableEdgeCell
     *            Speichert die derzeit selektierte Tabellenverbindung.
     * @param selectedCells
     *            Alle derzeit selektierten Zellen.
     * @param mf
     *            Das Hauptfenster des Programms.
     * @param clipboardHandler
     *            Fügt im ObjectManager alle Elemente kopiert ein.
     * @param undoRedoManager
     *            Handled das undo/redo Prinzip.
     */
    public MyPopUpMenu(TableEdgeCell tableEdgeCell, Object[] selectedCells, MainFrame mf,
                       ClipboardHandler clipboardHandler, UndoRedoManager undoRedoManager) {
        // Only the edge field is set here among the cell fields. The edge menu never calls
        // editOption, so that unset state is never consulted.
        this.tableEdgeCell = tableEdgeCell;
        this.selectedCells = selectedCells;
        this.clipboardHandler = clipboardHandler;
        this.undoRedoManager = undoRedoManager;
        this.mf = mf;
        popUpForTableEdge();
    }

    /**
     * Konstruktor, wenn im Arbeitsbereich eine Klassenverbindung selektiert
     * wurde.
     *
     * @param classEdgeCell
     *            Speichert die derzeit selektierte Klassenverbindung.
     * @param selectedCells
     *            Alle derzeit selektierten Zellen.
     * @param mf
     *            Das Hauptfenster des Programms.
     * @param clipboardHandler
     *            Fügt im ObjectManager alle Elemente kopiert ein.
     * @param undoRedoManager
     *            Handled das undo/redo Prinzip.
     */
    public MyPopUpMenu(ClassEdgeCell classEdgeCell, Object[] selectedCells, MainFrame mf,
                       ClipboardHandler clipboardHandler, UndoRedoManager undoRedoManager) {
        // The fields are assigned before popUpForClassEdge. That method reads the relation type of
        // this edge while building, so the edge must not be null.
        this.classEdgeCell = classEdgeCell;
        this.selectedCells = selectedCells;
        this.clipboardHandler = clipboardHandler;
        this.undoRedoManager = undoRedoManager;
        this.mf = mf;
        popUpForClassEdge();
    }

    /**
     * Konstruktor, wenn im Arbeitsbereich eine Klasse selektiert wurde.
     *
     * @param classCell
     *            derzeit selektierte Klasse.
     * @param selectedCells
     *            Alle derzeit selektierten Zellen.
     * @param mf
     *            Das Hauptfenster des Programms.
     * @param clipboardHandler
     *            Fügt im ObjectManager alle Elemente kopiert ein.
     * @param undoRedoManager
     *            Handled das undo/redo Prinzip.
     * @param iniFile
     *            Beinhalted die Konfigurationsdaten des Programms zum Anfang.
     */
    public MyPopUpMenu(ClassCell classCell, Object[] selectedCells, MainFrame mf,
                       ClipboardHandler clipboardHandler, UndoRedoManager undoRedoManager,
                       FingoIni iniFile) {

        // iniFile is stored before building because ReflexiveRelationAction receives it during
        // popUpForClass.
        this.classCell = classCell;
        this.iniFile = iniFile;
        this.selectedCells = selectedCells;
        this.clipboardHandler = clipboardHandler;
        this.undoRedoManager = undoRedoManager;
        this.mf = mf;
        popUpForClass();
    }

    /**
     * Konstruktor, wenn im Arbeitsbereich eine Domaene selektiert wurde.
     *
     * @param domainCell
     *            derzeit selektierte Domaene.
     * @param selectedCells
     *            Alle derzeit selektierten Zellen.
     * @param mf
     *            Das Hauptfenster des Programms.
     * @param clipboardHandler
     *            Fügt im ObjectManager alle Elemente kopiert ein.
     * @param undoRedoManager
     *            Handled das undo/redo Prinzip.
     */
    public MyPopUpMenu(DomainCell domainCell, Object[] selectedCells, MainFrame mf,
                       ClipboardHandler clipboardHandler, UndoRedoManager undoRedoManager) {
        // No cell field but domainCell is set, so editOption adds the domain edit entry.
        this.domainCell = domainCell;
        this.selectedCells = selectedCells;
        this.clipboardHandler = clipboardHandler;
        this.undoRedoManager = undoRedoManager;
        this.mf = mf;
        popUpForDomain();
    }

    /**
     * Konstruktor, wenn im Arbeitsbereich eine Notiz selektiert wurde.
     *
     * @param noteCell
     *            Speichert die derzeit selektierte Notiz.
     * @param selectedCells
     *            Alle derzeit selektierten Zellen.
     * @param mf
     *            Das Hauptfenster des Programms.
     * @param clipboardHandler
     *            Fügt im ObjectManager alle Elemente kopiert ein.
     * @param undoRedoManager
     *            Handled das undo/redo Prinzip.
     */
    public MyPopUpMenu(NoteCell noteCell, Object[] selectedCells, MainFrame mf,
                       ClipboardHandler clipboardHandler, UndoRedoManager undoRedoManager) {
        // No cell field but noteCell is set, so editOption adds the note edit entry.
        this.noteCell = noteCell;
        this.selectedCells = selectedCells;
        this.clipboardHandler = clipboardHandler;
        this.undoRedoManager = undoRedoManager;
        this.mf = mf;
        popUpForNote();
    }

    /**
     * Konstruktor, falls mehr als eine Zelle selektiert wurde.
     *
     * @param selectedCells
     *            Alle derzeit selektierten Zellen.
     * @param mf
     *            Speichert das Hauptfenster des Programms.
     * @param clipboardHandler
     *            Fügt im ObjectManager alle Elemente kopiert ein.
     * @param undoRedoManager
     *            Handled das undo/redo Prinzip.
     */
    public MyPopUpMenu(Object[] selectedCells, MainFrame mf,
                       ClipboardHandler clipboardHandler, UndoRedoManager undoRedoManager) {
        // No single cell field is set in this constructor. editOption therefore adds no entry, and
        // the multi-selection menu offers only copy and delete.
        this.selectedCells = selectedCells;
        this.clipboardHandler = clipboardHandler;
        this.undoRedoManager = undoRedoManager;
        this.mf = mf;
        popUpForCopyDelete();
    }

    /**
     * Konstruktor, wenn keine Elemente selektiert wurden.
     *
     * @param mf
     *            Speichert das Hauptfenster des Programms.
     */
    public MyPopUpMenu(MainFrame mf) {
        // This menu only offers creation entries, labelled with the model they belong to (OOA, OOD
        // or both). Only the note action also receives the main frame.
        this.mf = mf;
        this.undoRedoManager = UndoRedoManager.getInstance();
        AbstractAction tableAct = new TableAction("Neue Tabelle(OOD)", undoRedoManager);
        add(tableAct);

        AbstractAction domainAct = new DomainAction("Neue Domäne(OOD)", undoRedoManager);
        add(domainAct);

        AbstractAction classAct = new ClassAction("Neue Klasse(OOA)", undoRedoManager);
        add(classAct);

        AbstractAction noteAct = new NoteAction(mf, "Neue Notiz(OOA/OOD)", undoRedoManager);
        add(noteAct);
    }

    /**
     * Methode, die die Auswahl an Attributen um die Optionen zum Bearbeiten
     * erweitern.
     * 
     */
    private void editOption() {
        // The branches are checked in a fixed order: class, table, domain, note. At most one edit
        // entry is added. Each single-cell constructor sets exactly one of these fields, so the
        // first non-null one matches.
        if (classCell != null) {
            AbstractAction classEdit = new EditAction(classCell, mf);
            // All four edit entries show the same shortcut, Ctrl+B.
            classEdit.putValue(Action.ACCELERATOR_KEY,
                    KeyStroke.getKeyStroke(KeyEvent.VK_B, KeyEvent.CTRL_MASK));
            classEdit.setEnabled(true);
            add(classEdit);
        } else if (tableCell != null) {
            // Only the table variant of EditAction also receives the undo/redo manager.
            AbstractAction tableEdit = new EditAction(tableCell, undoRedoManager, mf);
            tableEdit.putValue(Action.ACCELERATOR_KEY,
                    KeyStroke.getKeyStroke(KeyEvent.VK_B, KeyEvent.CTRL_MASK));
            tableEdit.setEnabled(true);
            add(tableEdit);
        } else if (domainCell != null) {
            AbstractAction domainEdit = new EditAction(domainCell, mf);
            domainEdit.putValue(Action.ACCELERATOR_KEY,
                    KeyStroke.getKeyStroke(KeyEvent.VK_B, KeyEvent.CTRL_MASK));
            domainEdit.setEnabled(true);
            add(domainEdit);
        } else if (noteCell != null) {
            AbstractAction noteEdit = new EditAction(noteCell, mf);
            noteEdit.putValue(Action.ACCELERATOR_KEY,
                    KeyStroke.getKeyStroke(KeyEvent.VK_B, KeyEvent.CTRL_MASK));
            noteEdit.setEnabled(true);
            add(noteEdit);
        }
    }

    /**
     * Methode, die die Auswahl an Attributen um die Option zum Reflexiven Kante
     * erweitern.
     * 
     */
    private void reflexiveOption() {

    }

    /**
     * Methode, die die Auswahl an Attributen um die Optionen zum umdrehen von
     * Kanten erweitern.
     * 
     */
    private void turnOption() {

    }

    /**
     * Methode, die das PopUpMenu bei mehreren ausgewaehlten Zellen aufruft.
     * Z.B. beim Kopieren oder Loeschen von Zellen
     */
    private void popUpForCopyDelete() {

        // Copy and delete here operate on the whole selection array rather than on one clicked
        // cell.
        AbstractAction copyAct = new CopyAction(selectedCells, clipboardHandler, undoRedoManager);
        copyAct.putValue(Action.ACCELERATOR_KEY,
                KeyStroke.getKeyStroke(KeyEvent.VK_C, KeyEvent.CTRL_MASK));
        copyAct.setEnabled(true);
        add(copyAct);

        AbstractAction deleteAct = new DeleteAction(selectedCells, undoRedoManager);
        deleteAct.putValue(Action.ACCELERATOR_KEY,
                KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
        deleteAct.setEnabled(true);
        add(deleteAct);

        editOption();
    }

    /**
     * Methode, die das PopUpMenu beim Klick auf eine Klasse aufruft. Beinhaltet
     * z.B. Kopieren, Umwandeln, Loeschen der Klasse.
     */
    private void popUpForClass() {
        // The clicked class cell is copied, not the whole selection.
        AbstractAction copyAct = new CopyAction(classCell, clipboardHandler, undoRedoManager);
        copyAct.putValue(Action.ACCELERATOR_KEY,
                KeyStroke.getKeyStroke(KeyEvent.VK_C, KeyEvent.CTRL_MASK));
        copyAct.setEnabled(true);
        add(copyAct);

        // Delete receives both the clicked cell and the full selection.
        AbstractAction deleteAct = new DeleteAction(classCell, selectedCells, undoRedoManager);
        deleteAct.putValue(Action.ACCELERATOR_KEY,
                KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
        deleteAct.setEnabled(true);
        add(deleteAct);

        editOption();

        AbstractAction reflexiveAct = new ReflexiveRelationAction(classCell, selectedCells,
                undoRedoManager, iniFile);
        // A null accelerator means no shortcut is displayed for this entry.
        reflexiveAct.putValue(Action.ACCELERATOR_KEY, null);
        reflexiveAct.setEnabled(true);
        add(reflexiveAct);

        AbstractAction toTableAct = new ConvertAction(undoRedoManager);
        toTableAct.putValue(Action.ACCELERATOR_KEY,
                KeyStroke.getKeyStroke(KeyEvent.VK_J, KeyEvent.CTRL_MASK));
        // Whether conversion is allowed is read once, when the menu is built. A change to that
        // state afterwards does not update an open menu.
        if (ProgramConstants.isSingleConvertPossible()) {
            toTableAct.setEnabled(true);
        } else {
            toTableAct.setEnabled(false);
        }
        add(toTableAct);

        reflexiveOption();
    }

    /**
     * Methode, die das PopUpMenu beim Klick auf eine Tabelle aufruft. Beinhaltet
     * z.B. Kopieren, Loeschen der Tabelle.
     */
    private void popUpForTable() {
        AbstractAction copyAct = new CopyAction(tableCell, clipboardHandler, undoRedoManager);
        copyAct.putValue(Action.ACCELERATOR_KEY,
                KeyStroke.getKeyStroke(KeyEvent.VK_C, KeyEvent.CTRL_MASK));
        copyAct.setEnabled(true);
        add(copyAct);

        // The table menu mirrors the class menu, but it has no convert entry.
        AbstractAction deleteAct = new DeleteAction(tableCell, selectedCells, undoRedoManager);
        deleteAct.putValue(Action.ACCELERATOR_KEY,
                KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
        deleteAct.setEnabled(true);
        add(deleteAct);

        editOption();

        // The table cell and the current selection are handed over together with the configuration
        // data.
        AbstractAction reflexiveAct = new ReflexiveRelationAction(tableCell, selectedCells,
                undoRedoManager, iniFile);
        reflexiveAct.putValue(Action.ACCELERATOR_KEY, null);
        reflexiveAct.setEnabled(true);
        add(reflexiveAct);

        reflexiveOption();
    }

    /**
     * Methode, die das PopUpMenu beim Klick auf eine Domaene aufruft. Beinhaltet z.B.
     * Kopieren, Loeschen der Domaene.
     */
    private void popUpForDomain() {
        AbstractAction copyAct = new CopyAction(domainCell, clipboardHandler, undoRedoManager);
        copyAct.putValue(Action.ACCELERATOR_KEY,
                KeyStroke.getKeyStroke(KeyEvent.VK_C, KeyEvent.CTRL_MASK));
        copyAct.setEnabled(true);
        add(copyAct);

        AbstractAction deleteAct = new DeleteAction(domainCell, selectedCells, undoRedoManager);
        deleteAct.putValue(Action.ACCELERATOR_KEY,
                KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
        deleteAct.setEnabled(true);
        add(deleteAct);

        editOption();
    }

    /**
     * Methode, die das PopUpMenu beim Klick auf eine Tabellenkante aufruft. Beinhaltet
     * z.B. Loeschen der Kante.
     */
    private void popUpForTableEdge() {
        // A table edge only offers deletion. There is no copy, edit or type change.
        AbstractAction deleteAct = new DeleteAction(tableEdgeCell, selectedCells, undoRedoManager);
        deleteAct.putValue(Action.ACCELERATOR_KEY,
                KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
        deleteAct.setEnabled(true);
        add(deleteAct);
    }

    /**
     * Methode, die das PopUpMenu beim Klick auf eine Klassenkante aufruft. Beinhaltet
     * zB umdrehen, umwandeln, loeschen.
     */
    private void popUpForClassEdge() {
        // Entries are added top to bottom in this order: association class, turn around, change,
        // the type submenu, then delete.
        AbstractAction addAssoClassAct = new AssoClassAction(classEdgeCell, undoRedoManager);
        addAssoClassAct.putValue(Action.ACCELERATOR_KEY, null);
        addAssoClassAct.setEnabled(true);
        add(addAssoClassAct);

        AbstractAction turnAround = new TurnAroundAction(classEdgeCell, undoRedoManager);
        turnAround.putValue(Action.ACCELERATOR_KEY, null);
        turnAround.setEnabled(true);
        add(turnAround);

        AbstractAction change = new ChangeAction(classEdgeCell, undoRedoManager);
        change.putValue(Action.ACCELERATOR_KEY, null);
        // The current relation type is read when the menu is built. For a composition the change
        // entry is shown but disabled.
        if (!classEdgeCell.getClassRelation().getRelationType()
                .equals(RelationTypes.COMPOSITION)) {
            change.setEnabled(true);
        } else {
            change.setEnabled(false);
        }
        add(change);

        // The four type changes are grouped in a submenu. Each action receives the current type as
        // its starting type and one fixed target type.
        JMenu type = new JMenu("Typ");

        // All four targets stay enabled, including the one that equals the current type.
        AbstractAction changeTypeToRelation = new ChangeTypeAction(classEdgeCell, undoRedoManager,
                classEdgeCell.getClassRelation().getRelationType(), RelationTypes.RELATION,
                "Relation", iniFile);
        changeTypeToRelation.putValue(Action.ACCELERATOR_KEY, null);
        changeTypeToRelation.setEnabled(true);
        type.add(changeTypeToRelation);

        AbstractAction changeTypeToAggregation = new ChangeTypeAction(classEdgeCell,
                undoRedoManager, classEdgeCell.getClassRelation().getRelationType(),
                RelationTypes.AGGREGATION, "Aggregation", iniFile);
        changeTypeToAggregation.putValue(Action.ACCELERATOR_KEY, null);
        changeTypeToAggregation.setEnabled(true);
        type.add(changeTypeToAggregation);

        AbstractAction changeTypeToComposition = new ChangeTypeAction(classEdgeCell,
                undoRedoManager, classEdgeCell.getClassRelation().getRelationType(),
                RelationTypes.COMPOSITION, "Komposition", iniFile);
        changeTypeToComposition.putValue(Action.ACCELERATOR_KEY, null);
        changeTypeToComposition.setEnabled(true);
        type.add(changeTypeToComposition);

        AbstractAction changeTypeToInheritance = new ChangeTypeAction(classEdgeCell,
                undoRedoManager, classEdgeCell.getClassRelation().getRelationType(),
                RelationTypes.INHERITANCE, "Generalisierung", iniFile);
        changeTypeToInheritance.putValue(Action.ACCELERATOR_KEY, null);
        changeTypeToInheritance.setEnabled(true);
        type.add(changeTypeToInheritance);

        add(type);

        // Delete is added after the submenu, so it is the last entry of the edge menu.
        AbstractAction deleteAct = new DeleteAction(classEdgeCell, selectedCells, undoRedoManager);
        deleteAct.putValue(Action.ACCELERATOR_KEY,
                KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
        deleteAct.setEnabled(true);
        add(deleteAct);

    }

    /**
     * Methode, die das PopUpMenu beim Klick auf eine Notiz aufruft. Beinhaltet
     * z.B. Kopieren, Loeschen der Notiz.
     */
    private void popUpForNote() {
        // The clicked note is copied, not the whole selection.
        AbstractAction copyAct = new CopyAction(noteCell, clipboardHandler, undoRedoManager);
        copyAct.putValue(Action.ACCELERATOR_KEY,
                KeyStroke.getKeyStroke(KeyEvent.VK_C, KeyEvent.CTRL_MASK));
        copyAct.setEnabled(true);
        add(copyAct);

        AbstractAction deleteAct = new DeleteAction(noteCell, selectedCells, undoRedoManager);
        deleteAct.putValue(Action.ACCELERATOR_KEY,
                KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
        deleteAct.setEnabled(true);
        add(deleteAct);

        editOption();
    }

}
