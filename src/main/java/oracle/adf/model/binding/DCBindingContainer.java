package oracle.adf.model.binding;

import java.util.ArrayList;
import java.util.List;

import oracle.adf.model.BindingContext;
import oracle.adf.model.RegionBinding;
import oracle.adf.model.binding.events.EventDispatcherImpl;
import oracle.adf.model.binding.events.EventMapDef;

/**
 * A binding container built from its definition. It holds its child region containers and its
 * own event dispatcher.
 */
public class DCBindingContainer implements RegionBinding
{
  private final DCBindingContainerDef mDef;
  private final BindingContext mBindingContext;
  private final List<DCBindingContainer> mRegionBindings = new ArrayList<DCBindingContainer>();
  private final EventDispatcherImpl mEventDispatcher;
  private DCBindingContainer mRegionContainer;
  private boolean mViewable = true;

  public DCBindingContainer(DCBindingContainerDef def, BindingContext bindingContext)
  {
    mDef = def;
    mBindingContext = bindingContext;
    mEventDispatcher = new EventDispatcherImpl(this);
  }

  public DCBindingContainerDef getDef()
  {
    return mDef;
  }

  public BindingContext getBindingContext()
  {
    return mBindingContext;
  }

  public EventDispatcherImpl getEventDispatcher()
  {
    return mEventDispatcher;
  }

  public EventMapDef getEventMapDef()
  {
    return mDef.getEventMapDef();
  }

  /**
   * The container this one is a region of, or null for a top container.
   */
  public DCBindingContainer getRegionContainer()
  {
    return mRegionContainer;
  }

  /**
   * Adds a child region container; the region is found by its definition's name.
   */
  public void addRegionBinding(DCBindingContainer region)
  {
    region.mRegionContainer = this;
    mRegionBindings.add(region);
  }

  public List<DCBindingContainer> getRegionBindings()
  {
    return mRegionBindings;
  }

  public RegionBinding findRegionBinding(String name)
  {
    for (DCBindingContainer region : mRegionBindings)
    {
      if (region.getDef().getName().equals(name))
      {
        return region;
      }
    }
    return null;
  }

  /**
   * Whether the region is currently shown.
   */
  public boolean isViewable()
  {
    return mViewable;
  }

  public void setViewable(boolean viewable)
  {
    mViewable = viewable;
  }
}
