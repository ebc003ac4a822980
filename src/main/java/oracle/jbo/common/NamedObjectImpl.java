package oracle.jbo.common;

/**
 * The base of the model layer's named objects: a short name, a full (dotted) name and the object
 * it belongs to.
 */
public class NamedObjectImpl
{
    protected String mObjName;
    protected String mFullName;
    protected NamedObjectImpl mParent;

    public String getName()
    {
        return mObjName;
    }

    /**
     * The full name, or the short name when no full name is set.
     */
    public String getFullName()
    {
        return (mFullName != null) ? mFullName : getName();
    }

    public void setFullName(String fullName)
    {
        mFullName = fullName;
    }

    public NamedObjectImpl getParent()
    {
        return mParent;
    }

    protected void setParent(NamedObjectImpl parent)
    {
        mParent = parent;
    }
}
