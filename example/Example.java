import java.util.Arrays;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.logging.ConsoleHandler;
import java.util.logging.Level;

import javax.naming.Reference;
import javax.naming.spi.NamingManager;

import oracle.adf.model.connection.adfmf.LoginConnection;
import oracle.adf.share.logging.ADFLogger;
import oracle.adfinternal.model.adapter.url.resource.URLMessageArb;
import oracle.jbo.common.Diagnostic;
import oracle.jbo.mom.DifferDetails;
import oracle.jbo.mom.xml.DefElement;
import oracle.jbo.mom.xml.DefWriter;
import oracle.jbo.server.EventPayload;
import oracle.jbo.server.PayloadItem;

/**
 * Calls the library as an application would and prints what each call returns.
 * Run it with: mvn -q test-compile exec:java
 */
public class Example
{
  public static void main(String[] args) throws Exception
  {
    messages();
    loginConnection();
    diagnostics();
    payloadItemDiff();
  }

  static void messages()
  {
    String key = URLMessageArb.MSGID_50001;
    for (Locale locale : new Locale[] { Locale.ENGLISH, Locale.GERMAN })
    {
      ResourceBundle bundle = ResourceBundle.getBundle(
          "oracle.adfinternal.model.adapter.url.resource.URLMessageArb", locale);
      System.out.println("message " + key + " (" + locale + "): " + bundle.getString(key));
    }
  }

  static void loginConnection() throws Exception
  {
    LoginConnection conn = new LoginConnection("https://login.example/in", "https://login.example/out",
                                               300, 28800, Arrays.asList("SESSION"), true);
    Reference ref = conn.getReference();
    LoginConnection back = (LoginConnection)NamingManager.getObjectInstance(ref, null, null, null);
    System.out.println("login connection: " + back.getLoginUrl() + " idle " + back.getIdleTimeout() +
                       " cookies " + back.getCookies());
  }

  static void diagnostics()
  {
    System.setProperty("jbo.debugoutput", "adflogger");
    ADFLogger logger = ADFLogger.createADFLogger("oracle.jbo");
    logger.setLevel(Level.FINE);
    ConsoleHandler handler = new ConsoleHandler();
    handler.setLevel(Level.FINE);
    logger.addHandler(handler);
    Diagnostic.init("example");
    System.out.println("diagnostics on: " + Diagnostic.isOn());
    Diagnostic.println("a diagnostic line");
  }

  static void payloadItemDiff()
  {
    PayloadItem orig = new EventPayload().loadPayloadItem(DefElement.parse(
        "<PayloadItem xmlns=\"http://xmlns.oracle.com/bc4j\" AttrName=\"DeptNo\" AttrAlias=\"dept\" AttrValue=\"10\"/>"));
    PayloadItem edited = (PayloadItem)orig.clone();
    edited.setValue("20");
    DifferDetails diff = edited.diffObjects(edited, orig, null);
    orig.applyDiffContents(diff, null);
    DefWriter writer = new DefWriter();
    orig.writeObject(writer);
    System.out.println("payload item after applying " + diff.getDetailMap().keySet() + ": " + writer.getXMLText());
  }
}
