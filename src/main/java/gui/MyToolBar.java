package gui;

import actions.ClassAction;
import actions.DomainAction;
import actions.EditAction;
import actions.ErrorReportAction;
import actions.NewAction;
import actions.NoteAction;
import actions.OpenAction;
import actions.SQLGenerateAction;
import actions.SQLReadAction;
import actions.SaveAction;
import actions.TableAction;

import api.dbo.LoadException;
import api.exceptions.RemoveException;

import com.mxgraph.model.mxCell;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

import logic.MyPoint;

import miscellaneous.ProgramConstants;

import utility.ClipboardHandler;
import utility.Controller;
import utility.UndoRedoManager;

/**
 * Kontrolliert alle Werkzeuge, die direkt ueber eine Mausbetaetigung ausgeloest
 * werden koennen bzw. sollten (z.B. Properties fuer das Erstellen einer
 * Tabelle/Verbindung ect.)
 */
public final class MyToolBar extends JToolBar {
    /**
     * Herstellerangabe
     */
    private static final long serialVersionUID = 3034962765235723050L;
    /**
     * This field is overwritten for each button in addButtons. Afterwards it holds the Bug-Report
     * button, because the refresh button only lives in a local variable.
     */
    private JButton button;
    private MainFrame mf;
    private ClipboardHandler clipboardHandler;
    private UndoRedoManager undoRedoManager;

    /**
     * Konstruktor fuer die MyToolBar.
     *
     * @param mf
     *            Das Hauptfenster des Programms.
     * @param clipboardHandler
     *            Kuemmert sich um das Kopieren von einzelnen Elementen.
     * @param undoRedoManager
     *            Manager fuer undo/redo Funktion.
     */
    public MyToolBar(MainFrame mf, ClipboardHandler clipboardHandler, UndoRedoManager undoRedoManager) {
        // The name given here becomes the title of the tool bar's own window when it is dragged
        // out.
        super("Galerie");
        this.mf = mf;
        this.clipboardHandler = clipboardHandler;
        this.undoRedoManager = undoRedoManager;
        setOrientation(SwingConstants.HORIZONTAL);
        // Floatable lets the user detach the bar into a separate window.
        setFloatable(true);
        addButtons();
    }

    /**
     * Fuegt alle Buttons zum Tabcontainer hinzu.
     */
    protected void addButtons() {
        // New Action
        button = new JButton(new NewAction(mf, "", undoRedoManager));
        // The action is created with an empty string, so the tooltip carries the label for the
        // user.
        button.setToolTipText("Neues Dokument");
        // No focus rectangle is painted on the button after it is clicked.
        button.setFocusPainted(false);
        add(button);

        // Save Action
        button = new JButton(new SaveAction(mf, ""));
        button.setToolTipText("Speichern");
        button.setFocusPainted(false);
        add(button);

        // Open Action
        button = new JButton(new OpenAction(mf, undoRedoManager, ""));
        button.setToolTipText("Öffnen");
        button.setFocusPainted(false);
        add(button);

        addSeparator();

        // Create Class Action
        button = new JButton(new ClassAction(undoRedoManager));
        button.setToolTipText("Klasse erstellen");
        button.setFocusPainted(false);
        add(button);

        // Create Table Action
        button = new JButton(new TableAction(undoRedoManager));
        button.setToolTipText("Tabelle erstellen");
        button.setFocusPainted(false);
        add(button);

        // Create Domain Action
        button = new JButton(new DomainAction(undoRedoManager));
        button.setToolTipText("Domäne erstellen");
        button.setFocusPainted(false);
        add(button);

        addSeparator();

        // Note Action
        button = new JButton(new NoteAction(mf, undoRedoManager));
        button.setToolTipText("Notiz erstellen");
        button.setFocusPainted(false);
        add(button);

        addSeparator();

        // SQL Action
        button = new JButton(new SQLReadAction(undoRedoManager));
        button.setToolTipText("SQL einlesen");
        button.setFocusPainted(false);
        add(button);

        button = new JButton(new SQLGenerateAction());
        button.setToolTipText("SQL exportieren");
        button.setFocusPainted(false);
        add(button);

        addSeparator();

        // Edit Action
        button = new JButton(new EditAction(undoRedoManager, mf));
        button.setToolTipText("Bearbeiten");
        button.setFocusPainted(false);
        add(button);

        addSeparator();

        // Error Report
        button = new JButton(new ErrorReportAction());
        button.setToolTipText("Bug-Report");
        button.setFocusPainted(false);
        add(button);
        
        addSeparator();

        // This button has a plain text label and a listener instead of an Action.
        JButton repaint = new JButton("Arbeitsfläche aktualisieren");
        add(repaint);
        repaint.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                Controller.repaint();

            }
        });
    }

    /**
     * Resettet alle gespeicherten Daten und setzt die Positionszeiger auf ihre
     * Startwerte zurueck.
     */
    private void reset() {
        // The current file is cleared before updateTitle, so the title no longer shows the old
        // file.
        ProgramConstants.CURRENT_FILE = null;
        mf.updateTitle();
        // Only the direct child vertices of the default parent are removed.
        mf.getGraph().removeCells(MainFrame.getMainFrame().getGraph()
                .getChildVertices(MainFrame.getMainFrame().getGraph().getDefaultParent()));
        // The project is reset only after the graph has been emptied.
        ProgramConstants.PROJECTMANAGER.newProject();

        // The placement start points form columns from left to right at y = 10: classes at x = 10,
        // tables at 320, domains at 640 and notes at 950.
        ProgramConstants.nextTablePosition = new MyPoint(320, 10);

        ProgramConstants.nextClassPosition = new MyPoint(10, 10);

        ProgramConstants.nextDomainPosition = new MyPoint(640, 10);

        ProgramConstants.nextNotePosition = new MyPoint(950, 10);
    }

    /**
     * Löscht aus dem ObjectManager die Tabelle anhand ihres Names.
     *
     * @param tableName
     *            Von der Tabelle erwartet man hier den Name.
     */
    private void deleteTable(String tableName) {
        try {
            // The table is looked up by name and then removed. Repaint runs only if both steps
            // succeed.
            ProgramConstants.getOBJECTMANAGER().removeTable(ProgramConstants.getOBJECTMANAGER().getTable(
                    tableName));
            Controller.repaint();
        } catch (RemoveException | LoadException e) {
            // Errors are printed and not rethrown, so the caller continues with the next cell.
            e.printStackTrace();
        }
    }

    /**
     * Löscht aus dem ObjectManager die Klasse. Grundlage ist der Name.
     *
     * @param className
     *            Von der Klasse erwartet man hier den Name.
     */
    private void deleteClass(String className) {
        try {
            ProgramConstants.getOBJECTMANAGER().removeClass(ProgramConstants.getOBJECTMANAGER().getClass(
                    className));
            Controller.repaint();
        } catch (RemoveException | LoadException e) {
            e.printStackTrace();
        }
    }

    /**
     * Löscht aus dem ObjectManager die Domaene. Grundlage ist der Name.
     *
     * @param domainName
     *            Von der Domaene erwartet man hier den Name.
     */
    private void deleteDomain(String domainName) {
        try {
            ProgramConstants.getOBJECTMANAGER().removeDomain(ProgramConstants.getOBJECTMANAGER()
                    .getDomain(domainName));
            Controller.repaint();
        } catch (RemoveException | LoadException e) {
            e.printStackTrace();
        }
    }

    /**
     * Löscht aus dem ObjectManager die Notiz. Grundlage ist die ID.
     *
     * @param id
     *            Von der Notiz erwartet man hier die ID.
     */
    private void deleteNote(int id) {
        try {
            // Notes are looked up by numeric id rather than by name.
            ProgramConstants.getOBJECTMANAGER().removeNote(ProgramConstants.getOBJECTMANAGER().getNote(id));
            Controller.repaint();
        } catch (RemoveException | LoadException e) {
            e.printStackTrace();
        }
    }

    /**
     * Methode, um mehrere Komponenten zu loeschen
     * 
     */
    private void deleteMuch() {
        // Each selected cell is removed on its own. A failed removal is printed and the loop
        // continues with the next cell.
        for (Object object : mf.getGraph().getSelectionCells()) {
            mxCell cell = (mxCell) object;
            // A cell id carries a type marker. The part before the first ';' is the name, or for
            // notes the id. Example: "name;TableCell" deletes the table "name". Cells without any
            // of the four markers are skipped.
            if (cell.getId().contains("TableCell")) {
                deleteTable(cell.getId().split(";")[0]);
            } else if (cell.getId().contains("ClassCell")) {
                deleteClass(cell.getId().split(";")[0]);
            } else if (cell.getId().contains("DomainCell")) {
                deleteDomain(cell.getId().split(";")[0]);
            } else if (cell.getId().contains("NoteCell")) {
                // The note id prefix must be a decimal integer. Otherwise parseInt throws, and
                // this exception is not caught by deleteNote.
                deleteNote(Integer.parseInt(cell.getId().split(";")[0]));
            }
        }
    }

    // Methoden zum vereinfachenden Benutzen der MyToolbar.

    public JButton getButton() {
        return button;
    }

    public void setButton(JButton button) {
        this.button = button;
    }
}
