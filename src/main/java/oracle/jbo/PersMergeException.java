package oracle.jbo;

/**
 * Thrown when two change sets of a definition conflict and no resolver settles the conflict.
 */
public class PersMergeException extends JboException
{
    public PersMergeException(Class resourceClass, String errorCode, Object... params)
    {
        super(resourceClass, errorCode, params);
    }
}
