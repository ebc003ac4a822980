package oracle.jbo.server;

import java.util.Map;

import oracle.jbo.common.JBOClass;
import oracle.jbo.mom.DiffMergeable;
import oracle.jbo.mom.DiffResolver;
import oracle.jbo.mom.DifferBase;
import oracle.jbo.mom.DifferDetails;
import oracle.jbo.mom.xml.DefElement;
import oracle.jbo.mom.xml.DefPersistable;
import oracle.jbo.mom.xml.DefWriter;

/**
     This is an object capable of writing itself as an XML element to a component definition tree (DOM). A JBO business component definition object (such as EntityDef, AttributeDef,
AssociationDef, etc.) implements a getXMLElementTag() method to identify which XML element the object will write itself to. Definition objects also implement getDefXMLNameSpace() to
        scope the XML element tag names to avoid namespace conflicts. The XML elements that represent a definition object may contain child elements for each child definition object (E.g.
        EntityDef children include AttributeDef).
      */
public class PayloadItem implements DefPersistable, DiffMergeable {
  /**
   * The owner is marked dirty whenever this item becomes dirty. It is null for items built with
   * the no-argument constructor or by clone(), and for those nothing is propagated.
   */
  private EventPayload mOwner;
  private DefPersistable mOrigObject;
  private boolean mNew = true;
  private boolean mDirty = false;
  private String mAttrName;
  private String mAlias;
  private String mValue;
  private boolean mOptional;

  public PayloadItem() {
    super();
  }

  PayloadItem(String attrName, EventPayload owner) {
    mAttrName = attrName;
    mOwner = owner;
  }

  PayloadItem(DefElement itemXML, EventPayload owner) {
    mAttrName = itemXML.getAttribute("AttrName");
    String optional = itemXML.getAttribute("SendOnlyIfChanged");
    // Only the text True, in any letter case, makes the item optional.
    mOptional = optional.compareToIgnoreCase("True") == 0;
    mAlias = itemXML.getAttribute("AttrAlias");
    mValue = itemXML.getAttribute("AttrValue");
    mOwner = owner;
    // mDirty already starts false, so this does not touch the owner. Items read from XML are
    // marked as not new.
    setDirty(false);
    setNew(false);
  }

  public String getAttrName() {
    return mAttrName;
  }

  public boolean isOptional() {
    return mOptional;
  }

  public void setOptional(boolean optional) {
    // Setting the same value again does not mark the item dirty. setAlias and setValue mark it
    // dirty even when the value is unchanged.
    if (mOptional==optional) return;
    mOptional = optional;
    setDirty(true);
  }

  public void setAlias(String alias) {
    mAlias = alias;
    setDirty(true);
  }

  public String getAlias() {
    return mAlias;
  }

  public void setValue(String value) {
    mValue = value;
    setDirty(true);
  }

  public String getValue() {
    return mValue;
  }

  /**
   * Copies only the four definition fields. The clone has no owner or original object, mNew is
   * true and mDirty is false.
   */
  public Object clone() {
    PayloadItem payloadItem = (PayloadItem)JBOClass.newInstance(getClass());
    payloadItem.mAttrName = mAttrName;
    payloadItem.mOptional = mOptional;
    payloadItem.mAlias = mAlias;
    payloadItem.mValue = mValue;
    return payloadItem;
  }

  void applyPayloadItemPersonalization(EventDef origEventDef) {
    PayloadItem origPayloadItem = origEventDef.lookupPayloadItem(mAttrName);
    // No item of this name exists in the original definition, so a copy of this whole item is
    // added.
    if(origPayloadItem==null)
      origEventDef.addPayloadItem((PayloadItem)clone());
    else {
      // The edit goes onto a clone of the original item, and that clone replaces it in the
      // original definition. Alias and value are set after the replacement, so the dirty marking
      // happens on the item that is now in the definition.
      PayloadItem newPayloadItem = (PayloadItem) origPayloadItem.clone();
      origEventDef.replacePayloadItem(newPayloadItem);
      newPayloadItem.setAlias (mAlias);
      newPayloadItem.setValue (mValue);
    }
  }

  void setOwner(EventPayload owner) {
    mOwner = owner;
  }

  public String getName() {
    return null;
  }

  public boolean isDirty() {
    return mDirty;
  }

  public void setOrigObject(DefPersistable oldObj) {
    mOrigObject = oldObj;
  }

  public DefPersistable getOrigObject() {
    return mOrigObject;
  }

  /**
     Return the full name of this definition object, which is for scoping this object and
     uniquely identifying this object. By default, full name of an object is its name.
     For objects with parents, the full name of an object may consists of the full names
     of its ancestors.
   */
  public String getFullName() {
    // getName returns null here, so the full name is null too.
    return getName();
  }

  /**
    returns whether the definition object is a new object, i.e. just created.

   */
  public boolean isNew() {
    return mNew;
  }

  /**
    sets whether the definition object is a new object, i.e. just created.

   */
  public void setNew(boolean b) {
    mNew = b;
  }

  /**
     return the XML name space for this XML element tag returned by getXMLElementTag. Note that the same XML element tag can be used in different XML namespace.
   */

  public String getDefXMLNameSpace() {
    return "http://xmlns.oracle.com/bc4j";
  }

  /**
     return the XML element tag of this definition object
   */

  public String getDefXMLElementTag() {
    return "PayloadItem";
  }

  /**
     returns the XML element tag name that this definition object should use, which is its definition element tag
   */
  public String getXMLElementTag() {
    return getDefXMLElementTag();
  }

  /**
   *  sets whether the definition object is a dirty object, i.e. modified; marks the owner dirty as well.
   *
   */
  public void setDirty(boolean b) {
    // Only a change of state acts, and only a change to dirty reaches the owner. Clearing dirty
    // here never clears the owner.
    if(b!=mDirty) {
      mDirty = b;
      if(mDirty && mOwner!=null)
        mOwner.setDirty(true);
    }
  }

  // a payload item has no child elements
  public void writeChildren(DefWriter jos) {

  }

  // writes the contents of this event payload item to the XML definition object
  public void writeContents(DefWriter jos) {
    jos.writeString("AttrName", mAttrName);

    // A false value writes no element, so reading it back yields false.
    if(mOptional) jos.writeBoolean("SendOnlyIfChanged", true);

    jos.writeString("AttrAlias", mAlias);
    jos.writeString("AttrValue", mValue);
  }

  // writes this payload item as an XML element
  public void writeObject(DefWriter jos) {
    jos.writeObject(this);
  }

  /**
   * The order of these names must match the value arrays built in diffContents and the switch
   * indexes in applyDiffContents. Reordering or inserting an entry silently applies values to the
   * wrong field.
   */
  private static final String[] DIFF_STRING_ELEMS = {
    "AttrName",
    "AttrAlias",
    "AttrValue",
  };
  private static final String[] DIFF_BOOL_ELEMS = {
    "SendOnlyIfChanged",
  };

  /**
   * Ensure a DifferDetails object to compare attribute values and record differences if any, then return
   * the DifferDetails object reference. If the difDetails is not null, use it; otherwise create a new one.
   * The root name for the new DifferDetails object is the XMLElementTag of the objects being compared.
   * Note that if no differences are detected, the DifferDetails object returned is still empty with no
   * attributes and children.
   */
  public DifferDetails ensureDifferDetails(DifferDetails difDetails) {
    if (difDetails == null) {
      difDetails = new DifferDetails(this, getDefXMLElementTag(), false);
    }
    return difDetails;
  }

  public DifferDetails diffContents(DiffMergeable docDef, DiffMergeable orgDef,
                                    DifferDetails difDetails) {
    PayloadItem orgPLItem = (PayloadItem) orgDef;
    String[] editStringValues = new String[] {mAttrName, mAlias, mValue};
    String[] orgStringValues =
      new String[] {orgPLItem.mAttrName, orgPLItem.mAlias, orgPLItem.mValue};
    boolean[] editBoolValues = new boolean[] {mOptional};
    boolean[] orgBoolValues = new boolean[] {orgPLItem.mOptional};

    difDetails = DifferBase.diffStringArray(this, DIFF_STRING_ELEMS, editStringValues,
                                            orgStringValues, difDetails);
    difDetails = DifferBase.diffBoolArray(this, DIFF_BOOL_ELEMS, editBoolValues, orgBoolValues,
                                          difDetails);

    return difDetails;
  }

  public DifferDetails diffChildren(DiffMergeable docDef, DiffMergeable orgDef,
                                    DifferDetails difDetails) {
    return difDetails;
  }

  /**
   * Contents are diffed before children, and the same DifferDetails is threaded through both.
   */
  public DifferDetails diffObjects(DiffMergeable docDef, DiffMergeable orgDef,
                                   DifferDetails difDetails) {
    difDetails = diffContents(docDef, orgDef, difDetails);
    difDetails = diffChildren(docDef, orgDef, difDetails);
    return difDetails;
  }

  /**
   * Each detail entry holds the new value at index 0. Only the fields present in the map are
   * overwritten, and each one marks the item dirty.
   */
  public void applyDiffContents(DifferDetails dif, DiffResolver resolver) {
    Map<String,Object> detailMap = dif.getDetailMap();
    Object[] updValues;
    for (int j = 0; j < DIFF_STRING_ELEMS.length; j++) {
      if ((updValues = (Object[])detailMap.get(DIFF_STRING_ELEMS[j])) != null) {
        switch (j) {
        case 0:
          mAttrName = (String) updValues[0];
          setDirty(true);
          break;
        case 1:
          mAlias = (String) updValues[0];
          setDirty(true);
          break;
        case 2:
          mValue = (String) updValues[0];
          setDirty(true);
          break;
        }
      }
    }
    for (int j = 0; j < DIFF_BOOL_ELEMS.length; j++) {
      if ((updValues = (Object[])detailMap.get(DIFF_BOOL_ELEMS[j])) != null) {
        switch (j) {
        case 0:
          mOptional = (Boolean) updValues[0];
          setDirty(true);
          break;
        }
      }
    }
  }

  public void applyDiffChildren(DifferDetails dif, DiffResolver resolver) {
  }

}
