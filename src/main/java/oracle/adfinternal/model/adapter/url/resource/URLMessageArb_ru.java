/*
 * Holds the Russian messages for the URL data control as a ListResourceBundle. Its base class
 * reads the contents table returned by getContents on first lookup and maps each key to its text.
 * The key constants let callers refer to rows without repeating the literals.
 */
package oracle.adfinternal.model.adapter.url.resource;

import java.util.ListResourceBundle;

/**
 * Chosen by ResourceBundle.getBundle through the _ru suffix when the locale's language is Russian.
 */
public class URLMessageArb_ru extends ListResourceBundle
{
  @Override
  public Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents =
  {
    /*
    **   Messages for URLConn Connections
    */
    { "50000",
      "Сбой при создании структуры для управляющего элемента данных URL. Невозможно создать соединение с источником URL." },
    { "50001", "Сбой при открытии источника: \"{0}\"." },
    { "50002", "Невозможно открыть источник до истечения времени ожидания." },
    { "50003", "Местоположение источника не является допустимым адресом URL: {0}." },
    { "50004", "Сбой при доступе по адресу URL [{0}]." },
    { "50005", "Сбой при загрузке определения источника для управляющего элемента данных URL." },
    { "50006", "Сбой при вызове управляющего элемента данных URL. Невозможно создать соединение с источником URL." },
    { "50007", "Входные данные недействительны или не доступны для метода HTTP PUT" },
    { "HTTP_METHOD_INVALID_ON_URL", "Сервер не поддерживает HTTP {0} на указанном адресе URL." },
    { "URL_TESTERROR", "Полученная ошибка:" },
    { "AUTHENTICATION_REQUIRED", "Требуется аутентификация." },
    { "SOURCE_NOT_FOUND", "Источник не найден." },
    { "URL_TESTSUCCESS", "Проверка соединения по адресу URL выполнена успешно." },
    { "CONNECTION_INVALID_MESSAGE", "Сбой при доступе к источнику данных." },
    { "TEST_URLCONN_INVALID",
      "Не удалось установить соединение по адресу URL. Проверьте возможность установки действующего соединения с адресом URL." },
    { "AUTH_TYPE_BASIC", "Основн." },
    { "AUTH_TYPE_DIGEST", "Резюме" },
  };

  // Start of Resource Strings
  public static final String MSGID_50000 = "50000";
  /**
   * Entries whose text has {0}, such as 50001, take one argument. MessageFormat.format on that
   * text with the argument "abc" puts abc, inside its quotes, where {0} stands. The bundle itself
   * returns the text unformatted.
   */
  public static final String MSGID_50001 = "50001";
  public static final String MSGID_50002 = "50002";
  public static final String MSGID_50003 = "50003";
  public static final String MSGID_50004 = "50004";
  public static final String MSGID_50005 = "50005";
  public static final String MSGID_50006 = "50006";
  public static final String MSGID_50007 = "50007";
  public static final String HTTP_METHOD_INVALID_ON_URL = "HTTP_METHOD_INVALID_ON_URL";
  public static final String URL_TESTERROR = "URL_TESTERROR";
  public static final String AUTHENTICATION_REQUIRED = "AUTHENTICATION_REQUIRED";
  public static final String SOURCE_NOT_FOUND = "SOURCE_NOT_FOUND";
  public static final String URL_TESTSUCCESS = "URL_TESTSUCCESS";
  public static final String CONNECTION_INVALID_MESSAGE = "CONNECTION_INVALID_MESSAGE";
  public static final String TEST_URLCONN_INVALID = "TEST_URLCONN_INVALID";
  public static final String AUTH_TYPE_BASIC = "AUTH_TYPE_BASIC";
  public static final String AUTH_TYPE_DIGEST = "AUTH_TYPE_DIGEST";
  // End of Resource Strings
}
