/*
 * Holds the Danish-locale messages that ResourceBundle loads in place of the base URLMessageArb
 * table when the resolved locale is da. getContents returns the static sContents rows, and any key
 * missing here falls back to the base bundle.
 */
package oracle.adfinternal.model.adapter.url.resource;

import java.util.ListResourceBundle;

public class URLMessageArb_da extends ListResourceBundle
{

  //---------------------------------------------------------------------
  // Message Identifiers
  //---------------------------------------------------------------------
  public static final String MSGID_50000 = "50000";
  /**
   * These values must equal the base constants, because rows 50001 to 50007 are keyed through
   * them.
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
  /**
   * The AUTH_TYPE keys map to short authentication labels; the digest row repeats the base
   * wording, yet it still serves as this locale's entry.
   */
  public static final String AUTH_TYPE_BASIC = "AUTH_TYPE_BASIC";
  public static final String AUTH_TYPE_DIGEST = "AUTH_TYPE_DIGEST";

  /*-------------------------------------------------------------------------
   * Bundle Contents
   *-----------------------------------------------------------------------*/

  @Override
  public Object[][] getContents()
  {
    // Returns the shared static array; ListResourceBundle builds its lookup from it on first
    // access.
    return sContents;
  }

  static final Object[][] sContents =
  {
    {"50000",
     "Kunne ikke oprette strukturen til URL-datastyringen. Der kunne ikke " +
     "oprettes forbindelse til URL-kilden."},
    {MSGID_50001,
     "Kunne ikke \u00e5ben kilden: \"{0}\"."},
    {MSGID_50002,
     "Kunne ikke \u00e5bne kilde f\u00f8r timeout." },
    {MSGID_50003,
     "Kildens placering er ikke en gyldig URL: {0}."},
    {MSGID_50004,
     "Kunne ikke f\u00e5 adgang til URL\"en [{0}]."},
    {MSGID_50005,
     "Kunne ikke indl\u00e6se kildedefinitionen til " +
     "URL-datastyringen." },
    {MSGID_50006,
     "Kald af URL-datastyring fejlede. Der kunne ikke oprettes forbindelse " +
     "til URL-kilden."},
   {MSGID_50007,
    "Inputdata er ugyldige eller utilg\u00e6ngelige til HTTP PUT-metoden"},

    {HTTP_METHOD_INVALID_ON_URL,
     "Serveren underst\u00f8tter ikke HTTP {0} p\u00e5 den angivne URL."},
    {URL_TESTERROR,
     "Modtaget fejl:" },
    {AUTHENTICATION_REQUIRED,
     "Autentificering kr\u00e6ves."},
    {SOURCE_NOT_FOUND,
     "Kilden blev ikke fundet."},
    {URL_TESTSUCCESS,
     "Oprettelse af forbindelse til URL er udf\u00f8rt."},
    {CONNECTION_INVALID_MESSAGE,
     "Kunne ikke oprette adgang til datakilden."},
    {TEST_URLCONN_INVALID,
     "Kunne ikke oprette en URL-forbindelse. Kontroll\u00e9r, at en gyldig " +
     "URL-forbindelse kan oprettes."},
    {AUTH_TYPE_BASIC,
     "Grundl\u00e6ggende"},
    {AUTH_TYPE_DIGEST,
     "Digest"}
  };

}
