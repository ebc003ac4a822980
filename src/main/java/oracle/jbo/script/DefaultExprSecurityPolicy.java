package oracle.jbo.script;

/**
 * The policy used when the application configures none: whatever the fixed whitelist does not
 * allow is refused, except methods called on the script itself (its own methods and those of
 * the script base), which the fixed blacklist alone limits.
 */
public class DefaultExprSecurityPolicy implements ExprSecurityPolicy {

    public boolean checkMethod(Object object, String method, Object args) {
        return false;
    }

    public boolean checkMethod(Class clazz, String method) {
        return false;
    }

    public boolean checkProperty(Object object, String property, Boolean readOnly) {
        return false;
    }

    public boolean checkConstructor(Class clazz) {
        return false;
    }

    public boolean checkScriptMethod(Object object, String method) {
        return true;
    }
}
