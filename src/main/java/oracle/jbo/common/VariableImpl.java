package oracle.jbo.common;

import oracle.jbo.Variable;

/**
 * A named variable of a given Java type.
 */
public class VariableImpl implements Variable
{
    private final String mName;
    private final Class mJavaType;

    public VariableImpl(String name, Class javaType)
    {
        mName = name;
        mJavaType = javaType;
    }

    public String getName()
    {
        return mName;
    }

    public Class getJavaType()
    {
        return mJavaType;
    }
}
