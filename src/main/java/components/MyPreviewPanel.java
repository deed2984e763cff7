package components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.JPanel;

/**
 *
 * Component, das eine Vorschau des gewählten Bildes im JFileChooser anzeigt.
 *
 */
public class MyPreviewPanel extends JPanel implements PropertyChangeListener{

    private static final long serialVersionUID = 6710754786297852662L;

    //file-chooser to access to propertyChange
    private JFileChooser jfc;
    private Image img;
    private Color background;

	public MyPreviewPanel(JFileChooser jfc){
		super();

		this.jfc = jfc;

		// Preview Size
	    setPreferredSize(new Dimension(200, 200));

	    background = getBackground();

	}//constructor


	/**
	 * Reloads the image on any chooser property change, not only a change of the selected file.
	 */
	public void propertyChange(PropertyChangeEvent e){
	    File file = jfc.getSelectedFile();
	    updateImage(file);
	}//proppertyChange


	// load the selected image for the preview
	private void updateImage(File file){
		if(file == null){
		    return;
		}
		try{
			// If ImageIO finds no reader, this yields null and "Kein Bild" is shown, as it is for a
			// file that cannot be read.
			img = ImageIO.read(file);
		}
		catch(IOException e){ img = null; }
		repaint();
	}//updateImage


	public void paintComponent(Graphics g){
	    g.setColor(background);
	    g.fillRect(0,0,getWidth(),getHeight());
	    if(img == null){
			int maxX = getSize().width - getInsets().left - getInsets().right;
			int maxY = getSize().height - getInsets().top - getInsets().bottom;
			Graphics2D g2 = (Graphics2D) g;
			g2.setColor(Color.BLACK);
			g2.setFont( new Font("Serif", Font.BOLD, 20) );
			g2.setRenderingHint(
		        RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			String s = "Kein Bild";
			FontMetrics fm = g.getFontMetrics();
			g.setColor(Color.BLACK);
			int slen = fm.stringWidth(s);
			g2.drawString(s, getInsets().left + (maxX - slen) / 2,
					       getInsets().top  + maxY / 2);
	    }
	    else{
		    int w = img.getWidth(null);
		    int h = img.getHeight(null);

		    int side = Math.max(w,h);

		    // The longer side is scaled to 200 pixels. For example, 400×100 gives scale 0.5 and a
		    // 200×50 image, drawn at y=75 to centre it vertically.
		    double scale = 200.0 / side;
		    w = (int)(scale * w);
		    h = (int)(scale * h);

		    g.drawImage(img,5,(200-h)/2,w-5,h, null);
	    }
	}

}//class
