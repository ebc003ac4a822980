package oracle.jbo.script;

/**
 * The configurable policy that decides what untrusted scripts may use; the application names its
 * class in the configuration. It is asked only about members that the fixed lists of
 * InternalFixedSecurityPolicy neither refuse nor allow. Each method answers true to allow.
 */
public interface ExprSecurityPolicy {

    /**
     * @param object the target, or the Class of a static call; may be null
     * @param args the call's arguments
     */
    boolean checkMethod(Object object, String method, Object args);

    boolean checkMethod(Class clazz, String method);

    /**
     * @param readOnly true for a read, false for a write, null for either
     */
    boolean checkProperty(Object object, String property, Boolean readOnly);

    boolean checkConstructor(Class clazz);

    /**
     * A method called on the script itself.
     * @param object the script or script base, null while the script is compiled
     */
    boolean checkScriptMethod(Object object, String method);
}
