/*
 * Supplies Slovak display text for the placeholder data type editor as a ListResourceBundle. Its
 * contents table maps string keys to text, and getContents exposes that table to ResourceBundle
 * lookups. The public String constants hold the same keys so code can pass them instead of
 * literals. A constant and its table key have to match exactly, otherwise a lookup with the
 * constant finds no Slovak entry.
 */
package oracle.adfdt.model.schema.placeholderdc.metadata;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle chooses this class for a Slovak locale because of the _sk suffix on the
 * shared base name.
 */
public class PlaceholderEditorBundle_sk extends ListResourceBundle {
  /**
   * Only the key-value pairs are needed here; ListResourceBundle builds its lookup map from them
   * once and answers getString and getObject from that map.
   */
  @Override
  public Object[][] getContents() {
    // Returns the same package-visible static array on every call, not a copy.
    return contents;
  }

  //---------------------------------------------------------------------
  //----------           Data members               ----------------------
  //---------------------------------------------------------------------

  static final Object[][] contents =
  {
    { "GENERAL", "Všeobecné atribúty" },
    { "DATAPANELHEADER", "Dáta" },
    { "DATA_MESSAGE", "<html>Vzťah medzi dátami a atribútmi je rovnaký ako vzťah medzi riadkami a stĺpcami v tabuľkovom hárku." +
                    "<br/> Dáta z tabuľkového hárka môžete importovať ako súbor vo formáte CSV (hodnoty oddelené čiarkou)." +
                    "</html>" },
    { "GENERAL_PANEL_HEADER", "Dátový typ zástupného symbolu" },
    { "GENERAL_PANEL_MESSAGE", "<html>Atribúty, ktoré pridáte, sa spolu s definovanými vzorovými dátami zobrazia vo"+
                             "<br/> vizuálnom editore pre komponenty, ktoré sú viazané na tento dátový typ.</html>" },
    { "ATTRIBUTES_PANEL_HEADER", "Atribúty" },
    { "ATTRIBUTES_PANEL_MESSAGE", "<html>Atribúty poskytujú štruktúru pre dátový typ. Podobajú sa na stĺpce v tabuľkovom hárku.</html>"},
    { "ATTR_DISPLAY_NAME_ViewAttribute_Name", "Názov"},
    { "ATTR_DISPLAY_NAME_ViewAttribute_Type", "Dátový typ" },

    { "ATTR_DISPLAY_NAME_ViewAttribute_Properties_SchemaBasedProperties_CONTROLTYPE_Value", "Predvolený komponent" },
    { "ATTR_DISPLAY_NAME_ViewAttribute_Properties_SchemaBasedProperties_LABEL_ResId", "Návesť" },
    { "ATTR_DISPLAY_NAME_ViewAttribute_DefaultValue", "Predvolená hodnota" },
    { "ATTR_DISPLAY_NAME_ViewAttribute_Properties_SchemaBasedProperties_FMT_FORMATTER.ResId", "Typ formátu" },
    { "ATTR_DISPLAY_NAME_ViewAttribute_Properties_SchemaBasedProperties_FMT_FORMAT.ResId", "Formát" },
    { "ELEM_DISPLAY_NAME_ViewAttribute", "Atribút zobrazenia" },
  };

  //---------------------------------------------------------------------
  //----------           Resource Ids                ---------------------
  //---------------------------------------------------------------------

  public static final String GENERAL = "GENERAL";
  public static final String DATAPANELHEADER = "DATAPANELHEADER";
  /**
   * Key of the data panel message; its value is HTML, with <br/> splitting the explanation into
   * two lines.
   */
  public static final String DATA_MESSAGE = "DATA_MESSAGE";
  public static final String GENERAL_PANEL_HEADER = "GENERAL_PANEL_HEADER";
  /**
   * Key of the general panel message, also HTML, wrapped onto a second line by <br/>.
   */
  public static final String GENERAL_PANEL_MESSAGE = "GENERAL_PANEL_MESSAGE";
  public static final String ATTRIBUTES_PANEL_HEADER = "ATTRIBUTES_PANEL_HEADER";
  public static final String ATTRIBUTES_PANEL_MESSAGE = "ATTRIBUTES_PANEL_MESSAGE";
  public static final String ATTR_DISPLAY_NAME_VIEWATTRIBUTE_NAME = "ATTR_DISPLAY_NAME_ViewAttribute_Name";
  public static final String ATTR_DISPLAY_NAME_VIEWATTRIBUTE_TYPE = "ATTR_DISPLAY_NAME_ViewAttribute_Type";
  /**
   * The key keeps its mixed-case spelling while the constant name is all upper case; lookups match
   * the key string exactly.
   */
  public static final String ATTR_DISPLAY_NAME_VIEWATTRIBUTE_PROPERTIES_SCHEMABASEDPROPERTIES_CONTROLTYPE_VALUE = "ATTR_DISPLAY_NAME_ViewAttribute_Properties_SchemaBasedProperties_CONTROLTYPE_Value";
  public static final String ATTR_DISPLAY_NAME_VIEWATTRIBUTE_PROPERTIES_SCHEMABASEDPROPERTIES_LABEL_RESID = "ATTR_DISPLAY_NAME_ViewAttribute_Properties_SchemaBasedProperties_LABEL_ResId";
  public static final String ATTR_DISPLAY_NAME_VIEWATTRIBUTE_DEFAULTVALUE = "ATTR_DISPLAY_NAME_ViewAttribute_DefaultValue";
  /**
   * This key and the one below both contain a dot before ResId that the constant names replace
   * with an underscore, so the key strings cannot be rebuilt from the names.
   */
  public static final String ATTR_DISPLAY_NAME_VIEWATTRIBUTE_PROPERTIES_SCHEMABASEDPROPERTIES_FMT_FORMATTER_RESID = "ATTR_DISPLAY_NAME_ViewAttribute_Properties_SchemaBasedProperties_FMT_FORMATTER.ResId";
  public static final String ATTR_DISPLAY_NAME_VIEWATTRIBUTE_PROPERTIES_SCHEMABASEDPROPERTIES_FMT_FORMAT_RESID = "ATTR_DISPLAY_NAME_ViewAttribute_Properties_SchemaBasedProperties_FMT_FORMAT.ResId";
  public static final String ELEM_DISPLAY_NAME_VIEWATTRIBUTE = "ELEM_DISPLAY_NAME_ViewAttribute";
}
