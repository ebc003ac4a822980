package oracle.jbo;

/**
 * A structure definition that supplies the values of bind variables (":name") for its rows.
 */
public interface RowMatchBindValueSupplier
{
    /**
     * The value of the bind variable for the row; the name comes without its leading colon.
     */
    Object getRowMatchBindValue(Row row, String name);
}
