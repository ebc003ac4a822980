/*
 * Supplies Traditional Chinese message text for the URL adapter as a ListResourceBundle.
 * getContents returns one static table of key/text rows, and the public constants repeat those
 * keys for callers. ResourceBundle.getBundle loads this class by its _zh_TW suffix for that
 * locale. A key missing here falls back to whatever parent bundle the library attaches.
 */
package oracle.adfinternal.model.adapter.url.resource;

import java.util.ListResourceBundle;

/**
 * ResourceBundle file
 */
public class URLMessageArb_zh_TW extends ListResourceBundle
{
  /**
   * ListResourceBundle uses the returned rows as its key lookup. A lookup with any of the
   * seventeen constant values below finds a text here.
   */
  public Object[][] getContents()
  {
    // Returns the one static array, so repeated calls share it.
    return contents;
  }

  /**
   * Each row pairs a key matching a constant below with text written as Unicode escapes, using
   * ASCII periods and colons between the escaped characters. Formatting 50003 with one argument
   * through MessageFormat puts that argument where {0} stands. A text with no {0} and no
   * apostrophe, such as 50002, comes out of formatting unchanged. Lookup ignores row order, and
   * the trailing comma after the final row adds nothing.
   */
  static final Object[][] contents =
  {
    {"50000", "\u7121\u6CD5\u5EFA\u7ACB URL \u8CC7\u6599\u63A7\u5236\u9805\u7684\u7D50\u69CB. \u7121\u6CD5\u5EFA\u7ACB URL \u4F86\u6E90\u9023\u7DDA."},
    {"50001", "\u7121\u6CD5\u958B\u555F\u4F86\u6E90: \"{0}\"."},
    {"50002", "\u7121\u6CD5\u5728\u903E\u6642\u524D\u958B\u555F\u4F86\u6E90."},
    {"50003", "\u4F86\u6E90\u4F4D\u7F6E\u4E0D\u662F\u6709\u6548\u7684 URL: {0}."},
    {"50004", "\u7121\u6CD5\u5B58\u53D6 URL [{0}]."},
    {"50005", "\u7121\u6CD5\u8F09\u5165 URL \u8CC7\u6599\u63A7\u5236\u9805\u7684\u4F86\u6E90\u5B9A\u7FA9."},
    {"50006", "URL \u8CC7\u6599\u63A7\u5236\u9805\u547C\u53EB\u5931\u6557. \u7121\u6CD5\u5EFA\u7ACB URL \u4F86\u6E90\u9023\u7DDA."},
    {"50007", "\u8F38\u5165\u8CC7\u6599\u7121\u6548/HTTP PUT \u65B9\u6CD5\u6C92\u6709\u8F38\u5165\u8CC7\u6599"},
    {"HTTP_METHOD_INVALID_ON_URL", "\u4F3A\u670D\u5668\u4E0D\u652F\u63F4\u6307\u5B9A\u4E4B URL \u7684 HTTP {0}."},
    {"URL_TESTERROR", "\u6536\u5230\u7684\u932F\u8AA4:"},
    {"AUTHENTICATION_REQUIRED", "\u9700\u8981\u8A8D\u8B49."},
    {"SOURCE_NOT_FOUND", "\u627E\u4E0D\u5230\u4F86\u6E90."},
    {"URL_TESTSUCCESS", "URL \u9023\u7DDA\u6210\u529F."},
    {"CONNECTION_INVALID_MESSAGE", "\u7121\u6CD5\u5B58\u53D6\u8CC7\u6599\u4F86\u6E90."},
    {"TEST_URLCONN_INVALID", "\u7121\u6CD5\u5EFA\u7ACB URL \u9023\u7DDA. \u8ACB\u78BA\u5B9A\u53EF\u4EE5\u5EFA\u7ACB\u6709\u6548\u7684 URL \u9023\u7DDA."},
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
