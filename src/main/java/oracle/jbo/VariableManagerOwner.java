package oracle.jbo;

/**
 * An object that declares variables, kept by its variable manager.
 */
public interface VariableManagerOwner
{
    /**
     * The manager of the variables this object declares, null until one is made.
     */
    VariableValueManager getVariableManager();

    /**
     * The manager of this object's variables, made on first use.
     */
    VariableValueManager ensureVariableManager();

    /**
     * True when this object or one of its parents declares variables.
     */
    boolean hasVariables();
}
