/*
 * Supplies Simplified Chinese message text for the URL adapter as a ListResourceBundle whose
 * single static table pairs each key with its text. The public constants mirror the seventeen
 * keys, so a caller can write getString(MSGID_50002) instead of the literal "50002".
 * ResourceBundle.getBundle selects this class by its _zh_CN suffix for that locale. Keys it lacks
 * are resolved through the parent bundle the library links in.
 */
package oracle.adfinternal.model.adapter.url.resource;

import java.util.ListResourceBundle;

/**
 * ResourceBundle file
 */
public class URLMessageArb_zh_CN extends ListResourceBundle
{
  /**
   * ListResourceBundle reads this array to build the lookup used by getString, getObject and
   * getKeys.
   */
  public Object[][] getContents()
  {
    // Every call yields the same static table, so the lookup contents never differ between calls.
    return contents;
  }

  /**
   * Holds seventeen {key, text} rows whose keys equal the constants below, with every Chinese
   * character written as a Unicode escape. In 50001, the \" pairs are Java string escapes, and a
   * double quote is plain text to MessageFormat. Formatting that pattern with the argument "a.xml"
   * therefore shows a.xml wrapped in double quotes after the message. Rows 50001, 50003, 50004 and
   * HTTP_METHOD_INVALID_ON_URL each take one argument at {0}; the rest take none. The last row's
   * trailing comma creates no extra row.
   */
  static final Object[][] contents =
  {
    {"50000", "\u65E0\u6CD5\u521B\u5EFA URL \u6570\u636E\u63A7\u4EF6\u7684\u7ED3\u6784\u3002\u65E0\u6CD5\u521B\u5EFA\u5230 URL \u6E90\u7684\u8FDE\u63A5\u3002" },
    {"50001", "\u65E0\u6CD5\u6253\u5F00\u6E90: \"{0}\"\u3002"},
    {"50002", "\u65E0\u6CD5\u5728\u8D85\u65F6\u524D\u6253\u5F00\u6E90\u3002"},
    {"50003", "\u6E90\u7684\u4F4D\u7F6E\u4E0D\u662F\u6709\u6548\u7684 URL: {0}\u3002"},
    {"50004", "\u65E0\u6CD5\u8BBF\u95EE URL [{0}]\u3002"},
    {"50005", "\u65E0\u6CD5\u52A0\u8F7D URL \u6570\u636E\u63A7\u4EF6\u7684\u6E90\u5B9A\u4E49\u3002"},
    {"50006", "\u672A\u80FD\u8C03\u7528 URL \u6570\u636E\u63A7\u4EF6\u3002\u65E0\u6CD5\u521B\u5EFA\u5230 URL \u6E90\u7684\u8FDE\u63A5\u3002"},
    {"50007", "\u8F93\u5165\u6570\u636E\u65E0\u6548/\u5BF9 HTTP PUT \u65B9\u6CD5\u4E0D\u53EF\u7528"},
    {"HTTP_METHOD_INVALID_ON_URL", "\u670D\u52A1\u5668\u4E0D\u652F\u6301\u6307\u5B9A URL \u4E2D\u7684 HTTP {0}\u3002"},
    {"URL_TESTERROR", "\u6536\u5230\u9519\u8BEF:"},
    {"AUTHENTICATION_REQUIRED", "\u8981\u6C42\u9A8C\u8BC1\u3002"},
    {"SOURCE_NOT_FOUND", "\u627E\u4E0D\u5230\u6E90\u3002"},
    {"URL_TESTSUCCESS", "URL \u8FDE\u63A5\u6210\u529F\u3002"},
    {"CONNECTION_INVALID_MESSAGE", "\u65E0\u6CD5\u8BBF\u95EE\u6570\u636E\u6E90\u3002"},
    {"TEST_URLCONN_INVALID", "\u65E0\u6CD5\u5EFA\u7ACB URL \u8FDE\u63A5\u3002\u8BF7\u786E\u4FDD\u53EF\u4EE5\u5EFA\u7ACB\u6709\u6548\u7684 URL \u8FDE\u63A5\u3002"},
    {"AUTH_TYPE_BASIC", "\u57FA\u672C"},
    {"AUTH_TYPE_DIGEST", "\u6458\u8981"},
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
