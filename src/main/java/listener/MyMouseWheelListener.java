package listener;

import actions.ZoomInAction;
import actions.ZoomOutAction;

import gui.MainFrame;

import java.awt.event.InputEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

/**
 * Der MouseWheelListener zoomt bei gedrückter Strg-Taste mit dem Mausrad
 * in die Ansicht hinein oder aus ihr heraus.
 *
 */
public class MyMouseWheelListener implements MouseWheelListener {

    /**
     * The mainframe.
     */
    private MainFrame mf;

    /**
     * Erzeugt den Listener.
     *
     * @param mf
     *            Das Hauptfenster.
     */
    public MyMouseWheelListener(final MainFrame mf) {
        this.mf = mf;
    }

    /**
     * Zooming needs Ctrl held; without it the wheel event is ignored here.
     */
    @Override
    public void mouseWheelMoved(final MouseWheelEvent e) {

        if ((e.getModifiers() & InputEvent.CTRL_MASK) == InputEvent.CTRL_MASK) {
            // Negative rotation means the wheel moved away from the user: zoom in. Zero or
            // positive zooms out, one step per event.
            if (e.getWheelRotation() < 0) {
                final ZoomInAction zoomIn = new ZoomInAction(mf);
                zoomIn.zoomIn();
            }
            else {
                final ZoomOutAction zoomOut = new ZoomOutAction(mf);
                zoomOut.zoomOut();
            }

        }
    }
}
