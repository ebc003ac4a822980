/*
 * Checks the URL adapter message bundle: get and res return the same text for an id, and format
 * fills the {0} placeholder. French has its own translated class, he and pt_BR resolve to their
 * own classes, and an unknown key throws MissingResourceException.
 */
package oracle.adfinternal.model.adapter.url.resource;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.junit.jupiter.api.Test;

class URLMessageArbTest
{
  private static final String BASE = "oracle.adfinternal.model.adapter.url.resource.URLMessageArb";

  @Test
  void messagesFormatAndTranslate()
  {
    assertEquals(URLMessageArb.get(URLMessageArb.MSGID_50004), URLMessageArb.res(URLMessageArb.MSGID_50004));
    assertEquals(URLMessageArb.get(URLMessageArb.MSGID_50004).replace("{0}", "http://x"),
                 URLMessageArb.format(URLMessageArb.MSGID_50004, "http://x"));

    ResourceBundle en = ResourceBundle.getBundle(BASE, Locale.ROOT);
    ResourceBundle fr = ResourceBundle.getBundle(BASE, Locale.FRENCH);
    assertEquals("oracle.adfinternal.model.adapter.url.resource.URLMessageArb_fr", fr.getClass().getName());
    assertNotEquals(en.getString("50001"), fr.getString("50001"));
    // Hebrew is kept under its old code iw; a country variant falls back to the language.
    assertEquals(URLMessageArb_iw.class, ResourceBundle.getBundle(BASE, new Locale("he")).getClass());
    assertEquals(URLMessageArb_pt_BR.class, ResourceBundle.getBundle(BASE, new Locale("pt", "BR")).getClass());
  }

  @Test
  void missingKeyThrows()
  {
    assertThrows(MissingResourceException.class, () -> URLMessageArb.get("NO_SUCH_KEY"));
    // The German lookup still finds a bundle, and a key absent from it throws the same exception.
    assertThrows(MissingResourceException.class,
                 () -> ResourceBundle.getBundle(BASE, Locale.GERMAN).getString("NO_SUCH_KEY"));
  }
}
