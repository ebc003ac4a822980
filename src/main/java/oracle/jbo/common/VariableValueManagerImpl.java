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
     * Adds the variable; one of the same name is replaced, its value kept.
     */
    public void addVariable(Variable variable)
    {
        mVariables.put(variable.getName(), variable);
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
            throw new JboException(CSMessageBundle.class, "25077", new Object[] { name, this });
        }
        return mValues.get(name);
    }
}
