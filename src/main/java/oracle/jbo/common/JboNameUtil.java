package oracle.jbo.common;

/**
 * Utilities for the dotted names of the model layer's objects.
 */
public final class JboNameUtil
{
    private JboNameUtil()
    {
    }

    /**
     * Turns a dotted name into one identifier: "model.Emp.Sal" gives "model_Emp_Sal".
     */
    public static String flattenName(String name)
    {
        return (name == null) ? null : name.replace('.', '_');
    }
}
