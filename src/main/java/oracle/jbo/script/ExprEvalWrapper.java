package oracle.jbo.script;

import groovy.lang.Binding;
import groovy.lang.GroovyObjectSupport;
import groovy.lang.MetaMethod;
import groovy.lang.MissingMethodException;
import groovy.lang.MissingPropertyException;

import java.util.List;

import oracle.jbo.ExprEval;
import oracle.jbo.ExprValueSupplier;
import oracle.jbo.ExprWrappable;
import oracle.jbo.Row;
import oracle.jbo.common.JboAbstractMap;
import oracle.jbo.common.JboBeanUtils;
import oracle.jbo.domain.ObjectWrapper;

import org.codehaus.groovy.runtime.InvokerHelper;

/**
 * The Groovy object through which scripts see a value supplier, a row or another value that
 * resolves names. Reading a property reads the supplier's value of that name, writing one writes
 * the row attribute, map entry or bean property, and other method calls go to the wrapped object.
 * Rows and suppliers read this way are wrapped in turn.
 */
public class ExprEvalWrapper extends GroovyObjectSupport implements ObjectWrapper {

    private final Object mWrapped;
    private final ExprTrustSupplier mTrust;
    private final Binding mParent;

    public ExprEvalWrapper(Object wrapped, ExprTrustSupplier trust) {
        this(wrapped, trust, null);
    }

    /**
     * @param wrapped the supplier, row or other value; may be null
     * @param trust the binding of the script that reads through this wrapper
     * @param parent the binding of an enclosing evaluation or null; when nothing is wrapped,
     *               names are read from it
     */
    public ExprEvalWrapper(Object wrapped, ExprTrustSupplier trust, Binding parent) {
        mWrapped = wrapped;
        mTrust = trust;
        mParent = parent;
    }

    /**
     * The object given to this wrapper.
     */
    public Object getWrapped() {
        return mWrapped;
    }

    /**
     * The innermost object: wrappers inside the wrapped object, such as a RowValueSupplier around
     * a row, are unwrapped too.
     */
    public Object unwrap() {
        Object o = mWrapped;
        while (o instanceof ObjectWrapper) {
            o = ((ObjectWrapper)o).unwrapObject();
        }
        return o;
    }

    public Object unwrapObject() {
        return unwrap();
    }

    public Object getPropertyInternal(String name, boolean get) {
        return getPropertyInternal(name, get, true);
    }

    /**
     * The value (get) or type (!get) of the name: the supplier's value, a row's attribute or
     * other named value, else a map entry or bean property.
     * @param unwrap false wraps a row or supplier value for scripts
     */
    public Object getPropertyInternal(String name, boolean get, boolean unwrap) {
        Object target = unwrap();
        Object ret;
        if (mWrapped == null) {
            if (mParent == null) {
                throw new MissingPropertyException(name, ExprEvalWrapper.class);
            }
            ret = get ? mParent.getVariable(name) :
                  (mParent instanceof ExprEval.GlobalGroovyBinding) ?
                  ((ExprEval.GlobalGroovyBinding)mParent).getVariableType(name) : Object.class;
        } else if (get && mWrapped instanceof ExprValueSupplier) {
            ret = ((ExprValueSupplier)mWrapped).getExprVarVal(name);
        } else if (target instanceof Row) {
            ret = get ? ExprEval.getRowVal((Row)target, name) : ExprEval.getRowValType((Row)target, name);
        } else if (!get && mWrapped instanceof ExprValueSupplier) {
            ret = Object.class;
        } else {
            ret = get ? JboBeanUtils.getPropertyInMapOrBean(target, name) :
                  JboBeanUtils.getPropertyTypeInMapOrBean(target, name);
        }
        return (get && !unwrap) ? wrapInGroovyObject(ret, mTrust) : ret;
    }

    public Class getPropertyTypeInternal(String name) {
        return (Class)getPropertyInternal(name, false);
    }

    public Object getProperty(String name) {
        Object ret = getPropertyInternal(name, true);
        return JboAbstractMap.MAP_NULL_VALUE.equals(ret) ? null : wrapInGroovyObject(ret, mTrust, name);
    }

    /**
     * Sets the row attribute, or the map entry or bean property, of the innermost object.
     */
    public void setProperty(String name, Object value) {
        Object target = unwrap();
        if (value instanceof ExprEvalWrapper) {
            value = ((ExprEvalWrapper)value).unwrap();
        }
        if (target == null) {
            throw new MissingPropertyException(name, ExprEvalWrapper.class);
        }
        if (target instanceof Row) {
            ExprEval.setRowVal((Row)target, name, value);
        } else {
            JboBeanUtils.setPropertyInMapOrBean(target, name, value);
        }
    }

    /**
     * Calls the method on the innermost object, with wrapped arguments unwrapped.
     */
    public Object invokeMethod(String name, Object args) {
        Object target = unwrap();
        Object[] argArray = (args instanceof Object[]) ? ((Object[])args).clone() : new Object[] { args };
        for (int i = 0; i < argArray.length; i++) {
            if (argArray[i] instanceof ExprEvalWrapper) {
                argArray[i] = ((ExprEvalWrapper)argArray[i]).unwrap();
            }
        }
        if (target == null) {
            throw new MissingMethodException(name, ExprEvalWrapper.class, argArray);
        }
        return wrapInGroovyObject(ScriptHelper.invokeMethod(target, name, (args instanceof Object[]) ? argArray : argArray[0]), mTrust);
    }

    /**
     * The return type of the innermost object's first method of that name that takes the
     * arguments, or null when it has none.
     */
    public Object typeMethod(String name, Object args) {
        Object target = unwrap();
        Object[] argArray = (args instanceof Object[]) ? (Object[])args : new Object[] { args };
        List<MetaMethod> methods = (target == null) ? null : InvokerHelper.getMetaClass(target).respondsTo(target, name, argArray);
        return (methods == null || methods.isEmpty()) ? null : methods.get(0).getReturnType();
    }

    public String toString() {
        return String.valueOf(unwrap());
    }

    /**
     * Rows, value suppliers and ExprWrappable objects are wrapped for scripts; other values, and
     * wrappers, stay as they are.
     */
    public static Object wrapInGroovyObject(Object val, ExprTrustSupplier trust) {
        if (val instanceof ExprEvalWrapper ||
            !(val instanceof Row || val instanceof ExprValueSupplier || val instanceof ExprWrappable)) {
            return val;
        }
        return new ExprEvalWrapper(val, trust);
    }

    /**
     * As wrapInGroovyObject(val, trust), for a value read under the name key; the value of
     * "source" is the script's source object itself and stays unwrapped.
     */
    public static Object wrapInGroovyObject(Object val, ExprTrustSupplier trust, String key) {
        if (ExprEval.EXPR_KEY_ADFSOURCE.equals(key)) {
            return val;
        }
        return wrapInGroovyObject(val, trust);
    }
}
