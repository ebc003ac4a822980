package oracle.jbo.common;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import oracle.jbo.CSMessageBundle;
import oracle.jbo.JboException;
import oracle.jbo.Variable;
import oracle.jbo.VariableValueManager;

/**
 * Keeps variables by name, in the order they were added, and their values.
 */
public class VariableValueManagerImpl implements VariableValueManager
{
    private final Map<String, Variable> mVariables = new LinkedHashMap<String, Variable>();
    private final Map<String, Object> mValues = new HashMap<String, Object>();

    public Variable lookupVariable(String name)
    {
        return mVariables.get(name);
    }

    /**
     * The variable of that name; a name that is no variable here throws.
     */
    public Variable findVariable(String name)
    {
        Variable variable = mVariables.get(name);
        if (variable == null)
        {
            throw notFound(name);
        }
        return variable;
    }

    /**
     * Adds the variable; one of the same name is replaced, its value kept.
     */
    public void addVariable(Variable variable)
    {
        mVariables.put(variable.getName(), variable);
    }

    /**
     * Adds a new variable of that name and type Object, replacing one of the same name.
     */
    public Variable addVariable(String name)
    {
        Variable variable = new VariableImpl(name, Object.class);
        addVariable(variable);
        return variable;
    }

    public void setVariableValue(Variable variable, Object value)
    {
        mValues.put(variable.getName(), value);
    }

    /**
     * The value of the named variable, null when it has none; a name that is no variable here
     * throws.
     */
    public Object getVariableValue(String name)
    {
        if (!mVariables.containsKey(name))
        {
            throw notFound(name);
        }
        return mValues.get(name);
    }

    public Object getVariableValue(Variable variable)
    {
        return getVariableValue(variable.getName());
    }

    private JboException notFound(String name)
    {
        return new JboException(CSMessageBundle.class, "25077", new Object[] { name, this });
    }
}
