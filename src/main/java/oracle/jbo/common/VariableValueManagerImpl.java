package oracle.jbo.common;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import oracle.jbo.CSMessageBundle;
import oracle.jbo.JboException;
import oracle.jbo.Variable;
import oracle.jbo.VariableManagerOwner;
import oracle.jbo.VariableValueManager;
import oracle.jbo.mom.xml.DefElement;

/**
 * Keeps variables by name, in the order they were added, and their values. A variable this
 * manager does not declare is looked up in its parent managers, in order.
 */
public class VariableValueManagerImpl implements VariableValueManager
{
    private final Map<String, Variable> mVariables = new LinkedHashMap<String, Variable>();
    private final Map<String, Object> mValues = new HashMap<String, Object>();
    private final VariableValueManager[] mParents;

    public VariableValueManagerImpl()
    {
        this(null, null);
    }

    /**
     * @param owner the object declaring the variables
     * @param parents managers asked for variables not declared here; null entries are skipped
     */
    public VariableValueManagerImpl(VariableManagerOwner owner, VariableValueManager[] parents)
    {
        mParents = parents;
    }

    public Variable lookupVariable(String name)
    {
        Variable var = mVariables.get(name);
        for (int j = 0; var == null && mParents != null && j < mParents.length; j++)
        {
            var = (mParents[j] == null) ? null : mParents[j].lookupVariable(name);
        }
        return var;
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

    public boolean removeVariable(String name)
    {
        mValues.remove(name);
        return mVariables.remove(name) != null;
    }

    public Variable[] getDeclaredVariables()
    {
        return mVariables.values().toArray(new Variable[mVariables.size()]);
    }

    /**
     * Adds one variable per Variable element.
     */
    public void loadFromXML(DefElement[] elems)
    {
        for (int j = 0; j < elems.length; j++)
        {
            VariableImpl var = new VariableImpl(null);
            var.loadXMLContents(elems[j], null);
            addVariable(var);
        }
    }

    public void setVariableValue(Variable variable, Object value)
    {
        mValues.put(variable.getName(), value);
    }

    /**
     * The value of the named variable, null when it has none; a variable declared only in a
     * parent gives the parent's value, and a name declared nowhere throws.
     */
    public Object getVariableValue(String name)
    {
        if (!mVariables.containsKey(name))
        {
            for (int j = 0; mParents != null && j < mParents.length; j++)
            {
                if (mParents[j] != null && mParents[j].lookupVariable(name) != null)
                {
                    return mParents[j].getVariableValue(name);
                }
            }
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
