/*
 * Holds the Czech-locale messages that ResourceBundle loads in place of the base URLMessageArb
 * table when the resolved locale is cs. getContents returns the static sContents rows, and lookups
 * of keys not found here go to the base bundle.
 */
package oracle.adfinternal.model.adapter.url.resource;

import java.util.ListResourceBundle;

public class URLMessageArb_cs extends ListResourceBundle
{

  //---------------------------------------------------------------------
  // Message Identifiers
  //---------------------------------------------------------------------
  public static final String MSGID_50000 = "50000";
  /**
   * Rows from 50001 on are keyed through these constants, so each value must stay equal to the
   * base key, or the row stops overriding the base message.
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
  /**
   * The remaining keys are spelled like their constant names, so passing the bare string works the
   * same as passing the constant.
   */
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
   * Bundle Contents
   *-----------------------------------------------------------------------*/

  @Override
  public Object[][] getContents()
  {
    // ListResourceBundle builds its lookup from this array, and each instance returns the same
    // static table.
    return sContents;
  }

  static final Object[][] sContents =
  {
    {"50000",
     "Nepoda\u0159ilo se vytvo\u0159it strukturu pro " +
     "\u0159\u00edzen\u00ed dat adresy URL. Nen\u00ed mo\u017en\u00e9 " +
     "vytvo\u0159it p\u0159ipojen\u00ed ke zdroji URL."},
    {MSGID_50001,
     "Nepoda\u0159ilo se otev\u0159\u00edt zdroj: \"{0}\"."},
    {MSGID_50002,
    "Nebylo mo\u017en\u00e9 otev\u0159\u00edt zdroj p\u0159ed vypr\u0161en\u00edm " +
     "\u010dasov\u00e9 lh\u016fty." },
    {MSGID_50003,
     "Um\u00edst\u011bn\u00ed zdroje nen\u00ed platnou adresou URL: {0}."},
    {MSGID_50004,
     "Nepoda\u0159ilo se p\u0159ipojit k URL [{0}]."},
    {MSGID_50005,
     "Nepoda\u0159ilo se na\u010d\u00edst definici " +
     "zdroje pro \u0159\u00edzen\u00ed dat URL." },
    {MSGID_50006,
     "Vol\u00e1n\u00ed \u0159\u00edzen\u00ed dat adresy URL selhalo. Nen\u00ed " +
     "mo\u017en\u00e9 vytvo\u0159it p\u0159ipojen\u00ed ke zdroji URL."},
   {MSGID_50007,
    "Vstupn\u00ed data jsou neplatn\u00e9 nebo nejsou k " +
    "dispozici pro metodu HTTP PUT"},

    {HTTP_METHOD_INVALID_ON_URL,
     "Server nepodporuje HTTP {0} na zadan\u00e9 adrese URL."},
    {URL_TESTERROR,
     "P\u0159ijat\u00e1 chyba:" },
    {AUTHENTICATION_REQUIRED,
     "Je vy\u017eadov\u00e1no ov\u011b\u0159en\u00ed."},
    {SOURCE_NOT_FOUND,
     "Zdroj nebyl nalezen."},
    {URL_TESTSUCCESS,
     "P\u0159ipojen\u00ed URL bylo \u00fasp\u011b\u0161n\u00e9."},
    {CONNECTION_INVALID_MESSAGE,
     "Nepoda\u0159ilo se p\u0159ipojit ke zdroji dat."},
    {TEST_URLCONN_INVALID,
     "Nepoda\u0159ilo se nav\u00e1zat p\u0159ipojen\u00ed URL. " +
     "Zajist\u011bte, aby bylo mo\u017en\u00e9 nav\u00e1zat " +
     "platn\u00e9 p\u0159ipojen\u00ed URL."},
    {AUTH_TYPE_BASIC,
     "Z\u00e1kladn\u00ed"},
    {AUTH_TYPE_DIGEST,
     "Algoritmus Digest"}
  };


}
