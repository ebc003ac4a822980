/*
 * Provides Slovak strings for the URL data control's messages through ListResourceBundle.
 * getContents returns the contents table, the base class indexes its rows by key when a lookup
 * first needs them, and the constants after the table spell out every key.
 */
package oracle.adfinternal.model.adapter.url.resource;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle selects this class from the _sk suffix for a Slovak locale and chains
 * it to the parent bundle for any key it lacks.
 */
public class URLMessageArb_sk extends ListResourceBundle
{
  @Override
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * When the base class builds its index from these rows, a key that appears twice keeps the text
   * of its later row, and a null key or text throws NullPointerException. The trailing comma after
   * the last row is legal in a Java array initializer.
   */
  static final Object[][] contents =
  {
    /*
    **   Messages for URLConn Connections
    */
    { "50000",
      "Nepodarilo sa vytvori\u0165 \u0161trukt\u00faru d\u00e1tov\u00e9ho ovl\u00e1dacieho prvku URL. Pripojenie k zdroju URL nebolo mo\u017en\u00e9 vytvori\u0165." },
    { "50001", "Nepodarilo sa otvori\u0165 zdroj: \"{0}\"." },
    { "50002", "Nepodarilo sa otvori\u0165 zdroj pred vypr\u0161an\u00edm \u010dasov\u00e9ho limitu." },
    { "50003", "Umiestnenie zdroja nie je platn\u00e1 adresa URL: {0}." },
    { "50004", "Nepodarilo sa pripoji\u0165 k adrese URL [{0}]." },
    { "50005", "Nepodarilo sa zavies\u0165 defin\u00edciu zdroja pre d\u00e1tov\u00fd ovl\u00e1dac\u00ed prvok URL." },
    { "50006", "Volanie d\u00e1tov\u00e9ho ovl\u00e1dacieho prvku URL zlyhalo. Pripojenie k zdroju URL nebolo mo\u017en\u00e9 vytvori\u0165." },
    { "50007", "Vstupn\u00e9 d\u00e1ta s\u00fa neplatn\u00e9/nie s\u00fa k dispoz\u00edcii pre met\u00f3du HTTP PUT" },
    { "HTTP_METHOD_INVALID_ON_URL", "Server nepodporuje HTTP {0} v zadanej adrese URL." },
    { "URL_TESTERROR", "Prijat\u00e1 chyba:" },
    { "AUTHENTICATION_REQUIRED", "Vy\u017eaduje sa autentifik\u00e1cia." },
    { "SOURCE_NOT_FOUND", "Zdroj sa nena\u0161iel." },
    { "URL_TESTSUCCESS", "Pripojenie k adrese URL bolo \u00faspe\u0161n\u00e9." },
    { "CONNECTION_INVALID_MESSAGE", "Nepodarilo sa pripoji\u0165 k d\u00e1tov\u00e9mu zdroju." },
    { "TEST_URLCONN_INVALID",
      "Nepodarilo sa vytvori\u0165 pripojenie k adrese URL. Zabezpe\u010dte, aby bolo mo\u017en\u00e9 vytvori\u0165 platn\u00e9 pripojenie k adrese URL." },
    { "AUTH_TYPE_BASIC", "Z\u00e1kladn\u00e1" },
    { "AUTH_TYPE_DIGEST", "Digest" },
  };

  // Start of Resource Strings
  public static final String MSGID_50000 = "50000";
  public static final String MSGID_50001 = "50001";
  public static final String MSGID_50002 = "50002";
  /**
   * Texts with a {0} placeholder, like 50003, are MessageFormat patterns. If such a text ever
   * gains a literal apostrophe, it must be written twice to survive formatting.
   */
  public static final String MSGID_50003 = "50003";
  public static final String MSGID_50004 = "50004";
  public static final String MSGID_50005 = "50005";
  public static final String MSGID_50006 = "50006";
  public static final String MSGID_50007 = "50007";
  public static final String HTTP_METHOD_INVALID_ON_URL = "HTTP_METHOD_INVALID_ON_URL";
  public static final String URL_TESTERROR = "URL_TESTERROR";
  public static final String AUTHENTICATION_REQUIRED = "AUTHENTICATION_REQUIRED";
  public static final String SOURCE_NOT_FOUND = "SOURCE_NOT_FOUND";
  public static final String URL_TESTSUCCESS = "URL_TESTSUCCESS";
  public static final String CONNECTION_INVALID_MESSAGE = "CONNECTION_INVALID_MESSAGE";
  public static final String TEST_URLCONN_INVALID = "TEST_URLCONN_INVALID";
  public static final String AUTH_TYPE_BASIC = "AUTH_TYPE_BASIC";
  public static final String AUTH_TYPE_DIGEST = "AUTH_TYPE_DIGEST";
  // End of Resource Strings
}
