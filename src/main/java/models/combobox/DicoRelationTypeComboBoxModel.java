/*
 * Combo box model filled once with every RelationTypes value in enum order. Unlike the other combo
 * box models here, it has no leading null entry.
 */
package models.combobox;

import api.dbo.RelationTypes;

import javax.swing.DefaultComboBoxModel;

/**
 * Das Model enthält die festgelegten Beziehungstypen.
 */
public class DicoRelationTypeComboBoxModel extends DefaultComboBoxModel<RelationTypes> {

    private static final long serialVersionUID = -8564186093789078486L;

    public DicoRelationTypeComboBoxModel() {
        super();
        for(RelationTypes r: RelationTypes.values()) {
            this.addElement(r);
        }
    }

}
