package oracle.adf.model.events;

import oracle.adf.model.binding.DCBindingContainer;

/**
 * An event definition whose raising and payload depend on the binding container it is raised in.
 */
public abstract class AbstractEventDefinition implements EventDefinition {
    private final String mEventName;

    protected AbstractEventDefinition(String eventName) {
        mEventName = eventName;
    }

    public String getEventName() {
        return mEventName;
    }

    /**
     * Whether the event may be raised in the given container.
     */
    public abstract boolean isRaisable(DCBindingContainer container);

    /**
     * Computes the custom payload in the given container and keeps it for the dispatch.
     */
    public abstract void evaluateCustomPayLoadValue(DCBindingContainer container);
}
