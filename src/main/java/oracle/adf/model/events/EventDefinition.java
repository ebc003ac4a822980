package oracle.adf.model.events;

/**
 * Definition of an event a producer raises.
 */
public interface EventDefinition {
    String getEventName();
}
