/*
 * Supplies the Japanese text for the URL data control's messages as a ListResourceBundle, which
 * ResourceBundle.getBundle chooses through the _ja suffix. getContents feeds the key/value pairs
 * to the lookup, and the constants repeat the keys for callers.
 */
package oracle.adfinternal.model.adapter.url.resource;

import java.util.ListResourceBundle;

public class URLMessageArb_ja
  extends ListResourceBundle
{
  /**
   * Gives the base class the same static array on every call; the array is read into a map on the
   * first lookup.
   */
  public Object[][] getContents()
  {
    return contents;
  }
  /**
   * The values hold literal Japanese characters with full-width punctuation. None of the texts
   * around {0} contains an apostrophe, so no MessageFormat quoting is needed; for example, 50004
   * puts the argument inside the square brackets after URL.
   */
  static final Object[][] contents = { 
      { "50000", 
        "URLデータ・コントロール構造の作成に失敗しました。URLソースへの接続は作成されませんでした。" }, 
      { "50001", 
        "ソースのオープンに失敗しました: \"{0}\"。" }, 
      { "50002", 
        "タイムアウトまでにソース・ファイルをオープンできませんでした。" }, 
      { "50003", 
        "ソースの場所が有効なURLではありません: {0}。" }, 
      { "50004", 
        "URL [{0}]へのアクセスに失敗しました。" }, 
      { "50005", 
        "URLデータ・コントロールのソース定義のロードに失敗しました。" }, 
      { "50006", 
        "URLデータ・コントロールのコールに失敗しました。URLソースへの接続は作成されませんでした。" }, 
      { "50007", 
        "入力データが無効/HTTP PUTメソッドに使用できません" }, 
      { "HTTP_METHOD_INVALID_ON_URL", 
        "サーバーは指定されたURLのHTTP {0}をサポートしていません。" }, 
      { "URL_TESTERROR", "受信エラー:" }, 
      { "AUTHENTICATION_REQUIRED", "認証が必要です。" }, 
      { "SOURCE_NOT_FOUND", "ソースが見つかりません。" }, 
      { "URL_TESTSUCCESS", "URL接続に成功しました。" }, 
      { "CONNECTION_INVALID_MESSAGE", 
        "データ・ソースへのアクセスに失敗しました。" }, 
      { "TEST_URLCONN_INVALID", 
        "URL接続の確立に失敗しました。有効なURL接続を確立できることを確認してください。" }, 
      { "AUTH_TYPE_BASIC", "基本" }, { "AUTH_TYPE_DIGEST", "ダイジェスト" } };
  /**
   * Each constant's value matches a key in contents exactly: 17 keys and 17 constants.
   */
  public static final String MSGID_50000 = "50000";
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
}
