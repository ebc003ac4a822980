package oracle.adf.model.config;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import oracle.jbo.JboException;
import oracle.jbo.common.JBOClass;
import oracle.jbo.script.DefaultExprSecurityPolicy;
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
   * Whether untrusted scripts are scanned when compiled: the "jbo.expr.scanning" entry of the
   * config map, true when it is not set.
   */
  public static boolean isExprScanningEnabled()
  {
    return !Boolean.FALSE.equals(sConfigMap.get("jbo.expr.scanning"));
  }

  /**
   * The policy of the config map's "jbo.expr.scanning.securitypolicy.class" entry, else a new
   * instance of the policy class named by the system property of that name, else the default
   * policy.
   */
  public static ExprSecurityPolicy getExprSecurityPolicy()
  {
    Object configured = sConfigMap.get(EXPR_SECURITY_POLICY_CLASS);
    if (configured instanceof ExprSecurityPolicy)
    {
      return (ExprSecurityPolicy)configured;
    }
    String className = System.getProperty(EXPR_SECURITY_POLICY_CLASS);
    if (className == null)
    {
      return new DefaultExprSecurityPolicy();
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
