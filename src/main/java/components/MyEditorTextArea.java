/*
 * Extends a plain text area with a right-click menu offering cut, copy, paste, delete and select
 * all, plus a Ctrl+D key binding for delete. A caret listener keeps the selection-dependent items
 * in step with whether text is selected, and the menu refreshes the select-all item just before it
 * opens. Each menu entry is an inner action that calls the matching text-area method.
 */
package components;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.AbstractAction;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

public class MyEditorTextArea extends JTextArea{

    private static final long serialVersionUID = 6865141916909850441L;
    private JPopupMenu popup = new JPopupMenu();
	private JMenuItem cut;
	private JMenuItem copy;
	private JMenuItem paste;
	private JMenuItem delete;
	private JMenuItem selectAll;

	public MyEditorTextArea(){
		super();

		// Ctrl+D goes through the focused input map to a DeleteAction registered under the name
		// delete; the menu item below gets its own DeleteAction instance.
		getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_D, KeyEvent.CTRL_MASK),"delete");
		getActionMap().put("delete", new DeleteAction());
		cut = new JMenuItem(new CutAction());
		copy = new JMenuItem(new CopyAction());
		paste = new JMenuItem(new PasteAction());
		delete = new JMenuItem(new DeleteAction());
		selectAll = new JMenuItem(new SelectAllAction());
		popup.add(cut);
		popup.add(copy);
		popup.add(paste);
		popup.add(delete);
		popup.add(new JSeparator());
		popup.add(selectAll);

		this.addCaretListener(new CaretListener(){
			public void caretUpdate(CaretEvent e){
				// Mark equal to dot means an empty selection, so cut, copy and delete are disabled
				// while paste stays enabled. Until the first caret event the items keep their
				// default enabled state.
				if (e.getMark() == e.getDot()) {
					copy.setEnabled(false);
					cut.setEnabled(false);
					delete.setEnabled(false);
				} else {
					copy.setEnabled(true);
					cut.setEnabled(true);
					delete.setEnabled(true);
				}
			}
		});

		this.addMouseListener(new MouseListener(){
			public void mouseReleased(MouseEvent e){
				// Both press and release are checked because platforms differ in which of the two
				// reports the popup trigger.
				if (e.isPopupTrigger()){
					doPop(e);
				}
			}
			public void mouseClicked(MouseEvent e){}
			public void mouseEntered(MouseEvent e){}
			public void mouseExited(MouseEvent e){}
			public void mousePressed(MouseEvent e){
				if (e.isPopupTrigger()){
					doPop(e);
				}
			}
			private void doPop(MouseEvent e){
				// Select all is enabled only when there is text; this is checked when the menu
				// opens because no listener tracks the text length.
				selectAll.setEnabled((getText().length() > 0));
				popup.show(e.getComponent(), e.getX(), e.getY());
			}
		});
	}

	private class CutAction extends AbstractAction{
        private static final long serialVersionUID = -1535537690546998906L;
        public CutAction(){
			super("Ausschneiden");
			// ACCELERATOR_KEY makes the menu item display this shortcut next to its label.
			putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_X, KeyEvent.CTRL_MASK));
		}

		public void actionPerformed(ActionEvent e){
			cut();
		}
	}

	private class CopyAction extends AbstractAction{
        private static final long serialVersionUID = 2947204356509321497L;

        public CopyAction(){
			super("Kopieren");
			putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_C, KeyEvent.CTRL_MASK));
		}

		public void actionPerformed(ActionEvent e){
			copy();
		}
	}

	private class PasteAction extends AbstractAction{
        private static final long serialVersionUID = 590067925712378614L;

        public PasteAction(){
			super("Einf\u00fcgen");
			putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_V, KeyEvent.CTRL_MASK));
		}

		public void actionPerformed(ActionEvent e){
			paste();
		}
	}

	private class DeleteAction extends AbstractAction{

        private static final long serialVersionUID = 4859721129581216075L;

        public DeleteAction(){
			super("L\u00f6schen");
			putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_D, KeyEvent.CTRL_MASK));
		}

		public void actionPerformed(ActionEvent e){
			// Replacing the selection with an empty string removes it; with no selection nothing
			// changes.
			replaceSelection("");
		}
	}

	private class SelectAllAction extends AbstractAction{
        private static final long serialVersionUID = -25738559880723447L;

        public SelectAllAction(){
			super("Alles markieren");
			putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_A, KeyEvent.CTRL_MASK));
		}

		public void actionPerformed(ActionEvent e){
			selectAll();
		}
	}
}
