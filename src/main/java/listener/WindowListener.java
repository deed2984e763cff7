package listener;

import actions.ExitAction;

import gui.MainFrame;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Der WindowListener übergibt das Schließen des Hauptfensters an {@link ExitAction}.
 *
 */
public class WindowListener extends WindowAdapter {

    /**
     * Das Hauptfenster.
     */
    private MainFrame mf;

    /**
     * Der Konstruktor.
     *
     * @param mf
     *            Das Hauptfenster.
     */
    public WindowListener(final MainFrame mf) {
        this.mf = mf;
    }

    /**
     * Wird aufgerufen, wenn das Hauptfenster geschlossen werden soll.
     *
     * @param we
     *            Ausgelöstes Event.
     */
    @Override
    public void windowClosing(final WindowEvent we) {
        ExitAction.exit(mf);
    }
}
