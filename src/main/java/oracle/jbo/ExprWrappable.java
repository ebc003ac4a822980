package oracle.jbo;

/**
 * Marks a model object that scripts see through an ExprEvalWrapper, so that its properties and
 * methods are reached under the script's trust and security policy.
 */
public interface ExprWrappable
{
}
