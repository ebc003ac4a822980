/*
 * Supplies the Italian text for the URL data control's messages as a ListResourceBundle, which
 * ResourceBundle.getBundle picks for an Italian locale through the _it suffix. Lookups read the
 * pairs from getContents, and the constants below give callers the same keys as named fields.
 */
package oracle.adfinternal.model.adapter.url.resource;

import java.util.ListResourceBundle;

public class URLMessageArb_it
  extends ListResourceBundle
{
  /**
   * Hands back the single static table; the base class turns it into a key map the first time it
   * is used.
   */
  public Object[][] getContents()
  {
    return contents;
  }
  /**
   * In texts that carry {0}, apostrophes are doubled because java.text.MessageFormat syntax reads
   * a single quote as the start of quoted text. So 50001 formats to "Apertura dell'origine"
   * followed by the quoted argument. Texts without a placeholder keep a single apostrophe.
   */
  static final Object[][] contents = { 
      { "50000", 
        "Creazione della struttura per il controllo dati URL non riuscita. È possibile che la connessione all'origine URL non venga creata." }, 
      { "50001", "Apertura dell''origine \"{0}\" non riuscita." }, 
      { "50002", 
        "Impossibile aprire l'origine prima del timeout." }, 
      { "50003", "La posizione per l''origine non è un URL valido: {0}." }, 
      { "50004", "Accesso all''URL [{0}] non riuscito." }, 
      { "50005", 
        "Caricamento della definizione dell'origine per il controllo dati URL non riuscito." }, 
      { "50006", 
        "Chiamata del controllo dati URL non riuscita. Impossibile creare la connessione all'origine URL." }, 
      { "50007", 
        "Dati di input non validi/non disponibili per il metodo HTTP PUT." }, 
      { "HTTP_METHOD_INVALID_ON_URL", 
        "Il server non supporta il protocollo HTTP {0} sull''URL specificato." }, 
      { "URL_TESTERROR", "Errore ricevuto:" }, 
      { "AUTHENTICATION_REQUIRED", "Autenticazione obbligatoria." }, 
      { "SOURCE_NOT_FOUND", "Origine non trovata." }, 
      { "URL_TESTSUCCESS", "Connessione all'URL riuscita." }, 
      { "CONNECTION_INVALID_MESSAGE", 
        "Accesso all'origine dati non riuscito." }, 
      { "TEST_URLCONN_INVALID", 
        "Connessione a un URL non riuscita. Assicurarsi che sia possibile stabilire una connessione valida a un URL." }, 
      { "AUTH_TYPE_BASIC", "Base" }, { "AUTH_TYPE_DIGEST", "Digest" } };
  /**
   * Each of the 17 keys in contents has exactly one constant here with the same string value.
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
   * The named keys, covering test results and authentication type labels, must also match their
   * entries in contents string for string.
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
