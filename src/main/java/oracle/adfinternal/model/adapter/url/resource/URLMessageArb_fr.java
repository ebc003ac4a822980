/*
 * Gives the French texts for the URL data control's message keys, loaded by
 * ResourceBundle.getBundle for the fr locale. ListResourceBundle reads the rows from getContents
 * into its lookup, and callers fetch a text with one of the key constants and format any {0}
 * placeholder with MessageFormat.
 */
package oracle.adfinternal.model.adapter.url.resource;

import java.util.ListResourceBundle;

/**
 * When a key has no French row, lookup goes on to the parent bundle and throws
 * MissingResourceException only if none has it.
 */
public class URLMessageArb_fr extends ListResourceBundle
{
  /**
   * Returns the static table directly, so each call sees the same rows.
   */
  @Override
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Rows with a {0} placeholder write the apostrophe twice because MessageFormat treats a single
   * quote as the start of quoted text; 50004 formatted with x yields "Impossible d'accéder à l'URL
   * [x]." A single quote would have hidden the placeholder.
   */
  static final Object[][] contents =
  {
    { "50000", "Echec de la création de la structure du contrôle de données d'URL. Impossible de créer une connexion à la source URL." },
    { "50001", "Echec de l''ouverture de la source : \"{0}\"." },
    { "50002", "Impossible d'ouvrir la source avant la temporisation." },
    { "50003", "L''emplacement de la source n''est pas une URL valide : {0}." },
    { "50004", "Impossible d''accéder à l''URL [{0}]." },
    { "50005", "Echec du chargement de la définition de la source pour le contrôle de données d'URL." },
    { "50006", "Echec de l'appel du contrôle de données d'URL. Impossible de créer une connexion à la source URL." },
    { "50007", "Les données d'entrée ne sont pas valides/disponibles pour la méthode HTTP PUT" },
    { "HTTP_METHOD_INVALID_ON_URL", "Le serveur ne prend pas en charge HTTP {0} sur l''URL spécifiée." },
    { "URL_TESTERROR", "Erreur reçue :" },
    { "AUTHENTICATION_REQUIRED", "Authentification obligatoire." },
    { "SOURCE_NOT_FOUND", "Source introuvable." },
    { "URL_TESTSUCCESS", "Connexion URL établie." },
    { "CONNECTION_INVALID_MESSAGE", "Echec de l'accès à la source de données." },
    { "TEST_URLCONN_INVALID", "Echec de l'établissement d'une connexion URL. Vérifiez qu'une connexion URL valide peut être établie." },
    { "AUTH_TYPE_BASIC", "De base" },
    { "AUTH_TYPE_DIGEST", "Digest" },
  };

  /**
   * One constant per key of contents, each holding the exact key string, so callers avoid typing
   * literal keys.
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
