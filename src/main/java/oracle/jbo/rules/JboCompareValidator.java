package oracle.jbo.rules;

import java.util.HashMap;
import java.util.Map;

import oracle.jbo.AttributeDef;
import oracle.jbo.ExprEval;
import oracle.jbo.Row;
import oracle.jbo.common.ExpressionDef;
import oracle.jbo.domain.TypeFactory;
import oracle.jbo.mom.DiffMergeable;
import oracle.jbo.mom.DiffResolver;
import oracle.jbo.mom.DifferBase;
import oracle.jbo.mom.DifferDetails;
import oracle.jbo.mom.xml.DefElement;
import oracle.jbo.mom.xml.DefWriter;

/**
 * JboCompareValidator.java
 *
 * Handles comparisons (equals, less-than, greater-than, etc.) for built-in
 * validations.
 */
public class JboCompareValidator extends JboAbstractValidator{
  /**
   * The no-argument form starts as a non-inverted equality compare (type 0) with no right-hand
   * value yet.
   */
  public JboCompareValidator() {
    this.mbInverse = false;
    setType(0);
    setDefaultDescription("01302");
  }

  protected JboCompareValidator(boolean inverse, int operType) {
    this.mbInverse     = inverse;
    setType(operType);
    setDefaultDescription("01302");
  }

  public JboCompareValidator(boolean inverse, int operType, Object rValue) {
    setType(operType);
    mRValue = rValue;
    this.mbInverse     = inverse;
    setDefaultDescription("01302");
  }

  public String getValidatorSubType() {
    return mOperandType;
  }

  public void setValidatorSubType(String subType) {
    mOperandType = subType;
  }
  
  /**
   * Converts the literal right-hand value to the validating attribute's Java type once, so later
   * compares start from matching types. This step is skipped when the context yields no attribute.
   */
  protected void initialize(JboValidatorContext evObj) {
    super.initialize(evObj);
    AttributeDef vaAttr = getValidatingAttrFromContext(evObj);
    if (vaAttr != null) {
      mRValue = convertToJava(vaAttr, mRValue);
    }
  }

  protected void setNewValue(Object newValue) throws Exception {
    super.setNewValue(newValue);
  }

  public boolean validateValueWithContext(JboValidatorContext evObj, Object value) {
    return validateValue(value, getRhsValue(evObj.getSource()));
  }

  public  boolean validateValue(Object value) {
    return validateValue(value, getRhsValue());
  }

  /**
  * Compare value parameter against built-in rValue.
  */
  public  boolean validateValue(Object value, Object rValue) {
    // A null or empty value is never compared. It passes, or fails when mbInverse is set.
    if ((value == null) || (value.toString().length() == 0))return !mbInverse;

    // Make sure both values are of the same type
    if ((rValue != null) && (value != null) && (rValue.getClass() != value.getClass())) {
      try {
        rValue = TypeFactory.getInstance(value.getClass(), rValue);
      } catch (Exception e) {
        value = TypeFactory.getInstance(rValue.getClass(), value);
      }
    }

    // The keys must match the operand names used in the expression strings built by getExpr.
    Map valMap = new HashMap(8);
    valMap.put("lValue", value);
    valMap.put("rValue", rValue);
    // The cast relies on the comparison expression yielding a Boolean.
    return (Boolean)getExpr().evaluate(null, valMap);
  }
  /**
   *  Set the type of compare operation required.
   */
  public void setType (int type) {
    // Only codes 0 to 4 and 6 are stored. Any other code leaves the current type unchanged, but
    // the validator is still marked dirty.
    switch(type){
      case 0:
      case 1:
      case 2:
      case 3:
      case 4:
      case 6:
        mOperationType = type;
        break;
    }
    setDirty(true);
  }

  /**
   * Return the current compare operation type.
   */
  public int getType() {
    // UNINIT (-1) reads as 0, so an unset type behaves as equality.
    return  (mOperationType == UNINIT) ? 0 : mOperationType;
  }

  /**
   * The evaluator is built on first use and cached in mExpr until the operation type changes.
   */
  private ExprEval getExpr() {
    if (mExpr!=null && mExprType == getType()) return mExpr;
    String exprStr = null;
    switch(getType()) {
    case 0:
        exprStr = "lValue == rValue";
        break;
      case 1:
        exprStr = "lValue < rValue";
        break;
      case 2:
        exprStr = "lValue > rValue";
        break;
      case 3:
         exprStr = "lValue <= rValue";
        break;
      case 4:
          exprStr = "lValue >= rValue";
        break;
      case 6:
          exprStr = "lValue != rValue";
        break;
      default:
          exprStr = "lValue == rValue";
    }
    ExpressionDef exprDef = new ExpressionDef(this, exprStr);  
    mExpr = exprDef.getEvaluator();
    mExprType = getType();
    return mExpr;
  }
  
  public void setRhsValue(Object rhsValue) {
    mRValue = rhsValue;
    setDirty(true);
  }

  /**
   * With subtype "ATTR" and a Row source, the right-hand value is read from the row attribute
   * named mRhsAttrName. Otherwise the stored literal is returned.
   */
  public Object getRhsValue(Object src) {
    if ((src != null)           && (src instanceof Row) && 
        (mOperandType != null) && (mOperandType.equals("ATTR"))) {
      return ((Row)src).getAttribute(mRhsAttrName);
    }
    return mRValue;
  }

  public Object getRhsValue() {
    return getRhsValue(null);
  }
  
  public String toString() {
    return  "Literal Compare( " + getOperatorTypeString() + mRValue + ")";
  }

  /**
   * Converts the operation type string into its numeric type
   */
  public static int convertOperType(String type) {
    // The index in mCompOperTypeVals doubles as the operation code. Null or unknown names give -1
    // (UNINIT).
    if (type == null) return UNINIT;
    for (int j = 0; j < mCompOperTypeVals.length; j++) {
      if (mCompOperTypeVals[j].equals(type))
        return j;
    }
    return UNINIT;
  }

  /**
   * Convert the numeric operation type into string
   */
  public String getOperatorTypeString() {
    // getType never returns -1, so the index is never negative.
    return mCompOperTypeVals[getType()];
  }

  public void initValidatorProperties(HashMap props) {
    super.initValidatorProperties(props);
    Object val = props.get("RhsValue");
    if (val != null) {
      setRhsValue(val);
    }
    val = props.get("Type");
    if (val != null) {
      // "Type" must hold an Integer code.
      setType(((Integer)val).intValue());
    }
  }

  /** Returns the operand used in the Compare String.
   * @return the RHS operand as a string
   */

  public String getCompareValue() {
    // ATTR yields the attribute name and EXPR yields null. Any other subtype, including none,
    // yields the literal's text, or null when there is no literal.
    if (mOperandType != null && mOperandType.equals("ATTR")) return mRhsAttrName;
    if (mOperandType == null || !mOperandType.equals("EXPR")) {
        Object val = getRhsValue();
        if (val != null) {
          return val.toString();
        }
    }
    return null;
  }

  /** Set the Compare value string RHS. No type conversion is performed, and no validation is done.
   */
  public void setCompareValue(String compareValue) {
    // In ATTR mode the string is the attribute name. Otherwise it becomes the literal right-hand
    // value, kept as a String until initialize converts it. Null is ignored outside ATTR mode.
    if (mOperandType!= null && mOperandType.equals("ATTR")) {
       mRhsAttrName = compareValue;
    } else if (compareValue != null)
      setRhsValue(compareValue); // No need to convert
  }


  /**
   *  Loads this <CODE>JboCompareValidator</CODE> from the
   *  XML description previously produced by the <CODE>writeContents</CODE> method.
   *  @see #writeContents
   *  @param elem element with the XML description
   */
  public void loadXMLContents(DefElement elem) {
    super.loadXMLContents(elem);
    // OperandType must be read before CompareValue, because setCompareValue routes the value by
    // subtype.
    this.mOperandType = elem.readString("OperandType");
    String compareValue = elem.readString("CompareValue");
    setCompareValue(compareValue);
    String opType  = elem.readString("CompareType");
    // An absent or unknown CompareType leaves UNINIT, which getType reads as equality.
    mOperationType = convertOperType(opType);
    // The setters above mark the object dirty, so the freshly loaded state is reset to clean.
    setDirty(false);
  }

  public String getDefXMLElementTag() {
    return "CompareValidationBean";
  }

  public String getValidatorType() {
    String subType = getValidatorSubType();
    
    if ("LITERAL".equals(subType) ||
        "ATTR".equals(subType)) {
      return getDefXMLElementTag();
    }
    return super.getValidatorType();
  }

  /**
   *  Writes the XML description for this <CODE>JboCompareValidator</CODE>
   *  object to the given writer. The XML description contains: Super class XML id
   *  Rightside value of the compare operator Compare operator
   *  @param jos writer to write to
   */
  public void writeContents(DefWriter jos) {
    super.writeContents(jos);
    if (this.mOperandType != null) {
      jos.writeString("OperandType", this.mOperandType);
    }
    String compareValue = getCompareValue();
    if (compareValue != null) {
      jos.writeString("CompareValue", compareValue);
    }
    // Always written. An UNINIT type is written under the equality name, since
    // getOperatorTypeString goes through getType.
    jos.writeString("CompareType", getOperatorTypeString());
  }

  public JboValidatorHints applyValidatorPersonalization(JboValidatorHints orgVal) {
    JboCompareValidator copy = (JboCompareValidator)super.applyValidatorPersonalization(orgVal);
    // Only set fields override the copy. An UNINIT type or a null right-hand value keeps the
    // copy's own value.
    if (mOperationType != UNINIT)
      copy.mOperationType = mOperationType;
    if (mRValue != null)
      copy.mRValue = mRValue;
    return copy;
  }

  /**
   * The order matters: applyDiffContents picks the setter by index into this array.
   */
  private static final String[] DIFF_STRING_ELEMS = {"OperandType", "CompareValue", "CompareType"};
 
  public DifferDetails diffContents(DiffMergeable docDef, DiffMergeable orgDef, DifferDetails difDetails) {
    difDetails = super.diffContents(docDef, orgDef, difDetails);
    JboCompareValidator orgVal = (JboCompareValidator)orgDef;
    String[] editStringValues = new String[] {
      getValidatorSubType(), getCompareValue(), getOperatorTypeString() 
    };
    String[] orgStringValues = new String[] {
      orgVal.getValidatorSubType(), orgVal.getCompareValue(), orgVal.getOperatorTypeString() 
    };
    difDetails = DifferBase.diffStringArray(this, DIFF_STRING_ELEMS, editStringValues, orgStringValues, difDetails);
    return difDetails;
  }

  public void applyDiffContents(DifferDetails dif, DiffResolver resolver) {
    super.applyDiffContents(dif, resolver);
    final Map<String,Object> detailMap = dif.getDetailMap();
    Object[] updValues;
    // The subtype (index 0) is applied before CompareValue, so the value is routed to the right
    // field.
    for (int j=0; j < DIFF_STRING_ELEMS.length; j++) {
      if ((updValues = (Object[])detailMap.get(DIFF_STRING_ELEMS[j])) != null) {
        switch (j) {
        case 0:
          setValidatorSubType((String)updValues[0]);
          break;
        case 1:
          setCompareValue((String)updValues[0]);
          break;
        case 2:
          mOperationType = convertOperType((String)updValues[0]);
          setDirty(true);
          break;
        }
      }
    }
  }
  

  protected Object mRValue;
  protected String mOperandType;
  protected String mRhsAttrName;
  protected int mOperationType = UNINIT;
  private ExprEval mExpr;
  private int mExprType;
  
  public static final int UNINIT = -1;


}
