package oracle.adfinternal.model.adapter.url.resource;

import java.util.ListResourceBundle;

/**
 * Dutch bundle, found by getBundle through the _nl suffix. Keys absent here fall back to the
 * parent bundle in the locale chain.
 */
public class URLMessageArb_nl extends ListResourceBundle
{
  /**
   * getBundle builds the bundle reflectively, so this public no-argument constructor has to
   * remain.
   */
  public URLMessageArb_nl()
  {
  }

  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Every key and value must be non-null, or the first lookup throws NullPointerException. If a
   * key appears twice, the later pair wins. The trailing comma after the last row is legal Java.
   */
  static final Object[][] contents = {
    {"50000", "Het aanmaken van de structuur voor het URL-gegevensbesturingselement is mislukt. Er kan geen verbinding met de URL-bron worden aangemaakt."},
    {"50001", "De bron kan niet worden geopend: {0}."},
    {"50002", "De bron kon niet worden geopend voordat er een time-out optrad."},
    {"50003", "De locatie van de bron is geen geldige URL: {0}."},
    {"50004", "Geen toegang tot de URL [{0}]"},
    {"50005", "De brondefinitie voor het URL-gegevensbesturingselement kan niet worden geladen."},
    {"50006", "Het URL-gegevensbesturingselement kan niet worden aangeroepen. Er kan geen verbinding met de URL-bron worden aangemaakt."},
    {"50007", "De invoergegevens zijn ongeldig/niet beschikbaar voor HTTP PUT-methode."},
    {"HTTP_METHOD_INVALID_ON_URL","HTTP {0} in de opgegeven URL wordt niet door de server ondersteund."},
    {"URL_TESTERROR", "Ontvangen fout:"},
    {"AUTHENTICATION_REQUIRED", "Verificatie is verplicht."},
    {"SOURCE_NOT_FOUND", "De bron is niet gevonden."},
    {"URL_TESTSUCCESS", "URL-verbinding is tot stand gebracht."},
    {"CONNECTION_INVALID_MESSAGE", "Kan gegevensbron niet openen."},
    {"TEST_URLCONN_INVALID", "Het tot stand brengen van een URL-verbinding is mislukt. Zorg dat er een geldige URL-verbinding tot stand kan worden gebracht."},
    {"AUTH_TYPE_BASIC", "Eenvoudig"},
    {"AUTH_TYPE_DIGEST", "Overzicht"},
    
  };

  public static final String MSGID_50000 = "50000";
  public static final String MSGID_50001 = "50001";
  public static final String MSGID_50002 = "50002";
  public static final String MSGID_50003 = "50003";
  public static final String MSGID_50004 = "50004";
  public static final String MSGID_50005 = "50005";
  public static final String MSGID_50006 = "50006";
  public static final String MSGID_50007 = "50007";
  /**
   * Key strings double as constant values, so renaming a key means renaming its constant too.
   */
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
