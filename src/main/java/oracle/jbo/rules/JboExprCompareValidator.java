/*
 * Extends the compare validator so that the right-hand operand is computed by evaluating an
 * expression instead of being a stored literal or attribute. The expression lives in one
 * ExpressionDef. It is set through setRhsValue, read from and written to a TransientExpression
 * child element, and diffed and merged as a one-item child list. During validateValueWithContext,
 * a value supplier built from the context is stored in a field. The inherited comparison then
 * calls the overridden getRhsValue, which evaluates the expression against that supplier, and the
 * field is cleared afterwards.
 */
package oracle.jbo.rules;

import java.util.Arrays;
import java.util.Map;

import oracle.jbo.ExprEval;
import oracle.jbo.ExprValueSupplier;
import oracle.jbo.common.ExpressionDef;
import oracle.jbo.mom.DiffChildrenMerge;
import oracle.jbo.mom.DiffMergeable;
import oracle.jbo.mom.DiffResolver;
import oracle.jbo.mom.DifferChildren;
import oracle.jbo.mom.DifferDetails;
import oracle.jbo.mom.xml.DefElement;
import oracle.jbo.mom.xml.DefWriter;

/**
 * Compare validator whose right-hand operand is an expression.
 */
public class JboExprCompareValidator extends JboCompareValidator implements JboValidatorHints {
  public JboExprCompareValidator() {
    // Marking the operand kind as EXPR makes the inherited getValidatorType fall through to the
    // superclass type instead of returning CompareValidationBean.
    setValidatorSubType("EXPR");
  }

  public JboExprCompareValidator(boolean inverse, String expr) {
    // Defaults the operation to type 0, which the inherited getExpr turns into the equality test
    // lValue == rValue.
    this(inverse, 0, expr);
  }

  public JboExprCompareValidator(boolean inverse, int operType, String expr) {
    mbInverse = inverse;
    setType(operType);
    setValidatorSubType("EXPR");
    setRhsValue(expr);
    // setRhsValue marks the validator dirty, so clearing the flag here makes a newly constructed
    // validator start out clean.
    setDirty(false);
  }

  public String getExpression() {
    // Requires an expression to have been set or loaded first, because mExpressionDef is
    // dereferenced without a null check.
    return mExpressionDef.getExpression();
  }

  public ExprEval.Privilege getExpressionPrivilege() {
    return mExpressionDef.getPrivilege();
  }
  
  public void setExpressionPrivilege(ExprEval.Privilege pr) {
    mExpressionDef.setPrivilege(pr);
    setDirty(true);
  }
  
  @Override
  public Object getRhsValue(Object src) {
    // Ignores src and the inherited ATTR lookup. The right-hand value is whatever the expression
    // yields against the supplier that validateValueWithContext stored.
    return mExpressionDef.getEvaluator().evaluate(mExprValueSupplier);
  }
  
  @Override
  public void setRhsValue(Object rhsValue) {
      // Replacing the expression keeps the previous definition's name, return flag, privilege and
      // trust mode, so only the text changes. The first call uses the name expression.
      String name = mExpressionDef == null ? "expression" : mExpressionDef.getName();
      ExpressionDef oldDef = mExpressionDef;
      mExpressionDef = new ExpressionDef(this, rhsValue.toString(), name);
      mExpressionDef.setOwnerType(ExpressionDef.OwnerType.ValidationRule);
      if (oldDef != null) {          
          mExpressionDef.setHasReturn(oldDef.hasReturn());
          mExpressionDef.setPrivilege(oldDef.getPrivilege());
          mExpressionDef.setTrustMode(oldDef.getTrustMode());
      }
    setDirty(true);
  }
  
  /**
   * Not used for expression validator.
   */ 
  public String getCompareValue() {
    // Returning null makes the inherited writeContents omit CompareValue and gives diffContents
    // null on both sides. The expression travels as a child element instead.
    return null;
  }
  
  /**
   * Not used for expression validator.
   */
  public void setCompareValue(String compareValue) {
    
  }
  
  @Override
  public boolean validateValueWithContext(JboValidatorContext evObj, Object value) {
    // getRhsValue reads the supplier from a shared field. The lock stops two threads on the same
    // validator from overwriting each other's supplier, and the finally block clears it even when
    // evaluation throws.
    synchronized (this) {
      try {
        mExprValueSupplier = createExprValueSupplier(evObj);
        return super.validateValueWithContext(evObj, value);
      } finally {
        mExprValueSupplier = null;
      }
    }
  }
  
  public void loadXMLContents(DefElement elem) {
    super.loadXMLContents(elem);      
    // The inherited load calls setCompareValue, which does nothing here, so the expression is
    // taken from the TransientExpression child element.
    mExpressionDef = readTransientExpression(this, elem, "TransientExpression");
    setDirty(false);
  }
  
  public void writeChildren(DefWriter jos) {
    super.writeChildren(jos);
    // Existing TransientExpression elements are removed before the current definition, if any, is
    // written.
    jos.removeElements("TransientExpression");    
    if (mExpressionDef != null) {
        mExpressionDef.writeExpressionDef(jos, "TransientExpression");
    }
  }
  
  public DifferDetails diffChildren(DiffMergeable docDef, DiffMergeable orgDef, DifferDetails difDetails) {
    difDetails = super.diffChildren(docDef, orgDef, difDetails);
    JboExprCompareValidator orgVal = (JboExprCompareValidator)orgDef;
    // Each side is wrapped as a one-item list, or null when absent, so the generic child differ
    // can report an insert, update or removal of the single expression.
    if (mExpressionDef != null || orgVal.mExpressionDef != null) {
      difDetails = DifferChildren.diffChildrenList(docDef, this, "TransientExpression", 
                                                           mExpressionDef == null ? null : Arrays.asList(new Object[] {mExpressionDef}),
                                                           orgVal.mExpressionDef == null ? null : Arrays.asList(new Object[] {orgVal.mExpressionDef}),
                                                           difDetails);
    }
    return difDetails;
  }

  public void applyDiffChildren(DifferDetails dif, DiffResolver resolver) {
    super.applyDiffChildren(dif, resolver);    
    final Map<String, Object> detailMap = dif.getDetailMap();    
    if (detailMap != null) {
        DifferChildren difExpr = (DifferChildren)detailMap.get("TransientExpression");
        if (difExpr != null) {
            // All three callbacks act on the one expression field: insert and update replace it,
            // and remove clears it.
            DiffChildrenMerge dm = new DiffChildrenMerge() {
                public void insertChild(Object id, Object value) {                    
                    mExpressionDef = (ExpressionDef)value;
                }
                public void updateChild(Object id, Object value, Object oldValue) {
                     mExpressionDef = (ExpressionDef)value;
                }
                public void removeChild(Object id) {
                    mExpressionDef = null;
                }
            };
            difExpr.applyDiffChanges(dm, resolver);           
        }
    }
  }
    
  private ExpressionDef mExpressionDef;
  /**
   * Set only for the duration of validateValueWithContext and null otherwise.
   */
  private ExprValueSupplier mExprValueSupplier;
}
