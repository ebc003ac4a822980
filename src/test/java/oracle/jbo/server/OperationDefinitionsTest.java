/*
 * Tests operation-definition sets: adding, replacing and removing Groovy and plain operations,
 * building a sidecar Groovy class from the Groovy ones and calling its methods, writing a set to
 * XML and loading it back, diffing an edited clone and applying the diff, and finding a set from a
 * component object or a row. twoGroovyOps builds the shared fixture, and call invokes a method on
 * the compiled sidecar. Writing XML, applying diffs and reading their children use helpers from
 * DefinitionObjectsTest. Each test builds its own sets, but the last also registers a view
 * definition with the MetaObjectManager singleton.
 */
package oracle.jbo.server;

import static oracle.jbo.server.DefinitionObjectsTest.NS;
import static oracle.jbo.server.DefinitionObjectsTest.apply;
import static oracle.jbo.server.DefinitionObjectsTest.children;
import static oracle.jbo.server.DefinitionObjectsTest.write;
import static org.junit.jupiter.api.Assertions.*;

import groovy.lang.Script;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import oracle.jbo.ComponentObject;
import oracle.jbo.ExprDuplicateSignatureException;
import oracle.jbo.JboException;
import oracle.jbo.NoDefException;
import oracle.jbo.OperationDefinitions;
import oracle.jbo.RowValueSupplier;
import oracle.jbo.mom.DifferChildren;
import oracle.jbo.mom.DifferDetails;
import oracle.jbo.mom.xml.DefElement;

import org.junit.jupiter.api.Test;

public class OperationDefinitionsTest {

  /**
   * Takes the arguments in pairs, name then type, so it needs an even count; the LinkedHashMap
   * keeps call order, which sets parameter order in signatures, e.g. params("a","int","b","int")
   * gives {a=int, b=int}.
   */
  static LinkedHashMap<String, String> params(String... nameTypes) {
    LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
    for (int j = 0; j < nameTypes.length; j += 2) {
      params.put(nameTypes[j], nameTypes[j + 1]);
    }
    return params;
  }

  /** add(int a, int b) and greet(String who), which calls add. */
  static OperationDefinitionsImpl twoGroovyOps() {
    OperationDefinitionsImpl ops = new OperationDefinitionsImpl("RowOperations", "model.EmpView.RowOperations");
    ops.addGroovyOperation("op1", "add", "int", params("a", "int", "b", "int"), "return a + b");
    // With a null return type greet is emitted as def, and its body calls add on the same sidecar;
    // greet("Ann") gives 'Hi Ann ' + add(3, 1), so "Hi Ann 4".
    ops.addGroovyOperation("op2", "greet", null, params("who", "String"), "'Hi ' + who + ' ' + add(who.length(), 1)");
    return ops;
  }

  /**
   * Invokes through Groovy dispatch on the set's current sidecar, so primitive results come back
   * boxed.
   */
  static Object call(OperationDefinitionsImpl ops, String method, Object... args) {
    return ops.getGroovyScript().invokeMethod(method, args);
  }

  @Test
  public void addReplaceAndRemoveOperations() {
    OperationDefinitionsImpl ops = twoGroovyOps();
    OperationDefinitionImpl hire = new OperationDefinitionImpl("m1", "hire", null, params("name", "java.lang.String"), null);
    ops.addOperation(hire);
    assertEquals(List.of("op1", "op2", "m1"), List.copyOf(ops.getOperations().keySet()));
    assertEquals("greet(String)", ops.getOperations().get("op2").getSignature());
    // The qualified type java.lang.String shows in the signature as its simple name.
    assertEquals("hire(String)", hire.getSignature());
    // sorted by signature, the map keeps insertion order
    assertEquals(List.of("op1", "op2", "m1"), ops.getSortedOperations().stream().map(OperationDefinitionImpl::getId).toList());
    // Each id is the prefix followed by the next free number: op1 and op2 give op3, m1 gives m2,
    // and a prefix with no ids yet starts at x1.
    assertEquals("op3", ops.getUniqueID("op"));
    assertEquals("m2", ops.getUniqueID("m"));
    assertEquals("x1", ops.getUniqueID("x"));

    // the same signature under another id is refused and leaves the set as it was
    ExprDuplicateSignatureException dup = assertThrows(ExprDuplicateSignatureException.class,
      () -> ops.addGroovyOperation("op9", "add", "long", params("x", "int", "y", "int"), "x"));
    assertEquals("25187", dup.getErrorCode());
    // The duplicate is found on name and parameter types alone, add(int,int); the new return type
    // long and the parameter names x and y make no difference.
    assertEquals("JBO-25187: An operation with the signature add(int,int) already exists in RowOperations.",
                 dup.getMessage());
    assertFalse(ops.getOperations().containsKey("op9"));
    // only Groovy operations are checked
    ops.addOperation(new OperationDefinitionImpl("m2", "hire", null, params("who", "String"), null));

    // the same id replaces, as an update moved to the end
    ops.setDirty(false);
    OperationDefinitionImpl op1 = ops.addGroovyOperation("op1", "add", "int", params("a", "int", "b", "int"), "a * b");
    assertEquals(List.of("op2", "m1", "m2", "op1"), List.copyOf(ops.getOperations().keySet()));
    // The replaced operation keeps its not-new state, so it counts as an update rather than an
    // insert.
    assertFalse(op1.isNew());
    assertTrue(op1.isDirty() && ops.isDirty());
    // The new body a * b gives 3 * 4 = 12, which shows the sidecar was rebuilt after the
    // replacement.
    assertEquals(12, call(ops, "add", 3, 4));

    assertSame(hire, ops.removeOperation("m1"));
    JboException e = assertThrows(JboException.class, () -> ops.removeOperation("m1"));
    assertEquals("Attempt to remove non-existant operation m1", e.getMessage());
  }

  @Test
  public void sidecarIsEvaluatedAndItsMethodsCalled() {
    OperationDefinitionsImpl ops = new OperationDefinitionsImpl("Operations");
    ops.addOperation(new OperationDefinitionImpl("m1", "hire", null, params("name", "String"), null));
    // Plain operations alone produce no sidecar expression.
    assertNull(ops.getGroovyExpr());

    ops.addOperations(twoGroovyOps());
    String text = ops.getGroovyExpr().getExprStr();
    // The sidecar is one class with a method per Groovy operation; a declared return type is used
    // as written, while a null one becomes def, as the greet check below shows.
    assertTrue(text.startsWith("class OpSidecar extends oracle.jbo.common.BaseOperationsScript {\n"), text);
    assertTrue(text.contains("__RESERVED_FLATNAME = 'noname';"), text);
    assertTrue(text.contains("\nint add(int a, int b) {\nreturn a + b\n}\n"), text);
    assertTrue(text.contains("\ndef greet(String who) {\n"), text);

    Script sidecar = ops.getGroovyScript();
    // The compiled script is cached and returned again until the set changes.
    assertSame(sidecar, ops.getGroovyScript());
    assertEquals(5, sidecar.invokeMethod("add", new Object[] { 2, 3 }));
    assertEquals("Hi Ann 4", sidecar.invokeMethod("greet", new Object[] { "Ann" }));
    // as ExprEval calls it, under a binding of its own
    assertEquals("Hi Bo 3", ops.getGroovyExpr().internalInvokeMethodOnGroovyScript(sidecar, null, "greet",
                                                                                 new Object[] { "Bo" }, null, true, null));

    // every change drops the cached script
    ops.addGroovyOperation("op2", "greet", null, params("who", "String"), "'Bye ' + who");
    assertNotSame(sidecar, ops.getGroovyScript());
    assertEquals("Bye Ann", call(ops, "greet", "Ann"));
    ops.removeOperation("op2");
    // The rebuilt sidecar no longer has greet, so Groovy dispatch throws MissingMethodException.
    assertThrows(groovy.lang.MissingMethodException.class, () -> call(ops, "greet", "Ann"));
    ops.removeOperation("op1");
    // Only the plain m1 is left, so the expression goes back to null.
    assertNull(ops.getGroovyExpr());
  }

  @Test
  public void writtenToXMLAndLoadedBack() {
    OperationDefinitionsImpl ops = twoGroovyOps();
    ops.addOperation(new OperationDefinitionImpl("m1", "hire", "void", params("name", "String"), null));
    String xml = write(ops);
    // Adding 15, the length of "</ScriptMethod>", cuts the text after the first closing tag, so
    // only op1 is compared; attributes appear in name order, parameters as child elements and the
    // body as CDATA.
    assertEquals("<RowOperations" + NS + "><ScriptMethod MethodName=\"add\" Name=\"op1\" ReturnType=\"int\">"
                 + "<Parameter Name=\"a\" Type=\"int\"/><Parameter Name=\"b\" Type=\"int\"/><Body><![CDATA[return a + b]]></Body>"
                 + "</ScriptMethod>", xml.substring(0, xml.indexOf("</ScriptMethod>") + 15));
    assertTrue(xml.contains("<Method MethodName=\"hire\" Name=\"m1\" ReturnType=\"void\"><Parameter Name=\"name\" Type=\"String\"/></Method>"), xml);

    OperationDefinitionsImpl loaded =
      (OperationDefinitionsImpl)OperationDefinitionsImpl.loadOperationDefinitions(DefElement.parse(xml), "model.Dept.RowOperations");
    assertEquals("model.Dept.RowOperations", loaded.getFullName());
    assertEquals("RowOperations", loaded.getDefXMLElementTag());
    // Method elements load before ScriptMethod elements
    assertEquals(List.of("m1", "op1", "op2"), List.copyOf(loaded.getOperations().keySet()));
    // A set loaded from XML counts as neither new nor dirty, and neither do its operations.
    assertFalse(loaded.isDirty() || loaded.isNew() || loaded.getOperations().get("op1").isNew());
    assertFalse(loaded.getOperations().get("m1").isGroovy());
    assertEquals("Hi Al 3", call(loaded, "greet", "Al"));
    assertEquals(write(loaded), write(loaded.clone()));
    // The diff is null although the key order differs from ops, so the comparison does not depend
    // on that order.
    assertNull(loaded.diffObjects(loaded, ops, null));

    // the parent form reads its first child of the type; none gives null, as does an empty set
    DefElement parent = DefElement.parse("<ViewObject" + NS + ">" + xml + "</ViewObject>");
    // The two-argument form takes the element tag and the parent element, and it leaves the full
    // name null.
    OperationDefinitionsImpl fromParent = OperationDefinitionsImpl.loadOperationDefinitionsFromXML("RowOperations", parent);
    assertEquals(Set.of("m1", "op1", "op2"), fromParent.getOperations().keySet());
    assertNull(fromParent.getFullName());
    assertNull(OperationDefinitionsImpl.loadOperationDefinitionsFromXML("Operations", parent, "x.Operations"));
    // An element with no operations gives null, not an empty set.
    assertNull(OperationDefinitionsImpl.loadOperationDefinitions(DefElement.parse("<Operations" + NS + "/>"), "x"));

    // a sidecar that does not compile stops the write
    ops.addGroovyOperation("op3", "broken", null, params(), "return (");
    // Writing compiles the sidecar, and the unclosed "return (" fails to compile, which surfaces
    // as a JboException.
    assertThrows(JboException.class, () -> write(ops));
  }

  @Test
  public void diffedAgainstAnEditedCloneAndApplied() {
    OperationDefinitionsImpl orig = twoGroovyOps();
    assertEquals(7, call(orig, "add", 3, 4));
    OperationDefinitionsImpl edit = orig.clone();
    assertNull(edit.diffObjects(edit, orig, null));

    edit.addGroovyOperation("op1", "add", "int", params("a", "int", "b", "int"), "a * b");
    edit.removeOperation("op2");
    edit.addGroovyOperation("op3", "neg", "int", params("n", "int"), "-n");
    // Operations are matched by id: op1 exists in both with a new body (update), op2 only in the
    // original (delete), op3 only in the edit (insert).
    DifferDetails diff = edit.diffObjects(edit, orig, null);
    DifferChildren ops = children(diff, "RowOperations");
    assertEquals(Set.of("op1"), ops.getUpdateMap().keySet());
    assertEquals(Set.of("op2"), ops.getDeleteMap().keySet());
    assertEquals(Set.of("op3"), ops.getInsertMap().keySet());

    apply(orig, diff);
    assertEquals(Set.of("op1", "op3"), orig.getOperations().keySet());
    assertEquals(12, call(orig, "add", 3, 4));
    assertEquals(-5, call(orig, "neg", 5));
    // After the apply the original matches the edit, so no difference is left.
    assertNull(edit.diffObjects(edit, orig, null));

    // an update alone changes the operation in place; its cached script goes too
    OperationDefinitionsImpl edit2 = orig.clone();
    // Only op3 changes, so the diff holds one update; after it is applied neg(5) evaluates 5 - 1 =
    // 4, and the stored parameter name becomes m.
    edit2.addGroovyOperation("op3", "neg", "int", params("m", "int"), "m - 1");
    apply(orig, edit2.diffObjects(edit2, orig, null));
    assertEquals(4, call(orig, "neg", 5));
    assertArrayEquals(new String[] { "m" }, orig.findParameterNames("neg(int)"));
  }

  @Test
  public void foundThroughComponentObjectAndRow() throws Exception {
    // The view has one view-level operation whose parameter has no type, so its signature is
    // twice(Object), and one row operation whose body reads the Sal attribute.
    String xml = "<ViewObject" + NS + " Name=\"EmpView\">"
      + "<Operations><ScriptMethod Name=\"op1\" MethodName=\"twice\"><Parameter Name=\"n\"/><Body>n * 2</Body></ScriptMethod></Operations>"
      + "<RowOperations><ScriptMethod Name=\"op1\" MethodName=\"raise\" ReturnType=\"int\"><Parameter Name=\"pct\" Type=\"int\"/>"
      + "<Body>Sal + Sal * pct / 100</Body></ScriptMethod></RowOperations></ViewObject>";
    ViewDefImpl empDef = new ViewDefImpl(0);
    empDef.loadXMLContents(DefElement.parse(xml), "model.opdefs.EmpView");
    empDef.addAttribute("Sal", Integer.class);
    // Registration lets lookup from a row find the definition by its full name; the unregistered
    // definition at the end raises NoDefException instead.
    MetaObjectManager.getSingleton().addDefinitionObject(empDef);

    OperationDefinitions voOps = OperationDefinitionsImpl.findOperationDefinitions(new ComponentObjectImpl(empDef));
    assertSame(empDef.getOperationDefinitions(), voOps);
    assertEquals(8, call((OperationDefinitionsImpl)voOps, "twice", 4));
    assertNull(OperationDefinitionsImpl.findOperationDefinitions(new ComponentObject() { }));
    // Lookup gives null for a component object that is not backed by a view definition.
    assertNull(OperationDefinitionsImpl.findOperationDefinitions(new ComponentObjectImpl(new OperationDefinitionsImpl("X"))));

    RowImpl row = new RowImpl(empDef);
    row.setAttribute(row.getAttributeIndexOf("Sal"), 1000);
    OperationDefinitionsImpl rowOps = (OperationDefinitionsImpl)OperationDefinitionsImpl.findOperationDefinitions(row);
    assertSame(empDef.getRowOperationDefinitions(), rowOps);
    assertEquals("model.opdefs.EmpView.RowOperations", rowOps.getFullName());
    // The sidecar text embeds the view's name as its display name.
    assertTrue(rowOps.getGroovyExpr().getExprStr().contains("__RESERVED_DISPLAYNAME = 'EmpView';"));
    // a row function reads the row's attributes
    assertEquals(1100, rowOps.getGroovyExpr().internalInvokeMethodOnGroovyScript(rowOps.getGroovyScript(), new RowValueSupplier(row),
                                                                                "raise", new Object[] { 10 }, null, true, null));
    // the operations are written back with their definition
    String written = write(empDef);
    assertTrue(written.contains("<Operations>") && written.contains("<RowOperations><ScriptMethod"), written);

    // The compiled sidecar class has a real Java method for each operation, so
    // getSignature(Method) can map it back to "raise(int)".
    Method raise = rowOps.getGroovyScript().getClass().getMethod("raise", int.class);
    assertEquals("raise(int)", OperationDefinitionsImpl.getSignature(raise));
    assertArrayEquals(new String[] { "pct" }, rowOps.findParameterNames(raise));
    assertArrayEquals(new String[] { "pct" }, rowOps.getOperDefValues().findParameterNames(raise));
    assertArrayEquals(new String[] { "n" }, voOps.findParameterNames("twice(Object)"));
    // Parameter lookup matches the exact signature string; raise(long) matches nothing, and a null
    // signature gives null as well.
    assertNull(rowOps.findParameterNames("raise(long)"));
    assertNull(rowOps.getOperDefValues().findParameterNames((String)null));

    ViewDefImpl unregistered = new ViewDefImpl(0);
    unregistered.setFullName("model.opdefs.Unregistered");
    assertThrows(NoDefException.class, () -> OperationDefinitionsImpl.findOperationDefinitions(new RowImpl(unregistered)));
  }
}
