package oracle.adf.share.logging;

import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;

/**
 * A java.util.logging Logger with level tests and the message forms the model layer uses.
 */
public class ADFLogger extends Logger
{
  protected ADFLogger(String name)
  {
    super(name, null);
  }

  /**
   * Returns the logger of that name, registering a new one on first use.
   */
  public static ADFLogger createADFLogger(String name)
  {
    return (ADFLogger)register(name, new ADFLogger(name));
  }

  /**
   * Registers the logger with the log manager unless one of that name is there already, and
   * returns the registered one.
   */
  protected static Logger register(String name, Logger logger)
  {
    LogManager manager = LogManager.getLogManager();
    synchronized (ADFLogger.class)
    {
      Logger existing = manager.getLogger(name);
      if (logger.getClass().isInstance(existing))
      {
        return existing;
      }
      if (existing == null && manager.addLogger(logger))
      {
        return logger;
      }
      // Another kind of logger holds the name: this one stays unregistered under the root logger.
      logger.setParent(Logger.getLogger(""));
      return logger;
    }
  }

  public boolean isFinest()
  {
    return isLoggable(Level.FINEST);
  }

  public boolean isFine()
  {
    return isLoggable(Level.FINE);
  }

  public boolean isInfo()
  {
    return isLoggable(Level.INFO);
  }

  public boolean isWarning()
  {
    return isLoggable(Level.WARNING);
  }

  public boolean isSevere()
  {
    return isLoggable(Level.SEVERE);
  }

  public void finest(String sourceClass, String sourceMethod, String msg, Object[] params)
  {
    logp(Level.FINEST, sourceClass, sourceMethod, msg, params);
  }

  public void fine(String msg, Throwable t)
  {
    log(Level.FINE, msg, t);
  }

  public void warning(String msg, Throwable t)
  {
    log(Level.WARNING, msg, t);
  }

  public void severe(String msg, Throwable t)
  {
    log(Level.SEVERE, msg, t);
  }
}
