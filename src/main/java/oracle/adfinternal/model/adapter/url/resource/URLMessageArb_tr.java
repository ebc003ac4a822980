/*
 * Supplies Turkish message text for the URL adapter as a ListResourceBundle. The text is held in
 * one static key/text table that getContents returns. The public constants repeat the seventeen
 * keys so that callers can pass, for example, MSGID_50003 to getString. ResourceBundle.getBundle
 * chooses this class by its _tr suffix for a Turkish locale.
 */
package oracle.adfinternal.model.adapter.url.resource;

import java.util.ListResourceBundle;

/**
 * ResourceBundle file
 */
public class URLMessageArb_tr extends ListResourceBundle
{
  /**
   * Called by ListResourceBundle to fill its key lookup. Afterwards, getString with any constant
   * of this class returns the matching Turkish text.
   */
  public Object[][] getContents()
  {
    // Hands back the shared static array itself, not a fresh one.
    return contents;
  }

  /**
   * Holds the same seventeen keys as the other locale bundles in this package, each paired with
   * Turkish text, with non-ASCII letters written as Unicode escapes. Two texts write an apostrophe
   * as '' because a single quote opens quoted literal text in a MessageFormat pattern. Formatting
   * URL''ye [{0}] with the argument "x" gives URL'ye [x], while reading that text raw through
   * getString keeps both quote marks. The comma after the last row adds no extra entry.
   */
  static final Object[][] contents =
  {
    {"50000", "URL veri kontrol\u00FC i\u00E7in yap\u0131 yarat\u0131lamad\u0131. URL kayna\u011F\u0131na y\u00F6nelik bir ba\u011Flant\u0131 yarat\u0131lamad\u0131."},
    {"50001", "Kaynak a\u00E7\u0131lamad\u0131: \"{0}\"."},
    {"50002", "Zaman a\u015F\u0131m\u0131 \u00F6ncesinde kaynak a\u00E7\u0131lamad\u0131."},
    {"50003", "Kayna\u011F\u0131n konumu ge\u00E7erli bir URL de\u011Fil: {0}."},
    {"50004", "URL''ye [{0}] eri\u015Filemedi."},
    {"50005", "URL veri kontrol\u00FCn\u00FCn kaynak tan\u0131m\u0131 y\u00FCklenemedi."},
    {"50006", "URL veri kontrol\u00FC \u00E7a\u011Fr\u0131s\u0131 ba\u015Far\u0131s\u0131z oldu. URL kayna\u011F\u0131na y\u00F6nelik bir ba\u011Flant\u0131 yarat\u0131lamad\u0131."},
    {"50007", "Girdi verileri ge\u00E7ersiz/HTTP PUT y\u00F6ntemi i\u00E7in kullan\u0131lam\u0131yor"},
    {"HTTP_METHOD_INVALID_ON_URL", "Sunucu belirtilen URL''de HTTP {0} desteklemiyor."},

    {"URL_TESTERROR", "Al\u0131nan Hata:"},
    {"AUTHENTICATION_REQUIRED", "Kimlik do\u011Frulama gerekli."},
    {"SOURCE_NOT_FOUND", "Kaynak bulunamad\u0131."},
    {"URL_TESTSUCCESS", "URL Ba\u011Flant\u0131s\u0131 Sa\u011Flad\u0131."},
    {"CONNECTION_INVALID_MESSAGE", "Veri kayna\u011F\u0131na eri\u015Filemedi."},
    {"TEST_URLCONN_INVALID", "URL ba\u011Flant\u0131s\u0131 kurulamad\u0131. L\u00FCtfen ge\u00E7erli bir URL ba\u011Flant\u0131s\u0131 kurulabilece\u011Finden emin olun."},
    {"AUTH_TYPE_BASIC", "Temel"},
    {"AUTH_TYPE_DIGEST", "\u00D6zet"},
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
