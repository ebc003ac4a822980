package oracle.jbo.server;

import oracle.jbo.mom.xml.DefElement;

/**
 * The payload of an event definition. Its items mark it dirty when they change.
 */
public class EventPayload {
  private boolean mDirty;

  public boolean isDirty() {
    return mDirty;
  }

  public void setDirty(boolean b) {
    mDirty = b;
  }

  /**
   * Reads one PayloadItem element into an item owned by this payload.
   */
  public PayloadItem loadPayloadItem(DefElement itemXML) {
    return new PayloadItem(itemXML, this);
  }
}
