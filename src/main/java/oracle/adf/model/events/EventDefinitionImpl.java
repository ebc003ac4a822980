package oracle.adf.model.events;

import java.util.function.Function;
import java.util.function.Predicate;

import oracle.adf.model.binding.DCBindingContainer;

/**
 * An event definition with an optional raise condition and an optional custom payload, both
 * computed from the binding container.
 */
public class EventDefinitionImpl extends AbstractEventDefinition {
    private final Predicate<DCBindingContainer> mRaiseCondition;
    private final Function<DCBindingContainer, Object> mCustomPayLoad;
    private Object mCustomPayLoadValue;

    /**
     * @param raiseCondition null to raise always
     * @param customPayLoad null to send the event's own payload
     */
    public EventDefinitionImpl(String eventName, Predicate<DCBindingContainer> raiseCondition,
                               Function<DCBindingContainer, Object> customPayLoad) {
        super(eventName);
        mRaiseCondition = raiseCondition;
        mCustomPayLoad = customPayLoad;
    }

    @Override
    public boolean isRaisable(DCBindingContainer container) {
        return mRaiseCondition == null || mRaiseCondition.test(container);
    }

    @Override
    public void evaluateCustomPayLoadValue(DCBindingContainer container) {
        mCustomPayLoadValue = mCustomPayLoad != null ? mCustomPayLoad.apply(container) : null;
    }

    /**
     * The custom payload last evaluated, or null.
     */
    public Object getCustomPayLoadValue() {
        return mCustomPayLoadValue;
    }
}
