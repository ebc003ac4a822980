package oracle.jbo.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.jbo.LocaleContext;
import oracle.jbo.Variable;
import oracle.jbo.VariableManagerOwner;
import oracle.jbo.VariableValueManager;
import oracle.jbo.common.VariableValueManagerImpl;
import oracle.jbo.mom.DefinitionManager;
import oracle.jbo.mom.DefinitionObject;
import oracle.jbo.mom.DiffChildrenMerge;
import oracle.jbo.mom.DiffMergeable;
import oracle.jbo.mom.DiffResolver;
import oracle.jbo.mom.DifferChildren;
import oracle.jbo.mom.DifferDetails;
import oracle.jbo.mom.PersistableDefObject;
import oracle.jbo.mom.xml.DefElement;
import oracle.jbo.mom.xml.DefPersistable;
import oracle.jbo.mom.xml.DefWriter;

/**
 * DefObject is the base for derived application definition files.
 */
public abstract class DefObject extends PersistableDefObject implements VariableManagerOwner {
    /** manager for all the variables declared by this object */
    private VariableValueManager mVariableManager;

    /**
     * Marks a definition that came from a customization.
     */
    private boolean mFromCustomization;
    
    DefObject(int defScope) {
        super(MetaObjectManager.getSingleton(), defScope);
    }
    protected DefObject(DefinitionManager defMgr, int defScope) {
      super(defMgr, defScope);
    }

    public void setName(String name) {
        mObjName = name;
    }
    
    public DefinitionObject getBaseDefObject() {
        return mBaseDefObject;
    }
    public void setBaseDefObject(DefinitionObject baseDefObject) {
        super.setBaseDefObject(baseDefObject);
    }
    public void setBaseDefObject(DefinitionObject baseDefObject, boolean addToBaseDef) {
        super.setBaseDefObject(baseDefObject, addToBaseDef);
    }

    protected void resolveReferences() {
        super.resolveReferences();
    }

    
    protected void finishedLoading() {
        super.finishedLoading();
    }
    
  
    protected void setParent(oracle.jbo.common.NamedObjectImpl parent) {
        mParent = parent;
    }
    
    public boolean isFromCustomization() {
        return mFromCustomization;
    }
    void setFromCustomization(boolean b) {
        mFromCustomization = b;
    }
    

    protected void loadProperties(DefElement xmlElement) {
        super.loadProperties(xmlElement);
    }


    /**
     * Initializes the VariableValueManager with all declared Variables from XML
     * @param xmlElement this has the children
     */

    protected void loadVariables(DefElement xmlElement) {
        // Without Variable children no manager is created, so hasVariables still depends on the
        // parents.
        ArrayList dynChildren = xmlElement.getSimilarChildrenList("Variable");

        if (dynChildren != null && dynChildren.size() > 0) {
            ((VariableValueManagerImpl)ensureVariableManager()).loadFromXML((DefElement[])dynChildren.toArray(new DefElement[dynChildren.size()]));
        }

    }
  
    /**
     * Only declared variables that are DefPersistable are written. Any others are skipped.
     */
    public void writeChildren(DefWriter jos) {
        super.writeChildren(jos);

        VariableValueManager varMgr = getVariableManager();
        if (varMgr != null) {
            Variable[] vars = varMgr.getDeclaredVariables();
            if (vars != null && vars.length > 0) {
                for (int j = 0; j < vars.length; j++) {
                    if (vars[j] instanceof DefPersistable) {
                        jos.writeObject((DefPersistable)vars[j]);
                    }
                }
            }

        }
    }

    /**
     * An override of the default children definition for the variables and expressions
     */
    public DifferDetails diffChildren(DiffMergeable docDef,
                                      DiffMergeable orgDef,
                                      DifferDetails difDetails) {

        difDetails = super.diffChildren(docDef, orgDef, difDetails);

        // Make list
        List editVars = null;
        List orgVars = null;
        VariableValueManager editMgr = getVariableManager();
        VariableValueManager orgMgr =
            ((DefObject) orgDef).getVariableManager();

        // A missing manager or a null array gives a null list for that side. The list comparison
        // below runs even when both sides are null.
        if (orgMgr != null) {
            Variable[] varArr = orgMgr.getDeclaredVariables();
            if (varArr != null) {
                orgVars = Arrays.asList(varArr);
            }
        }
        if (editMgr != null) {
            Variable[] varArr = editMgr.getDeclaredVariables();
            if (varArr != null) {
                editVars = Arrays.asList(varArr);
            }
        }
        difDetails =
                DifferChildren.diffChildrenList(docDef, this, "Variable", editVars,
                                                orgVars, difDetails);

        return difDetails;
    }

    public void applyDiffChildren(DifferDetails dif, DiffResolver resolver) {

        super.applyDiffChildren(dif, resolver);

        Map<String, Object> detailMap = dif.getDetailMap();
        // Read once, before merging. Only an insert can meet a definition that has no variables
        // and so no manager yet; it creates the manager.
        final VariableValueManager editMgr = getVariableManager();
        if (detailMap != null) {
            DifferChildren difVars =
                (DifferChildren) detailMap.get("Variable");
            if (difVars != null) {
                DiffChildrenMerge dm = new DiffChildrenMerge() {

                        public void insertChild(Object id, Object value) {
                            ensureVariableManager().addVariable((Variable) value);
                        }

                        // An update is a removal by id, which is the variable name, followed by
                        // adding the new variable.
                        public void updateChild(Object id, Object value,
                                                Object oldValue) {
                            editMgr.removeVariable((String) id);
                            editMgr.addVariable((Variable) value);
                        }

                        public void removeChild(Object id) {
                            editMgr.removeVariable((String) id);
                        }
                    };
                difVars.applyDiffChanges(dm, resolver);
            }
        }
    }

  public abstract int getDefTypeId();
    /** 
      * This method attaches the context of this definition object into 
      * the corresponding runtime component object
      */
    protected abstract void setDefForComponent(ComponentObjectImpl obj);
        
    /** 
     * This method removes the context of this definition object from the 
     * passed in runtime component object.
     */
    protected abstract void unsetDefForComponent(ComponentObjectImpl obj);
        
    /**
     * Gets the manager for the declared variables in this object.
     */
    public VariableValueManager getVariableManager() {
        return mVariableManager;
    }

    /**
     * Always returns one element, which is null when the parent is not a DefObject. It creates the
     * parent's manager if the parent lacks one.
     */
    protected VariableValueManager[] getVarMgrParents() {
        oracle.jbo.common.NamedObjectImpl parent = getParent();
        VariableValueManager    parentVarMgr = null;

        if (parent instanceof DefObject) {
            parentVarMgr = ((DefObject)parent).ensureVariableManager();
        }

        return new VariableValueManager[]{parentVarMgr};
    }


    /**
     * True when this object or any DefObject ancestor already has a manager. Calling it creates
     * nothing.
     */
    public boolean hasVariables() {
        if (mVariableManager != null) {
            return true;
        }
        else {
            oracle.jbo.common.NamedObjectImpl parent = getParent();
            if (parent instanceof  DefObject) {
                return ((DefObject)parent).hasVariables();
            }
        }
        return false;
    }

    /**
     * Returns a VariableValueManager for this object, and parents if none yet created.
     */
    public VariableValueManager ensureVariableManager() {
        if (mVariableManager == null) {
            mVariableManager = new VariableValueManagerImpl(this, getVarMgrParents());
        }  
        return mVariableManager;
    }

    public String getDefXMLNameSpace() {
        return "http://xmlns.oracle.com/bc4j";
    }
  
  /**
    * Finds and resolves a property on this object.
    * If this object does not define the property, it is looked up
    * along the base def object chain.
    *
    * @param property name of the property to return
    */
     protected Object resolvePropertyRaw(String property, LocaleContext locale) {
         Object value = super.resolvePropertyRaw(property,locale);
         if (value == null) {
             DefObject baseDef = (DefObject)getBaseDefObject();
             if (baseDef != null) {
                 value = baseDef.resolvePropertyRaw(property, locale);
             }
         }
         return value;
    }
     
    /**
     * Returns a hashmap containing all the properties that are defined by
     * this def object and it's inheritance hierarchy
     */
     
    public HashMap getAllProperties(HashMap map, LocaleContext locale) {
        DefObject baseDef = (DefObject)getBaseDefObject();
        if (baseDef != null) {
               map = baseDef.getAllProperties(map,locale);
        }
        map = super.getAllProperties(map,locale);
        return map;
     }


}
