/*
 * Keeps an ordered list of named parameters, each a variable whose transient expression supplies
 * its value, and persists them as a ParameterMap element with one PIMap child per entry. Entries
 * come from XML loading, from the add methods, or from merging a diff. Every change marks the
 * object dirty and, through setDirty, also marks the owning persistable definition dirty. On
 * write, each variable is wrapped in a short-lived BoundParameter that emits its name and
 * expression. Diffing treats the whole list as one child, so a merge swaps the entire list rather
 * than editing single entries.
 */
package oracle.jbo.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import oracle.jbo.common.ExpressionDef;
import oracle.jbo.common.VariableImpl;
import oracle.jbo.mom.DefinitionManager;
import oracle.jbo.mom.DiffChildrenMerge;
import oracle.jbo.mom.DiffMergeable;
import oracle.jbo.mom.DiffResolver;
import oracle.jbo.mom.DifferBase;
import oracle.jbo.mom.DifferChildren;
import oracle.jbo.mom.DifferDetails;
import oracle.jbo.mom.PersistableDefObject;
import oracle.jbo.mom.xml.DefElement;
import oracle.jbo.mom.xml.DefPersistable;
import oracle.jbo.mom.xml.DefWriter;
import oracle.jbo.mom.xml.ListForDefPersistable;

/**
 * Holds a list of bound parameters, each mapping a variable name to a
 * transient expression. Persisted as a ParameterMap element with one
 * PIMap child per parameter.
 */
public class BoundParameters extends PersistableDefObject {
    /**
     * Created on the first add; null means no parameters, which size reports as 0 and
     * getBoundParameterList returns as null.
     */
    private ListForDefPersistable<VariableImpl> mParameterList = null; // List<Variable>
    /**
     * Receives the dirty cascade only when it is a DefPersistable; any other owner, or no owner,
     * is ignored.
     */
    private Object mOwner = null;
    protected BoundParameters(DefinitionManager defMgr, int defScope) {
        super(defMgr, defScope);
    }

    public BoundParameters(int defScope) {
        super(MetaObjectManager.getSingleton(), defScope);
    }
    
    void setOwner(Object owner) {
        mOwner = owner;
    }
    
    /**
     * A dirty list also marks this object dirty, which informs the owner, so later calls answer
     * from the superclass flag.
     */
    public boolean isDirty() {
        if (super.isDirty()) {
            return true;
        }
        if (mParameterList != null && mParameterList.isDirty()) {
            setDirty(true);
            return true;
        }
        
        return false;
    }
    
    /**
     * Only a true value cascades; clearing the flag leaves the owner's flag as it is.
     */
    public void setDirty(boolean dirty) {
        super.setDirty(dirty);
        // cascade the dirty flag to the owner
        if (dirty && mOwner instanceof DefPersistable) {
            ((DefPersistable)mOwner).setDirty(true);
        }
    }
    
    public String getName() {
        return getDefXMLElementTag();
    }

    public String getFullName() {
        return null;
    }

    public int size() {
        return mParameterList == null ? 0 : mParameterList.size();
    }
    
    public ArrayList getBoundParameterList() {
        return mParameterList;
    }

    /**
     * Builds the variable from the name and expression string, then uses the other overload so the
     * list is created and the dirty flag is set.
     */
    public void addBoundParameter(String name, String expr) {
        VariableImpl var = new VariableImpl(name);
        var.setTransientExpression(expr);
        addBoundParameter(var);
    }
    
    public void addBoundParameter(VariableImpl param) {
        if (mParameterList == null) {
            mParameterList = new ListForDefPersistable<VariableImpl>(this, 4);
        }
        mParameterList.add(param);
        setDirty(true);
    }

    /**
     * Removes only the first entry whose name matches and returns true only when an entry was
     * removed. With no list or no match it returns false and leaves the dirty flag alone.
     */
    public boolean removeBoundParameter(String name) {
        boolean retVal = false;
        if (mParameterList != null) {
            for (int j = 0; j < mParameterList.size(); j++) {                
                if (mParameterList.get(j).getName().equals(name)) {
                    retVal = mParameterList.remove(j) != null;
                    setDirty(true);
                    return retVal;
                }
            }
        }
        return retVal;
    }

    /**
     * Each PIMap child's Variable string and TransientExpression are added through
     * addBoundParameter, which marks this object dirty. The flags are cleared afterwards because
     * freshly loaded content is not an edit.
     */
    public void loadXMLContents(DefElement xmlElement, String fullName) {
        super.loadXMLContents(xmlElement, fullName);
        setFullName(fullName);
        ArrayList dynChildren = xmlElement.getSimilarChildrenList("PIMap");
        String name, expr;
        VariableImpl var;
        
        if (dynChildren != null) {
            for (int j = 0; j < dynChildren.size(); j++) {
                name = ((DefElement)dynChildren.get(j)).readString("Variable");
                expr = ((DefElement)dynChildren.get(j)).readUserObject("TransientExpression");
                addBoundParameter(name, expr);
                // Reading back entry j assumes the list was empty before loading, so the j-th
                // child maps to the j-th entry.
                var = mParameterList.get(j);
                var.setDirty(false);
            }
        }
        // This reset does not reach the owner, since setDirty cascades only a true value.
        setDirty(false);
        setNew(false);
    }

    public void writeChildren(DefWriter jos) {
        super.writeChildren(jos);
        if (mParameterList != null) {
            for (int j = 0; j < mParameterList.size(); j++) {
                // A fresh BoundParameter for each entry, sharing this object's scope and manager,
                // writes the PIMap element; nothing is written when the list is null.
                jos.writeObject(new BoundParameter(this.getDefScope(), this.getDefManager(), mParameterList.get(j)));
            }
        }
    }
    
    public String getDefXMLElementTag() {
        return "ParameterMap";
    }

    public String getDefXMLNameSpace() {
        return "http://xmlns.oracle.com/bc4j";
    }

    public DifferDetails diffChildren(DiffMergeable docDef, DiffMergeable orgDef,
                                      DifferDetails difDetails) {

        difDetails = super.diffChildren(docDef, orgDef, difDetails);
        
        BoundParameters orgBParams = (BoundParameters)orgDef;

        // First check for bind params.
        if (mParameterList != null || orgBParams.mParameterList != null) {
            // Each side's list is wrapped as a one-element list, so the differ sees at most one
            // "ParameterMap" child and reports the whole list as inserted, updated or removed.
            difDetails = DifferChildren.diffChildrenList(docDef, this, "ParameterMap",
                                                         (mParameterList == null) ? null : Arrays.asList(new Object[]{ mParameterList }),
                                                         (orgBParams.mParameterList == null) ? null : Arrays.asList(new Object[]{ orgBParams.mParameterList }),
                                                         difDetails);
        }
        
        return difDetails;
    }

    /**
     * The parameter list was compared as one unit, so a changed list replaces this one.
     */
    public void applyDiffChildren(DifferDetails dif, DiffResolver resolver) {
        super.applyDiffChildren(dif, resolver);
        Map<String, Object> detailMap = dif.getDetailMap();
        DifferChildren difParams = (detailMap == null) ? null : (DifferChildren)detailMap.get("ParameterMap");
        if (difParams != null) {
            difParams.applyDiffChanges(new DiffChildrenMerge() {
                    public void insertChild(Object id, Object value) {
                        // Clearing first makes the merge a full replacement; addBoundParameter
                        // rebuilds the list, and an empty incoming list leaves it null.
                        mParameterList = null;
                        for (Object var : (List)value) {
                            addBoundParameter((VariableImpl)var);
                        }
                        setDirty(true);
                    }

                    public void updateChild(Object id, Object value, Object oldValue) {
                        insertChild(id, value);
                    }

                    public void removeChild(Object id) {
                        mParameterList = null;
                        setDirty(true);
                    }
                }, resolver);
        }
    }

    /**
     *  BoundParameter will capture the individual mapping.
     */
    
    private static final String[] BPARAM_DIFF_STRING_ELEMS = {"Variable"};

    /**
     * Adapter that writes one variable as a PIMap element and compares two such elements. It holds
     * no state beyond the wrapped variable, so a new one is built each time the list is written.
     */
    class BoundParameter extends PersistableDefObject {
        private VariableImpl mVariable = null;

        BoundParameter(int defScope, DefinitionManager defMgr, VariableImpl var) {
            super(defMgr, defScope);
            mVariable = var;
        }

        public String getName() {
            return (mVariable == null) ? null : mVariable.getName();
        }

        public String getFullName() {
            return null;
        }

        /**
         * Writes the Variable string only when both the variable and its name are non-null.
         */
        public void writeContents(DefWriter jos) {
            String strVal;
            if (mVariable != null) {
                
                if ((strVal = mVariable.getName()) != null) {
                    jos.writeString("Variable", strVal);
                }
            }
        }
        
        public void writeChildren(DefWriter jos) {
            ExpressionDef exprDef;
            if (mVariable != null) {
                // The expression is written as a TransientExpression child, the same key
                // loadXMLContents reads back.
                if ((exprDef = mVariable.getTransientExpressionDef()) != null) {
                    exprDef.writeExpressionDef (jos, "TransientExpression");
                }
            }
        }

        public String getDefXMLElementTag() {
            return "PIMap";
        }

        public String getDefXMLNameSpace() {
            return "http://xmlns.oracle.com/bc4j";
        }
        
        public DifferDetails diffContents(DiffMergeable docDef, DiffMergeable orgDef,
                                          DifferDetails difDetails) {

            difDetails = super.diffContents(docDef, orgDef, difDetails);

            BoundParameter orgBParam = (BoundParameter)orgDef;
            // Only the variable name is compared here, under the single "Variable" key in
            // BPARAM_DIFF_STRING_ELEMS; a null variable compares as a null name.
            String[] editStringValues = new String[]{ (mVariable == null) ? null : mVariable.getName() };
            String[] orgStringValues = new String[]{ (orgBParam.mVariable == null) ? null : orgBParam.mVariable.getName() };
            
            difDetails = DifferBase.diffStringArray(this, BPARAM_DIFF_STRING_ELEMS,
                                                            editStringValues, orgStringValues,
                                                            difDetails);
            
            return difDetails;
        }

        /**
         * An override of the default children definition for the expressions
         */
        public DifferDetails diffChildren(DiffMergeable docDef, DiffMergeable orgDef,
                                          DifferDetails difDetails) {

            difDetails = super.diffChildren(docDef, orgDef, difDetails);

            BoundParameter orgBParam = (BoundParameter)orgDef;
            ExpressionDef editExprDef = (mVariable == null) ? null : mVariable.getTransientExpressionDef();
            ExpressionDef orgExprDef = (orgBParam.mVariable == null) ? null : orgBParam.mVariable.getTransientExpressionDef();

            // Skipped when neither side has an expression. Otherwise each expression is wrapped in
            // a one-element list so the differ reports it as inserted, updated or removed under
            // "TransientExpression".
            if (editExprDef != null || orgExprDef != null) {
                difDetails = DifferChildren.diffChildrenList(docDef, this, "TransientExpression",
                                                             (editExprDef == null) ? null : Arrays.asList(new Object[]{ editExprDef }),
                                                             (orgExprDef == null) ? null : Arrays.asList(new Object[]{ orgExprDef }),
                                                             difDetails);
            }

            return difDetails;
        }
    }
}
