package oracle.adf.share.logging;

/**
 * Logger for what an application's own scripts print. The system property
 * jbo.userlevel.logging=true turns such output on whatever the logger's level.
 */
public class UserLevelADFLogger extends ADFLogger
{
  private static final String USER_LEVEL_LOGGING_PROPERTY = "jbo.userlevel.logging";

  protected UserLevelADFLogger(String name)
  {
    super(name);
  }

  public static UserLevelADFLogger createADFLogger(String name)
  {
    return (UserLevelADFLogger)register(name, new UserLevelADFLogger(name));
  }

  public static boolean IsUserLevelLoggingEnabled()
  {
    return Boolean.getBoolean(USER_LEVEL_LOGGING_PROPERTY);
  }
}
