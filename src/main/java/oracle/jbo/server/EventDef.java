package oracle.jbo.server;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An event definition: its payload items, keyed by attribute name, owned by its payload.
 */
public class EventDef {
  private final EventPayload mPayload = new EventPayload();
  private final Map<String, PayloadItem> mPayloadItems = new LinkedHashMap<String, PayloadItem>();

  public EventPayload getPayload() {
    return mPayload;
  }

  public PayloadItem lookupPayloadItem(String attrName) {
    return mPayloadItems.get(attrName);
  }

  public void addPayloadItem(PayloadItem item) {
    item.setOwner(mPayload);
    mPayloadItems.put(item.getAttrName(), item);
  }

  /**
   * Puts the item in the place of the item with its attribute name.
   */
  public void replacePayloadItem(PayloadItem item) {
    addPayloadItem(item);
  }
}
