/*
 * Supplies the Hungarian text for the URL data control's messages as a Java resource bundle.
 * ResourceBundle.getBundle selects this class through its _hu suffix for a Hungarian locale, and
 * lookups then read key/value pairs from getContents. A key that is not found here is looked up in
 * the parent bundle of the chain instead. The public constants repeat the keys, so callers can
 * name a message without typing the literal.
 */
package oracle.adfinternal.model.adapter.url.resource;

import java.util.ListResourceBundle;

public class URLMessageArb_hu
  extends ListResourceBundle
{
  /**
   * Returns the shared static array itself, not a copy, on every call; ListResourceBundle reads it
   * into its own key map on the first lookup.
   */
  public Object[][] getContents()
  {
    return contents;
  }
  static final Object[][] contents = { 
      { "50000", 
        "Nem siker\u00FClt l\u00E9trehozni az URL-adatvez\u00E9rl\u00E9s szerkezet\u00E9t. Nem hozhat\u00F3 l\u00E9tre kapcsolat az URL-forr\u00E1shoz." }, 
      { "50001", "Nem siker\u00FClt megnyitni a forr\u00E1st: \"{0}\"." }, 
      { "50002", 
        "Nem siker\u00FClt megnyitni a forr\u00E1st az id\u0151t\u00FAll\u00E9p\u00E9s el\u0151tt." }, 
      { "50003", "A forr\u00E1s helye nem egy \u00E9rv\u00E9nyes URL: {0}." }, 
      { "50004", "Nem siker\u00FClt hozz\u00E1f\u00E9rni az URL-c\u00EDmhez [{0}]." }, 
      { "50005", 
        "Nem siker\u00FClt bet\u00F6lteni a forr\u00E1sdefin\u00EDci\u00F3t az URL-adatvez\u00E9rl\u00E9shez." }, 
      { "50006", 
        "Az URL-adatvez\u00E9rl\u00E9s h\u00EDv\u00E1sa sikertelen. Nem hozhat\u00F3 l\u00E9tre kapcsolat az URL-forr\u00E1shoz." }, 
      { "50007", 
        "A bemeneti adat \u00E9rv\u00E9nytelen/ nem \u00E1ll rendelkez\u00E9sre a HTTP PUT met\u00F3dus r\u00E9sz\u00E9re" }, 
      { "HTTP_METHOD_INVALID_ON_URL", 
        "A megadott URL-n\u00E9l a kiszolg\u00E1l\u00F3 nem t\u00E1mogatja a HTTP {0} haszn\u00E1lat\u00E1t." }, 
      { "URL_TESTERROR", "A kapott hiba\u00FCzenet:" }, 
      { "AUTHENTICATION_REQUIRED", "Hiteles\u00EDt\u00E9s sz\u00FCks\u00E9ges" }, 
      { "SOURCE_NOT_FOUND", "A forr\u00E1s nem tal\u00E1lhat\u00F3." }, 
      { "URL_TESTSUCCESS", "Sikeres kapcsol\u00F3d\u00E1s az URL-hez." }, 
      { "CONNECTION_INVALID_MESSAGE", 
        "Nem siker\u00FClt hozz\u00E1f\u00E9rni az adatforr\u00E1shoz." }, 
      { "TEST_URLCONN_INVALID", 
        "Nem siker\u00FClt URL-kapcsolatot l\u00E9tes\u00EDteni. \u00DCgyeljen arra, hogy csak \u00E9rv\u00E9nyes URL-kapcsolat l\u00E9tes\u00EDthet\u0151." }, 
      { "AUTH_TYPE_BASIC", "Egyszer\u0171" }, 
      { "AUTH_TYPE_DIGEST", "Kivonat" } };
  /**
   * Each numeric id equals a key in contents. If the two fall out of step, getString falls back to
   * the parent bundle or throws MissingResourceException.
   */
  public static final String MSGID_50000 = "50000";
  public static final String MSGID_50001 = "50001";
  public static final String MSGID_50002 = "50002";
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
}
