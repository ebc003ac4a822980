package oracle.jbo.common;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;

import oracle.jbo.OperationDefinitions;

/**
 * A detached copy of the parameter names of a set of operations, keyed by signature.
 */
public class OperationDefinitionsValues implements OperationDefinitions, Serializable
{
    private static final long serialVersionUID = 1L;

    private final LinkedHashMap<String, String[]> mParamNames = new LinkedHashMap<String, String[]>();

    /**
     * The method's name and the simple names of its parameter types: "add(int,String)".
     */
    public static String getSignature(Method method)
    {
        StringBuilder sig = new StringBuilder(method.getName()).append('(');
        Class[] types = method.getParameterTypes();
        for (int j = 0; j < types.length; j++)
        {
            sig.append(j == 0 ? "" : ",").append(types[j].getSimpleName());
        }
        return sig.append(')').toString();
    }

    /**
     * Keeps the names of the first operation added with a signature.
     */
    public void addOperDef(String signature, String[] paramNames)
    {
        mParamNames.putIfAbsent(signature, paramNames);
    }

    public String[] findParameterNames(Method method)
    {
        return findParameterNames(getSignature(method));
    }

    public String[] findParameterNames(String signature)
    {
        return (signature == null) ? null : mParamNames.get(signature);
    }
}
