/*
 * Checks how contextual events move between a page binding container and the region nested in it.
 * For the region's b1, fireEvent uses the region's own map first, then the page's map under the
 * qualified id r1.b1, then under the shortened id r1, and hands the event to each consumer found.
 * Each Consumer appends its id, the event name, payload, refresh flag, parameters and the PAYLOAD
 * value of the shared binding context to mLog, so tests assert delivery and its order as one list.
 * Other tests cover queued events, dynamic "*" subscriptions, raisable definitions with custom
 * payloads, skipped deliveries and debug-mode context entries.
 */
package oracle.adf.model.binding.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCBindingContainerDef;
import oracle.adf.model.binding.DCControlBinding;
import oracle.adf.model.events.Event;
import oracle.adf.model.events.EventConsumer;
import oracle.adf.model.events.EventDefinition;
import oracle.adf.model.events.EventDefinitionImpl;
import oracle.adf.model.events.EventProducer;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * A page container "page" (no "*" subscriptions of its own) with a region container "r1"
 * (allows them); consumer c1 is registered with the page, c2 with the region.
 */
class EventDispatcherImplTest {
    /**
     * Shared by both containers. Consumer reads PAYLOAD here, and in debug mode the producer-name
     * and consumer-object entries as well.
     */
    private final BindingContext mCtx = new BindingContext();
    private final EventMapDef mPageMap = new EventMapDef();
    private final EventMapDef mRegionMap = new EventMapDef();
    /**
     * Holds one line per handleEvent call, in delivery order.
     */
    private final List<String> mLog = new ArrayList<String>();
    private DCBindingContainer mPage;
    private DCBindingContainer mRegion;

    @BeforeEach
    void setUp() {
        mPage = new DCBindingContainer(new DCBindingContainerDef("app.pages.page", mPageMap, false), mCtx);
        mRegion = new DCBindingContainer(new DCBindingContainerDef("app.fragments.r1", mRegionMap, true), mCtx);
        // Linking the region to the page lets an event fired in r1 reach the page's map, and lets
        // queued region events be processed by the page.
        mPage.addRegionBinding(mRegion);
        // c1 is known only to the page's dispatcher and c2 only to the region's, so each
        // ConsumerDef must resolve against the right container.
        mPage.getEventDispatcher().registerEventConsumer(new Consumer("c1"));
        mRegion.getEventDispatcher().registerEventConsumer(new Consumer("c2"));
    }

    @Test
    void fireReachesRegionThenParentThenShortenedNames() {
        // Firing b1 in r1 first meets the region's b1 entry (c2, first line). Next comes the
        // page's r1.b1 entry (c1, refresh false, parameter p kept as its text), then the page's r1
        // entry, whose consumer c2 lives in region r1 (third line). Firing b9 on the page matches
        // no entry, so no line carries v2.
        mRegionMap.addProducerDef("saved", new ProducerDef("b1", new ConsumerDef(null, "c2", true, null)));
        mPageMap.addProducerDef("saved", new ProducerDef("r1.b1",
                                                         new ConsumerDef("", "c1", false, null, new ParameterDef("p", "#{payLoad}"))));
        mPageMap.addProducerDef("saved", new ProducerDef("r1", new ConsumerDef("r1", "c2", true, null)));

        mRegion.getEventDispatcher().fireEvent(new Producer("b1", "saved"), "v1");
        mPage.getEventDispatcher().fireEvent(new Producer("b9", "saved"), "v2");

        assertEquals(List.of("c2 saved v1 refresh=true {} ctx=v1", "c1 saved v1 refresh=false {p=#{payLoad}} ctx=v1",
                             "c2 saved v1 refresh=true {} ctx=v1"), mLog);
    }

    @Test
    void queuedEventsOfChildRegionsAreProcessedByTheTopContainer() {
        mPageMap.addProducerDef("saved", new ProducerDef("r1.b1", new ConsumerDef(null, "c1", true, null)));

        mRegion.getEventDispatcher().queueEvent(new Producer("b1", "saved"), "q");
        // Queuing delivers nothing until the top container processes its events.
        assertTrue(mLog.isEmpty());
        mPage.getEventDispatcher().processContextualEvents();
        // The second call logs nothing more, so processing drains the queue.
        mPage.getEventDispatcher().processContextualEvents();

        assertEquals(List.of("c1 saved q refresh=true {} ctx=q"), mLog);
    }

    @Test
    void registeredConsumersAndDynamicSubscriptions() {
        EventDispatcherImpl dispatcher = mPage.getEventDispatcher();
        assertEquals("c1", dispatcher.getRegisteredEventConsumer("c1").getId());
        // Lookup covers only consumers registered on this dispatcher, and c2 belongs to the
        // region.
        assertNull(dispatcher.getRegisteredEventConsumer("c2"));
        mRegionMap.addProducerDef("saved", new ProducerDef("*", new ConsumerDef(null, "c2", true, null)));

        // The region's "*" entry is not consulted yet, because the page holds no dynamic
        // subscription for r1.
        dispatcher.fireEvent(new Producer("b5", "saved"), "w1");
        assertTrue(mLog.isEmpty());

        dispatcher.addDynamicEventSubscription("r1");
        assertTrue(dispatcher.hasDynamicEventSubscription("r1"));
        assertEquals(List.of("r1"), dispatcher.getDynamicEventSubscriptionList());
        // Now the same producer id b5 matches the region's "*" entry, and c2 receives w2.
        dispatcher.fireEvent(new Producer("b5", "saved"), "w2");

        assertEquals(List.of("c2 saved w2 refresh=true {} ctx=w2"), mLog);
    }

    @Test
    void raisableDefinitionsCarryTheirCustomPayload() {
        // The second argument decides whether the definition can be raised for a binding, and the
        // third computes its custom payload; for the region's binding that gives r1-custom.
        EventDefinitionImpl saved = new EventDefinitionImpl("saved", c -> true, c -> c.getDef().getName() + "-custom");
        EventDefinitionImpl hidden = new EventDefinitionImpl("hidden", c -> false, c -> "never");
        EventDefinition plain = () -> "plain";
        mRegionMap.addProducerDef("saved", new ProducerDef("b1", new ConsumerDef(null, "c2", true, null)));
        mRegionMap.addProducerDef("plain", new ProducerDef("b1", new ConsumerDef(null, "c2", true, null)));

        List defs = EventsUtil.getRaisableEventDefinitionList(new EventDefinition[] { saved, hidden, plain },
                                                              new DCControlBinding(mRegion));
        // hidden's condition is false, so it is dropped. plain has no condition and is kept, and
        // the original order holds.
        assertEquals(List.of(saved, plain), defs);
        // hidden's custom payload was never computed, so it stays null.
        assertNull(hidden.getCustomPayLoadValue());
        // The producer declares no events, so the passed definitions decide what is fired. saved
        // puts its custom payload in the PAYLOAD context entry; plain has none and leaves the
        // fired payload "own" there.
        mRegion.getEventDispatcher().fireEvent(new Producer("b1"), "own",
                                               (EventDefinition[])defs.toArray(new EventDefinition[0]));

        assertEquals(List.of("c2 saved own refresh=true {} ctx=r1-custom", "c2 plain own refresh=true {} ctx=own"), mLog);
    }

    @Test
    void skippedConsumersAndRegions() {
        // handle condition false, empty handler, unknown consumer, unknown region
        mPageMap.addProducerDef("saved", new ProducerDef("b1", new ConsumerDef(null, "c1", true, c -> false),
                                                         new ConsumerDef(null, "", true, null),
                                                         new ConsumerDef(null, "nobody", true, null),
                                                         new ConsumerDef("r9", "c2", true, null)));
        // the page's def does not allow "*" subscriptions; the region is not shown
        mPageMap.addProducerDef("saved", new ProducerDef("*", new ConsumerDef(null, "c1", true, null)));
        // Each of the six entries is skipped for its own reason, so a single stray delivery would
        // show up in mLog.
        mRegionMap.addProducerDef("saved", new ProducerDef("*", new ConsumerDef(null, "c2", true, null)));
        mPage.getEventDispatcher().addDynamicEventSubscription("r1");
        mRegion.setViewable(false);
        // A PAYLOAD left from earlier must be gone after firing, even though no consumer ran.
        mCtx.put(EventDispatcherImpl.PAYLOAD, "stale");

        mPage.getEventDispatcher().fireEvent(new Producer("b1", "saved"), null);

        assertTrue(mLog.isEmpty());
        assertFalse(mCtx.containsKey(EventDispatcherImpl.PAYLOAD));
    }

    @Test
    void debugObjectsAreClearedEvenWhenAConsumerThrows() {
        mPageMap.addProducerDef("saved", new ProducerDef("b1", new ConsumerDef(null, "c1", true, null)));
        // bDebugMode is a static flag, so its old value is restored in finally to leave other
        // tests unaffected.
        boolean debugMode = EventDispatcherImpl.bDebugMode;
        EventDispatcherImpl.bDebugMode = true;
        try {
            assertThrows(IllegalStateException.class,
                         () -> mPage.getEventDispatcher().fireEvent(new Producer("b1", "saved"), "boom"));
        } finally {
            EventDispatcherImpl.bDebugMode = debugMode;
        }

        // While c1 handled the event, the context named producer b1 and consumer c1. After the
        // throw only the PAYLOAD entry is left, because the debug entries were removed.
        assertEquals(List.of("c1 sees b1 c1"), mLog);
        assertEquals(Set.of(EventDispatcherImpl.PAYLOAD), mCtx.keySet());
    }

    /**
     * Inner class so it can write mLog and read mCtx. The boom payload records the debug entries
     * and then throws.
     */
    private class Consumer implements EventConsumer {
        private final String mId;

        Consumer(String id) {
            mId = id;
        }

        public String getId() {
            return mId;
        }

        public void handleEvent(Event event, Map<String, Object> params) {
            if ("boom".equals(event.getPayload())) {
                mLog.add(mId + " sees " + mCtx.get(EventDispatcherImpl.PRODUCER_NAME) + " " +
                         ((EventConsumer)mCtx.get(EventDispatcherImpl.CONSUMER_OBJECT)).getId());
                throw new IllegalStateException("boom");
            }
            mLog.add(mId + " " + event.getEventName() + " " + event.getPayload() + " refresh=" + event.getRefreshFlag() +
                     " " + params + " ctx=" + mCtx.get(EventDispatcherImpl.PAYLOAD));
        }
    }

    /**
     * Each event name becomes an EventDefinitionImpl with no condition or payload function. A
     * producer with no names needs its definitions passed to fireEvent.
     */
    private static class Producer implements EventProducer {
        private final String mId;
        private final ArrayList<EventDefinition> mDefs = new ArrayList<EventDefinition>();

        Producer(String id, String... eventNames) {
            mId = id;
            for (String name : eventNames) {
                mDefs.add(new EventDefinitionImpl(name, null, null));
            }
        }

        public String getId() {
            return mId;
        }

        public ArrayList<EventDefinition> getEventDefinitionsList() {
            return mDefs;
        }
    }
}
