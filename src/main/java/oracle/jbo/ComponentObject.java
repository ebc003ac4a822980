package oracle.jbo;

/**
 * A runtime component of the model layer made from a definition.
 */
public interface ComponentObject
{
}
