package oracle.jbo.server;

/**
 * A row of a view object.
 */
public class ViewRowImpl {
  private final ViewObjectImpl mViewObject;

  public ViewRowImpl(ViewObjectImpl viewObject) {
    mViewObject = viewObject;
  }

  public DBTransaction getDBTransaction() {
    return mViewObject.getDBTransaction();
  }
}
