package oracle.adf.model.events;

/**
 * Base of the dispatchers that carry events from producers to consumers.
 */
public abstract class AbstractEventDispatcher {
    /**
     * Replaces the resolver of producer and consumer names.
     */
    public abstract void setEventNameResolver(EventNameResolver eventNameResolver);

    /**
     * Dispatches the producer's own event definitions with the given payload.
     */
    public abstract void fireEvent(EventProducer producer, Object payLoad);

    /**
     * Dispatches the given event definitions with the given payload.
     */
    public abstract void fireEvent(EventProducer producer, Object payLoad, EventDefinition[] eventDefs);
}
