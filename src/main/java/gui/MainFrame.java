package gui;

import api.dbo.Domain;
import api.dbo.LoadException;

import com.mxgraph.swing.handler.mxGraphTransferHandler;
import com.mxgraph.swing.handler.mxRubberband;
import com.mxgraph.swing.mxGraphComponent;
import com.mxgraph.util.mxConstants;
import com.mxgraph.util.mxEvent;
import com.mxgraph.view.mxGraph;
import com.mxgraph.view.mxStylesheet;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTarget;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import listener.GraphChangeListener;
import listener.MouseListener;
import listener.MyMouseWheelListener;
import listener.WindowListener;

import menues.MyMenuBar;

import miscellaneous.ProgramConstants;

import utility.ClipboardHandler;
import utility.FileDropListener;
import utility.FingoIni;
import utility.UndoRedoManager;

/**
 * Main frame, contains the GraphComponent and sets up all of the other
 * components
 */
public final class MainFrame extends JFrame {

	private static final long serialVersionUID = -1157061215067164914L;

	static private MainFrame mf;
	
	private mxGraph graph;

	private mxGraphComponent graphComponent;
	
	private GraphChangeListener graphChangeListener;
	
	private FingoIni ini;	
	
	private final ClipboardHandler clipboardHandler;
	private final UndoRedoManager undoRedoManager;
	

	/**
	 * constructor
	 * 
	 * @param adminMode true if program runs in adminmode
	 */
	public MainFrame(boolean adminMode) {
		// System-Abhängiges Look and Feel
		final String osName = System.getProperty("os.name").toLowerCase();
		// The look and feel is set before any component is created, so every component picks it
		// up.
		try {
			if(osName.contains("linux")) {
				UIManager.setLookAndFeel("com.sun.java.swing.plaf.gtk.GTKLookAndFeel");
			} else {
				UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName()); 
			}
		} catch (ClassNotFoundException | InstantiationException | IllegalAccessException | UnsupportedLookAndFeelException ex) {
			System.err.println("Failed to initizalize L&F: " + ex.getLocalizedMessage());
		}
		// Menüleiste anpassen
		if(osName.contains("mac")) {
			// Set before the menu bar is installed; the property is read when the menu bar is
			// created.
			System.setProperty("apple.laf.useScreenMenuBar", "true");
		}

		// Set a fancy icon
		try {
			// Only IOException is turned into a RuntimeException; a missing icon resource makes
			// getResource return null, which ImageIO.read rejects with IllegalArgumentException.
			final Image image = ImageIO.read(getClass().getResource("/icon.png"));
			this.setIconImage(image);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}

		// Published early so that objects built later in this constructor can reach the frame
		// through getMainFrame.
		mf = this;
		
		// ini einlesen
		ini = new FingoIni();
		try {
			// A new ini is written with the default options and closed, then read back, so both
			// branches load values the same way.
			if (!ini.iniExists()) {
				// erstelle ini mit Nutzereinstellungen
				ini.newIni();
				ini.writeOptions();
				ini.close();
				// initialisiere Werte mit den Einstellung
				ini.readIni();
			} else {
				// initialisiere Werte mit den Einstellung
				ini.readIni();
			}
		} catch (IOException e) {
			JOptionPane.showMessageDialog(this, e.getMessage(),
					"Fehler beim lesen der Ini-Datei", JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
		}

		// Das Hauptfenster darf sich nicht von selber schließen, deshalb wird
		// dies von einem WindowListener gesteuert
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		

		// create the ObjectManager and assign it in the Program Constants
		try {
			// Any failure ends the program with exit status 0 after the message; nothing after
			// this point runs without the object manager.
			ProgramConstants.initConstants();
		} catch (Exception e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(this, "Es läuft bereits eine Instanz von FingoDB oder der Zugriff wurde verweigert.\n"
					+ "Es ist nur möglich, eine Instanz gleichzeitig zu betreiben. Vergewissern Sie sich, dass Sie die nötigen Rechte besitzen.", "Fehler", JOptionPane.ERROR_MESSAGE);
			System.exit(0);
		}

		// to handle drag and drop files
		final FileDropListener fileDropListener = new FileDropListener();
		@SuppressWarnings("unused")
		DropTarget dt = new DropTarget(this, fileDropListener);
		
		// Initialize Clipboard
		this.clipboardHandler = ClipboardHandler.getInstance();

		// Set up the undoredo Manager
		this.undoRedoManager = UndoRedoManager.getInstance();
		// Records the empty model as the undo baseline, then clears the edit flag so startup does
		// not count as an unsaved change.
		undoRedoManager.save();
		ProgramConstants.editOccuredSinceSave = false;

		// initialize window size
		initWindowSize();
		// The graph is created after undoRedoManager and ini are set, because initializeGraph
		// passes both to the change listener.
		this.graph = new mxGraph();

		// initialize the graph
		initializeGraph(graph);

		// window listener to show save dialog upon closing
		addWindowListener(new WindowListener(this));

		// Neue Form einrichten
		Hashtable<String, Object> style = new Hashtable<String, Object>();
		style.put(mxConstants.STYLE_SHAPE, mxConstants.SHAPE_RECTANGLE);
		style.put(mxConstants.STYLE_PERIMETER,
				mxConstants.PERIMETER_RECTANGLE);
		style.put(mxConstants.STYLE_ROUNDED, true);

		mxStylesheet stylesheet = graph.getStylesheet();
		// Registered under the name "style"; cells refer to this rounded rectangle by that name.
		stylesheet.putCellStyle("style", style);

		// mxGraph in eine components legen und diese hinzufügen
		this.graphComponent = new mxGraphComponent(graph);
		// Over the diagram the graph component's own drop target takes every drop, so its
		// transfer handler opens dropped files as well.
		graphComponent.setTransferHandler(new mxGraphTransferHandler() {
			@Override
			public boolean canImport(JComponent comp, DataFlavor[] flavors) {
				return Arrays.asList(flavors).contains(DataFlavor.javaFileListFlavor) || super.canImport(comp, flavors);
			}

			@Override
			public boolean importData(JComponent comp, Transferable t) {
				return t.isDataFlavorSupported(DataFlavor.javaFileListFlavor) ? fileDropListener.openFiles(t) : super.importData(comp, t);
			}
		});
		graphComponent.getViewport().setOpaque(true);
		graphComponent.getViewport().setBackground(Color.WHITE);

		// enable grid
		if (ProgramConstants.gridEnabled) {
			graphComponent.setGridVisible(true);
		} else {
			graphComponent.setGridVisible(false);
		}

		// Add the components to the frame
		getContentPane().add(graphComponent);

		// rubberband for multi selection
		@SuppressWarnings("unused")
		mxRubberband rubberband = new mxRubberband(graphComponent);

		// ini is passed on here as well, so the mouse listener receives the settings read above.
		graphComponent.getGraphControl().addMouseListener(
				new MouseListener(this, graphComponent, clipboardHandler, undoRedoManager, ini));

		// set the zoom using the mousewheel
		graphComponent.getGraphControl().addMouseWheelListener(
				new MyMouseWheelListener(this));

		mf = this;

		// default document name
		setDocumentName(ProgramConstants.STANDARDNAME);

		// Erzeuge Menuleiste
		MyMenuBar menuBar = new MyMenuBar(this, ini, clipboardHandler, undoRedoManager, adminMode);
		setJMenuBar(menuBar);

		// Erzeuge Toolbar
		final JPanel toolBarPanel = new JPanel();
		final FlowLayout flowLayout = (FlowLayout) toolBarPanel.getLayout();
		flowLayout.setAlignment(FlowLayout.LEFT);
		flowLayout.setVgap(1);
		flowLayout.setHgap(1);
		
		getContentPane().add(toolBarPanel, BorderLayout.NORTH);

		MyToolBar toolBar = new MyToolBar(this, clipboardHandler, undoRedoManager);
		toolBarPanel.add(toolBar);
		
		// Runs after setDocumentName, because the title falls back to DOCUMENTNAME when no file is
		// open.
		this.updateTitle();
	}
	

	/**
	 * sets the correct initial windows size
	 */
	private void initWindowSize() {
		final GraphicsDevice gd = GraphicsEnvironment
				.getLocalGraphicsEnvironment().getDefaultScreenDevice();

		final int width = gd.getDisplayMode().getWidth();
		final int height = gd.getDisplayMode().getHeight();

		// Both dimensions must be strictly larger; a screen of exactly 1376x900 is maximized.
		if ((width > 1376) && (height > 900)) {
			setSize(1376, 900);
			setLocationRelativeTo(null);
		} else {
			// maximize on small screens
			setExtendedState(getExtendedState() | Frame.MAXIMIZED_BOTH);
		}
	}
	

	/**
	 * Sets up the default settings of the graph object.
	 * 
	 * @param graph
	 *            mxGraph object to get the view
	 */
	private void initializeGraph(mxGraph graph) {
		// setup graph component
		graph.setDisconnectOnMove(false);
		graph.setCellsBendable(true);
		graph.setHtmlLabels(true);
		graph.setAutoSizeCells(true);
		graph.setCellsDeletable(true);
		graph.setAllowDanglingEdges(false);
		graph.setCellsDisconnectable(true);
		graph.setResetEdgesOnMove(true);
		graph.setCellsEditable(false);
		graph.setGridEnabled(true);
		graph.setCellsResizable(false);
		graph.setCellsSelectable(true);
		graph.setAllowLoops(true);
		// Multiple selection is required for rubberband selection of several cells.
		graph.getSelectionModel().setSingleSelection(false);

		this.graphChangeListener = new GraphChangeListener(graph, ini, undoRedoManager, this);
		// The listener sees every model change, including changes made while loading, unless it is
		// switched off through setGraphChangeListenerOn.
		graph.getModel().addListener(mxEvent.CHANGE, graphChangeListener);
	}

	/**
	 * Sets the title of the document
	 * 
	 * @param DOCUMENTNAME
	 *            documentname
	 */
	public static void setDocumentName(String DOCUMENTNAME) {
		ProgramConstants.DOCUMENTNAME = DOCUMENTNAME;
	}

	/**
	 * @return the mxGraph object
	 */
	public mxGraph getGraph() {
		return graph;
	}
	
	public void setGraph(mxGraph graph) {
		this.graph = graph;
	}
	

	/**
	 * @return the mxGraphComponent
	 */
	public mxGraphComponent getGraphComponent() {
		return graphComponent;
	}
	
	public void setGraphComponent(mxGraphComponent graphComponent) {
		this.graphComponent = graphComponent;
	}
	

	/**
	 * @return a static instance of MainFrame
	 */
	public static MainFrame getMainFrame() {
		return mf;
	}

	/**
	 * Sets the listener active
	 * 
	 * @param isActive
	 *            true if isActive should be true
	 */
	public void setGraphChangeListenerOn(boolean isActive) {
		graphChangeListener.setListenerActive(isActive);
	}
	

	public void updateTitle() {
		File f = ProgramConstants.CURRENT_FILE;

		if (f == null) {
			this.setTitle(ProgramConstants.DOCUMENTNAME + " - " + ProgramConstants.PROGRAMMNAME + " "
					+ ProgramConstants.VERSION);
		} else {
			// Uses the File's string form, so the title shows the path as stored, not only the
			// name.
			this.setTitle(ProgramConstants.CURRENT_FILE + " - "
					+ ProgramConstants.PROGRAMMNAME + " " + ProgramConstants.VERSION);
		}
	}
	
	/**
	 * Domains with an empty name are left out; after a LoadException, the names collected up to
	 * that point are returned.
	 */
	public static List<String> getDomainNames() {
		List<String> domainNames = new ArrayList<>();
		try {
			for (Domain domain : ProgramConstants.OBJECTMANAGER.getDomains()) {
				if (!domain.getName().isEmpty()) {
					domainNames.add(domain.getName());
				}
			}
		} catch (LoadException e) {
			e.printStackTrace();
		}
		return domainNames;
	}
}
