package oracle.jbo;

/**
 * A named instance of a view definition in an application module.
 */
public interface ViewObject
{
    /**
     * Removes this instance from its application module.
     */
    void remove();
}
