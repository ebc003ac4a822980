package oracle.jbo.server;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;

import oracle.jbo.ApplicationModule;
import oracle.jbo.ViewObject;
import oracle.jbo.VariableValueManager;
import oracle.jbo.common.VariableValueManagerImpl;

/**
 * An application module: view object instances and child modules by instance name, and variables
 * of its own. A root module owns the transaction over its connection; child modules share it.
 */
public class ApplicationModuleImpl implements ApplicationModule {
  private final String mName;
  private final ApplicationModuleImpl mParent;
  private final DBTransaction mTransaction;
  private final Map<String, ApplicationModuleImpl> mChildren = new HashMap<String, ApplicationModuleImpl>();
  private final Map<String, ViewObjectImpl> mViewObjects = new HashMap<String, ViewObjectImpl>();
  private VariableValueManager mVariableManager;

  /**
   * A root module whose transaction uses the given connection.
   */
  public ApplicationModuleImpl(String name, Connection connection) {
    mName = name;
    mParent = null;
    mTransaction = new DBTransactionImpl(this, connection);
  }

  private ApplicationModuleImpl(String name, ApplicationModuleImpl parent) {
    mName = name;
    mParent = parent;
    mTransaction = parent.mTransaction;
  }

  public DBTransaction getDBTransaction() {
    return mTransaction;
  }

  public ApplicationModule findApplicationModule(String name) {
    return mChildren.get(name);
  }

  /**
   * Creates a child module of the given instance name under this module's transaction. Modules
   * here hold nothing from their definition, so the definition name is not kept.
   */
  public ApplicationModule createApplicationModule(String name, String defName) {
    ApplicationModuleImpl child = new ApplicationModuleImpl(name, this);
    mChildren.put(name, child);
    return child;
  }

  /**
   * Detaches this module from its parent, dropping its view objects, children and variables
   * with it.
   */
  public void remove() {
    if (mParent != null) {
      mParent.mChildren.remove(mName);
    }
  }

  public ViewObject findViewObject(String name) {
    return mViewObjects.get(name);
  }

  /**
   * Creates a view object instance of the given name from the named view definition.
   */
  public ViewObject createViewObject(String name, String defFullName) {
    ViewObjectImpl vo = new ViewObjectImpl(name, defFullName, this);
    mViewObjects.put(name, vo);
    return vo;
  }

  void removeViewObject(String name) {
    mViewObjects.remove(name);
  }

  /**
   * The variable manager, or null until ensureVariableManager makes one.
   */
  public VariableValueManager getVariableManager() {
    return mVariableManager;
  }

  public VariableValueManager ensureVariableManager() {
    if (mVariableManager == null) {
      mVariableManager = new VariableValueManagerImpl();
    }
    return mVariableManager;
  }
}
