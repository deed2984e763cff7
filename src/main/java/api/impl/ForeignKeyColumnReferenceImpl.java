/*
 * Pairs a referencing column with the column it references, in final fields set by the
 * constructor; the getters return them as given.
 */
package api.impl;

import api.dbo.Column;
import api.dbo.ForeignKeyColumnReference;

class ForeignKeyColumnReferenceImpl implements ForeignKeyColumnReference {
    private final Column fromColumn;
    private final Column toColumn;

    public ForeignKeyColumnReferenceImpl(Column fromColumn, Column toColumn) {
        this.fromColumn = fromColumn;
        this.toColumn = toColumn;
    }

    @Override
    public Column getFromColumn() {
        return fromColumn;
    }

    @Override
    public Column getToColumn() {
        return toColumn;
    }
}
