package oracle.jbo;

/**
 * Iterates over rows.
 */
public interface RowIterator
{
    Row first();

    Row last();

    /**
     * The next row, or null at the end.
     */
    Row next();
}
