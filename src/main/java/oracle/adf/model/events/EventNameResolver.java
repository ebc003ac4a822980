package oracle.adf.model.events;

/**
 * Maps producer names between containers and finds the consumers named by subscriptions.
 */
public interface EventNameResolver {
    /**
     * Maps a producer name qualified by a child container's name to the name used in the parent.
     */
    String mapProducerName(String producerName);

    /**
     * Finds the consumer that handles a subscription.
     *
     * @param refName the region path of the consumer, empty or null for the resolver's container
     * @param handler the consumer's id
     */
    EventConsumer resolveEventConsumer(String refName, String handler);
}
