package oracle.jbo.server;

import java.util.EventObject;
import java.util.HashMap;

/**
 * Receives notifications that data a query collection shows has changed.
 */
public interface ChangeListener {
    /**
     * Starts listening, with the settings of the change source in context.
     */
    void register(HashMap<String, Object> context);

    void unregister();

    void notify(EventObject evt);
}
