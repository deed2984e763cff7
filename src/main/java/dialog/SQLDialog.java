/*
 * Shows a resizable modal dialog with a word-wrapping editor text area in a scroll pane and a
 * right-aligned button row below it. The constructor creates the button panel before calling
 * createContent, which places that panel, so an override of createContent runs before subclass
 * fields are initialized. Subclasses put buttons into the row with addButton; the provided
 * cancelButton hides the dialog and appears only once passed to addButton.
 */
package dialog;

import components.MyEditorTextArea;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;

import miscellaneous.Utils;

import utility.ImageLoader;

public class SQLDialog extends JDialog {
	
	private static final long serialVersionUID = -6760438121156705461L;
	protected MyEditorTextArea textArea;
	private JScrollPane editorScrollPane;
	private  JPanel buttonPanel;
	protected JButton cancelButton;
  
	/**
	 * The title is the only argument; the window gets a fixed 600 by 500 size, the logo icon, and
	 * Escape bound at window-focus level.
	 */
	public SQLDialog(String titel) {
		this.setTitle(titel);
		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		this.getRootPane().registerKeyboardAction(Utils.addEscapeListener(this), KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                JComponent.WHEN_IN_FOCUSED_WINDOW);
		this.getContentPane().setLayout(new BoxLayout(this.getContentPane(), BoxLayout.Y_AXIS));
		this.setIconImage(ImageLoader.createImageIcon("/img/logo.png"));
		this.setModal(true);
		this.setResizable(true);
		this.setSize(new Dimension(600, 500));

		// The top gray line separates the buttons from the editor; the empty border adds 5 pixels
		// on each side.
		buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttonPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, Color.GRAY), BorderFactory.createEmptyBorder(0, 5, 0, 5)));
        
        this.setContentPane(createContent());
	
	}
	
	/**
	 * Returns a panel with 8 pixels of padding, the editor in the center and the button row at the
	 * bottom.
	 */
	protected  JComponent createContent() {
        JPanel panel = new JPanel();
        BorderLayout bl = new BorderLayout();
        panel.setLayout(bl);
        panel.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));

        textArea = new MyEditorTextArea();
        textArea.setLineWrap(true);
        textArea.setWrapStyleWord(true);
        textArea.setSize(550, 400);

        editorScrollPane = new JScrollPane(textArea);
        // The vertical scroll bar is always shown, so the layout does not shift when the text
        // grows longer than the view.
        editorScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

        cancelButton = new JButton("Abbrechen");
        cancelButton.setSize(50, 20);

        panel.add(editorScrollPane, BorderLayout.CENTER);
        panel.add(buttonPanel, BorderLayout.SOUTH);

        // Hides rather than disposes, so the dialog and its text remain for a later
        // setVisible(true).
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setVisible(false);
            }
        });

        return panel;
    }

    /**
     * Buttons appear left to right in the order added, aligned to the right edge.
     */
    protected void addButton(JButton button) {
        buttonPanel.add(button);
    }
    

}
