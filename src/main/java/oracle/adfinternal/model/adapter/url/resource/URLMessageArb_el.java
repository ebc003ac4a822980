/*
 * Supplies the Greek text for the URL data control's messages as a ListResourceBundle, which
 * ResourceBundle.getBundle picks for the el locale from the class-name suffix. The bundle calls
 * getContents to build its key lookup, and callers then fetch a text by passing one of the key
 * constants below, such as MSGID_50004, to getString. Texts with a {0} placeholder are
 * MessageFormat patterns, so the caller fills in the argument, such as the URL for 50004.
 */
package oracle.adfinternal.model.adapter.url.resource;

import java.util.ListResourceBundle;

/**
 * A key absent from this table is looked up in the parent bundle before getString throws
 * MissingResourceException.
 */
public class URLMessageArb_el extends ListResourceBundle
{
  /**
   * Hands back the same static array on every call; ListResourceBundle throws NullPointerException
   * if any key or value in it is null.
   */
  @Override
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Each row pairs a String key with its Greek text, and every key matches one of the constants
   * below, so a new message needs both a row and a constant.
   */
  static final Object[][] contents =
  {
    { "50000", "Αποτυχία δημιουργίας της δομής για το στοιχείο ελέγχου δεδομένων διεύθυνσης τοποθεσίας. Δεν ήταν δυνατή η δημιουργία της προέλευσης της διεύθυνσης τοποθεσίας." },
    { "50001", "Απέτυχε το άνοιγμα της προέλευσης: \"{0}\"." },
    { "50002", "Δεν είναι δυνατό το άνοιγμα της προέλευσης πριν τη λήξη του διαθέσιμου χρόνου." },
    { "50003", "Η τοποθεσία για την προέλευση δεν είναι έγκυρη διεύθυνση τοποθεσίας: {0}." },
    { "50004", "Απέτυχε η πρόσβαση στη διεύθυνση τοποθεσίας [{0}]." },
    { "50005", "Απέτυχε η φόρτωση του ορισμού προέλευσης για το στοιχείο ελέγχου δεδομένων της διεύθυνσης τοποθεσίας." },
    { "50006", "Απέτυχε η κλήση στο στοιχείο ελέγχου δεδομένων της διεύθυνσης τοποθεσίας. Δεν ήταν δυνατή η δημιουργία σύνδεσης με την προέλευση της διεύθυνσης τοποθεσίας." },
    { "50007", "Τα δεδομένα εισόδου δεν είναι έγκυρα/διαθέσιμα για τη μέθοδο HTTP PUT" },
    { "HTTP_METHOD_INVALID_ON_URL", "Ο server δεν υποστηρίζει HTTP {0} στη διεύθυνση τοποθεσίας που καθορίστηκε." },
    { "URL_TESTERROR", "Σφάλμα που λήφθηκε:" },
    { "AUTHENTICATION_REQUIRED", "Απαιτείται έλεγχος ταυτότητας." },
    { "SOURCE_NOT_FOUND", "Δεν βρέθηκε η προέλευση." },
    { "URL_TESTSUCCESS", "Η σύνδεση της διεύθυνσης τοποθεσίας ήταν επιτυχής." },
    { "CONNECTION_INVALID_MESSAGE", "Απέτυχε η πρόσβαση στην προέλευση δεδομένων." },
    { "TEST_URLCONN_INVALID", "Απέτυχε η αποκατάσταση μιας σύνδεσης στη διεύθυνση τοποθεσίας. Βεβαιωθείτε ότι μπορεί να αποκατασταθεί μια έγκυρη σύνδεση διεύθυνσης τοποθεσίας." },
    { "AUTH_TYPE_BASIC", "Basic" },
    { "AUTH_TYPE_DIGEST", "Digest" },
  };

  /**
   * These constants mirror the keys of contents one for one, so callers need not repeat literal
   * key strings; the numeric ids 50000 to 50007 name failure texts.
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
