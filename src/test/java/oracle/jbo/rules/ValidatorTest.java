/*
 * Tests three validators, JboCompareValidator, JboExprCompareValidator and JboExpressionValidator.
 * For each it checks the pass/fail decisions, error codes, XML round trips through DefWriter and
 * DefElement, and diffing and applying changes between copies. Emp is a minimal Row that is its
 * own StructureDef, with Integer attributes looked up by name. passes() turns a
 * ValidationException into false, so each case fits in one assertion. load() fills a fresh
 * validator from XML, so writing it again and comparing checks that nothing is lost in
 * serialisation.
 */
package oracle.jbo.rules;

import static org.junit.jupiter.api.Assertions.*;

import java.math.BigDecimal;
import java.sql.Date;
import java.util.Arrays;
import java.util.List;

import oracle.jbo.AttributeDef;
import oracle.jbo.ExprEval;
import oracle.jbo.JboException;
import oracle.jbo.Row;
import oracle.jbo.StructureDef;
import oracle.jbo.ValidationException;
import oracle.jbo.mom.DifferDetails;
import oracle.jbo.mom.xml.DefElement;
import oracle.jbo.mom.xml.DefWriter;
import oracle.jbo.server.DataSecurityUtil;

import org.junit.jupiter.api.Test;

public class ValidatorTest {
  /**
   * Every Emp attribute reports this def, so a literal on the right-hand side is converted to
   * Integer.
   */
  static final AttributeDef INT = () -> Integer.class;
  /**
   * Appended to hand-written elements so that they match the namespace DefWriter emits.
   */
  static final String NS = " xmlns=\"http://xmlns.oracle.com/bc4j\"";

  /** An Emp row of Integer attributes; "Secret" reads null unless data security is lifted. */
  static class Emp implements Row, StructureDef {
    /**
     * The positions give Sal 0, Comm 1 and Secret 2; an unknown name yields -1 from indexOf.
     */
    final List<String> mNames = Arrays.asList("Sal", "Comm", "Secret");
    final Object[] mValues;

    Emp(Integer sal, Integer comm) {
      mValues = new Object[] {sal, comm, 7};
    }

    public StructureDef getStructureDef() {
      return this;
    }

    public String getName() {
      return "Emp";
    }

    public AttributeDef getAttributeDef(int index) {
      return INT;
    }

    public int getAttributeIndexOf(String name) {
      return mNames.indexOf(name);
    }

    public Object getAttribute(int index) {
      // Index 2 stays hidden unless DataSecurityUtil reports elevation.
      return (index == 2 && !DataSecurityUtil.isElevated()) ? null : mValues[index];
    }

    public void setAttribute(int index, Object value) {
      mValues[index] = value;
    }
  }

  /** Validates newValue as the Sal of the given row (attr level), or the row itself (attr null). */
  static boolean passes(JboAbstractValidator v, Emp row, AttributeDef attr, Object oldValue, Object newValue) {
    try {
      // Failure arrives as a thrown ValidationException; other exceptions, such as the
      // JboException for a literal that cannot be converted, pass through.
      v.validate(new JboValidatorContext(row, attr, oldValue, newValue));
      return true;
    } catch (ValidationException e) {
      return false;
    }
  }

  static String write(JboAbstractValidator v) {
    DefWriter writer = new DefWriter();
    writer.writeObject(v);
    return writer.getXMLText();
  }

  static <T extends JboAbstractValidator> T load(T v, String xml) {
    v.loadXMLContents(DefElement.parse(xml));
    return v;
  }

  static JboCompareValidator compare(String attrs) {
    return load(new JboCompareValidator(), "<CompareValidationBean " + attrs + NS + "/>");
  }

  @Test
  public void compareValidatorLiteralAttributeXmlDiff() {
    // literal right-hand side, converted once to the attribute's type: Sal > 1000
    JboCompareValidator gt = new JboCompareValidator(false, 2, "1000");
    // Sal is 0 in the row, but the compare checks the new value given to the context, so 1500 >
    // 1000 passes.
    Emp emp = new Emp(0, 300);
    assertTrue(passes(gt, emp, INT, null, 1500));
    // After the first validation the literal right-hand side is held as Integer 1000.
    assertEquals(Integer.valueOf(1000), gt.getRhsValue());
    ValidationException ex = assertThrows(ValidationException.class,
                                          () -> gt.validate(new JboValidatorContext(emp, INT, null, 900)));
    assertEquals("01302", ex.getErrorCode());
    assertEquals("JBO-01302: The value 900 failed the validation rule CompareValidationBean.", ex.getMessage());

    // every operator by name against 10, for 5, 10 and 15
    String[] names = {"EQUALTO", "LESSTHAN", "GREATERTHAN", "LESSTHANEQUALTO", "GREATERTHANEQUALTO", "NOTEQUALTO"};
    // Each string gives the result for 5, 10 and 15 in turn; for example LESSTHANEQUALTO "110"
    // means 5 and 10 pass while 15 fails.
    String[] expected = {"010", "100", "001", "110", "011", "101"};
    for (int j = 0; j < names.length; j++) {
      JboCompareValidator v = compare("OperandType=\"LITERAL\" CompareValue=\"10\" CompareType=\"" + names[j] + "\"");
      String got = "";
      for (int value : new int[] {5, 10, 15}) {
        got += passes(v, emp, INT, null, value) ? "1" : "0";
      }
      assertEquals(expected[j], got, names[j]);
      assertEquals(names[j], v.getOperatorTypeString());
    }

    // inverse rule: the value must not equal 10; a null or empty value passes either way
    JboCompareValidator inv = new JboCompareValidator(true, 0, "10");
    assertFalse(passes(inv, emp, INT, null, 10));
    assertTrue(passes(inv, emp, INT, null, 11));
    // Null passes both the inverse rule and the plain one, and the empty string passes as well.
    assertTrue(passes(inv, emp, INT, null, null));
    assertTrue(passes(gt, emp, INT, null, null));
    assertTrue(passes(gt, emp, INT, null, ""));

    // attribute right-hand side with the rule's own error id: Sal >= Comm
    JboCompareValidator attr =
      compare("Name=\"SalOverComm\" ResId=\"27011\" OperandType=\"ATTR\" CompareValue=\"Comm\" CompareType=\"GREATERTHANEQUALTO\"");
    // With Comm at 300, 300 >= 300 passes; 299 fails with the rule's own ResId as its error code.
    assertTrue(passes(attr, emp, INT, null, 300));
    ex = assertThrows(ValidationException.class, () -> attr.validate(new JboValidatorContext(emp, INT, null, 299)));
    assertEquals("27011", ex.getErrorCode());
    assertEquals("CompareValidationBean", attr.getValidatorType());

    // XML round trip
    String xml = write(attr);
    JboCompareValidator back = load(new JboCompareValidator(), xml);
    // Writing the loaded copy must reproduce the same text.
    assertEquals(xml, write(back));
    assertEquals("Comm", back.getCompareValue());
    // Identical validators give null rather than an empty diff.
    assertNull(back.diffObjects(back, attr, null));

    // diff: NOTEQUALTO and inverse, applied to another copy of the original
    back.mOperationType = JboCompareValidator.convertOperType("NOTEQUALTO");
    back.mbInverse = true;
    DifferDetails diff = back.diffObjects(back, attr, null);
    JboCompareValidator target = load(new JboCompareValidator(), xml);
    // Both contents and children are applied, marking the target dirty; it now accepts only values
    // equal to Comm, so 300 passes and 301 fails.
    target.applyDiffContents(diff, null);
    target.applyDiffChildren(diff, null);
    assertTrue(target.isDirty());
    assertEquals(write(back), write(target));
    assertTrue(passes(target, emp, INT, null, 300));
    assertFalse(passes(target, emp, INT, null, 301));

    // personalization of a rule already used: the copy takes the new operator and value
    JboCompareValidator perso = new JboCompareValidator(false, 6, "1000");
    // The copy takes perso's operator and value, while gt is left as it was and still rejects
    // 1000.
    JboCompareValidator copy = (JboCompareValidator)perso.applyValidatorPersonalization(gt);
    assertTrue(passes(copy, emp, INT, null, 500));
    assertFalse(passes(copy, emp, INT, null, 1000));
    assertFalse(passes(gt, emp, INT, null, 1000));
    assertEquals("Literal Compare( EQUALTOnull)", new JboCompareValidator().toString());
  }

  @Test
  public void exprCompareValidatorRowXmlDiff() {
    // Sal <= Comm * 10
    JboExprCompareValidator v = new JboExprCompareValidator(false, 3, "Comm * 10");
    assertFalse(v.isDirty());
    assertTrue(passes(v, new Emp(0, 100), INT, null, 1000));
    assertFalse(passes(v, new Emp(0, 100), INT, null, 1001));
    assertTrue(passes(v, new Emp(0, 200), INT, null, 1001));

    v.setExpressionPrivilege(ExprEval.Privilege.elevated);
    String xml = write(v);
    // The expression is written as a TransientExpression child that carries the privilege, with
    // the text in CDATA.
    assertTrue(xml.contains("<TransientExpression Name=\"expression\" privilege=\"elevated\" trustMode=\"trusted\">"
                            + "<![CDATA[Comm * 10]]></TransientExpression>"), xml);
    JboExprCompareValidator back = load(new JboExprCompareValidator(), xml);
    assertEquals(xml, write(back));
    assertEquals("Comm * 10", back.getExpression());
    assertEquals(ExprEval.Privilege.elevated, back.getExpressionPrivilege());
    assertFalse(passes(back, new Emp(0, 100), INT, null, 1001));
    assertNull(back.diffObjects(back, v, null));

    // a new expression is a child change: the old one is removed, the new one inserted
    back.setRhsValue("Comm * 20");
    DifferDetails diff = back.diffObjects(back, v, null);
    JboExprCompareValidator target = load(new JboExprCompareValidator(), xml);
    target.applyDiffContents(diff, null);
    target.applyDiffChildren(diff, null);
    assertEquals("Comm * 20", target.getExpression());
    assertEquals(ExprEval.Privilege.elevated, target.getExpressionPrivilege());
    assertTrue(passes(target, new Emp(0, 100), INT, null, 1001));
  }

  @Test
  public void expressionValidatorRowPrivilegeXmlDiff() {
    // a rule on the row: Sal > Comm
    JboExpressionValidator row = new JboExpressionValidator(false, "Sal > Comm");
    // With no attribute def this is a row-level check, so Sal and Comm are read from the row.
    assertTrue(passes(row, new Emp(1000, 100), null, null, null));
    assertFalse(passes(row, new Emp(1000, 2000), null, null, null));
    row.setFullName("model.Emp.SalOverComm");
    // In both examples the owner name is the full name without its first and last dot-separated
    // parts.
    assertEquals("Emp", row.getOwnerName());

    // an attribute rule on new and old value; inverse turns it round
    JboExpressionValidator raise = new JboExpressionValidator(false, "newValue > oldValue");
    // newValue and oldValue name the values in the context: 1100 > 1000 passes, 900 > 1000 fails.
    assertTrue(passes(raise, new Emp(1000, 0), INT, 1000, 1100));
    assertFalse(passes(raise, new Emp(1000, 0), INT, 1000, 900));
    raise.setFullName("model.Emp.Sal.Raise");
    assertEquals("Emp.Sal", raise.getOwnerName());
    assertTrue(passes(new JboExpressionValidator(true, "newValue > oldValue"), new Emp(1000, 0), INT, 1000, 900));

    // with elevated privilege the script sees what data security hides, and only while it runs
    JboExpressionValidator secret = new JboExpressionValidator(false, "Secret == 7");
    // Without elevation Secret reads null, so Secret == 7 is false.
    assertFalse(passes(secret, new Emp(0, 0), null, null, null));
    secret.setExpressionPrivilege(ExprEval.Privilege.elevated);
    assertTrue(passes(secret, new Emp(0, 0), null, null, null));
    // Elevation is lifted again once the script has run.
    assertFalse(DataSecurityUtil.isElevated());

    // XML round trip and diff
    String xml = write(secret);
    assertTrue(xml.startsWith("<ExpressionValidationBean" + NS + "><TransientExpression"), xml);
    JboExpressionValidator back = load(new JboExpressionValidator(), xml);
    assertEquals(xml, write(back));
    assertTrue(passes(back, new Emp(0, 0), null, null, null));
    assertNull(back.diffObjects(back, secret, null));

    back.setExpression("Secret == 8");
    // Secret == 8 is false, and the inverse flag turns that into a pass.
    back.mbInverse = true;
    DifferDetails diff = back.diffObjects(back, secret, null);
    JboExpressionValidator target = load(new JboExpressionValidator(), xml);
    target.applyDiffContents(diff, null);
    target.applyDiffChildren(diff, null);
    assertEquals(write(back), write(target));
    assertTrue(passes(target, new Emp(0, 0), null, null, null));
  }

  @Test
  public void literalConversion() {
    Emp emp = new Emp(0, 0);
    JboCompareValidator before = new JboCompareValidator(false, 1, "2024-03-01");
    // The literal is converted to the attribute's Date type, and the rule passes a value one day
    // before it but rejects the same day.
    assertTrue(passes(before, emp, () -> Date.class, null, Date.valueOf("2024-02-29")));
    assertFalse(passes(before, emp, () -> Date.class, null, Date.valueOf("2024-03-01")));
    assertTrue(passes(new JboCompareValidator(false, 0, "TRUE"), emp, () -> Boolean.class, null, true));

    // a literal that does not fit the attribute's type
    JboCompareValidator frac = new JboCompareValidator(false, 0, "1.5");
    // 1.5 cannot become an Integer, so this throws a JboException that passes() would not catch.
    assertThrows(JboException.class, () -> frac.validate(new JboValidatorContext(emp, INT, null, 1)));

    // without attribute the literal takes the value's type, else the value the literal's
    assertTrue(new JboCompareValidator(false, 2, "1.5").validateValue(new BigDecimal("2")));
    assertTrue(new JboCompareValidator(false, 1, "abc").validateValue(5));
  }
}
