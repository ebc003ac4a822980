package oracle.adf.model.events;

import java.util.ArrayList;

/**
 * Raises events; implemented by the library's callers.
 */
public interface EventProducer {
    String getId();

    /**
     * The definitions of the events this producer raises.
     */
    ArrayList<EventDefinition> getEventDefinitionsList();
}
