package oracle.jbo.rules;

/**
 * A personalization of a validation rule: the values it sets override those of the rule it is
 * applied to.
 */
public interface JboValidatorHints {
  /**
   * A copy of orgVal with the values set in this personalization.
   */
  JboValidatorHints applyValidatorPersonalization(JboValidatorHints orgVal);
}
