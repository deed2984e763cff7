/*
 * Small stand-in for gnujpdf's PDFJob (not served by any registry), with only the members
 * dialog/ExportPDFDialog calls. Each page is drawn into an image; Apache PDFBox writes the PDF.
 */
package gnu.jpdf;

import java.awt.Dimension;
import java.awt.Graphics;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;

/**
 * Erstellt ein PDF-Dokument, dessen Seiten über Graphics gezeichnet werden.
 */
public class PDFJob {

	/** Ziel des Dokuments, wird von end() geschlossen */
	private final OutputStream out;

	/** Die bisher begonnenen Seiten */
	private final List<PDFPage> pages = new ArrayList<PDFPage>();

	/**
	 * @param out
	 *            Ziel, in das end() das PDF schreibt
	 */
	public PDFJob(OutputStream out) {
		this.out = out;
	}

	/**
	 * Beginnt eine neue Seite (Hochformat).
	 * 
	 * @return Graphics der neuen Seite in Punkten, Ursprung oben links
	 */
	public Graphics getGraphics() {
		PDFPage page = new PDFPage();
		pages.add(page);
		return page.image.createGraphics();
	}

	/**
	 * @return die aktuelle Seite
	 */
	public PDFPage getCurrentPage() {
		return pages.get(pages.size() - 1);
	}

	/**
	 * @return Größe der aktuellen Seite in Punkten
	 */
	public Dimension getPageDimension() {
		return getCurrentPage().getDimension();
	}

	/**
	 * Schreibt das Dokument und schließt den Ausgabestrom.
	 */
	public void end() {
		try (PDDocument doc = new PDDocument(); OutputStream o = out) {
			for (PDFPage page : pages) {
				Dimension d = page.getDimension();
				PDPage pdPage = new PDPage(new PDRectangle(d.width, d.height));
				doc.addPage(pdPage);
				PDImageXObject img = LosslessFactory.createFromImage(doc,
						page.image.getSubimage(0, 0, d.width, d.height));
				try (PDPageContentStream cs = new PDPageContentStream(doc, pdPage)) {
					cs.drawImage(img, 0, 0, d.width, d.height);
				}
			}
			doc.save(o);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
