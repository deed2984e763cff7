package conversion;

import api.dbo.ClassRelation;
import api.dbo.Classs;
import api.dbo.Column;
import api.dbo.LoadException;
import api.dbo.RelationTypes;
import api.dbo.Table;
import api.dbo.TableConstraint;
import api.dbo.TableConstraintTypes;
import api.exceptions.AlreadyDefinedException;
import api.exceptions.DefinitionException;
import api.exceptions.NotAForeignKeyException;
import api.exceptions.PersistenceException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Collects the ports and edges of a .dco file. A port belongs to the cell it was added to; an
 * edge joins the cells that own its source and target port. At the end the edges become class
 * relations or foreign keys. Errors are collected, never thrown.
 */
public final class DcoPortHandler {

    /**
     * One edge of the file with its ports, type and multiplicities.
     */
    static final class Edge {
        private String sourcePort;
        private String targetPort;
        private String type;
        private String sourceMultiplicity;
        private String targetMultiplicity;

        void setType(final String type) {
            this.type = type;
        }

        void setSourceMultiplicity(final String sourceMultiplicity) {
            this.sourceMultiplicity = sourceMultiplicity;
        }

        void setTargetMultiplicity(final String targetMultiplicity) {
            this.targetMultiplicity = targetMultiplicity;
        }
    }

    /** Port id to the graph id of the cell the port belongs to. */
    private final Map<String, String> portOwners = new HashMap<>();

    private final List<Edge> edges = new ArrayList<>();

    private final List<Exception> errors = new ArrayList<>();

    /**
     * @return a new edge; the ids are not needed, the edge is found through its ports
     */
    Edge newEdge(final String edgeId, final String graphId) {
        final Edge edge = new Edge();
        this.edges.add(edge);
        return edge;
    }

    /**
     * Without an edge the port is one added to cell graphId.
     */
    void newSourcePort(final Edge edge, final String portId, final String graphId) {
        if (edge == null) {
            this.newPort(null, portId, graphId);
        } else {
            edge.sourcePort = portId;
        }
    }

    void newTargetPort(final Edge edge, final String portId, final String graphId) {
        if (edge == null) {
            this.newPort(null, portId, graphId);
        } else {
            edge.targetPort = portId;
        }
    }

    /**
     * Without an edge the port belongs to cell graphId; with one it fills the edge's next free end.
     */
    void newPort(final Edge edge, final String portId, final String graphId) {
        if (edge == null) {
            // A later reference to a known port does not change its owner.
            if (graphId != null) {
                this.portOwners.putIfAbsent(portId, graphId);
            }
        } else if (edge.sourcePort == null) {
            edge.sourcePort = portId;
        } else if (edge.targetPort == null) {
            edge.targetPort = portId;
        }
    }

    /**
     * Turns every edge between two class cells into a relation of the source class.
     */
    void parseClasses(final Map<String, Classs> classes) {
        for (final Edge edge : this.edges) {
            final Classs source = classes.get(this.portOwners.get(edge.sourcePort));
            final Classs target = classes.get(this.portOwners.get(edge.targetPort));
            if (source == null || target == null) {
                continue;
            }
            try {
                final ClassRelation relation = source.createRelation(target, edge.sourceMultiplicity,
                        edge.targetMultiplicity);
                relation.alterRelationType(relationType(edge.type));
            } catch (PersistenceException | DefinitionException ex) {
                this.errors.add(ex);
            }
        }
    }

    /**
     * Turns every edge between two table cells into a foreign key of the source table that
     * references the target table. Each primary key column of the target is paired with the
     * source column of the same name, which is created when missing.
     */
    void parseTables(final Map<String, Table> tables) {
        for (final Edge edge : this.edges) {
            final Table source = tables.get(this.portOwners.get(edge.sourcePort));
            final Table target = tables.get(this.portOwners.get(edge.targetPort));
            if (source == null || target == null) {
                continue;
            }
            try {
                final TableConstraint fk = source.createTableConstraint(TableConstraintTypes.FOREIGN_KEY);
                fk.alterForeignKeyTable(target);
                fk.alterIsColumnConstraint(false);
                fk.alterSourceMultiplicity(edge.sourceMultiplicity);
                fk.alterTargetMultiplicity(edge.targetMultiplicity);
                fk.alterRelationType(relationType(edge.type));
                for (final Column pk : target.getColumns()) {
                    if (!pk.isPrimaryKey()) {
                        continue;
                    }
                    Column column = source.getColumn(pk.getName());
                    if (column == null) {
                        column = source.createColumn(pk.getName());
                        column.alterType(pk.getType());
                    }
                    fk.addReferenceColumn(column, pk);
                }
            } catch (LoadException | AlreadyDefinedException | DefinitionException | PersistenceException
                    | NotAForeignKeyException ex) {
                this.errors.add(ex);
            }
        }
    }

    /**
     * Maps the type of an edge: COMPOSITION/K/Komposition, AGGREGATION/A, INHERITANCE/V/
     * Vererbung/Generalisierung; anything else, and no type, is a plain relation.
     */
    static RelationTypes relationType(final String type) {
        if (type == null) {
            return RelationTypes.RELATION;
        }
        switch (type.trim().toUpperCase()) {
            case "COMPOSITION":
            case "K":
            case "KOMPOSITION":
                return RelationTypes.COMPOSITION;
            case "AGGREGATION":
            case "A":
                return RelationTypes.AGGREGATION;
            case "INHERITANCE":
            case "V":
            case "VERERBUNG":
            case "GENERALISIERUNG":
                return RelationTypes.INHERITANCE;
            default:
                return RelationTypes.RELATION;
        }
    }

    /**
     * @return the errors collected so far
     */
    List<Exception> getErrors() {
        return this.errors;
    }
}
