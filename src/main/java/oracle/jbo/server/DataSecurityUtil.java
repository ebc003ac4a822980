package oracle.jbo.server;

import oracle.jbo.rules.JboValidatorContext;

/**
 * Lifts data security for the current thread while a rule with elevated privilege runs. Calls
 * nest: each elevate is undone by one unelevate.
 */
public final class DataSecurityUtil {
  private static final ThreadLocal<int[]> sElevation = ThreadLocal.withInitial(() -> new int[1]);

  private DataSecurityUtil() {
  }

  public static void elevate(JboValidatorContext evObj) {
    sElevation.get()[0]++;
  }

  public static void unelevate(JboValidatorContext evObj) {
    sElevation.get()[0]--;
  }

  /**
   * True while the current thread runs between elevate and unelevate.
   */
  public static boolean isElevated() {
    return sElevation.get()[0] > 0;
  }
}
