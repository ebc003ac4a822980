import java.util.Arrays;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.logging.ConsoleHandler;
import java.util.logging.Level;

import javax.naming.Reference;
import javax.naming.spi.NamingManager;

import oracle.adf.model.connection.adfmf.LoginConnection;
import oracle.adf.share.logging.ADFLogger;
import oracle.adfinternal.model.adapter.url.resource.URLMessageArb;
import oracle.jbo.ExprEval;
import oracle.jbo.ExprValueSupplier;
import oracle.jbo.common.Diagnostic;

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
    expressions();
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

  static void expressions()
  {
    Map<String, Object> emp = Map.of("Sal", 1200, "Comm", 300);
    ExprValueSupplier values = emp::get;
    System.out.println("groovy Sal * 12 + Comm: " +
                       new ExprEval("Sal * 12 + Comm", ExprEval.EXPR_STYLE_GROOVY).evaluate(values));
    System.out.println("java-style Sal > 1000 && Comm != 0: " +
                       new ExprEval("Sal > 1000 && Comm != 0", ExprEval.EXPR_STYLE_JAVA).evaluate(values));
  }
}
