/*
 * Draws a fixed 100×80 mock-up of a diagram cell in the colours and cell type set from outside, so
 * a colour choice can be previewed. The setters only store values; callers repaint afterwards to
 * show the change.
 */
package components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;

import utility.ImageLoader;

public class MyColorPreviewPanel extends JPanel{

    private static final long serialVersionUID = 732282450602555495L;
    private Color headerColor;
	private Color backgroundColor;
	private String cellType = "none";

	public MyColorPreviewPanel(){
		Dimension d = new Dimension(100, 80);
		setPreferredSize(d);
		setMinimumSize(d);
		setMaximumSize(d);
		setVisible(true);
	}

	@Override
	public void paint(Graphics g){
		Dimension d = getSize();

		//Kopf
		g.setColor(this.headerColor);
		// The header strip is a fixed 25 pixels tall, and the body fills everything below it.
		g.fillRect(0,0,getWidth(),25);

		//Body
		g.setColor(this.backgroundColor);
		g.fillRect(0,25,getWidth(),getHeight());

		//Rand
		g.setColor(Color.black);
		g.drawRect(0,0,getWidth()-1, 25);
		g.drawRect(0,0,getWidth()-1, getHeight()-1);

		//Speziliciken
		if(this.cellType.equals("table")){
			//tabelle
			g.setColor(Color.WHITE);
			// Table badge: at the preferred width of 100 its box spans x 74 to 95, with a header
			// line at y 10 and two column dividers. Cell types other than table, domain and note,
			// such as the default "none" or "class", get no badge.
			g.fillRect(d.width - 26, 5, 21, 16);
			g.setColor(Color.black);
			g.drawRect(d.width - 26, 5, 21, 16);
			g.drawLine(d.width - 25, 10, d.width - 5, 10);
			g.drawLine(d.width - 19, 10, d.width - 19, 21);
			g.drawLine(d.width - 12, 10, d.width - 12, 21);
		}
		else if(this.cellType.equals("domain")){
			//domainicon
			g.setColor(Color.WHITE);
			// The domain badge box is 16×16, and the image is drawn 14×14 one pixel inside it.
			g.fillRect(d.width - 20, 5, 16, 16);
			g.setColor(Color.black);
			g.drawRect(d.width - 20, 5, 16, 16);
			g.drawImage(ImageLoader.createImageIcon("/img/domainGlobe.png"), d.width-19, 6, 14, 14, null);
		}
		else if(this.cellType.equals("note")){
			//kein header
			g.setColor(this.backgroundColor);
			// A note has no header, so the whole area is painted over in the background colour,
			// hiding the header strip and its border line.
			g.fillRect(0,0,getWidth(),getHeight());

			//Rand
			g.setColor(Color.black);
			g.drawRect(0,0,getWidth()-1, getHeight()-1);
		}

	}

	public Color getHeaderColor() {
		return this.headerColor;
	}

	public void setHeaderColor(Color headerColor) {
		this.headerColor = headerColor;
	}

	public Color getBackgroundColor() {
		return this.backgroundColor;
	}

	public void setBackgroundColor(Color backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	public String getCellType() {
		return this.cellType;
	}

	public void setCellType(String cellType) {
		this.cellType = cellType;
	}

}
