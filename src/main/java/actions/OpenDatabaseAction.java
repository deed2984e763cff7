/*
 * Opens the current project's database in the H2 web console after a yes/no confirmation. The
 * console is started with the project's existing connection on a new thread, so the event dispatch
 * thread does not wait on the console server.
 */
package actions;

import api.impl.DatabaseManager;

import gui.MainFrame;

import java.awt.event.ActionEvent;
import java.sql.SQLException;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

import miscellaneous.ProgramConstants;

import org.h2.tools.Server;

public final class OpenDatabaseAction extends AbstractAction {
    public OpenDatabaseAction() {
        super("Datenbestand einsehen");
    }
    
    @Override
    public void actionPerformed(final ActionEvent e) {
        int confirm = JOptionPane.showConfirmDialog(MainFrame.getMainFrame(),
                "Dies öffnet den aktuellen Datenbestand als Übersicht in einem Webbrowser.\nDort können Sie die Datenbank einsehen. Beachten Sie Folgendes:\nTrennen Sie dort sauber die Verbindung, andernfalls kann es zu Komplikationen kommen.",
                "Fortfahren?", JOptionPane.YES_NO_OPTION);
        // Anything but "Ja", including closing the dialog, aborts.
        if (confirm != JOptionPane.YES_OPTION) {
            return;
        }
        
        // The manager is read once here and captured as a final local, so the anonymous Runnable
        // can use it.
        final DatabaseManager dbm = ProgramConstants.PROJECTMANAGER.getDatabaseManager();
        
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Server.startWebServer(dbm.getConnection());
                } catch (SQLException ex) {
                    // An SQL failure goes only to standard error; the user gets no dialog.
                    System.err.println(ex);
                }
            }
        });
        t.start();
    }
}
