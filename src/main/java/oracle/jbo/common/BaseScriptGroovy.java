package oracle.jbo.common;

import groovy.lang.Binding;
import groovy.lang.MetaMethod;
import groovy.lang.Script;

import oracle.jbo.ExprEval;
import oracle.jbo.ViewObject;
import oracle.jbo.script.ExprEvalWrapper;
import oracle.jbo.script.ExprTrustSupplier;
import oracle.jbo.script.InternalSecurityPolicyEnforcer;
import oracle.jbo.server.BaseScriptViewObjectHelper;

import org.codehaus.groovy.runtime.InvokerHelper;

/**
 * The base class of compiled scripts. It is written in Java because the filtering class loader
 * that scripts are compiled and run under hides Groovy sources of this class.
 */
public class BaseScriptGroovy extends Script implements GroovyScriptSupport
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

    /**
     * The value as the script sees it: rows, value suppliers and ExprWrappable objects wrapped
     * under the trust of the script's binding; scanned untrusted scripts pass every call result
     * and checked object through here.
     */
    public Object wrapInGroovyObject(Object val)
    {
        Binding binding = getBinding();
        return (binding instanceof ExprTrustSupplier) ? ExprEvalWrapper.wrapInGroovyObject(val, (ExprTrustSupplier)binding) : val;
    }

    /**
     * Calls a method of the binding's source object (adf.__customGroovy__); type-checked scripts
     * call the methods that typeMethod types through here. For an untrusted binding with
     * scanning on, the security policy checks the call.
     */
    public Object invokeMethod(Binding binding, String name, Object[] args)
    {
        Object target = binding.getVariable(ExprEval.RESERVED_EXPR_KEY_ADFCUSTOMGROOVY);
        Object[] callArgs = (args == null) ? new Object[0] : args;
        if (binding instanceof ExprEval.GlobalGroovyBinding)
        {
            ExprEval.GlobalGroovyBinding global = (ExprEval.GlobalGroovyBinding)binding;
            if (global.isScanningEnabled() && !global.isTrusted())
            {
                return wrapInGroovyObject(InternalSecurityPolicyEnforcer.checkAndInvokeMethod(global, target, name, callArgs));
            }
        }
        return wrapInGroovyObject(InvokerHelper.invokeMethod(target, name, callArgs));
    }

    /**
     * The return type of the binding's source object's method of that name and argument types,
     * null when the source object has none.
     */
    public Class typeMethod(ExprEval.GlobalGroovyBinding binding, String name, Class[] argTypes)
    {
        Class target = binding.getVariableType(ExprEval.RESERVED_EXPR_KEY_ADFCUSTOMGROOVY);
        if (target == null)
        {
            return null;
        }
        MetaMethod method = InvokerHelper.getMetaClass(target).pickMethod(name, (argTypes == null) ? new Class[0] : argTypes);
        return (method == null) ? null : method.getReturnType();
    }

    /**
     * A view object for programmatic use of the view definition of that short name, made from the
     * script's source object; null for an unknown name. The run's root binding releases the view
     * objects made this way when the run ends.
     */
    public ViewObject newView(String name)
    {
        Binding binding = getBinding();
        ViewObject vo = BaseScriptViewObjectHelper.newView(binding.getVariable(ExprEval.EXPR_KEY_ADFSOURCE), name);
        ((ExprEval.GlobalGroovyBinding)binding).signalUsedNewView();
        return vo;
    }
}
