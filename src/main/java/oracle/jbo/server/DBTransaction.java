package oracle.jbo.server;

import java.sql.Timestamp;

import oracle.jbo.ApplicationModule;

/**
 * The database transaction shared by an application module and everything it holds.
 */
public interface DBTransaction {
  /**
   * The module at the top of the tree that owns this transaction.
   */
  ApplicationModule getRootApplicationModule();

  /**
   * The current time as the database sees it.
   */
  Timestamp getCurrentDbTime();
}
