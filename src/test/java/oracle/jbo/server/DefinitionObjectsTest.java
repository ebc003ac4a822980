/*
 * Round-trip tests for definition objects. Each one is loaded from XML with DefElement.parse,
 * written back with DefWriter and compared as text, then diffed against a second copy with
 * diffObjects(edit, orig, null). The resulting DifferDetails is applied to the original, which
 * then must write as the edit does. In the details an attribute maps to a {new, old} array and a
 * child element name to a DifferChildren, whose insert, delete and update maps are keyed by the
 * child's name or operation. Covered are permission definitions, bound parameter maps, declarative
 * where clauses, view definitions with variables and inherited properties, personalizations merged
 * with their base files, and a change listener on a query collection.
 */
package oracle.jbo.server;

import static org.junit.jupiter.api.Assertions.*;

import java.util.EventObject;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.adf.share.security.binding.BindingPermissionDef;
import oracle.jbo.JboException;
import oracle.jbo.NoDefException;
import oracle.jbo.VariableValueManager;
import oracle.jbo.common.VariableImpl;
import oracle.jbo.common.ViewCriteriaImpl;
import oracle.jbo.mom.DifferChildren;
import oracle.jbo.mom.DifferDetails;
import oracle.jbo.mom.PersistableDefObject;
import oracle.jbo.mom.xml.DefElement;
import oracle.jbo.mom.xml.DefWriter;

import org.junit.jupiter.api.Test;

public class DefinitionObjectsTest {
  /**
   * Every root element in the expected texts carries this namespace because the writer puts it on
   * the root; nested elements, as in the view definition test, go without it.
   */
  static final String NS = " xmlns=\"http://xmlns.oracle.com/bc4j\"";

  static String write(PersistableDefObject def) {
    DefWriter writer = new DefWriter();
    def.writeObject(writer);
    // The written text is compared verbatim, so attribute and child order both matter in the
    // expected strings.
    return writer.getXMLText();
  }

  /** Applies a diff recorded against target to target, as the no-resolver path does. */
  static void apply(PersistableDefObject target, DifferDetails diff) {
    target.applyDiffContents(diff, null);
    target.applyDiffChildren(diff, null);
  }

  static DifferChildren children(DifferDetails diff, String elem) {
    // The cast holds only for child element entries; attribute entries are {new, old} arrays.
    return (DifferChildren) diff.getDetailMap().get(elem);
  }

  static PermissionDefImpl permission(String xml) {
    PermissionDefImpl perm = new PermissionDefImpl(null);
    perm.loadFromXML(DefElement.parse(xml));
    return perm;
  }

  @Test
  public void permissionLoadDiffApplyWrite() {
    String xml = "<Permission permissionClass=\"app.BindingPermission\" target=\"emp\"" + NS + ">" +
                 "<privilege-map operation=\"read\" privilege=\"view\"/>" +
                 "<privilege-map operation=\"update\" privilege=\"edit\"/></Permission>";
    PermissionDefImpl orig = permission(xml);
    PermissionDefImpl edit = permission(xml);
    // A loaded permission writes back exactly and is not new.
    assertEquals(xml, write(orig));
    assertFalse(orig.isNew());
    // Identical definitions diff to null rather than to empty details.
    assertNull(edit.diffObjects(edit, orig, null));

    BindingPermissionDef def = edit.getBindingPermissionDef();
    def.getPermissionProperties().put("target", "dept");
    def.getPrivileges().put("read", "admin");
    def.getPrivileges().remove("update");
    def.getPrivileges().put("delete", "admin");
    DifferDetails diff = edit.diffObjects(edit, orig, null);
    // The first entry comes from the edit, the second from the original.
    assertArrayEquals(new Object[] { "dept", "emp" }, (Object[]) diff.getDetailMap().get("target"));
    DifferChildren privs = children(diff, "privilege-map");
    // Privileges are keyed by operation: delete was added, update removed and read changed from
    // view to admin.
    assertEquals(Set.of("delete"), privs.getInsertMap().keySet());
    assertEquals(Set.of("update"), privs.getDeleteMap().keySet());
    assertEquals(Set.of("read"), privs.getUpdateMap().keySet());

    apply(orig, diff);
    String expected = "<Permission permissionClass=\"app.BindingPermission\" target=\"dept\"" + NS + ">" +
                      "<privilege-map operation=\"read\" privilege=\"admin\"/>" +
                      "<privilege-map operation=\"delete\" privilege=\"admin\"/></Permission>";
    assertEquals(expected, write(orig));
    // Applying a diff marks the target dirty.
    assertTrue(orig.isDirty());

    // a permission with no privilege map and one property takes over the other's map and properties
    String bareXml = "<Permission target=\"emp\"" + NS + "/>";
    PermissionDefImpl bare = permission(bareXml);
    assertEquals(bareXml, write(bare));
    // Diffing the full permission against the bare one gives inserts for both of its privileges.
    DifferDetails toFull = orig.diffObjects(orig, bare, null);
    assertEquals(Set.of("read", "delete"), children(toFull, "privilege-map").getInsertMap().keySet());
    apply(bare, toFull);
    assertEquals(expected, write(bare));

    // a permission never loaded writes and diffs as one with no properties and no privileges
    PermissionDefImpl empty = new PermissionDefImpl(null);
    // With nothing loaded only the namespace is written.
    assertEquals("<Permission" + NS + "/>", write(empty));
    assertEquals(Set.of("read", "delete"), children(orig.diffObjects(orig, empty, null), "privilege-map").getInsertMap().keySet());
    // The empty permission's side of the target pair is null because it has no properties.
    assertArrayEquals(new Object[] { null, "dept" }, (Object[]) empty.diffObjects(empty, orig, null).getDetailMap().get("target"));
  }

  static final String PARAMS = "<ParameterMap" + NS + "><PIMap Variable=\"deptNo\">" +
                               "<TransientExpression trustMode=\"trusted\"><![CDATA[Dept.DeptNo]]></TransientExpression>" +
                               "</PIMap></ParameterMap>";

  static BoundParameters params(String xml) {
    // Each parameter map here is loaded with the full name model.EmpView.params.
    BoundParameters params = new BoundParameters(0);
    params.loadXMLContents(DefElement.parse(xml), "model.EmpView.params");
    return params;
  }

  @Test
  public void boundParametersLoadDiffApplyWrite() {
    BoundParameters orig = params(PARAMS);
    BoundParameters edit = params(PARAMS);
    assertFalse(orig.isDirty());
    assertEquals(1, orig.size());
    assertEquals(PARAMS, write(orig));
    // Two loads of the same text diff to null.
    assertNull(edit.diffObjects(edit, orig, null));

    ViewDefImpl owner = new ViewDefImpl(0);
    // With an owner set, edits to the map also mark the owning view definition dirty.
    edit.setOwner(owner);
    edit.addBoundParameter("jobId", "'CLERK'");
    assertTrue(edit.removeBoundParameter("deptNo"));
    // Removing a parameter reports true once and false when it is already gone.
    assertFalse(edit.removeBoundParameter("deptNo"));
    assertTrue(edit.isDirty());
    assertTrue(owner.isDirty());

    DifferDetails diff = edit.diffObjects(edit, orig, null);
    assertNotNull(children(diff, "ParameterMap").getInsertMap());
    apply(orig, diff);
    String expected = "<ParameterMap" + NS + "><PIMap Variable=\"jobId\">" +
                      "<TransientExpression trustMode=\"trusted\"><![CDATA['CLERK']]></TransientExpression>" +
                      "</PIMap></ParameterMap>";
    assertEquals(expected, write(orig));
    // After the diff is applied only jobId remains, with its literal expression 'CLERK'.
    assertEquals(1, orig.getBoundParameterList().size());

    // a changed expression of a loaded parameter makes the map and its owner dirty
    BoundParameters loaded = params(PARAMS);
    ViewDefImpl loadedOwner = new ViewDefImpl(0);
    loaded.setOwner(loadedOwner);
    ((VariableImpl) loaded.getBoundParameterList().get(0)).setTransientExpression("20");
    // Changing one parameter's expression through the list is enough to dirty the map and its
    // owner.
    assertTrue(loaded.isDirty());
    assertTrue(loadedOwner.isDirty());

    // an empty parameter map has no list, writes no children and replaces a full one
    String emptyXml = "<ParameterMap" + NS + "/>";
    BoundParameters empty = params(emptyXml);
    assertEquals(0, empty.size());
    // An empty map keeps no list at all, so callers get null here rather than an empty list.
    assertNull(empty.getBoundParameterList());
    assertEquals(emptyXml, write(empty));
    assertNull(empty.diffObjects(empty, params(emptyXml), null));
    // The diff from an empty map to a full one, applied, removes every parameter of the full one.
    apply(orig, empty.diffObjects(empty, orig, null));
    assertEquals(emptyXml, write(orig));
  }

  static final String WHERE = "<DeclarativeWhereClause" + NS + ">" +
                              "<ViewCriteria Name=\"ByDept\" ViewObjectName=\"model.EmpView\"/></DeclarativeWhereClause>";

  @Test
  public void declarativeWhereClauseLoadResolveDiffApplyWrite() {
    ViewDefImpl empView = new ViewDefImpl(0);
    empView.setFullName("model.EmpView");
    DeclarativeWhereClause orig = new DeclarativeWhereClause(empView);
    orig.loadXMLContents(DefElement.parse(WHERE));
    assertEquals(WHERE, write(orig));
    // Without resolving, the loaded criteria has no structure definition; asking with true
    // resolves it to the owning view definition.
    assertNull(orig.getViewCriteria(false).getStructureDef());
    assertSame(empView, orig.getViewCriteria(true).getStructureDef());

    DeclarativeWhereClause edit = new DeclarativeWhereClause(empView);
    edit.loadXMLContents(DefElement.parse(WHERE));
    assertNull(edit.diffObjects(edit, orig, null));
    // The replacement criteria is built with no structure definition and only a name.
    ViewCriteriaImpl byJob = new ViewCriteriaImpl(MetaObjectManager.getSingleton(), null, null);
    byJob.loadXMLContents(DefElement.parse("<ViewCriteria Name=\"ByJob\"" + NS + "/>"));
    edit.setViewCriteria(byJob);

    DifferDetails diff = edit.diffObjects(edit, orig, null);
    // Criteria are keyed by name, so a replacement is recorded as an insert of ByJob and a delete
    // of ByDept, not as an update.
    assertEquals(Set.of("ByJob"), children(diff, "ViewCriteria").getInsertMap().keySet());
    assertEquals(Set.of("ByDept"), children(diff, "ViewCriteria").getDeleteMap().keySet());
    apply(orig, diff);
    // the new criteria is resolved on first use and takes the view definition's name
    assertSame(empView, orig.getViewCriteria(true).getStructureDef());
    // The written ViewObjectName comes from the view definition's full name, since ByJob was
    // loaded without one.
    assertEquals("<DeclarativeWhereClause" + NS + ">" +
                 "<ViewCriteria Name=\"ByJob\" ViewObjectName=\"model.EmpView\"/></DeclarativeWhereClause>", write(orig));
  }

  @Test
  public void viewDefinitionLoadsWritesDiffsAndAppliesItsDeclarativeWhereClause() {
    // The where clause is nested without its own namespace, matching how the view definition
    // writes it.
    String xml = "<ViewObject Name=\"EmpView\"" + NS + ">" + WHERE.replace(NS, "") + "</ViewObject>";
    ViewDefImpl orig = viewDef(xml, null);
    assertEquals(xml, write(orig));
    assertNull(viewDef(xml, null).diffObjects(viewDef(xml, null), orig, null));

    // a changed criteria is recorded as a change of the one where clause
    ViewDefImpl edit = viewDef(xml.replace("ByDept", "ByJob"), null);
    // The single clause has no name, so its change sits under the null key; the array's first
    // element holds the clause's nested diff.
    DifferDetails where = (DifferDetails) ((Object[]) children(edit.diffObjects(edit, orig, null), "DeclarativeWhereClause")
                                           .getUpdateMap().get(null))[0];
    assertEquals(Set.of("ByJob"), children(where, "ViewCriteria").getInsertMap().keySet());
    assertEquals(Set.of("ByDept"), children(where, "ViewCriteria").getDeleteMap().keySet());

    // a clause the original lacks is added to it, and one the edit lacks is removed
    ViewDefImpl plain = viewDef("<ViewObject Name=\"EmpView\"" + NS + "/>", null);
    // The plain definition lacks the clause, so applying the diff inserts it with the edited
    // criteria.
    apply(plain, edit.diffObjects(edit, plain, null));
    assertEquals(xml.replace("ByDept", "ByJob"), write(plain));
    ViewDefImpl none = viewDef("<ViewObject Name=\"EmpView\"" + NS + "/>", null);
    // Diffing a definition without a clause against plain and applying removes the clause again.
    apply(plain, none.diffObjects(none, plain, null));
    assertEquals("<ViewObject Name=\"EmpView\"" + NS + "/>", write(plain));
  }

  /**
   * One label property and one Integer variable deptNo whose trusted expression is 10.
   */
  static final String EMP = "<ViewObject Name=\"EmpView\"" + NS + "><Properties><Property Name=\"label\" Value=\"Employees\"/>" +
                            "</Properties><Variable Name=\"deptNo\" Type=\"java.lang.Integer\">" +
                            "<TransientExpression trustMode=\"trusted\"><![CDATA[10]]></TransientExpression></Variable></ViewObject>";

  static ViewDefImpl viewDef(String xml, DefObject parent) {
    ViewDefImpl def = new ViewDefImpl(0);
    // The parent is set before loading so the variable manager can reach the parent's variables.
    def.setParent(parent);
    def.loadXMLContents(DefElement.parse(xml), null);
    return def;
  }

  @Test
  public void defObjectVariablesAndInheritedProperties() {
    ViewDefImpl app = viewDef("<ViewObject Name=\"AppView\"" + NS + "><Variable Name=\"userId\" Type=\"java.lang.String\"/></ViewObject>", null);
    ViewDefImpl emp = viewDef(EMP, app);
    assertEquals(EMP, write(emp));
    assertFalse(emp.isDirty());

    // variables: own, inherited from the parent definition's manager, unknown
    VariableValueManager vars = emp.getVariableManager();
    // The Type attribute is resolved to a class when the variable is loaded.
    assertEquals(Integer.class, ((VariableImpl) vars.lookupVariable("deptNo")).getJavaType());
    app.getVariableManager().setVariableValue(vars.lookupVariable("userId"), "scott");
    // userId is declared only in AppView, yet its value set there is read through EmpView's
    // manager.
    assertEquals("scott", vars.getVariableValue("userId"));
    assertNull(vars.lookupVariable("unknown"));
    // lookupVariable returns null for an unknown name, while getVariableValue throws with code
    // 25077.
    assertEquals("25077", assertThrows(JboException.class, () -> vars.getVariableValue("unknown")).getErrorCode());

    // properties fall back to the base definition
    ViewDefImpl base = viewDef("<ViewObject Name=\"BaseView\"" + NS + "><Properties><Property Name=\"label\" Value=\"Base\"/>" +
                               "<Property Name=\"width\" Value=\"10\"/></Properties></ViewObject>", null);
    emp.setBaseDefObject(base);
    // width exists only in the base and is found there; label has its own value, which wins over
    // the base's.
    assertEquals("10", emp.resolvePropertyRaw("width", null));
    assertEquals("Employees", emp.resolvePropertyRaw("label", null));
    // The merged view of all properties joins own and base values, the own value first for shared
    // names.
    assertEquals(Map.of("label", "Employees", "width", "10"), emp.getAllProperties(null, null));

    // The edit renames the label, changes deptNo's type to Long and adds a String variable jobId.
    ViewDefImpl edit = viewDef(EMP.replace("Employees", "Staff").replace("Integer", "Long"), app);
    edit.getVariableManager().addVariable(new VariableImpl("jobId", String.class));
    DifferDetails diff = edit.diffObjects(edit, emp, null);
    assertEquals(Set.of("jobId"), children(diff, "Variable").getInsertMap().keySet());
    // The changed type puts deptNo in the update map, not in delete and insert.
    assertEquals(Set.of("deptNo"), children(diff, "Variable").getUpdateMap().keySet());
    assertArrayEquals(new Object[] { "Staff", "Employees" }, (Object[]) children(diff, "Properties").getUpdateMap().get("label"));
    apply(emp, diff);
    // The inserted variable is written after the existing one.
    assertEquals(EMP.replace("Employees", "Staff").replace("Integer", "Long").replace("</ViewObject>",
                 "<Variable Name=\"jobId\" Type=\"java.lang.String\"/></ViewObject>"), write(emp));
    edit.getVariableManager().removeVariable("deptNo");
    diff = edit.diffObjects(edit, emp, null);
    assertEquals(Set.of("deptNo"), children(diff, "Variable").getDeleteMap().keySet());
    apply(emp, diff);
    assertNull(emp.getVariableManager().lookupVariable("deptNo"));
    // a definition with no variables yet takes the inserted ones
    ViewDefImpl bare = viewDef("<ViewObject Name=\"EmpView\"" + NS + "/>", app);
    // A definition loaded with no variables still takes inserted ones from a diff.
    apply(bare, edit.diffObjects(edit, bare, null));
    assertNotNull(bare.getVariableManager().lookupVariable("jobId"));

    // a variable type that names no class cannot be loaded
    assertThrows(JboException.class,
                 () -> viewDef("<ViewObject" + NS + "><Variable Name=\"x\" Type=\"no.such.Type\"/></ViewObject>", null));
  }

  @Test
  public void personalizationMergesWithBaseDefinitionFile() {
    // static definitions: EmpView extends MidView (no personalization) extends BaseView
    ViewDefImpl baseDef = new ViewDefImpl(0);
    // Only BaseView has a personalization, under the name pers.BaseView; MidView has none, so the
    // lookup must pass over it.
    PersViewDef basePers = new PersViewDef(baseDef);
    basePers.setFullName("pers.BaseView");
    baseDef.setPersDef(basePers);
    ViewDefImpl midDef = new ViewDefImpl(0);
    midDef.setBaseDefObject(baseDef);
    ViewDefImpl empDef = new ViewDefImpl(0);
    empDef.setBaseDefObject(midDef);

    String xml = "<ViewObject InheritPersonalization=\"MergeWithBaseDef\" Name=\"EmpView\"" + NS + ">" +
                 "<Properties><Property Name=\"label\" Value=\"Employees\"/></Properties></ViewObject>";
    PersViewDef pers = new PersViewDef(empDef);
    // MergeWithBaseDef makes the load find the nearest personalized base along the chain, here
    // through MidView to BaseView, and register this personalization as derived from it.
    pers.loadXMLContents(DefElement.parse(xml), "model.EmpView");
    assertSame(empDef, pers.getStaticDef());
    assertSame(basePers, pers.getBaseDefObject());
    assertEquals(List.of(pers), basePers.getDerivedDefObjects());
    // this element's values win over the base file's, which fills in the rest
    String merged = xml.replace("</Properties>", "<Property Name=\"width\" Value=\"10\"/></Properties>");
    // The base file supplies width 10, while label keeps this element's value.
    assertEquals(merged, write(pers));

    PersViewDef edit = new PersViewDef(empDef);
    edit.loadXMLContents(DefElement.parse(xml), "model.EmpView");
    assertNull(edit.diffObjects(edit, pers, null));
    edit.setInheritPersonalizationStrValue("Default");
    DifferDetails diff = edit.diffObjects(edit, pers, null);
    // The pair holds the new value from the edit and the old one from the loaded personalization.
    assertArrayEquals(new Object[] { "Default", "MergeWithBaseDef" },
                      (Object[]) diff.getDetailMap().get("InheritPersonalization"));
    apply(pers, diff);
    // After applying Default the attribute is no longer written, while the merged properties stay.
    assertEquals(merged.replace(" InheritPersonalization=\"MergeWithBaseDef\"", ""), write(pers));

    // the static definition's MergeWithBaseDef alone merges too; without a base personalization nothing is read
    ViewDefImpl mergingDef = viewDef("<ViewObject InheritPersonalization=\"MergeWithBaseDef\"" + NS + "/>", null);
    // The attribute here is on the static definition, not on the loaded element, and the base
    // file's label Base and width 10 are still merged in.
    mergingDef.setBaseDefObject(midDef);
    PersViewDef plain = new PersViewDef(mergingDef);
    plain.loadXMLContents(DefElement.parse("<ViewObject Name=\"P\"" + NS + "/>"), "model.P");
    assertEquals("<ViewObject Name=\"P\"" + NS + "><Properties><Property Name=\"label\" Value=\"Base\"/>" +
                 "<Property Name=\"width\" Value=\"10\"/></Properties></ViewObject>", write(plain));
    PersViewDef alone = new PersViewDef(midDef);
    alone.loadXMLContents(DefElement.parse("<ViewObject Name=\"A\"" + NS + "/>"), "model.A");
    // MidView has no personalized base, so nothing is linked.
    assertNull(alone.getBaseDefObject());
    // a base personalization whose file is missing fails the load
    basePers.setFullName("pers.Missing");
    // Renaming the base personalization makes the merge fail to find its file, and the load throws
    // NoDefException.
    assertThrows(NoDefException.class, () -> new PersViewDef(empDef).loadXMLContents(DefElement.parse(xml), "model.EmpView"));
  }

  @Test
  public void viewDefinitionLoadsItsPersonalizationMergedWithItsBases() {
    ViewDefImpl baseDef = new ViewDefImpl(0);
    // The base definition's personalization is loaded first, and the one loaded for EmpView is
    // linked to it as its base.
    baseDef.loadPersonalization("pers.BaseView");
    ViewDefImpl empDef = new ViewDefImpl(0);
    empDef.setBaseDefObject(baseDef);
    empDef.loadPersonalization("pers.EmpView");
    PersViewDef pers = (PersViewDef) empDef.getPersDef();
    assertSame(empDef, pers.getStaticDef());
    assertSame(baseDef.getPersDef(), pers.getBaseDefObject());
    assertEquals("<ViewObject InheritPersonalization=\"MergeWithBaseDef\" Name=\"EmpView\"" + NS + "><Properties>" +
                 "<Property Name=\"label\" Value=\"Employees\"/><Property Name=\"width\" Value=\"10\"/></Properties></ViewObject>",
                 write(pers));
  }

  @Test
  public void personalizationWritesThroughItsEditObject() {
    PersViewDef pers = new PersViewDef(new ViewDefImpl(0));
    pers.loadXMLContents(DefElement.parse("<ViewObject Name=\"EmpView\"" + NS + "/>"), null);
    PersViewDef edit = new PersViewDef(new ViewDefImpl(0));
    edit.loadXMLContents(DefElement.parse("<ViewObject InheritPersonalization=\"MergeWithBaseDef\" Name=\"EmpView\"" + NS + "/>"), null);
    // While an edit object is set, writing the original writes the edit's contents, here the merge
    // attribute.
    pers.setEditObject(edit);
    assertEquals("<ViewObject InheritPersonalization=\"MergeWithBaseDef\" Name=\"EmpView\"" + NS + "/>", write(pers));
    // an edit object its original has dropped is no longer editable
    pers.setEditObject(null);
    // Once detached from its original, the edit object refuses to be written.
    assertThrows(JboException.class, () -> write(edit));
  }

  @Test
  public void changeNotificationReexecutesLiveCollection() {
    EventObject evt = new EventObject(this);
    QueryCollection qc = new QueryCollection(new ViewObjectImpl("EmpView", null, null), "EmpView_0");
    qc.setExecuted(true);
    new ChangeListenerImpl(qc) {}.notify(evt);
    // A notification on a collection with a view object marks it as not executed.
    assertFalse(qc.isExecuted());

    // without a view object, or once the collection is gone, the event is dropped
    QueryCollection orphan = new QueryCollection(null, "orphan");
    orphan.setExecuted(true);
    new ChangeListenerImpl(orphan) {}.notify(evt);
    // A collection with no view object keeps its executed state, and a listener with no collection
    // ignores the event without failing.
    assertTrue(orphan.isExecuted());
    new ChangeListenerImpl(null) {}.notify(evt);
  }
}
