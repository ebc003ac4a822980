package oracle.jbo.expr;

/**
 * Supplies the values of the names an expression uses while it is evaluated.
 */
public interface JIValueSupplier
{
    /**
     * The value of a bare name as written: an attribute, a ":bind" name or a variable.
     */
    Object getVarVal(String name);

    /**
     * The value of the step <code>name</code> of a path <code>a.name</code>: property name of obj.
     */
    Object getVarVal(Object obj, String name);
}
