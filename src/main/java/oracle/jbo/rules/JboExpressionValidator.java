/*
 * Validates by evaluating a standalone expression against a value supplier built from the
 * validation context and converting the result to a boolean, rather than comparing the value to an
 * operand. The expression is held in one ExpressionDef. Its owner type is ValidationRule, or
 * Trigger once a trigger type is set. Setters for the text, privilege, trust mode and return flag
 * edit that definition and mark the validator dirty. The definition is read from and written to a
 * TransientExpression child element and is diffed and merged as a one-item child list.
 */
package oracle.jbo.rules;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import oracle.jbo.ExprEval;
import oracle.jbo.common.ExpressionDef;
import oracle.jbo.common.JboNameUtil;
import oracle.jbo.expr.JIParserNode;
import oracle.jbo.mom.DiffChildrenMerge;
import oracle.jbo.mom.DiffMergeable;
import oracle.jbo.mom.DiffResolver;
import oracle.jbo.mom.DifferChildren;
import oracle.jbo.mom.DifferDetails;
import oracle.jbo.mom.xml.DefElement;
import oracle.jbo.mom.xml.DefWriter;
import oracle.jbo.server.DataSecurityUtil;
import oracle.jbo.server.TriggerType;

/**
 * Supports the expression validation rule.
 */
public class JboExpressionValidator extends JboAbstractValidator {
  /**
   * Null until setExpression or loadXMLContents supplies one, and most accessors dereference it
   * without a check.
   */
  private ExpressionDef mExpressionDef;
  /**
   * A non-null value decides that setExpression and loadXMLContents give the definition the
   * Trigger owner type instead of ValidationRule.
   */
  private TriggerType mTriggerType = null;
  /**
   * Cache for getOwnerName, filled on its first call.
   */
  private String mOwnerName = null;

  public JboExpressionValidator() {
    super();
  }

  public JboExpressionValidator(boolean inverse, String expr) {
    mbInverse = inverse;
    setExpression(expr);
    // setExpression leaves the validator dirty, so clearing the flag makes a new instance start
    // clean.
    setDirty(false);
  }

  public String getExpression() {
      return mExpressionDef.getExpression();
  }

  public void setExpression(String expr) {
      // A replacement definition keeps the old name, return flag, privilege and trust mode. Only
      // the expression text and the owner type derived from mTriggerType are new.
      String name = mExpressionDef == null ? "expression" : mExpressionDef.getName();
      ExpressionDef oldDef = mExpressionDef;   
      mExpressionDef = new ExpressionDef(this, expr, name);
      mExpressionDef.setOwnerType(mTriggerType == null ? ExpressionDef.OwnerType.ValidationRule :
                                               ExpressionDef.OwnerType.Trigger);
      if (oldDef != null) {    
          mExpressionDef.setHasReturn(oldDef.hasReturn());
          mExpressionDef.setPrivilege(oldDef.getPrivilege());
          mExpressionDef.setTrustMode(oldDef.getTrustMode());
      }
      setDirty(true);
  }
  

  public ExprEval.Privilege getExpressionPrivilege() {
    return mExpressionDef.getPrivilege();
  }  
  
  public void setExpressionPrivilege(ExprEval.Privilege pr) {
     mExpressionDef.setPrivilege(pr);
     setDirty(true);
  }
  
  public ExprEval.TrustMode getExpressionTrustMode() {
    // Unlike the other accessors, this one tolerates a missing definition and returns null.
    return mExpressionDef == null ? null : mExpressionDef.getTrustMode();
  }
  
  public void setExpressionTrustMode(ExprEval.TrustMode trusted) {
    mExpressionDef.setTrustMode(trusted);
    setDirty(true);
  }

  public boolean getExpressionHasReturn() {
    return mExpressionDef.hasReturn();
  }
  
  public void setExpressionHasReturn(boolean ret) {
    mExpressionDef.setHasReturn(ret);
    setDirty(true);
  }
  
  public boolean validateValue(Object value) {
    // Always passes. The actual check happens only in validateValueWithContext, which has the
    // context needed to build the value supplier.
    return true;
  }
  
  public boolean validateValueWithContext(JboValidatorContext evObj,
                                          Object value) {

    boolean status = false;
    try {
      // With elevated privilege, the context is elevated before evaluation and unelevated in the
      // finally block, so the elevation is undone even if the expression throws.
      if (getExpressionPrivilege() == ExprEval.Privilege.elevated)
        DataSecurityUtil.elevate(evObj);

      // The evaluator's result, of whatever type, is converted to a boolean by the parser's
      // conversion rule and returned as the outcome.
      status =
          JIParserNode.convertIntoBoolean(this.mExpressionDef.getEvaluator().evaluate(
            createExprValueSupplier(evObj)));
    } finally {
      if (getExpressionPrivilege() == ExprEval.Privilege.elevated)
        DataSecurityUtil.unelevate(evObj);
    }
    return status;
  }

  
  public void setTriggerType(TriggerType type) {
    this.mTriggerType = type;
    // A definition that already exists is switched to the Trigger owner type at once. Later
    // definitions get their owner type from setExpression or loadXMLContents.
    if (this.mExpressionDef != null) {
      this.mExpressionDef.setOwnerType(ExpressionDef.OwnerType.Trigger);
    }
  }
  
  public String getOwnerName() {
    String fullName = super.getFullName();
    // Computed only on the first call and cached, so a later change to the full name is not
    // reflected.
    if (this.mOwnerName == null) {
      // With a validating attribute, the container part of the full name is taken and then its
      // last two parts are kept. Otherwise the last two parts of the full name are taken and only
      // the first of them is kept.
      if (this.mValidatingAttr != null) {
        this.mOwnerName =
            JboNameUtil.getLastTwoPartsOfName(JboNameUtil.getContainerPartOfName(fullName));
      } else {
        this.mOwnerName =
            JboNameUtil.getFirstPartOfName(JboNameUtil.getLastTwoPartsOfName(fullName));
      }
    }
    return this.mOwnerName;
  }
  
  @Override
  public void validate(JboValidatorContext evObj) {
    super.validate(evObj);
  }


  public void initValidatorProperties(HashMap props) {
    super.initValidatorProperties(props);
    // A non-null Expression property replaces the expression and must be a String. Privilege,
    // trust mode and return flag carry over from any existing definition.
    Object val = props.get("Expression");
    if (val != null) {
      setExpression((String)val);
    }
  }


  public void loadXMLContents(DefElement elem) {
      super.loadXMLContents(elem);      
      this.mExpressionDef = readTransientExpression(this, elem, "TransientExpression");
      // After reading, the owner type is set from mTriggerType, matching the choice setExpression
      // would make.
      if (this.mExpressionDef != null) {
        if (this.mTriggerType != null) {
          this.mExpressionDef.setOwnerType(ExpressionDef.OwnerType.Trigger);
        } else {
          this.mExpressionDef.setOwnerType(ExpressionDef.OwnerType.ValidationRule);
        }
      }
      // Loading leaves the validator clean, since its state now matches the XML.
      setDirty(false);
  }


  public String getDefXMLElementTag() {
    return "ExpressionValidationBean";
  }

  public void writeChildren(DefWriter jos) {
    super.writeChildren(jos);
    // Existing TransientExpression elements are removed before the current definition, if any, is
    // written.
    jos.removeElements("TransientExpression");    
    if (this.mExpressionDef != null) {      
      this.mExpressionDef.writeExpressionDef(jos, "TransientExpression");
    }
  }
  
  public DifferDetails diffChildren(DiffMergeable docDef, DiffMergeable orgDef, DifferDetails difDetails) {
    difDetails = super.diffChildren(docDef, orgDef, difDetails);
    JboExpressionValidator orgVal = (JboExpressionValidator)orgDef;
    // Diffing is skipped when neither side has an expression. Otherwise each side becomes a
    // one-item list or null, so insertion, update and removal show up as child changes.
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
            // Insert and update both replace the single definition and remove clears it. Neither
            // the owner type nor the dirty flag is touched here.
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

}
