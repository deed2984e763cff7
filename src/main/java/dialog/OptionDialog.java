package dialog;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.SpinnerNumberModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeSelectionModel;

import listener.MyTreeSelectionListener;

import miscellaneous.ProgramConstants;
import miscellaneous.Utils;

import utility.FingoIni;
import utility.ImageLoader;

/**
 * Dialog which provides options for the program such as MAXFK or
 * SHOW_OPTIONPANE_AUTOMATIC_CREATE_PK
 */
public class OptionDialog extends JDialog {

	private static final long serialVersionUID = -5662436691942597673L;

	/** Hold all option-groups */
	private JTree optionTree;
	/** Panel which contains the buttons (cancel, ok). */
	private JPanel buttonPanel;
	/** Button to close the dialog without saving any changes */
	private JButton cancelButton;
	/** Button to save all changes and close the dialog */
	private JButton okButton;
	/**
	 * The panel which holds the area where the user can change the values which
	 * are available via a tree.
	 */
	private JPanel centerPanel;
	/**
	 * Holds the value of the radio button concerning the choice of {@link ProgramConstants#USEPFK}.
	 */
	private JRadioButton radioButtonPFK;
	/**
	 * Holds the value of the radio button concerning the choice of {@link ProgramConstants#USEPFK}.
	 */
	private JRadioButton radioButtonFK;
	/**
	 * Holds the value of the radio button concerning the value of
	 * {@link ProgramConstants#SHOW_OPTIONPANE_AUTOMATIC_CREATE_FK}
	 */
	private JRadioButton radioButtonShowOptionPaneFKYes;
	/**
	 * Holds the value of the radio button concerning the value of
	 * {@link ProgramConstants#SHOW_OPTIONPANE_AUTOMATIC_CREATE_FK}
	 */
	private JRadioButton radioButtonShowOptionPaneFKNo;
	/**
	 * Holds the value of the radio button concerning the value of
	 * {@link ProgramConstants#SHOW_OPTIONPANE_AUTOMATIC_CREATE_PK}
	 */
	private JRadioButton radioButtonShowOptionPanePKYes;
	/**
	 * Holds the value of the radio button concerning the value of
	 * {@link ProgramConstants#SHOW_OPTIONPANE_AUTOMATIC_CREATE_PK}
	 */
	private JRadioButton radioButtonShowOptionPanePKNo;
	/**
	 * Holds the value of the radio button concerning the value of
	 * {@link ProgramConstants#SHOW_OPTIONPANE_AUTOMATIC_CREATE_ASSOTABLE}.
	 */
	private JRadioButton radioButtonShowOptionPaneAssoTableYes;
	/**
	 * Holds the value of the radio button concerning the value of
	 * {@link ProgramConstants#SHOW_OPTIONPANE_AUTOMATIC_CREATE_ASSOTABLE}
	 */
	private JRadioButton radioButtonShowOptionPaneAssoTableNo;
	/**
	 * Holds the value of the radio button concerning the value of
	 * {@link ProgramConstants#EDGE_ROUTING_ANGLED}
	 */
	private JRadioButton radioButtonAngledEdgeStyleYes;
	/**
	 * Holds the value of the radio button concerning the value of
	 * {@link ProgramConstants#EDGE_ROUTING_ANGLED}
	 */
	private JRadioButton radioButtonAngledEdgeStyleNo;
	/**
	 * Model for the spinner {@link #spinnerMaxForeignKeys}.<br>
	 * Controls the number of possible foreign keys
	 */
	private SpinnerNumberModel spinnerModelMaxForeignKeys;
	/** Spinner which controls the number of possible foreign keys. */
	private JSpinner spinnerMaxForeignKeys;
	/** The options file. */
	private FingoIni iniFile;

	/**
	 * Builds a modal options dialog whose controls start from the current ProgramConstants values.
	 * OK writes them back and saves them to the given ini file.
	 */
	public OptionDialog(String title, FingoIni ini) {
		setTitle(title);
		iniFile = ini;
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		// Escape is handled while the dialog window has focus, not only when a single component
		// does.
		getRootPane().registerKeyboardAction(Utils.addEscapeListener(this),
				KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
				JComponent.WHEN_IN_FOCUSED_WINDOW);
		getContentPane().setLayout(
				new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));
		setIconImage(ImageLoader.createImageIcon("/img/logo.png"));
		// Because the dialog is modal, setVisible(true) blocks the caller until the dialog is
		// closed.
		setModal(true);
		setResizable(false);

		setSize(new Dimension(600, 400));
		// createContent adds the OK and Cancel buttons to buttonPanel, so it must exist before
		// setContentPane(createContent()) is called.
		buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttonPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory
				.createMatteBorder(1, 0, 0, 0, Color.GRAY), BorderFactory
				.createEmptyBorder(0, 5, 0, 5)));

		setContentPane(createContent());
		// okButton only exists after createContent has run, so this listener must be attached
		// after setContentPane; moving it earlier throws a NullPointerException.
		okButton.addActionListener(new AbstractAction() {
			private static final long serialVersionUID = 5245080659889992541L;

			public void actionPerformed(ActionEvent evt) {
				/*
				 * Let's save the contents of our GUI elements in the Constants
				 * from programConstants
				 */
				ProgramConstants.MAXFK = (Integer) spinnerMaxForeignKeys
						.getValue();
				// Anything other than FKs counts as PFKs. The shared ButtonGroup keeps exactly one
				// of the pair selected.
				if (radioButtonFK.isSelected()) {
					ProgramConstants.USEPFK = false;
				} else {
					ProgramConstants.USEPFK = true;
				}

				if (radioButtonShowOptionPanePKYes.isSelected()) {
					ProgramConstants.SHOW_OPTIONPANE_AUTOMATIC_CREATE_PK = true;
				} else {
					ProgramConstants.SHOW_OPTIONPANE_AUTOMATIC_CREATE_PK = false;
				}

				if (radioButtonShowOptionPaneFKYes.isSelected()) {
					ProgramConstants.SHOW_OPTIONPANE_AUTOMATIC_CREATE_FK = true;
				} else {
					ProgramConstants.SHOW_OPTIONPANE_AUTOMATIC_CREATE_FK = false;
				}

				if (radioButtonShowOptionPaneAssoTableYes.isSelected()) {
					ProgramConstants.SHOW_OPTIONPANE_AUTOMATIC_CREATE_ASSOTABLE = true;
				} else {
					ProgramConstants.SHOW_OPTIONPANE_AUTOMATIC_CREATE_ASSOTABLE = false;
				}

				if (radioButtonAngledEdgeStyleYes.isSelected()) {
					ProgramConstants.EDGE_ROUTING_ANGLED = true;
				} else {
					ProgramConstants.EDGE_ROUTING_ANGLED = false;
				}
				/*
				 * Write the changed options to the ini file
				 */
				try {
					// The in-memory constants are already updated at this point, so a failed write
					// still leaves them changed for this run.
					iniFile.newIni();
					iniFile.writeOptions();
					iniFile.close();
					// Writing, closing and then reading back keeps the loaded options in step with
					// what was just written. An IOException is only printed, and the dialog still
					// closes.
					iniFile.readIni();
				} catch (IOException e) {
					e.printStackTrace();
				}
				dispose();
			}
		});
	}

	/**
	 * Creates the tree, the option cards and the OK and Cancel buttons, and assigns the fields
	 * that the OK listener reads. It must run once before that listener is attached.
	 */
	protected JComponent createContent() {
		JPanel panel = new JPanel();
		BorderLayout bl = new BorderLayout();
		panel.setLayout(bl);
		panel.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));

		JPanel westPanel = new JPanel();
		DefaultMutableTreeNode top = new DefaultMutableTreeNode("FingoDB");
		createNodes(top);
		optionTree = new JTree(top);
		JScrollPane treeView = new JScrollPane(optionTree);
		westPanel.add(treeView);
		// Only one node can be selected at a time, which matches a CardLayout that shows one card
		// at a time.
		optionTree.getSelectionModel().setSelectionMode(
				TreeSelectionModel.SINGLE_TREE_SELECTION);

		optionTree.addTreeSelectionListener(new MyTreeSelectionListener(
				optionTree, this));

		panel.add(westPanel, BorderLayout.WEST);

		/* One card per option group */
		centerPanel = new JPanel();
		// CardLayout shows the first card added, so the general options are visible until another
		// card is chosen.
		centerPanel.setLayout(new CardLayout());

		JPanel general = new JPanel();
		JPanel conversion = new JPanel();
		/* Let's create a BoxLayout for align it vertically for showpane */
		general.setLayout(new BoxLayout(general, BoxLayout.Y_AXIS));
		general.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));

		/* Let's create a BoxLayout for align it vertically conversion */
		conversion.setLayout(new BoxLayout(conversion, BoxLayout.Y_AXIS));
		conversion.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));

		createGeneral(general);
		createConversion(conversion);

		// CardLayout can only switch to a card by its exact name, so "GENERAL" and "CONVERSION"
		// must be used unchanged by whatever switches cards.
		centerPanel.add(general, "GENERAL");
		centerPanel.add(conversion, "CONVERSION");

		/* Now we deal with the buttons to close/finish the options */
		okButton = new JButton("OK");
		okButton.setSize(50, 20);
		buttonPanel.add(okButton);
		cancelButton = new JButton("Abbrechen");
		cancelButton.setSize(50, 20);
		buttonPanel.add(cancelButton);

		panel.add(centerPanel, BorderLayout.CENTER);
		panel.add(buttonPanel, BorderLayout.SOUTH);

		/*
		 * The listener of the OK button is added in the constructor
		 */
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Cancel only hides the dialog and writes nothing back, so all constants keep
				// their previous values.
				setVisible(false);
			}
		});
		return panel;
	}

	/**
	 * Creates the Yes/No pairs for the general options and preselects each pair from the current
	 * constant value.
	 */
	private void createGeneral(JPanel general) {
		radioButtonShowOptionPaneFKYes = new JRadioButton("Ja");
		radioButtonShowOptionPaneFKNo = new JRadioButton("Nein");
		radioButtonShowOptionPanePKYes = new JRadioButton("Ja");
		radioButtonShowOptionPanePKNo = new JRadioButton("Nein");
		radioButtonShowOptionPaneAssoTableYes = new JRadioButton("Ja");
		radioButtonShowOptionPaneAssoTableNo = new JRadioButton("Nein");
		radioButtonAngledEdgeStyleYes = new JRadioButton("Ja");
		radioButtonAngledEdgeStyleNo = new JRadioButton("Nein");

		// Each pair is preselected from the current value, so reopening the dialog shows the last
		// saved choice.
		if (ProgramConstants.SHOW_OPTIONPANE_AUTOMATIC_CREATE_PK) {
			radioButtonShowOptionPanePKYes.setSelected(true);
			radioButtonShowOptionPanePKNo.setSelected(false);
		} else {
			radioButtonShowOptionPanePKYes.setSelected(false);
			radioButtonShowOptionPanePKNo.setSelected(true);
		}
		if (ProgramConstants.SHOW_OPTIONPANE_AUTOMATIC_CREATE_FK) {
			radioButtonShowOptionPaneFKYes.setSelected(true);
			radioButtonShowOptionPaneFKNo.setSelected(false);
		} else {
			radioButtonShowOptionPaneFKYes.setSelected(false);
			radioButtonShowOptionPaneFKNo.setSelected(true);
		}
		if (ProgramConstants.SHOW_OPTIONPANE_AUTOMATIC_CREATE_ASSOTABLE) {
			radioButtonShowOptionPaneAssoTableYes.setSelected(true);
			radioButtonShowOptionPaneAssoTableNo.setSelected(false);
		} else {
			radioButtonShowOptionPaneAssoTableYes.setSelected(false);
			radioButtonShowOptionPaneAssoTableNo.setSelected(true);
		}
		if (ProgramConstants.EDGE_ROUTING_ANGLED) {
			radioButtonAngledEdgeStyleYes.setSelected(true);
			radioButtonAngledEdgeStyleNo.setSelected(false);
		} else {
			radioButtonAngledEdgeStyleNo.setSelected(true);
			radioButtonAngledEdgeStyleYes.setSelected(false);
		}

		JPanel pkPane = new JPanel();
		pkPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
		JPanel fkPane = new JPanel();
		fkPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
		JPanel assoPane = new JPanel();
		assoPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
		// Without a ButtonGroup, both buttons of a pair could be selected at once, and the OK
		// handler reads only the Yes button.
		ButtonGroup pk = new ButtonGroup();
		pk.add(radioButtonShowOptionPanePKYes);
		pk.add(radioButtonShowOptionPanePKNo);
		ButtonGroup fk = new ButtonGroup();
		fk.add(radioButtonShowOptionPaneFKYes);
		fk.add(radioButtonShowOptionPaneFKNo);
		ButtonGroup asso = new ButtonGroup();
		asso.add(radioButtonShowOptionPaneAssoTableYes);
		asso.add(radioButtonShowOptionPaneAssoTableNo);
		ButtonGroup angledEdge = new ButtonGroup();
		angledEdge.add(radioButtonAngledEdgeStyleNo);
		angledEdge.add(radioButtonAngledEdgeStyleYes);

		JLabel label = new JLabel(
				"Primärschlüssel automatisch erstellen? ");

		pkPane.add(label);

		pkPane.add(radioButtonShowOptionPanePKYes);
		pkPane.add(radioButtonShowOptionPanePKNo);

		label = new JLabel(
				"Fremdschlüssel automatisch erstellen? ");
		pkPane.add(label);
		pkPane.add(radioButtonShowOptionPaneFKYes);
		pkPane.add(radioButtonShowOptionPaneFKNo);
		label = new JLabel("Zuordnungstabellen automatisch erstellen? ");
		pkPane.add(label);
		pkPane.add(radioButtonShowOptionPaneAssoTableYes);
		pkPane.add(radioButtonShowOptionPaneAssoTableNo);

		label = new JLabel("Relationen eckig zeichnen? ");
		pkPane.add(label);
		pkPane.add(radioButtonAngledEdgeStyleYes);
		pkPane.add(radioButtonAngledEdgeStyleNo);

		general.add(pkPane);
		general.add(fkPane);
		general.add(assoPane);

	}

	/**
	 * Creates the MAXFK spinner and the PFKs/FKs choice that the OK handler reads back.
	 */
	private void createConversion(JPanel conversion) {
		/* Let's configure MAXFK */
		JPanel maxFK = new JPanel();
		maxFK.setLayout(new GridLayout(1, 2));
		JLabel labelMaxForeignKey = new JLabel(
				"<html><body>Maximale Anzahl generierter Fremdschlüssel (1 - 999): </body></html>");
		maxFK.add(labelMaxForeignKey);
		// SpinnerNumberModel throws IllegalArgumentException if MAXFK is outside 1 to 999, so
		// MAXFK must already be in that range when the dialog opens.
		spinnerModelMaxForeignKeys = new SpinnerNumberModel(
				ProgramConstants.MAXFK, 1, 999, 1);
		spinnerMaxForeignKeys = new JSpinner(spinnerModelMaxForeignKeys);
		maxFK.add(spinnerMaxForeignKeys);

		/* Let's configure USEPFK */
		JPanel fkPFK = new JPanel();
		fkPFK.setLayout(new BorderLayout());
		JLabel explainText = new JLabel();
		explainText
				.setText("<html><body>"
						+ "Wählen Sie aus, wie DicoDB beim Konvertieren mit *:*-Beziehungen umgehen soll. "
						+ "Wählen Sie \"PFKs\", wenn Sie möchten, dass die Zuordnungstabelle einen aus den Fremdschlüsseln zusammengesetzten Primärschlüssel "
						+ "erhalten soll. Wählen Sie \"FKs\", wenn Sie möchten, dass die Zuordnungstabelle einen von Fremdschlüsseln unabhängigen Primärschlüssel "
						+ "erhalten soll." + "</body></html>");
		fkPFK.add(explainText, BorderLayout.CENTER);

		JPanel buttonGroup = new JPanel();
		buttonGroup.setLayout(new GridLayout(1, 2));

		// Both buttons go into the same ButtonGroup, so choosing one always clears the other.
		ButtonGroup group = new ButtonGroup();
		radioButtonPFK = new JRadioButton("PFKs");
		buttonGroup.add(radioButtonPFK);
		radioButtonFK = new JRadioButton("FKs");
		buttonGroup.add(radioButtonFK);
		group.add(radioButtonFK);
		group.add(radioButtonPFK);
		if (ProgramConstants.USEPFK) {
			radioButtonPFK.setSelected(true);
			radioButtonFK.setSelected(false);
		} else {
			radioButtonFK.setSelected(true);
			radioButtonPFK.setSelected(false);
		}

		/*
		 * Finally we can add the two components to the conversion
		 */
		fkPFK.add(buttonGroup, BorderLayout.SOUTH);
		conversion.add(maxFK);
		conversion.add(fkPFK);
	}

	/**
	 * Adds the two option-group nodes below the root. Their labels are the text the tree shows for
	 * selection.
	 */
	private void createNodes(DefaultMutableTreeNode top) {
		DefaultMutableTreeNode general = null;
		DefaultMutableTreeNode conversion = null;

		general = new DefaultMutableTreeNode("Allgemein");
		general.setUserObject("Allgemein");
		top.add(general);

		conversion = new DefaultMutableTreeNode("Konvertierung");
		conversion.setUserObject("Konvertierung");
		top.add(conversion);

	}

	/**
	 * Adds a button to the buttonPanel (which is a FlowLayout).
	 * 
	 * @param button
	 *            The JButton which should be added to the buttonPanel.
	 */
	protected void addButton(JButton button) {
		buttonPanel.add(button);
	}

	public JPanel getCenterPanel() {
		return centerPanel;
	}

	/**
	 * Replaces only the field. The panel already placed in the content pane stays on screen.
	 */
	public void setCenterPanel(JPanel centerPanel) {
		this.centerPanel = centerPanel;
	}
}
