package oracle.adf.model.events;

import java.util.EventObject;

/**
 * An event raised by a producer, with its payload and the name of the definition being
 * dispatched.
 */
public class Event extends EventObject {
    private final Object mPayload;
    private String mEventName;
    private boolean mRefreshFlag = true;

    public Event(EventProducer producer, Object payload) {
        super(producer);
        mPayload = payload;
    }

    public EventProducer getEventProducer() {
        return (EventProducer)getSource();
    }

    public Object getPayload() {
        return mPayload;
    }

    public String getEventName() {
        return mEventName;
    }

    public void setEventName(String eventName) {
        mEventName = eventName;
    }

    /**
     * Whether the consumer should refresh after handling the event; true unless turned off.
     */
    public boolean getRefreshFlag() {
        return mRefreshFlag;
    }

    public void setRefreshFlag(boolean refreshFlag) {
        mRefreshFlag = refreshFlag;
    }
}
