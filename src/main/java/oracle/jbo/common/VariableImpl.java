package oracle.jbo.common;

import java.util.Map;
import java.util.Objects;

import oracle.jbo.JboException;
import oracle.jbo.Variable;
import oracle.jbo.mom.DiffMergeable;
import oracle.jbo.mom.DiffResolver;
import oracle.jbo.mom.DifferBase;
import oracle.jbo.mom.DifferDetails;
import oracle.jbo.mom.PersistableDefObject;
import oracle.jbo.mom.xml.DefElement;
import oracle.jbo.mom.xml.DefWriter;

/**
 * A named variable of a given Java type, with an optional transient expression that gives its
 * value. Persisted as a Variable element: Name and Type attributes, a TransientExpression child.
 */
public class VariableImpl extends PersistableDefObject implements Variable
{
    private static final String TRANSIENT_EXPRESSION = "TransientExpression";

    private Class mJavaType;
    private ExpressionDef mTransientExpressionDef;

    public VariableImpl(String name)
    {
        this(name, null);
    }

    public VariableImpl(String name, Class javaType)
    {
        super(null, 0);
        mObjName = name;
        mJavaType = javaType;
    }

    public Class getJavaType()
    {
        return mJavaType;
    }

    public ExpressionDef getTransientExpressionDef()
    {
        return mTransientExpressionDef;
    }

    /**
     * Sets the expression text (null for none) and marks the variable dirty.
     */
    public void setTransientExpression(String expr)
    {
        mTransientExpressionDef = (expr == null) ? null : new ExpressionDef(this, expr);
        setDirty(true);
    }

    public String getDefXMLElementTag()
    {
        return "Variable";
    }

    /**
     * A Type that names no loadable class throws.
     */
    public void loadXMLContents(DefElement xmlElement, String fullName)
    {
        super.loadXMLContents(xmlElement, fullName);
        String type = xmlElement.readString("Type");
        if (type != null)
        {
            mJavaType = toClass(type);
        }
        mTransientExpressionDef = ExpressionDef.readExpressionDef(this, xmlElement, TRANSIENT_EXPRESSION);
        setNew(false);
        setDirty(false);
    }

    private static Class toClass(String name)
    {
        try
        {
            return JBOClass.forName(name);
        }
        catch (ClassNotFoundException e)
        {
            throw new JboException(e);
        }
    }

    public void writeContents(DefWriter jos)
    {
        super.writeContents(jos);
        jos.writeString("Type", (mJavaType == null) ? null : mJavaType.getName());
    }

    public void writeChildren(DefWriter jos)
    {
        super.writeChildren(jos);
        if (mTransientExpressionDef != null)
        {
            mTransientExpressionDef.writeExpressionDef(jos, TRANSIENT_EXPRESSION);
        }
    }

    /**
     * Records a changed Type, and a changed transient expression as {new, old} ExpressionDefs.
     * The differences are recorded for orgDef: applying them changes the variable they were found
     * against.
     */
    public DifferDetails diffContents(DiffMergeable docDef, DiffMergeable orgDef, DifferDetails difDetails)
    {
        difDetails = super.diffContents(docDef, orgDef, difDetails);
        VariableImpl orgVar = (VariableImpl)orgDef;
        difDetails = DifferBase.diffStringArray(orgVar, new String[] { "Type" },
                                                new String[] { (mJavaType == null) ? null : mJavaType.getName() },
                                                new String[] { (orgVar.mJavaType == null) ? null : orgVar.mJavaType.getName() },
                                                difDetails);
        if (!Objects.equals(mTransientExpressionDef, orgVar.mTransientExpressionDef))
        {
            difDetails = orgVar.ensureDifferDetails(difDetails);
            difDetails.addDiffDetail(TRANSIENT_EXPRESSION, mTransientExpressionDef, orgVar.mTransientExpressionDef);
        }
        return difDetails;
    }

    public void applyDiffContents(DifferDetails dif, DiffResolver resolver)
    {
        super.applyDiffContents(dif, resolver);
        Map<String, Object> detailMap = dif.getDetailMap();
        Object[] updValues;
        if (detailMap != null && (updValues = (Object[])detailMap.get("Type")) != null)
        {
            mJavaType = (updValues[0] == null) ? null : toClass((String)updValues[0]);
            setDirty(true);
        }
        if (detailMap != null && (updValues = (Object[])detailMap.get(TRANSIENT_EXPRESSION)) != null)
        {
            mTransientExpressionDef = (ExpressionDef)updValues[0];
            setDirty(true);
        }
    }

    /**
     * Variables with the same name, type and transient expression are equal, so two readings of
     * one parameter list compare equal.
     */
    public boolean equals(Object obj)
    {
        if (!(obj instanceof VariableImpl))
        {
            return false;
        }
        VariableImpl other = (VariableImpl)obj;
        return Objects.equals(mObjName, other.mObjName) && mJavaType == other.mJavaType &&
               Objects.equals(mTransientExpressionDef, other.mTransientExpressionDef);
    }

    public int hashCode()
    {
        return Objects.hash(mObjName, mJavaType, mTransientExpressionDef);
    }
}
