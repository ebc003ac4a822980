/*
 * Holds one view criteria that serves as a view definition's declarative where clause and persists
 * it as a DeclarativeWhereClause element with a ViewCriteria child. Loading builds the criteria
 * from XML without resolving it. Resolution against the owning view definition happens lazily,
 * when a caller asks through getViewCriteria(true). Diffing and merging treat the criteria as a
 * single optional child that is inserted, replaced or removed whole.
 */
package oracle.jbo.server;

import java.util.Arrays;
import java.util.Map;

import oracle.jbo.ViewCriteria;
import oracle.jbo.common.ViewCriteriaImpl;
import oracle.jbo.mom.DiffChildrenMerge;
import oracle.jbo.mom.DiffMergeable;
import oracle.jbo.mom.DiffResolver;
import oracle.jbo.mom.DifferChildren;
import oracle.jbo.mom.DifferDetails;
import oracle.jbo.mom.PersistableDefObject;
import oracle.jbo.mom.xml.DefElement;
import oracle.jbo.mom.xml.DefWriter;

class DeclarativeWhereClause
      extends PersistableDefObject {
    /**
     * Null when no criteria is defined; writeChildren then emits no child.
     */
    private ViewCriteria mVC;
    private ViewDefImpl mViewDef;

    DeclarativeWhereClause(ViewDefImpl viewDef) {
        super(MetaObjectManager.getSingleton(), viewDef.getDefScope());
        mViewDef = viewDef;
    }

    /**
     * With resolve true, a criteria whose structure definition is still null is resolved against
     * the owning view definition; later calls find the structure set and skip this step. With
     * resolve false the criteria is returned as loaded, possibly unresolved.
     */
    ViewCriteria getViewCriteria(boolean resolve) {
        if (resolve && (mVC != null) && (mVC.getStructureDef() == null)) {
            mVC.resolve(mViewDef);
        }
        return mVC;
    }

    void setViewCriteria(ViewCriteria vc) {
        mVC = vc;
    }

    public String getDefXMLNameSpace() {
        return "http://xmlns.oracle.com/bc4j";
    }

    public String getDefXMLElementTag() {
        return "DeclarativeWhereClause";
    }

    /**
     * Leaves mVC unchanged when there is no ViewCriteria child. Otherwise the criteria is built
     * from the child's ViewObjectName and its contents are then read in.
     */
    public void loadXMLContents(DefElement xmlElement) {
        DefElement childElem = xmlElement.findChildElement("ViewCriteria");
        if (childElem != null) {
            String viewObjectName = childElem.readString("ViewObjectName");
            mVC = new ViewCriteriaImpl(MetaObjectManager.getSingleton(), null, viewObjectName);
            ((ViewCriteriaImpl) mVC).loadXMLContents(childElem);
        }
    }

    public void writeChildren(DefWriter jos) {
        if (mVC != null) {
            ((ViewCriteriaImpl) mVC).writeObject(jos);
        }
    }

    public DifferDetails diffChildren(DiffMergeable docDef,
                                      DiffMergeable orgDef,
                                      DifferDetails difDetails) {

        difDetails = super.diffChildren(docDef, orgDef, difDetails);

        DeclarativeWhereClause orgDeclWC = (DeclarativeWhereClause) orgDef;

        if (mVC != null || orgDeclWC.mVC != null) {
            // Each side's criteria is wrapped in a one-element list so the differ sees at most one
            // "ViewCriteria" child; the call is skipped when neither side has one.
            difDetails =
                    DifferChildren.diffChildrenList(docDef, this, "ViewCriteria",
                                                    (mVC == null) ? null :
                                                    Arrays.asList(new Object[] { mVC }),
                                                    (orgDeclWC.mVC == null) ?
                                                    null :
                                                    Arrays.asList(new Object[] { orgDeclWC.mVC }),
                                                    difDetails);
        }

        return difDetails;
    }

    public void applyDiffChildren(DifferDetails dif, DiffResolver resolver) {

        super.applyDiffChildren(dif, resolver);

        Map<String, Object> detailMap = dif.getDetailMap();

        if (detailMap != null) {
            DifferChildren difVC =
                (DifferChildren) detailMap.get("ViewCriteria");

            if (difVC != null) {
                // Insert and update both replace the criteria outright, and remove clears it. The
                // merged criteria is not resolved here, so getViewCriteria(true) resolves it on
                // first use if its structure definition is unset.
                DiffChildrenMerge dm = new DiffChildrenMerge() {

                        public void insertChild(Object id, Object value) {
                            mVC = (ViewCriteria) value;
                        }

                        public void updateChild(Object id, Object value,
                                                Object oldValue) {
                            mVC = (ViewCriteria) value;
                        }

                        public void removeChild(Object id) {
                            mVC = null;
                        }
                    };
                difVC.applyDiffChanges(dm, resolver);
            }
        }
    }
}
