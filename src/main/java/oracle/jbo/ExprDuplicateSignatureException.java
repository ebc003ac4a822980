package oracle.jbo;

/**
 * Thrown when a Groovy operation is added with the signature of another operation of the same set.
 */
public class ExprDuplicateSignatureException extends JboException
{
    public ExprDuplicateSignatureException(Class resourceClass, String errorCode, Object[] params)
    {
        super(resourceClass, errorCode, params);
    }
}
