package dialog;

import com.mxgraph.model.mxCell;
import com.mxgraph.view.mxGraph;

import gui.MainFrame;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import miscellaneous.ProgramConstants;

import utility.Controller;

/**
 * Test aid: runs a step on the event thread as the user would, and answers each modal dialog the
 * step opens, in order.
 */
public final class DialogDriver {

	private DialogDriver() {
	}

	/** The main window (built once) with a new empty model and no prompts for PK, FK and assoc. tables. */
	public static void freshModel() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			if (MainFrame.getMainFrame() == null) {
				new MainFrame(false);
			}
			ProgramConstants.initConstants();
			ProgramConstants.USEPFK = false;
			ProgramConstants.SHOW_OPTIONPANE_AUTOMATIC_CREATE_PK = true;
			ProgramConstants.SHOW_OPTIONPANE_AUTOMATIC_CREATE_FK = true;
			ProgramConstants.SHOW_OPTIONPANE_AUTOMATIC_CREATE_ASSOTABLE = true;
			Controller.repaint();
		});
	}

	/** The entry with the given text in the main window's menu of that name. */
	public static JMenuItem menuItem(String menu, String text) {
		JMenuBar bar = MainFrame.getMainFrame().getJMenuBar();
		for (int i = 0; i < bar.getMenuCount(); i++) {
			JMenu m = bar.getMenu(i);
			for (int j = 0; menu.equals(m.getText()) && j < m.getItemCount(); j++) {
				if (m.getItem(j) != null && text.equals(m.getItem(j).getText())) {
					return m.getItem(j);
				}
			}
		}
		throw new AssertionError("kein Menüeintrag " + menu + " > " + text);
	}

	/** Runs step on the event thread; answers.get(i) handles the i-th dialog that shows up. */
	@SafeVarargs
	public static void run(Runnable step, Consumer<JDialog>... answers) throws Exception {
		Set<Window> seen = Collections.newSetFromMap(new IdentityHashMap<>());
		for (Window w : Window.getWindows()) {
			// A hidden dialog that is kept for reuse counts as new when the step shows it again.
			if (w.isShowing()) {
				seen.add(w);
			}
		}
		List<JDialog> answered = new ArrayList<>();
		Thread answerer = new Thread(() -> {
			for (Consumer<JDialog> answer : answers) {
				JDialog d = null;
				for (int tries = 0; d == null && tries < 200; tries++) {
					for (Window w : Window.getWindows()) {
						if (w instanceof JDialog && w.isShowing() && !seen.contains(w)) {
							d = (JDialog) w;
						}
					}
					sleep();
				}
				if (d == null) {
					// An expected dialog did not come: the ones answered are still closed below.
					break;
				}
				seen.add(d);
				final JDialog dialog = d;
				answered.add(d);
				SwingUtilities.invokeLater(() -> answer.accept(dialog));
			}
			// A dialog left open by a fault is closed after a while, so the test fails instead of hanging.
			for (int tries = 0; tries < 100 && answered.stream().anyMatch(Window::isShowing); tries++) {
				sleep();
			}
			SwingUtilities.invokeLater(() -> answered.forEach(w -> w.setVisible(false)));
		});
		answerer.start();
		SwingUtilities.invokeAndWait(step);
		answerer.join(20000);
	}

	private static void sleep() {
		try {
			Thread.sleep(50);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** Drags a new edge from one painted cell to another, as the user does on the canvas. */
	@SafeVarargs
	public static void draw(Object from, Object to, Consumer<JDialog>... answers) throws Exception {
		mxGraph graph = MainFrame.getMainFrame().getGraph();
		run(() -> graph.insertEdge(graph.getDefaultParent(), null, "", from, to), answers);
	}

	/** Answer for the multiplicity dialog: types both texts and presses OK. */
	public static Consumer<JDialog> multiplicities(String a, String b) {
		return d -> {
			((MyMultiplicityDialog) d).getTextField1().setText(a);
			((MyMultiplicityDialog) d).getTextField2().setText(b);
			button(d, "OK").doClick();
		};
	}

	/** Answer for a JOptionPane: ticks its check box if asked, then chooses value. */
	public static Consumer<JDialog> option(Object value, boolean tick) {
		return d -> {
			for (JCheckBox box : all(d, JCheckBox.class)) {
				box.setSelected(tick);
			}
			all(d, JOptionPane.class).get(0).setValue(value);
		};
	}

	public static AbstractButton button(Container c, String text) {
		for (AbstractButton b : all(c, AbstractButton.class)) {
			if (text.equals(b.getText())) {
				return b;
			}
		}
		throw new AssertionError("no button " + text);
	}

	public static <T> List<T> all(Container c, Class<T> type) {
		List<T> found = new ArrayList<>();
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)) {
				found.add(type.cast(child));
			}
			if (child instanceof Container) {
				found.addAll(all((Container) child, type));
			}
		}
		return found;
	}

	/** The multiplicity label the painted edge shows at the end attached to the given cell. */
	public static Object labelAt(Object edge, Object end) {
		mxCell e = (mxCell) edge;
		boolean atSource = e.getSource() == end;
		for (int i = 0; i < e.getChildCount(); i++) {
			mxCell label = (mxCell) e.getChildAt(i);
			if (label.getGeometry().getX() < 0 == atSource) {
				return label.getValue();
			}
		}
		return null;
	}

	/** Number of edges on the canvas. */
	public static int edges() {
		mxGraph graph = MainFrame.getMainFrame().getGraph();
		return graph.getChildEdges(graph.getDefaultParent()).length;
	}
}
