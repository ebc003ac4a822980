/*
 * Holds the name of the view object a criteria belongs to and the definition it is resolved
 * against, reads and writes that name as the ViewObjectName attribute, and compares and merges it
 * when two versions of a definition are diffed. A criteria may be built without a structure
 * definition and bound later through resolve, which also supplies the name when none was given.
 * The name from the constructor, from resolve or from XML is the single state that writeContents,
 * diffContents and applyDiffContents share.
 */
package oracle.jbo.common;

import java.util.Map;

import oracle.jbo.ViewCriteria;
import oracle.jbo.mom.DefinitionManager;
import oracle.jbo.mom.DefinitionObject;
import oracle.jbo.mom.DiffMergeable;
import oracle.jbo.mom.DiffResolver;
import oracle.jbo.mom.DifferBase;
import oracle.jbo.mom.DifferDetails;
import oracle.jbo.mom.PersistableDefObject;
import oracle.jbo.mom.xml.DefElement;
import oracle.jbo.mom.xml.DefWriter;

/**
 * A named view criteria of the view definition named by ViewObjectName, persisted as a
 * ViewCriteria element.
 */
public class ViewCriteriaImpl extends PersistableDefObject implements ViewCriteria
{
    private DefinitionObject mStructureDef;
    private String mViewObjectName;

    /**
     * @param structureDef the definition it is resolved against, null to resolve it later
     */
    public ViewCriteriaImpl(DefinitionManager defMgr, DefinitionObject structureDef, String viewObjectName)
    {
        // The definition scope is taken from the structure definition, and is 0 when the criteria
        // is built without one.
        super(defMgr, (structureDef == null) ? 0 : structureDef.getDefScope());
        mStructureDef = structureDef;
        mViewObjectName = viewObjectName;
    }

    public DefinitionObject getStructureDef()
    {
        return mStructureDef;
    }

    /**
     * Binds this criteria to viewDef, which also names it when no view object name was given.
     */
    public void resolve(DefinitionObject viewDef)
    {
        mStructureDef = viewDef;
        if (mViewObjectName == null)
        {
            mViewObjectName = viewDef.getFullName();
        }
    }

    public String getDefXMLElementTag()
    {
        return "ViewCriteria";
    }

    public void loadXMLContents(DefElement xmlElement)
    {
        // No full name is passed, so the element's own data alone names the object.
        super.loadXMLContents(xmlElement, null);
        // A missing ViewObjectName attribute leaves the name given to the constructor or by
        // resolve in place.
        String viewObjectName = xmlElement.readString("ViewObjectName");
        if (viewObjectName != null)
        {
            mViewObjectName = viewObjectName;
        }
        setNew(false);
    }

    public void writeContents(DefWriter jos)
    {
        super.writeContents(jos);
        jos.writeString("ViewObjectName", mViewObjectName);
    }

    public DifferDetails diffContents(DiffMergeable docDef, DiffMergeable orgDef, DifferDetails difDetails)
    {
        difDetails = super.diffContents(docDef, orgDef, difDetails);
        // The difference is recorded against this criteria, with this criteria's name first and
        // the original's second, so applyDiffContents takes element 0 as the value to set.
        return DifferBase.diffStringArray(this, new String[] { "ViewObjectName" }, new String[] { mViewObjectName },
                                          new String[] { ((ViewCriteriaImpl)orgDef).mViewObjectName }, difDetails);
    }

    public void applyDiffContents(DifferDetails dif, DiffResolver resolver)
    {
        super.applyDiffContents(dif, resolver);
        Map<String, Object> detailMap = dif.getDetailMap();
        // Only a recorded ViewObjectName difference changes the name and marks the criteria dirty;
        // a diff without a detail map changes nothing here.
        Object[] updValues = (detailMap == null) ? null : (Object[])detailMap.get("ViewObjectName");
        if (updValues != null)
        {
            mViewObjectName = (String)updValues[0];
            setDirty(true);
        }
    }
}
