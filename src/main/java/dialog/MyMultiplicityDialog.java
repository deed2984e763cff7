package dialog;

import api.dbo.ClassRelation;
import api.dbo.Classs;
import api.dbo.Column;
import api.dbo.LoadException;
import api.dbo.RelationTypes;
import api.dbo.Table;
import api.dbo.TableConstraint;
import api.dbo.TableConstraintTypes;
import api.exceptions.AlreadyDefinedException;
import api.exceptions.DefinitionException;
import api.exceptions.NotAForeignKeyException;
import api.exceptions.PersistenceException;

import gui.MainFrame;

import inputControl.MyMultiplicityDocument;
import inputControl.MyMultiplicityInputVerifier;

import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import miscellaneous.ProgramConstants;
import miscellaneous.Utils;

import models.table.DicoTable;

import net.miginfocom.swing.MigLayout;

import utility.Controller;
import utility.FingoIni;
import utility.ObjectColors;
import utility.UndoRedoManager;

public class MyMultiplicityDialog extends JDialog
{
	private static final long serialVersionUID = -6755038565109475058L;
	/**
	 * Side A and side B multiplicity fields. Their text, not the radio selection, is what the OK
	 * action reads and what analyzeMulti parses.
	 */
	private JTextField multiA, multiB;
	private JLabel labelA, labelB;
	/**
	 * Ids passed to the constructor. Only the table pair is set in table mode and only the class
	 * pair in class mode; the other pair stays null, which createContent uses to pick the label
	 * text.
	 */
	private String tableCellA = null;
	private String tableCellB = null;
	private String classCellA = null;
	private String classCellB = null;
	/**
	 * Tables resolved from the ids through the object manager, used only when table is true.
	 */
	private Table tableA = null;
	private Table tableB = null;
	/**
	 * Mode chosen by the constructor argument: true builds keys and constraints, false creates a
	 * class relation.
	 */
	private boolean table;
	/**
	 * Classes resolved from the ids, used only in class mode.
	 */
	private Classs classA = null;
	private Classs classB = null;
	/**
	 * Referenced key when it is a single flagged column, set by a PK scan or by creating a new key
	 * column. addReferenceColumn reads it when isPKC is false.
	 */
	private Column pkColumn;
	/**
	 * PRIMARY_KEY constraint taken by the last scan that found no flagged column.
	 * createColumnForFKInTable and addReferenceColumn walk its columns when isPKC is true.
	 */
	private TableConstraint pkConstraint;
	/**
	 * Latest column made by createColumnForFKInTable. With a key constraint it is the last entry
	 * of fkColumns.
	 */
	private Column fkColumn;
	/**
	 * Constraint from the latest createFKConstraintInTable call, which addReferenceColumn then
	 * extends.
	 */
	private TableConstraint fkConstraint;
	/**
	 * Options file, rewritten whenever a "don't ask again" box is ticked.
	 */
	private FingoIni iniFile;
	/**
	 * One checkbox shown inside every yes/no prompt of the OK action; each prompt clears it before
	 * showing it.
	 */
	private JCheckBox showAgain;

	/**
	 * Each group makes the three choices of one side mutually exclusive.
	 */
	private ButtonGroup buttonGroupA;
	private ButtonGroup buttonGroupB;
	private JRadioButton oneA;
	private JRadioButton oneB;
	private JRadioButton manyA;
	private JRadioButton manyB;
	private JRadioButton zeroToManyA;
	private JRadioButton zeroToManyB;

	/**
	 * Passed on only to the EditTableDialog opened when the user declines automatic creation.
	 */
	private UndoRedoManager undoRedoManager;
	
	/**
	 * One FK column per key-constraint column, in constraint order. Each createColumnForFKInTable
	 * call with isPKC true replaces the list.
	 */
	private List<Column> fkColumns;
	/**
	 * True when the referenced key is a table-level PRIMARY_KEY constraint rather than a flagged
	 * column. The PK scans in the OK action write it, and so do the associative-table paths that
	 * create table A's key column without a scan; other paths that create a PK column without a
	 * scan keep its previous value.
	 */
	boolean isPKC;


	/**
	 * This dialog is to choose the multiplicities for classes or tables.
	 * 
	 * @param sourceId
	 * 				String sourceObject
	 * @param targetId
	 * 				String targetObject
	 * @param table
	 * 				if true the multiplicities of a table will be chosen. If false the multiplicities
	 *              of a class will be chosen
	 * @param iniFile
	 * 				options File
	 * @param undoRedoManager
	 * 				undo/redo manager handed to the table edit dialog
	 */
	public MyMultiplicityDialog(String sourceId, String targetId, boolean table, FingoIni iniFile, UndoRedoManager undoRedoManager) throws LoadException
	{
		// Nothing is created here; the constructor only resolves the two model objects and builds
		// the UI, and the OK action does all the writing.
		setTitle("Benutzerdefinierte Multiplizitäten");
		this.iniFile = iniFile;
		this.undoRedoManager = undoRedoManager;

		showAgain = new JCheckBox("Diese Frage nicht wieder stellen. (Kann in den Optionen Rückgängig gemacht werden)");
		this.table = table;
		if (table)
		{
			// In table mode the ids stay for the labels and are resolved to Table objects, while
			// the class fields stay null.
			tableCellA = sourceId;
			tableCellB = targetId;
			tableA=ProgramConstants.getOBJECTMANAGER().getTable(sourceId);
			tableB=ProgramConstants.getOBJECTMANAGER().getTable(targetId);
		}
		else
		{
			classCellA = sourceId;
			classCellB = targetId;
			classA = ProgramConstants.getOBJECTMANAGER().getClass(sourceId);
			classB = ProgramConstants.getOBJECTMANAGER().getClass(targetId);
		}
		setModal(true);
		setResizable(false);
         // Esc is first bound to the listener from Utils.addEscapeListener; createContent later
         // registers the cancel action on the same key stroke and condition.
         getRootPane().registerKeyboardAction(
                                              Utils.addEscapeListener(MyMultiplicityDialog.this),
                                              KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                                              JComponent.WHEN_IN_FOCUSED_WINDOW);
		
		// createContent must run after the mode fields are set, because it reads the cell ids for
		// the labels. createMultiplicityAction, declared further down, is already set here because
		// field initialisers run before the constructor body.
		setContentPane(createContent());
		pack();
		// pack fixes the height from the layout, and the width is then forced to 350 pixels.
		setSize(350, getHeight());
	}


	/**
	 *  Returns a Panel which contains all the GUI Elements.
	 *  @return JPanel
	 */
	private JComponent createContent()
	{
		// Copies the toggled button's label ("1", "*" or "0..1") into side A's field, so a choice
		// can still be edited as text. The listener uses the button's text whatever the event's
		// state.
		ItemListener itemListenerA = new ItemListener()
		{
			public void itemStateChanged(ItemEvent e)
			{

				AbstractButton aButton = (AbstractButton) e.getSource();
				multiA.setText(aButton.getText());
			}
		};
		ItemListener itemListenerB = new ItemListener()
		{
			public void itemStateChanged(ItemEvent e)
			{

				AbstractButton aButton = (AbstractButton) e.getSource();
				multiB.setText(aButton.getText());
			}
		};

		//A --> B
		if (tableCellA == null && tableCellB == null)
		{
			// The labels show the raw ids given to the constructor; both table ids null means
			// class mode.
			labelA = new JLabel(classCellA);
		}
		else
		{
			labelA = new JLabel(tableCellA);
		}
		multiA = new JTextField();
		// analyzeMulti later parses this text and accepts only a number, "n..m" or "n..*"; the
		// document and verifier set here shape what the user can enter.
		multiA.setDocument(new MyMultiplicityDocument());
		multiA.setInputVerifier(new MyMultiplicityInputVerifier());
		oneA = new JRadioButton("1");
		manyA = new JRadioButton("*");
		zeroToManyA = new JRadioButton("0..1");
		buttonGroupA = new ButtonGroup();
		buttonGroupA.add(oneA);
		buttonGroupA.add(manyA);
		buttonGroupA.add(zeroToManyA);

		//B -> A
		if (tableCellA == null && tableCellB == null)
		{
			labelB = new JLabel(classCellB);
		}
		else
		{
			labelB = new JLabel(tableCellB);
		}
		multiB = new JTextField();
		multiB.setDocument(new MyMultiplicityDocument());
		multiB.setInputVerifier(new MyMultiplicityInputVerifier());
		oneB = new JRadioButton("1");
		manyB = new JRadioButton("*");
		zeroToManyB = new JRadioButton("0..1");
		buttonGroupB = new ButtonGroup();
		buttonGroupB.add(oneB);
		buttonGroupB.add(manyB);
		buttonGroupB.add(zeroToManyB);

		oneA.addItemListener(itemListenerA);
		manyA.addItemListener(itemListenerA);
		zeroToManyA.addItemListener(itemListenerA);
		oneB.addItemListener(itemListenerB);
		manyB.addItemListener(itemListenerB);
		zeroToManyB.addItemListener(itemListenerB);

		JPanel panel = new JPanel();

		// Five columns: label, a text field that fills and grows, and one per radio button. "wrap"
		// after the third button ends each side's row, and the buttons share the last row.
		panel.setLayout(new MigLayout("", "[][fill, grow][][][]"));
		panel.add(labelA);
		panel.add(multiA);
		panel.add(oneA);
		panel.add(manyA);
		panel.add(zeroToManyA, "wrap");
		panel.add(labelB);
		panel.add(multiB);
		panel.add(oneB);
		panel.add(manyB);
		panel.add(zeroToManyB, "wrap");

		JButton okButton = new JButton("OK");
		okButton.addActionListener(createMultiplicityAction);
		JButton cancelButton = new JButton("Abbrechen");
		// The focused field's input verifier is not run when Cancel takes focus, so an entry the
		// verifier rejects cannot hold up cancelling.
		cancelButton.setVerifyInputWhenFocusTarget(false);
		final ActionListener cancel = new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
			    // Cancel only hides the dialog; nothing is created before OK. The repaint
			    // removes the edge the user drew. Esc and the window button do the same.
			    setVisible(false);
				Controller.repaint();
			}
		};
		cancelButton.addActionListener(cancel);
		getRootPane().registerKeyboardAction(cancel, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				// The cancel listener ignores its event, so closing the window passes null.
				cancel.actionPerformed(null);
			}
		});

		// "tag ok" and "tag cancel" let MigLayout order the buttons by platform convention, "span,
		// split 2" puts both in one cell across the row, and "sizegroup" makes them equal in size.
		panel.add(okButton, "tag ok, span, split 2, sizegroup bttn");
		panel.add(cancelButton, "tag cancel, sizegroup bttn");
		return panel;
	}


	/**
	 * Creates a FK-Constraint with the FK-Column in table1 and references it to table2
	 * 
	 * @param table1
	 * 				Table where the FK-Constraint will be added
	 * @param table2
	 * 				Tables to reference
	 * @param multiA
	 *              Multiplicity of multiA
	 * @param multiB
	 *              Multiplicity of multiB
	 */
	private void createFKConstraintInTable(Table table1, Table table2, String multiA, String multiB) throws PersistenceException, DefinitionException, AlreadyDefinedException, NotAForeignKeyException
	{
			// The new constraint is stored in fkConstraint, which later addReferenceColumn calls
			// fill. It must exist before those calls, and a second call replaces the field.
			fkConstraint = table1.createTableConstraint(TableConstraintTypes.FOREIGN_KEY);
			fkConstraint.alterForeignKeyTable(table2);
			// The constraint is table-level, not attached to one column, so it can hold several
			// column pairs.
			fkConstraint.alterIsColumnConstraint(false);
			// Source and target are crossed. For an FK in table B referencing A, the call with
			// (multiA, multiB) stores B's text as source and A's text as target.
			fkConstraint.alterSourceMultiplicity(multiB);
			fkConstraint.alterTargetMultiplicity(multiA);
			fkConstraint.alterRelationType(RelationTypes.RELATION);
	}


	/**
	 * Adds a referenced column to a Table
	 */
	private void addReferenceColumn() throws PersistenceException, DefinitionException, LoadException
	{
		// With a flagged key, the fkColumn from the last createColumnForFKInTable call is paired
		// with pkColumn. With a key constraint, entry i of fkColumns is paired with constraint
		// column i. That pairing relies on createColumnForFKInTable having walked the same
		// getColumns() in the same order, with the same isPKC and pkConstraint.
		if(!isPKC)
		{
			fkConstraint.addReferenceColumn(fkColumn, pkColumn);
		}
		else
		{
			// i indexes fkColumns in step with the constraint's column order.
			int i = 0;
			for(Column c : pkConstraint.getColumns())
			{
				fkConstraint.addReferenceColumn(fkColumns.get(i), c);
				i++;
			}		
		}
	}


	/**
	 * Creates an FK-Column in Table1
	 * 
	 * @param table1
	 * 				Table where the FK-Column is created
	 * @param table2
	 * 				Name of referenced table (table2OID)
	 * @param notNull
	 *              SetNotNull to false or true
	 */
	private void createColumnForFKInTable(Table table1, Table table2, boolean notNull) throws AlreadyDefinedException, DefinitionException, PersistenceException, LoadException
	{
		// Name is referenced table name + "OID" + next counter; for example table "Order" and
		// counter 7 give "OrderOID7". Every column gets type INTEGER and the same notNull flag.
		if(!isPKC)
		{
			fkColumn = table1.createColumn(table2.getName() + "OID" + ProgramConstants.getNextCounter());
			fkColumn.alterType("INTEGER");
			fkColumn.alterIsNotNull(notNull);
		}
		else
		{
			// A fresh list per call holds one column per key-constraint column, named table name +
			// key column name + "OID" + counter. fkColumn is left pointing at the last one.
			fkColumns = new ArrayList<Column>();
			for(Column c : pkConstraint.getColumns())
			{
				fkColumn = table1.createColumn(table2.getName() + c.getName() + "OID" + ProgramConstants.getNextCounter());
				fkColumn.alterType("INTEGER");
				fkColumn.alterIsNotNull(notNull);
				fkColumns.add(fkColumn);
			}			
		}
	}


	/**
	 * Analyze the multiplicities to create FK-Columns in fkQuantity
	 * @param multi
	 * 				The Multiplicity
	 * @param fkQuantity
	 * 				The List to set all importent Data
	 */
	private void analyzeMulti(String multi, List<Integer> fkQuantity)
	{
		// Stores two numbers in fkQuantity. Index 0 holds the upper bound, or the only number.
		// Index 1 holds the lower bound, or -1 when the text has no "..". Example: "2..5" gives
		// [5, 2] and "3" gives [3, -1]. The split is at the first '.', so "12..20" gives [20, 12].
		// An upper bound '*' cannot become columns: "n..*" counts as "n", and "0..*" as "0..1".
		// Values are appended, so callers pass a fresh empty list and read indices 0 and 1.
		int startIndex = 0;
		int firstMultiplicity = 0;
		int secondMultiplicity = 0;
		if (multi.endsWith("..*"))
		{
			// The result still holds "..", so "0..*" takes the range path as [1, 0], while "3..*"
			// becomes "3" and takes the single-number path.
			multi = multi.startsWith("0..") ? "0..1" : multi.substring(0, multi.indexOf('.'));
		}
		if (multi.contains(".."))
		{
			startIndex = multi.indexOf('.');
			firstMultiplicity = Integer.parseInt(multi.substring(0, startIndex));
			// startIndex + 2 skips both dots. A third dot, as in "2...5", leaves ".5" for
			// parseInt, which throws NumberFormatException.
			secondMultiplicity = Integer.parseInt(multi.substring(startIndex + 2));
			fkQuantity.add(secondMultiplicity);
			fkQuantity.add(firstMultiplicity);
		}
		else
		{
			// parseInt throws NumberFormatException for anything that is not a plain number, such
			// as a lone "*".
			fkQuantity.add(Integer.parseInt(multi));
			fkQuantity.add(-1);
		}
	}

	

	// getters and listeners
	public JTextField getTextField1()
	{
		// Field and label 1 belong to side A, the source id; 2 belong to side B, the target. The
		// live components are returned, so text set through them is what OK reads.
		return multiA;
	}


	public JTextField getTextField2()
	{
		return multiB;
	}


	public JLabel getLabel1()
	{
		return labelA;
	}


	public JLabel getLabel2()
	{
		return labelB;
	}

	/**
	 * This listener is to create relation between classes or tables, or to create
	 * an associative table between tables when many-to-many is chosen and let the
	 * programer choose where the FK should by created between the 2 Tables
	 */
	private final Action createMultiplicityAction = new AbstractAction("Okay")
	{
		public void actionPerformed(ActionEvent event)
		{
			// The table branch is driven only by the string from
			// Utils.checkMultiplicitiesForPrimaryKey. A value matching no case does nothing but
			// the final repaint, so the dialog stays open.
			if (table)
			{

				// analyzes the multiplicities (if many to many, first number has to be different than 0)

				String check = Utils.checkMultiplicitiesForPrimaryKey(multiA.getText(), multiB.getText());

				switch (check)
				{
					case "a":
						// if the start (first number) of multiplicity of A-->B is from a specified range,
						// a FK-Column has to be created in table B.
						try
						{
							// Check if table A has a PK
							if (tableA.getColumns().size() > 0)
							{
								// PK scan: a flagged column wins, and if several are flagged the
								// last becomes pkColumn. Only when none is flagged are the table
								// constraints searched, and the last PRIMARY_KEY constraint goes
								// to pkConstraint with isPKC set. isPKC is cleared first so an
								// earlier scan cannot leak into this one.
								boolean isPK = false;
								isPKC = false;
								for (Column c : tableA.getColumns())
								{
									if (c.isPrimaryKey())
									{
										isPK = true;
										pkColumn = c;
									}
								}
								if (!isPK)
								{
									for(TableConstraint c : tableA.getTableConstraints())
									{
										if(c.getType().equals(TableConstraintTypes.PRIMARY_KEY))
										{
											pkConstraint = c;
											isPK = true;
											isPKC = true;
										}
									}
								}
								// table A has a PK so FK can be created in table B
								if (isPK)
								{
									int decision;
									// The flag reads inverted: true means the user chose not to be
									// asked, so the answer defaults to Yes.
									if(!ProgramConstants.SHOW_OPTIONPANE_AUTOMATIC_CREATE_FK)
									{
										String message = "Möchten Sie automatisch den/die Fremdschlüssel generieren lassen?";
										Object[] params =
										{ message, showAgain };
										// The shared checkbox is cleared before each prompt. It
										// appears below the text because the message argument is
										// an Object array.
										showAgain.setSelected(false);
										decision = JOptionPane.showConfirmDialog(null, params, null, JOptionPane.YES_NO_OPTION);
										boolean dontShow = showAgain.isSelected();
										if(dontShow)
										{
											// Ticking the box sets the flag for the session and
											// rewrites the options file: a new ini is started, all
											// options written, the file closed and read back. An
											// IOException is only printed, so the flag still holds
											// in memory.
											ProgramConstants.SHOW_OPTIONPANE_AUTOMATIC_CREATE_FK = true;
											try {
												iniFile.newIni();
												iniFile.writeOptions();
												iniFile.close();
												iniFile.readIni();
											} catch (IOException e) {
												e.printStackTrace();
											}
										}
									}
									else
									{
										decision = JOptionPane.YES_OPTION;
									}
									// Closing the prompt returns CLOSED_OPTION (-1), which is
									// handled like No and opens the table editor instead.
									if(decision == JOptionPane.YES_OPTION)
									{
										//create the right amount of userdefined constraints
										List<Integer> fkQuantity = new ArrayList<Integer>();
										// The FK goes into table B, and the number of columns
										// comes from A's multiplicity; analyzeMulti gives [upper,
										// lower], with -1 for no lower bound.
										analyzeMulti(multiA.getText(),fkQuantity);
										// k is kept outside the loop, so the inner loop below runs
										// only on the first pass and leaves k at -1 afterwards;
										// only a k of 0 stays 0.
										int k = fkQuantity.get(1);
										// The constraint must exist before the loop, since every
										// addReferenceColumn call adds a pair to fkConstraint.
										createFKConstraintInTable(tableB, tableA, multiA.getText(), multiB.getText());
										// "2..5" gives [5, 2]: pass 0 makes three nullable columns
										// (k = 2, 1, 0), then passes 1 and 2 make one NOT NULL
										// column each, five in all. "3" gives [3, -1]: pass 0 adds
										// nothing, passes 1 to 3 add one NOT NULL each. "0..3"
										// gives [3, 0], so each of three passes adds a nullable
										// column. With a key constraint each column is a set, one
										// per key column.
										for(int i = 0; i < fkQuantity.get(0) - fkQuantity.get(1); i++)
										{
											if (k == 0)
											{
												createColumnForFKInTable(tableB, tableA, false);
												addReferenceColumn();
											}
											else
											{
												for(; k >= 0; k--)
												{
													createColumnForFKInTable(tableB, tableA, false);
													addReferenceColumn();
												}
												if(i > 0)
												{
													createColumnForFKInTable(tableB, tableA, true);
													addReferenceColumn();
												}
											}
										}
										// The dialog is hidden only after all columns are paired;
										// an exception skips this and leaves it open.
										setVisible(false);
									}
									else
									{
										// On No, the edit dialog opens on table B, where the FK
										// would go, so it can be added by hand; this dialog is
										// hidden afterwards.
										EditTableDialog table = new EditTableDialog(MainFrame.getMainFrame(), new DicoTable(), tableB, undoRedoManager);
										table.setLocationRelativeTo(MainFrame.getMainFrame());
										table.setVisible(true);
										setVisible(false);
									}
								}
								//table A has no PK, a PK will be created and an FK in table B to reference table A
								else
								{
									int decision;
									if(!ProgramConstants.SHOW_OPTIONPANE_AUTOMATIC_CREATE_PK)
									{
										String message = "In der Referenzierten Tabelle '" + tableA.getName() + "' ist kein Primärschlüssel vorhanden.\nEs muss erst ein Primärschlüssel erstellt werden, bevor fortgefahren werden kann.\nMöchten sie jetzt automatisch einen Primärschlüssel erstellen?";
										Object[] params =
										{ message, showAgain };
										showAgain.setSelected(false);
										decision = JOptionPane.showConfirmDialog(null, params, null, JOptionPane.YES_NO_OPTION);
										boolean dontShow = showAgain.isSelected();
										if(dontShow)
										{
											ProgramConstants.SHOW_OPTIONPANE_AUTOMATIC_CREATE_PK = true;
											try {
												iniFile.newIni();
												iniFile.writeOptions();
												iniFile.close();
												iniFile.readIni();
											} catch (IOException e) {
												e.printStackTrace();
											}
										}
									}
									else
									{
										decision = JOptionPane.YES_OPTION;
									}
									if(decision == JOptionPane.YES_OPTION)
									{
										// Yes adds an INTEGER column named table A's name + "OID"
										// and flags it as key. isPKC is still false from the scan,
										// so the FK columns reference this single column.
										pkColumn = tableA.createColumn(tableA.getName() + "OID");
										pkColumn.alterType("INTEGER");
										pkColumn.alterIsPrimaryKey(true);

										// A second prompt, with its own flag, decides whether the
										// FK is built now that the key exists.
										if(!ProgramConstants.SHOW_OPTIONPANE_AUTOMATIC_CREATE_FK)
										{
											String message = "Möchten Sie automatisch den/die Fremdschlüssel generieren lassen?";
											Object[] params =
											{ message, showAgain };
											showAgain.setSelected(false);
											decision = JOptionPane.showConfirmDialog(null, params, null, JOptionPane.YES_NO_OPTION);
											boolean dontShow = showAgain.isSelected();
											if(dontShow)
											{
												ProgramConstants.SHOW_OPTIONPANE_AUTOMATIC_CREATE_FK = true;
												try {
													iniFile.newIni();
													iniFile.writeOptions();
													iniFile.close();
													iniFile.readIni();
												} catch (IOException e) {
													e.printStackTrace();
												}
											}
										}
										else
										{
											decision = JOptionPane.YES_OPTION;
										}
										if(decision == JOptionPane.YES_OPTION)
										{
											//create the right amount of userdefined constraints
											List<Integer> fkQuantity = new ArrayList<Integer>();
											// Same column-count loop as above, now referencing the
											// new key column.
											analyzeMulti(multiA.getText(),fkQuantity);
											int k = fkQuantity.get(1);
											createFKConstraintInTable(tableB, tableA, multiA.getText(), multiB.getText());
											for(int i = 0; i < fkQuantity.get(0) - fkQuantity.get(1); i++)
											{
												if (k == 0)
												{
													createColumnForFKInTable(tableB, tableA, false);
													addReferenceColumn();
												}
												else
												{
													for(; k >= 0; k--)
													{
														createColumnForFKInTable(tableB, tableA, false);
														addReferenceColumn();
													}
													if(i > 0)
													{
														createColumnForFKInTable(tableB, tableA, true);
														addReferenceColumn();
													}
												}
											}
											setVisible(false);
										}
										else
										{
											EditTableDialog table = new EditTableDialog(MainFrame.getMainFrame(), new DicoTable(), tableB, undoRedoManager);
											table.setLocationRelativeTo(MainFrame.getMainFrame());
											table.setVisible(true);
											setVisible(false);
										}
									}
									else
									{
										// Declining the key opens the editor on table A, the table
										// that lacks it.
										EditTableDialog table = new EditTableDialog(MainFrame.getMainFrame(), new DicoTable(), tableA, undoRedoManager);
										table.setLocationRelativeTo(MainFrame.getMainFrame());
										table.setVisible(true);
										setVisible(false);
									}
								}
							}
							else
							{
								// Table A has no columns at all, so no scan runs; the prompts and
								// steps match the no-key path above.
								int decision;
								if(!ProgramConstants.SHOW_OPTIONPANE_AUTOMATIC_CREATE_PK)
								{
									String message = "In der Referenzierten Tabelle '" + tableA.getName() + "' ist kein Primärschlüssel vorhanden. \nEs muss erst ein Primärschlüssel erstellt werden, bevor fortgefahren werden kann. \nMöchten sie jetzt automatisch einen Primärschlüssel erstellen?";
									Object[] params =
									{ message, showAgain };
									showAgain.setSelected(false);
									decision = JOptionPane.showConfirmDialog(null, params, null, JOptionPane.YES_NO_OPTION);
									boolean dontShow = showAgain.isSelected();
									if(dontShow)
									{
										ProgramConstants.SHOW_OPTIONPANE_AUTOMATIC_CREATE_PK = true;
										try {
											iniFile.newIni();
											iniFile.writeOptions();
											iniFile.close();
											iniFile.readIni();
										} catch (IOException e) {
											e.printStackTrace();
										}
									}
								}
								else
								{
									decision = JOptionPane.YES_OPTION;
								}
								if(decision == JOptionPane.YES_OPTION)
								{
									// The new key is an INTEGER column named table A's name +
									// "OID".
									pkColumn = tableA.createColumn(tableA.getName() + "OID");
									pkColumn.alterType("INTEGER");
									pkColumn.alterIsPrimaryKey(true);

									if(!ProgramConstants.SHOW_OPTIONPANE_AUTOMATIC_CREATE_FK)
									{
										String message = "Möchten Sie den/die Fremdschlüssel automatisch generieren lassen?";
										Object[] params =
										{ message, showAgain };
										showAgain.setSelected(false);
										decision = JOptionPane.showConfirmDialog(null, params, null, JOptionPane.YES_NO_OPTION);
										boolean dontShow = showAgain.isSelected();
										if(dontShow)
										{
											ProgramConstants.SHOW_OPTIONPANE_AUTOMATIC_CREATE_FK = true;
											try {
												iniFile.newIni();
												iniFile.writeOptions();
												iniFile.close();
												iniFile.readIni();
											} catch (IOException e) {
												e.printStackTrace();
											}
										}
									}
									else
									{
										decision = JOptionPane.YES_OPTION;
									}
									if(decision == JOptionPane.YES_OPTION)
									{
										//create the right amount of userdefined constraints
										List<Integer> fkQuantity = new ArrayList<Integer>();
										analyzeMulti(multiA.getText(),fkQuantity);
										int k = fkQuantity.get(1);
										createFKConstraintInTable(tableB, tableA, multiA.getText(), multiB.getText());
										for(int i = 0; i < fkQuantity.get(0) - fkQuantity.get(1); i++)
										{
											if (k == 0)
											{
												createColumnForFKInTable(tableB, tableA, false);
												addReferenceColumn();
											}
											else
											{
												for(; k >= 0; k--)
												{
													createColumnForFKInTable(tableB, tableA, false);
													addReferenceColumn();
												}
												if(i > 0)
												{
													createColumnForFKInTable(tableB, tableA, true);
													addReferenceColumn();
												}
											}
										}
										setVisible(false);
									}
									else
									{
										EditTableDialog table = new EditTableDialog(MainFrame.getMainFrame(), new DicoTable(), tableB, undoRedoManager);
										table.setLocationRelativeTo(MainFrame.getMainFrame());
										table.setVisible(true);
										setVisible(false);
									}
								}
								else
								{
									EditTableDialog table = new EditTableDialog(MainFrame.getMainFrame(), new DicoTable(), tableB, undoRedoManager);
									table.setLocationRelativeTo(MainFrame.getMainFrame());
									table.setVisible(true);
									setVisible(false);
								}
							}
						}
						catch (LoadException | AlreadyDefinedException | DefinitionException | PersistenceException | NotAForeignKeyException e)
						{
							e.printStackTrace();
						}
						break;

					case "b":
						// if the start (first number) of multiplicity of B-->A is from a specified range,
						// a FK-Column has to be created in table A.
						try
						{
							// Check if table B has a PK
							if (tableB.getColumns().size() > 0)
							{
								// Same PK scan as in case "a", run on table B because here table A
								// receives the FK.
								boolean isPK = false;
								isPKC = false;
								for (Column c : tableB.getColumns())
								{
									if (c.isPrimaryKey())
									{
										isPK = true;
										pkColumn = c;
									}
								}
								if (!isPK)
								{
									for(TableConstraint c : tableB.getTableConstraints())
									{
										if(c.getType().equals(TableConstraintTypes.PRIMARY_KEY))
										{
											pkConstraint = c;
											isPK = true;
											isPKC = true;
										}
									}
								}
								// table B has a PK so FK can be created in table A
								if (isPK)
								{
									int decision;
									if(!ProgramConstants.SHOW_OPTIONPANE_AUTOMATIC_CREATE_FK)
									{
										String message = "Möchten Sie den/die Fremdschlüssel automatisch generieren lassen?";
										Object[] params =
										{ message, showAgain };
										showAgain.setSelected(false);
										decision = JOptionPane.showConfirmDialog(null, params, null, JOptionPane.YES_NO_OPTION);
										boolean dontShow = showAgain.isSelected();
										if(dontShow)
										{
											ProgramConstants.SHOW_OPTIONPANE_AUTOMATIC_CREATE_FK = true;
											try {
												iniFile.newIni();
												iniFile.writeOptions();
												iniFile.close();
												iniFile.readIni();
											} catch (IOException e) {
												e.printStackTrace();
											}
										}
									}
									else
									{
										decision = JOptionPane.YES_OPTION;
									}
									if(decision == JOptionPane.YES_OPTION)
									{
										//create the right amount of userdefined constraints
										List<Integer> fkQuantity = new ArrayList<Integer>();
										// Mirror of case "a": B's multiplicity sets the column
										// count, and the columns go into table A.
										analyzeMulti(multiB.getText(),fkQuantity);
										int k = fkQuantity.get(1);
										// The arguments are swapped, so the stored source
										// multiplicity is A's text and the target B's.
										createFKConstraintInTable(tableA, tableB, multiB.getText(), multiA.getText());
										// Same column-count loop as in case "a"; for example B =
										// "1" gives one NOT NULL column set in table A.
										for(int i = 0; i < fkQuantity.get(0) - fkQuantity.get(1); i++)
										{
											if (k == 0)
											{
												createColumnForFKInTable(tableA, tableB, false);
												addReferenceColumn();
											}
											else
											{
												for(; k >= 0; k--)
												{
													createColumnForFKInTable(tableA, tableB, false);
													addReferenceColumn();
												}
												if(i > 0)
												{
													createColumnForFKInTable(tableA, tableB, true);
													addReferenceColumn();
												}
											}
										}
										setVisible(false);
									}
									else
									{
										// On No, the editor opens on table A, where the FK
										// belongs.
										EditTableDialog table = new EditTableDialog(MainFrame.getMainFrame(), new DicoTable(), tableA, undoRedoManager);
										table.setLocationRelativeTo(MainFrame.getMainFrame());
										table.setVisible(true);
										setVisible(false);
									}
								}
								//table B has no PK, a PK will be created and an FK in table A to reference table B
								else
								{
									int decision;
									if(!ProgramConstants.SHOW_OPTIONPANE_AUTOMATIC_CREATE_PK)
									{
										String message = "In der Referenzierten Tabelle '" + tableB.getName() + "' ist kein Primärschlüssel vorhanden. \nEs muss erst ein Primärschlüssel erstellt werden, bevor fortgefahren werden kann. \nMöchten sie jetzt automatisch einen Primärschlüssel erstellen?";
										Object[] params =
										{ message, showAgain };
										showAgain.setSelected(false);
										decision = JOptionPane.showConfirmDialog(null, params, null, JOptionPane.YES_NO_OPTION);
										boolean dontShow = showAgain.isSelected();
										if(dontShow)
										{
											ProgramConstants.SHOW_OPTIONPANE_AUTOMATIC_CREATE_PK = true;
											try {
												iniFile.newIni();
												iniFile.writeOptions();
												iniFile.close();
												iniFile.readIni();
											} catch (IOException e) {
												e.printStackTrace();
											}
										}
									}
									else
									{
										decision = JOptionPane.YES_OPTION;
									}
									if(decision == JOptionPane.YES_OPTION)
									{
										// The new key goes into table B, the referenced table,
										// named B's name + "OID".
										pkColumn = tableB.createColumn(tableB.getName() + "OID");
										pkColumn.alterType("INTEGER");
										pkColumn.alterIsPrimaryKey(true);

										if(!ProgramConstants.SHOW_OPTIONPANE_AUTOMATIC_CREATE_FK)
										{
											String message = "Möchten Sie den/die Fremdschlüssel automatisch generieren lassen?";
											Object[] params =
											{ message, showAgain };
											showAgain.setSelected(false);
											decision = JOptionPane.showConfirmDialog(null, params, null, JOptionPane.YES_NO_OPTION);
											boolean dontShow = showAgain.isSelected();
											if(dontShow)
											{
												ProgramConstants.SHOW_OPTIONPANE_AUTOMATIC_CREATE_FK = true;
												try {
													iniFile.newIni();
													iniFile.writeOptions();
													iniFile.close();
													iniFile.readIni();
												} catch (IOException e) {
													e.printStackTrace();
												}
											}
										}
										else
										{
											decision = JOptionPane.YES_OPTION;
										}
										if(decision == JOptionPane.YES_OPTION)
										{
											//create the right amount of userdefined constraints
											List<Integer> fkQuantity = new ArrayList<Integer>();
											analyzeMulti(multiB.getText(),fkQuantity);
											int k = fkQuantity.get(1);
											createFKConstraintInTable(tableA, tableB, multiB.getText(), multiA.getText());
											for(int i = 0; i < fkQuantity.get(0) - fkQuantity.get(1); i++)
											{
												if (k == 0)
												{
													createColumnForFKInTable(tableA, tableB, false);
													addReferenceColumn();
												}
												else
												{
													for(; k >= 0; k--)
													{
														createColumnForFKInTable(tableA, tableB, false);
														addReferenceColumn();
													}
													if(i > 0)
													{
														createColumnForFKInTable(tableA, tableB, true);
														addReferenceColumn();
													}
												}
											}
											setVisible(false);
										}
										else
										{
											EditTableDialog table = new EditTableDialog(MainFrame.getMainFrame(), new DicoTable(), tableA, undoRedoManager);
											table.setLocationRelativeTo(MainFrame.getMainFrame());
											table.setVisible(true);
											setVisible(false);
										}
									}
									else
									{
										// Declining the key opens the editor on table B, the table
										// that lacks it.
										EditTableDialog table = new EditTableDialog(MainFrame.getMainFrame(), new DicoTable(), tableB, undoRedoManager);
										table.setLocationRelativeTo(MainFrame.getMainFrame());
										table.setVisible(true);
										setVisible(false);
									}
								}
							}
							else
							{
								int decision;
								if(!ProgramConstants.SHOW_OPTIONPANE_AUTOMATIC_CREATE_PK)
								{
									String message = "In der Referenzierten Tabelle '" + tableB.getName() + "' ist kein Primärschlüssel vorhanden. \nEs muss erst ein Primärschlüssel erstellt werden, bevor fortgefahren werden kann. \nMöchten sie jetzt automatisch einen Primärschlüssel erstellen?";
									Object[] params =
									{ message, showAgain };
									showAgain.setSelected(false);
									decision = JOptionPane.showConfirmDialog(null, params, null, JOptionPane.YES_NO_OPTION);
									boolean dontShow = showAgain.isSelected();
									if(dontShow)
									{
										ProgramConstants.SHOW_OPTIONPANE_AUTOMATIC_CREATE_PK = true;
										try {
											iniFile.newIni();
											iniFile.writeOptions();
											iniFile.close();
											iniFile.readIni();
										} catch (IOException e) {
											e.printStackTrace();
										}
									}
								}
								else
								{
									decision = JOptionPane.YES_OPTION;
								}
								if(decision == JOptionPane.YES_OPTION)
								{
									pkColumn = tableB.createColumn(tableB.getName() + "OID");
									pkColumn.alterType("INTEGER");
									pkColumn.alterIsPrimaryKey(true);

									if(!ProgramConstants.SHOW_OPTIONPANE_AUTOMATIC_CREATE_FK)
									{
										String message = "Möchten Sie den/die Fremdschlüssel automatisch generieren lassen?";
										Object[] params =
										{ message, showAgain };
										showAgain.setSelected(false);
										decision = JOptionPane.showConfirmDialog(null, params, null, JOptionPane.YES_NO_OPTION);
										boolean dontShow = showAgain.isSelected();
										if(dontShow)
										{
											ProgramConstants.SHOW_OPTIONPANE_AUTOMATIC_CREATE_FK = true;
											try {
												iniFile.newIni();
												iniFile.writeOptions();
												iniFile.close();
												iniFile.readIni();
											} catch (IOException e) {
												e.printStackTrace();
											}
										}
									}
									else
									{
										decision = JOptionPane.YES_OPTION;
									}
									if(decision == JOptionPane.YES_OPTION)
									{
										//create the right amount of userdefined constraints
										List<Integer> fkQuantity = new ArrayList<Integer>();
										analyzeMulti(multiB.getText(),fkQuantity);
										int k = fkQuantity.get(1);
										createFKConstraintInTable(tableA, tableB, multiB.getText(), multiA.getText());
										for(int i = 0; i < fkQuantity.get(0) - fkQuantity.get(1); i++)
										{
											if (k == 0)
											{
												createColumnForFKInTable(tableA, tableB, false);
												addReferenceColumn();
											}
											else
											{
												for(; k >= 0; k--)
												{
													createColumnForFKInTable(tableA, tableB, false);
													addReferenceColumn();
												}
												if(i > 0)
												{
													createColumnForFKInTable(tableA, tableB, true);
													addReferenceColumn();
												}
											}
										}
										setVisible(false);
									}
									else
									{
										EditTableDialog table = new EditTableDialog(MainFrame.getMainFrame(), new DicoTable(), tableA, undoRedoManager);
										table.setLocationRelativeTo(MainFrame.getMainFrame());
										table.setVisible(true);
										setVisible(false);
									}
								}
								else
								{
									EditTableDialog table = new EditTableDialog(MainFrame.getMainFrame(), new DicoTable(), tableB, undoRedoManager);
									table.setLocationRelativeTo(MainFrame.getMainFrame());
									table.setVisible(true);
									setVisible(false);
								}
							}
						}
						catch (HeadlessException | LoadException | AlreadyDefinedException | DefinitionException | PersistenceException | NotAForeignKeyException e)
						{
							// This catch also covers HeadlessException, which JOptionPane throws
							// when no display is available.
							e.printStackTrace();
						}
						break;

					case "aa":
						// if the start (first number) of multiplicities A-->B and B-->A is from
						// a specified range an associative table has to be created between table A and table B
						int decision;
						// ask the user to create an associative table
						if(!ProgramConstants.SHOW_OPTIONPANE_AUTOMATIC_CREATE_ASSOTABLE)
						{
							// The associative table holds one FK to each table, so neither table
							// gets columns of its own.
							String message = "Bei der von Ihnen gewählten Art der Relation wird eine assoziative Tabelle, oder auch Zuordnungstabelle, benötigt.\nMöchten Sie diese jetzt automatisch erstellen lassen?";
							Object[] params =
							{ message, showAgain };
							showAgain.setSelected(false);
							decision = JOptionPane.showConfirmDialog(null, params, null, JOptionPane.YES_NO_OPTION);
							boolean dontShow = showAgain.isSelected();
							if(dontShow)
							{
								ProgramConstants.SHOW_OPTIONPANE_AUTOMATIC_CREATE_ASSOTABLE = true;
								try {
									iniFile.newIni();
									iniFile.writeOptions();
									iniFile.close();
									iniFile.readIni();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						}
						else
						{
							// When prompting is switched off, the associative table is created
							// without asking.
							decision = JOptionPane.YES_OPTION;
						}
						// On No nothing is created and the dialog stays open.
						if(decision == JOptionPane.YES_OPTION)
						{
							// Create the associative table
							try
							{
								// The name joins the two Table objects' string forms with "_" and
								// the next counter; header and background colours come from
								// ObjectColors as hex strings.
								Table associativeTable = ProgramConstants.getOBJECTMANAGER().createTable(tableA + "_" + tableB + ProgramConstants.getNextCounter(), ProgramConstants.toHex(ObjectColors.getTableHeaderColor()), ProgramConstants.toHex(ObjectColors.getTableBackgroundColor()));
								// Without USEPFK, the associative table gets its own surrogate key
								// plus NOT NULL FK columns. With it (else branch), the FK columns
								// themselves become its composite primary key.
								if(!ProgramConstants.USEPFK)
								{
									// set the PK in the associative table
									pkColumn = associativeTable.createColumn(tableA + "_" + tableB + "OID");
									pkColumn.alterType("int");
									pkColumn.alterIsPrimaryKey(true);

									// create R-FK in associative table to B
									if (tableB.getColumns().size() > 0)
									{
										// Same PK scan, here run on table B before its FK is
										// added.
										boolean isPK = false;
										isPKC = false;
										for (Column c : tableB.getColumns())
										{
											if (c.isPrimaryKey())
											{
												isPK = true;
												pkColumn = c;
											}
										}
										if (!isPK)
										{
											for(TableConstraint c : tableB.getTableConstraints())
											{
												if(c.getType().equals(TableConstraintTypes.PRIMARY_KEY))
												{
													pkConstraint = c;
													isPK = true;
													isPKC = true;
												}
											}
										}
										if (isPK)
										{
											// The FK column is made before the constraint; either
											// order works as long as both come before
											// addReferenceColumn. The crossed "1", "*" store "*"
											// as source and "1" as target.
											createColumnForFKInTable(associativeTable, tableB, true);
											createFKConstraintInTable(associativeTable,tableB, "1", "*"); // 1:m = 1... 0..m
											addReferenceColumn();
										}
										else
										{
											// Table B has columns but no key, so a flagged INTEGER
											// key column is added, named by concatenating the
											// Table object with "OID".
											pkColumn = tableB.createColumn(tableB + "OID");
											pkColumn.alterType("INTEGER");
											pkColumn.alterIsPrimaryKey(true);
											createColumnForFKInTable(associativeTable, tableB, true);
											createFKConstraintInTable(associativeTable,tableB, "1", "*"); // 1:m = 1... 0..m
											addReferenceColumn();
										}
									}
									else
									{
										// Table B has no columns, so its key is created without a
										// scan.
										pkColumn = tableB.createColumn(tableB + "OID");
										pkColumn.alterType("INTEGER");
										pkColumn.alterIsPrimaryKey(true);
										createColumnForFKInTable(associativeTable, tableB, true);
										createFKConstraintInTable(associativeTable,tableB, "1", "*"); // 1:m = 1... 0..m
										addReferenceColumn();
									}
									// create R-FK in associative table to A
									if (tableA.getColumns().size() > 0)
									{
										// The scan for table A resets isPKC itself, so nothing
										// from table B's key carries over.
										boolean isPK = false;
										isPKC = false;
										for (Column c : tableA.getColumns())
										{
											if (c.isPrimaryKey())
											{
												isPK = true;
												pkColumn = c;
											}
										}
										if (!isPK)
										{
											for(TableConstraint c : tableA.getTableConstraints())
											{
												if(c.getType().equals(TableConstraintTypes.PRIMARY_KEY))
												{
													pkConstraint = c;
													isPK = true;
													isPKC = true;
												}
											}
										}
										if (isPK)
										{
											createColumnForFKInTable(associativeTable, tableA, true);
											createFKConstraintInTable(associativeTable,tableA, "1", "*"); // 1:m = 1... 0..m
											addReferenceColumn();
										}
										else
										{
											pkColumn = tableA.createColumn(tableA + "OID");
											pkColumn.alterType("INTEGER");
											pkColumn.alterIsPrimaryKey(true);
											createColumnForFKInTable(associativeTable, tableA, true);
											createFKConstraintInTable(associativeTable,tableA, "1", "*"); // 1:m = 1... 0..m
											addReferenceColumn();
										}
									}
									else
									{
										// No scan ran for table A, so its single new key column is referenced.
										isPKC = false;
										pkColumn = tableA.createColumn(tableA + "OID");
										pkColumn.alterType("INTEGER");
										pkColumn.alterIsPrimaryKey(true);
										createColumnForFKInTable(associativeTable, tableA, true);
										createFKConstraintInTable(associativeTable, tableA, "1", "*"); // 1:m = 1... 0..m
										addReferenceColumn();
									}
									// Reached only when both foreign keys were built without an
									// exception.
									setVisible(false);
								}
								else
								{
									// The PRIMARY_KEY constraint starts empty. Each FK column
									// added below goes into it, so the associative table's key is
									// both foreign keys together.
									TableConstraint tableConstraintPK = associativeTable.createTableConstraint(TableConstraintTypes.PRIMARY_KEY);

									// create R-FK in associative table to B
									if (tableB.getColumns().size() > 0)
									{
										boolean isPK = false;
										isPKC = false;
										for (Column c : tableB.getColumns())
										{
											if (c.isPrimaryKey())
											{
												isPK = true;
												pkColumn = c;
											}
										}
										if (!isPK)
										{
											for(TableConstraint c : tableB.getTableConstraints())
											{
												if(c.getType().equals(TableConstraintTypes.PRIMARY_KEY))
												{
													pkConstraint = c;
													isPK = true;
													isPKC = true;
												}
											}
										}
										if (isPK)
										{
											createColumnForFKInTable(associativeTable, tableB, true);
											createFKConstraintInTable(associativeTable,tableB, "1", "*"); // 1:m = 1... 0..m
											addReferenceColumn();
											// isPKC tells whether the last
											// createColumnForFKInTable call filled fkColumn alone
											// or the whole fkColumns list.
											if(!isPKC)
											{
												tableConstraintPK.addColumn(fkColumn);
											}
											else
											{
												for(Column c : fkColumns)
												{
													tableConstraintPK.addColumn(c);
												}
											}
										}
										else
										{
											// Same key creation as in the surrogate-key branch,
											// with the new FK columns then added to the composite
											// key.
											pkColumn = tableB.createColumn(tableB + "OID");
											pkColumn.alterType("INTEGER");
											pkColumn.alterIsPrimaryKey(true);
											createColumnForFKInTable(associativeTable, tableB, true);
											createFKConstraintInTable(associativeTable,tableB, "1", "*"); // 1:m = 1... 0..m
											addReferenceColumn();
											if(!isPKC)
											{
												tableConstraintPK.addColumn(fkColumn);
											}
											else
											{
												for(Column c : fkColumns)
												{
													tableConstraintPK.addColumn(c);
												}
											}
										}
									}
									else
									{
										pkColumn = tableB.createColumn(tableB + "OID");
										pkColumn.alterType("INTEGER");
										pkColumn.alterIsPrimaryKey(true);
										createColumnForFKInTable(associativeTable, tableB, true);
										createFKConstraintInTable(associativeTable,tableB, "1", "*"); // 1:m = 1... 0..m
										addReferenceColumn();
										if(!isPKC)
										{
											tableConstraintPK.addColumn(fkColumn);
										}
										else
										{
											for(Column c : fkColumns)
											{
												tableConstraintPK.addColumn(c);
											}
										}
									}
									// create R-FK in associative table to A
									if (tableA.getColumns().size() > 0)
									{
										boolean isPK = false;
										isPKC = false;
										for (Column c : tableA.getColumns())
										{
											if (c.isPrimaryKey())
											{
												isPK = true;
												pkColumn = c;
											}
										}
										if (!isPK)
										{
											for(TableConstraint c : tableA.getTableConstraints())
											{
												if(c.getType().equals(TableConstraintTypes.PRIMARY_KEY))
												{
													pkConstraint = c;
													isPK = true;
													isPKC = true;
												}
											}
										}
										if (isPK)
										{
											createColumnForFKInTable(associativeTable, tableA, true);
											createFKConstraintInTable(associativeTable,tableA, "1", "*"); // 1:m = 1... 0..m
											addReferenceColumn();
											if(!isPKC)
											{
												tableConstraintPK.addColumn(fkColumn);
											}
											else
											{
												for(Column c : fkColumns)
												{
													tableConstraintPK.addColumn(c);
												}
											}
										}
										else
										{
											pkColumn = tableA.createColumn(tableA + "OID");
											pkColumn.alterType("INTEGER");
											pkColumn.alterIsPrimaryKey(true);
											createColumnForFKInTable(associativeTable, tableA, true);
											createFKConstraintInTable(associativeTable,tableA, "1", "*"); // 1:m = 1... 0..m
											addReferenceColumn();
											if(!isPKC)
											{
												tableConstraintPK.addColumn(fkColumn);
											}
											else
											{
												for(Column c : fkColumns)
												{
													tableConstraintPK.addColumn(c);
												}
											}
										}
									}
									else
									{
										// No scan ran for table A, so its single new key column is referenced.
										isPKC = false;
										pkColumn = tableA.createColumn(tableA + "OID");
										pkColumn.alterType("INTEGER");
										pkColumn.alterIsPrimaryKey(true);
										createColumnForFKInTable(associativeTable, tableA, true);
										createFKConstraintInTable(associativeTable, tableA, "1", "*"); // 1:m = 1... 0..m
										addReferenceColumn();
										// isPKC was cleared just above, so only fkColumn is added
										// here.
										if(!isPKC)
										{
											tableConstraintPK.addColumn(fkColumn);
										}
										else
										{
											for(Column c : fkColumns)
											{
												tableConstraintPK.addColumn(c);
											}
										}
									}
									setVisible(false);
								}
							}
							catch (AlreadyDefinedException | DefinitionException | PersistenceException | NotAForeignKeyException | LoadException e)
							{
								// An exception stops the build midway. Objects already created
								// stay in the model, the trace is printed and the dialog remains
								// open.
								e.printStackTrace();
							}
						}
						break;

					// if the start (first number) of both multiplicity A-->B and B<--A is 0
					case "n":
						// output notice to define multiplicitys for tables
						JOptionPane.showMessageDialog(null, "Es müssen Multiplizitäten angegeben werden.", "Information", JOptionPane.INFORMATION_MESSAGE);
						// The dialog stays open so multiplicities can be entered.
						break;

					// if multiplicity is diffrente for A-->B and B-->A, obtain selection which
					// multiplicity defines the FK
					case "":
						// The button labels are the Table objects' string forms, and
						// showOptionDialog returns the index of the button clicked, so 0 means
						// table B.
						Object[] options =
						{ tableB, tableA };
						// Clears the shared checkbox, which this chooser does not show.
						showAgain.setSelected(false);
						// decision is the variable declared in case "aa", because all cases of the
						// switch share one block scope.
						decision = JOptionPane.showOptionDialog(null, "Wählen Sie aus, in welcher der Tabellen der Fremdschlüssel erstellt werden soll.", "", JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, null);
						// YES_OPTION equals 0, the index of table B, so this branch puts the FK in
						// table B. Choosing table A (1) or closing the chooser (-1) takes the else
						// branch and puts it in table A.
						if (decision == JOptionPane.YES_OPTION)
						{
							try
							{
								// Check if table A has a PK
								if (tableA.getColumns().size() > 0)
								{
									boolean isPK = false;
									isPKC = false;
									for (Column c : tableA.getColumns())
									{
										if (c.isPrimaryKey())
										{
											isPK = true;
											pkColumn = c;
										}
									}
									if (!isPK)
									{
										for(TableConstraint c : tableA.getTableConstraints())
										{
											if(c.getType().equals(TableConstraintTypes.PRIMARY_KEY))
											{
												pkConstraint = c;
												isPK = true;
												isPKC = true;
											}
										}
									}
									// Unlike cases "a" and "b", nothing is confirmed here. A
									// missing key is created at once, and the FK columns follow.
									if (isPK)
									{
										//create the right amount of userdefined constraints
										List<Integer> fkQuantity = new ArrayList<Integer>();
										analyzeMulti(multiA.getText(),fkQuantity);
										int k = fkQuantity.get(1);
										createFKConstraintInTable(tableB, tableA, multiA.getText(), multiB.getText());
										for(int i = 0; i < fkQuantity.get(0) - fkQuantity.get(1); i++)
										{
											if (k == 0)
											{
												createColumnForFKInTable(tableB, tableA, false);
												addReferenceColumn();
											}
											else
											{
												for(; k >= 0; k--)
												{
													createColumnForFKInTable(tableB, tableA, false);
													addReferenceColumn();
												}
												if(i > 0)
												{
													createColumnForFKInTable(tableB, tableA, true);
													addReferenceColumn();
												}
											}
										}
										setVisible(false);
									}
									else
									{
										// isPKC is still false from the scan, so the FK columns
										// reference this new column, typed "int".
										pkColumn = tableA.createColumn(tableA.getName() + "OID");
										pkColumn.alterType("int");
										pkColumn.alterIsPrimaryKey(true);

										//create the right amount of userdefined constraints
										List<Integer> fkQuantity = new ArrayList<Integer>();
										analyzeMulti(multiA.getText(),fkQuantity);
										int k = fkQuantity.get(1);
										createFKConstraintInTable(tableB, tableA, multiA.getText(), multiB.getText());
										for(int i = 0; i < fkQuantity.get(0) - fkQuantity.get(1); i++)
										{
											if (k == 0)
											{
												createColumnForFKInTable(tableB, tableA, false);
												addReferenceColumn();
											}
											else
											{
												for(; k >= 0; k--)
												{
													createColumnForFKInTable(tableB, tableA, false);
													addReferenceColumn();
												}
												if(i > 0)
												{
													createColumnForFKInTable(tableB, tableA, true);
													addReferenceColumn();
												}
											}
										}
										setVisible(false);
									}
								}
								else
								{
									// Table A has no columns, so no scan runs and the key is
									// created straight away.
									pkColumn = tableA.createColumn(tableA.getName() + "OID");
									pkColumn.alterType("int");
									pkColumn.alterIsPrimaryKey(true);

									//create the right amount of userdefined constraints
									List<Integer> fkQuantity = new ArrayList<Integer>();
									analyzeMulti(multiA.getText(),fkQuantity);
									int k = fkQuantity.get(1);
									createFKConstraintInTable(tableB, tableA, multiA.getText(), multiB.getText());
									for(int i = 0; i < fkQuantity.get(0) - fkQuantity.get(1); i++)
									{
										if (k == 0)
										{
											createColumnForFKInTable(tableB, tableA, false);
											addReferenceColumn();
										}
										else
										{
											for(; k >= 0; k--)
											{
												createColumnForFKInTable(tableB, tableA, false);
												addReferenceColumn();
											}
											if(i > 0)
											{
												createColumnForFKInTable(tableB, tableA, true);
												addReferenceColumn();
											}
										}
									}
									setVisible(false);
								}
							}
							catch (LoadException | AlreadyDefinedException | DefinitionException | PersistenceException | NotAForeignKeyException e)
							{
								e.printStackTrace();
							}
						}
						else
						{
							try
							{
								// Check if table B has a PK
								if (tableB.getColumns().size() > 0)
								{
									// Same PK scan, on table B, which the FK in table A will
									// reference.
									boolean isPK = false;
									isPKC = false;
									for (Column c : tableB.getColumns())
									{
										if (c.isPrimaryKey())
										{
											isPK = true;
											pkColumn = c;
										}
									}
									if (!isPK)
									{
										for(TableConstraint c : tableB.getTableConstraints())
										{
											if(c.getType().equals(TableConstraintTypes.PRIMARY_KEY))
											{
												pkConstraint = c;
												isPK = true;
												isPKC = true;
											}
										}
									}
									if (isPK)
									{
										//create the right amount of userdefined constraints
										List<Integer> fkQuantity = new ArrayList<Integer>();
										// B's multiplicity sets the column count, and the swapped
										// arguments store A's text as source and B's as target.
										analyzeMulti(multiB.getText(),fkQuantity);
										int k = fkQuantity.get(1);
										createFKConstraintInTable(tableA, tableB, multiB.getText(), multiA.getText());
										for(int i = 0; i < fkQuantity.get(0) - fkQuantity.get(1); i++)
										{
											if (k == 0)
											{
												createColumnForFKInTable(tableA, tableB, false);
												addReferenceColumn();
											}
											else
											{
												for(; k >= 0; k--)
												{
													createColumnForFKInTable(tableA, tableB, false);
													addReferenceColumn();
												}
												if(i > 0)
												{
													createColumnForFKInTable(tableA, tableB, true);
													addReferenceColumn();
												}
											}
										}
										setVisible(false);
									}
									else
									{
										// A key named B's name + "OID" is created, with isPKC
										// still false from the scan.
										pkColumn = tableB.createColumn(tableB.getName() + "OID");
										pkColumn.alterType("int");
										pkColumn.alterIsPrimaryKey(true);

										//create the right amount of userdefined constraints
										List<Integer> fkQuantity = new ArrayList<Integer>();
										analyzeMulti(multiB.getText(),fkQuantity);
										int k = fkQuantity.get(1);
										createFKConstraintInTable(tableA, tableB, multiB.getText(), multiA.getText());
										for(int i = 0; i < fkQuantity.get(0) - fkQuantity.get(1); i++)
										{
											if (k == 0)
											{
												createColumnForFKInTable(tableA, tableB, false);
												addReferenceColumn();
											}
											else
											{
												for(; k >= 0; k--)
												{
													createColumnForFKInTable(tableA, tableB, false);
													addReferenceColumn();
												}
												if(i > 0)
												{
													createColumnForFKInTable(tableA, tableB, true);
													addReferenceColumn();
												}
											}
										}
										setVisible(false);
									}
								}
								else
								{
									// Table B has no columns, so its key is created without a
									// scan.
									pkColumn = tableB.createColumn(tableB.getName() + "OID");
									pkColumn.alterType("int");
									pkColumn.alterIsPrimaryKey(true);

									//create the right amount of userdefined constraints
									List<Integer> fkQuantity = new ArrayList<Integer>();
									analyzeMulti(multiB.getText(),fkQuantity);
									int k = fkQuantity.get(1);
									createFKConstraintInTable(tableA, tableB, multiB.getText(), multiA.getText());
									for(int i = 0; i < fkQuantity.get(0) - fkQuantity.get(1); i++)
									{
										if (k == 0)
										{
											createColumnForFKInTable(tableA, tableB, false);
											addReferenceColumn();
										}
										else
										{
											for(; k >= 0; k--)
											{
												createColumnForFKInTable(tableA, tableB, false);
												addReferenceColumn();
											}
											if(i > 0)
											{
												createColumnForFKInTable(tableA, tableB, true);
												addReferenceColumn();
											}
										}
									}
									setVisible(false);
								}
							}
							catch (LoadException | AlreadyDefinedException | DefinitionException | PersistenceException | NotAForeignKeyException e)
							{
								e.printStackTrace();
							}
						}
						break;
				}
			}
			else
			{
				// for classes a class relation is created
				if (!table)
				{
					try
					{
						// For classes no columns are involved: one relation from class A to class
						// B is created with the two texts in order, not crossed, and typed
						// RELATION.
						ClassRelation classRelation = classA.createRelation(classB, multiA.getText(), multiB.getText());
						classRelation.alterRelationType(RelationTypes.RELATION);
						setVisible(false);
					}
					catch (PersistenceException | DefinitionException e)
					{
						// On failure the trace is printed and the dialog stays open.
						e.printStackTrace();
					}
				}
			}
			// The repaint runs on every path, including those that leave the dialog open, so the
			// diagram shows whatever was created.
			Controller.repaint();
		}
	};
}
