/*
 * Supplies the Hebrew text for the URL data control's messages as a ListResourceBundle, which
 * ResourceBundle.getBundle picks through the _iw suffix. Lookups read the pairs from getContents,
 * and the constants name the same keys.
 */
package oracle.adfinternal.model.adapter.url.resource;

import java.util.ListResourceBundle;

public class URLMessageArb_iw
  extends ListResourceBundle
{
  /**
   * Returns the static table, not a copy; ListResourceBundle builds its lookup from it lazily.
   */
  public Object[][] getContents()
  {
    return contents;
  }
  /**
   * The texts are stored as literal Hebrew characters rather than escapes, so the compiler must
   * read the file in a matching encoding, such as UTF-8. The {0} placeholder, as in 50003 and
   * 50004, is replaced by the caller's argument when the text is formatted.
   */
  static final Object[][] contents = { 
      { "50000", 
        "נכשל ביצירת המבנה לפקד הנתונים של ה-URL. אי אפשר ליצור חיבור למקור ה-URL." }, 
      { "50001", "נכשל בפתיחת המקור: \"{0}\"." }, 
      { "50002", 
        "אי אפשר לפתוח את המקור לפני פסק הזמן." }, 
      { "50003", "מיקום המקור איננו URL תקף: {0}." }, 
      { "50004", "נכשלה הגישה ל-URL [{0}]." }, 
      { "50005", 
        "נכשל בטעינת הגדרת המקור לפקד הנתונים של ה-URL." }, 
      { "50006", 
        "הקריאה לפקד הנתונים של ה-URL נכשלה. אי אפשר ליצור חיבור למקור ה-URL." }, 
      { "50007", 
        "נתוני הקלט לא תקפים/לא זמינים לשיטת HTTP PUT" }, 
      { "HTTP_METHOD_INVALID_ON_URL", 
        "השרת אינו תומך ב-HTTP {0} בכתובת ה-URL שצוינה." }, 
      { "URL_TESTERROR", "שגיאה שהתקבלה:" }, 
      { "AUTHENTICATION_REQUIRED", "דרוש אימות." }, 
      { "SOURCE_NOT_FOUND", "המקור לא נמצא." }, 
      { "URL_TESTSUCCESS", 
        "החיבור לכתובת ה-URL הצליח." }, 
      { "CONNECTION_INVALID_MESSAGE", 
        "הגישה למקור הנתונים נכשלה." }, 
      { "TEST_URLCONN_INVALID", 
        "הקמת חיבור לכתובת URL נכשלה. ודא שאפשר להקים חיבור תקף לכתובת URL." }, 
      { "AUTH_TYPE_BASIC", "בסיסי" }, 
      { "AUTH_TYPE_DIGEST", "תקציר" } };
  /**
   * A key missing from contents would be looked up in the parent bundle instead, so these
   * constants must stay in step with the table.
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
