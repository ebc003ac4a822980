package oracle.jbo;

/**
 * A set of rows that can be iterated independently and that keeps variables of its own.
 */
public interface RowSet
{
    /**
     * A new iterator over the rows, positioned before the first row.
     */
    RowSetIterator createRowSetIterator(String name);

    /**
     * The manager of this row set's variables, created on first use.
     */
    VariableValueManager ensureVariableManager();
}
