package utility;

import api.dbo.CheckConstraint;
import api.dbo.ClassColumn;
import api.dbo.ClassRelation;
import api.dbo.Classs;
import api.dbo.Column;
import api.dbo.Domain;
import api.dbo.LoadException;
import api.dbo.Note;
import api.dbo.Table;
import api.dbo.TableConstraint;
import api.dbo.TableConstraintTypes;
import api.exceptions.AlreadyDefinedException;
import api.exceptions.DefinitionException;
import api.exceptions.NotAForeignKeyException;
import api.exceptions.PersistenceException;

import com.mxgraph.model.mxCell;

import dialog.MyMultiplicityDialog;

import gui.MainFrame;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

import miscellaneous.ProgramConstants;
import miscellaneous.Utils;

/**
 * This class redraws the Database opened by the program.
 */
public class Controller {
	/**
	 * Each map ties a model object to the graph cell painted for it. They stay null until the
	 * first repaint(), so giveChanges() and the getters need repaint() to have run first.
	 */
	private static HashMap<Table, Object> tableList;
	private static HashMap<Classs, Object> classList;
	private static HashMap<Domain, Object> domainList;
	private static HashMap<Note, Object> noteList;
	private static HashMap<TableConstraint, Object> tableEdgeMap;
	private static HashMap<ClassRelation, Object> classEdgeMap;

	/**
	 * Repaints the DB out of the ObjectManager.
	 */
	public static void repaint() {

		// The maps are replaced, not cleared, on every repaint. A map fetched earlier through a
		// getter keeps pointing at the previous cells.
		tableList = new HashMap<Table, Object>();
		classList = new HashMap<Classs, Object>();
		tableEdgeMap = new HashMap<TableConstraint, Object>();
		classEdgeMap = new HashMap<ClassRelation, Object>();
		domainList = new HashMap<Domain, Object>();
		noteList = new HashMap<Note, Object>();

		StringBuilder sb = new StringBuilder();

		// All removals and paints run inside one model update. The finally block always closes it
		// with endUpdate, even after an exception. Removing the default parent's child vertices in
		// JGraphX also removes the edges attached to them.
		MainFrame.getMainFrame().getGraph().getModel().beginUpdate();
		MainFrame.getMainFrame().getGraph()
				.removeCells(MainFrame.getMainFrame().getGraph().getChildVertices(MainFrame.getMainFrame().getGraph().getDefaultParent()));

		try {
			// TABLES
			for (Table table : ProgramConstants.getOBJECTMANAGER().getTables()) {
				// One builder is reused for every object, so it must be emptied before each one.
				sb.setLength(0);

				// TABLE HEAD
				sb.append("<div style=\"color: #000; background-color: #").append(table.getTableViewProperties().getColorHead())
						.append("; width: 100%; height: 19px; font-size: 14pt; padding: 3px 30px 3px 30px; background-image: url(")
						.append(IconLoader.createImageIcon(ImagePaths.TABLEHEADERICON))
						.append("); background-repeat: no-repeat; background-position: right center; font-weight: bold; border: 1px solid;\">")
						.append(Utils.escapeHtml(table.getName())).append("</div>");

				// TABLE BODY
				sb.append("<table style=\"color: #000; font-size: 12pt; background-color: #").append(table.getTableViewProperties().getColorBody())
						.append("; width: 100%; border: 1px solid; border-top: none;\">");

				// if no columns are available, create a fake empty row to fix
				// the minimum size of a table.
				if (table.getColumns().isEmpty()) {
					// The colspan of 4 matches the four cells of a column row: key prefix, name,
					// type/check, and not null.
					sb.append("<tr><td colspan=\"4\">&nbsp;</td></tr>");
				}

				// iterate through each column
				for (int i = 0; i < table.getColumns().size(); i++) {

					boolean isPK = false;
					boolean isFK = false;
					boolean isUNIQUE = false;

					// check if there are constraints that affect the current
					// column
					for (TableConstraint tableConstraint : table.getTableConstraints()) {
						// A column counts as part of a constraint if any constraint of that type
						// lists it. One column can be PK, FK and UNIQUE at once.
						if (tableConstraint.getType() == TableConstraintTypes.PRIMARY_KEY && tableConstraint.getColumns().contains(table.getColumns().get(i))) {
							isPK = true;
						}
						if (tableConstraint.getType() == TableConstraintTypes.FOREIGN_KEY && tableConstraint.getColumns().contains(table.getColumns().get(i))) {
							isFK = true;
						}
						if (tableConstraint.getType() == TableConstraintTypes.UNIQUE && tableConstraint.getColumns().contains(table.getColumns().get(i))) {
							isUNIQUE = true;
						}
					}

					// set prefix
					String key = "";
					// PK outranks UK. FK is only shown alone when neither applies. For example, a
					// column in both a PK and an FK constraint gets "PFK".
					if (table.getColumns().get(i).isPrimaryKey() || isPK) {
						key = "PK";
						if (isFK) {
							key = "PFK";
						}
					} else if (table.getColumns().get(i).isUnique() || isUNIQUE) {
						key = "UK";
						if (isFK) {
							key = "UFK";
						}
					} else if (isFK) {
						key = "FK";
					}

					// print column, first the prefix of the column
					sb.append("<tr valign=\"top\"><td>").append(key)
							// then the name of the column
							.append("</td><td>").append(Utils.escapeHtml(table.getColumns().get(i).getName()))
							// then the type of the column (or empty string) and
							// optionally the the <br> tag
							.append("</td><td>").append((table.getColumns().get(i).getType() == null 
									? ""
											// if the type is != null then it may have a check constraint directly
											// below except type is null
											: Utils.escapeHtml(table.getColumns().get(i).getType())
											+ (table.getColumns().get(i).getCheckConstraint() == null ? "" : "<br>")))
							// then the check constraint of the column
							.append(table.getColumns().get(i).getCheckConstraint() == null 
									? "" 
									: Utils.escapeHtml(table.getColumns().get(i).getCheckConstraint()))
							// then the NOT NULL constraint
							.append("</td><td>").append(table.getColumns().get(i).isNotNull() ? "not null" : "").append("</td>").append("</tr>");
				}

				// print table-level check-constraints
				for (CheckConstraint cc : table.getCheckConstraints()) {
					// Table-level checks go in the third cell, the same one as column types, so
					// they line up under them.
					sb.append("<tr valign=\"top\"><td></td><td></td><td>").append(Utils.escapeHtml(cc.getValue())).append("</td><td></td></tr>");
				}
				sb.append("</table>");

				// PART TO DISPLAY THE TABLECONSTRAINTS
				StringBuilder constraintsInnerSB = new StringBuilder();

				// iterate through the table constraints
				for (int i = 0; i < table.getTableConstraints().size(); i++) {
					// check if the constraint is named
					if (table.getTableConstraints().get(i).getConstraintName() != null) {
						constraintsInnerSB.append("<tr><td>&lt;&lt;");

						// append the type
						if (table.getTableConstraints().get(i).getType() == TableConstraintTypes.PRIMARY_KEY) {
							constraintsInnerSB.append("PK");
						} else if (table.getTableConstraints().get(i).getType() == TableConstraintTypes.UNIQUE) {
							constraintsInnerSB.append("UK");
						} else if (table.getTableConstraints().get(i).getType() == TableConstraintTypes.FOREIGN_KEY) {
							constraintsInnerSB.append("FK");
						}
						// append name of constraint
						constraintsInnerSB.append("&gt;&gt;</td><td>")
						.append(Utils.escapeHtml(table.getTableConstraints().get(i).getConstraintName())).append("()</td><td></td></tr>");
					}
				}

				// check the table-level check constraints
				for (int i = 0; i < table.getCheckConstraints().size(); i++) {
					if (table.getCheckConstraints().get(i).getName() != null) {
						constraintsInnerSB.append("<tr><td>&lt;&lt;CHECK&gt;&gt;</td><td>")
						.append(Utils.escapeHtml(table.getCheckConstraints().get(i).getName())).append("()</td><td></td></tr>");
					}
				}

				// only print table constraints if there are constraints...
				if (constraintsInnerSB.length() > 0) {
					sb.append("<table style=\"color: #000; background-color: #").append(table.getTableViewProperties().getColorBody())
					.append("; width: 100%; height: 19px; font-size: 12pt; border: 1px solid; border-top: none;\">");
					sb.append(constraintsInnerSB);
					sb.append("</table>");

				}
				// The painted cell is stored so that the edge loops below and giveChanges() can
				// find it.
				tableList.put(table, ViewController.paintTable(MainFrame.getMainFrame(), sb.toString(), table));
			}

			// CLASSES
			for (Classs klasse : ProgramConstants.getOBJECTMANAGER().getClasses()) {
				sb.setLength(0);

				// KLASSE HEADER
				sb.append("<div style=\"color: #000; background-color: #").append(klasse.getClassViewProperties().getColorHead())
						.append("; width: 100%; height: 19px; font-size: 14pt; padding: 3px 30px 3px 30px; font-weight: bold; border: 1px solid;\">")
						.append(Utils.escapeHtml(klasse.getName())).append("</div>");

				// KLASSE BODY
				sb.append("<table style=\"color: #000; font-size: 12pt; background-color: #").append(klasse.getClassViewProperties().getColorBody())
						.append("; width: 100%; border: 1px solid; border-top: none;\">");

				// if no columns available, create a fake empty row to fix the
				// minimum size
				if (klasse.getColumns().isEmpty()) {
					sb.append("<tr><td colspan=\"4\">&nbsp;</td></tr>");
				}

				// ADD COLUMNS TO CLASS
				for (int i = 0; i < klasse.getColumns().size(); i++) {
					sb.append("<tr><td></td><td>").append(Utils.escapeHtml(klasse.getColumns().get(i).getName()));
					// getType() must be non-null here. A blank type leaves out the " : " separator
					// and leaves the type cell empty.
					if (!klasse.getColumns().get(i).getType().trim().isEmpty()) {
						sb.append(" : </td><td>").append(Utils.escapeHtml(klasse.getColumns().get(i).getType()));
					} else {
						sb.append("</td><td>");
					}
					sb.append("</td></tr>");

				}
				sb.append("</table></html>");

				classList.put(klasse, ViewController.paintClass(MainFrame.getMainFrame(), sb.toString(), klasse));
			}

			// DOMAINS
			for (Domain domain : ProgramConstants.getOBJECTMANAGER().getDomains()) {
				sb.setLength(0);

				// DOMAIN HEADER
				sb.append("<div style=\"color: #000; background-color: #").append(domain.getDomainViewProperties().getColorHead())
						.append("; width: 100%; height: 19px; font-size: 14pt; padding: 3px 30px 3px 30px; background-image: url(")
						.append(IconLoader.createImageIcon(ImagePaths.DOMAINHEADERICON))
						.append("); background-repeat: no-repeat; background-position: right center; font-weight: bold; border: 1px solid;\">&nbsp;</div>");

				// DOMAIN BODY
				sb.append("<table style=\"color: #000; font-size: 12pt; background-color: #").append(domain.getDomainViewProperties().getColorBody())
						.append("; width: 100%; border: 1px solid; border-top: none;\">");

				// build domain definition (name: type ='default_value')
				sb.append("<tr><td>").append(Utils.escapeHtml(domain.getName()));
				if (domain.getType() != null) {
					sb.append(": ").append(Utils.escapeHtml(domain.getType()));
				}
				if (domain.getDefaultValue() != null) {
					sb.append(" ='").append(Utils.escapeHtml(domain.getDefaultValue())).append("'");
				}

				sb.append("</td></tr></table>");

				// build domain check constraint
				if (domain.getCheckConstraintName() != null) {
					sb.append("<table style=\"color: #000; background-color: #").append(domain.getDomainViewProperties().getColorBody())
							.append("; width: 100%; height: 19px; font-size: 12pt; border: 1px solid; border-top: none;\">");

					sb.append("<tr><td>&lt;&lt;CHECK&gt;&gt;&nbsp;").append(Utils.escapeHtml(domain.getCheckConstraintName())).append("()</td></tr>");
					sb.append("</table>");
				}

				domainList.put(domain, ViewController.paintDomain(MainFrame.getMainFrame(), sb.toString(), domain));
			}

			// TABLE EDGES
			for (Table table : tableList.keySet()) {
				for (TableConstraint tableConstraint : table.getTableConstraints()) {
					// look just for foreign keys, other constraints do not have
					// a multiplicity.
					if (tableConstraint.getType() == TableConstraintTypes.FOREIGN_KEY) {
						// Only foreign keys become edges, and they run from the owning table to
						// getReferenceTable().
						tableEdgeMap.put(tableConstraint, ViewController.paintTableEdge(MainFrame.getMainFrame(), tableList.get(table),
								tableList.get(tableConstraint.getReferenceTable()), tableConstraint.getSourceMultiplicity(), tableConstraint.getTargetMultiplicity(),
								tableConstraint, table));
					}
				}
			}

			// CLASSRELATIONS
			for (Classs classs : classList.keySet()) {
				for (ClassRelation classRelation : classs.getRelations()) {
					// The relation edge is kept in o because the associative-class edge below
					// attaches to this edge, not to a vertex.
					Object o = ViewController.paintClassEdge(MainFrame.getMainFrame(), classList.get(classs),
							classList.get(classRelation.getTarget()), classRelation.getSourceMultiplicity(), classRelation.getTargetMultiplicity(), classRelation,
							classs);
					classEdgeMap.put(classRelation, o);

					// if there is an associative class, paint a dashed edge
					// from it to the relation edge
					if (classRelation.getAssociativeClass() != null) {
						ViewController.paintDashedClassEdge(MainFrame.getMainFrame(), classList.get(classRelation.getAssociativeClass()), o, "", "", classRelation,
								classs);
					}
				}
			}

			// NOTES
			for (Note note : ProgramConstants.getOBJECTMANAGER().getNotes()) {
				sb.setLength(0);

				// NOTE BODY
				sb.append("<div style=\"color: #000; background-color: #").append(note.getNoteViewProperties().getColorBody())
						.append("; width: 100%; height: 19px; font-size: 14pt; padding: 3px 30px 3px 30px; border: 1px solid;\">");

				if (note.getText() != null) {
					sb.append(note.getText());
				}

				sb.append("</div>");

				noteList.put(note, ViewController.paintNote(MainFrame.getMainFrame(), sb.toString(), note));
			}
		} catch (LoadException | AlreadyDefinedException | DefinitionException | PersistenceException | NotAForeignKeyException e) {
			e.printStackTrace();
		} finally {
			MainFrame.getMainFrame().getGraph().getModel().endUpdate();
			MainFrame.getMainFrame().getGraph().refresh();
		}
	}

	/**
	 * Handles changes made in the gui: opens a multiplicity dialog for newly
	 * drawn edges and saves the current positions of all objects.
	 */
	public static void giveChanges(List<mxCell> cells, FingoIni iniFile, UndoRedoManager undoRedoManager) {
		String sourceId;
		String targetId;
		String sourceType;
		String targetType;
		MyMultiplicityDialog dialog;

		// check if a new edge has been added by the user from class to class or
		// from table to table?
		for (mxCell cell : cells) {
			// check if the current cell is an edge and compare it to the current
			// set of edges in the view
			if (cell.isEdge() && !tableEdgeMap.containsValue(cell) && !classEdgeMap.containsValue(cell)) {
				try {
					// Cell ids have the form "<id>;<type>". For example, "7;TableCell" gives the
					// id "7" and the type "TableCell".
					sourceId = cell.getSource().getId().substring(0, cell.getSource().getId().indexOf(';'));
					targetId = cell.getTarget().getId().substring(0, cell.getTarget().getId().indexOf(';'));
					sourceType = cell.getSource().getId().substring(cell.getSource().getId().indexOf(';') + 1);
					targetType = cell.getTarget().getId().substring(cell.getTarget().getId().indexOf(';') + 1);

					// check whether source and target annotation match
					if (sourceType.equals(targetType)) {
						try {
							if (sourceType.equals("ClassCell")) {
								dialog = new MyMultiplicityDialog(sourceId, targetId, false, iniFile, undoRedoManager);
								dialog.setLocationRelativeTo(MainFrame.getMainFrame());
								dialog.setVisible(true);
							} else if (sourceType.equals("TableCell")) {
								dialog = new MyMultiplicityDialog(sourceId, targetId, true, iniFile, undoRedoManager);
								dialog.setLocationRelativeTo(MainFrame.getMainFrame());
								dialog.setVisible(true);
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				} catch (NullPointerException e) {
				}
			}
		}

		/*
		 * TABLES
		 */
		Set<Table> tableSet = tableList.keySet();

		// compare held set of tables and coordinates to actual coordinates in
		// the view and save the changes to the model.
		for (Table table : tableSet) {
			// The paint methods return Object, so the cast relies on ViewController returning
			// mxCell. Positions are cut to whole numbers before being stored.
			mxCell cell = (mxCell) tableList.get(table);
			try {
				table.getTableViewProperties().alterPosition((int) cell.getGeometry().getX(), (int) cell.getGeometry().getY());
			} catch (PersistenceException e) {
				e.printStackTrace();
			}
		}

		/*
		 * DOMAINS
		 */
		Set<Domain> domainSet = domainList.keySet();

		// compare held set of domains and coordinates to actual coordinates in
		// the view and save the changes to the model.
		for (Domain domain : domainSet) {
			mxCell cell = (mxCell) domainList.get(domain);
			try {
				domain.getDomainViewProperties().alterPosition((int) cell.getGeometry().getX(), (int) cell.getGeometry().getY());
			} catch (PersistenceException e) {
				e.printStackTrace();
			}

		}

		/*
		 * NOTE
		 */
		Set<Note> noteSet = noteList.keySet();

		// compare held set of notes and coordinates to actual coordinates in
		// the view and save the changes to the model.
		for (Note note : noteSet) {
			mxCell cell = (mxCell) noteList.get(note);
			try {
				note.getNoteViewProperties().alterPosition((int) cell.getGeometry().getX(), (int) cell.getGeometry().getY());
			} catch (PersistenceException e) {
				e.printStackTrace();
			}
		}

		/*
		 * CLASSES
		 */
		Set<Classs> classSet = classList.keySet();

		// compare held set of classes and the coordinates to the actual
		// coordinates in the view and save the changes to the model.
		for (Classs classs : classSet) {
			mxCell cell = (mxCell) classList.get(classs);
			try {
				classs.getClassViewProperties().alterPosition((int) cell.getGeometry().getX(), (int) cell.getGeometry().getY());
			} catch (PersistenceException e) {
				e.printStackTrace();
			}
		}
		// This runs after every position has been written back to the view properties.
		saveDB();
	}

	/**
	 * Currently this method has no functionality.
	 */
	private static void saveDB() {

	}

	/**
	 * Returns the live map, so changes made by the caller affect giveChanges().
	 */
	public static HashMap<Table, Object> getTableList() {
		return tableList;
	}

	/**
	 * Sets the map of tables in the controller.
	 */
	public static void setTableMap(HashMap<Table, Object> tableList) {
		Controller.tableList = tableList;
	}

	public static HashMap<Classs, Object> getClassList() {
		return classList;
	}

	/**
	 * Sets the map of classes in the controller.
	 */
	public static void setClassList(HashMap<Classs, Object> classList) {
		Controller.classList = classList;
	}

	public static HashMap<Domain, Object> getDomainList() {
		return domainList;
	}

	/**
	 * Sets the map of domains in the controller.
	 */
	public static void setDomainList(HashMap<Domain, Object> domainList) {
		Controller.domainList = domainList;
	}

	public static HashMap<TableConstraint, Object> getTableEdgeMap() {
		return tableEdgeMap;
	}

	public static HashMap<ClassRelation, Object> getClassEdgeList() {
		return classEdgeMap;
	}
}
