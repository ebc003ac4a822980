/*
 * Holds the Spanish texts for the same URL data control message keys, which
 * ResourceBundle.getBundle picks for the es locale. ListResourceBundle turns the rows from
 * getContents into a key lookup, and code asks for a text with a key constant such as
 * HTTP_METHOD_INVALID_ON_URL. Placeholders like {0} are filled by MessageFormat, so for
 * HTTP_METHOD_INVALID_ON_URL an argument of PUT gives "El servidor no soporta HTTP PUT en la URL
 * especificada."
 */
package oracle.adfinternal.model.adapter.url.resource;

import java.util.ListResourceBundle;

/**
 * Keys with no row here resolve through the parent bundle, and only then does lookup fail with
 * MissingResourceException.
 */
public class URLMessageArb_es extends ListResourceBundle
{
  /**
   * Returns the static table itself on each call, and ListResourceBundle builds its lookup from
   * it.
   */
  @Override
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * The AUTH_TYPE rows translate the displayed label, giving "Resumen" for Digest, while the key
   * stays the same; the trailing comma after the last row is legal Java.
   */
  static final Object[][] contents =
  {
    { "50000", "Fallo al crear la estructura para el control de datos de la dirección URL. No se ha podido crear una conexión al origen de la dirección URL." },
    { "50001", "Fallo al abrir el origen: \"{0}\"." },
    { "50002", "No se ha podido abrir el origen antes del timeout." },
    { "50003", "La ubicación para el origen no es una dirección URL válida: {0}." },
    { "50004", "Fallo al acceder a la dirección URL [{0}]." },
    { "50005", "Fallo al cargar la definición de origen para el control de datos de la direccuón URL." },
    { "50006", "Fallo de llamada al control de datos de la dirección URL. No se ha podido crear una conexión al origen de la dirección URL." },
    { "50007", "Los datos de entrada no son válidos o no están disponibles para el método HTTP PUT" },
    { "HTTP_METHOD_INVALID_ON_URL", "El servidor no soporta HTTP {0} en la URL especificada." },
    { "URL_TESTERROR", "Error recibido:" },
    { "AUTHENTICATION_REQUIRED", "Autenticación necesaria." },
    { "SOURCE_NOT_FOUND", "No se ha encontrado el origen." },
    { "URL_TESTSUCCESS", "Conexión de URL Correcta." },
    { "CONNECTION_INVALID_MESSAGE", "Fallo al acceder al origen de datos." },
    { "TEST_URLCONN_INVALID", "Fallo al establecer una conexión de URL. Asegúrese de que puede establecerse una conexión de URL válida." },
    { "AUTH_TYPE_BASIC", "Básico" },
    { "AUTH_TYPE_DIGEST", "Resumen" },
  };

  /**
   * Each constant's value equals one key in contents, so the Java name and the bundle key cannot
   * drift apart.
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
  public static final String URL_TESTERROR          = "URL_TESTERROR";
  public static final String AUTHENTICATION_REQUIRED     = "AUTHENTICATION_REQUIRED";
  public static final String SOURCE_NOT_FOUND          = "SOURCE_NOT_FOUND";
  public static final String URL_TESTSUCCESS  = "URL_TESTSUCCESS";
  public static final String CONNECTION_INVALID_MESSAGE           = "CONNECTION_INVALID_MESSAGE";
  public static final String TEST_URLCONN_INVALID     = "TEST_URLCONN_INVALID";
  public static final String AUTH_TYPE_BASIC         = "AUTH_TYPE_BASIC";
  public static final String AUTH_TYPE_DIGEST        = "AUTH_TYPE_DIGEST";
}
