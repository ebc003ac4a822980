package oracle.jbo.server;

import oracle.jbo.mom.PersDefBase;
import oracle.jbo.mom.xml.DefElement;
import oracle.jbo.mom.xml.DefWriter;

/**
 * A static definition read from a definition file: name, properties, variables and whether its
 * personalization is merged with its base's. It may have a personalization of its own.
 */
public abstract class MetaObject extends DefObject
{
    private InheritPersonalization mInheritPersonalization = InheritPersonalization.Default;
    private PersDefBase mPersDef;

    protected MetaObject(int defScope)
    {
        super(MetaObjectManager.getSingleton(), defScope);
    }

    public InheritPersonalization getInheritPersonalizationValue()
    {
        return mInheritPersonalization;
    }

    /**
     * The personalization of this definition, or null.
     */
    public PersDefBase getPersDef()
    {
        return mPersDef;
    }

    public void setPersDef(PersDefBase persDef)
    {
        mPersDef = persDef;
    }

    /**
     * Variables are read into a manager parented to the parent definition's, so the parent must
     * be set first.
     */
    public void loadXMLContents(DefElement xmlElement, String fullName)
    {
        super.loadXMLContents(xmlElement, fullName);
        loadVariables(xmlElement);
        String inherit = xmlElement.readString("InheritPersonalization");
        if (inherit != null)
        {
            mInheritPersonalization = InheritPersonalization.getEnumValue(inherit);
        }
        resolveReferences();
        finishedLoading();
    }

    protected void finishedLoading()
    {
        super.finishedLoading();
        setNew(false);
        setDirty(false);
    }

    /**
     * Default is not written.
     */
    public void writeContents(DefWriter jos)
    {
        super.writeContents(jos);
        if (mInheritPersonalization != InheritPersonalization.Default)
        {
            jos.writeString("InheritPersonalization", mInheritPersonalization.getStrValue());
        }
    }
}
