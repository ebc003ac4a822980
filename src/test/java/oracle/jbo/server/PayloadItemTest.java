/*
 * Tests PayloadItem, one attribute entry of an event payload: read from XML through its owning
 * EventPayload, written back, diffed against an edited copy, and applied as a personalization to
 * an EventDef. Writes are compared with exact XML text, so item builds elements with attributes in
 * name order followed by the namespace.
 */
package oracle.jbo.server;

import static org.junit.jupiter.api.Assertions.*;

import oracle.jbo.mom.DifferDetails;
import oracle.jbo.mom.xml.DefElement;
import oracle.jbo.mom.xml.DefWriter;

import org.junit.jupiter.api.Test;

public class PayloadItemTest {
  static final String NS = "xmlns=\"http://xmlns.oracle.com/bc4j\"";
  static final String DEPT = item("AttrAlias=\"dept\" AttrName=\"DeptNo\" AttrValue=\"10\"");

  /** A PayloadItem element as the writer puts it: attributes by name, then the namespace. */
  static String item(String attrs) {
    return "<PayloadItem " + attrs + " " + NS + "/>";
  }

  static PayloadItem read(String xml, EventPayload owner) {
    // The item loads through its owner and stays tied to it; applying a diff later marks that
    // owner dirty.
    return owner.loadPayloadItem(DefElement.parse(xml));
  }

  static String write(PayloadItem item) {
    DefWriter writer = new DefWriter();
    item.writeObject(writer);
    return writer.getXMLText();
  }

  @Test
  public void readEditDiffApplyAndWrite() {
    EventPayload owner = new EventPayload();
    PayloadItem orig = read(DEPT, owner);
    PayloadItem edited = read(DEPT, new EventPayload());
    assertEquals(DEPT, write(orig));
    assertFalse(orig.isOptional());
    // Items with the same content diff to null even when they have different owners.
    assertNull(edited.diffObjects(edited, orig, null));

    edited.setAlias("department");
    edited.setOptional(true);
    DifferDetails diff = edited.diffObjects(edited, orig, null);
    assertEquals(2, diff.getDetailMap().size());
    // Each changed XML attribute maps to {new, old}; the optional flag is stored as
    // SendOnlyIfChanged.
    assertArrayEquals(new Object[] {"department", "dept"}, (Object[]) diff.getDetailMap().get("AttrAlias"));
    assertArrayEquals(new Object[] {true, false}, (Object[]) diff.getDetailMap().get("SendOnlyIfChanged"));

    assertFalse(owner.isDirty());
    orig.applyDiffContents(diff, null);
    assertTrue(owner.isDirty());
    String expected =
      item("AttrAlias=\"department\" AttrName=\"DeptNo\" AttrValue=\"10\" SendOnlyIfChanged=\"true\"");
    assertEquals(expected, write(orig));
    assertEquals(expected, write(edited));
    assertTrue(read(expected, owner).isOptional());
  }

  @Test
  public void personalizationReplacesOrAddsItem() {
    EventDef eventDef = new EventDef();
    PayloadItem base = read(DEPT, new EventPayload());
    // A clone goes into the event, so base stays separate, and adding the item leaves the payload
    // clean.
    eventDef.addPayloadItem((PayloadItem) base.clone());
    assertFalse(eventDef.getPayload().isDirty());

    PayloadItem pers = read(DEPT, new EventPayload());
    pers.setAlias("d");
    pers.setValue(null);
    // The item with the same AttrName in the event is replaced by a copy of pers; its null value
    // leaves AttrValue out of the written XML.
    pers.applyPayloadItemPersonalization(eventDef);
    PayloadItem replaced = eventDef.lookupPayloadItem("DeptNo");
    assertNotSame(pers, replaced);
    assertEquals("d", replaced.getAlias());
    assertNull(replaced.getValue());
    assertTrue(eventDef.getPayload().isDirty());
    assertEquals(item("AttrAlias=\"d\" AttrName=\"DeptNo\""), write(replaced));

    // "TRUE" in capitals still reads as optional; Loc is not in the event yet, so a copy is added
    // rather than replacing an item.
    PayloadItem loc = read(item("AttrName=\"Loc\" SendOnlyIfChanged=\"TRUE\""), new EventPayload());
    loc.applyPayloadItemPersonalization(eventDef);
    PayloadItem added = eventDef.lookupPayloadItem("Loc");
    assertNotSame(loc, added);
    assertTrue(added.isOptional());
  }
}
