package oracle.adf.model.config;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import oracle.jbo.JboException;
import oracle.jbo.common.JBOClass;
import oracle.jbo.script.ExprSecurityPolicy;

/**
 * The model layer's configuration. The config map holds the values the application sets, e.g.
 * "jbo.expr.scanning" (Boolean), "jbo.expr.timeout" (Long, ms) and
 * "jbo.expr.scanning.securitypolicy.class" (an ExprSecurityPolicy).
 */
public final class AdfmConfig
{
  public static final String EXPR_SECURITY_POLICY_CLASS = "jbo.expr.scanning.securitypolicy.class";

  /** config key of the number of view objects one script execution may create (Number) */
  public static final String NEW_VIEW_MAX_INSTANCES = "jbo.expr.newview.maxinstances";

  private static final long DEFAULT_NEW_VIEW_MAX_INSTANCES = 100L;

  private static final Map sConfigMap = new ConcurrentHashMap();

  private AdfmConfig()
  {
  }

  public static Map getAdfmConfigMap()
  {
    return sConfigMap;
  }

  /**
   * A new instance of the policy class named by the system property
   * "jbo.expr.scanning.securitypolicy.class", or null when it is not set.
   */
  public static ExprSecurityPolicy getExprSecurityPolicy()
  {
    String className = System.getProperty(EXPR_SECURITY_POLICY_CLASS);
    if (className == null)
    {
      return null;
    }
    try
    {
      return (ExprSecurityPolicy)JBOClass.newInstance(JBOClass.forName(className));
    }
    catch (ClassNotFoundException e)
    {
      throw new JboException(e);
    }
  }

  /**
   * The number of view objects a script may create for programmatic use in one execution: the
   * config map's "jbo.expr.newview.maxinstances", 100 when it is not set.
   */
  public static long getNewViewMaxInstancesPerExecution()
  {
    Number max = (Number)sConfigMap.get(NEW_VIEW_MAX_INSTANCES);
    return max == null ? DEFAULT_NEW_VIEW_MAX_INSTANCES : max.longValue();
  }
}
