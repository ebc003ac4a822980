/*
 * Supplies the default-language messages for URL data control errors and connection tests, along
 * with a static lookup layer over them. getBundle loads the bundle by this class's own name
 * through ResourceBundle and caches it. ResourceBundle picks a locale-suffixed sibling such as
 * URLMessageArb_de for the default locale, and falls back to this table for keys that sibling
 * lacks. get and res read a raw string, and format fills its {0} placeholders with MessageFormat.
 */
package oracle.adfinternal.model.adapter.url.resource;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

public class URLMessageArb extends ListResourceBundle
{
  /**
   * Set on the first getBundle call and reused afterward, so the locale resolved at that moment
   * stays in effect for all later lookups.
   */
  private static ResourceBundle sBundle;

  //---------------------------------------------------------------------
  // Message Identifiers
  //---------------------------------------------------------------------
  public static final String MSGID_50000 = "50000";
  /**
   * These constants and the named ones below are the keys of sContents; any other key makes
   * getString throw MissingResourceException.
   */
  public static final String MSGID_50001 = "50001";
  public static final String MSGID_50002 = "50002";
  public static final String MSGID_50003 = "50003";
  public static final String MSGID_50004 = "50004";
  public static final String MSGID_50005 = "50005";
  public static final String MSGID_50006 = "50006";
  public static final String MSGID_50007 = "50007";

  public static final String HTTP_METHOD_INVALID_ON_URL =
                                                       "HTTP_METHOD_INVALID_ON_URL";
  public static final String URL_TESTERROR = "URL_TESTERROR";
  public static final String AUTHENTICATION_REQUIRED =
                                                   "AUTHENTICATION_REQUIRED";
  public static final String SOURCE_NOT_FOUND = "SOURCE_NOT_FOUND";
  public static final String URL_TESTSUCCESS = "URL_TESTSUCCESS";
  public static final String CONNECTION_INVALID_MESSAGE =
                                                       "CONNECTION_INVALID_MESSAGE";
  public static final String TEST_URLCONN_INVALID =
                                                   "TEST_URLCONN_INVALID";
  public static final String AUTH_TYPE_BASIC = "AUTH_TYPE_BASIC";
  public static final String AUTH_TYPE_DIGEST = "AUTH_TYPE_DIGEST";

  /*-------------------------------------------------------------------------
   * Static Methods
   *-----------------------------------------------------------------------*/

  public static final ResourceBundle getBundle()
  {
    if ( sBundle == null )
    {
      // The base name must equal this class's fully qualified name, or no bundle is found and
      // MissingResourceException is thrown.
      sBundle =
          ResourceBundle.getBundle(
            "oracle.adfinternal.model.adapter.url.resource.URLMessageArb");
    }
    return sBundle;
  }

  public static String get(String pResname)
  {
    // Returns the pattern untouched, so placeholders such as {0} stay literal; use format to fill
    // them.
    return getBundle().getString(pResname);
  }

  public static String res(String pResname)
  {
    // Gives the same result as get, through the one cached bundle.
    return get(pResname);
  }

  public static String format(
    String pKey,
    Object ... pArgs)
  {
    // Example: format(HTTP_METHOD_INVALID_ON_URL, "PUT") yields "The server does not support HTTP
    // PUT on the URL specified."; extra arguments are ignored, and a placeholder with no argument
    // stays as {n}.
    return MessageFormat.format(get(pKey), pArgs);
  }

  /*-------------------------------------------------------------------------
   * Bundle Contents
   *-----------------------------------------------------------------------*/

  @Override
  public Object[][] getContents()
  {
    // ListResourceBundle builds its key lookup from this array, and every instance shares the same
    // static table.
    return sContents;
  }

  /**
   * Each row pairs a String key with a String message; getString casts the value, so any
   * non-String value fails at lookup.
   */
  static final Object[][] sContents =
  {
    {"50000",
     "Failed to create the structure for the URL data control. A connection " +
     "to the URL source could not be created."},
    {"50001",
     "Failed to open the source: \"{0}\"."},
    {"50002",
     "Unable to open source before timeout."},
    {"50003",
     "Location for the source is not a valid URL: {0}."},
    {"50004",
     "Failed to access the URL [{0}]."},
    {"50005",
     "Failed to load the source definition for the URL data control."},
    {"50006",
     "The URL data control call failed. A connection to the URL source " +
     "could not be created."},
   {"50007",
    "The Input data is invalid/ not available for HTTP PUT method"},
    {HTTP_METHOD_INVALID_ON_URL,
     "The server does not support HTTP {0} on the URL specified."},
    {URL_TESTERROR,
     "Received Error:"},
    {AUTHENTICATION_REQUIRED,
     "Authentication is required."},
    {SOURCE_NOT_FOUND,
     "The source is not found."},
    {URL_TESTSUCCESS,
     "URL Connection Successful."},
    {CONNECTION_INVALID_MESSAGE,
     "Failed to access the data source."},
    {TEST_URLCONN_INVALID,
     "Failed to establish an URL connection. Please make sure a valid URL " +
     "connection can be established."},
    {AUTH_TYPE_BASIC,
     "Basic"},
    {AUTH_TYPE_DIGEST,
     "Digest"}
  };

}
