package oracle.adf.model.binding;

/**
 * A control binding of a binding container.
 */
public class DCControlBinding
{
  private final DCBindingContainer mBindingContainer;

  public DCControlBinding(DCBindingContainer bindingContainer)
  {
    mBindingContainer = bindingContainer;
  }

  public DCBindingContainer getBindingContainer()
  {
    return mBindingContainer;
  }
}
