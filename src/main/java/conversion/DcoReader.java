package conversion;

import api.manager.ProjectManager;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads a legacy .dco file (XML written by java.beans.XMLEncoder) into a new project.
 */
public final class DcoReader {

    private DcoReader() {
    }

    /**
     * Clears the project and rebuilds it from the file through {@link DcoHandler}. The file is read
     * once before, so a file that cannot be read leaves the project as it was.
     *
     * @param projectManager the project to fill
     * @param file the .dco file
     * @throws SAXException when the file is no well-formed XML
     * @throws IOException when the file cannot be read
     */
    public static void read(final ProjectManager projectManager, final File file) throws SAXException, IOException {
        // DcoHandler matches elements by qName, so the parser must not be namespace aware.
        final SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(false);
        try {
            factory.newSAXParser().parse(file, new DefaultHandler());
            projectManager.newProject();
            factory.newSAXParser().parse(file, new DcoHandler(projectManager.getObjectManager()));
        } catch (ParserConfigurationException ex) {
            throw new SAXException(ex);
        }
    }
}
