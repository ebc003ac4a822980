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

    /**
     * The part before the last dot: "model.Emp.Sal" gives "model.Emp"; null for a name without
     * dot.
     */
    public static String getContainerPartOfName(String name)
    {
        int dot = (name == null) ? -1 : name.lastIndexOf('.');
        return (dot < 0) ? null : name.substring(0, dot);
    }

    /**
     * The part after the last dot: "model.Emp.Sal" gives "Sal"; a name without dot is returned
     * whole.
     */
    public static String getLastPartOfName(String name)
    {
        return (name == null) ? null : name.substring(name.lastIndexOf('.') + 1);
    }

    /**
     * The last two parts: "model.Emp.Sal" gives "Emp.Sal"; a name of one or two parts is returned
     * whole.
     */
    public static String getLastTwoPartsOfName(String name)
    {
        int dot = (name == null) ? -1 : name.lastIndexOf('.');
        return (dot < 0) ? name : name.substring(name.lastIndexOf('.', dot - 1) + 1);
    }

    /**
     * The part before the first dot: "Emp.Sal" gives "Emp".
     */
    public static String getFirstPartOfName(String name)
    {
        int dot = (name == null) ? -1 : name.indexOf('.');
        return (dot < 0) ? name : name.substring(0, dot);
    }
}
