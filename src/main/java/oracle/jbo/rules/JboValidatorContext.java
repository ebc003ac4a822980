package oracle.jbo.rules;

import java.util.EventObject;

import oracle.jbo.AttributeDef;

/**
 * What a rule validates: the source row, the attribute being set (null for a rule on the whole
 * row) and its old and new values.
 */
public class JboValidatorContext extends EventObject {
  private final AttributeDef mAttrDef;
  private final Object mOldValue;
  private final Object mNewValue;

  public JboValidatorContext(Object source, AttributeDef attrDef, Object oldValue, Object newValue) {
    super(source);
    mAttrDef = attrDef;
    mOldValue = oldValue;
    mNewValue = newValue;
  }

  public AttributeDef getAttributeDef() {
    return mAttrDef;
  }

  public Object getOldValue() {
    return mOldValue;
  }

  public Object getNewValue() {
    return mNewValue;
  }
}
