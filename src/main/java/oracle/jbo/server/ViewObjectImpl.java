package oracle.jbo.server;

import java.util.EventObject;
import java.util.HashMap;
import java.util.Map;

import oracle.jbo.ViewObject;

/**
 * A view object instance of a view definition, held by an application module by name.
 */
public class ViewObjectImpl implements ViewObject {
  private final String mName;
  private final String mDefFullName;
  private final ApplicationModuleImpl mApplicationModule;
  private final Map<String, Object> mProperties = new HashMap<String, Object>();

  ViewObjectImpl(String name, String defFullName, ApplicationModuleImpl am) {
    mName = name;
    mDefFullName = defFullName;
    mApplicationModule = am;
  }

  /**
   * The full name of the view definition this instance was created from.
   */
  public String getDefFullName() {
    return mDefFullName;
  }

  public DBTransaction getDBTransaction() {
    return mApplicationModule.getDBTransaction();
  }

  public Object getProperty(String name) {
    return mProperties.get(name);
  }

  public void setProperty(String name, Object value) {
    mProperties.put(name, value);
  }

  public void remove() {
    mApplicationModule.removeViewObject(mName);
  }

  /**
   * The data a query collection shows has changed: it is executed again on its next use.
   */
  public void onChangeNotification(QueryCollection qc, EventObject evt) {
    qc.setExecuted(false);
  }
}
