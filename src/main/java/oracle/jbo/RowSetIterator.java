package oracle.jbo;

/**
 * An iterator of its own over the rows of a row set; it is closed when no longer needed.
 */
public interface RowSetIterator extends RowIterator
{
    void closeRowSetIterator();
}
