package oracle.jbo.server;

import java.util.ArrayList;

import oracle.jbo.AttributeDef;
import oracle.jbo.OperationDefinitions;
import oracle.jbo.StructureDef;
import oracle.jbo.mom.xml.DefElement;
import oracle.jbo.mom.xml.DefWriter;

/**
 * The definition of a view object, persisted as a ViewObject element. It describes the rows of its
 * view objects (attributes added in code) and holds the operations of its view objects
 * (an Operations child) and of its rows (a RowOperations child).
 */
public class ViewDefImpl extends MetaObject implements StructureDef, OperationDefinitionContainer, RowDef
{
    private static final String OPERATIONS = "Operations";
    private static final String ROW_OPERATIONS = "RowOperations";

    private final ArrayList<String> mAttrNames = new ArrayList<String>();
    private final ArrayList<Class> mAttrTypes = new ArrayList<Class>();
    private OperationDefinitionsImpl mOperationDefs;
    private OperationDefinitionsImpl mRowOperationDefs;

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
    }
}
