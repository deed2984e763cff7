package listener;

import com.mxgraph.model.mxCell;
import com.mxgraph.util.mxEventObject;
import com.mxgraph.util.mxEventSource;
import com.mxgraph.view.mxGraph;

import gui.MainFrame;

import java.util.ArrayList;
import java.util.List;

import utility.Controller;
import utility.FingoIni;
import utility.UndoRedoManager;

/**
 * Reagiert auf Änderungen am Graphen: alle Zellen werden an den Controller übergeben
 * und der Zustand wird für Undo/Redo gespeichert, sofern der Listener aktiv ist.
 *
 */
public class GraphChangeListener implements mxEventSource.mxIEventListener {
    /**
     * Der aktuell genutzte Graph aus dem Designer.
     */
    private final mxGraph graph;

    /**
     * Die Konfigurations-Datei.
     */
    private final FingoIni iniFile;

    /**
     * Gibt an, ob dieser Listener aktiv ist, d.h. ob Änderungen im UndoRedoManager gespeichert werden.
     */
    private boolean listenerActive;

    /**
     * The mainframe.
     */
    private final MainFrame mainframe;

    private final UndoRedoManager undoRedoManager;

    /**
     * Erzeugt den Listener.
     * @param graph     Der aktuell genutzte Graph.
     * @param iniFile   Das INI-Objekt.
     * @param undoRedoManager Der undoManager.
     * @param mainframe Das Hauptfenster.
     */
    public GraphChangeListener(final mxGraph graph, final FingoIni iniFile, final UndoRedoManager undoRedoManager, final MainFrame mainframe) {
        this.iniFile = iniFile;
        this.graph = graph;
        this.undoRedoManager = undoRedoManager;
        listenerActive =  true;
        this.mainframe = mainframe;
    }

    /**
     * Changes are always passed to the Controller. Only the undo snapshot depends on the active
     * flag.
     */
    @Override
    public void invoke(final Object sender, final mxEventObject evt) {
        // get all cells
        final Object[] objCells = graph.getChildCells(graph.getDefaultParent());

        final List<mxCell> cells = new ArrayList<>();

        // convert cells
        for (Object objCell : objCells) {
            // Every child of the default parent is assumed to be an mxCell; any other object makes
            // this cast fail.
            cells.add((mxCell) objCell);
        }

        // update changed values
        if (cells.size() > 0) {
            // An empty graph skips the update but still saves an undo state when active.
            Controller.giveChanges(cells, iniFile, undoRedoManager);
        }

        if (listenerActive) {
            undoRedoManager.save(); // save changes
        }
    }

    /**
     * Getter.
     * @return Gibt zurück, ob der Listener aktiv ist.
     */
    public boolean isListenerActive() {
        return listenerActive;
    }

    /**
     * Setter.
     * @param listenerActive Legt fest, ob der Listener für Änderungen aktiv ist.
     */
    public void setListenerActive(final boolean listenerActive) {
        // With false, graph changes still reach the Controller but leave no undo snapshot, e.g.
        // while restoring a state.
        this.listenerActive = listenerActive;
    }

}
