/*
 * Provides the Brazilian Portuguese display text for the placeholder data type editor.
 * ResourceBundle chooses it for the pt_BR locale from the class-name suffix, and a plain pt locale
 * without BR would not reach it. The contents table pairs each key with its text, getContents
 * passes that table to ListResourceBundle, and the String constants spell out the keys so callers
 * avoid literal strings.
 */
package oracle.adfdt.model.schema.placeholderdc.metadata;

import java.util.ListResourceBundle;

public class PlaceholderEditorBundle_pt_BR extends ListResourceBundle {

    /**
     * Gives back the static array without copying. ListResourceBundle loads it into a map on the
     * first lookup, where a later duplicate key replaces an earlier one.
     */
    @Override
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Rows are key and text pairs. The HTML messages keep <br/> so the sentence splits over two
     * lines, and the keys must match those in the other locale bundles of this package.
     */
    static final Object[][] contents = {
        {"GENERAL", "Atributos Gerais"},
        {"DATAPANELHEADER", "Dados"},
        {"DATA_MESSAGE",
         "<html>Os dados são relacionados aos atributos da mesma forma que as linhas se relacionam às colunas em uma planilha.<br/> Observe que você pode importar dados de uma planilha como um arquivo de valores separados por vírgula (CSV).</html>"},
        {"GENERAL_PANEL_HEADER", "Tipo de Dados do Marcador"},
        {"GENERAL_PANEL_MESSAGE",
         "<html>Os Atributos que você adicionar, junto com os dados da amostra que você definir, refletirão no<br/> editor visual para os componentes que vinculam-se a estes tipos de dados.</html>"},
        {"ATTRIBUTES_PANEL_HEADER", "Atributos"},
        {"ATTRIBUTES_PANEL_MESSAGE",
         "<html>Os atributos fornecem a Estrutura para seus tipos de dados. São como colunas da planilha.</html>"},
        {"ATTR_DISPLAY_NAME_ViewAttribute_Name", "Nome"},
        {"ATTR_DISPLAY_NAME_ViewAttribute_Type", "Tipo de Dados"},
        {"ATTR_DISPLAY_NAME_ViewAttribute_Properties_SchemaBasedProperties_CONTROLTYPE_Value",
         "Componente Default"},
        {"ATTR_DISPLAY_NAME_ViewAttribute_Properties_SchemaBasedProperties_LABEL_ResId",
         "Label"},
        {"ATTR_DISPLAY_NAME_ViewAttribute_DefaultValue", "Valor Default"},
        {"ATTR_DISPLAY_NAME_ViewAttribute_Properties_SchemaBasedProperties_FMT_FORMATTER.ResId",
         "Tipo de Formato"},
        {"ATTR_DISPLAY_NAME_ViewAttribute_Properties_SchemaBasedProperties_FMT_FORMAT.ResId",
         "Formatar"},
        {"ELEM_DISPLAY_NAME_ViewAttribute", "Atributo da View"}};

    /**
     * Values equal the keys in contents. These literal static final Strings are compiled into the
     * code that uses them, so changing one requires rebuilding its callers.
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
     * The key has a dot before ResId that an identifier cannot contain, hence the underscore in
     * the constant name; the value keeps the dot to match the row in contents.
     */
    public static final String ATTR_DISPLAY_NAME_VIEWATTRIBUTE_PROPERTIES_SCHEMABASEDPROPERTIES_FMT_FORMATTER_RESID =
        "ATTR_DISPLAY_NAME_ViewAttribute_Properties_SchemaBasedProperties_FMT_FORMATTER.ResId";
    public static final String ATTR_DISPLAY_NAME_VIEWATTRIBUTE_PROPERTIES_SCHEMABASEDPROPERTIES_FMT_FORMAT_RESID =
        "ATTR_DISPLAY_NAME_ViewAttribute_Properties_SchemaBasedProperties_FMT_FORMAT.ResId";
    public static final String ELEM_DISPLAY_NAME_VIEWATTRIBUTE =
        "ELEM_DISPLAY_NAME_ViewAttribute";
}
