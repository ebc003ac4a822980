/*
 * Holds the Korean display text for the placeholder data type editor, which ResourceBundle finds
 * for a Korean locale through the _ko suffix. getContents gives ListResourceBundle the contents
 * table of key and text pairs, and the String constants name the same keys, matching the Japanese
 * and Brazilian Portuguese bundles key for key.
 */
package oracle.adfdt.model.schema.placeholderdc.metadata;

import java.util.ListResourceBundle;

public class PlaceholderEditorBundle_ko extends ListResourceBundle {

    /**
     * ListResourceBundle calls this once to build its lookup map and gets the static array
     * directly. A lookup of a key missing from the table goes to the parent bundle, if one is set,
     * and otherwise throws MissingResourceException.
     */
    @Override
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Keys must match the other locale bundles exactly, including case and the two dotted ResId
     * keys, or a lookup for that key passes on to a parent bundle.
     */
    static final Object[][] contents = {
        {"GENERAL", "일반 속성"},
        {"DATAPANELHEADER", "데이터"},
        {"DATA_MESSAGE",
         "<html>스프레드시트에서 행과 열의 관계와 동일한 방식으로 데이터와 속성이 연관되어 있습니다.<br/> 스프레드시트에서 CSV(콤마로 구분된 값) 파일 형식으로 데이터를 임포트할 수 있습니다.</html>"},
        {"GENERAL_PANEL_HEADER", "위치 표시자 데이터 유형"},
        {"GENERAL_PANEL_MESSAGE",
         "<html>사용자가 정의한 모든 샘플 데이터와 함께 사용자가 추가하는 속성이 <br/>이 데이터 유형에 바인드되는 구성 요소에 대해 시각적 편집기에 반영됩니다.</html>"},
        {"ATTRIBUTES_PANEL_HEADER", "속성"},
        {"ATTRIBUTES_PANEL_MESSAGE",
         "<html>속성은 데이터 유형에 대한 구조를 제공합니다. 스프레드시트의 열과 비슷합니다.</html>"},
        {"ATTR_DISPLAY_NAME_ViewAttribute_Name", "이름"},
        {"ATTR_DISPLAY_NAME_ViewAttribute_Type", "데이터 유형"},
        {"ATTR_DISPLAY_NAME_ViewAttribute_Properties_SchemaBasedProperties_CONTROLTYPE_Value",
         "기본 구성 요소"},
        {"ATTR_DISPLAY_NAME_ViewAttribute_Properties_SchemaBasedProperties_LABEL_ResId",
         "레이블"},
        {"ATTR_DISPLAY_NAME_ViewAttribute_DefaultValue", "기본값"},
        {"ATTR_DISPLAY_NAME_ViewAttribute_Properties_SchemaBasedProperties_FMT_FORMATTER.ResId",
         "형식 유형"},
        {"ATTR_DISPLAY_NAME_ViewAttribute_Properties_SchemaBasedProperties_FMT_FORMAT.ResId",
         "형식"},
        {"ELEM_DISPLAY_NAME_ViewAttribute",
         "뷰 속성"}};

    /**
     * Each constant's value is a key in contents. Because they are static final Strings with
     * literal values, they are inlined into callers at compile time.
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
     * The name swaps the key's dot for an underscore because identifiers cannot contain a dot; the
     * value must keep the dot.
     */
    public static final String ATTR_DISPLAY_NAME_VIEWATTRIBUTE_PROPERTIES_SCHEMABASEDPROPERTIES_FMT_FORMATTER_RESID =
        "ATTR_DISPLAY_NAME_ViewAttribute_Properties_SchemaBasedProperties_FMT_FORMATTER.ResId";
    public static final String ATTR_DISPLAY_NAME_VIEWATTRIBUTE_PROPERTIES_SCHEMABASEDPROPERTIES_FMT_FORMAT_RESID =
        "ATTR_DISPLAY_NAME_ViewAttribute_Properties_SchemaBasedProperties_FMT_FORMAT.ResId";
    public static final String ELEM_DISPLAY_NAME_VIEWATTRIBUTE =
        "ELEM_DISPLAY_NAME_ViewAttribute";
}
