/*
 * Provides the Finnish texts for the URL data control's message keys, chosen by
 * ResourceBundle.getBundle for the fi locale. getContents gives ListResourceBundle the key and
 * text rows it turns into its lookup. Callers pass one of the constants below as the key and
 * format any {0} placeholder with MessageFormat.
 */
package oracle.adfinternal.model.adapter.url.resource;

import java.util.ListResourceBundle;

/**
 * Missing keys fall back to the parent bundle before a MissingResourceException is thrown.
 */
public class URLMessageArb_fi extends ListResourceBundle
{
  /**
   * Returns the shared static table without building a new one.
   */
  @Override
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Unlike the other languages, the 50001 text shows {0} without quotation marks, so 50001 with
   * argument x formats as "Lähteen avaus epäonnistui: x."; this table ends without a trailing
   * comma after its last row.
   */
  static final Object[][] contents =
  {
    { "50000", "URL-tieto-ohjaimen rakenteen luonti epäonnistui. URL-lähteeseen ei voitu luoda yhteyttä." },
    { "50001", "Lähteen avaus epäonnistui: {0}." },
    { "50002", "Lähdettä ei voitu avata ennen aikakatkaisua." },
    { "50003", "Lähteen sijainti ei ole sallittu URL-osoite: {0}." },
    { "50004", "URL-osoitteen [{0}] käyttö epäonnistui." },
    { "50005", "URL-tieto-ohjaimen lähdemäärityksen lataus epäonnistui." },
    { "50006", "URL-tieto-ohjaimen kutsu epäonnistui. URL-lähteeseen ei voitu luoda yhteyttä." },
    { "50007", "Syötedata on virheellinen tai sitä ei ole saatavilla HTTP PUT -menetelmälle" },
    { "HTTP_METHOD_INVALID_ON_URL", "Palvelin ei tue määritetyn URL-osoitteen kohtaa HTTP {0}." },
    { "URL_TESTERROR", "Vastaanotettu virhe:" },
    { "AUTHENTICATION_REQUIRED", "Todentaminen vaaditaan." },
    { "SOURCE_NOT_FOUND", "Lähdettä ei löydy." },
    { "URL_TESTSUCCESS", "URL-yhteys onnistui." },
    { "CONNECTION_INVALID_MESSAGE", "Tietolähteen käyttö epäonnistui." },
    { "TEST_URLCONN_INVALID", "URL-yhteyttä ei voitu muodostaa. Varmista, että sallittu URL-yhteys voidaan muodostaa." },
    { "AUTH_TYPE_BASIC", "Perus" },
    { "AUTH_TYPE_DIGEST", "Valikoima" }
  };

  /**
   * The constants repeat the keys of contents exactly, so callers get compile-time names for the
   * same lookups.
   */
  public static final String MSGID_50000          = "50000";
  public static final String MSGID_50001          = "50001";
  public static final String MSGID_50002          = "50002";
  public static final String MSGID_50003          = "50003";
  public static final String MSGID_50004          = "50004";
  public static final String MSGID_50005          = "50005";
  public static final String MSGID_50006          = "50006";
  public static final String MSGID_50007          = "50007";
  public static final String HTTP_METHOD_INVALID_ON_URL  = "HTTP_METHOD_INVALID_ON_URL";
  public static final String URL_TESTERROR         = "URL_TESTERROR";
  public static final String AUTHENTICATION_REQUIRED     = "AUTHENTICATION_REQUIRED";
  public static final String SOURCE_NOT_FOUND          = "SOURCE_NOT_FOUND";
  public static final String URL_TESTSUCCESS  = "URL_TESTSUCCESS";
  public static final String CONNECTION_INVALID_MESSAGE           = "CONNECTION_INVALID_MESSAGE";
  public static final String TEST_URLCONN_INVALID     = "TEST_URLCONN_INVALID";
  public static final String AUTH_TYPE_BASIC         = "AUTH_TYPE_BASIC";
  public static final String AUTH_TYPE_DIGEST        = "AUTH_TYPE_DIGEST";
}
