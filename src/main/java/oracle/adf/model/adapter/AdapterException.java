package oracle.adf.model.adapter;

import oracle.jbo.JboException;

/**
 * The unchecked exception of the adapters, with its message taken from a bundle class by id.
 */
public class AdapterException extends JboException {
    public AdapterException(Throwable cause) {
        super(cause);
    }

    public AdapterException(Class bundleClass, String msgId) {
        super(bundleClass, msgId, null);
    }

    public AdapterException(Class bundleClass, String msgId, Object[] params) {
        super(bundleClass, msgId, params);
    }

    /**
     * Sets the cause and returns this exception, so it can be thrown in one statement.
     */
    public AdapterException setCause(Throwable cause) {
        initCause(cause);
        return this;
    }
}
