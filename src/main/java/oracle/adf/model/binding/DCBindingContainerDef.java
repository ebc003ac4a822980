package oracle.adf.model.binding;

import oracle.adf.model.binding.events.EventMapDef;

/**
 * Definition of a binding container: its name and its event map.
 */
public class DCBindingContainerDef
{
  private final String mFullName;
  private final EventMapDef mEventMapDef;
  private final boolean mAllowsDynamicEventSubscriber;

  /**
   * @param fullName the package-qualified name; its last segment is the container's name
   * @param eventMapDef the event map, or null
   * @param allowsDynamicEventSubscriber whether the "*" subscriptions of the map are honoured
   */
  public DCBindingContainerDef(String fullName, EventMapDef eventMapDef, boolean allowsDynamicEventSubscriber)
  {
    mFullName = fullName;
    mEventMapDef = eventMapDef;
    mAllowsDynamicEventSubscriber = allowsDynamicEventSubscriber;
  }

  public String getFullName()
  {
    return mFullName;
  }

  /**
   * The name without its package, also the name of the region in the parent container.
   */
  public String getName()
  {
    return mFullName.substring(mFullName.lastIndexOf('.') + 1);
  }

  public EventMapDef getEventMapDef()
  {
    return mEventMapDef;
  }

  public boolean allowsDynamicEventSuscriber()
  {
    return mAllowsDynamicEventSubscriber;
  }
}
