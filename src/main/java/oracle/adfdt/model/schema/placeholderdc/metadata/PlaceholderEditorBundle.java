/*
 * Supplies the English texts of the placeholder data type editor as key and text pairs, and names
 * each key in a constant so that editor code can look texts up without spelling the keys. Lookups
 * by key go through the ResourceBundle methods, which read the pairs from getContents.
 */
package oracle.adfdt.model.schema.placeholderdc.metadata;

import java.util.ListResourceBundle;

/**
 * Base (English) bundle of the placeholder data type editor. The translations named
 * PlaceholderEditorBundle_ plus a locale take their missing keys from here, and every locale
 * without a translation gets these texts.
 */
public class PlaceholderEditorBundle extends ListResourceBundle {

    /**
     * Hands back the shared static array itself, not a copy; ListResourceBundle reads it when the
     * bundle is first asked for a key.
     */
    @Override
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Each row is a key followed by its text, and a key must match its constant below exactly,
     * since lookup is case-sensitive. Texts starting with <html> carry markup and break lines with
     * <br/>, so they only read right where HTML is rendered.
     */
    static final Object[][] contents = {
        {"GENERAL", "General Attributes"},
        {"DATAPANELHEADER", "Data"},
        {"DATA_MESSAGE",
         "<html>Data relates to the attributes as rows relate to columns in a spreadsheet.<br/>You can import the data from a spreadsheet saved as a comma-separated values (CSV) file.</html>"},
        {"GENERAL_PANEL_HEADER", "Placeholder Data Type"},
        {"GENERAL_PANEL_MESSAGE",
         "<html>The attributes you add, with the sample data you define, show in the visual<br/>editor of the components that bind to this data type.</html>"},
        {"ATTRIBUTES_PANEL_HEADER", "Attributes"},
        {"ATTRIBUTES_PANEL_MESSAGE",
         "<html>Attributes give the data type its structure, as columns do in a spreadsheet.</html>"},
        {"ATTR_DISPLAY_NAME_ViewAttribute_Name", "Name"},
        {"ATTR_DISPLAY_NAME_ViewAttribute_Type", "Data Type"},
        {"ATTR_DISPLAY_NAME_ViewAttribute_Properties_SchemaBasedProperties_CONTROLTYPE_Value",
         "Default Component"},
        {"ATTR_DISPLAY_NAME_ViewAttribute_Properties_SchemaBasedProperties_LABEL_ResId",
         "Label"},
        {"ATTR_DISPLAY_NAME_ViewAttribute_DefaultValue", "Default Value"},
        {"ATTR_DISPLAY_NAME_ViewAttribute_Properties_SchemaBasedProperties_FMT_FORMATTER.ResId",
         "Format Type"},
        {"ATTR_DISPLAY_NAME_ViewAttribute_Properties_SchemaBasedProperties_FMT_FORMAT.ResId",
         "Format"},
        {"ELEM_DISPLAY_NAME_ViewAttribute",
         "View Attribute"}};

    /**
     * Each constant holds the exact key of one row above; a new text needs a row and, if code
     * names it, a constant with the same string.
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
     * Constant names are the keys upper-cased with dots turned into underscores, while the values
     * keep each key as written: this one holds the key ending FMT_FORMATTER.ResId, so getString
     * given the constant's name instead of its value throws MissingResourceException.
     */
    public static final String ATTR_DISPLAY_NAME_VIEWATTRIBUTE_PROPERTIES_SCHEMABASEDPROPERTIES_FMT_FORMATTER_RESID =
        "ATTR_DISPLAY_NAME_ViewAttribute_Properties_SchemaBasedProperties_FMT_FORMATTER.ResId";
    public static final String ATTR_DISPLAY_NAME_VIEWATTRIBUTE_PROPERTIES_SCHEMABASEDPROPERTIES_FMT_FORMAT_RESID =
        "ATTR_DISPLAY_NAME_ViewAttribute_Properties_SchemaBasedProperties_FMT_FORMAT.ResId";
    public static final String ELEM_DISPLAY_NAME_VIEWATTRIBUTE =
        "ELEM_DISPLAY_NAME_ViewAttribute";
}
