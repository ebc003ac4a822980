package oracle.jbo;

/**
 * Thrown when a value or row fails a validation rule; its error code is the rule's error id.
 */
public class ValidationException extends JboException
{
    public ValidationException(Class resourceClass, String errorCode, Object[] params)
    {
        super(resourceClass, errorCode, params);
    }
}
