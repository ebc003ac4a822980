package oracle.jbo.rules;

import java.util.HashMap;
import java.util.Map;

import oracle.jbo.AttributeDef;
import oracle.jbo.CSMessageBundle;
import oracle.jbo.ExprValueSupplier;
import oracle.jbo.JboException;
import oracle.jbo.RowValueSupplier;
import oracle.jbo.ValidationException;
import oracle.jbo.common.ExpressionDef;
import oracle.jbo.domain.TypeFactory;
import oracle.jbo.mom.DiffMergeable;
import oracle.jbo.mom.DiffResolver;
import oracle.jbo.mom.DifferBase;
import oracle.jbo.mom.DifferDetails;
import oracle.jbo.mom.xml.DefElement;
import oracle.jbo.mom.xml.DefPersistable;
import oracle.jbo.mom.xml.DefWriter;

/**
 * The base of validation rules: a rule decides on a value, or on a value in its context, and
 * validate throws the rule's error when it decides against it (for an inverse rule: when it
 * decides for it). Rules are written to and read from XML and diffed like other definitions.
 */
public abstract class JboAbstractValidator implements DiffMergeable, DefPersistable, JboValidatorHints, Cloneable {
  /**
   * Compare operator names; the index is the operation code. Code 5 names no compare operator.
   */
  protected static String[] mCompOperTypeVals =
    {"EQUALTO", "LESSTHAN", "GREATERTHAN", "LESSTHANEQUALTO", "GREATERTHANEQUALTO", "", "NOTEQUALTO"};

  protected boolean mbInverse;
  /**
   * The attribute an attribute-level rule validates; null for a rule on the whole row.
   */
  protected AttributeDef mValidatingAttr;
  private String mName;
  private String mFullName;
  private String mDefaultDescription;
  private String mErrorId;
  private boolean mDirty;

  /**
   * The error id used when the rule names none.
   */
  protected void setDefaultDescription(String errorId) {
    mDefaultDescription = errorId;
  }

  public boolean isDirty() {
    return mDirty;
  }

  public void setDirty(boolean dirty) {
    mDirty = dirty;
  }

  public String getName() {
    return mName;
  }

  public String getFullName() {
    return mFullName;
  }

  public void setFullName(String fullName) {
    mFullName = fullName;
  }

  /**
   * Called by validate before each validation; the first context with an attribute makes this
   * an attribute-level rule.
   */
  protected void initialize(JboValidatorContext evObj) {
    if (mValidatingAttr == null) {
      mValidatingAttr = getValidatingAttrFromContext(evObj);
    }
  }

  /**
   * The context's attribute, or the rule's own when the context names none.
   */
  protected AttributeDef getValidatingAttrFromContext(JboValidatorContext evObj) {
    AttributeDef attrDef = evObj.getAttributeDef();
    return (attrDef != null) ? attrDef : mValidatingAttr;
  }

  /**
   * The value converted to the attribute's Java type.
   */
  protected Object convertToJava(AttributeDef attrDef, Object value) {
    if (attrDef == null || attrDef.getJavaType() == null) {
      return value;
    }
    return TypeFactory.getInstance(attrDef.getJavaType(), value);
  }

  /**
   * Hook for rules that keep the value being validated; does nothing here.
   */
  protected void setNewValue(Object newValue) throws Exception {
  }

  public abstract boolean validateValue(Object value);

  /**
   * Decides on the value; rules that need the row override this.
   */
  public boolean validateValueWithContext(JboValidatorContext evObj, Object value) {
    return validateValue(value);
  }

  /**
   * Validates the context's new value.
   * @throws ValidationException with the rule's error id when the value fails the rule; its
   *         parameters are the value and the rule's full name, else its name, else its XML tag
   */
  public void validate(JboValidatorContext evObj) {
    initialize(evObj);
    Object value = evObj.getNewValue();
    if (validateValueWithContext(evObj, value) == mbInverse) {
      String ruleName = (mFullName != null) ? mFullName : (mName != null) ? mName : getDefXMLElementTag();
      throw new ValidationException(CSMessageBundle.class, (mErrorId != null) ? mErrorId : mDefaultDescription,
                                    new Object[] {value, ruleName});
    }
  }

  /**
   * Scripts of the rule read "newValue", "oldValue", "source" (the row) and the row's
   * attributes by name.
   */
  protected ExprValueSupplier createExprValueSupplier(final JboValidatorContext evObj) {
    return new RowValueSupplier(evObj.getSource()) {
      public Object getExprVarVal(String name) {
        if ("newValue".equals(name)) {
          return evObj.getNewValue();
        }
        if ("oldValue".equals(name)) {
          return evObj.getOldValue();
        }
        return super.getExprVarVal(name);
      }
    };
  }

  /**
   * The script in the child element with the given tag; null when there is none.
   */
  protected ExpressionDef readTransientExpression(Object owner, DefElement elem, String tag) {
    return ExpressionDef.readExpressionDef(owner, elem, tag);
  }

  /**
   * Reads "Inverse" (a Boolean) from the properties.
   */
  public void initValidatorProperties(HashMap props) {
    Object val = props.get("Inverse");
    if (val != null) {
      mbInverse = ((Boolean)val).booleanValue();
      setDirty(true);
    }
  }

  /**
   * The name the rule's kind is known by: its class name.
   */
  public String getValidatorType() {
    return getClass().getName();
  }

  public abstract String getDefXMLElementTag();

  public String getXMLElementTag() {
    return getDefXMLElementTag();
  }

  public String getDefXMLNameSpace() {
    return "http://xmlns.oracle.com/bc4j";
  }

  /**
   * Reads Name, Inverse and ResId (the error id).
   */
  public void loadXMLContents(DefElement elem) {
    mName = elem.readString("Name");
    mbInverse = "true".equals(elem.readString("Inverse"));
    mErrorId = elem.readString("ResId");
  }

  public void writeContents(DefWriter jos) {
    jos.writeString("Name", mName);
    if (mbInverse) {
      jos.writeBoolean("Inverse", true);
    }
    jos.writeString("ResId", mErrorId);
  }

  public void writeChildren(DefWriter jos) {
  }

  /**
   * A copy of orgVal, a rule of this kind, with this rule's error id when it names one.
   */
  public JboValidatorHints applyValidatorPersonalization(JboValidatorHints orgVal) {
    JboAbstractValidator copy;
    try {
      copy = (JboAbstractValidator)((JboAbstractValidator)orgVal).clone();
    } catch (CloneNotSupportedException e) {
      throw new JboException(e);
    }
    if (mErrorId != null) {
      copy.mErrorId = mErrorId;
    }
    return copy;
  }

  public DifferDetails ensureDifferDetails(DifferDetails difDetails) {
    if (difDetails == null) {
      difDetails = new DifferDetails(this, getDefXMLElementTag(), false);
    }
    return difDetails;
  }

  public DifferDetails diffObjects(DiffMergeable docDef, DiffMergeable orgDef, DifferDetails difDetails) {
    difDetails = diffContents(docDef, orgDef, difDetails);
    return diffChildren(docDef, orgDef, difDetails);
  }

  private static final String[] BASE_DIFF_STRING_ELEMS = {"Name", "ResId"};
  private static final String[] BASE_DIFF_BOOL_ELEMS = {"Inverse"};

  public DifferDetails diffContents(DiffMergeable docDef, DiffMergeable orgDef, DifferDetails difDetails) {
    JboAbstractValidator orgVal = (JboAbstractValidator)orgDef;
    difDetails = DifferBase.diffStringArray(this, BASE_DIFF_STRING_ELEMS, new String[] {mName, mErrorId},
                                            new String[] {orgVal.mName, orgVal.mErrorId}, difDetails);
    return DifferBase.diffBoolArray(this, BASE_DIFF_BOOL_ELEMS, new boolean[] {mbInverse},
                                    new boolean[] {orgVal.mbInverse}, difDetails);
  }

  public DifferDetails diffChildren(DiffMergeable docDef, DiffMergeable orgDef, DifferDetails difDetails) {
    return difDetails;
  }

  public void applyDiffContents(DifferDetails dif, DiffResolver resolver) {
    Map<String, Object> detailMap = dif.getDetailMap();
    Object[] updValues;
    if ((updValues = (Object[])detailMap.get(BASE_DIFF_STRING_ELEMS[0])) != null) {
      mName = (String)updValues[0];
      setDirty(true);
    }
    if ((updValues = (Object[])detailMap.get(BASE_DIFF_STRING_ELEMS[1])) != null) {
      mErrorId = (String)updValues[0];
      setDirty(true);
    }
    if ((updValues = (Object[])detailMap.get(BASE_DIFF_BOOL_ELEMS[0])) != null) {
      mbInverse = ((Boolean)updValues[0]).booleanValue();
      setDirty(true);
    }
  }

  public void applyDiffChildren(DifferDetails dif, DiffResolver resolver) {
  }
}
