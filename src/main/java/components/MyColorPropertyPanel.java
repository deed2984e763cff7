/*
 * Builds the control panel beside a shared colour preview. One radio group picks which area,
 * header or background, is meant, and the other picks which kind of diagram object is previewed.
 * Picking an object kind pushes that kind's cell type and its current colours from ObjectColors
 * into the preview and repaints it. Choosing a note also forces the background area and disables
 * the header area; leaving note re-enables it. The buttons are created lazily by public getters,
 * which outside code can use to read the selection.
 */
package components;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import utility.ObjectColors;

public class MyColorPropertyPanel extends JPanel{

    private static final long serialVersionUID = -9129405919009117789L;
    /**
     * Holds the header and background buttons, so only one area is selected at a time.
     */
    private ButtonGroup areaButtonGroup;
	/**
	 * Holds the four object kinds; selecting one deselects the previous one, which is what sends
	 * DESELECTED to the note button.
	 */
	private ButtonGroup objectButtonGroup;
	private JRadioButton backgroundRadioBtn;
	private JRadioButton headerRadioBtn;
	private JLabel areaLbl;
	private JLabel objectLbl;
	private JRadioButton classRadioButton;
	private JRadioButton tableRadioButton;
	private JRadioButton domainRadioButton;
	private JRadioButton noteRadioButton;
	/**
	 * Preview supplied by the caller; the button listeners below change and repaint it, so it must
	 * be non-null before any object button is chosen.
	 */
	private MyColorPreviewPanel colorPreviewPanel;

	public MyColorPropertyPanel(MyColorPreviewPanel colorPreviewPanel){
		this.colorPreviewPanel = colorPreviewPanel;
		initGUI();
		setVisible(true);
	}

	private void initGUI() {
		try {
			GridBagLayout thisLayout = new GridBagLayout();
			this.setPreferredSize(new Dimension(376, 95));
			// Five rows and three columns: column 0 holds the area label and buttons, column 1 the
			// preview spanning rows 0 to 3, and column 2 the object label in row 0 and the object
			// buttons in rows 1 to 4.
			thisLayout.rowWeights = new double[] {0.0, 0.0, 0.0, 0.0, 0.0};
			thisLayout.rowHeights = new int[] {6, 3, 3, 3, 3};
			thisLayout.columnWeights = new double[] {0.1, 0.1, 0.1};
			thisLayout.columnWidths = new int[] {10, 4, 4};
			this.setLayout(thisLayout);
			// The note button is built before the header and background buttons, but its listener
			// reads those fields only when it fires, by which time the later lines of this method
			// have created them.
			this.noteRadioButton = this.getNoteRadioButton();
			this.add(this.noteRadioButton, new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
			this.domainRadioButton = this.getDomainRadioButton();
			this.add(this.domainRadioButton, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
			this.tableRadioButton = this.getTableRadioButton();
			this.add(this.tableRadioButton, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
			this.classRadioButton = this.getClassRadioButton();
			this.add(this.classRadioButton, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
			this.objectLbl = new JLabel();
			this.add(this.objectLbl, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
			this.objectLbl.setText("Farbe \u00e4ndern f\u00fcr:");
			this.areaLbl = new JLabel();
			this.add(this.areaLbl, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
			this.add(this.getHeaderRadioBtn(), new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
			this.add(this.getBackgroundRadioBtn(), new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
			this.add(this.colorPreviewPanel, new GridBagConstraints(1, 0, 1, 4, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
			this.areaLbl.setText("Bereich ausw\u00e4hlen:");
		} catch (Exception e) {
		}
	}

	/**
	 * Created lazily so both area getters add their button to the same group, whichever of them
	 * runs first.
	 */
	private ButtonGroup getAreaButtonGroup() {
		if(this.areaButtonGroup == null) {
			this.areaButtonGroup = new ButtonGroup();
		}
		return this.areaButtonGroup;
	}

	private ButtonGroup getObjectButtonGroup() {
		if(this.objectButtonGroup == null) {
			this.objectButtonGroup = new ButtonGroup();
		}
		return this.objectButtonGroup;
	}

	/**
	 * Each public getter returns the single cached button; repeated calls never create it or add
	 * it to the group again.
	 */
	public JRadioButton getHeaderRadioBtn() {
		if(this.headerRadioBtn == null) {
			this.headerRadioBtn = new JRadioButton();
			this.headerRadioBtn.setText("Kopfbereich");
			this.getAreaButtonGroup().add(this.headerRadioBtn);
		}
		return this.headerRadioBtn;
	}

	public JRadioButton getBackgroundRadioBtn() {
		if(this.backgroundRadioBtn == null) {
			this.backgroundRadioBtn = new JRadioButton();
			this.backgroundRadioBtn.setText("Hintergrund");
			this.getAreaButtonGroup().add(this.backgroundRadioBtn);
		}
		return this.backgroundRadioBtn;
	}

	public JRadioButton getNoteRadioButton() {
		if(this.noteRadioButton == null) {
			this.noteRadioButton = new JRadioButton();
			this.noteRadioButton.setText("Notiz");
			this.getObjectButtonGroup().add(this.noteRadioButton);
			// An ItemListener, unlike the ActionListeners on the other buttons, also fires on
			// deselection and on a programmatic setSelected, which is what re-enables the header
			// button when another object kind is picked.
			this.noteRadioButton.addItemListener(new ItemListener(){
				public void itemStateChanged(ItemEvent e){
					if(e.getStateChange() == ItemEvent.SELECTED){
						colorPreviewPanel.setCellType("note");
						colorPreviewPanel.setBackgroundColor(ObjectColors.getNoteBackgroundColor());
						// Both colours are the note background, so the header area matches the
						// body.
						colorPreviewPanel.setHeaderColor(ObjectColors.getNoteBackgroundColor());
						colorPreviewPanel.repaint();
						// Background is selected before header is disabled, which moves the area
						// selection off the header button first.
						backgroundRadioBtn.setSelected(true);
						headerRadioBtn.setEnabled(false);
					}
					else if(e.getStateChange() == ItemEvent.DESELECTED){
						headerRadioBtn.setEnabled(true);
					}
				}
			});

		}
		return this.noteRadioButton;
	}

	public JRadioButton getClassRadioButton() {
		if(this.classRadioButton == null) {
			this.classRadioButton = new JRadioButton();
			this.classRadioButton.setText("OOA-Klasse");
			this.getObjectButtonGroup().add(this.classRadioButton);
			// An ActionListener fires on user clicks or doClick but not on setSelected(true), so
			// selecting this button from code leaves the preview unchanged.
			this.classRadioButton.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					colorPreviewPanel.setCellType("class");
					colorPreviewPanel.setBackgroundColor(ObjectColors.getClassBackgroundColor());
					// Class, table and domain each take separate header and background colours
					// from ObjectColors, read at the moment of the click.
					colorPreviewPanel.setHeaderColor(ObjectColors.getClassHeaderColor());
					colorPreviewPanel.repaint();
				}
			});

		}
		return this.classRadioButton;
	}

	public JRadioButton getTableRadioButton() {
		if(this.tableRadioButton == null) {
			this.tableRadioButton = new JRadioButton();
			this.tableRadioButton.setText("Tabelle");
			this.getObjectButtonGroup().add(this.tableRadioButton);
			this.tableRadioButton.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					colorPreviewPanel.setCellType("table");
					colorPreviewPanel.setBackgroundColor(ObjectColors.getTableBackgroundColor());
					colorPreviewPanel.setHeaderColor(ObjectColors.getTableHeaderColor());
					colorPreviewPanel.repaint();
				}
			});

		}
		return this.tableRadioButton;
	}

	public JRadioButton getDomainRadioButton() {
		if(this.domainRadioButton == null) {
			this.domainRadioButton = new JRadioButton();
			this.domainRadioButton.setText("Dom\u00e4ne");
			this.getObjectButtonGroup().add(this.domainRadioButton);
			this.domainRadioButton.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					colorPreviewPanel.setCellType("domain");
					colorPreviewPanel.setBackgroundColor(ObjectColors.getDomainBackgroundColor());
					colorPreviewPanel.setHeaderColor(ObjectColors.getDomainHeaderColor());
					colorPreviewPanel.repaint();
				}
			});

		}
		return this.domainRadioButton;
	}

}
