package oracle.jbo;

/**
 * Supplies the values of the names an expression or script reads.
 */
public interface ExprValueSupplier
{
    /**
     * The value of the name, for example an attribute, a variable or a reserved name.
     */
    Object getExprVarVal(String name);
}
