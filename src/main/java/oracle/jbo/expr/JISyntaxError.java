package oracle.jbo.expr;

import oracle.jbo.JboException;

/**
 * Thrown when an expression text does not parse.
 */
public class JISyntaxError extends JboException
{
    public JISyntaxError(String message)
    {
        super(message);
    }
}
