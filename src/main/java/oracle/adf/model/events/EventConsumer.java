package oracle.adf.model.events;

import java.util.Map;

/**
 * Handles dispatched events; implemented by the library's callers and registered with a
 * dispatcher.
 */
public interface EventConsumer {
    String getId();

    /**
     * @param params the consumer definition's parameters, by name, in declared order
     */
    void handleEvent(Event event, Map<String, Object> params);
}
