package oracle.adf.model.binding.events;

/**
 * A producer in an event map, with the consumers subscribed to it.
 */
public class ProducerDef {
    private final String mName;
    private final ConsumerDef[] mConsumerDefs;

    /**
     * @param name the producer name, qualified by region names ("r1.b1"), or "*"
     */
    public ProducerDef(String name, ConsumerDef... consumerDefs) {
        mName = name;
        mConsumerDefs = consumerDefs;
    }

    public String getName() {
        return mName;
    }

    public ConsumerDef[] getConsumerDefs() {
        return mConsumerDefs;
    }
}
