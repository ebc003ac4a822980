/*
 * Supplies Japanese display text for a placeholder data type editor through ResourceBundle, which
 * selects this class for a Japanese locale by its _ja suffix. The contents table maps keys to
 * text, getContents hands it to ListResourceBundle, and the String constants repeat the keys for
 * callers.
 */
package oracle.adfdt.model.schema.placeholderdc.metadata;

import java.util.ListResourceBundle;

public class PlaceholderEditorBundle_ja extends ListResourceBundle {

    /**
     * Returns the shared array itself, not a copy. ListResourceBundle reads it once, on first
     * lookup, so a null key or value fails there with NullPointerException, and a repeated key
     * keeps only its last text.
     */
    @Override
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Each row is a key and its text. Messages wrapped in <html> use <br/> to break a long
     * sentence in two, so keep that markup when editing.
     */
    static final Object[][] contents = {
        {"GENERAL", "一般属性"},
        {"DATAPANELHEADER", "データ"},
        {"DATA_MESSAGE",
         "<html>データと属性は、スプレッドシート内の行と列と同様に関係づけられます。<br/>データは、カンマ区切り値(CSV)ファイルのスプレッドシートからインポートできます。</html>"},
        {"GENERAL_PANEL_HEADER", "プレースホルダ・データ型"},
        {"GENERAL_PANEL_MESSAGE",
         "<html>追加する属性は、定義するサンプル・データとともに、このデータ型にバインドされる<br/>コンポーネントのビジュアル・エディタに反映されます。</html>"},
        {"ATTRIBUTES_PANEL_HEADER", "属性"},
        {"ATTRIBUTES_PANEL_MESSAGE",
         "<html>属性はデータ型の構造を指定します。属性はスプレッドシートの列に似ています。</html>"},
        {"ATTR_DISPLAY_NAME_ViewAttribute_Name", "名前"},
        {"ATTR_DISPLAY_NAME_ViewAttribute_Type", "データ型"},
        {"ATTR_DISPLAY_NAME_ViewAttribute_Properties_SchemaBasedProperties_CONTROLTYPE_Value",
         "デフォルト・コンポーネント"},
        {"ATTR_DISPLAY_NAME_ViewAttribute_Properties_SchemaBasedProperties_LABEL_ResId",
         "ラベル"},
        {"ATTR_DISPLAY_NAME_ViewAttribute_DefaultValue", "デフォルト値"},
        {"ATTR_DISPLAY_NAME_ViewAttribute_Properties_SchemaBasedProperties_FMT_FORMATTER.ResId",
         "フォーマット・タイプ"},
        {"ATTR_DISPLAY_NAME_ViewAttribute_Properties_SchemaBasedProperties_FMT_FORMAT.ResId",
         "フォーマット"},
        {"ELEM_DISPLAY_NAME_ViewAttribute",
         "ビュー属性"}};

    /**
     * Compile-time constants equal to the keys above. Callers get inlined copies of these values,
     * so renaming a key means editing both the row and the constant and then recompiling the
     * callers.
     */
    public static final String GENERAL = "GENERAL";
    public static final String DATAPANELHEADER = "DATAPANELHEADER";
    public static final String DATA_MESSAGE = "DATA_MESSAGE";
    public static final String GENERAL_PANEL_HEADER = "GENERAL_PANEL_HEADER";
    public static final String GENERAL_PANEL_MESSAGE = "GENERAL_PANEL_MESSAGE";
    public static final String ATTRIBUTES_PANEL_HEADER =
        "ATTRIBUTES_PANEL_HEADER";
    public static final String ATTRIBUTES_PANEL_MESSAGE =
        "ATTRIBUTES_PANEL_MESSAGE";
    public static final String ATTR_DISPLAY_NAME_VIEWATTRIBUTE_NAME =
        "ATTR_DISPLAY_NAME_ViewAttribute_Name";
    public static final String ATTR_DISPLAY_NAME_VIEWATTRIBUTE_TYPE =
        "ATTR_DISPLAY_NAME_ViewAttribute_Type";
    public static final String ATTR_DISPLAY_NAME_VIEWATTRIBUTE_PROPERTIES_SCHEMABASEDPROPERTIES_CONTROLTYPE_VALUE =
        "ATTR_DISPLAY_NAME_ViewAttribute_Properties_SchemaBasedProperties_CONTROLTYPE_Value";
    public static final String ATTR_DISPLAY_NAME_VIEWATTRIBUTE_PROPERTIES_SCHEMABASEDPROPERTIES_LABEL_RESID =
        "ATTR_DISPLAY_NAME_ViewAttribute_Properties_SchemaBasedProperties_LABEL_ResId";
    public static final String ATTR_DISPLAY_NAME_VIEWATTRIBUTE_DEFAULTVALUE =
        "ATTR_DISPLAY_NAME_ViewAttribute_DefaultValue";
    /**
     * A Java name cannot hold the dot before ResId, so the constant's name uses an underscore
     * there, while its value keeps the dot that the contents row needs.
     */
    public static final String ATTR_DISPLAY_NAME_VIEWATTRIBUTE_PROPERTIES_SCHEMABASEDPROPERTIES_FMT_FORMATTER_RESID =
        "ATTR_DISPLAY_NAME_ViewAttribute_Properties_SchemaBasedProperties_FMT_FORMATTER.ResId";
    public static final String ATTR_DISPLAY_NAME_VIEWATTRIBUTE_PROPERTIES_SCHEMABASEDPROPERTIES_FMT_FORMAT_RESID =
        "ATTR_DISPLAY_NAME_ViewAttribute_Properties_SchemaBasedProperties_FMT_FORMAT.ResId";
    public static final String ELEM_DISPLAY_NAME_VIEWATTRIBUTE =
        "ELEM_DISPLAY_NAME_ViewAttribute";
}
