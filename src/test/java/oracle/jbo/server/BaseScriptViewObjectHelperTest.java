/*
 * Tests BaseScriptViewObjectHelper, which creates view object instances inside the child
 * application module __PROG__AM__ of the root module and releases that module again. Each test
 * opens an in-memory H2 connection and a root ApplicationModuleImpl, and registers an Emp view
 * definition with the MetaObjectManager singleton. newView names instances by definition name and
 * a counter, up to a limit read from AdfmConfig that close removes again. The context passed in
 * can be a value supplier holding DBTransaction, an entity, a view object or a view row; the
 * helper finds the transaction from it.
 */
package oracle.jbo.server;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Timestamp;
import java.util.List;
import java.util.Map;

import oracle.adf.model.config.AdfmConfig;
import oracle.jbo.ExprEval;
import oracle.jbo.ExprEvalTest.MapSupplier;
import oracle.jbo.ExprResourceException;
import oracle.jbo.ExprValueSupplier;
import oracle.jbo.JboException;
import oracle.jbo.ViewObject;
import oracle.jbo.common.ExpressionDef;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

public class BaseScriptViewObjectHelperTest {
  private Connection mConn;
  private ApplicationModuleImpl mRoot;

  @BeforeEach
  void open() throws Exception {
    // An unnamed in-memory H2 database lives only as long as this connection.
    mConn = DriverManager.getConnection("jdbc:h2:mem:");
    mRoot = new ApplicationModuleImpl("AppModule", mConn);
    ViewDefImpl empDef = new ViewDefImpl(0);
    empDef.setFullName("model.views.Emp");
    MetaObjectManager.getSingleton().addDefinitionObject(empDef);
  }

  @AfterEach
  void close() throws Exception {
    AdfmConfig.getAdfmConfigMap().remove(AdfmConfig.NEW_VIEW_MAX_INSTANCES);
    mConn.close();
  }

  private ApplicationModuleImpl progAM() {
    // Null until newView first creates the module, and null again after a release.
    return (ApplicationModuleImpl)mRoot.findApplicationModule("__PROG__AM__");
  }

  private MapSupplier supplier() {
    MapSupplier sup = new MapSupplier();
    sup.put("DBTransaction", mRoot.getDBTransaction());
    // The supplier exposes itself as source so a script can pass its own context to newView, as
    // the create text does.
    sup.put("source", sup);
    return sup;
  }

  @Test
  public void newViewNumbersInstancesUpToTheLimit() {
    AdfmConfig.getAdfmConfigMap().put(AdfmConfig.NEW_VIEW_MAX_INSTANCES, 2L);
    ExprValueSupplier ctx = supplier();
    assertNull(progAM());

    ViewObjectImpl first = (ViewObjectImpl)BaseScriptViewObjectHelper.newView(ctx, "Emp");
    ViewObject second = BaseScriptViewObjectHelper.newView(ctx, "Emp");
    // Instances are named after the definition's short name plus a counter starting at 1.
    assertSame(first, progAM().findViewObject("Emp_1"));
    assertSame(second, progAM().findViewObject("Emp_2"));
    assertEquals("model.views.Emp", first.getDefFullName());
    assertEquals(Boolean.TRUE, first.getProperty("CreateCriteriaQueryAndCache"));
    assertSame(mRoot.getDBTransaction(), first.getDBTransaction());

    ExprResourceException e = assertThrows(ExprResourceException.class,
                                           () -> BaseScriptViewObjectHelper.newView(ctx, "Emp"));
    // The third call exceeds the limit of 2 and is refused with 25171; the message states the
    // limit.
    assertEquals("25171", e.getErrorCode());
    assertTrue(e.getMessage().contains("at most 2 view object"), e.getMessage());
    // the counter stays at the limit, so later calls are refused too
    assertThrows(ExprResourceException.class, () -> BaseScriptViewObjectHelper.newView(ctx, "Emp"));
    // The module's Counter variable stops at 2, and no Emp_3 was made.
    assertEquals(2, progAM().getVariableManager().getVariableValue("Counter"));
    assertNull(progAM().findViewObject("Emp_3"));
  }

  @Test
  public void scriptThatUsedANewViewReleasesItsModule() {
    MapSupplier sup = supplier();
    String create = "oracle.jbo.server.BaseScriptViewObjectHelper.newView(source, 'Emp')";
    ViewObject kept = (ViewObject)new ExprEval(create, ExprEval.EXPR_STYLE_GROOVY).evaluate(sup);
    assertSame(kept, progAM().findViewObject("Emp_1"));

    // Release drops the program module, so the next newView starts the numbering at Emp_1 again.
    BaseScriptViewObjectHelper.releaseResourcesForViewObjectInstancesForProgrammaticUse(sup);
    ViewObject again = BaseScriptViewObjectHelper.newView(sup, "Emp");
    assertSame(again, progAM().findViewObject("Emp_1"));

    // released directly, the numbering restarts too; with no module there is nothing to release
    BaseScriptViewObjectHelper.releaseResourcesForViewObjectInstancesForProgrammaticUse(sup);
    assertNull(progAM());
    BaseScriptViewObjectHelper.releaseResourcesForViewObjectInstancesForProgrammaticUse(sup);
    BaseScriptViewObjectHelper.releaseResourcesForViewObjectInstancesForProgrammaticUse(null);
  }

  @Test
  public void scriptNewViewsAreReleasedWhenTheRunEnds() {
    AdfmConfig.getAdfmConfigMap().put(AdfmConfig.NEW_VIEW_MAX_INSTANCES, 2L);
    ViewDefImpl deptDef = new ViewDefImpl(0);
    deptDef.setFullName("model.views.Dept");
    MetaObjectManager.getSingleton().addDefinitionObject(deptDef);
    // The third name has no definition; newView returns null for it, so the list's third entry is
    // null instead of failing the script.
    ExpressionDef def = new ExpressionDef(null, "[newView('Emp'), newView('Dept'), newView('NoSuchView')]", "Views");
    def.setTrustMode(ExprEval.TrustMode.untrusted);
    // each run may make the limit's two views again, since the run before released its own
    for (int run = 0; run < 2; run++) {
      List<?> views = (List<?>)new ExprEval(def).evaluate(supplier());
      assertEquals("model.views.Emp", ((ViewObjectImpl)views.get(0)).getDefFullName());
      assertEquals("model.views.Dept", ((ViewObjectImpl)views.get(1)).getDefFullName());
      assertNull(views.get(2));
      // After every run the program module is gone, which is why the second run can make two views
      // again under the limit.
      assertNull(progAM());
    }
  }

  @Test
  public void scriptReadsTheDatabaseDateAndTime() throws Exception {
    long before = System.currentTimeMillis();
    List<?> r = (List<?>)new ExprEval("[currentDBDateTime, currentDBDate]", ExprEval.EXPR_STYLE_GROOVY)
                  .evaluate(supplier());
    long after = System.currentTimeMillis();
    Timestamp now = (Timestamp)r.get(0);
    // The database time must lie between one second before the call and its end.
    assertTrue(now.getTime() >= before - 1000 && now.getTime() <= after, now.toString());
    // currentDBDate is the date part of the same database timestamp.
    assertEquals(java.sql.Date.valueOf(now.toLocalDateTime().toLocalDate()), r.get(1));
    // With the connection closed, reading the database time fails with JboException.
    mConn.close();
    assertThrows(JboException.class,
                 () -> new ExprEval("currentDBDateTime", ExprEval.EXPR_STYLE_GROOVY).evaluate(supplier()));
  }

  @Test
  public void transactionIsFoundFromEachKindOfContext() {
    ViewObjectImpl vo = (ViewObjectImpl)mRoot.createViewObject("Emps", "model.views.Emp");
    for (Object ctx : new Object[] { new EntityImpl(mRoot.getDBTransaction()), vo, new ViewRowImpl(vo) }) {
      // Each of the three context kinds leads to the transaction, and releasing through the same
      // context removes the module.
      assertNotNull(BaseScriptViewObjectHelper.newView(ctx, "Emp"), String.valueOf(ctx));
      BaseScriptViewObjectHelper.releaseResourcesForViewObjectInstancesForProgrammaticUse(ctx);
      assertNull(progAM());
    }
    assertNull(BaseScriptViewObjectHelper.newView(vo, "NoSuchView"));
    ExprValueSupplier noTxn = Map.of("Sal", 1)::get;
    // A supplier without DBTransaction, a plain string and null give no view and create no module.
    for (Object ctx : new Object[] { noTxn, "text", null }) {
      assertNull(BaseScriptViewObjectHelper.newView(ctx, "Emp"));
    }
    assertNull(progAM());
  }
}
