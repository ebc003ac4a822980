package oracle.adf.share;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The context an application runs in: its application scope, shared by all its threads, and its
 * locale.
 */
public class ADFContext
{
  private static final ADFContext sCurrent = new ADFContext();

  private final Map mApplicationScope = new ConcurrentHashMap();

  /**
   * The context of the running application.
   */
  public static ADFContext getCurrent()
  {
    return sCurrent;
  }

  /**
   * The objects kept for the whole application, by name.
   */
  public Map getApplicationScope()
  {
    return mApplicationScope;
  }

  public Locale getLocale()
  {
    return Locale.getDefault();
  }
}
