package oracle.jbo;

/**
 * Thrown when the security policy of untrusted scripts refuses a method, property, constructor
 * or script construct. The code names the refusal in the message bundle; the parameters are
 * the class and the member refused.
 */
public class ExprSecurityException extends JboException
{
    public ExprSecurityException(Class resourceClass, String errorCode, Object... params)
    {
        super(resourceClass, errorCode, params);
    }
}
