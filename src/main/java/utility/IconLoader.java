package utility;

import gui.MainFrame;

import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * This class creates an icon from an image.
 */
public class IconLoader {
	/**
	 * Protected so that only subclasses can create instances. All loading goes through the static
	 * method.
	 */
	protected IconLoader() {

	}

	/**
	 * Creates the image icon from the specified path.
	 * 
	 * @return the icon, or null if the resource could not be found
	 */
	public static Icon createImageIcon(String path) {
		// The path is resolved against MainFrame's class loader. A leading "/" starts the search
		// at the classpath root.
		URL iconURL = MainFrame.class.getResource(path);
		if (iconURL != null) {
			return new ImageIcon(iconURL);
		} else {
			System.err.println("Die Datei konnte nicht gefunden werden: " + path);
			return null;
		}
	}
}
