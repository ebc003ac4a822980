package oracle.adf.model.binding.events;

import oracle.adf.model.RegionBinding;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.events.EventConsumer;
import oracle.adf.model.events.EventNameResolver;

/**
 * Resolves names within a binding container: producer names stay as they are qualified by region
 * names, and consumers are those registered with the dispatcher of the container, or of the
 * region the reference name leads to.
 */
public class DefaultEventNameResolver implements EventNameResolver {
    private final DCBindingContainer mBndContainer;

    public DefaultEventNameResolver(DCBindingContainer container) {
        mBndContainer = container;
    }

    public String mapProducerName(String producerName) {
        return producerName;
    }

    public EventConsumer resolveEventConsumer(String refName, String handler) {
        DCBindingContainer container = mBndContainer;
        if (refName != null && refName.length() > 0) {
            // "r1.r2" leads to region r2 inside region r1.
            for (String regionName : refName.split("\\.")) {
                RegionBinding region = container.findRegionBinding(regionName);
                if (!(region instanceof DCBindingContainer)) {
                    return null;
                }
                container = (DCBindingContainer)region;
            }
        }
        return container.getEventDispatcher().getRegisteredEventConsumer(handler);
    }
}
