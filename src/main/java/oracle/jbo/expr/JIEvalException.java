package oracle.jbo.expr;

import oracle.jbo.JboException;

/**
 * Thrown when a parsed expression cannot be evaluated.
 */
public class JIEvalException extends JboException
{
    public JIEvalException(Class resourceClass, String errorCode, Object[] params)
    {
        super(resourceClass, errorCode, params);
    }
}
