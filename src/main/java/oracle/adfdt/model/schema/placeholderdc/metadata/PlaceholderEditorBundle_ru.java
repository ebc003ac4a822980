/*
 * Supplies Russian display text for the placeholder data type editor through the Java
 * ResourceBundle mechanism. The contents table pairs each key with its text, and ResourceBundle
 * lookups such as getString read that table through getContents. The public String constants
 * repeat the table's keys so callers can name a key without a literal. Each constant must stay
 * equal, character for character, to its key for a lookup through it to find this text.
 */
package oracle.adfdt.model.schema.placeholderdc.metadata;

import java.util.ListResourceBundle;

/**
 * The _ru suffix lets ResourceBundle.getBundle, given the same base name without a suffix, choose
 * this class for a Russian locale.
 */
public class PlaceholderEditorBundle_ru extends ListResourceBundle {
  /**
   * ListResourceBundle calls this on the first lookup and copies the pairs into its own map. A
   * null key or value in the table makes that step throw NullPointerException, and a repeated key
   * keeps its last value.
   */
  @Override
  public Object[][] getContents() {
    // Hands back the shared static array itself, so a change to one of its rows would reach every
    // later caller.
    return contents;
  }

  //---------------------------------------------------------------------
  //----------           Data members               ----------------------
  //---------------------------------------------------------------------

  static final Object[][] contents =
  {
    { "GENERAL", "Общие атрибуты" },
    { "DATAPANELHEADER", "Данные" },
    { "DATA_MESSAGE", "<html>Данные связаны с атрибутами таким же образом, каким строки связаны со столбцами в электронной таблице." +
                    "<br/> Обратите внимание, что поддерживается импорт данных из электронной таблицы как файла значений, разделенных запятыми (CSV)." +
                    "</html>" },
    { "GENERAL_PANEL_HEADER", "Тип данных свободной переменной" },
    { "GENERAL_PANEL_MESSAGE", "<html>Добавляемые атрибуты, вместе с определяемыми образцами данных, будут отражены в" +
                    "<br/> визуальном редакторе для компонентов, для которых используется привязка к этому типу данных."+
                    "</html>" },
    { "ATTRIBUTES_PANEL_HEADER", "Атрибуты" },
    { "ATTRIBUTES_PANEL_MESSAGE", "<html>Атрибуты обеспечивают структуру для используемого типа данных. Они аналогичны"+
                                " столбцам в электронной таблице."+
                                "</html>" },
    { "ATTR_DISPLAY_NAME_ViewAttribute_Name", "Имя "},
    { "ATTR_DISPLAY_NAME_ViewAttribute_Type", "Тип данных" },

    { "ATTR_DISPLAY_NAME_ViewAttribute_Properties_SchemaBasedProperties_CONTROLTYPE_Value", "Компонент по умолчанию" },
    { "ATTR_DISPLAY_NAME_ViewAttribute_Properties_SchemaBasedProperties_LABEL_ResId", "Метка" },
    { "ATTR_DISPLAY_NAME_ViewAttribute_DefaultValue", "Значение по умолчанию" },
    { "ATTR_DISPLAY_NAME_ViewAttribute_Properties_SchemaBasedProperties_FMT_FORMATTER.ResId", "Тип формата" },
    { "ATTR_DISPLAY_NAME_ViewAttribute_Properties_SchemaBasedProperties_FMT_FORMAT.ResId", "Формат" },
    { "ELEM_DISPLAY_NAME_ViewAttribute", "Атрибут представления" },
  };

  //---------------------------------------------------------------------
  //----------           Resource Ids                ---------------------
  //---------------------------------------------------------------------

  public static final String GENERAL = "GENERAL";
  public static final String DATAPANELHEADER = "DATAPANELHEADER";
  /**
   * Names the data panel message, whose HTML value the <br/> tag breaks into two lines.
   */
  public static final String DATA_MESSAGE = "DATA_MESSAGE";
  public static final String GENERAL_PANEL_HEADER = "GENERAL_PANEL_HEADER";
  public static final String GENERAL_PANEL_MESSAGE = "GENERAL_PANEL_MESSAGE";
  public static final String ATTRIBUTES_PANEL_HEADER = "ATTRIBUTES_PANEL_HEADER";
  public static final String ATTRIBUTES_PANEL_MESSAGE = "ATTRIBUTES_PANEL_MESSAGE";
  /**
   * Key lookups compare strings exactly and with case, so the mixed-case value here, not the
   * upper-case constant name, is what must match the table.
   */
  public static final String ATTR_DISPLAY_NAME_VIEWATTRIBUTE_NAME = "ATTR_DISPLAY_NAME_ViewAttribute_Name";
  public static final String ATTR_DISPLAY_NAME_VIEWATTRIBUTE_TYPE = "ATTR_DISPLAY_NAME_ViewAttribute_Type";
  public static final String ATTR_DISPLAY_NAME_VIEWATTRIBUTE_PROPERTIES_SCHEMABASEDPROPERTIES_CONTROLTYPE_VALUE = "ATTR_DISPLAY_NAME_ViewAttribute_Properties_SchemaBasedProperties_CONTROLTYPE_Value";
  public static final String ATTR_DISPLAY_NAME_VIEWATTRIBUTE_PROPERTIES_SCHEMABASEDPROPERTIES_LABEL_RESID = "ATTR_DISPLAY_NAME_ViewAttribute_Properties_SchemaBasedProperties_LABEL_ResId";
  public static final String ATTR_DISPLAY_NAME_VIEWATTRIBUTE_DEFAULTVALUE = "ATTR_DISPLAY_NAME_ViewAttribute_DefaultValue";
  /**
   * The key has a dot before ResId, which the constant name turns into an underscore; the key
   * string with its dot is what the table entry must carry.
   */
  public static final String ATTR_DISPLAY_NAME_VIEWATTRIBUTE_PROPERTIES_SCHEMABASEDPROPERTIES_FMT_FORMATTER_RESID = "ATTR_DISPLAY_NAME_ViewAttribute_Properties_SchemaBasedProperties_FMT_FORMATTER.ResId";
  public static final String ATTR_DISPLAY_NAME_VIEWATTRIBUTE_PROPERTIES_SCHEMABASEDPROPERTIES_FMT_FORMAT_RESID = "ATTR_DISPLAY_NAME_ViewAttribute_Properties_SchemaBasedProperties_FMT_FORMAT.ResId";
  public static final String ELEM_DISPLAY_NAME_VIEWATTRIBUTE = "ELEM_DISPLAY_NAME_ViewAttribute";
}
