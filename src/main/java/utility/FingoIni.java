package utility;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import miscellaneous.ProgramConstants;

/**
 * Reads and writes the settings file FingoDB.ini in FINGO_TEMP_PATH. It has one "key = value" line
 * per option, in the fixed order of prepareOptions().
 */
public class FingoIni {
	// file writer
	private FileWriter fw;
	private File file;

	// file streams
	private InputStream fis;
	private BufferedReader br;
	private String line;
	private List<String> lines;

	/**
	 * Creates a new ini file if there is no ini file and opens a file writer
	 * on it.
	 * 
	 * @throws IOException
	 */
	public void newIni() throws IOException {
		file = new File(ProgramConstants.FINGO_TEMP_PATH, "FingoDB.ini");
		File fileDir = new File(ProgramConstants.FINGO_TEMP_PATH);
		if (!file.exists()) {
			// The directories are created first, because createNewFile fails when the parent
			// folder is missing.
			fileDir.mkdirs();
			file.createNewFile();
		}
		// The false flag truncates the file, so the options written next replace the old content.
		fw = new FileWriter(file.getPath(), Charset.forName("UTF-8"), false);
	}

	/**
	 * Opens a file writer on the Ini file.
	 * 
	 * @throws IOException
	 */
	public void openFileWriter() throws IOException {
		file = new File(ProgramConstants.FINGO_TEMP_PATH, "FingoDB.ini");
		// Unlike newIni(), this does not create missing directories.
		fw = new FileWriter(file.getPath(), Charset.forName("UTF-8"), false);
	}

	/**
	 * Checks if an ini file exists.
	 * 
	 * @return true if the file exists, otherwise false.
	 */
	public boolean iniExists() {
		file = new File(ProgramConstants.FINGO_TEMP_PATH, "FingoDB.ini");
		return file.exists();
	}

	/**
	 * Reads an ini file.
	 * 
	 * @throws IOException
	 */
	public void readIni() throws IOException {
		lines = new ArrayList<String>();

		fis = new FileInputStream(new File(ProgramConstants.FINGO_TEMP_PATH, "FingoDB.ini"));
		br = new BufferedReader(new InputStreamReader(fis, Charset.forName("UTF-8")));

		// read the entire file and copy the value of every line to a list
		while ((line = br.readLine()) != null) {
			// Only the value is kept. The +2 skips "= ". For example, "maxFK = 3" has '=' at index
			// 6, so the value starts at 8 and is "3".
			lines.add(line.substring(line.indexOf('=') + 2));
		}
		br.close();
		br = null;
		fis = null;

		analyseIni();
	}

	/**
	 * Analyses an ini file and writes the values to the corresponding
	 * variables in the ProgramConstants.
	 */
	public void analyseIni() {
		// read current path
		if (lines.get(0).equals("null")) {
			ProgramConstants.PATH = System.getProperty("user.home");
		} else {
			ProgramConstants.PATH = lines.get(0);
		}

		// use PFK feature?
		ProgramConstants.USEPFK = lines.get(1).equals("true");

		// max FK
		ProgramConstants.MAXFK = Integer.parseInt(lines.get(2));

		// set colors
		ObjectColors.setTableHeaderColor(ProgramConstants.toColor(lines.get(3)));
		ObjectColors.setTableBackgroundColor(ProgramConstants.toColor(lines.get(4)));
		ObjectColors.setClassHeaderColor(ProgramConstants.toColor(lines.get(5)));
		ObjectColors.setClassBackgroundColor(ProgramConstants.toColor(lines.get(6)));
		ObjectColors.setDomainHeaderColor(ProgramConstants.toColor(lines.get(7)));
		ObjectColors.setDomainBackgroundColor(ProgramConstants.toColor(lines.get(8)));
		ObjectColors.setNoteBackgroundColor(ProgramConstants.toColor(lines.get(9)));

		// enable grid?
		ProgramConstants.gridEnabled = lines.get(10).equals("true");

		// optionpane for createPK
		ProgramConstants.SHOW_OPTIONPANE_AUTOMATIC_CREATE_PK = lines.get(11).equals("true");

		// optionpane for createFK
		ProgramConstants.SHOW_OPTIONPANE_AUTOMATIC_CREATE_FK = lines.get(12).equals("true");

		// optionpane for createAssociativeTable
		ProgramConstants.SHOW_OPTIONPANE_AUTOMATIC_CREATE_ASSOTABLE = lines.get(13).equals("true");

		// edge routing
		ProgramConstants.EDGE_ROUTING_ANGLED = lines.get(14).equals("true");
	}

	/**
	 * Deletes (or tries to delete) the ini file.
	 */
	public void deleteIni() {
		// file is only set by newIni(), openFileWriter(), iniExists() or an earlier call of these.
		// It is null before any of them has run.
		file.delete();
	}

	/**
	 * Writes an empty string to the ini file.
	 * 
	 * @throws IOException
	 */
	public void flushIni() throws IOException {
		fw.write("");
	}

	/**
	 * Writes the options to the ini file.
	 * 
	 * @throws IOException
	 */
	public void writeOptions() throws IOException {
		// Each call appends to the open writer. Calling it twice without reopening writes the
		// option block twice.
		fw.append(prepareOptions());
	}

	/**
	 * Prepares the options in the ini file to be written into the file.
	 * 
	 * @return The right formatted options as a string.
	 */
	private String prepareOptions() {
		StringBuilder options = new StringBuilder();

		options.append("currentPath = ").append(ProgramConstants.PATH).append("\n");
		options.append("usePFK = ").append(ProgramConstants.USEPFK).append("\n");
		options.append("maxFK = ").append(ProgramConstants.MAXFK).append("\n");
		options.append("tableHeaderColor = ").append(ProgramConstants.toHex(ObjectColors.getTableHeaderColor())).append("\n");
		options.append("tableBodyColor = ").append(ProgramConstants.toHex(ObjectColors.getTableBackgroundColor())).append("\n");
		options.append("classHeaderColor = ").append(ProgramConstants.toHex(ObjectColors.getClassHeaderColor())).append("\n");
		options.append("classBodyColor = ").append(ProgramConstants.toHex(ObjectColors.getClassBackgroundColor())).append("\n");
		options.append("domainHeaderColor = ").append(ProgramConstants.toHex(ObjectColors.getDomainHeaderColor())).append("\n");
		options.append("domainBodyColor = ").append(ProgramConstants.toHex(ObjectColors.getDomainBackgroundColor())).append("\n");
		options.append("noteBodyColor = ").append(ProgramConstants.toHex(ObjectColors.getNoteBackgroundColor())).append("\n");
		options.append("gridEnabled = ").append(ProgramConstants.gridEnabled).append("\n");
		options.append("automaticCreatePK = ").append(ProgramConstants.SHOW_OPTIONPANE_AUTOMATIC_CREATE_PK).append("\n");
		options.append("automaticCreateFK = ").append(ProgramConstants.SHOW_OPTIONPANE_AUTOMATIC_CREATE_FK).append("\n");
		options.append("automaticCreateAssoTable = ").append(ProgramConstants.SHOW_OPTIONPANE_AUTOMATIC_CREATE_ASSOTABLE).append("\n");
		// The last line has no trailing newline, so readIni() sees exactly 15 lines.
		options.append("edgeRoutingAngled = ").append(ProgramConstants.EDGE_ROUTING_ANGLED);

		return options.toString();
	}

	/**
	 * Closes the ini file.
	 * 
	 * @throws IOException
	 */
	public void close() throws IOException {
		// The writer must have been opened by newIni() or openFileWriter() first.
		fw.close();
	}
}
