package oracle.binding;

import java.util.Map;

/**
 * A data control: a named provider of data whose operations bindings invoke.
 */
public interface DataControl {
    String getName();

    Object getDataProvider();

    /**
     * Frees what the data control holds.
     */
    void release();

    /**
     * Invokes the operation of the binding.
     * @return true if an operation was invoked
     */
    boolean invokeOperation(Map bindingContext, OperationBinding action);
}
