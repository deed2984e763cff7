/*
 * Keeps one project's data in a working database reached through DatabaseManager and moves it to
 * and from .fgo zip archives. The constructor reads connection.properties and picks either a
 * file-backed database in a folder under the program temp path or an in-memory one. It hands the
 * same DatabaseManager to the ObjectManager, so object edits and load/save act on one database.
 * Loading unzips the archive into a fresh temp directory, opens it as a second file database,
 * clears the working database and copies every table across. Saving runs the reverse path, but in
 * secure mode it first tries the database manager's own backup. getInstance creates the one shared
 * instance on first use.
 */
package api.impl;

import api.exceptions.DicoCoreSetupException;
import api.exceptions.StorageException;
import api.exceptions.UnsupportedFileTypeException;
import api.manager.ObjectManager;
import api.manager.ProjectManager;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import miscellaneous.ProgramConstants;
import miscellaneous.PropertyLoader;

/**
 * Singleton Implementierung für den ProjectManager. <br>
 * Es wird geprüft, ob FINGO im sicheren Modus gestartet wurde. In diesem Fall werden die Daten immer auf der
 * Festplatte in einem sicheren Ordner gespeichert.
 */
public class ProjectManagerInstance implements ProjectManager {
    /**
     * Prefix for Files.createTempDirectory; every load and save call gets a new, uniquely named
     * directory under the system temp folder.
     */
    private static final String TEMP_DIR = "dicoDB_";
    /**
     * Base name of the database inside a secure or temp folder; it is joined to the folder path
     * before being formatted into a connection URL.
     */
    private static final String DATABASE_NAME = "dicoDB";
    /**
     * Set by the first getInstance call and returned unchanged afterwards.
     */
    private static ProjectManager instance;
    /**
     * Built once in the constructor with the working databaseManager, so it reads and writes the
     * same rows that load, save and newProject replace.
     */
    private final ObjectManager objectManager;
    /**
     * Working database of the open project: emptied by newProject and loadProject, read by
     * saveProject and shut down by closeProject.
     */
    private DatabaseManager databaseManager;
    /**
     * True only if the property asks for it and the folder exists or could be created; it selects
     * the connection URL and whether saveProject tries backupDatabase first.
     */
    private boolean secure;
    /**
     * Connection URL of the file-backed working database; assigned only in secure mode, otherwise
     * left null.
     */
    private String url;

    private ProjectManagerInstance() {
        PropertyLoader loader = PropertyLoader.getInstance("connection.properties");
        // Boolean.valueOf yields false for a missing property (null) or any text other than "true"
        // in any letter case, so the in-memory database is the default.
        this.secure = Boolean.valueOf(loader.getProperty("dicodb.secure"));
        if (secure) {
            File f = new File(ProgramConstants.FINGO_TEMP_PATH + loader.getProperty("dicodb.secure.folder"));
            if (!f.exists()) {
                // mkdir creates only the last folder level; if it fails, secure drops to false and
                // the instance falls back to the in-memory database instead of failing.
                secure = f.mkdir();
            }
        }

        if (secure) {
            // MessageFormat puts the folder path plus separator plus DATABASE_NAME into the
            // pattern's placeholder; for folder "x" the argument is FINGO_TEMP_PATH + "x" +
            // File.separator + "dicoDB".
            this.url = MessageFormat.format(loader.getProperty("dicodb.sql.database.url.secure"), ProgramConstants.FINGO_TEMP_PATH + loader.getProperty("dicodb.secure.folder") + File.separator + DATABASE_NAME);
            this.databaseManager = new DatabaseManager(url);
        } else {
            // The in-memory URL needs no folder, so no argument is formatted into it.
            this.databaseManager = new DatabaseManager(loader.getProperty("dicodb.sql.database.url.memory"));
        }

        //Erzeuge Objektverwaltung und übergib die Datenbankverwaltung im Konstruktor
        this.objectManager = new ObjectManagerImpl(databaseManager);
    }

    /**
     * A null file is rejected, a file that does not exist is passed over without change to the
     * working database, and a wrong extension is rejected before anything is extracted or cleared.
     */
    @Override
    public void loadProject(final File projectFile) throws StorageException, UnsupportedFileTypeException {
        System.out.println("-------------------- LOAD ------------------ " + projectFile);
        if (projectFile == null) {
            throw new UnsupportedFileTypeException("Es wurde keine Datei zum Laden übergeben");
        } else if (projectFile.exists()) {
            if (!checkFileExtension(projectFile.getAbsolutePath())) {
                throw new UnsupportedFileTypeException("Die Datei kann nicht geladen werden. Es wird eine Datei vom Dateityp ['.fgo'] benötigt.");
            }

            try {
                Path tempPath = Files.createTempDirectory(TEMP_DIR);
                loadFromArchive(projectFile.getAbsolutePath(), tempPath);
                // The working database is cleared only after extraction succeeded, so an archive
                // that fails to unpack leaves the current project as it was.
                databaseManager.clearDatabase();

                PropertyLoader loader = PropertyLoader.getInstance("connection.properties");
                // Uses the "file" URL pattern pointed at DATABASE_NAME inside the extracted
                // folder, so the archive must hold the files of a database saved under that name,
                // as saveProject writes them.
                String url = MessageFormat.format(loader.getProperty("dicodb.sql.database.url.file"), tempPath.toFile().getAbsolutePath() + File.separator + DATABASE_NAME);
                DatabaseManager fileDatabaseManager = new DatabaseManager(url);
                // Direction is extracted file database into the working database, the reverse of
                // saveProject.
                copyFromDBToDB(fileDatabaseManager, this.databaseManager);

                // Shutting down the temporary file database after the copy releases its files in
                // the temp directory.
                fileDatabaseManager.shutdownDatabase();
            } catch (SQLException | IOException e) {
                // SQL and I/O failures alike are wrapped with their message and original cause.
                throw new StorageException(e.getMessage(), e);
            }
        }
    }

    /**
     * Rebuilds the project from a SQL script stored in a zip: the working database is emptied
     * first, then only INSERT lines of the script are replayed.
     */
    @Override
    public void loadProjectFromScript(File projectFile) throws IOException {
        newProject();

        List<String> scriptContent = null;
        //Lade Script-Eintrag und speichere diesen in die Datenbank.
        ZipFile zipFile = new ZipFile(projectFile);
        try {
            Enumeration<? extends ZipEntry> e = zipFile.entries();
            while (e.hasMoreElements()) {
                ZipEntry zipEntry = e.nextElement();

                // The first entry whose name contains "script" anywhere is used; break stops the
                // search, so any later matching entries are never read.
                if (zipEntry.getName().contains("script")) {
                    // The entry is copied to a temp file so Files.readAllLines can read it, which
                    // decodes it as UTF-8.
                    Path tempFile = Files.createTempFile(null, null);
                    Files.copy(zipFile.getInputStream(zipEntry), tempFile, StandardCopyOption.REPLACE_EXISTING);
                    scriptContent = Files.readAllLines(tempFile);
                    break;
                }
            }
        } finally {
            zipFile.close();
        }

        // Stays null when no entry matched; the project then remains empty after newProject.
        if (scriptContent != null) {
            for (String line : scriptContent) {
                // The prefix test is case-insensitive via toLowerCase; each line runs as its own
                // statement, so only INSERTs written on one line starting at column zero are
                // replayed.
                if (line.toLowerCase().startsWith("insert into")) {
                    try {
                        // A failing statement is skipped and the loop continues, so one rejected
                        // row does not stop the remaining inserts.
                        databaseManager.executeUpdate(line);
                    } catch (SQLException ignored) {
                        //NOP
                    }
                }
            }
        }
    }

    /**
     * Null and wrong extension are both rejected before any file or database work starts.
     */
    @Override
    public void saveProject(final File projectFile) throws StorageException, UnsupportedFileTypeException {
        if (projectFile == null) {
            throw new UnsupportedFileTypeException("Es wurde keine Datei zum Speichern übergeben");
        }
        //Prüfe, ob die Datei vom Dateityp <code>.fgo</code> ist
        else if (!checkFileExtension(projectFile.getAbsolutePath())) {
            throw new UnsupportedFileTypeException("Die Datei kann nicht gespeichert werden. Es wird eine Datei vom Dateityp ['.fgo'] benötigt.");
        }

        try {
            // Short-circuit order matters: outside secure mode backupDatabase is never called; in
            // secure mode the export below runs only when backupDatabase returns false.
            if (!secure || !databaseManager.backupDatabase(projectFile)) {
                Path tempPath = Files.createTempDirectory(TEMP_DIR);

                PropertyLoader loader = PropertyLoader.getInstance("connection.properties");
                String url = MessageFormat.format(loader.getProperty("dicodb.sql.database.url.file"), tempPath.toFile().getAbsolutePath() + File.separator + DATABASE_NAME);
                // A separate file database in the fresh temp directory receives the copy, leaving
                // the working database untouched.
                DatabaseManager fileDatabaseManager = new DatabaseManager(url);

                // Ensures the target starts empty, so the archive holds only rows taken from the
                // working database.
                fileDatabaseManager.clearDatabase();
                copyFromDBToDB(this.databaseManager, fileDatabaseManager);
                // The file database is shut down before its folder is zipped, so the archive is
                // built from a closed database rather than one still in use.
                fileDatabaseManager.shutdownDatabase();

                // Each file at the top level of tempPath becomes one entry of the project archive.
                copyToArchive(projectFile.getAbsolutePath(), tempPath);
            }
        } catch (SQLException | IOException e) {
            // Both SQL and I/O failures are wrapped as StorageException with the original cause.
            throw new StorageException(e);
        }
    }

    @Override
    public ObjectManager getObjectManager() {
        return objectManager;
    }


    /**
     * The first call runs the constructor, which reads properties and opens the database; later
     * calls return the same object.
     */
    public static ProjectManager getInstance() {
        if (instance == null) {
            instance = new ProjectManagerInstance();
        }
        return instance;
    }

    @Override
    public void newProject() {
        System.out.println("-------------------- NEW ------------------ ");
        try {
            // Empties the working database; because newProject declares no checked exception, an
            // SQL failure is rethrown as DicoCoreSetupException.
            databaseManager.clearDatabase();
        } catch (SQLException e) {
            throw new DicoCoreSetupException(e.getMessage(), e);
        }
    }

    /**
     * Hilfsmethode, um alle Dateien von einem Ordner in eine Zip-Datei zu verpacken.
     *
     * @param projectFile Name der Zip-Datei
     * @param tempPath    Temporäre Dateipfad, wo alle Dateien stehen
     * @throws IOException
     */
    private void copyToArchive(String projectFile, Path tempPath) throws IOException {
        // Only direct children are listed, and entry names are bare file names without folder
        // parts.
        File[] files = tempPath.toFile().listFiles();
        // listFiles returns null when the path is not a directory or cannot be read; then no
        // archive is written and the project file stays as it was.
        if (files == null) {
            return;
        }

        // FileOutputStream creates the project file or truncates an existing one.
        final BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(projectFile));

        final ZipOutputStream out = new ZipOutputStream(bos);
        // Deflate level 3 on the 0 to 9 scale.
        out.setLevel(3);
        for (File file : files) {
            out.putNextEntry(new ZipEntry(file.getName()));
            Files.copy(file.toPath(), out);
            out.closeEntry();
        }
        // Closing writes the zip's central directory and closes the buffered and file streams
        // beneath it.
        out.close();
    }

    /**
     * Hilfsmethode zum entpacken einer Zip-Datei in einen temproären Pfad
     *
     * @param projectFile Name der Zip-Datei
     * @param tempPath    Pfad, wo die Dateien entpackt werden sollen
     * @throws IOException
     */
    private void loadFromArchive(String projectFile, Path tempPath) throws IOException {
        ZipFile zipFile = new ZipFile(projectFile);
        // Normalized absolute form of the target, used as the prefix every extracted path must
        // keep.
        Path targetDir = tempPath.toAbsolutePath().normalize();
        Enumeration<? extends ZipEntry> e = zipFile.entries();
        while (e.hasMoreElements()) {
            ZipEntry zipEntry = e.nextElement();
            // The entry name is appended as is; for example "../x" normalizes to a sibling of
            // tempPath, which fails the prefix test below.
            File outputFile = new File(tempPath.toString() + File.separator + zipEntry.getName());
            //Einträge, die aus dem Zielordner herausführen, werden abgelehnt
            if (!outputFile.toPath().toAbsolutePath().normalize().startsWith(targetDir)) {
                // The archive is closed before throwing so its file handle is released.
                zipFile.close();
                throw new IOException("Invalid zip entry: " + zipEntry.getName());
            }
            // REPLACE_EXISTING lets a later entry with the same name overwrite an earlier one
            // instead of failing.
            Files.copy(zipFile.getInputStream(zipEntry), outputFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        zipFile.close();
    }

    /**
     * Hilfsmethode zum Prüfen einer Dateierweiterung
     *
     * @param projectFile Zu prüfende Datei
     * @return true, sofern die Datei auf <code>.fgo</code> endet
     */
    private boolean checkFileExtension(String projectFile) {
        // Case-sensitive suffix test: the absolute path must end exactly with
        // ProgramConstants.FILE_ENDING.
        return projectFile.endsWith(ProgramConstants.FILE_ENDING);
    }

    /**
     * Shuts down the working database; an SQL failure is only printed and not rethrown, so callers
     * are not told of it.
     */
    @Override
    public void closeProject() {
        try {
            this.databaseManager.shutdownDatabase();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * WICHTIG:
     * Dieses Codefragment muss angepasst werden, wenn sich die Datenbankstruktur verändert!
     * <p>
     * Hilfsmethode, um alle Daten von einer Datenbank in eine Zieldatenbank zu kopieren
     *
     * @param sourceManager Datenbankverwaltung der Datenbank, von der aus die Daten kopiert werden
     * @param targetManager Datenbankverwaltung der Zieldatenbank
     * @throws StorageException
     */
    private void copyFromDBToDB(DatabaseManager sourceManager, DatabaseManager targetManager) throws StorageException {
        // All SQL comes from sql.properties; the names read below must match the load queries'
        // columns, and the argument order must match each persist statement's placeholders.
        PropertyLoader loader = PropertyLoader.getInstance("sql.properties");
        try {
            //Lade Notizen aus der Datenbank und füge sie in die Datenstruktur des aktuellen Projektes ein
            ResultSet notesResultSet = sourceManager.execute(loader.getProperty("dicodb.load.all.notes"));
            // Eleven tables are copied in a fixed order, classes and tables before their columns
            // and relations, each row with its own executeUpdate.
            while (notesResultSet.next()) {
                targetManager.executeUpdate(
                        loader.getProperty("dicodb.persist.full.note"),
                        notesResultSet.getInt("notizID"),
                        notesResultSet.getString("text"),
                        notesResultSet.getInt("xpos"),
                        notesResultSet.getInt("ypos"),
                        notesResultSet.getString("farbeKoerper")
                );
            }

            //Lade Domänen aus der Datenbank und füge sie in die Datenstruktur des aktuellen Projektes ein
            ResultSet domainsResultSet = sourceManager.execute(loader.getProperty("dicodb.load.all.domains"));
            while (domainsResultSet.next()) {
                targetManager.executeUpdate(
                        loader.getProperty("dicodb.persist.full.domain"),
                        domainsResultSet.getString("name"),
                        domainsResultSet.getString("typ"),
                        domainsResultSet.getString("regel"),
                        domainsResultSet.getString("regel_ConstrName"),
                        domainsResultSet.getString("defaultWert"),
                        domainsResultSet.getInt("xpos"),
                        domainsResultSet.getInt("ypos"),
                        domainsResultSet.getString("farbeKopf"),
                        domainsResultSet.getString("farbeKoerper")
                );
            }

            //Lade Klassen aus der Datenbank und füge sie in die Datenstruktur des aktuellen Projektes ein
            ResultSet classesResultSet = sourceManager.execute(loader.getProperty("dicodb.load.all.classes"));
            while (classesResultSet.next()) {
                targetManager.executeUpdate(
                        loader.getProperty("dicodb.persist.full.metaclass"),
                        classesResultSet.getString("klassenname"),
                        classesResultSet.getInt("xpos"),
                        classesResultSet.getInt("ypos"),
                        classesResultSet.getString("farbeKopf"),
                        classesResultSet.getString("farbeKoerper"),
                        classesResultSet.getInt("zeilennummer")
                );
            }

            //Lade Tabellen aus der Datenbank und füge sie in die Datenstruktur des aktuellen Projektes ein
            ResultSet tablesResultSet = sourceManager.execute(loader.getProperty("dicodb.load.all.tables"));
            while (tablesResultSet.next()) {
                targetManager.executeUpdate(
                        loader.getProperty("dicodb.persist.full.metatable"),
                        tablesResultSet.getString("tabellenname"),
                        tablesResultSet.getInt("xpos"),
                        tablesResultSet.getInt("ypos"),
                        tablesResultSet.getString("farbeKopf"),
                        tablesResultSet.getString("farbeKoerper"),
                        tablesResultSet.getInt("zeilennummer")
                );
            }

            //Lade Spalten von Klassen aus der Datenbank und füge sie in die Datenstruktur des aktuellen Projektes ein
            ResultSet classColumnsResultSet = sourceManager.execute(loader.getProperty("dicodb.load.all.classcolumns"));
            while (classColumnsResultSet.next()) {
                targetManager.executeUpdate(
                        loader.getProperty("dicodb.persist.full.metaclasscolumn"),
                        classColumnsResultSet.getString("klassenname"),
                        classColumnsResultSet.getString("spaltenname"),
                        classColumnsResultSet.getInt("zeilennummer"),
                        classColumnsResultSet.getString("datentyp"),
                        classColumnsResultSet.getInt("spaltennummer")
                );
            }

            //Lade Spalten (inkl. Spalteneigenschaften) aus der Datenbank und füge sie in die Datenstruktur des aktuellen Projektes ein
            ResultSet columnsResultSet = sourceManager.execute(loader.getProperty("dicodb.load.all.columns"));
            while (columnsResultSet.next()) {
                // JDBC getInt returns 0 and getBoolean false for SQL NULL, so null numbers or
                // flags are written to the target as 0 or false.
                targetManager.executeUpdate(
                        loader.getProperty("dicodb.persist.full.metacolumn"),
                        columnsResultSet.getString("tabellenname"),
                        columnsResultSet.getString("spaltenname"),
                        columnsResultSet.getInt("zeilennummer"),
                        columnsResultSet.getString("typ"),
                        columnsResultSet.getBoolean("pk"),
                        columnsResultSet.getBoolean("uq"),
                        columnsResultSet.getString("defaultWert"),
                        columnsResultSet.getBoolean("pflichteingabe"),
                        columnsResultSet.getString("regel"),
                        columnsResultSet.getInt("spaltennummer")
                );
            }

            //Lade Beziehungen aus der Datenbank und füge sie in die Datenstruktur des aktuellen Projektes ein
            ResultSet classRelationsResultSet = sourceManager.execute(loader.getProperty("dicodb.load.all.classrelations"));
            while (classRelationsResultSet.next()) {
                targetManager.executeUpdate(
                        loader.getProperty("dicodb.persist.full.klassenRelation"),
                        classRelationsResultSet.getString("quelle"),
                        classRelationsResultSet.getString("ziel"),
                        classRelationsResultSet.getString("multiQuelle"),
                        classRelationsResultSet.getString("multiZiel"),
                        classRelationsResultSet.getString("art"),
                        classRelationsResultSet.getString("assoziativeKlasse")
                );
            }

            //Lade Constraints aus der Datenbank und füge sie in die Datenstruktur des aktuellen Projektes ein
            ResultSet constraintsResultSet = sourceManager.execute(loader.getProperty("dicodb.load.all.constraints"));
            while (constraintsResultSet.next()) {
                targetManager.executeUpdate(
                        loader.getProperty("dicodb.persist.full.constraint"),
                        constraintsResultSet.getString("tabellenname"),
                        constraintsResultSet.getInt("lnr"),
                        constraintsResultSet.getString("inhalt"),
                        constraintsResultSet.getString("check_ConstrName")
                );
            }

            //Lade Eigenschaften aus der Datenbank und füge sie in die Datenstruktur des aktuellen Projektes ein
            ResultSet propertyResultSet = sourceManager.execute(loader.getProperty("dicodb.load.all.properties"));
            while (propertyResultSet.next()) {
                targetManager.executeUpdate(
                        loader.getProperty("dicodb.persist.full.property"),
                        propertyResultSet.getString("tabellenname"),
                        propertyResultSet.getString("art"),
                        propertyResultSet.getString("gruppe"),
                        propertyResultSet.getString("constr_Name"),
                        propertyResultSet.getString("fk_klasse"),
                        propertyResultSet.getString("fk_OnUpdate"),
                        propertyResultSet.getString("fk_OnDelete"),
                        propertyResultSet.getString("relationart"),
                        propertyResultSet.getString("multiQuelle"),
                        propertyResultSet.getString("multiZiel"),
                        propertyResultSet.getBoolean("spalteneigenschaft")
                );
            }

            //Lade Eigenschaften von Spalten aus der Datenbank und füge sie in die Datenstruktur des aktuellen Projektes ein
            ResultSet propertyColumnResultSet = sourceManager.execute(loader.getProperty("dicodb.load.all.propertycolumns"));
            while (propertyColumnResultSet.next()) {
                targetManager.executeUpdate(
                        loader.getProperty("dicodb.persist.full.propertycolumn"),
                        propertyColumnResultSet.getString("tabellenname"),
                        propertyColumnResultSet.getString("art"),
                        propertyColumnResultSet.getString("gruppe"),
                        propertyColumnResultSet.getString("spaltenname"),
                        propertyColumnResultSet.getString("fk_klasse"),
                        propertyColumnResultSet.getString("fk_spalte")
                );
            }

            //Lade Constraint-Namen aus der Datenbank und füge sie in die Datenstruktur des aktuellen Projektes ein
            ResultSet constraintNamesResultSet = sourceManager.execute(loader.getProperty("dicodb.load.all.constraintNames"));
            while (constraintNamesResultSet.next()) {
                targetManager.executeUpdate(
                        loader.getProperty("dicodb.persist.full.constraintNames"),
                        constraintNamesResultSet.getString("tabellenname"),
                        constraintNamesResultSet.getString("constraintName")
                );
            }
        } catch (SQLException e) {
            // Any SQL failure ends the copy where it stands and is wrapped with its message and
            // cause.
            throw new StorageException(e.getMessage(), e);
        }
    }

    /**
     * Returns the same working manager that the ObjectManager was built with.
     */
    @Override
    public DatabaseManager getDatabaseManager() {
        return databaseManager;
    }
}
