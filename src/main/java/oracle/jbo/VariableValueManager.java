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

    /**
     * The variable of that name, which must exist.
     */
    Variable findVariable(String name);

    void addVariable(Variable variable);

    /**
     * Adds and returns a new variable of that name, of no particular type.
     */
    Variable addVariable(String name);

    void setVariableValue(Variable variable, Object value);

    Object getVariableValue(String name);

    Object getVariableValue(Variable variable);

    /**
     * The variables declared in this manager itself, in the order they were added.
     */
    Variable[] getDeclaredVariables();

    /**
     * Removes the variable of that name declared in this manager; true when there was one.
     */
    boolean removeVariable(String name);
}
