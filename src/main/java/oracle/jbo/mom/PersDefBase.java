package oracle.jbo.mom;

import oracle.jbo.mom.xml.DefElement;

/**
 * The personalization of a static definition, kept in a file of its own. It may be merged with
 * the personalization of a base definition, which is then its base definition.
 */
public abstract class PersDefBase extends PersistableDefObject
{
    private DefinitionObject mStaticDef;

    public PersDefBase(DefinitionManager defMgr)
    {
        this(defMgr, null);
    }

    public PersDefBase(DefinitionManager defMgr, DefinitionObject staticDef)
    {
        super(defMgr, (staticDef == null) ? 0 : staticDef.getDefScope());
        mStaticDef = staticDef;
    }

    /**
     * The definition this one personalizes.
     */
    public DefinitionObject getStaticDef()
    {
        return mStaticDef;
    }

    public void setStaticDef(DefinitionObject staticDef)
    {
        mStaticDef = staticDef;
    }

    /**
     * Loads the element of the base personalization (this definition's base definition) into
     * this one, for the time of the load as a personalization of the base's static definition.
     */
    protected void loadSubclassXMLContents(DefElement xmlElement, String fullName)
    {
        DefinitionObject basePers = getBaseDefObject();
        setStaticDef((basePers instanceof PersDefBase) ? ((PersDefBase)basePers).getStaticDef() : null);
        loadXMLContents(xmlElement, fullName);
    }

    /**
     * The class path file of this personalization: its full name with dots as slashes, ".xml".
     */
    public String getFileName()
    {
        String fullName = getFullName();
        return (fullName == null) ? null : fullName.replace('.', '/') + ".xml";
    }
}
