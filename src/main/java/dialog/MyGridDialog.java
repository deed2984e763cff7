package dialog;

import gui.MainFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.KeyStroke;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.colorchooser.ColorSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import miscellaneous.Utils;

import utility.Controller;

/**
 * Dieses Klasse stellt den Dialog zur Veränderung des Rasters dar.
 *
 */
public class MyGridDialog extends JDialog implements ActionListener {

	/**
	 * Automatisch generierte UID
	 */
	private static final long	serialVersionUID	= -8095908346270167257L;

	// VARIABLEN
	/**
	 * JColorChooser
	 */
	private JColorChooser		colorChooser;

	/**
	 * Button für Punkt-Raster
	 */
	private JRadioButton		dotButton;

	/**
	 * Button für Kreuz-Raster
	 */
	private JRadioButton		crossButton;

	/**
	 * Button für Linien-Raster
	 */
	private JRadioButton		lineButton;

	/**
	 * Speichert ursprüngliche Farbe des Rasters.
	 */
	private Color				previousColor;

	/**
	 * Speichert ursprünglichen Rastermodus.
	 */
	private int					previousGridMode;

	/**
	 * Referenz auf MyGridDialog (Singleton)
	 */
	private static MyGridDialog	instance			= null;

	/**
	 * Referenz auf MainFrame
	 */
	private MainFrame			mf;

	/**
	 * OK-Button
	 */
	private JButton				okButton;

	/**
	 * Abbrechen-Button
	 */
	private JButton				cancelButton;

	/**
	 * Diese Methode liefert den MyGridDialog zurück, wenn er nicht existiert,
	 * wird er erstellt
	 *
	 * @param mf
	 *            MainFrame
	 * @return MyGridDialog
	 */
	public static MyGridDialog getInstance(MainFrame mf) {
		// The dialog is created only on the first call. The MainFrame passed in later calls is
		// ignored.
		if (instance == null) {
			instance = new MyGridDialog(mf);
		}
		return instance;
	}

	/**
	 * Diese Methode erstellt den MyGridDialog
	 *
	 * @param mf
	 *            MainFrame
	 */
	private MyGridDialog(MainFrame mf) {
		super(mf, "Raster Eigenschaften", true);
		this.mf = mf;
		Dimension size = new Dimension(500, 460);
		setSize(size);
		setMinimumSize(size);
		getRootPane().registerKeyboardAction(Utils.addEscapeListener(this),
				KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
				JComponent.WHEN_IN_FOCUSED_WINDOW);
		setContentPane(createContent());
	}

	/**
	 * Diese Methode fügt der JDialog alle Components hinzu.
	 *
	 * @return panel - JPanel
	 */
	private JComponent createContent() {

		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));

		colorChooser = new JColorChooser();
		// An empty panel replaces the chooser's default preview.
		colorChooser.setPreviewPanel(new JPanel());
		// Color changes are applied to the grid straight away. Cancel undoes them with
		// previousColor.
		colorChooser.getSelectionModel().addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent event) {
				Color color = ((ColorSelectionModel) event.getSource()).getSelectedColor();
				mf.getGraphComponent().setGridColor(color);
				mf.getGraph().refresh();
			}
		});
		EmptyBorder margin = new EmptyBorder(10, 10, 10, 10);
		TitledBorder title = new TitledBorder("Farbauswahl");
		colorChooser.setBorder(new CompoundBorder(title, margin));
		panel.add(colorChooser, BorderLayout.NORTH);

		JPanel gridModePanel = new JPanel(new BorderLayout());
		margin = new EmptyBorder(10, 10, 10, 10);
		title = new TitledBorder("Rasterart");
		gridModePanel.setBorder(new CompoundBorder(title, margin));

		dotButton = new JRadioButton("Punkte");
		// Action commands "0", "1" and "2" are parsed in actionPerformed and passed on as the grid
		// style.
		dotButton.setActionCommand("0");
		dotButton.setSelected(true);

		crossButton = new JRadioButton("Kreuze");
		crossButton.setActionCommand("1");
		lineButton = new JRadioButton("Linie");
		lineButton.setActionCommand("2");

		// Group the radio buttons.
		ButtonGroup group = new ButtonGroup();
		group.add(lineButton);
		group.add(dotButton);
		group.add(crossButton);

		// Register a listener for the radio buttons.
		lineButton.addActionListener(this);
		dotButton.addActionListener(this);
		crossButton.addActionListener(this);
		JPanel radioPanel = new JPanel(new GridLayout(1, 0));
		radioPanel.add(lineButton);
		radioPanel.add(dotButton);
		radioPanel.add(crossButton);
		gridModePanel.add(radioPanel);

		panel.add(gridModePanel, BorderLayout.CENTER);

		// JButtons
		JPanel buttonGroup = new JPanel();
		buttonGroup.setLayout(new FlowLayout(FlowLayout.RIGHT));

		JButton okButton = new JButton("OK");
		buttonGroup.add(okButton);
		// OK keeps the changes already applied while the dialog was open and only hides the
		// dialog.
		okButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				setVisible(false);
				Controller.repaint();
			}
		});

		cancelButton = new JButton("Abbrechen");
		buttonGroup.add(cancelButton);
		cancelButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Restores the values stored through setPreviousColor and setPreviousGridMode. The
				// caller must set both before showing the dialog.
				mf.getGraphComponent().setGridColor(previousColor);
				mf.getGraphComponent().setGridStyle(previousGridMode);
				mf.getGraph().refresh();
				setVisible(false);
			}
		});

		// Alles der JDialog hinzufügen.
		panel.add(buttonGroup, BorderLayout.SOUTH);
		getRootPane().setDefaultButton(okButton);
		return panel;
	}

	/**
	 * Diese Methode ändert die Rasterart auf Punktraster, Kreuzraster und
	 * Liniendraster.
	 *
	 * @param e
	 *            ActionEvent
	 */
	public void actionPerformed(ActionEvent e) {
		// Applies the style of the clicked radio button at once. The grid is hidden during the
		// change and shown again only if it was visible before.
		int gridMode = 0;
		try {
			boolean visible = mf.getGraphComponent().isGridVisible();
			if (visible) {
				mf.getGraphComponent().setGridVisible(false);
			}
			gridMode = Integer.parseInt(e.getActionCommand());
			mf.getGraphComponent().setGridStyle(gridMode);
			if (visible) {
				mf.getGraphComponent().setGridVisible(true);
			}
		} catch (Exception e1) {
		}
	}

	/**
	 * Gibt die JColorChooser-Komponente zurück
	 *
	 * @return Farbauswahl
	 */
	public JColorChooser getColorChooser() {
		return colorChooser;
	}

	/**
	 * Gibt den Punktraster-Radio-Button zurück
	 *
	 * @return Button für Punktraster
	 */
	public JRadioButton getDotButton() {
		return dotButton;
	}

	/**
	 * Gibt den Kreuzraster-Radio-Button zurück
	 *
	 * @return Button für Kreuzraster
	 */
	public JRadioButton getCrossButton() {
		return crossButton;
	}

	/**
	 * Gibt den Liniendraster-Radio-Button zurück
	 *
	 * @return Button für Liniendraster
	 */
	public JRadioButton getLineButton() {
		return lineButton;
	}

	/**
	 * Gibt die Rasterfarbe zurück
	 *
	 * @return Farbe
	 */
	public Color getPreviousColor() {
		return previousColor;
	}

	/**
	 * Setzt die Vorherige Rasterfarbe
	 *
	 * @param previousColor
	 *            Farbe
	 */
	public void setPreviousColor(Color previousColor) {
		this.previousColor = previousColor;
	}

	/**
	 * Setzt die Vorherige Rasterart
	 *
	 * @param previousGridMode
	 *            Rasterart
	 */
	public void setPreviousGridMode(int previousGridMode) {
		this.previousGridMode = previousGridMode;
	}

	/**
	 * Liest die Vorherige Rasterart aus
	 *
	 * @return Vorherige Rasterart
	 */
	public int getPreviousGridMode() {
		return previousGridMode;
	}
}
