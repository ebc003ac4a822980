package oracle.jbo;

/**
 * Marks the classes that define the names reserved for expressions and scripts, such as the
 * EXPR_KEY_ constants of ExprEval.
 */
public interface JboReservedVarNames
{
}
