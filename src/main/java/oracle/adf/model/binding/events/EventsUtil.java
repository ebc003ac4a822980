/*
 * Keeps only the event definitions that a control binding's container may raise, evaluating each
 * kept AbstractEventDefinition's custom payload against that container.
 */
package oracle.adf.model.binding.events;

import java.util.ArrayList;
import java.util.List;

import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCControlBinding;
import oracle.adf.model.events.AbstractEventDefinition;
import oracle.adf.model.events.EventDefinition;

public final class EventsUtil {
    /**
     * Get event definitions list check if the event definition can be raised.
     *
     * @param eventDefs
     * @param ctrlBnd
     * @return the event definitions that can be raised
     */
    public static List getRaisableEventDefinitionList(EventDefinition[] eventDefs, DCControlBinding ctrlBnd) {
        // A null array yields an empty list instead of an exception, but ctrlBnd must not be null.
        List eventsDefsToHandle =new ArrayList(eventDefs != null ? eventDefs.length : 0);
        DCBindingContainer bndContainer = ctrlBnd.getBindingContainer();
        for (int i = 0; eventDefs != null && i < eventDefs.length; i++) {
            // Only AbstractEventDefinition instances are checked; any other EventDefinition is
            // kept unchanged.
            if (eventDefs[i] instanceof AbstractEventDefinition) {
                // The custom payload is evaluated only for definitions that pass this check.
                if (((AbstractEventDefinition)eventDefs[i]).isRaisable(bndContainer)) {
                    ((AbstractEventDefinition)eventDefs[i]).evaluateCustomPayLoadValue(ctrlBnd.getBindingContainer());
                    eventsDefsToHandle.add(eventDefs[i]);
                }
            } else
            {
                eventsDefsToHandle.add(eventDefs[i]);
            }
        }
        // Input order is kept, and the list may be empty.
        return eventsDefsToHandle;
    }

}
