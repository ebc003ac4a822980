package oracle.jbo;

/**
 * Keeps variables and their values.
 */
public interface VariableValueManager
{
    /**
     * The variable of that name, or null when there is none.
     */
    Variable lookupVariable(String name);

    void addVariable(Variable variable);

    void setVariableValue(Variable variable, Object value);

    Object getVariableValue(String name);

    /**
     * The variables declared in this manager itself, in the order they were added.
     */
    Variable[] getDeclaredVariables();

    /**
     * Removes the variable of that name declared in this manager; true when there was one.
     */
    boolean removeVariable(String name);
}
