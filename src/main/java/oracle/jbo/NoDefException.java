package oracle.jbo;

/**
 * Thrown when a definition of a given name is not found.
 */
public class NoDefException extends JboException
{
    public NoDefException(Class resourceClass, String errorCode, Object[] params)
    {
        super(resourceClass, errorCode, params);
    }
}
