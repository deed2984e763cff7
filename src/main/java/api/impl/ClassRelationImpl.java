package api.impl;

import api.dbo.ClassRelation;
import api.dbo.Classs;
import api.dbo.LoadException;
import api.dbo.RelationTypes;
import api.exceptions.AlreadyDefinedException;
import api.exceptions.DefinitionException;
import api.exceptions.PersistenceException;

/**
 * Relation zwischen zwei Objekten.
 */
public class ClassRelationImpl extends AbstractDBO implements ClassRelation {
    /**
     * Klasse, welche als Quelle definiert ist.
     */
    private Classs source;
    /**
     * Klasse, welche als Ziel definiert ist.
     */
    private Classs target;
    /**
     * Nummer dieser Beziehung.
     */
    private int number;
    /**
     * Quellmultiplizitaet.
     */
    private String multiQuelle;
    /**
     * Zielmultiplizitaet.
     */
    private String multiZiel;
    /**
     * Typ der Relation, z.B. Komposition.
     */
    private RelationTypes relationType;
    /**
     * Assoziative Zusatzklasse, wenn es NxM Relation ist.
     */
    private Classs associativeClass;

    /**
     * Stellt eine Relation zwischen zwei Objekten dar. Initialer Konstruktor, welcher den databaseManager fuer die persistentz besitzt,
     * mit welchem auf die DB zugegriffen
     * werden kann.
     *
     * @param databaseManager beinhaltet die DB Verbindung.
     * @param source des Objektes.
     * @param assoClass des Objektes.
     * @param target des Objektes.
     * @param number der Relation, wird fuer die Identifizierung verwendet.
     */
    public ClassRelationImpl(DatabaseManager databaseManager, Classs source, Classs target, int number, Classs assoClass) {
        // number identifies the relation in the database; multiplicities and type stay null until
        // set by the setters or an alter method.
        super(databaseManager);
        this.source = source;
        this.target = target;
        this.number = number;
        this.associativeClass = assoClass;
    }

    @Override
    public Classs getSource() {
        return source;
    }

    @Override
    public Classs getTarget() {
        return target;
    }

    @Override
    public int getNumber() {
        return number;
    }

    @Override
    public String getSourceMultiplicity() {
        return multiQuelle;
    }

    @Override
    public String getTargetMultiplicity() {
        return multiZiel;
    }

    @Override
    public RelationTypes getRelationType() {
        return relationType;
    }

    @Override
    public void alterSource(Classs source) throws PersistenceException, DefinitionException {
        if (source == null) {
            throw new DefinitionException("Es wurde keine Quelle übergeben.");
        }
        try {
            // Written even when the source is unchanged; the field changes only after the update
            // succeeded.
            alterRelation(source, target, number, multiQuelle, multiZiel, relationType);
            this.source = source;
        } catch (AlreadyDefinedException | DataTruncationException e) {
            throw new PersistenceException(e.getMessage(), e);
        }
    }

    @Override
    public void alterTarget(Classs target) throws PersistenceException, DefinitionException {
        if (target == null) {
            throw new DefinitionException("Es wurde kein Ziel übergeben.");
        }
        try {
            // Same rule as alterSource: persist first, then update the field.
            alterRelation(source, target, number, multiQuelle, multiZiel, relationType);
            this.target = target;
        } catch (AlreadyDefinedException | DataTruncationException e) {
            throw new PersistenceException(e.getMessage(), e);
        }
    }

    @Override
    public void alterSourceMultiplicity(String multiplicity) throws PersistenceException {
        try {
            // The new multiplicity is passed through unchecked, including null.
            alterRelation(source, target, number, multiplicity, multiZiel, relationType);
            this.multiQuelle = multiplicity;
        } catch (AlreadyDefinedException e) {
            throw new PersistenceException(e.getMessage(), e);
        } catch (DataTruncationException e) {
            throw new PersistenceException("Die übergebene Multiplizität ist zu lang.", e);
        }
    }

    @Override
    public void alterTargetMultiplicity(String multiplicity) throws PersistenceException {
        try {
            alterRelation(source, target, number, multiQuelle, multiplicity, relationType);
            this.multiZiel = multiplicity;
        } catch (AlreadyDefinedException e) {
            throw new PersistenceException(e.getMessage(), e);
        } catch (DataTruncationException e) {
            throw new PersistenceException("Die übergebene Multiplizität ist zu lang.", e);
        }
    }

    @Override
    public void alterRelationType(RelationTypes relationType) throws PersistenceException, DefinitionException {
        if (relationType == null) {
            throw new DefinitionException("Es wurde kein Relationstyp angegeben.");
        }
        try {
            alterRelation(source, target, number, multiQuelle, multiZiel, relationType);
            if (!source.equals(target)) {
                target.getRelation(source, number);
            }
            // Set last, so any exception leaves the previous type.
            this.relationType = relationType;
        } catch (AlreadyDefinedException | DataTruncationException | LoadException e) {
            throw new PersistenceException(e.getMessage(), e);
        }
    }

    /**
     * Fuehrt das Statement zum aktualisieren der Relation aus.
     *
     * @param source ist die neue Quelle der Relation.
     * @param target ist das neue Ziel der Relation.
     * @param number ist die neue Relationsnummer.
     * @param multiQuelle ist die neue Quellmultiplizitaet.
     * @param multiZiel ist die neue Zielmultiplizitaet.
     * @param relationType ist der neue RelationTyp.
     * @throws AlreadyDefinedException wenn die Relation schon besteht.
     * @throws DataTruncationException wenn ein Uebergebene Parameter zu lange sind.
     * @throws PersistenceException wenn ein unerwarteter Fehler auftritt.
     */
    private void alterRelation(Classs source, Classs target, int number, String multiQuelle, String multiZiel,
                               RelationTypes relationType) throws AlreadyDefinedException, DataTruncationException, PersistenceException {
        // New values first, the key last: this.number is the current number, so a changed number
        // can be written while the row is still found.
        executeUpdate(getSQL("dicodb.update.klassenRelation"), source.getName(), target.getName(), number, multiQuelle, multiZiel,
                relationType, this.number);
    }

    /**
     * Wird beim Laden vom DatabaseManager gesetzt.
     *
     * @param s
     *            gesetzte Quellmultiplizitaet.
     */
    public void setSourceMultiplicity(String s) {
        // Sets the field without persisting; meant only for loading.
        multiQuelle = s;
    }

    /**
     * Wird beim Laden vom DatabaseManager gesetzt.
     *
     * @param s
     *            gesetzte Zielmultiplizitaet.
     */
    public void setTargetMultiplicity(String s) {
        multiZiel = s;
    }

    /**
     * Wird beim Laden vom DatabaseManager gesetzt.
     *
     * @param r
     *            gesetzter RelationTyp.
     */
    public void setRelationType(RelationTypes r) {
        relationType = r;
    }

    @Override
    /**
    Returns the associative Klasse*/
    public Classs getAssociativeClass() {
        return associativeClass;
    }

    @Override
    /**
    Sets the associative class */
    public void alterAssociativeClass(Classs assoClass) throws DefinitionException {
        try {

            if (assoClass != null) {
                // Both branches write the same columns and differ only in the associative class
                // name, where null clears it; number is passed both as value and as key.
                executeUpdate(getSQL("dicodb.update.assoKlasse"),
                        source.getName(), target.getName(), number, multiQuelle, multiZiel, relationType, assoClass.getName(), number);
            } else {
                executeUpdate(getSQL("dicodb.update.assoKlasse"), source.getName(),
                        target.getName(), number, multiQuelle, multiZiel, relationType, null, number);
            }
            // Set only after the update succeeded, so a failed write leaves the previous class.
            this.associativeClass = assoClass;
        } catch (DataTruncationException | AlreadyDefinedException | PersistenceException e) {
            throw new DefinitionException(e.getMessage());
        }

    }

    @Override
    /**
    Compare the relation with the cellID and return true if the class names
     * and multiplicities match
     @param cellID
     */
    public boolean equals(String cellID) {
        // Expected form: classA;classB/multiZiel:multiQuelle. Example "A;B/1:*" gives A and B,
        // multiA "*" and multiB "1", matching source A, target B, multiQuelle "*", multiZiel "1".
        String tmp = cellID.substring(0, cellID.indexOf('/'));
        // Without '/' the substring call throws StringIndexOutOfBoundsException; without ';' or
        // ':' the split index throws ArrayIndexOutOfBoundsException.
        String classNameA = tmp.split(";")[0];
        String classNameB = tmp.split(";")[1];
        String multiA = cellID.substring(cellID.indexOf('/')).split(":")[1];
        String multiB = cellID.substring(cellID.indexOf('/') + 1).split(":")[0];

        // Both multiplicities of this relation must be non-null, otherwise the comparison throws
        // NullPointerException.
        return (source.getName().equals(classNameA) && target.getName().equals(classNameB) && multiQuelle.equals(multiA) && multiZiel.equals(multiB));
    }

    @Override
    public String toString() {
        return "ClassRelationImpl{" +
                "source=" + source +
                ", target=" + target +
                ", number=" + number +
                ", multiQuelle=" + multiQuelle +
                ", multiZiel=" + multiZiel +
                ", relationType=" + relationType +
                ", associativeClass=" + associativeClass +
                '}';
    }
}
