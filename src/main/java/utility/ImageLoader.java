package utility;

import gui.MainFrame;

import java.awt.Image;
import java.net.URL;

import javax.swing.ImageIcon;

/**
 * This class loads an image, e.g. for window icons and previews.
 */
public class ImageLoader {
	/**
	 * Protected so that only subclasses can create instances. All loading goes through the static
	 * method.
	 */
	protected ImageLoader() {

	}

	/**
	 * Creates the fully loaded image from the specified path.
	 * 
	 * @return the image, or null if the resource could not be found
	 */
	public static Image createImageIcon(String path) {
		URL imageURL = MainFrame.class.getResource(path);
		if (imageURL != null) {
			return new ImageIcon(imageURL).getImage();
		} else {
			System.err.println("Die Datei konnte nicht gefunden werden: " + path);
			return null;
		}
	}
}
