package oracle.jbo;

/**
 * Marks a value supplier that handles the errors of the scripts it supplies; scripts reach it
 * under the reserved name "error".
 */
public interface ExprValueErrorHandler
{
}
