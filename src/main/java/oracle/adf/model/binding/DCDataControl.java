package oracle.adf.model.binding;

/**
 * The binding layer's holder of a data control's data provider, the object whose methods
 * scripts call on the data control.
 */
public class DCDataControl
{
  private final Object mDataProvider;

  public DCDataControl(Object dataProvider)
  {
    mDataProvider = dataProvider;
  }

  public Object getDataProvider()
  {
    return mDataProvider;
  }
}
