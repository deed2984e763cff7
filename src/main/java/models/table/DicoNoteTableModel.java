/*
 * Read-only table model that lists the notes from the shared object manager, one row per note with
 * its id as an Integer and its text. update() clears before refilling, so repeated calls don't
 * duplicate rows. A load failure is logged and leaves the rows added so far.
 */
package models.table;

import api.dbo.LoadException;
import api.dbo.Note;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * TableModel für die Notizenliste
 *
 */
public class DicoNoteTableModel extends AbstractDicoTableModel implements DicoTableModel {

    private static final long serialVersionUID = 7851894122088140986L;
	
	private final Class<?>[] types = new Class<?>[]{
        Integer.class, String.class
    };


	public DicoNoteTableModel() {
		super(new String[]{"Nummer", "Notiz"});
	}

    @Override
    public void update() {
        try {
            clear();
            List<Note> notes = objectManager.getNotes();
            for(Note note : notes) {
                this.addRow(new Object[]{note.getId(), note.getText()});
            }
        } catch (LoadException ex) {
            Logger.getLogger(DicoNoteTableModel.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        return types[columnIndex];
    }
    
    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

}
