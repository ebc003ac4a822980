package oracle.binding;

/**
 * The row a data control call works on.
 */
public interface RowContext {
    Object getRowDataProvider();
}
