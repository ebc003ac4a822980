package oracle.jbo.script;

/**
 * The configurable policy that decides what untrusted scripts may use; the application names its
 * class in the configuration.
 */
public interface ExprSecurityPolicy {
}
