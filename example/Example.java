/*
 * Runs a series of small demos from main, each a static method that builds its inputs in memory,
 * calls the library and prints the result to standard output. The demos share no objects, only
 * process-wide state: databaseTime registers a view definition with the MetaObjectManager
 * singleton, and diagnostics sets a system property and adds a console handler to a logger.
 * Because diagnostics runs last, every earlier demo runs without that property and handler.
 * restDataControl and databaseTime open a local file server and an in-memory H2 connection, and
 * try-with-resources closes each of them.
 */
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.logging.ConsoleHandler;
import java.util.logging.Level;

import javax.naming.Reference;
import javax.naming.spi.NamingManager;

import oracle.adf.model.BindingContext;
import oracle.adf.model.adapter.rest.RestURLDCDefinition;
import oracle.adf.model.adapter.rest.RestURLDataControl;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCBindingContainerDef;
import oracle.adf.model.binding.events.ConsumerDef;
import oracle.adf.model.binding.events.EventMapDef;
import oracle.adf.model.binding.events.ParameterDef;
import oracle.adf.model.binding.events.ProducerDef;
import oracle.adf.model.connection.adfmf.LoginConnection;
import oracle.adf.model.events.Event;
import oracle.adf.model.events.EventConsumer;
import oracle.adf.model.events.EventDefinition;
import oracle.adf.model.events.EventDefinitionImpl;
import oracle.adf.model.events.EventProducer;
import oracle.adf.share.logging.ADFLogger;
import oracle.adfinternal.model.adapter.url.resource.URLMessageArb;
import oracle.binding.OperationInfo;
import oracle.jbo.ExprEval;
import oracle.jbo.ExprValueSupplier;
import oracle.jbo.JboException;
import oracle.jbo.ValidationException;
import oracle.jbo.common.Diagnostic;
import oracle.jbo.common.ExpressionDef;
import oracle.jbo.mom.DifferDetails;
import oracle.jbo.mom.xml.DefElement;
import oracle.jbo.mom.xml.DefWriter;
import oracle.jbo.rules.JboCompareValidator;
import oracle.jbo.rules.JboValidatorContext;
import oracle.jbo.server.ApplicationModuleImpl;
import oracle.jbo.server.DBTransaction;
import oracle.jbo.server.EntityImpl;
import oracle.jbo.server.EventPayload;
import oracle.jbo.server.MetaObjectManager;
import oracle.jbo.server.OperationDefinitionsImpl;
import oracle.jbo.server.PayloadItem;
import oracle.jbo.server.PermissionDefImpl;
import oracle.jbo.server.ViewDefImpl;

import org.w3c.dom.Document;

import restservice.StaticFileServer;

/**
 * Calls the library as an application would and prints what each call returns.
 * Run it with: mvn -q test-compile exec:java
 */
public class Example
{
  /**
   * Nothing catches exceptions around these calls, so an exception from one demo stops every demo
   * after it; only validation and untrustedScript catch the exceptions they expect.
   */
  public static void main(String[] args) throws Exception
  {
    messages();
    loginConnection();
    contextualEvent();
    restDataControl();
    payloadItemDiff();
    permissionDef();
    expressions();
    databaseTime();
    validation();
    untrustedScript();
    groovyOperation();
    // Kept last, so the jbo.debugoutput property and the FINE console handler are not yet in place
    // for any demo above.
    diagnostics();
  }

  static void messages()
  {
    String key = URLMessageArb.MSGID_50001;
    // The same key is looked up in each locale; ResourceBundle.getBundle falls back to a more
    // general bundle when no bundle exists for a locale, so both lines may print the same text.
    for (Locale locale : new Locale[] { Locale.ENGLISH, Locale.GERMAN })
    {
      ResourceBundle bundle = ResourceBundle.getBundle(
          "oracle.adfinternal.model.adapter.url.resource.URLMessageArb", locale);
      // getString throws MissingResourceException when the bundle has no entry for the key.
      System.out.println("message " + key + " (" + locale + "): " + bundle.getString(key));
    }
  }

  static void loginConnection() throws Exception
  {
    LoginConnection conn = new LoginConnection("https://login.example/in", "https://login.example/out",
                                               300, 28800, Arrays.asList("SESSION"), true);
    // Round-trips the connection through JNDI: getReference describes it as a Reference, and
    // NamingManager.getObjectInstance rebuilds an object through the factory that reference names.
    Reference ref = conn.getReference();
    LoginConnection back = (LoginConnection)NamingManager.getObjectInstance(ref, null, null, null);
    // Prints fields of the rebuilt object, so the output shows what survived the round trip.
    System.out.println("login connection: " + back.getLoginUrl() + " idle " + back.getIdleTimeout() +
                       " cookies " + back.getCookies());
  }

  static void diagnostics()
  {
    System.setProperty("jbo.debugoutput", "adflogger");
    ADFLogger logger = ADFLogger.createADFLogger("oracle.jbo");
    logger.setLevel(Level.FINE);
    // The handler needs FINE as well as the logger, because a ConsoleHandler starts at INFO and
    // would drop FINE records.
    ConsoleHandler handler = new ConsoleHandler();
    handler.setLevel(Level.FINE);
    logger.addHandler(handler);
    Diagnostic.init("example");
    System.out.println("diagnostics on: " + Diagnostic.isOn());
    Diagnostic.println("a diagnostic line");
  }

  static void contextualEvent()
  {
    EventMapDef map = new EventMapDef();
    // A null refName makes ConsumerDef point at the map's own container, and a null condition lets
    // it handle every time; "mode" = "edit" is the parameter handed to the consumer.
    map.addProducerDef("saved", new ProducerDef("button", new ConsumerDef(null, "listener", true, null,
                                                                          new ParameterDef("mode", "edit"))));
    // The false flag turns off the map's "*" subscriptions; the full name "example.page" gives the
    // container name "page", its last segment.
    DCBindingContainer page = new DCBindingContainer(new DCBindingContainerDef("example.page", map, false),
                                                     new BindingContext());
    // Registered before fireEvent below, under the id the ConsumerDef names as its handler.
    page.getEventDispatcher().registerEventConsumer(new EventConsumer()
    {
      public String getId() { return "listener"; }
      public void handleEvent(Event event, Map<String, Object> params)
      {
        System.out.println("consumer got " + event.getEventName() + ": " + event.getPayload() + " " + params);
      }
    });
    page.getEventDispatcher().fireEvent(new EventProducer()
    {
      public String getId() { return "button"; }
      public ArrayList<EventDefinition> getEventDefinitionsList()
      {
        // The producer id "button" and the event name "saved" are the two keys
        // EventMapDef.getProducerDef looks up; "order 42" below is the payload.
        return new ArrayList<EventDefinition>(List.of(new EventDefinitionImpl("saved", null, null)));
      }
    }, "order 42");
  }

  static void restDataControl() throws Exception
  {
    Path folder = Files.createTempDirectory("rest");
    // File.deleteOnExit deletes in reverse order of registration, so the file registered after the
    // folder is removed first and the folder is empty when its turn comes.
    folder.toFile().deleteOnExit();
    Path file = Files.writeString(folder.resolve("emps.xml"), "<Emps><Emp>KING</Emp><Emp>BLAKE</Emp></Emps>");
    file.toFile().deleteOnExit();
    try (StaticFileServer server = new StaticFileServer(folder))
    {
      RestURLDCDefinition def = new RestURLDCDefinition("restDC");
      // The file name is appended directly to the base URL, so the result is a valid path only if
      // that URL ends with a slash.
      def.createAndAddXMLOperation("emps", server.getBaseUrl() + "emps.xml", null);
      RestURLDataControl dc = (RestURLDataControl)def.createDataControl();
      OperationInfo info = new OperationInfo()
      {
        public String getOperationName() { return "emps"; }
        // The instance name is the key that getResult reads back below, so the two strings must
        // match.
        public String getInstanceName() { return "restDC.emps"; }
      };
      // The lambda acts as the operation binding and supplies only the OperationInfo above.
      dc.invokeOperation(new HashMap<>(), () -> info);
      Document emps = (Document)dc.getResult("restDC.emps");
      // For the file written above this counts two Emp elements, KING and BLAKE.
      System.out.println("rest call emps: " + emps.getElementsByTagName("Emp").getLength() + " rows");
    }
  }

  static void payloadItemDiff()
  {
    PayloadItem orig = new EventPayload().loadPayloadItem(DefElement.parse(
        "<PayloadItem xmlns=\"http://xmlns.oracle.com/bc4j\" AttrName=\"DeptNo\" AttrAlias=\"dept\" AttrValue=\"10\"/>"));
    // The clone is set to "20" while the original keeps "10"; the diff of clone against original
    // is then applied to the original, and the printed keys and XML show what the apply changed.
    PayloadItem edited = (PayloadItem)orig.clone();
    edited.setValue("20");
    DifferDetails diff = edited.diffObjects(edited, orig, null);
    orig.applyDiffContents(diff, null);
    DefWriter writer = new DefWriter();
    orig.writeObject(writer);
    System.out.println("payload item after applying " + diff.getDetailMap().keySet() + ": " + writer.getXMLText());
  }

  static void permissionDef()
  {
    PermissionDefImpl perm = new PermissionDefImpl(null);
    // Loads a permission on target "emp" with one privilege map, read to view, and writes it back
    // so the output can be compared with this input.
    perm.loadFromXML(DefElement.parse("<Permission xmlns=\"http://xmlns.oracle.com/bc4j\" target=\"emp\">" +
                                      "<privilege-map operation=\"read\" privilege=\"view\"/></Permission>"));
    DefWriter writer = new DefWriter();
    perm.writeObject(writer);
    System.out.println("permission written back: " + writer.getXMLText());
  }

  static void expressions()
  {
    Map<String, Object> emp = Map.of("Sal", 1200, "Comm", 300);
    // Map.get serves as the value supplier, so each name in an expression resolves by map lookup,
    // and a name missing from the map yields null.
    ExprValueSupplier values = emp::get;
    // With Sal 1200 and Comm 300 this is 1200 * 12 + 300 = 14700.
    System.out.println("groovy Sal * 12 + Comm: " +
                       new ExprEval("Sal * 12 + Comm", ExprEval.EXPR_STYLE_GROOVY).evaluate(values));
    // Both parts hold for these values: 1200 > 1000 and 300 != 0.
    System.out.println("java-style Sal > 1000 && Comm != 0: " +
                       new ExprEval("Sal > 1000 && Comm != 0", ExprEval.EXPR_STYLE_JAVA).evaluate(values));
  }

  static void databaseTime() throws Exception
  {
    // An unnamed H2 in-memory URL opens a private database that lasts only as long as this
    // connection.
    try (Connection conn = DriverManager.getConnection("jdbc:h2:mem:"))
    {
      DBTransaction txn = new ApplicationModuleImpl("AppModule", conn).getDBTransaction();
      ViewDefImpl deptDef = new ViewDefImpl(0);
      deptDef.setFullName("model.Dept");
      // Registered with the process-wide singleton before the script below calls newView('Dept').
      MetaObjectManager.getSingleton().addDefinitionObject(deptDef);
      // Only the names DBTransaction and source resolve; any other name yields null.
      ExprValueSupplier values = Map.of("DBTransaction", txn, "source", new EntityImpl(txn))::get;
      System.out.println("groovy currentDBDateTime (H2 in memory): " +
                         new ExprEval("currentDBDateTime", ExprEval.EXPR_STYLE_GROOVY).evaluate(values));
      System.out.println("groovy newView('Dept'), released when the run ends: " +
                         new ExprEval("newView('Dept').defFullName", ExprEval.EXPR_STYLE_GROOVY).evaluate(values));
    }
  }

  static void validation()
  {
    JboCompareValidator salOver1000 = new JboCompareValidator(false, 2, "1000");
    // A ValidationException from validate goes to the catch branch and prints its message;
    // otherwise "passes" is printed.
    try
    {
      salOver1000.validate(new JboValidatorContext(Map.of("Sal", 800), () -> Integer.class, null, 800));
      System.out.println("Sal 800 > 1000: passes");
    }
    catch (ValidationException e)
    {
      System.out.println("Sal 800 > 1000: " + e.getMessage());
    }
  }

  static void untrustedScript()
  {
    ExpressionDef def = new ExpressionDef(null, "System.getProperty('user.home')", "Peek");
    def.setTrustMode(ExprEval.TrustMode.untrusted);
    try
    {
      // The supplier returns null for every name, since the script reads none; only JboException
      // is caught, so nothing is printed if evaluation succeeds.
      new ExprEval(def).evaluate(name -> null);
    }
    catch (JboException e)
    {
      System.out.println("untrusted script refused: " + e.getMessage());
    }
  }

  static void groovyOperation()
  {
    OperationDefinitionsImpl ops = new OperationDefinitionsImpl("RowOperations", "model.EmpView.RowOperations");
    // A LinkedHashMap keeps the parameters in insertion order, which matters because invokeMethod
    // below passes arguments by position.
    LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
    params.put("sal", "int");
    ops.addGroovyOperation("op1", "yearly", "int", params, "sal * 12");
    // yearly(1200) evaluates sal * 12, giving 14400.
    System.out.println("groovy operation yearly(1200): " + ops.getGroovyScript().invokeMethod("yearly", new Object[] { 1200 }));
  }
}
