package oracle.jbo.mom;

import java.util.ArrayList;
import java.util.List;

import oracle.jbo.common.NamedObjectImpl;

/**
 * A named definition kept by a definition manager in a scope. It may extend a base definition,
 * which then lists it among its derived definitions.
 */
public class DefinitionObject extends NamedObjectImpl
{
    protected DefinitionObject mBaseDefObject;
    private final DefinitionManager mDefMgr;
    private int mDefScope;
    private List<DefinitionObject> mDerivedDefObjects;

    public DefinitionObject(DefinitionManager defMgr, int defScope)
    {
        mDefMgr = defMgr;
        mDefScope = defScope;
    }

    public DefinitionManager getDefManager()
    {
        return mDefMgr;
    }

    public int getDefScope()
    {
        return mDefScope;
    }

    public void setDefScope(int defScope)
    {
        mDefScope = defScope;
    }

    public DefinitionObject getBaseDefObject()
    {
        return mBaseDefObject;
    }

    /**
     * Sets the base definition and adds this one to its derived definitions.
     */
    public void setBaseDefObject(DefinitionObject baseDefObject)
    {
        setBaseDefObject(baseDefObject, true);
    }

    /**
     * Sets the base definition; with addToBaseDef, this one also joins the base's derived
     * definitions (once).
     */
    protected void setBaseDefObject(DefinitionObject baseDefObject, boolean addToBaseDef)
    {
        mBaseDefObject = baseDefObject;
        if (addToBaseDef && baseDefObject != null)
        {
            if (baseDefObject.mDerivedDefObjects == null)
            {
                baseDefObject.mDerivedDefObjects = new ArrayList<DefinitionObject>();
            }
            if (!baseDefObject.mDerivedDefObjects.contains(this))
            {
                baseDefObject.mDerivedDefObjects.add(this);
            }
        }
    }

    /**
     * The definitions added to this one as their base, empty when there are none.
     */
    public List<DefinitionObject> getDerivedDefObjects()
    {
        return (mDerivedDefObjects == null) ? new ArrayList<DefinitionObject>() : mDerivedDefObjects;
    }

    /**
     * Called after loading, before finishedLoading: a subclass looks up the definitions it names.
     */
    protected void resolveReferences()
    {
    }

    /**
     * Called when loading is done.
     */
    protected void finishedLoading()
    {
    }
}
