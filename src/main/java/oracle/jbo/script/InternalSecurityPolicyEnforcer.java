package oracle.jbo.script;

import groovy.lang.Binding;
import groovy.lang.MetaClass;
import groovy.lang.MetaMethod;
import groovy.lang.MetaProperty;
import groovy.lang.MissingMethodException;
import groovy.lang.MissingPropertyException;

import java.util.List;

import oracle.adf.model.binding.DCDataControl;
import oracle.adf.share.logging.ADFLogger;
import oracle.binding.expr.DataControlWrapper;
import oracle.jbo.CSMessageBundle;
import oracle.jbo.ExprSecurityException;
import oracle.jbo.ExprWrappable;

import org.codehaus.groovy.runtime.InvokerHelper;

/**
 * Internal enforcer of the expression-evaluation security policy. Methods,
 * properties, constructors and script methods are checked against the fixed
 * blacklist, then against the fixed whitelist and the configurable policy of
 * the trust supplier. A denied member that does exist results in an
 * ExprSecurityException; a denied member that doesn't exist results in a
 * MissingMethodException or MissingPropertyException.  With the safe
 * "?." flag set, a null target yields null.
 */
public class InternalSecurityPolicyEnforcer {
    
    /**
     * Entry traces for every public check go to this one logger and are built only when finest
     * logging is on, so argument arrays are never allocated otherwise.
     */
    private static ADFLogger _logger = 
        ADFLogger.createADFLogger("oracle.adf.model.log.ApplicationScript");

    /**
     * Check if the specified method is allowed on the specified object and
     * invoke it.
     * @param trust  the ADF expr trust supplier, should never be null
     * @param object the target object for the method invocation. Could be null.
     * @param methodObj the String method name. If it's not a String, a
     *  SecurityException is thrown.
     */
    static public <T> T checkAndInvokeMethod(ExprTrustSupplier trust, Object object, 
                                               Object methodObj, Object args) {
        return checkAndInvokeMethod(trust, false, object, methodObj, args);
    }
    
    /**
     * Check if the specified method is allowed on the specified object and
     * invoke it.
     * @param trust  the ADF expr trust supplier, should never be null
     * @param safe   true for the safe "?." invocation; a null target
     *               yields null
     * @param object the target object for the method invocation. Could be null.
     * @param methodObj the String method name. If it's not a String, a
     *  SecurityException is thrown.
     */
    static public <T> T checkAndInvokeMethod(ExprTrustSupplier trust, boolean safe, 
                                             Object object, Object methodObj, 
                                             Object args) {
        return checkAndInvokeOrTypeMethod(trust, safe, object, methodObj, args, true);
    }
    
    /**
     * Resolves the return type of the method instead of calling it. It passes safe=true and
     * invoke=false, so it returns null for a null target and skips the policy block below.
     */
    static public Class checkAndTypeMethod(ExprTrustSupplier trust, 
                                           Object object, Object methodObj, 
                                           Object args) {
        return (Class)checkAndInvokeOrTypeMethod(trust,true,object,methodObj,args,false);
    }
    
    /**
     * Shared body of invoke and type lookup. The invoke flag selects between calling the method
     * and returning the declared return type of the first matching method.
     */
    private static <T> T checkAndInvokeOrTypeMethod(ExprTrustSupplier trust,
                                                        boolean safe,
                                                        Object object, 
                                                        Object methodObj, 
                                                        Object args,
                                                        boolean invoke) {
                                                        
        if (_logger.isFinest()) {
          _logger.finest(InternalSecurityPolicyEnforcer.class.getName(),
                         "checkAndInvokeMethod", "ENTER",
                         new Object[] { trust, safe, object, methodObj, args});
        }
        // Runs before the method-name check, so a safe call on null returns null even for a
        // non-String name.
        if (safe && object == null) return null;
        // Only a literal String name can be matched against the policies; any other name object is
        // rejected outright.
        if (!(methodObj instanceof String))
            throw new SecurityException("cannot use dynamic method name "+methodObj);
        String method = (String)methodObj;
        // Wrappable targets dispatch through ExprEvalWrapper, which is given the trust supplier;
        // this method returns here without running its own checks.
        if (object instanceof ExprWrappable) {
            ExprEvalWrapper wrapped = new ExprEvalWrapper(object, trust);
            return invoke? 
            (T)wrapped.invokeMethod(method, args) :
            (T)wrapped.typeMethod(method, args);
        } else if (object instanceof ExprEvalWrapper) {
           // An already wrapped value is unwrapped so the checks and dispatch below see the real
           // object.
           ExprEvalWrapper wrapped = (ExprEvalWrapper)object;
           object = wrapped.getWrapped();
        }
        // A data control invocation goes through DataControlWrapper and returns before the policy
        // checks. A type lookup falls through and is resolved against the data control itself.
        if (object instanceof DCDataControl) {
           DataControlWrapper wrapper = new DataControlWrapper((DCDataControl)object);
           if (invoke)
              return (T)wrapper.invokeMethod(method, args);
        }
        
        boolean stat = false;
        Class clazz = null;
        MetaClass mc = null;
        // A Class target means a static call, so the metaclass of that class is used and stat
        // marks the call as static in any MissingMethodException.
        if (object instanceof Class) {
            clazz = (Class)object;           
            mc = InvokerHelper.getMetaClass(clazz);            
            stat = true;
        } else if (object != null){
            clazz = object.getClass();
            mc = InvokerHelper.getMetaClass(object);
            stat = false;
        }
        
        Object[] arg;
        // A single argument is wrapped in a one-element array for respondsTo. A null args becomes
        // {null}, which ScriptHelper.invokeMethod treats as no arguments.
        if (args instanceof Object[]) {
             arg = (Object[])args;
         } else {
             arg = new Object[1];
             arg[0] = args;
         }

        // Only invocation or a non-safe call runs the policy checks; typing goes straight to the
        // return-type lookup.
        if (!safe || invoke) {
            try {
                // first, the blacklist check, always before any whitelist checking
                if (!InternalFixedSecurityPolicy.checkMethodBlacklist(object, method, args)) {
                    throw new ExprSecurityException(CSMessageBundle.class,
                                                    "25153",
                                                    getFQN(object), method);
                }
                // then the fixed whitelist, falling back to the configurable policy
                if (!InternalFixedSecurityPolicy.checkMethodWhitelist(object, method, args) &&
                        !trust.getExprSecurityPolicy().
                                    checkMethod(object, method, args))
                    throw new ExprSecurityException(CSMessageBundle.class,
                                                    "25150",
                                                    getFQN(object), method);
            } catch (ExprSecurityException ese) {
                // A denial is reported as a security error only when the method really exists;
                // otherwise the caller gets a missing-method error.
                List methods = mc.respondsTo(object, method, arg);
                if (methods != null && methods.size() > 0) {
                    // there is such a method, and we've denied access
                    throw ese;
                } else {
                    if (trust instanceof Binding) {
                        Object valueSupplier = null;
                        try {
                            Binding binding = (Binding)trust;
                            valueSupplier = 
                                binding.getProperty("adf.__customGroovy__");
                        } catch (Exception e) {
                            // If the binding lookup fails, the error names the plain Java class
                            // instead of the script class.
                            _logger.warning("Error attempting to determine the name for MissingMethodException, throwing generic exception",e);
                            throw new MissingMethodException(method, clazz, arg, stat);
                        }
                        // throws a MissingMethodException naming the script class where possible
                        ScriptHelper.throwMissingMethodException(method, object, args);
                    } else {
                        throw new MissingMethodException(method, clazz, arg, stat);
                    }
                }
            }
        }
        // Invoke the method, or return the return type of the first matching one

        if (invoke) {
            return (T)ScriptHelper.invokeMethod(object, method, args);
        } else {
            List<MetaMethod> methods = mc.respondsTo(object, method, arg);
            if (methods != null && methods.size() > 0) {
                // With overloads that differ in return type, the first entry in the respondsTo
                // list wins.
                return  (T)methods.get(0).getReturnType();
            } else {
                return null;
            }
        }
    }

    public static <T> T checkProperty(ExprTrustSupplier trust, 
                                       T obj, String property) {
        return checkProperty(trust, obj,property, null);
    }

    /**
     * The readOnly argument:
     * 
     *  null  == treat as either read or write and do both checks
     *  false == treat as writable and only perform the write check
     *  true  == treat as read-only and only perform the read check
     */
    public static <T> T checkProperty(ExprTrustSupplier trust, 
                                       T obj, String property, Boolean readOnly) {
        // A readOnly of null asks both policies to apply read and write checks.
        if (_logger.isFinest()) {
            _logger.finest(InternalSecurityPolicyEnforcer.class.getName(),
                           "checkProperty", "ENTER",
                           new Object[] { trust, obj, property, readOnly});
        }
        // A null target needs no check and is passed back as null.
        if (obj == null) return null;
        String className = getFQN(obj);
        try {
            // The blacklist runs first, so a whitelist entry never overrides a blacklisted
            // property.
            if (!InternalFixedSecurityPolicy.
                    checkPropertyBlacklist(obj, property))
                throw new ExprSecurityException(CSMessageBundle.class,
                                                "25158",
                                                className,
                                                property);
            if (!InternalFixedSecurityPolicy.
                    checkPropertyWhitelist(obj, property, readOnly)) {
                // The configurable policy is consulted only when the fixed whitelist does not
                // allow the property.
                if (!trust.getExprSecurityPolicy().
                     checkProperty(obj, property, readOnly)) 
                   throw new ExprSecurityException(CSMessageBundle.class,
                                                   "25151",
                                                   className,
                                                   property);
            }
            // The checked object is returned unchanged so a caller can use the result directly.
            return obj;
        } catch (ExprSecurityException ese) {
            MetaClass mc = InvokerHelper.getMetaClass(obj);
            // An existing property keeps the security error; a missing one becomes a
            // MissingPropertyException against the object's class, or the Class itself for
            // statics.
            MetaProperty prop = mc.hasProperty(obj, property);
            if (prop != null) {
                // there is such a property, so we've denied access
                throw ese;
            } else {
                // doesn't exist, throw a different exception
                Class clazz;
                if (obj instanceof Class) {
                    clazz = (Class)obj;                    
                } else {
                    clazz = obj.getClass();
                }
                throw new MissingPropertyException(property, clazz);
            }
        }
    }

    public static void checkMethod(ExprTrustSupplier trust, 
                                    Class clazz, String method) {
        if (_logger.isFinest()) {
            _logger.finest(InternalSecurityPolicyEnforcer.class.getName(),
                           "checkMethod", "ENTER",
                           new Object[] { trust, clazz, method});
        }
        if (!InternalFixedSecurityPolicy.checkMethodBlacklist(clazz, method))
            throw new ExprSecurityException(CSMessageBundle.class,
                                            "25153",
                                            getFQN(clazz), method);
        // Static check on a class: a fixed-whitelist hit is enough, otherwise the configurable
        // policy decides. Blacklisted methods never reach either.
        if (!InternalFixedSecurityPolicy.checkMethodWhitelist(clazz, method) &&
                !trust.getExprSecurityPolicy().
                       checkMethod(clazz, method))
            throw new ExprSecurityException(CSMessageBundle.class,
                                            "25150",
                                            getFQN(clazz), method);
    }

    public static void checkConstructor(ExprTrustSupplier trust, Class clazz) {
        if (_logger.isFinest()) {
            _logger.finest(InternalSecurityPolicyEnforcer.class.getName(),
                           "checkConstructor", "ENTER",
                           new Object[] { trust, clazz});
        }
        if (!InternalFixedSecurityPolicy.checkConstructorBlacklist(clazz))
            throw new ExprSecurityException(CSMessageBundle.class,
                                            "25152",
                                            getFQN(clazz), null);
        // A whitelisted constructor returns early without consulting the configurable policy. Both
        // denials use message 25152.
        if (InternalFixedSecurityPolicy.checkConstructorWhitelist(clazz)) return;
        if (!trust.getExprSecurityPolicy().
                           checkConstructor(clazz))
            throw new ExprSecurityException(CSMessageBundle.class,
                                            "25152",
                                            getFQN(clazz), null);
    }

    public static void checkScriptMethod(ExprTrustSupplier trust, 
                                         Object object,
                                         String methodName) {
        if (_logger.isFinest()) {
            _logger.finest(InternalSecurityPolicyEnforcer.class.getName(),
                           "checkScriptMethod", "ENTER",
                           new Object[] { trust, object, methodName});
        }
        // The class argument of both messages is null, so only the script method name is reported.
        if (!InternalFixedSecurityPolicy.checkScriptMethodBlacklist(object, methodName))
            throw new ExprSecurityException(CSMessageBundle.class,
                                            "25154",
                                            null,
                                            methodName);
        if (InternalFixedSecurityPolicy.checkScriptMethodWhitelist(object, methodName)) return;
        if (!trust.getExprSecurityPolicy().
                           checkScriptMethod(object, methodName))
            throw new ExprSecurityException(CSMessageBundle.class,
                                            "25161",
                                            null,
                                            methodName);
    }


    private static boolean isClass(Object object) {
        return (object instanceof Class);
    }
    
    /**
     * Name used in security messages. Anonymous and local classes have no canonical name and fall
     * back to getName(). An array keeps only its element type, e.g. "java.lang.String[][]" becomes
     * "java.lang.String".
     */
    private static String getFQN(Object object) {
        Class clazz;
        if (isClass(object)) {
            clazz = (Class)object;
        } else {
            clazz = object.getClass();
        }
        String ret = clazz.getCanonicalName();
        if (ret == null) {
            ret = clazz.getName();
        } else {
            int index = ret.indexOf("[");
            if (index != -1) {
                ret = ret.substring(0,index);
            }
        }
        return ret;
    }
}
