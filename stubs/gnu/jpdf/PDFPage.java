/*
 * Small stand-in for gnujpdf's PDFPage (not served by any registry). It holds only what
 * PDFJob needs: the page's orientation and the image drawn onto it.
 */
package gnu.jpdf;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;

/**
 * Eine Seite eines PDFJob (Letter, in Punkten), gezeichnet wird in ein Bild.
 */
public class PDFPage {

	/** Breite einer Letter-Seite im Hochformat in Punkten */
	static final int WIDTH = 612;

	/** Höhe einer Letter-Seite im Hochformat in Punkten */
	static final int HEIGHT = 792;

	/** PageFormat.PORTRAIT oder PageFormat.LANDSCAPE */
	private int orientation = PageFormat.PORTRAIT;

	/** Zeichenfläche, groß genug für beide Ausrichtungen; beim Schreiben zugeschnitten */
	final BufferedImage image = new BufferedImage(HEIGHT, HEIGHT, BufferedImage.TYPE_INT_RGB);

	PDFPage() {
		Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, HEIGHT, HEIGHT);
		g.dispose();
	}

	/**
	 * Setzt die Ausrichtung der Seite.
	 * 
	 * @param orientation
	 *            PageFormat.PORTRAIT oder PageFormat.LANDSCAPE
	 */
	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}

	/**
	 * @return Seitengröße in Punkten nach der Ausrichtung
	 */
	Dimension getDimension() {
		return orientation == PageFormat.LANDSCAPE ? new Dimension(HEIGHT, WIDTH) : new Dimension(WIDTH, HEIGHT);
	}
}
