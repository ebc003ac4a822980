package oracle.adf.share.perf;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Measures how long a named piece of work takes. Each stop logs the elapsed time, at the timer's
 * level, to the logger named after the timer's path.
 */
public class Timer
{
  private final Level mLevel;
  private final String mName;
  private final String mDescription;
  private final Logger mLogger;
  private final ThreadLocal<Long> mStart = new ThreadLocal<Long>();

  private Timer(Level level, String path, String name, String description)
  {
    mLevel = level;
    mName = name;
    mDescription = description;
    mLogger = Logger.getLogger(path.replace('/', '.').replaceFirst("^\\.", ""));
  }

  public static Timer createTimer(Level level, String path, String name, String description)
  {
    return new Timer(level, path, name, description);
  }

  public void start()
  {
    mStart.set(System.nanoTime());
  }

  public void stop()
  {
    Long start = mStart.get();
    if (start != null && mLogger.isLoggable(mLevel))
    {
      mLogger.log(mLevel, mName + " (" + mDescription + "): " +
                  (System.nanoTime() - start) / 1000000 + " ms");
    }
    mStart.remove();
  }

  /**
   * Forgets a start that was not stopped, as after a failure.
   */
  public void cleanup()
  {
    mStart.remove();
  }
}
