package compiler.nodes;

import api.dbo.Domain;
import api.exceptions.AlreadyDefinedException;
import api.exceptions.DefinitionException;
import api.exceptions.PersistenceException;

import compiler.parser.ConstraintDefinition;

import java.util.List;

import miscellaneous.ProgramConstants;

import utility.ObjectColors;

/**
 * A Node representing {@link CreateDomain}.
 * 
 */
public class CreateDomainNode extends Node {

    /**
     * The name of the domain that will be created.
     */
    private final String domainName;

    /**
     * The datatype of this domain.
     */
    private final String datatype;

    /**
     * The constraints that will be applied to this domain.
     */
    private final List<ConstraintDefinition> constraints;

    /**
     * The Constructor for {@link CreateDomainNode} objects.
     */
    public CreateDomainNode(String domainName, String datatype,
            List<ConstraintDefinition> constraints) {

        this.domainName = domainName;
        this.datatype = datatype;
        this.constraints = constraints;
    }

    /**
     * This method creates a domain formatted like it's defined in
     * {@code domainName}.
     */
    @Override
    public void compute() {
        Domain domain;
        try {
            // Creates initial domain with default values.
            domain = ProgramConstants.getOBJECTMANAGER().createDomain(domainName, ProgramConstants.toHex(ObjectColors.getDomainHeaderColor()),ProgramConstants.toHex(ObjectColors.getDomainBackgroundColor()));
            // Iterates over all constraints of domain and adds them to the
            // domain.
            domain.alterType(datatype);
            // Colours come from ObjectColors as hex; the type is set before any constraint is
            // applied.
            for (ConstraintDefinition c : constraints) {

                switch (c.getType()) {
                case "check":
                    // The check name is set before its expression.
                    domain.alterCheckConstraintName(c.getName());
                    domain.alterCheckConstraint(c.getValue());
                    break;
                case "default":
                    domain.alterDefault(c.getValue());
                    break;
                // "null" and "not null" are accepted but leave the domain unchanged; any other
                // type falls to default and is ignored too.
                case "null":
                    break;
                case "not null":
                    break;
                default:

                }
            }
        } catch (PersistenceException | AlreadyDefinedException
                | DefinitionException e) {
            // If createDomain() fails, the type and constraints are skipped and the error is only
            // printed.
            e.printStackTrace();
        }
        super.compute();
    }
}
