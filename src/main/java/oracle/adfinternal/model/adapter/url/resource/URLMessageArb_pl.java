package oracle.adfinternal.model.adapter.url.resource;

import java.util.ListResourceBundle;

public class URLMessageArb_pl extends ListResourceBundle
{
  /**
   * Kept public with no parameters so that ResourceBundle.getBundle can construct the bundle
   * reflectively.
   */
  public URLMessageArb_pl()
  {
  }

  public Object[][] getContents()
  {
    // The static table is handed back directly, not copied.
    return contents;
  }

  /**
   * Each row is a key followed by its text; the \" escapes put literal quotation marks around the
   * {0} argument or the quoted word in the displayed text.
   */
  static final Object[][] contents = {
    {"50000", "Nie udało się utworzyć struktury dla formantu danych z URL. Nie można utworzyć połączenia ze źródłowym URL."},
    {"50001", "Nie udało się otworzyć źródła: \"{0}\"."},
    {"50002", "Nie można otworzyć źródła przed upływem limitu czasu."},
    {"50003", "Lokalizacja źródła nie jest określona poprawnym adresem URL: {0}."},
    {"50004", "Nie udało się uzyskać dostępu do URL [{0}]."},
    {"50005", "Nie udało się załadować definicji źródła dla formantu danych spod adresu URL."},
    {"50006", "Nie udało się wywołać formantu danych z URL. Nie można było utworzyć połączenia że źródłem URL."},
    {"50007", "Dane wejściowe są niepoprawne lub niedostępne dla metody HTTP PUT"},
    {"HTTP_METHOD_INVALID_ON_URL", "Serwer nie obsługuje HTTP {0} w podanym adresie URL."},
    {"URL_TESTERROR", "Otrzymano błąd:"},
    {"AUTHENTICATION_REQUIRED", "Identyfikacja jest wymagana."},
    {"SOURCE_NOT_FOUND", "Nie znaleziono źródła."},
    {"URL_TESTSUCCESS", "Pomyślnie połączono z adresem URL."},
    {"CONNECTION_INVALID_MESSAGE", "Nie udało się uzyskać dostępu do źródła danych."},
    {"TEST_URLCONN_INVALID", "Nie udało się ustanowić połączenia z adresem URL. Proszę spowodować, aby było możliwe nawiązanie połączenia z poprawnym adresem URL."},
    {"AUTH_TYPE_BASIC", "Podstawowa"},
    {"AUTH_TYPE_DIGEST", "Typu \"Digest\""},
    
  };

  /**
   * Numeric message keys; each constant equals the key of one row in contents.
   */
  public static final String MSGID_50000 = "50000";
  public static final String MSGID_50001 = "50001";
  public static final String MSGID_50002 = "50002";
  public static final String MSGID_50003 = "50003";
  public static final String MSGID_50004 = "50004";
  public static final String MSGID_50005 = "50005";
  public static final String MSGID_50006 = "50006";
  public static final String MSGID_50007 = "50007";
  /**
   * Symbolic keys whose values equal their names; a lookup by a key absent from contents and from
   * any parent bundle throws MissingResourceException.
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
