package oracle.jbo.common;

import java.text.MessageFormat;

/**
 * Thrown by a failed Diagnostic.ASSERT when stop-on-assert is set. The parameters fill the
 * message's {0}, {1}... places.
 */
public class JboAssert extends RuntimeException
{
    public JboAssert(String message, Object[] params)
    {
        super(params == null ? message : MessageFormat.format(message, params));
    }
}
