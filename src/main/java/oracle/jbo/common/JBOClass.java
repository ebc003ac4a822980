package oracle.jbo.common;

/**
 * Loads and instantiates classes by name for the model layer, through the context class loader
 * when there is one.
 */
public final class JBOClass
{
    private JBOClass()
    {
    }

    public static Class forName(String name) throws ClassNotFoundException
    {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        return Class.forName(name, true, loader != null ? loader : JBOClass.class.getClassLoader());
    }

    /**
     * A new instance by the class's public no-arg constructor; a failure surfaces unchecked.
     */
    public static Object newInstance(Class clazz)
    {
        try
        {
            return clazz.getDeclaredConstructor().newInstance();
        }
        catch (ReflectiveOperationException e)
        {
            throw new oracle.jbo.JboException(e);
        }
    }
}
