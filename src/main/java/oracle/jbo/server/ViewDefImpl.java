package oracle.jbo.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import oracle.jbo.AttributeDef;
import oracle.jbo.OperationDefinitions;
import oracle.jbo.StructureDef;
import oracle.jbo.mom.DiffChildrenMerge;
import oracle.jbo.mom.DiffMergeable;
import oracle.jbo.mom.DiffResolver;
import oracle.jbo.mom.DifferChildren;
import oracle.jbo.mom.DifferDetails;
import oracle.jbo.mom.xml.DefElement;
import oracle.jbo.mom.xml.DefWriter;

/**
 * The definition of a view object, persisted as a ViewObject element. It describes the rows of its
 * view objects (attributes added in code) and holds the operations of its view objects
 * (an Operations child) and of its rows (a RowOperations child), its declarative where clause (a
 * DeclarativeWhereClause child) and its personalization, read from a file of its own.
 */
public class ViewDefImpl extends MetaObject implements StructureDef, OperationDefinitionContainer, RowDef
{
    private static final String OPERATIONS = "Operations";
    private static final String ROW_OPERATIONS = "RowOperations";
    private static final String DECLARATIVE_WHERE_CLAUSE = "DeclarativeWhereClause";

    private final ArrayList<String> mAttrNames = new ArrayList<String>();
    private final ArrayList<Class> mAttrTypes = new ArrayList<Class>();
    private OperationDefinitionsImpl mOperationDefs;
    private OperationDefinitionsImpl mRowOperationDefs;
    private DeclarativeWhereClause mDeclarativeWhereClause;

    public ViewDefImpl(int defScope)
    {
        super(defScope);
    }

    public String getDefXMLElementTag()
    {
        return "ViewObject";
    }

    public int getDefTypeId()
    {
        return 2;
    }

    protected void setDefForComponent(ComponentObjectImpl obj)
    {
    }

    protected void unsetDefForComponent(ComponentObjectImpl obj)
    {
    }

    public String getDefFullName()
    {
        return getFullName();
    }

    /**
     * Adds an attribute to the rows of this definition; rows made before keep their size.
     */
    public void addAttribute(String name, Class javaType)
    {
        mAttrNames.add(name);
        mAttrTypes.add(javaType);
    }

    int getAttributeCount()
    {
        return mAttrNames.size();
    }

    int getAttributeIndexOf(String name)
    {
        return mAttrNames.indexOf(name);
    }

    public AttributeDef getAttributeDef(int index)
    {
        final Class javaType = mAttrTypes.get(index);
        return () -> javaType;
    }

    public OperationDefinitions getOperationDefinitions()
    {
        return mOperationDefs;
    }

    public OperationDefinitions getRowOperationDefinitions()
    {
        return mRowOperationDefs;
    }

    /**
     * Also reads the operation sets, named after this definition and their tag, owned by it.
     */
    public void loadXMLContents(DefElement xmlElement, String fullName)
    {
        super.loadXMLContents(xmlElement, fullName);
        mOperationDefs = loadOperations(xmlElement, OPERATIONS);
        mRowOperationDefs = loadOperations(xmlElement, ROW_OPERATIONS);
        DefElement whereElem = xmlElement.findChildElement(DECLARATIVE_WHERE_CLAUSE);
        if (whereElem != null)
        {
            mDeclarativeWhereClause = new DeclarativeWhereClause(this);
            mDeclarativeWhereClause.loadXMLContents(whereElem);
        }
    }

    /**
     * Reads the personalization of this definition from the class path file of its full name
     * (see PersDefBase.getFileName) and sets it; a personalization that asks for it is merged with
     * the one of the nearest base definition that has one.
     */
    public void loadPersonalization(String fullName)
    {
        PersViewDef pers = new PersViewDef(this);
        pers.setFullName(fullName);
        pers.loadXMLContents(MetaObjectManager.loadBaseElement(pers.getFileName(), 2), fullName);
        setPersDef(pers);
    }

    private OperationDefinitionsImpl loadOperations(DefElement xmlElement, String tag)
    {
        OperationDefinitionsImpl operDefs =
            OperationDefinitionsImpl.loadOperationDefinitionsFromXML(tag, xmlElement, getFullName() + "." + tag);
        if (operDefs != null)
        {
            operDefs.setParent(this);
            operDefs.setOwnerName(getFullName());
        }
        return operDefs;
    }

    public void writeChildren(DefWriter jos)
    {
        super.writeChildren(jos);
        if (mOperationDefs != null)
        {
            mOperationDefs.writeObject(jos);
        }
        if (mRowOperationDefs != null)
        {
            mRowOperationDefs.writeObject(jos);
        }
        if (mDeclarativeWhereClause != null)
        {
            mDeclarativeWhereClause.writeObject(jos);
        }
    }

    /**
     * Also compares the declarative where clauses, as the one child DeclarativeWhereClause.
     */
    public DifferDetails diffChildren(DiffMergeable docDef, DiffMergeable orgDef, DifferDetails difDetails)
    {
        difDetails = super.diffChildren(docDef, orgDef, difDetails);
        DeclarativeWhereClause orgWhere = ((ViewDefImpl)orgDef).mDeclarativeWhereClause;
        return DifferChildren.diffChildrenList(docDef, this, DECLARATIVE_WHERE_CLAUSE,
                                               (mDeclarativeWhereClause == null) ? null : Arrays.asList(mDeclarativeWhereClause),
                                               (orgWhere == null) ? null : Arrays.asList(orgWhere),
                                               difDetails);
    }

    public void applyDiffChildren(DifferDetails dif, DiffResolver resolver)
    {
        super.applyDiffChildren(dif, resolver);
        Map<String, Object> detailMap = dif.getDetailMap();
        DifferChildren difWhere = (detailMap == null) ? null : (DifferChildren)detailMap.get(DECLARATIVE_WHERE_CLAUSE);
        if (difWhere != null)
        {
            difWhere.applyDiffChanges(new DiffChildrenMerge()
            {
                public void insertChild(Object id, Object value)
                {
                    mDeclarativeWhereClause = (DeclarativeWhereClause)value;
                }

                public void updateChild(Object id, Object value, Object oldValue)
                {
                    insertChild(id, value);
                }

                public void removeChild(Object id)
                {
                    mDeclarativeWhereClause = null;
                }
            }, resolver);
        }
    }
}
