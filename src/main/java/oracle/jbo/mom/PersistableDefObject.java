package oracle.jbo.mom;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.jbo.JboException;
import oracle.jbo.LocaleContext;
import oracle.jbo.mom.xml.DefElement;
import oracle.jbo.mom.xml.DefPersistable;
import oracle.jbo.mom.xml.DefWriter;

/**
 * A definition that is read from and written to an XML element and compared with another of its
 * kind. The base reads and writes the Name attribute and a Properties child (one Property element
 * with Name and Value per property), and diffs and applies the properties as its children.
 * Subclasses add their own contents and children.
 */
public abstract class PersistableDefObject extends DefinitionObject implements DefPersistable, DiffMergeable
{
    private static final String PROPERTIES = "Properties";

    private boolean mNew = true;
    private boolean mDirty;
    private PersistableDefObject mOrigObject;
    private PersistableDefObject mEditObject;
    private LinkedHashMap<String, Object> mProperties;

    public PersistableDefObject(DefinitionManager defMgr, int defScope)
    {
        super(defMgr, defScope);
    }

    public abstract String getDefXMLElementTag();

    public String getDefXMLNameSpace()
    {
        return "http://xmlns.oracle.com/bc4j";
    }

    public String getXMLElementTag()
    {
        return getDefXMLElementTag();
    }

    public boolean isDirty()
    {
        return mDirty;
    }

    public void setDirty(boolean dirty)
    {
        mDirty = dirty;
    }

    /**
     * True for a definition just made, false once it is loaded.
     */
    public boolean isNew()
    {
        return mNew;
    }

    public void setNew(boolean isNew)
    {
        mNew = isNew;
    }

    /**
     * The definition this one is the edit object of, or null.
     */
    public PersistableDefObject getOrigObject()
    {
        return mOrigObject;
    }

    /**
     * The working copy edited in place of this definition, or null.
     */
    public PersistableDefObject getEditObject()
    {
        return mEditObject;
    }

    /**
     * Makes editObject the working copy of this definition (null ends editing); a former edit
     * object is no longer editable.
     */
    public void setEditObject(PersistableDefObject editObject)
    {
        mEditObject = editObject;
        if (editObject != null)
        {
            editObject.mOrigObject = this;
        }
    }

    /**
     * Throws when this is an edit object that its original has since replaced or dropped.
     */
    protected void checkEditable()
    {
        if (mOrigObject != null && mOrigObject.mEditObject != this)
        {
            throw new JboException("The edit object of " + mOrigObject.getFullName() + " is no longer editable");
        }
    }

    /**
     * Writes this definition as one element through the writer.
     */
    public void writeObject(DefWriter jos)
    {
        jos.writeObject(this);
    }

    public void writeContents(DefWriter jos)
    {
        jos.writeString("Name", mObjName);
    }

    public void writeChildren(DefWriter jos)
    {
        if (mProperties != null && !mProperties.isEmpty())
        {
            jos.writeObject(new XMLProperty(PROPERTIES, null, null));
        }
    }

    /**
     * Writes the children of editList. With changedOnly, only those that are new or differ from
     * their namesake in orgList (matched by full name with useFullName) are written; with sort,
     * they are written in their natural order.
     */
    protected void updateChildrenList(DefWriter jos, List editList, List orgList, boolean useFullName,
                                      boolean changedOnly, boolean sort)
    {
        if (editList == null)
        {
            return;
        }
        List children = new ArrayList(editList);
        if (sort)
        {
            Collections.sort(children);
        }
        for (Object child : children)
        {
            if (changedOnly && !isChanged(child, orgList, useFullName))
            {
                continue;
            }
            if (child instanceof PersistableDefObject)
            {
                ((PersistableDefObject)child).writeObject(jos);
            }
            else if (child instanceof DefPersistable)
            {
                jos.writeObject((DefPersistable)child);
            }
        }
    }

    private static boolean isChanged(Object child, List orgList, boolean useFullName)
    {
        Object id = DifferChildren.getObjectId(child, useFullName);
        for (int j = 0; orgList != null && j < orgList.size(); j++)
        {
            Object org = orgList.get(j);
            if (id != null && id.equals(DifferChildren.getObjectId(org, useFullName)))
            {
                return (child instanceof DiffMergeable)
                       ? ((DiffMergeable)child).diffObjects((DiffMergeable)child, (DiffMergeable)org, null) != null
                       : DifferBase.diffValues(child, org);
            }
        }
        return true;
    }

    /**
     * Reads the Name attribute and the properties; a full name given sets the full name. Values
     * already set are kept, so an element loaded into a definition already loaded (a base
     * personalization merged into its derived one) only fills in what is missing.
     */
    public void loadXMLContents(DefElement xmlElement, String fullName)
    {
        String name = xmlElement.readString("Name");
        if (mObjName == null)
        {
            mObjName = name;
        }
        if (fullName != null)
        {
            setFullName(fullName);
        }
        loadProperties(xmlElement);
    }

    protected void loadProperties(DefElement xmlElement)
    {
        DefElement propsElem = xmlElement.findChildElement(PROPERTIES);
        if (propsElem == null)
        {
            return;
        }
        ArrayList props = propsElem.getChildrenList("Property");
        for (int j = 0; j < props.size(); j++)
        {
            DefElement prop = (DefElement)props.get(j);
            ensureProperties().putIfAbsent(prop.readString("Name"), prop.readString("Value"));
        }
    }

    private LinkedHashMap<String, Object> ensureProperties()
    {
        if (mProperties == null)
        {
            mProperties = new LinkedHashMap<String, Object>();
        }
        return mProperties;
    }

    /**
     * The value of a property this definition itself declares, or null.
     */
    protected Object resolvePropertyRaw(String property, LocaleContext locale)
    {
        return (mProperties == null) ? null : mProperties.get(property);
    }

    /**
     * Adds this definition's properties to map (a new one when null), replacing values of the
     * same names, and returns it.
     */
    public HashMap getAllProperties(HashMap map, LocaleContext locale)
    {
        if (map == null)
        {
            map = new HashMap();
        }
        if (mProperties != null)
        {
            map.putAll(mProperties);
        }
        return map;
    }

    public DifferDetails ensureDifferDetails(DifferDetails difDetails)
    {
        if (difDetails == null)
        {
            difDetails = new DifferDetails(this, getDefXMLElementTag(), false);
        }
        return difDetails;
    }

    /**
     * Contents are diffed before children, and the same DifferDetails is threaded through both.
     */
    public DifferDetails diffObjects(DiffMergeable docDef, DiffMergeable orgDef, DifferDetails difDetails)
    {
        difDetails = diffContents(docDef, orgDef, difDetails);
        difDetails = diffChildren(docDef, orgDef, difDetails);
        return difDetails;
    }

    /**
     * The base has no contents to compare: definitions are matched by name.
     */
    public DifferDetails diffContents(DiffMergeable docDef, DiffMergeable orgDef, DifferDetails difDetails)
    {
        return difDetails;
    }

    /**
     * Records the property changes under "Properties", keyed by property name.
     */
    public DifferDetails diffChildren(DiffMergeable docDef, DiffMergeable orgDef, DifferDetails difDetails)
    {
        return DifferChildren.diffChildrenMap(docDef, this, PROPERTIES, mProperties,
                                              ((PersistableDefObject)orgDef).mProperties, difDetails);
    }

    public void applyDiffContents(DifferDetails dif, DiffResolver resolver)
    {
    }

    /**
     * Applies the property changes recorded by diffChildren.
     */
    public void applyDiffChildren(DifferDetails dif, DiffResolver resolver)
    {
        Map<String, Object> detailMap = dif.getDetailMap();
        DifferChildren difProps = (detailMap == null) ? null : (DifferChildren)detailMap.get(PROPERTIES);
        if (difProps == null)
        {
            return;
        }
        difProps.applyDiffChanges(new DiffChildrenMerge()
        {
            public void insertChild(Object id, Object value)
            {
                ensureProperties().put((String)id, value);
                setDirty(true);
            }

            public void updateChild(Object id, Object value, Object oldValue)
            {
                insertChild(id, value);
            }

            public void removeChild(Object id)
            {
                ensureProperties().remove(id);
                setDirty(true);
            }
        }, resolver);
    }

    /**
     * Writes the Properties element (no name) or one Property element of this definition.
     */
    private class XMLProperty implements DefPersistable
    {
        private final String mTag;
        private final String mName;
        private final Object mValue;

        XMLProperty(String tag, String name, Object value)
        {
            mTag = tag;
            mName = name;
            mValue = value;
        }

        public String getXMLElementTag()
        {
            return mTag;
        }

        public String getDefXMLNameSpace()
        {
            return PersistableDefObject.this.getDefXMLNameSpace();
        }

        public void writeContents(DefWriter jos)
        {
            if (mName != null)
            {
                jos.writeString("Name", mName);
                jos.writeString("Value", (mValue == null) ? null : mValue.toString());
            }
        }

        public void writeChildren(DefWriter jos)
        {
            if (mName == null)
            {
                for (Map.Entry<String, Object> prop : mProperties.entrySet())
                {
                    jos.writeObject(new XMLProperty("Property", prop.getKey(), prop.getValue()));
                }
            }
        }

        public void setDirty(boolean b)
        {
        }
    }
}
