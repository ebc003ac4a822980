/*
 * Persists a binding permission as an XML element: the permission properties are written as
 * element contents and each operation-to-privilege pair is written as a child "privilege-map"
 * element through the nested XMLWriter. The permission data lives in a BindingPermissionDef, which
 * is either supplied to the constructor or rebuilt from XML by loadFromXML. Diffing compares the
 * properties as a string array and the pairs as a list of XMLWriter children. Applying a diff
 * writes the changes back into that same BindingPermissionDef and marks this object dirty.
 */
package oracle.jbo.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import oracle.adf.share.security.binding.BindingPermissionDef;
import oracle.jbo.mom.DiffChildrenMerge;
import oracle.jbo.mom.DiffMergeable;
import oracle.jbo.mom.DiffResolver;
import oracle.jbo.mom.DifferBase;
import oracle.jbo.mom.DifferChildren;
import oracle.jbo.mom.DifferDetails;
import oracle.jbo.mom.PersistableDefObject;
import oracle.jbo.mom.xml.DefElement;
import oracle.jbo.mom.xml.DefWriter;


public class PermissionDefImpl extends PersistableDefObject
{

  /**
   * Holds all permission data; stays null until a definition is passed in or loaded from XML, and
   * the write and diff methods check for that case.
   */
  private BindingPermissionDef mPermissionDef = null;

  public PermissionDefImpl(PersistableDefObject owner)
  {
    // A null owner gives no definition manager and scope 0; otherwise both are taken from the
    // owner.
    super(owner==null ? null: owner.getDefManager(), owner==null ? 0:owner.getDefScope());
  }

  public PermissionDefImpl(PersistableDefObject owner, BindingPermissionDef permDef)
  {
    this(owner);
    mPermissionDef = permDef;
  }

  @Override
  public String getName()
  {
    // The name is always the element tag "Permission", so every permission has the same name and
    // its full name is null.
    return getDefXMLElementTag();
  }


  @Override
  public String getFullName()
  {
    return null;
  }

  /**
   * Besides linking the parent, this adopts the parent's definition scope whenever the parent is a
   * PersistableDefObject, so a permission always sits in its parent's scope.
   */
  protected void setParent(oracle.jbo.common.NamedObjectImpl parent)
  {
    super.setParent(parent);
    if ( parent instanceof PersistableDefObject ) {
      setDefScope(((PersistableDefObject)parent).getDefScope());
    }
  }



  @Override
  public String getDefXMLElementTag()
  {
    return "Permission";
  }

  public void loadFromXML(DefElement elem)
  {
    // A fresh BindingPermissionDef replaces any earlier one, so loading never merges with data
    // already held.
    mPermissionDef = new BindingPermissionDef();
    mPermissionDef.retrieveFromXML(elem);
    setNew(false);
  }


  public void writeChildren(DefWriter jos)
  {
    super.writeChildren(jos);
    // Existing privilege-map elements are cleared before one element is written per map entry, so
    // the written set matches the current privileges map.
    jos.removeElements("privilege-map");
    if ( mPermissionDef == null )
        return;

    HashMap privileges = mPermissionDef.getPrivileges();
    Iterator privKeys = privileges.keySet().iterator();
    while (privKeys.hasNext())
    {
      String oper = (String)privKeys.next();
      String priv = (String)privileges.get(oper);
      // Each pair is wrapped in an XMLWriter so the writer can emit it as its own child element.
      jos.writeObject(new XMLWriter(this, oper, priv));
    }
  }

  public void  writeContents(DefWriter jos)
  {
    super.writeContents(jos);
    Hashtable props = mPermissionDef == null ? null : mPermissionDef.getPermissionProperties();
    if ( props != null )
    {
      // Properties are written in the fixed order of BindingPermissionDef.mPermissionProps; a name
      // with no value in the table is skipped rather than written empty.
      for ( int j=0; j<BindingPermissionDef.mPermissionProps.length;j++)
      {
        String val;
        if ( (val=(String)props.get(BindingPermissionDef.mPermissionProps[j])) != null )
          jos.writeString(BindingPermissionDef.mPermissionProps[j],val);
      }
    }

  }

  BindingPermissionDef getBindingPermissionDef() {
    return mPermissionDef;
  }


    /**
     * Compares the permission properties of this permission with those of <code>orgDef</code>
     * and adds the differences to <code>difDetails</code>.
     *
     * @param       docDef                The document definition being compared.
     * @param       orgDef                The original <code>PermissionDefImpl</code>.
     * @param       difDetails            A <code>DifferDetails</code> that the result of the compare, i.e. the differences, is added to.
     */
    public DifferDetails diffContents(DiffMergeable docDef, DiffMergeable orgDef, DifferDetails difDetails)
    {
      difDetails = super.diffContents(docDef,orgDef,difDetails);
      PermissionDefImpl orgPerm = (PermissionDefImpl)orgDef;
      Hashtable editProps = mPermissionDef == null ? null : mPermissionDef.getPermissionProperties();
      Hashtable orgProps = orgPerm.mPermissionDef == null ? null : orgPerm.mPermissionDef.getPermissionProperties();
      // The property compare is skipped only when neither side has a property table; if just one
      // side has one, the other side's values stay null in the arrays.
      if ( editProps != null || orgProps != null )
      {
        // Both arrays are indexed like mPermissionProps, so slot j on each side is the same
        // property. For example, if only the edited side sets the property at index 1 to "x", the
        // arrays hold "x" and null at index 1.
        String[] editStringValues = new String[BindingPermissionDef.mPermissionProps.length];
        String[] orgStringValues = new String[BindingPermissionDef.mPermissionProps.length];
        String val;
        for (int j = 0; j < BindingPermissionDef.mPermissionProps.length; j++)
        {
          if ( editProps != null && (val=(String)editProps.get(BindingPermissionDef.mPermissionProps[j])) != null )
            editStringValues[j] = val;
          if ( orgProps != null && (val=(String)orgProps.get(BindingPermissionDef.mPermissionProps[j])) != null )
            orgStringValues[j] = val;
        }
        difDetails = DifferBase.diffStringArray(this, BindingPermissionDef.mPermissionProps, editStringValues,
                                                orgStringValues, difDetails);
      }
      return difDetails;

    }

    /**
     * Compares the operation/privilege mappings of this permission with those of <code>orgDef</code>
     * as "privilege-map" children and adds the differences to <code>difDetails</code>.
     *
     * @param       docDef                The document definition being compared.
     * @param       orgDef                The original <code>PermissionDefImpl</code>.
     * @param       difDetails            A <code>DifferDetails</code> that the result of the compare, i.e. the differences, is added to.
     */
    public DifferDetails diffChildren(DiffMergeable docDef, DiffMergeable orgDef, DifferDetails difDetails)
    {
      difDetails = super.diffChildren(docDef, orgDef, difDetails);
      PermissionDefImpl orgPerm = (PermissionDefImpl)orgDef;
      // With no permission definition on this side, no privilege children are compared.
      if ( mPermissionDef == null )
        return difDetails;
      HashMap privileges = mPermissionDef.getPrivileges();
      Iterator privKeys = privileges.keySet().iterator();
      // Each pair becomes an XMLWriter whose name is the operation, and both lists are passed to
      // DifferChildren under the "privilege-map" key.
      ArrayList editOperPrivs = new ArrayList(privileges.size());
      while (privKeys.hasNext())
      {
        String oper = (String)privKeys.next();
        String priv = (String)privileges.get(oper);
        editOperPrivs.add(new XMLWriter(this, oper, priv));
      }
      // An original with no permission definition is treated as having an empty privileges map.
      privileges = orgPerm.mPermissionDef == null ? new HashMap() : orgPerm.mPermissionDef.getPrivileges();
      privKeys = privileges.keySet().iterator();
      ArrayList orgOperPrivs = new ArrayList(privileges.size());
      while (privKeys.hasNext())
      {
        String oper = (String)privKeys.next();
        String priv = (String)privileges.get(oper);
        orgOperPrivs.add(new XMLWriter(this, oper, priv));
      }
      difDetails = DifferChildren.diffChildrenList(docDef, this, "privilege-map", editOperPrivs, orgOperPrivs, difDetails);
      return difDetails;

    }



    /**
     * Applies the property changes recorded by diffContents; a property changed to null is
     * removed.
     */
    public void applyDiffContents(DifferDetails dif, DiffResolver resolver)
    {
      super.applyDiffContents(dif, resolver);
      Map<String,Object> detailMap = dif.getDetailMap();
      Object[] updValues;
      // A null detail map means there is nothing to apply, so the loop never runs.
      for (int j = 0; detailMap != null && j < BindingPermissionDef.mPermissionProps.length; j++)
      {
        if ((updValues = (Object[])detailMap.get(BindingPermissionDef.mPermissionProps[j])) != null)
        {
          // A null new value removes the property from the table; any other value is stored under
          // the property name.
          if (updValues[0] == null)
            mPermissionDef.getPermissionProperties().remove(BindingPermissionDef.mPermissionProps[j]);
          else
            mPermissionDef.getPermissionProperties().put(BindingPermissionDef.mPermissionProps[j], updValues[0]);
          setDirty(true);
        }
      }
    }

    /**
     * Applies the privilege-map changes recorded by diffChildren to this permission's privileges.
     */
    public void applyDiffChildren(DifferDetails dif, DiffResolver resolver)
    {
      super.applyDiffChildren(dif, resolver);
      Map<String,Object> detailMap = dif.getDetailMap();
      // Privilege changes are looked up under the same "privilege-map" key that diffChildren used;
      // when there is no entry, the privileges stay as they are.
      DifferChildren difPrivs = (detailMap == null) ? null : (DifferChildren)detailMap.get("privilege-map");
      if ( difPrivs == null )
        return;
      final HashMap privileges = mPermissionDef.getPrivileges();
      // This merger writes straight into the live privileges map of the permission definition,
      // keyed by operation, and marks this object dirty for each change.
      DiffChildrenMerge dm = new DiffChildrenMerge()
      {
        public void insertChild(Object id, Object value)
        {
          privileges.put(id, ((XMLWriter)value).mPrivilege);
          setDirty(true);
        }

        public void updateChild(Object id, Object value, Object oldValue)
        {
          // An update is handled as an insert, because putting the new privilege under the same
          // operation key replaces the old one.
          insertChild(id, value);
        }

        public void removeChild(Object id)
        {
          privileges.remove(id);
          setDirty(true);
        }
      };
      difPrivs.applyDiffChanges(dm, resolver);
      // A changed privilege is recorded as the details of the edited pair, which applyDiffChanges
      // hands to that pair; the edited pair's privilege is taken over here.
      Map updates = difPrivs.getUpdateMap();
      Iterator ids = (updates == null) ? null : updates.keySet().iterator();
      while (ids != null && ids.hasNext())
      {
        Object id = ids.next();
        Object newVal = ((Object[])updates.get(id))[0];
        // Only update entries that carry DifferDetails are handled here; the edited pair's
        // privilege is then stored through insertChild.
        if (newVal instanceof DifferDetails)
          dm.insertChild(id, ((DifferDetails)newVal).getDef());
      }
    }

/**
 * Carries one operation-to-privilege pair as a privilege-map definition object, so the same type
 * serves for writing XML and for child-list diffing.
 */
class XMLWriter extends PersistableDefObject
{
  private String mOperation;
  private String mPrivilege;

  XMLWriter(PersistableDefObject bDef, String oper, String priv)
  {
    // The pair takes the owning definition's manager and scope, so it is diffed in the same
    // context as its permission.
    super(bDef.getDefManager(), bDef.getDefScope());
    mOperation = oper;
    mPrivilege = priv;

  }

  public String getFullName()
  {return null;}

  /**
   * The operation is the pair's name and the key used when merged changes are written back into
   * the privileges map.
   */
  public String getName()
  {return mOperation;}

  public String getDefXMLElementTag()
  { return "privilege-map";}

  public void writeContents(DefWriter jos)
  {
    jos.writeString("operation", mOperation);
    jos.writeString("privilege", mPrivilege);
  }

   public DifferDetails diffContents(DiffMergeable docDef, DiffMergeable orgDef, DifferDetails difDetails)
   {
     difDetails = super.diffContents(docDef,orgDef,difDetails);
     XMLWriter orgOperPriv = (XMLWriter)orgDef;
     // The operation and the privilege are both compared as strings, so a change to either one is
     // recorded in the details.
     difDetails = DifferBase.diffStringArray(this, new String[] {"operation", "privilege"},
                                             new String[] {mOperation, mPrivilege},
                                             new String[] {orgOperPriv.mOperation, orgOperPriv.mPrivilege},
                                             difDetails);
     return difDetails;
   }

 }

}
