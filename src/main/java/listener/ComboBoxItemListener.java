package listener;

import api.dbo.Classs;
import api.dbo.LoadException;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;

import miscellaneous.ProgramConstants;

/**
 * Rebuilds the association-class choices whenever source or target selection changes.
 */
public class ComboBoxItemListener implements ItemListener{

    /**
     * GUI-Komponente für die Assoziationsklasse.
     */
    private JComboBox<String> assoClass;

    /**
     * GUI-Komponente für die Quelle.
     */
    private JComboBox<String> source;

    /**
     * GUI-Komponente für das Ziel.
     */
    private JComboBox<String> target;


    public ComboBoxItemListener(JComboBox<String> assoClass, JComboBox<String> source, JComboBox<String> target) {
        this.assoClass = assoClass;
        this.source = source;
        this.target = target;
    }

    /**
     * Item events also fire for deselection, so one selection change can rebuild the list twice,
     * with the same result.
     */
    @Override
    public void itemStateChanged(ItemEvent itemEvent) {
            try {
                assoClass.removeAllItems();
                // The empty first entry allows choosing no association class.
                assoClass.addItem("");
                fillComboBoxAssoClass();
            } catch (LoadException e) {
                // On a load error the box keeps the empty entry and whatever classes were added
                // before the failure, and the error is shown.
                e.printStackTrace();
                JOptionPane.showMessageDialog(assoClass, e.getMessage(), "Fehler beim Laden der Klassen",
                        JOptionPane.ERROR_MESSAGE);
            }

    }


    /**
     * Füllt die ComboBox für die Assoziationsklasse
     *
     * @throws LoadException
     */
    private void fillComboBoxAssoClass() throws LoadException {
        // Both source and target must have a selected item; a null selection fails at toString.
        for (Classs klasse : ProgramConstants.getOBJECTMANAGER().getClasses()) {
            // Quelle und Ziel werden ausgelassen
            if (!klasse.getName().equals(target.getSelectedItem().toString()) && !klasse.getName().equals(source.getSelectedItem().toString()))
                assoClass.addItem(klasse.getName());
        }
    }

}
