/*
 * Checks locale lookup for the placeholder editor bundle. Japanese loads its own class, with a
 * different GENERAL text and the same keys as the base. Italian has no translation, so it loads
 * the base class and returns the base text for each key.
 */
package oracle.adfdt.model.schema.placeholderdc.metadata;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.util.Locale;
import java.util.ResourceBundle;

import org.junit.jupiter.api.Test;

class PlaceholderEditorBundleTest
{
  private static final String BASE = "oracle.adfdt.model.schema.placeholderdc.metadata.PlaceholderEditorBundle";

  @Test
  void translationsFallBackToBaseBundle()
  {
    ResourceBundle base = ResourceBundle.getBundle(BASE, Locale.ROOT);
    ResourceBundle ja = ResourceBundle.getBundle(BASE, Locale.JAPANESE);
    ResourceBundle it = ResourceBundle.getBundle(BASE, Locale.ITALIAN);

    assertEquals(PlaceholderEditorBundle_ja.class, ja.getClass());
    assertNotEquals(base.getString(PlaceholderEditorBundle.GENERAL), ja.getString(PlaceholderEditorBundle.GENERAL));
    // A locale with no translation gets the base texts; every translated key exists in the base.
    assertEquals(PlaceholderEditorBundle.class, it.getClass());
    // The Japanese keys equal the base keys, so iterating them covers every key.
    for (String key : ja.keySet())
    {
      assertEquals(base.getString(key), it.getString(key));
    }
    assertEquals(base.keySet(), ja.keySet());
  }
}
