package oracle.jbo;

/**
 * Thrown when a script uses more of a limited resource than one execution may.
 */
public class ExprResourceException extends JboException
{
    public ExprResourceException(Class resourceClass, String errorCode, Object[] params)
    {
        super(resourceClass, errorCode, params);
    }
}
