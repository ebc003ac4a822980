package oracle.jbo;

import java.lang.reflect.Method;

/**
 * The parameter names of the operations of a definition, found by method signature.
 */
public interface OperationDefinitions
{
    /**
     * The parameter names of the operation with the method's signature, or null.
     */
    String[] findParameterNames(Method method);

    /**
     * The parameter names of the first operation with the given signature, or null.
     */
    String[] findParameterNames(String signature);
}
