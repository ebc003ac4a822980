/*
 * Gives Swedish wording to the URL data control's messages. The class serves the contents table
 * through getContents to ListResourceBundle, which answers getString and getObject by key. The
 * public constants carry the same keys for callers.
 */
package oracle.adfinternal.model.adapter.url.resource;

import java.util.ListResourceBundle;

/**
 * Picked by ResourceBundle.getBundle through its _sv suffix when Swedish is requested; missing
 * keys are resolved in the parent bundle.
 */
public class URLMessageArb_sv extends ListResourceBundle
{
  @Override
  public Object[][] getContents()
  {
    // Returns the static table directly rather than a copy, so every bundle instance shares one
    // array.
    return contents;
  }

  static final Object[][] contents =
  {
    /*
    **   Messages for URLConn Connections
    */
    { "50000",
      "Kunde inte skapa strukturen f\u00f6r URL-datakontrollen. En anslutning till URL-k\u00e4llan kunde inte skapas." },
    { "50001", "Kunde inte \u00f6ppna k\u00e4llan: \"{0}\"." },
    { "50002", "Kunde inte \u00f6ppna k\u00e4llan innan tidsgr\u00e4nsen." },
    { "50003", "Platsen f\u00f6r k\u00e4llan \u00e4r inte en giltig URL: {0}." },
    { "50004", "Kunde inte komma \u00e5t URL:en [{0}]." },
    { "50005", "Kunde inte ladda k\u00e4lldefinitionen f\u00f6r URL-datakontrollen." },
    { "50006", "Anropet till URL-datakontrollen misslyckades. En anslutning till URL-k\u00e4llan kunde inte skapas." },
    { "50007", "Indata \u00e4r ogiltiga/inte tillg\u00e4ngliga f\u00f6r HTTP PUT-metod" },
    { "HTTP_METHOD_INVALID_ON_URL", "Servern st\u00f6djer inte HTTP {0} p\u00e5 den angivna URL-adressen." },
    { "URL_TESTERROR", "Mottaget fel:" },
    { "AUTHENTICATION_REQUIRED", "Autentisering \u00e4r obligatorisk." },
    { "SOURCE_NOT_FOUND", "K\u00e4llan finns inte." },
    { "URL_TESTSUCCESS", "URL-anslutning etablerades." },
    { "CONNECTION_INVALID_MESSAGE", "Kunde inte komma \u00e5t datak\u00e4llan." },
    { "TEST_URLCONN_INVALID",
      "Kunde inte etablera en URL-anslutning. Kontrollera att det g\u00e5r att etablera en giltig URL-anslutning." },
    { "AUTH_TYPE_BASIC", "Bas" },
    { "AUTH_TYPE_DIGEST", "Sammandrag" },
  };

  // Start of Resource Strings
  public static final String MSGID_50000 = "50000";
  public static final String MSGID_50001 = "50001";
  public static final String MSGID_50002 = "50002";
  public static final String MSGID_50003 = "50003";
  public static final String MSGID_50004 = "50004";
  public static final String MSGID_50005 = "50005";
  public static final String MSGID_50006 = "50006";
  public static final String MSGID_50007 = "50007";
  /**
   * These constants must keep exactly the strings used as keys in contents, since lookups compare
   * the key text.
   */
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
