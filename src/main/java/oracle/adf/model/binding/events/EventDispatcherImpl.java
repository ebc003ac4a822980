package oracle.adf.model.binding.events;

import java.lang.management.ManagementFactory;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import oracle.adf.model.BindingContext;
import oracle.adf.model.RegionBinding;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.events.AbstractEventDispatcher;
import oracle.adf.model.events.Event;
import oracle.adf.model.events.EventConsumer;
import oracle.adf.model.events.EventDefinition;
import oracle.adf.model.events.EventDefinitionImpl;
import oracle.adf.model.events.EventNameResolver;
import oracle.adf.model.events.EventProducer;
import oracle.jbo.common.Diagnostic;

/**
 * This is the implementation class for events support in ADF.
 */
public class EventDispatcherImpl extends AbstractEventDispatcher {
    public static final String DOT_SEP = ".";
    public static final String PAYLOAD = "payLoad";

    public static final String PRODUCER_NAME = "_dbg_producerName";
    public static final String EVENT_OBJECT = "_dbg_eventObject";
    public static final String EVENT_DEF = "_dbg_eventDefinition";
    public static final String CONSUMER_DEF = "_dbg_consumerDef";
    public static final String CONSUMER_OBJECT = "_dbg_consumerObject";

    /**
     * When false, every _dbg_ store is skipped, so the _dbg_ keys never reach the binding context.
     */
    public static boolean bDebugMode = false;

    protected final DCBindingContainer mBndContainer;
    ArrayList<EventConsumer> eventConsumerList = new ArrayList<EventConsumer>();
    EventNameResolver eventNameResolverInstance = null;
    ArrayList<Event> queuedEvents = new ArrayList<Event>();
    List<String> dynamicEventSubscriptionList = new ArrayList<String>();

    static {
        //input arguments are read only once, when the class is loaded
        String arguments = ManagementFactory.getRuntimeMXBean().getInputArguments().toString();
        // Debug mode is on only when the JVM was started with a JDWP agent or -Xdebug. The check
        // is a substring match on the joined argument list, and the flag is shared by every
        // dispatcher.
        if ((arguments.indexOf("-agentlib:jdwp") == -1) && (arguments.indexOf("-Xdebug") == -1))
            bDebugMode = false;
        else
            bDebugMode = true;
    }

    /**
     * Constructor accepting binding container.
     *
     * @param container
     */
    public EventDispatcherImpl(DCBindingContainer container) {
        mBndContainer = container;
        // The resolver is created here so that getEventNameResolver returns a value before any
        // setter is called.
        createNameResolverInstance();
    }

    /**
     * method to return binding container def name.
     */
    @Deprecated
    public String getBindingContainerDefName() {
        return mBndContainer.getDef().getFullName();
    }

    /**
     * The EventNameResolver is responsible for resolving event consumer and producer names.
     */
    protected EventNameResolver createNameResolverInstance() {
        if (eventNameResolverInstance == null) {
            eventNameResolverInstance = new DefaultEventNameResolver(mBndContainer);
        }
        return eventNameResolverInstance;
    }

    /**
     * Get the event name resolver.
     *
     * @return event name resolver.
     */
    public EventNameResolver getEventNameResolver() {
        return eventNameResolverInstance;
    }

    /**
     * Set the EventNameResolver for this dispatcher. This is an override for the default EventNameResolver implementation.
     *
     * @param eventNameResolver
     */
    @Override
    public void setEventNameResolver(EventNameResolver eventNameResolver) {
        // This replaces the resolver that producer-name mapping (dispatchEventToParent) and
        // consumer lookup (dispatchEventToConsumer) use afterwards.
        eventNameResolverInstance = eventNameResolver;
    }

    /**
     * Called by EventProducer to start event dispatch.
     */
    @Override
    public void fireEvent(EventProducer producer, Object payLoad) {
        // A null producer, or a producer with no definitions, dispatches nothing and creates no
        // Event.
        if (producer != null) {
            //get event definition list from Producer object
            ArrayList eventDefsList = producer.getEventDefinitionsList();
            if (eventDefsList != null && eventDefsList.size() > 0) {
                fireEvent(eventDefsList, new Event(producer, payLoad));
            }
        }
    }


    @Override
    public void fireEvent(EventProducer producer, Object payLoad, EventDefinition[] eventDefs) {
        if (producer != null && eventDefs != null) {
            // The array is copied into a list because internal dispatch works on ArrayList. An
            // empty array dispatches nothing.
            ArrayList eventDefsList = new ArrayList();
            for (int i = 0; i < eventDefs.length; i++) {
                eventDefsList.add(eventDefs[i]);
            }
            if (eventDefsList != null && eventDefsList.size() > 0) {
                fireEvent(eventDefsList, new Event(producer, payLoad));
            }
        }
    }

    protected void fireEvent(ArrayList eventDefList, Event eventObject) {
        //the producer's id is used as the initial qualified producer name
        dispatchEvent(eventDefList, eventObject, eventObject.getEventProducer().getId());
    }

    /**
     * This is the main method to handle event dispatching.
     */
    public void dispatchEvent(ArrayList eventsDefsToHandle, Event eventObject, String qualifiedProducerName) {
        if (Diagnostic.isOn()) {
            Diagnostic.println(
                "ADFmEvent: Event produced by " + eventObject.getEventProducer().getId() + " is being dispatched.");
        }
        // Debug objects are stored before dispatch and cleared in finally. Storing null removes
        // the key, so no stale debug data stays in the context even if a consumer throws.
        _dbg_setEventDebugObjects(null, eventObject, qualifiedProducerName, null, null);

        try {
            // The order is: this container's map, then the shortened sub-region names in this same
            // map, then the parent. The parent repeats the same steps, so subscriptions nearer the
            // producer always run first.
            dispatchEventForCurrentContainer(eventsDefsToHandle, eventObject, qualifiedProducerName);
            dispatchEventFromChildContainer(eventsDefsToHandle, eventObject, qualifiedProducerName);
            dispatchEventToParent(eventsDefsToHandle, eventObject, qualifiedProducerName);
        } finally {
            _dbg_setEventDebugObjects(null, null, null, null, null);
        }
    }


    /**
     * Dispatches the event to the parent binding container, or handles wild card subscriptions
     * when there is no parent.
     */
    protected void dispatchEventToParent(ArrayList eventsDefsToHandle, Event eventObject,
                                         String qualifiedProducerName) {
        if (Diagnostic.isOn()) {
            Diagnostic.println("ADFmEvent: Event produced by " + eventObject.getEventProducer().getId() +
                               " is being dispatched to parent binding container.");
        }
        DCBindingContainer parentBindContainer = mBndContainer.getRegionContainer();
        if (parentBindContainer != null) {
            // The producer name is prefixed with this container's def name before it is mapped.
            // For example, producer "b1" in container "r1" reaches the parent as "r1.b1".
            String producerName = mBndContainer.getDef().getName() + DOT_SEP + qualifiedProducerName;
            parentBindContainer.getEventDispatcher().dispatchEvent(eventsDefsToHandle, eventObject,
                                                                   getEventNameResolver().mapProducerName(producerName));
        } else {
            // At the topmost container only the producer name is recorded, and wild card
            // subscriptions are handled from here.
            _dbg_storeInBindingContext(PRODUCER_NAME, qualifiedProducerName);
            //handles event for wild cards at the parent most node.
            dispatchEventForWildCards(eventsDefsToHandle, eventObject);
        }
    }


    /**
     * Used for Composite Producer Region. Checks if the events raised by the sub regions.
     *
     */
    public void dispatchEventFromChildContainer(ArrayList eventsDefsToHandle, Event eventObject,
                                                String qualifiedProducerName) {
        String qualifiedName = null;
        //if its a sub region event. the producer name is in the format a.b. substring to a.
        if (qualifiedProducerName != null && qualifiedProducerName.indexOf(DOT_SEP) != -1) {
            // This drops the last segment, so "a.b.c" becomes "a.b" and then "a". Each prefix is
            // looked up in this container's map. A name with no dot ends the recursion.
            qualifiedName = qualifiedProducerName.substring(0, qualifiedProducerName.lastIndexOf(DOT_SEP));
            dispatchEventForCurrentContainer(eventsDefsToHandle, eventObject, qualifiedName);
            dispatchEventFromChildContainer(eventsDefsToHandle, eventObject, qualifiedName);
        }
    }

    protected void _dbg_beforeEvent(Event eventObject, EventDefinition eventDef, String qualifiedProducerName) {
    }

    protected void _dbg_afterEvent(EventDefinition eventDef, Event eventObject, ConsumerDef consumerDef) {
    }

    private void _dbg_setEventDebugObjects(EventDefinition eventDef, Event eventObject, String producerName,
                                           ConsumerDef consumerDef, EventConsumer consumer) {
        _dbg_storeInBindingContext(EVENT_DEF, eventDef);
        _dbg_storeInBindingContext(EVENT_OBJECT, eventObject);
        _dbg_storeInBindingContext(PRODUCER_NAME, producerName);
        _dbg_storeInBindingContext(CONSUMER_DEF, consumerDef);
        _dbg_storeInBindingContext(CONSUMER_OBJECT, consumer);
    }

    private void _dbg_storeInBindingContext(String key, Object value) {
        if (bDebugMode) {
            storeInBindingContext(key, value);
        }
    }

    // store key/value in binding context
    private void storeInBindingContext(String key, Object value) {
        BindingContext ctx = retrieveBindingContext(mBndContainer);
        if (ctx != null) {
            // A null value removes the key. With no binding context, nothing is stored.
            if (value == null) {
                ctx.remove(key);
            } else {
                ctx.put(key, value);
            }
        }
    }

    protected void dispatchEventForCurrentContainer(ArrayList eventsDefsToHandle, Event eventObject,
                                                    String qualifiedProducerName) {
        if (Diagnostic.isOn()) {
            Diagnostic.println(
                "ADFmEvent: Event produced by " + eventObject.getEventProducer().getId() + " is being dispatched to current binding container.");
        }
        //Get Event Map
        EventMapDef eMap = mBndContainer.getEventMapDef();
        ArrayList<EventDefinition> unhandledEvents = null;
        // With no event map, every definition counts as unhandled.
        if (eMap != null && eventsDefsToHandle != null) {           
            unhandledEvents = new ArrayList<EventDefinition>();
            //to map the event name with the producer.
            for (int j = 0; j < eventsDefsToHandle.size(); j++) {
                EventDefinition eventDef = (EventDefinition)eventsDefsToHandle.get(j);
                ProducerDef prodDef = findMatchingSubscription(eMap, eventDef.getEventName(), qualifiedProducerName);
                if (prodDef != null) {
                    // The event object is shared across definitions, so its name is set to the
                    // definition being dispatched just before each dispatch.
                    eventObject.setEventName(eventDef.getEventName());
                    dispatchEventForSubscription(prodDef, eventDef, eventObject);
                } else {
                    unhandledEvents.add(eventDef);
                }
            }
        } else if (eventsDefsToHandle != null) {
            unhandledEvents = eventsDefsToHandle;
        }
        // Debug hooks for unhandled definitions run only at the producer's own level, where the
        // name equals the producer id. They do not run for prefixed names in parents or for
        // shortened names.
        if (unhandledEvents != null && qualifiedProducerName.equals(eventObject.getEventProducer().getId())) {
            //set up debug data if we do not find corresponding event listener for any event.
            for (EventDefinition eventDef : unhandledEvents) {
                eventObject.setEventName(eventDef.getEventName());
                _dbg_setEventDebugObjects(eventDef, eventObject, qualifiedProducerName, null, null);
                _dbg_beforeEvent(eventObject, eventDef, qualifiedProducerName);
            }
        }
    }

    //check if there any dynamic event subscription.
    public void dispatchEventForWildCards(ArrayList eventsDefsToHandle, Event eventObject) {
        if (Diagnostic.isOn()) {
            Diagnostic.println(
                "ADFmEvent: Dispatching event produced by " + eventObject.getEventProducer().getId() + " for dynamic regions.");
        }

        EventMapDef eMap = mBndContainer.getEventMapDef();
        // Subscriptions whose producer is "*" are honoured only when the container def allows
        // dynamic subscribers.
        if (mBndContainer.getDef() != null && mBndContainer.getDef().allowsDynamicEventSuscriber() && eMap != null &&
            eventsDefsToHandle != null) {
            for (int j = 0; j < eventsDefsToHandle.size(); j++) {
                EventDefinition eventDef = (EventDefinition)eventsDefsToHandle.get(j);
                //check if the any subscription for wild cards for this event definition.
                ProducerDef prodDef = findMatchingSubscription(eMap, eventDef.getEventName(), "*");
                if (prodDef != null) {
                    eventObject.setEventName(eventDef.getEventName());
                    dispatchEventForSubscription(prodDef, eventDef, eventObject);
                }
            }
        }

        // This descends into the registered child regions, whose dispatchers repeat the same wild
        // card handling. Names that do not resolve, or regions that are not viewable, are skipped.
        List<String> regionNameList = getDynamicEventSubscriptionList();
        Iterator<String> iter = regionNameList.iterator();
        while (iter.hasNext()) {
            String contName = iter.next();
            RegionBinding regBnd = mBndContainer.findRegionBinding(contName);
            if (regBnd != null && (regBnd instanceof DCBindingContainer)) {
                //call recurively until we search through all the containers.
                if (((DCBindingContainer)regBnd).isViewable()) {
                    dispatchEventToChildForWildCards((DCBindingContainer)regBnd, eventsDefsToHandle, eventObject);
                }
            }
        }
    }

    /**
     * Dispatches wild card subscriptions to the given child binding container.
     */
    protected void dispatchEventToChildForWildCards(DCBindingContainer regBnd, ArrayList eventsDefsToHandle,
                                                    Event eventObject) {
        if (Diagnostic.isOn()) {
            Diagnostic.println(
                "ADFmEvent: Dispatching event produced by " + eventObject.getEventProducer().getId() + " to child dynamic regions.");
        }
        regBnd.getEventDispatcher().dispatchEventForWildCards(eventsDefsToHandle, eventObject);
    }


    /**
     * Dispatches the event to all consumers of the given producer definition.
     */
    protected void dispatchEventForSubscription(ProducerDef prodDef, EventDefinition eventDef, Event eventObject) {
        if (Diagnostic.isOn()) {
            Diagnostic.println(
                "ADFmEvent: Dispatching event produced by " + eventObject.getEventProducer().getId() + " to the subscription.");
        }

        //Get ConsumerDef
        ConsumerDef[] subDefs = prodDef.getConsumerDefs();
        if (subDefs != null && subDefs.length > 0) {
            Object payload = null;
            // A custom payload from EventDefinitionImpl takes precedence over the event's own
            // payload. If both are null, null is stored and the key is removed.
            if (eventDef instanceof EventDefinitionImpl &&
                ((EventDefinitionImpl)eventDef).getCustomPayLoadValue() != null) {
                payload = ((EventDefinitionImpl)eventDef).getCustomPayLoadValue();
            } else if (eventObject.getPayload() != null) {
                payload = eventObject.getPayload();
            }
            //update the consumer binding context with payLoad key.
            storeInBindingContext(PAYLOAD, payload);
            _dbg_storeInBindingContext(EVENT_DEF, eventDef);

            //loop around all the consumer defs as an event can trigger multiple actions.
            for (int i = 0; i < subDefs.length; i++) {
                //Get ConsumerDef instance for this event
                ConsumerDef consumeDef = subDefs[i];
                if (consumeDef != null) {
                    Event newEventObj = eventObject;
                    // A non-refreshable consumer gets a copy with the refresh flag off, while the
                    // shared event keeps its flag for the other consumers.
                    if (!consumeDef.isRefreshable()) {
                        newEventObj = createEventWithRefreshProperty(eventObject, consumeDef);
                    }
                    dispatchEventToConsumer(consumeDef, newEventObj);
                }
            }
        }
    }

    //refreshpartial flow attribute added to event. Since producer object is referenced by other consumer as well need to clone the original object
    private Event createEventWithRefreshProperty(Event eventObject, ConsumerDef consumerDef) {
        //the original event object is left unchanged so that other consumers / subscriptions do not raise partial refresh.
        Event eventObj = new Event(eventObject.getEventProducer(), eventObject.getPayload());
        //copy the event name explicitly
        eventObj.setEventName(eventObject.getEventName().toString());
        eventObj.setRefreshFlag(consumerDef.isRefreshable());
        return eventObj;
    }

    protected void dispatchEventToConsumer(ConsumerDef consumerDef, Event eventObject) {
        EventConsumer consumer = null;
        // The consumer is resolved only when the def can handle the event in this container and
        // its handler is non-empty. Otherwise it is silently skipped.
        if (consumerDef.canHandleEvent(mBndContainer)) {
            //resolve the consumer from its reference name and handler.
            if (consumerDef.getHandler() != null && consumerDef.getHandler().length() > 0) {
                consumer =
                        getEventNameResolver().resolveEventConsumer(consumerDef.getRefName(), consumerDef.getHandler());
            }
            //invoke the consumer Implementation which will perform the action.
            if (consumer != null) {
                BindingContext ctx = retrieveBindingContext(mBndContainer);
                EventDefinition eventDef = null;
                String producerName = null;
                // Outside debug mode, eventDef and producerName stay null when passed to the
                // hooks.
                if (ctx != null && bDebugMode) {
                    ctx.put(CONSUMER_DEF, consumerDef);
                    ctx.put(CONSUMER_OBJECT, consumer);
                    //for EN debugging
                    eventDef = (EventDefinition)ctx.get(EVENT_DEF);
                    producerName = (String)ctx.get(PRODUCER_NAME);
                }
                _dbg_beforeEvent(eventObject, eventDef, producerName);
                try
                {
                    // The after-hooks run in finally, so they run even when the consumer throws.
                    // The exception still propagates.
                    invokeEvent(consumer,  eventObject, getConsumerParamMap(consumerDef));
                }
                finally{
                _dbg_setEventDebugObjects(eventDef, eventObject, producerName, consumerDef, consumer);
                _dbg_afterEvent(eventDef, eventObject, consumerDef);
                }
            }
        }
    }

    private HashMap getConsumerParamMap(ConsumerDef consumerDef) {
        ParameterDef[] paramDefs = consumerDef.getParameterDefs();
        LinkedHashMap paramMap = new LinkedHashMap();
        // LinkedHashMap keeps the declared parameter order. If two parameters share a name, the
        // later expression wins.
        for (int i = 0; paramDefs != null && i < paramDefs.length; i++) {
            paramMap.put(paramDefs[i].getName(), paramDefs[i].getExpression());
        }
        return paramMap;
    }

    protected void invokeEvent(EventConsumer consumer, Event eventObject, HashMap consumerParamMap) {
        if (Diagnostic.isOn()) {
            Diagnostic.println("ADFmEvent: Event produced by " + eventObject.getEventProducer().getId() +
                               " being subscribed by the consumer.");
        }
        consumer.handleEvent(eventObject, consumerParamMap);
    }

    protected ProducerDef findMatchingSubscription(EventMapDef eMap, String eventName, String producerRefName) {
        //first find producerdef.
        return eMap.getProducerDef(eventName, producerRefName);
    }

    /**
    * get the binding context of the given container.
    */
    public BindingContext retrieveBindingContext(DCBindingContainer container) {
        return container.getBindingContext();
    }

    /**
     * Customer API to register an EventConsumer, developers need to implement the interface EventConsumer, if they need to programmatically do event actions.
     *
     * @see EventConsumer
     *
     */
    public void registerEventConsumer(EventConsumer consumer) {
        // Duplicates are kept. Lookup by id returns the first one registered.
        eventConsumerList.add(consumer);
    }


    /**
     * Get registered event consumer.
     *
     * @param consumerName
     * @return  event consumer.
     */
    public EventConsumer getRegisteredEventConsumer(String consumerName) {
        for (EventConsumer consumer : eventConsumerList) {
            if (consumer.getId().equals(consumerName)) {
                return consumer;
            }
        }
        return null;
    }

    /**
     * Un-registering a consumer does nothing in this implementation.
     */
    public void unRegisterEventConsumer(EventConsumer consumer) {
    }

    public void queueEvent(EventProducer producer, Object payLoad) {
        //get event definition list from producer object
        ArrayList eventDefsList = producer.getEventDefinitionsList();
        if (eventDefsList != null && eventDefsList.size() > 0) {
            if (Diagnostic.isOn()) {
                Diagnostic.println("ADFmEvent: Event produced by " + producer.getId() + " is being queued.");
            }
            // Dispatch is deferred until processContextualEvents. The definitions are read again
            // at that point rather than kept from now.
            queuedEvents.add(new Event(producer, payLoad));
        }
    }

    public void processContextualEvents() {
        //processing events for the current context
        List<Event> events = (ArrayList<Event>)queuedEvents.clone();
        //reset the list for the next context switch
        queuedEvents = new ArrayList<Event>();

        for (Event event : events) {
            if (Diagnostic.isOn()) {
                Diagnostic.println(
                    "ADFmEvent: Event produced by " + event.getEventProducer().getId() + " is being processed.");
            }
            dispatchEvent(event.getEventProducer().getEventDefinitionsList(), event,
                          event.getEventProducer().getId());
        }
        //processing events for all the child contextual components.
        List regionList = mBndContainer.getRegionBindings();
        for (int j = 0; regionList != null && j < regionList.size(); j++) {
            RegionBinding ctr = (RegionBinding)regionList.get(j);
            if (ctr instanceof DCBindingContainer) {
                processContextualEventsToChildContainers((DCBindingContainer)ctr);
            }
        }

    }

    /**
     * Processes the queued events of the given child binding container.
     */
    protected void processContextualEventsToChildContainers(DCBindingContainer regBnd) {
        regBnd.getEventDispatcher().processContextualEvents();
    }

    public List<String> getDynamicEventSubscriptionList() {
        return dynamicEventSubscriptionList;
    }

    public void addDynamicEventSubscription(String containerName) {
        // Duplicates are kept, so a name added twice is visited twice during wild card dispatch.
        dynamicEventSubscriptionList.add(containerName);
    }

    //check if binding container has dynamic event subscription.
    public boolean hasDynamicEventSubscription(String name) {
        return (dynamicEventSubscriptionList.contains(name));
    }
}
