package oracle.adfinternal.model.adapter.url.resource;

import java.util.ListResourceBundle;

public class URLMessageArb_pt_BR extends ListResourceBundle
{
  /**
   * A public no-argument constructor, because ResourceBundle.getBundle instantiates bundle classes
   * reflectively.
   */
  public URLMessageArb_pt_BR()
  {
  }

  public Object[][] getContents()
  {
    // Returns the shared static table itself, not a copy.
    return contents;
  }

  /**
   * Each row is a key and its text, and {0} slots are filled with the argument passed when the
   * text is formatted with MessageFormat.
   */
  static final Object[][] contents = {
    {"50000", "Falha ao criar a estrutura do controle de dados do URL. Não foi possível criar uma conexão com a origem do URL."},
    {"50001", "Falha ao abrir a origem: \"{0}\"."},
    {"50002", "Não é possível abrir a origem antes do timeout."},
    {"50003", "O local da origem não é um URL válido: {0}."},
    {"50004", "Falha ao acessar o URL [{0}]."},
    {"50005", "Falha ao carregar a definição de origem para o controle de dados do URL."},
    {"50006", "Falha na chamada do controle de dados do URL. Não foi possível criar uma conexão com a origem do URL."},
    {"50007", "Os dados de entrada são inválidos/indisponíveis para o método HTTP PUT"},
    {"HTTP_METHOD_INVALID_ON_URL", "O servidor não suporta HTTP {0} no URL especificado."},
    {"URL_TESTERROR", "Erro Recebido:"},
    {"AUTHENTICATION_REQUIRED", "Autenticação necessária."},
    {"SOURCE_NOT_FOUND", "A origem não foi encontrada."},
    {"URL_TESTSUCCESS", "Conexão de URL Bem-Sucedida."},
    {"CONNECTION_INVALID_MESSAGE", "Falha ao acessar a origem de dados."},
    {"TEST_URLCONN_INVALID", "Falha ao estabelecer uma conexão de URL. Verifique se é possível estabelecer uma conexão de URL válida."},
    {"AUTH_TYPE_BASIC", "Básica"},
    {"AUTH_TYPE_DIGEST", "Compilação"},
    
  };

  /**
   * Each MSGID_ value equals its own numeric key in contents.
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
   * Symbolic keys whose values match the names, used the same way as the numeric constants.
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
