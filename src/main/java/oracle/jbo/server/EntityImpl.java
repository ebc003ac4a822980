package oracle.jbo.server;

/**
 * An entity object, read and written under a transaction.
 */
public class EntityImpl {
  private final DBTransaction mTransaction;

  public EntityImpl(DBTransaction transaction) {
    mTransaction = transaction;
  }

  public DBTransaction getDBTransaction() {
    return mTransaction;
  }
}
