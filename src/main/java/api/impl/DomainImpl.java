/*
 * Represents one domain row: its name, data type, default value, check constraint and constraint
 * name, together with view properties for position and colors. Each alter method validates or
 * compares first. It then writes the full row through alterDomainExecute with one value replaced,
 * and changes its field only after the write succeeds. The row is matched by the current name, so
 * a rename writes the new name while still selecting the old one. The plain setters fill fields
 * without writing.
 */
package api.impl;

import api.dbo.Domain;
import api.dbo.DomainViewProperties;
import api.exceptions.AlreadyDefinedException;
import api.exceptions.DefinitionException;
import api.exceptions.PersistenceException;

import miscellaneous.Utils;

class DomainImpl extends AbstractDBO implements Domain {

    /**
     * Created in the constructor and linked back to this domain. Its current position and colors
     * go into every domain update, and it reads this domain's getters for its own updates.
     */
    private final DomainViewProperties domainViewProperties;

    private String name;
    private String type;
    private String defaultValue;
    private String checkConstraint;
    private String checkConstraintName;

    /**
     * Only the name is set here; type, default and the constraint fields stay null until the
     * setters fill them.
     */
    public DomainImpl(DatabaseManager databaseManager, String name) {
        super(databaseManager);
        this.name = name;

        this.domainViewProperties = new DomainViewPropertiesImpl(databaseManager, this);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public String getCheckConstraint() {
        return checkConstraint;
    }

    @Override
    public String getCheckConstraintName() {
        return checkConstraintName;
    }

    @Override
    public String getDefaultValue() {
        return defaultValue;
    }

    @Override
    public DomainViewProperties getDomainViewProperties() {
        return domainViewProperties;
    }

    @Override
    public void alterName(String name) throws DefinitionException, PersistenceException, AlreadyDefinedException {
        // The emptiness check runs before the no-change test, so an empty name always fails, even
        // when the current name is empty too.
        if (Utils.isStringEmpty(name)) {
            throw new DefinitionException("Es wurde kein Name angegeben.");
        }

        if (!Utils.isDifferent(this.name, name)) {
            return;
        }

        try {
            alterDomainExecute(name, this.type, this.defaultValue, this.checkConstraint, this.checkConstraintName);
            // The field changes only after the write, because alterDomainExecute selects the row
            // by this.name, which still holds the old name.
            this.name = name;
        } catch (DataTruncationException e) {
            throw new PersistenceException("Der übergebene Name ist zu lang.", e);
        } catch (AlreadyDefinedException e) {
            // A duplicate name is rethrown with a message naming the domain; the cause is kept.
            throw new AlreadyDefinedException("Die Domäne ['" + name + "'] ist bereits definiert", e);
        }
    }

    @Override
    public void alterType(String type) throws PersistenceException {
        if (!Utils.isDifferent(this.type, type)) {
            return;
        }

        try {
            this.alterDomainExecute(this.name, type, this.defaultValue, this.checkConstraint, this.checkConstraintName);
            this.type = type;
        } catch (DataTruncationException e) {
            throw new PersistenceException("Der übergebene Typ ist zu lang.", e);
        } catch (AlreadyDefinedException e) {
            // A duplicate error from a type change is passed on as PersistenceException rather
            // than AlreadyDefinedException.
            throw new PersistenceException(e.getMessage(), e);
        }
    }

    @Override
    public void alterCheckConstraint(String checkConstraint) throws PersistenceException {
        if (!Utils.isDifferent(this.checkConstraint, checkConstraint)) {
            return;
        }

        try {
            this.alterDomainExecute(this.name, this.type, this.defaultValue, checkConstraint, this.checkConstraintName);
            this.checkConstraint = checkConstraint;
        } catch (DataTruncationException e) {
            throw new PersistenceException("Der übergebene Check-Constraint ist zu lang.", e);
        } catch (AlreadyDefinedException e) {
            throw new PersistenceException(e.getMessage(), e);
        }
    }

    @Override
    public void alterCheckConstraintName(String checkConstraintName) throws PersistenceException,
            AlreadyDefinedException {
        if (!Utils.isDifferent(this.checkConstraintName, checkConstraintName)) {
            return;
        }

        try {
            // The unqualified name, type, defaultValue and checkConstraint are the fields, while
            // checkConstraintName is the parameter, which shadows its field.
            this.alterDomainExecute(name, type, defaultValue, checkConstraint, checkConstraintName);
            this.checkConstraintName = checkConstraintName;
        } catch (DataTruncationException e) {
            throw new PersistenceException("Der übergebene Constraint-Name ist zu lang.", e);
        } catch (AlreadyDefinedException e) {
            // Like alterName, and unlike the other alter methods here, this one passes a duplicate
            // on as AlreadyDefinedException, naming the constraint and the domain.
            throw new AlreadyDefinedException("Der Constraintname ['" + checkConstraintName
                    + "'] der Domäne ['" + name + "'] ist bereits definiert.", e);
        }
    }

    @Override
    public void alterDefault(String defaultValue) throws PersistenceException {
        // An unchanged default value causes no write.
        if (!Utils.isDifferent(this.defaultValue, defaultValue)) {
            return;
        }

        try {
            this.alterDomainExecute(this.name, this.type, defaultValue, this.checkConstraint, this.checkConstraintName);
            this.defaultValue = defaultValue;
        } catch (DataTruncationException e) {
            throw new PersistenceException("Der übergebene defaultWert ist zu lang.", e);
        } catch (AlreadyDefinedException e) {
            throw new PersistenceException(e.getMessage(), e);
        }
    }

    /**
     * Binds in the order name, type, check constraint, constraint name, default, then the view's
     * x, y, head color and body color. The last parameter is this.name, the old name that selects
     * the row. The default comes after the constraint pair, unlike in this method's parameter
     * list.
     */
    private void alterDomainExecute(String newName, String type, String defaultValue, String checkConstraint,
                                    String checkConstraintName) throws DataTruncationException, AlreadyDefinedException,
            PersistenceException {

        executeUpdate(
                this.getSQL("dicodb.update.domain"),
                newName,
                type,
                checkConstraint,
                checkConstraintName,
                defaultValue,
                this.domainViewProperties.getXPosition(),
                this.domainViewProperties.getYPosition(),
                this.domainViewProperties.getColorHead(),
                this.domainViewProperties.getColorBody(),
                this.name
        );
    }

    /**
     * This and the setters below fill fields without a database write.
     */
    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCheckConstraint(String checkConstraint) {
        this.checkConstraint = checkConstraint;
    }

    public void setCheckConstraintName(String checkConstraintName) {
        this.checkConstraintName = checkConstraintName;
    }
}
