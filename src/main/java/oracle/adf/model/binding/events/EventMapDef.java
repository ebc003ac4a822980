package oracle.adf.model.binding.events;

import java.util.HashMap;
import java.util.Map;

/**
 * The event map of a binding container: for each event name, the subscriptions by producer name.
 */
public class EventMapDef {
    private final Map<String, Map<String, ProducerDef>> mProducerDefs = new HashMap<String, Map<String, ProducerDef>>();

    /**
     * Subscribes the producer def's consumers to the named event of its producer ("*" for any).
     */
    public void addProducerDef(String eventName, ProducerDef producerDef) {
        mProducerDefs.computeIfAbsent(eventName, k -> new HashMap<String, ProducerDef>()).put(producerDef.getName(),
                                                                                              producerDef);
    }

    public ProducerDef getProducerDef(String eventName, String producerName) {
        Map<String, ProducerDef> producers = mProducerDefs.get(eventName);
        return producers != null ? producers.get(producerName) : null;
    }
}
