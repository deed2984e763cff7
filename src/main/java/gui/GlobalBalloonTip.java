/*
 * Holds one shared tip panel with a heading, a text label and a "don't show again" checkbox, plus
 * the tip texts and balloon style used elsewhere. The checkbox records, per tip text, whether the
 * user chose to hide that tip. showBalloon closes any open balloon, puts the new text in the label
 * and unchecks the box unless that text was marked hidden.
 */
package gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.java.balloontip.BalloonTip;
import net.java.balloontip.styles.BalloonTipStyle;
import net.java.balloontip.styles.RoundedBalloonStyle;

/**
 * Singleton
 */
public class GlobalBalloonTip {

	private static final long serialVersionUID = -4983437883934431405L;

	// Tipp-Texte
	private static String edgeModusTippText = "<html>Verbindungslinie erstellen:<br/> bei gewähltem Objekt<br/>"
			+ "  Strg + linke Maustaste<br/>aktiviert Linienzieh-Modus</html>";
	private static String edgeTippText = "<html>Knickpunkt einfügen/löschen:<br/> Shift + Rechtsklick</html>";

	// Eigenschaften des Tipps
	private JPanel tippPanel;
	private JCheckBox tippBox;
	private JLabel tippLabel = null;
	private static BalloonTipStyle style = new RoundedBalloonStyle(5, 5,
			Color.WHITE, Color.BLACK);
	/**
	 * Keyed by the full tip text, so two tips with identical text share one hide flag.
	 */
	private Map<String, Boolean> hideTipp = new HashMap<String, Boolean>();
	private BalloonTip balloonTip;

	private static GlobalBalloonTip instance = null;

	/**
	 * The instance is created on the first call and reused afterwards.
	 */
	public static GlobalBalloonTip getInstance() {
		if (instance == null) {
			instance = new GlobalBalloonTip();
		}

		return instance;
	}

	private GlobalBalloonTip() {
		tippPanel = new JPanel(new BorderLayout());
		tippPanel.setBackground(Color.WHITE);

		// Tipp-Text zusammenbauen
		tippPanel.add(new JLabel("<html><h4>Tipp:</h4></html>"),
				BorderLayout.NORTH);
		// Creates the label through the lazy getter, so it exists before the checkbox listener or
		// showBalloon use it.
		tippPanel.add(getTippLabel());

		// Tipp-Box richten: Checkbox: "Tipp nicht mehr anzeigen"
		tippBox = new JCheckBox("Tipp nicht mehr anzeigen");
		tippBox.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				if (tippBox.isSelected()) {
					// The flag is stored under whatever text the label shows at the moment of the
					// click.
					hideTipp.put(tippLabel.getText(), true);
				} else {
					hideTipp.put(tippLabel.getText(), false);
				}
			}
		});
		tippBox.setBackground(Color.WHITE);
		tippPanel.add(tippBox, BorderLayout.SOUTH);
	}

	public void showBalloon(String tippText) {
		closeBalloon();
		tippLabel.setText(tippText);
		// A text with no entry in the map counts as not hidden.
		if (!(hideTipp.containsKey(tippText) && hideTipp.get(tippText))) {
			tippBox.setSelected(false);
		}
	}

	private void closeBalloon() {
		if (balloonTip != null && balloonTip.isShowing())
			balloonTip.closeBalloon();
	}

	public JLabel getTippLabel() {
		if (tippLabel == null) {
			tippLabel = new JLabel();
		}
		return tippLabel;
	}

	public BalloonTip getBalloonTip() {
		return this.balloonTip;
	}

	// Getter

	public static BalloonTipStyle getStyle() {
		return style;
	}

	public static String getEdgeModusTippText() {
		return edgeModusTippText;
	}

	public static String getEdgeTippText() {
		return edgeTippText;
	}

}
