/*
 * Holds the German-locale messages that ResourceBundle loads in place of the base URLMessageArb
 * table when the resolved locale is de. getContents returns the static sContents rows, and any key
 * absent here falls back to the base bundle.
 */
package oracle.adfinternal.model.adapter.url.resource;

import java.util.ListResourceBundle;

/**
 * With a more specific locale such as de_CH and no class for it, ResourceBundle still reaches this
 * class before the base table.
 */
public class URLMessageArb_de extends ListResourceBundle
{

  //---------------------------------------------------------------------
  // Message Identifiers
  //---------------------------------------------------------------------
  public static final String MSGID_50000 = "50000";
  /**
   * These have the same values as the base constants, and the table keys rows 50001 to 50007
   * through them.
   */
  public static final String MSGID_50001 = "50001";
  public static final String MSGID_50002 = "50002";
  public static final String MSGID_50003 = "50003";
  public static final String MSGID_50004 = "50004";
  public static final String MSGID_50005 = "50005";
  public static final String MSGID_50006 = "50006";
  public static final String MSGID_50007 = "50007";

  /**
   * Named keys equal their constant names, matching the base class row for row.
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
  public static final String AUTH_TYPE_BASIC = "AUTH_TYPE_BASIC";
  public static final String AUTH_TYPE_DIGEST = "AUTH_TYPE_DIGEST";

  /*-------------------------------------------------------------------------
   * Bundle Contents
   *-----------------------------------------------------------------------*/

  @Override
  public Object[][] getContents()
  {
    // Returns the shared static array, which ListResourceBundle reads to build its lookup.
    return sContents;
  }

  static final Object[][] sContents =
  {
    {"50000",
     "Die Struktur f\u00fcr das URL-Data Control konnte nicht erstellt " +
     "werden. Eine Verbindung zur URL-Quelle konnte nicht hergestellt " +
     "werden."},
    {MSGID_50001,
     "\u00d6ffnen von Quelle nicht erfolgreich: \"{0}\"."},
    {MSGID_50002,
     "Quelle kann nicht vor Timeout ge\u00f6ffnet werden." },
    {MSGID_50003,
     "Speicherort f\u00fcr die Quelle ist kein g\u00fcltiger URL: {0}."},
    {MSGID_50004,
     "Zugriff auf URL [{0}] nicht erfolgreich."},
    {MSGID_50005,
     "Quelldefinition f\u00fcr das URL-Data Control konnte nicht geladen " +
     "werden." },
    {MSGID_50006,
     "Der Aufruf des URL-Data Controls war nicht erfolgreich. Eine " +
     "Verbindung zur URL-Quelle konnte nicht hergestellt werden."},
   {MSGID_50007,
    "Die Eingabedaten sind ung\u00fcltig/nicht verf\u00fcgbar f\u00fcr " +
    "HTTP-PUT-Methode"},

    {HTTP_METHOD_INVALID_ON_URL,
     "Der Server unterst\u00fctzt auf der angegebenen URL kein HTTP {0}."},
    {URL_TESTERROR,
     "Empfangener Fehler:" },
    {AUTHENTICATION_REQUIRED,
     "Authentifizierung ist erforderlich."},
    {SOURCE_NOT_FOUND,
     "Die Quelle wurde nicht gefunden."},
    {URL_TESTSUCCESS,
     "URL-Verbindung erfolgreich."},
    {CONNECTION_INVALID_MESSAGE,
     "Zugriff auf die Datenquelle war nicht erfolgreich."},
    {TEST_URLCONN_INVALID,
     "Es konnte keine URL-Verbindung hergestellt werden. " +
     "Stellen Sie sicher, dass eine g\u00fcltige URL-Verbindung hergestellt " +
     "werden kann."},
    {AUTH_TYPE_BASIC,
     "Basis"},
    {AUTH_TYPE_DIGEST,
     "Digest"}
  };

}
