/*
 * Turns mouse events on the diagram into editing actions. A double click opens the edit dialog for
 * the cell under the pointer, chosen by markers in the cell id or by the exact edge class. A right
 * press opens a context menu for that cell, for empty space, or for a selection of several cells.
 * A press with another button on a relation edge stores the edge and its end names. mouseReleased
 * compares them with the ends after the drag to decide whether to open the relation dialog, then
 * clears the stored edge, so each press is handled once.
 */
package listener;

import api.dbo.Classs;
import api.dbo.LoadException;
import api.dbo.RelationTypes;
import api.dbo.Table;

import com.mxgraph.model.mxCell;
import com.mxgraph.swing.mxGraphComponent;

import dialog.ClassRelationDialog;
import dialog.EditClassDialog;
import dialog.EditDomainDialog;
import dialog.EditTableDialog;
import dialog.NoteDialog;
import dialog.RelationDialog;
import dialog.TableRelationDialog;

import gui.MainFrame;
import gui.MyPopUpMenu;

import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import logic.ClassCell;
import logic.ClassEdgeCell;
import logic.DomainCell;
import logic.NoteCell;
import logic.TableCell;
import logic.TableEdgeCell;

import miscellaneous.ProgramConstants;

import models.table.DicoTable;

import utility.ClipboardHandler;
import utility.Controller;
import utility.FingoIni;
import utility.UndoRedoManager;

/**
 * Der MouseListener reagiert auf Mausereignisse im Graphen: ein Doppelklick
 * öffnet den passenden Bearbeitungsdialog, ein Rechtsklick ein Kontextmenü.
 *
 */
public class MouseListener implements java.awt.event.MouseListener {

    /**
     * The mainframe.
     */
    private final MainFrame mf;

    /**
     * The mxGraphComponent
     */
    private final mxGraphComponent graphComponent;

    /**
     * This and the next five fields hold the cell last wrapped or cast by a double click or press;
     * each handler assigns the field before using it in the same call.
     */
    private TableCell tableCell;

    private ClassCell classCell;

    private DomainCell domainCell;

    private NoteCell noteCell;

    private TableEdgeCell tableEdgeCell;

    private ClassEdgeCell classEdgeCell;

    /**
     * The class dialog opened by the latest double click on a class cell, replaced on each such
     * click.
     */
    private EditClassDialog classDialog;

    /**
     * Replaced by a new menu on every right press.
     */
    private MyPopUpMenu popUpMenu;

    /**
     * A clipboardHandler as a part of the MainFrame.
     */
    private final ClipboardHandler clipboardHandler;

    /**
     * The undoRedoManager.
     */
    private final UndoRedoManager undoRedoManager;

    /**
     * The INI-Controller.
     */
    private final FingoIni iniFile;

    /**
     * The relation edge pressed last, until the release that may have moved one of its ends.
     */
    private ClassEdgeCell draggedClassEdge;

    /**
     * Table counterpart of draggedClassEdge: set by a non-right press on a table edge and cleared
     * by the release that follows.
     */
    private TableEdgeCell draggedTableEdge;

    private Table oldTable;

    private Classs oldClass;

    /**
     * Name of the edge's source end at press time, taken as the id text before the first ';';
     * oldTarget below holds the same for the target end.
     */
    private String oldSource;

    private String oldTarget;

    /**
     * End names read the same way at release, compared with oldSource and oldTarget and passed to
     * the relation dialog.
     */
    private String newSource;

    private String newTarget;

    /**
     * Instantiiert ein neues {@link MouseListener}-Objekt.
     *
     * @param mainframe
     *            Das Hauptfenster.
     * @param graphComponent
     *            Die verwendete mxGraphComponent.
     * @param clipboardHandler
     *            Der Klassenspezifische clipboardHandler.
     * @param undoRedoHandler
     *            Der Klassenspezifische undoRedoHandler.
     * @param iniFile
     *            Das Konfigurationsfile.
     */
    public MouseListener(final MainFrame mainframe, final mxGraphComponent graphComponent,
                         final ClipboardHandler clipboardHandler, final UndoRedoManager undoRedoHandler, final FingoIni iniFile) {
        this.mf = mainframe;
        this.iniFile = iniFile;
        this.clipboardHandler = clipboardHandler;
        this.graphComponent = graphComponent;
        this.undoRedoManager = undoRedoHandler;
        this.tableCell = null;
        this.classCell = null;
        this.domainCell = null;
        this.noteCell = null;
    }

    @Override
    public void mouseClicked(final MouseEvent e) {

        // Only a click count of exactly 2 acts, so single and triple clicks are ignored.
        if (e.getClickCount() == 2) {
            final Object cell = graphComponent.getCellAt(e.getX(), e.getY());

            // Empty space: return without the repaint below.
            if (cell == null) {
                return;
            }
            try {
                final mxCell object = (mxCell) cell;
                // The id markers are tested in this order, so an id holding more than one marker
                // takes the first matching branch. For an id such as "Order;TableCell", split
                // gives "Order" as the table name looked up below.
                if (object.getId().contains("TableCell")) {
                    final String[] result = object.getId().split(";");
                    final String tableName = result[0];
                    // Each table dialog gets a new DicoTable and the table looked up by name; a
                    // LoadException from the lookup skips the dialog.
                    EditTableDialog tableDialog = new EditTableDialog(MainFrame.getMainFrame(), new DicoTable(),
                            ProgramConstants.OBJECTMANAGER.getTable(tableName), undoRedoManager);
                    tableDialog.setLocationRelativeTo(MainFrame.getMainFrame());
                    tableDialog.setVisible(true);

                }
                else if (object.getId().contains("ClassCell")) {
                    final String[] result = object.getId().split(";");
                    final String className = result[0];
                    // A fresh wrapper around the clicked cell is handed to the dialog through a
                    // static setter before the dialog is shown.
                    this.classCell = new ClassCell();
                    classCell.setClassCell(object);
                    classDialog = new EditClassDialog(ProgramConstants.OBJECTMANAGER.getClass(className));
                    classDialog.setUndoRedoManager(undoRedoManager);
                    EditClassDialog.setClassCell(classCell);
                    classDialog.setLocationRelativeTo(MainFrame.getMainFrame());
                    classDialog.setVisible(true);
                }

                else if (object.getId().contains("DomainCell")) {
                    final String[] result = object.getId().split(";");
                    final String domainName = result[0];
                    final EditDomainDialog editDomain = new EditDomainDialog(MainFrame.getMainFrame(), new DicoTable(), domainName,
                            undoRedoManager);
                    editDomain.setLocationRelativeTo(MainFrame.getMainFrame());
                    editDomain.setVisible(true);
                }
                else if (object.getId().contains("NoteCell")) {
                    this.noteCell = new NoteCell();
                    noteCell.setNoteCell(object);
                    final String[] result = object.getId().split(";");
                    // The first id part must be a number here; a non-numeric part throws
                    // NumberFormatException, which the LoadException handler below does not catch.
                    final int noteID = Integer.parseInt(result[0]);
                    // The dialog comes from getInstance for this id, and the id and the cell are
                    // set on it again before it is shown.
                    final NoteDialog noteDialog = NoteDialog.getInstance(noteID);
                    noteDialog.setNoteID(noteID);
                    noteDialog.setNoteCell(noteCell);
                    noteDialog.setLocationRelativeTo(MainFrame.getMainFrame());
                    noteDialog.setVisible(true);
                }

                else if (object.getClass() == ClassEdgeCell.class) {
                    classEdgeCell = (ClassEdgeCell) object;
                    // The last argument is true only when the relation is a composition.
                    final ClassRelationDialog crDialog = new ClassRelationDialog(classEdgeCell, undoRedoManager, classEdgeCell.getClassRelation()
                            .getRelationType().equals(RelationTypes.COMPOSITION));
                    crDialog.setLocationRelativeTo(MainFrame.getMainFrame());
                    crDialog.setVisible(true);
                }
                else if (object.getClass() == TableEdgeCell.class) {
                    tableEdgeCell = (TableEdgeCell) object;
                    final TableRelationDialog trDialog = new TableRelationDialog(tableEdgeCell, undoRedoManager);
                    trDialog.setLocationRelativeTo(MainFrame.getMainFrame());
                    trDialog.setVisible(true);
                }
            } catch (LoadException loadException) {

                loadException.printStackTrace();
            }
            Controller.repaint();
        }
    }

    @Override
    public void mousePressed(final MouseEvent e) {
        if (SwingUtilities.isRightMouseButton(e)) {
            // With at most one cell selected the menu depends on the cell under the pointer; with
            // several selected, the else branch builds one menu for the whole selection wherever
            // the press lands.
            if (mf.getGraph().getSelectionCells().length <= 1) {
                final Object cell = graphComponent.getCellAt(e.getX(), e.getY());
                final mxCell object = (mxCell) cell;
                // No cell under the pointer gives the general menu for empty space.
                if (object == null) {
                    this.popUpMenu = new MyPopUpMenu(mf);
                    popUpMenu.show(mf.getGraphComponent(), e.getX(), e.getY());
                    popUpMenu.setVisible(true);
                }
                else if (object.getId().contains("TableCell")) {
                    this.tableCell = new TableCell(object);
                    // Table and class menus also get the INI file; the domain, note and edge menus
                    // below do not.
                    popUpMenu = new MyPopUpMenu(tableCell, mf.getGraph().getSelectionCells(), mf, clipboardHandler, undoRedoManager, iniFile);
                    popUpMenu.show(mf.getGraphComponent(), e.getX(), e.getY());
                }
                else if (object.getId().contains("ClassCell")) {
                    this.classCell = new ClassCell(object);
                    popUpMenu = new MyPopUpMenu(classCell, mf.getGraph().getSelectionCells(), mf, clipboardHandler, undoRedoManager, iniFile);
                    popUpMenu.show(mf.getGraphComponent(), e.getX(), e.getY());
                }
                else if (object.getId().contains("DomainCell")) {
                    this.domainCell = new DomainCell(object);
                    popUpMenu = new MyPopUpMenu(domainCell, mf.getGraph().getSelectionCells(), mf, clipboardHandler, undoRedoManager);
                    popUpMenu.show(mf.getGraphComponent(), e.getX(), e.getY());
                }
                else if (object.getId().contains("NoteCell")) {
                    this.noteCell = new NoteCell(object);
                    popUpMenu = new MyPopUpMenu(noteCell, mf.getGraph().getSelectionCells(), mf, clipboardHandler, undoRedoManager);
                    popUpMenu.show(mf.getGraphComponent(), e.getX(), e.getY());
                }
                else if (object.isEdge()) {
                    if (object.getClass() == TableEdgeCell.class) {
                        this.tableEdgeCell = (TableEdgeCell) object;
                        popUpMenu = new MyPopUpMenu(tableEdgeCell, mf.getGraph().getSelectionCells(), mf, clipboardHandler, undoRedoManager);
                        popUpMenu.show(mf.getGraphComponent(), e.getX(), e.getY());
                    }
                    else if (object.getClass() == ClassEdgeCell.class) {
                        this.classEdgeCell = (ClassEdgeCell) object;
                        popUpMenu = new MyPopUpMenu(classEdgeCell, mf.getGraph().getSelectionCells(), mf, clipboardHandler, undoRedoManager);
                        popUpMenu.show(mf.getGraphComponent(), e.getX(), e.getY());
                    }
                }
            }
            else {
                popUpMenu = new MyPopUpMenu(mf.getGraph().getSelectionCells(), mf, clipboardHandler, undoRedoManager);
                popUpMenu.show(mf.getGraphComponent(), e.getX(), e.getY());

            }
        }
        else {
            // Any other button: pressing an edge records it and its current endpoint names for
            // mouseReleased. The edge must be connected at both ends, as getSource and getTarget are
            // dereferenced. The dashed edge of an associative class is no relation edge.
            final Object object = graphComponent.getCellAt(e.getX(), e.getY());
            // A null from getCellAt stays null and fails both instanceof tests, so a press on
            // empty space records nothing.
            final mxCell cell = (mxCell) object;

            if (cell instanceof ClassEdgeCell) {
                classEdgeCell = (ClassEdgeCell) cell;
                // Only edges found among the controller's class edge values are recorded for
                // dragging; oldSource and oldTarget are still set either way.
                draggedClassEdge = Controller.getClassEdgeList().containsValue(cell) ? classEdgeCell : null;

                oldSource = cell.getSource().getId().split(";")[0];
                oldTarget = cell.getTarget().getId().split(";")[0];

            }
            else if (cell instanceof TableEdgeCell) {
                this.tableEdgeCell = (TableEdgeCell) cell;
                draggedTableEdge = tableEdgeCell;

                oldSource = cell.getSource().getId().split(";")[0];
                oldTarget = cell.getTarget().getId().split(";")[0];

            }
        }
    }

    @Override
    public void mouseReleased(final MouseEvent e) {
        // An end of the pressed relation edge dropped onto another class or table opens the
        // relation dialog with the new ends chosen; its OK changes the model. The repaint shows the
        // model again, so a cancelled move, or one onto another kind of object, snaps back.
        final mxCell edge = draggedClassEdge != null ? draggedClassEdge : draggedTableEdge;
        // Nothing happens unless the preceding press recorded an edge.
        if (edge != null) {
            // Read from the edge's ends as they are now, after the drag.
            newSource = edge.getSource().getId().split(";")[0];
            newTarget = edge.getTarget().getId().split(";")[0];
            // The marker both new ends must carry: a class edge must land on class cells, a table
            // edge on table cells.
            final String kind = draggedClassEdge != null ? "ClassCell" : "TableCell";
            // Example: ends A and B at press and A and C at release count as a change and enter
            // this branch; if both names are unchanged, neither the dialog nor the repaint runs.
            if (!newSource.equals(oldSource) || !newTarget.equals(oldTarget)) {
                if (edge.getSource().getId().contains(kind) && edge.getTarget().getId().contains(kind)) {
                    final RelationDialog dialog = draggedClassEdge != null ? new ClassRelationDialog(draggedClassEdge, undoRedoManager,
                            draggedClassEdge.getClassRelation().getRelationType().equals(RelationTypes.COMPOSITION))
                            : new TableRelationDialog(draggedTableEdge, undoRedoManager);
                    // The dialog opens with the dropped-on ends already selected.
                    dialog.selectEnds(newSource, newTarget);
                    dialog.setLocationRelativeTo(MainFrame.getMainFrame());
                    dialog.setVisible(true);
                }
                // Runs whether or not the dialog was shown.
                Controller.repaint();
            }
            // Both fields are cleared after every recorded press, so a release without a new press
            // finds no edge.
            draggedClassEdge = null;
            draggedTableEdge = null;
        }
    }

    /**
     * Hovering has no effect; only clicks, presses and releases act.
     */
    @Override
    public void mouseEntered(final MouseEvent e) {
        //Nothing to do
    }

    @Override
    public void mouseExited(final MouseEvent e) {
        //Nothing to do
    }
}
