package oracle.jbo;

/**
 * Thrown when a script runs past the time limit of its evaluation.
 */
public class ExprTimeoutException extends JboException
{
    public ExprTimeoutException()
    {
        super("The script ran past its time limit.");
    }
}
