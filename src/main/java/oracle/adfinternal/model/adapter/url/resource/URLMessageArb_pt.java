package oracle.adfinternal.model.adapter.url.resource;

import java.util.ListResourceBundle;

public class URLMessageArb_pt extends ListResourceBundle
{
  /**
   * ResourceBundle.getBundle creates bundle classes reflectively, so this public no-argument
   * constructor is needed.
   */
  public URLMessageArb_pt()
  {
  }

  public Object[][] getContents()
  {
    // ListResourceBundle reads this array to build its lookup, and the same static array is
    // returned every time.
    return contents;
  }

  /**
   * A {0} marks where the caller's argument goes when the text is formatted with MessageFormat,
   * for example the URL in message 50003.
   */
  static final Object[][] contents = {
    {"50000", "Falha na criação da estrutura do controlo de dados do URL. Não foi possível criar a ligação à origem do URL."},
    {"50001", "Falha na abertura da origem: \"{0}\"."},
    {"50002", "Incapaz de abrir a origem antes do tempo de espera esgotado."},
    {"50003", "A localização da origem não é um URL válido: {0}."},
    {"50004", "Falha no acesso ao URL [{0}]."},
    {"50005", "Falha no carregamento da definição de origem do controlo de dados do URL."},
    {"50006", "Falha na chamada do controlo de dados do URL. Não foi possível criar a ligação à origem do URL."},
    {"50007", "Os dados de Entrada são inválidos/não estão disponíveis para o método PUT de HTTP"},
    {"HTTP_METHOD_INVALID_ON_URL", "O servidor não suporta HTTP {0} no URL especificado."},
    {"URL_TESTERROR", "Erro Recebido:"},
    {"AUTHENTICATION_REQUIRED", "É necessária autenticação."},
    {"SOURCE_NOT_FOUND", "A origem não foi encontrada."},
    {"URL_TESTSUCCESS", "Ligação ao URL Efetuada com Êxito."},
    {"CONNECTION_INVALID_MESSAGE", "Falha no acesso à origem de dados."},
    {"TEST_URLCONN_INVALID", "Falha no estabelecimento da ligação ao URL. Certifique-se de que é possível estabelecer uma ligação ao URL válida."},
    {"AUTH_TYPE_BASIC", "Básico"},
    {"AUTH_TYPE_DIGEST", "Resumo"},
    
  };

  /**
   * Numeric keys, each equal to the first element of one row in contents.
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
   * Symbolic keys that use their own names as values.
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
