package oracle.jbo.server;

import oracle.jbo.OperationDefinitions;

/**
 * A definition that holds operations for the rows it describes.
 */
public interface RowDef {
  /**
   * The row operations of this definition, or null when it has none.
   */
  OperationDefinitions getRowOperationDefinitions();
}
