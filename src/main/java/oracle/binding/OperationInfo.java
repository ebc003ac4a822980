package oracle.binding;

/**
 * Names the operation a binding invokes.
 */
public interface OperationInfo {
    String getOperationName();

    /**
     * The name of the data the operation works on.
     */
    String getInstanceName();
}
