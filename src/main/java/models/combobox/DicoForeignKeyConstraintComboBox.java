package models.combobox;

import api.dbo.ForeignKeyConstraints;

import javax.swing.DefaultComboBoxModel;

/**
 * Vorgegebenes Model für Auswahl von ForeignKeyConstraints
 *
 */
public class DicoForeignKeyConstraintComboBox extends DefaultComboBoxModel<ForeignKeyConstraints> {

    private static final long serialVersionUID = -3794840050571438055L;

    /**
     * Konstruktor, füllt Model mit Einträgen aus Enum
     */
    public DicoForeignKeyConstraintComboBox() {
        super();
        // The leading null keeps the model without a selection. The enum values follow in
        // declaration order.
        this.addElement(null);
        for(ForeignKeyConstraints f: ForeignKeyConstraints.values()) {
            this.addElement(f);
        }
    }
    
}
