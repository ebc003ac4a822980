package oracle.jbo;

/**
 * A named variable whose value a variable manager keeps.
 */
public interface Variable
{
    String getName();
}
