/*
 * Small stand-in for Ekit's EkitCore (not served by any registry), with only the members
 * dialog/NoteDialog calls. Swing's JEditorPane with its HTMLEditorKit does the editing.
 */
package com.hexidec.ekit;

import java.awt.BorderLayout;

import javax.swing.Action;
import javax.swing.JEditorPane;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledEditorKit;
import javax.swing.text.html.HTMLEditorKit;

/**
 * HTML-Editor als Panel mit Menü und Werkzeugleisten.
 */
public class EkitCore extends JPanel {

	private static final long serialVersionUID = 1L;

	/** Das Textfeld, in dem das HTML bearbeitet wird */
	private final JEditorPane editor = new JEditorPane();

	/**
	 * @param isParentApplet
	 *            wird nicht ausgewertet
	 */
	public EkitCore(boolean isParentApplet) {
		super(new BorderLayout());
		editor.setEditorKit(new HTMLEditorKit());
		add(new JScrollPane(editor), BorderLayout.CENTER);
	}

	/**
	 * @return Menüleiste mit den Bearbeiten- und Format-Befehlen
	 */
	public JMenuBar getMenuBar() {
		JMenuBar bar = new JMenuBar();
		JMenu edit = new JMenu("Bearbeiten");
		edit.add(named(new DefaultEditorKit.CutAction(), "Ausschneiden"));
		edit.add(named(new DefaultEditorKit.CopyAction(), "Kopieren"));
		edit.add(named(new DefaultEditorKit.PasteAction(), "Einfügen"));
		JMenu format = new JMenu("Format");
		format.add(named(new StyledEditorKit.BoldAction(), "Fett"));
		format.add(named(new StyledEditorKit.ItalicAction(), "Kursiv"));
		format.add(named(new StyledEditorKit.UnderlineAction(), "Unterstrichen"));
		bar.add(edit);
		bar.add(format);
		return bar;
	}

	/**
	 * @return Werkzeugleiste Ausschneiden, Kopieren, Einfügen
	 */
	public JToolBar getToolBarMain(boolean isShowing) {
		return toolBar(isShowing, named(new DefaultEditorKit.CutAction(), "Ausschneiden"),
				named(new DefaultEditorKit.CopyAction(), "Kopieren"),
				named(new DefaultEditorKit.PasteAction(), "Einfügen"));
	}

	/**
	 * @return Werkzeugleiste Fett, Kursiv, Unterstrichen
	 */
	public JToolBar getToolBarFormat(boolean isShowing) {
		return toolBar(isShowing, named(new StyledEditorKit.BoldAction(), "F"),
				named(new StyledEditorKit.ItalicAction(), "K"),
				named(new StyledEditorKit.UnderlineAction(), "U"));
	}

	/**
	 * @return Werkzeugleiste zur Ausrichtung
	 */
	public JToolBar getToolBarStyles(boolean isShowing) {
		return toolBar(isShowing,
				new StyledEditorKit.AlignmentAction("Links", StyleConstants.ALIGN_LEFT),
				new StyledEditorKit.AlignmentAction("Zentriert", StyleConstants.ALIGN_CENTER),
				new StyledEditorKit.AlignmentAction("Rechts", StyleConstants.ALIGN_RIGHT));
	}

	/**
	 * Lädt HTML in den Editor.
	 */
	public void setDocumentText(String text) {
		editor.setText(text);
	}

	/**
	 * @return der Inhalt des body-Elements als HTML
	 */
	public String getDocumentBody() {
		String html = editor.getText();
		int start = html.indexOf('>', html.indexOf("<body")) + 1;
		return html.substring(start, html.lastIndexOf("</body>")).trim();
	}

	private static Action named(Action action, String name) {
		action.putValue(Action.NAME, name);
		return action;
	}

	private static JToolBar toolBar(boolean isShowing, Action... actions) {
		JToolBar bar = new JToolBar();
		bar.setFloatable(false);
		for (Action a : actions) {
			bar.add(a).setText((String) a.getValue(Action.NAME));
		}
		bar.setVisible(isShowing);
		return bar;
	}
}
