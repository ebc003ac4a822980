/*
 * Supplies Turkish display text for the placeholder data type editor through a ListResourceBundle.
 * Lookups by key go through getContents to the contents table of key-text pairs. The public String
 * constants below give each of those keys a name that callers can use in place of a literal.
 * Adding a string means adding a table row and, if callers want one, a constant with the identical
 * key.
 */
package oracle.adfdt.model.schema.placeholderdc.metadata;

import java.util.ListResourceBundle;

/**
 * The _tr suffix on the class name is the locale part that ResourceBundle.getBundle matches for
 * Turkish.
 */
public class PlaceholderEditorBundle_tr extends ListResourceBundle {
  /**
   * The base class reads these pairs once, on the first lookup; a null key or value makes that
   * read fail with NullPointerException.
   */
  @Override
  public Object[][] getContents() {
    // No copy is made: callers receive the static array itself.
    return contents;
  }

  //---------------------------------------------------------------------
  //----------           Data members               ----------------------
  //---------------------------------------------------------------------

  static final Object[][] contents =
  {
    { "GENERAL", "Genel Özellikler" },
    { "DATAPANELHEADER", "Veri" },
    { "DATA_MESSAGE", "<html>Bir elektronik tablodaki satır-sütun ilişkisi, tarih-özellik ilişkisiyle aynıdır." +
                    "<br/> Elektronik tablolardan virgülle ayrılan değerler (CSV) dosyası biçiminde veri aktarabileceğinizi unutmayın.</html>" },
    { "GENERAL_PANEL_HEADER", "Yer Tutucu Veri Türü" },
    { "GENERAL_PANEL_MESSAGE", "<html>Eklediğiniz özelliklerin yanı sıra tanımladığınız örnek veriler, bu veri türüne bağlı" +
                             "<br/> bileşenlere yönelik görsel düzenleyicide yansıtılır.</html>"},
    { "ATTRIBUTES_PANEL_HEADER", "Özellikler" },
    { "ATTRIBUTES_PANEL_MESSAGE", "<html>Özellikler veri türünüzün Yapısını sağlar. Bunlar bir elektronik tablodaki sütunlara benzer.</html>"},
    { "ATTR_DISPLAY_NAME_ViewAttribute_Name", "Ad"},
    { "ATTR_DISPLAY_NAME_ViewAttribute_Type", "Veri Türü" },

    { "ATTR_DISPLAY_NAME_ViewAttribute_Properties_SchemaBasedProperties_CONTROLTYPE_Value", "Bileşen Öndeğeri" },
    { "ATTR_DISPLAY_NAME_ViewAttribute_Properties_SchemaBasedProperties_LABEL_ResId", "Etiket" },
    { "ATTR_DISPLAY_NAME_ViewAttribute_DefaultValue", "Öndeğer" },
    { "ATTR_DISPLAY_NAME_ViewAttribute_Properties_SchemaBasedProperties_FMT_FORMATTER.ResId", "Format Türü" },
    { "ATTR_DISPLAY_NAME_ViewAttribute_Properties_SchemaBasedProperties_FMT_FORMAT.ResId", "Format" },
    { "ELEM_DISPLAY_NAME_ViewAttribute", "Görünüm Özelliği" },
  };

  //---------------------------------------------------------------------
  //----------           Resource Ids                ---------------------
  //---------------------------------------------------------------------

  public static final String GENERAL = "GENERAL";
  public static final String DATAPANELHEADER = "DATAPANELHEADER";
  /**
   * Key of the data panel's HTML message, which the <br/> tag breaks into two lines.
   */
  public static final String DATA_MESSAGE = "DATA_MESSAGE";
  public static final String GENERAL_PANEL_HEADER = "GENERAL_PANEL_HEADER";
  public static final String GENERAL_PANEL_MESSAGE = "GENERAL_PANEL_MESSAGE";
  public static final String ATTRIBUTES_PANEL_HEADER = "ATTRIBUTES_PANEL_HEADER";
  public static final String ATTRIBUTES_PANEL_MESSAGE = "ATTRIBUTES_PANEL_MESSAGE";
  public static final String ATTR_DISPLAY_NAME_VIEWATTRIBUTE_NAME = "ATTR_DISPLAY_NAME_ViewAttribute_Name";
  public static final String ATTR_DISPLAY_NAME_VIEWATTRIBUTE_TYPE = "ATTR_DISPLAY_NAME_ViewAttribute_Type";
  /**
   * The constant's upper-case name differs from its mixed-case value, and only the value is
   * compared against the table keys, with case.
   */
  public static final String ATTR_DISPLAY_NAME_VIEWATTRIBUTE_PROPERTIES_SCHEMABASEDPROPERTIES_CONTROLTYPE_VALUE = "ATTR_DISPLAY_NAME_ViewAttribute_Properties_SchemaBasedProperties_CONTROLTYPE_Value";
  public static final String ATTR_DISPLAY_NAME_VIEWATTRIBUTE_PROPERTIES_SCHEMABASEDPROPERTIES_LABEL_RESID = "ATTR_DISPLAY_NAME_ViewAttribute_Properties_SchemaBasedProperties_LABEL_ResId";
  public static final String ATTR_DISPLAY_NAME_VIEWATTRIBUTE_DEFAULTVALUE = "ATTR_DISPLAY_NAME_ViewAttribute_DefaultValue";
  /**
   * Here the key holds a dot before ResId where the constant name has an underscore; the value
   * must keep the dot to find the row.
   */
  public static final String ATTR_DISPLAY_NAME_VIEWATTRIBUTE_PROPERTIES_SCHEMABASEDPROPERTIES_FMT_FORMATTER_RESID = "ATTR_DISPLAY_NAME_ViewAttribute_Properties_SchemaBasedProperties_FMT_FORMATTER.ResId";
  public static final String ATTR_DISPLAY_NAME_VIEWATTRIBUTE_PROPERTIES_SCHEMABASEDPROPERTIES_FMT_FORMAT_RESID = "ATTR_DISPLAY_NAME_ViewAttribute_Properties_SchemaBasedProperties_FMT_FORMAT.ResId";
  /**
   * Key of the display name for the view attribute element as a whole, as opposed to the
   * per-property labels above.
   */
  public static final String ELEM_DISPLAY_NAME_VIEWATTRIBUTE = "ELEM_DISPLAY_NAME_ViewAttribute";
}
