package oracle.jbo.domain;

/**
 * An object that stands for another one; evaluation results are unwrapped before they are
 * returned.
 */
public interface ObjectWrapper
{
    Object unwrapObject();
}
