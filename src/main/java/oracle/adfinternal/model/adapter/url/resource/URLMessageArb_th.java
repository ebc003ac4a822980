/*
 * Supplies Thai message text for the URL adapter's connection errors, connection-test results and
 * authentication-type labels as a ListResourceBundle. getContents hands the library one fixed
 * static table of key/text pairs, and the public String constants below repeat each key so that
 * callers can look texts up without typing the raw strings. The class holds no other state.
 * ResourceBundle.getBundle picks it by the _th suffix on its name when a Thai locale is requested.
 * Any key it does not hold is then looked up in the parent bundle that the library chains behind
 * it.
 */
package oracle.adfinternal.model.adapter.url.resource;

import java.util.ListResourceBundle;

/**
 * ResourceBundle file
 */
public class URLMessageArb_th extends ListResourceBundle
{
  /**
   * ListResourceBundle calls this to build its key lookup, so callers do not read the array
   * directly. They go through getString or getObject with one of the keys in contents. A key that
   * neither this bundle nor any parent holds ends in MissingResourceException.
   */
  public Object[][] getContents()
  {
    // Returns the static table itself rather than a copy, so every call and the lookup built from
    // it all see the same seventeen rows.
    return contents;
  }

  /**
   * Each row is a {key, text} pair. The key is a String equal to one of the constants below: eight
   * numeric message ids from 50000 to 50007, then nine named keys. The text is written entirely as
   * Unicode escapes, apart from embedded tokens such as URL and HTTP, so the source file stays
   * ASCII. Texts containing {0} are one-argument patterns: formatting the
   * HTTP_METHOD_INVALID_ON_URL text with MessageFormat and the argument "GET" puts GET where {0}
   * stands. Row order does not affect lookup, and the comma after the last row is legal Java that
   * adds no empty row.
   */
  static final Object[][] contents =
  {
    {"50000", "\u0E44\u0E21\u0E48\u0E2A\u0E32\u0E21\u0E32\u0E23\u0E16\u0E2A\u0E23\u0E49\u0E32\u0E07\u0E42\u0E04\u0E23\u0E07\u0E2A\u0E23\u0E49\u0E32\u0E07\u0E2A\u0E33\u0E2B\u0E23\u0E31\u0E1A\u0E15\u0E31\u0E27\u0E04\u0E27\u0E1A\u0E04\u0E38\u0E21\u0E02\u0E49\u0E2D\u0E21\u0E39\u0E25 URL \u0E44\u0E21\u0E48\u0E2A\u0E32\u0E21\u0E32\u0E23\u0E16\u0E2A\u0E23\u0E49\u0E32\u0E07\u0E01\u0E32\u0E23\u0E40\u0E0A\u0E37\u0E48\u0E2D\u0E21\u0E15\u0E48\u0E2D\u0E44\u0E1B\u0E22\u0E31\u0E07\u0E17\u0E35\u0E48\u0E21\u0E32 URL"},
    {"50001", "\u0E44\u0E21\u0E48\u0E2A\u0E32\u0E21\u0E32\u0E23\u0E16\u0E40\u0E1B\u0E34\u0E14\u0E17\u0E35\u0E48\u0E21\u0E32 : \"{0}\""},
    {"50002", "\u0E44\u0E21\u0E48\u0E2A\u0E32\u0E21\u0E32\u0E23\u0E16\u0E40\u0E1B\u0E34\u0E14\u0E17\u0E35\u0E48\u0E21\u0E32\u0E01\u0E48\u0E2D\u0E19\u0E2B\u0E21\u0E14\u0E40\u0E27\u0E25\u0E32"},
    {"50003", "\u0E15\u0E33\u0E41\u0E2B\u0E19\u0E48\u0E07\u0E02\u0E2D\u0E07\u0E17\u0E35\u0E48\u0E21\u0E32\u0E44\u0E21\u0E48\u0E43\u0E0A\u0E48 URL \u0E17\u0E35\u0E48\u0E16\u0E39\u0E01\u0E15\u0E49\u0E2D\u0E07: {0}"},
    {"50004", "\u0E44\u0E21\u0E48\u0E2A\u0E32\u0E21\u0E32\u0E23\u0E16\u0E40\u0E02\u0E49\u0E32\u0E43\u0E0A\u0E49 URL [{0}]"},
    {"50005", "\u0E44\u0E21\u0E48\u0E2A\u0E32\u0E21\u0E32\u0E23\u0E16\u0E42\u0E2B\u0E25\u0E14\u0E01\u0E32\u0E23\u0E01\u0E33\u0E2B\u0E19\u0E14\u0E17\u0E35\u0E48\u0E21\u0E32\u0E2A\u0E33\u0E2B\u0E23\u0E31\u0E1A\u0E15\u0E31\u0E27\u0E04\u0E27\u0E1A\u0E04\u0E38\u0E21\u0E02\u0E49\u0E2D\u0E21\u0E39\u0E25 URL"},
    {"50006", "\u0E01\u0E32\u0E23\u0E40\u0E23\u0E35\u0E22\u0E01\u0E15\u0E31\u0E27\u0E04\u0E27\u0E1A\u0E04\u0E38\u0E21\u0E02\u0E49\u0E2D\u0E21\u0E39\u0E25 URL \u0E25\u0E49\u0E21\u0E40\u0E2B\u0E25\u0E27 \u0E44\u0E21\u0E48\u0E2A\u0E32\u0E21\u0E32\u0E23\u0E16\u0E2A\u0E23\u0E49\u0E32\u0E07\u0E01\u0E32\u0E23\u0E40\u0E0A\u0E37\u0E48\u0E2D\u0E21\u0E15\u0E48\u0E2D\u0E44\u0E1B\u0E22\u0E31\u0E07\u0E17\u0E35\u0E48\u0E21\u0E32 URL"},
    {"50007", "\u0E02\u0E49\u0E2D\u0E21\u0E39\u0E25\u0E2D\u0E34\u0E19\u0E1E\u0E38\u0E15\u0E44\u0E21\u0E48\u0E16\u0E39\u0E01\u0E15\u0E49\u0E2D\u0E07/\u0E44\u0E21\u0E48\u0E2A\u0E32\u0E21\u0E32\u0E23\u0E16\u0E43\u0E0A\u0E49\u0E44\u0E14\u0E49\u0E2A\u0E33\u0E2B\u0E23\u0E31\u0E1A\u0E40\u0E21\u0E17\u0E18\u0E2D\u0E14 HTTP PUT"},
    {"HTTP_METHOD_INVALID_ON_URL", "\u0E40\u0E0B\u0E34\u0E23\u0E4C\u0E1F\u0E40\u0E27\u0E2D\u0E23\u0E4C\u0E44\u0E21\u0E48\u0E23\u0E2D\u0E07\u0E23\u0E31\u0E1A HTTP {0} \u0E43\u0E19 URL \u0E17\u0E35\u0E48\u0E23\u0E30\u0E1A\u0E38"},

    {"URL_TESTERROR", "\u0E02\u0E49\u0E2D\u0E1C\u0E34\u0E14\u0E1E\u0E25\u0E32\u0E14\u0E17\u0E35\u0E48\u0E44\u0E14\u0E49\u0E23\u0E31\u0E1A:"},
    {"AUTHENTICATION_REQUIRED", "\u0E15\u0E49\u0E2D\u0E07\u0E21\u0E35\u0E01\u0E32\u0E23\u0E15\u0E23\u0E27\u0E08\u0E2A\u0E2D\u0E1A\u0E2A\u0E34\u0E17\u0E18\u0E34\u0E4C"},
    {"SOURCE_NOT_FOUND", "\u0E44\u0E21\u0E48\u0E1E\u0E1A\u0E17\u0E35\u0E48\u0E21\u0E32"},
    {"URL_TESTSUCCESS", "\u0E01\u0E32\u0E23\u0E40\u0E0A\u0E37\u0E48\u0E2D\u0E21\u0E15\u0E48\u0E2D URL \u0E40\u0E2A\u0E23\u0E47\u0E08\u0E2A\u0E21\u0E1A\u0E39\u0E23\u0E13\u0E4C"},
    {"CONNECTION_INVALID_MESSAGE", "\u0E44\u0E21\u0E48\u0E2A\u0E32\u0E21\u0E32\u0E23\u0E16\u0E40\u0E02\u0E49\u0E32\u0E43\u0E0A\u0E49\u0E17\u0E35\u0E48\u0E21\u0E32\u0E02\u0E49\u0E2D\u0E21\u0E39\u0E25"},
    {"TEST_URLCONN_INVALID", "\u0E44\u0E21\u0E48\u0E2A\u0E32\u0E21\u0E32\u0E23\u0E16\u0E2A\u0E23\u0E49\u0E32\u0E07\u0E01\u0E32\u0E23\u0E40\u0E0A\u0E37\u0E48\u0E2D\u0E21\u0E15\u0E48\u0E2D URL \u0E42\u0E1B\u0E23\u0E14\u0E15\u0E23\u0E27\u0E08\u0E2A\u0E2D\u0E1A\u0E27\u0E48\u0E32\u0E2A\u0E32\u0E21\u0E32\u0E23\u0E16\u0E2A\u0E23\u0E49\u0E32\u0E07\u0E01\u0E32\u0E23\u0E40\u0E0A\u0E37\u0E48\u0E2D\u0E21\u0E15\u0E48\u0E2D URL \u0E17\u0E35\u0E48\u0E16\u0E39\u0E01\u0E15\u0E49\u0E2D\u0E07"},
    {"AUTH_TYPE_BASIC", "\u0E1E\u0E37\u0E49\u0E19\u0E10\u0E32\u0E19"},
    {"AUTH_TYPE_DIGEST", "\u0E2A\u0E23\u0E38\u0E1B"},
  };

  /**
   * URL connection exception
   */  
  public static final String MSGID_50000 = "50000";
  
  /**
   * URL connection exception
   */  
  public static final String MSGID_50001 = "50001";

  /**
   * URL connection exception
   */  
  public static final String MSGID_50002 = "50002";
  
  /**
   * URL connection exception
   */  
  public static final String MSGID_50003 = "50003";
  
  /**
   * URL connection exception
   */  
  public static final String MSGID_50004 = "50004";
  
  /**
   * URL connection exception
   */  
  public static final String MSGID_50005 = "50005";
  
  /**
   * URL connection exception
   */  
  public static final String MSGID_50006 = "50006";
  
  /**
   * URL connection exception
   */  
  public static final String MSGID_50007 = "50007";
  
  /**
   * URL connection exception
   */  
  public static final String HTTP_METHOD_INVALID_ON_URL = "HTTP_METHOD_INVALID_ON_URL"; 
  
  /**
   * URL test result
   */  
  public static final String URL_TESTERROR = "URL_TESTERROR";
  
  /**
   * URL test result
   */  
  public static final String AUTHENTICATION_REQUIRED = "AUTHENTICATION_REQUIRED";

  /**
   * URL test result
   */  
  public static final String SOURCE_NOT_FOUND = "SOURCE_NOT_FOUND";
  
  /**
   * URL test result
   */  
  public static final String URL_TESTSUCCESS = "URL_TESTSUCCESS";
  
  /**
   * Test connection result
   */  
  public static final String CONNECTION_INVALID_MESSAGE = "CONNECTION_INVALID_MESSAGE";
  
  /**
   * Test connection result
   */  
  public static final String TEST_URLCONN_INVALID = "TEST_URLCONN_INVALID";
  
  /**
   * Authentication type label
   */  
  public static final String AUTH_TYPE_BASIC = "AUTH_TYPE_BASIC";
  
  /**
   * Authentication type label
   */  
  public static final String AUTH_TYPE_DIGEST = "AUTH_TYPE_DIGEST";
}
