package oracle.jbo.server;

import oracle.jbo.OperationDefinitions;

/**
 * A definition that holds operations for the component objects made from it.
 */
public interface OperationDefinitionContainer {
  /**
   * The operations of this definition, or null when it has none.
   */
  OperationDefinitions getOperationDefinitions();
}
