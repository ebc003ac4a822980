/*
 * Holds the Arabic-locale messages for the same keys as the base URLMessageArb table, for
 * ResourceBundle to load when the resolved locale is ar. The base class's getBundle reaches it
 * only through that locale lookup, since this class has no accessor of its own. getContents hands
 * ListResourceBundle the static sContents table, and any key the table lacks falls back to the
 * base bundle.
 */
package oracle.adfinternal.model.adapter.url.resource;

import java.util.ListResourceBundle;

/**
 * The _ar suffix on the base name is what ties this class to its locale; if either name changes,
 * the lookup no longer finds it and the base messages are served instead.
 */
public class URLMessageArb_ar extends ListResourceBundle
{

  //---------------------------------------------------------------------
  // Message Identifiers
  //---------------------------------------------------------------------
  public static final String MSGID_50000 = "50000";
  /**
   * Values equal the base class's constants of the same names, so a key taken from either class
   * matches the same rows.
   */
  public static final String MSGID_50001 = "50001";
  public static final String MSGID_50002 = "50002";
  public static final String MSGID_50003 = "50003";
  public static final String MSGID_50004 = "50004";
  public static final String MSGID_50005 = "50005";
  public static final String MSGID_50006 = "50006";
  public static final String MSGID_50007 = "50007";

  /**
   * Named keys use their constant name as the key string, unlike the numeric message IDs above.
   */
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
  /**
   * These two keys hold display labels for the authentication types rather than error text.
   */
  public static final String AUTH_TYPE_BASIC = "AUTH_TYPE_BASIC";
  public static final String AUTH_TYPE_DIGEST = "AUTH_TYPE_DIGEST";

  /*-------------------------------------------------------------------------
   * Bundle Contents
   *-----------------------------------------------------------------------*/

  @Override
  public Object[][] getContents()
  {
    // ListResourceBundle copies these rows into its own lookup on first access, and every instance
    // returns this same static array.
    return sContents;
  }

  static final Object[][] sContents =
  {
    {"50000",
     "\u0641\u0634\u0644 \u062a\u0643\u0648\u064a\u0646 "+
     "\u0628\u0646\u064a\u0629 \u0639\u0646\u0635\u0631\u0627\u0644\u062a\u062d\u0643\u0645 "+
     "\u0641\u064a \u0628\u064a\u0627\u0646\u0627\u062a "+
     "\u0639\u0646\u0648\u0627\u0646 URL. \u062d\u064a\u062b \u062a\u0639\u0630\u0631 \u062a\u0643\u0648\u064a\u0646 \u0627\u062a\u0635\u0627\u0644 "+
     "\u0628\u0645\u0635\u062f\u0631 \u0639\u0646\u0648\u0627\u0646 URL."},

    {"50001",
     "\u0641\u0634\u0644 \u0641\u062a\u062d \u0627\u0644\u0645\u0635\u062f\u0631 : ''{0}''."},

    {"50002",
    "\u062a\u0639\u0630\u0631 \u0641\u062a\u062d \u0627\u0644\u0645\u0635\u062f\u0631 "+
     "\u0642\u0628\u0644 \u0627\u0646\u062a\u0647\u0627\u0621 \u0627\u0644\u0648\u0642\u062a." },

    {"50003",
     "\u0645\u0648\u0642\u0639 \u0627\u0644\u0645\u0635\u062f\u0631 "+
     "\u0644\u064a\u0633 \u0639\u0646\u0648\u0627\u0646 URL \u0635\u0627\u0644\u062d\u064b\u0627: {0}."},

    {"50004",
     "\u0641\u0634\u0644 \u0627\u0644\u0648\u0635\u0648\u0644 \u0625\u0644\u0649 "+
     "\u0639\u0646\u0648\u0627\u0646 URL [{0}]."},

    {"50005",
     "\u0641\u0634\u0644 \u062a\u062d\u0645\u064a\u0644 \u0627\u0644\u062a\u0639\u0631\u064a\u0641 "+
     "\u0627\u0644\u0645\u0635\u062f\u0631 \u0644\u0639\u0646\u0635\u0631 \u0627\u0644\u062a\u062d\u0643\u0645 \u0641\u064a"+
     " \u0628\u064a\u0627\u0646\u0627\u062a \u0639\u0646\u0648\u0627\u0646 URL." },

    {"50006",
     "\u0641\u0634\u0644 \u0627\u0633\u062a\u062f\u0639\u0627\u0621 \u0639\u0646\u0635\u0631 "+
     "\u0627\u0644\u062a\u062d\u0643\u0645 \u0641\u064a \u0628\u064a\u0627\u0646\u0627\u062a "+
     "\u0639\u0646\u0648\u0627\u0646 URL. \u062d\u064a\u062b \u062a\u0639\u0630\u0631 \u062a\u0643\u0648\u064a\u0646 "+
     "\u0627\u062a\u0635\u0627\u0644 "+
     "\u0628\u0645\u0635\u062f\u0631 \u0639\u0646\u0648\u0627\u0646 URL."},

   {"50007",
    "\u0627\u0644\u0628\u064a\u0627\u0646\u0627\u062a "+
    "\u0627\u0644\u0645\u062f\u062e\u0644\u0629 \u063a\u064a\u0631 "+
    "\u0635\u0627\u0644\u062d\u0629/\u063a\u064a\u0631 \u0645\u062a\u0627\u062d\u0629 "+
    "\u0644\u0623\u0633\u0644\u0648\u0628 HTTP PUT"},

    {HTTP_METHOD_INVALID_ON_URL,
     "\u0627\u0644\u062e\u0627\u062f\u0645 "+
     "\u0644\u0627 \u064a\u062f\u0639\u0645 HTTP {0} \u0639\u0644\u0649 "+
     "\u0639\u0646\u0648\u0627\u0646 URL \u0627\u0644\u0645\u062d\u062f\u062f."},

    {URL_TESTERROR,
     "\u0627\u0644\u062e\u0637\u0623 \u0627\u0644\u0630\u064a \u062a\u0645 "+
     "\u062a\u0644\u0642\u064a\u0647:" },
    {AUTHENTICATION_REQUIRED,
     "\u064a\u0644\u0632\u0645 \u0625\u062c\u0631\u0627\u0621 "+
     "\u0627\u0644\u062a\u0635\u062f\u064a\u0642."},
    {SOURCE_NOT_FOUND,
     "\u0644\u0645 \u064a\u062a\u0645 \u0627\u0644\u0639\u062b\u0648\u0631 "+
     "\u0639\u0644\u0649 \u0627\u0644\u0645\u0635\u062f\u0631."},

    {URL_TESTSUCCESS,
     "\u0646\u062c\u062d \u0627\u062a\u0635\u0627\u0644 "+
     "\u0639\u0646\u0648\u0627\u0646 URL."},

    {CONNECTION_INVALID_MESSAGE,
     "\u0641\u0634\u0644 \u0627\u0644\u0648\u0635\u0648\u0644 "+
     "\u0625\u0644\u0649 \u0645\u0635\u062f\u0631 \u0627\u0644\u0628\u064a\u0627\u0646\u0627\u062a."},
    {TEST_URLCONN_INVALID,
     "\u0641\u0634\u0644\u062a \u0625\u0642\u0627\u0645\u0629 "+
     "\u0627\u062a\u0635\u0627\u0644 "+
     "\u0628\u0639\u0646\u0648\u0627\u0646 URL. "+
     "\u0627\u0644\u0631\u062c\u0627\u0621 \u0627\u0644\u062a\u0623\u0643\u062f "+
     "\u0645\u0646 \u0625\u0645\u0643\u0627\u0646\u064a\u0629 "+
     "\u0625\u0642\u0627\u0645\u0629 "+
     "\u0627\u062a\u0635\u0627\u0644 \u0635\u0627\u0644\u062d \u0628\u0639\u0646\u0648\u0627\u0646 URL."},
    {AUTH_TYPE_BASIC,
     "\u0623\u0633\u0627\u0633\u064a"},
    {AUTH_TYPE_DIGEST,
     "\u0627\u0644\u0645\u0644\u062e\u0635"}
  };

}
