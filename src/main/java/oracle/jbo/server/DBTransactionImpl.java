package oracle.jbo.server;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

import oracle.jbo.ApplicationModule;
import oracle.jbo.ExprWrappable;
import oracle.jbo.JboException;

/**
 * A transaction over one JDBC connection. Scripts see it through a wrapper, so they can read its
 * currentDbTime.
 */
public class DBTransactionImpl implements DBTransaction, ExprWrappable {
  private static final String CURRENT_TIME_QUERY = "SELECT CURRENT_TIMESTAMP";

  private final ApplicationModuleImpl mRootAM;
  private final Connection mConnection;

  DBTransactionImpl(ApplicationModuleImpl rootAM, Connection connection) {
    mRootAM = rootAM;
    mConnection = connection;
  }

  public ApplicationModule getRootApplicationModule() {
    return mRootAM;
  }

  /**
   * Queries the database for its current timestamp; a database error becomes a JboException.
   */
  public Timestamp getCurrentDbTime() {
    try (PreparedStatement stmt = mConnection.prepareStatement(CURRENT_TIME_QUERY);
         ResultSet rs = stmt.executeQuery()) {
      rs.next();
      return rs.getTimestamp(1);
    }
    catch (SQLException e) {
      throw new JboException(e);
    }
  }
}
