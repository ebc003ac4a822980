package oracle.jbo.server;

/**
 * The row event on which a script runs as a trigger rather than as a validation rule.
 */
public enum TriggerType {
  BeforeInsert, BeforeUpdate, BeforeDelete
}
