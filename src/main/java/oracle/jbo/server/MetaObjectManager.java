package oracle.jbo.server;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Knows the definitions of the application, one manager for all.
 */
public class MetaObjectManager {
  private static final MetaObjectManager sSingleton = new MetaObjectManager();

  /** full names of the view definitions for programmatic use, by short name */
  private final Map<String, String> mViewDefNamesByShortName = new ConcurrentHashMap<String, String>();

  public static MetaObjectManager getSingleton() {
    return sSingleton;
  }

  /**
   * Makes the view definition of that full name (e.g. "model.Emp") known under its short name,
   * the part after the last dot. A later definition of the same short name replaces the earlier.
   */
  public void registerViewDefForProgrammaticUse(String fullName) {
    mViewDefNamesByShortName.put(fullName.substring(fullName.lastIndexOf('.') + 1), fullName);
  }

  /**
   * The full name of the view definition known under the short name, or null.
   */
  public String findViewDefNameForProgrammaticUseByShortName(String shortName) {
    return mViewDefNamesByShortName.get(shortName);
  }
}
