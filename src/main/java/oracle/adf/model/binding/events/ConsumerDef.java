package oracle.adf.model.binding.events;

import java.util.function.Predicate;

import oracle.adf.model.binding.DCBindingContainer;

/**
 * A consumer subscribed in an event map.
 */
public class ConsumerDef {
    private final String mRefName;
    private final String mHandler;
    private final boolean mRefreshable;
    private final Predicate<DCBindingContainer> mHandleCondition;
    private final ParameterDef[] mParameterDefs;

    /**
     * @param refName region path of the consumer, empty or null for the map's own container
     * @param handler id of the registered consumer
     * @param refreshable false to hand the consumer the event with its refresh flag off
     * @param handleCondition null to handle always
     */
    public ConsumerDef(String refName, String handler, boolean refreshable,
                       Predicate<DCBindingContainer> handleCondition, ParameterDef... parameterDefs) {
        mRefName = refName;
        mHandler = handler;
        mRefreshable = refreshable;
        mHandleCondition = handleCondition;
        mParameterDefs = parameterDefs;
    }

    public String getRefName() {
        return mRefName;
    }

    public String getHandler() {
        return mHandler;
    }

    public boolean isRefreshable() {
        return mRefreshable;
    }

    /**
     * Whether the consumer handles the event in the given container.
     */
    public boolean canHandleEvent(DCBindingContainer container) {
        return mHandleCondition == null || mHandleCondition.test(container);
    }

    public ParameterDef[] getParameterDefs() {
        return mParameterDefs;
    }
}
