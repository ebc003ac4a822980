package oracle.jbo.common;

import groovy.lang.Binding;
import groovy.lang.Script;

/**
 * The base class of compiled scripts. It is written in Java because the filtering class loader
 * that scripts are compiled and run under hides Groovy sources of this class.
 */
public class BaseScriptGroovy extends Script
{
    public BaseScriptGroovy()
    {
    }

    public BaseScriptGroovy(Binding binding)
    {
        super(binding);
    }

    /**
     * A compiled script overrides this with its body.
     */
    public Object run()
    {
        return null;
    }

    /**
     * Calls a method the script defines.
     * @param internal true for a call made by the library: only the script's own methods are
     *                 called, without looking for a closure of that name in the binding as a call
     *                 from the script's code does
     * @param name the method name
     * @param args the arguments, null for none
     */
    public Object internalInvokeMethod(Boolean internal, String name, Object[] args)
    {
        if (Boolean.TRUE.equals(internal))
        {
            return getMetaClass().invokeMethod(this, name, args);
        }
        return invokeMethod(name, args);
    }
}
