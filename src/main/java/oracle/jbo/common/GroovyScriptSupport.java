package oracle.jbo.common;

import oracle.jbo.ExprEval;

/**
 * Types the methods a type-checked script calls on itself that its base class does not have.
 */
public interface GroovyScriptSupport
{
    /**
     * The return type of the method the script's binding provides, or null when there is none.
     * @param argTypes the argument types, null for a call without arguments
     */
    Class typeMethod(ExprEval.GlobalGroovyBinding binding, String name, Class[] argTypes);
}
