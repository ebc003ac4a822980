package oracle.jbo.common;

import java.io.Serializable;

import oracle.jbo.ExprEval;

/**
 * A named Groovy script of a definition object, with its trust mode and whether its value is the
 * result of its evaluation.
 */
public class ExpressionDef implements Serializable
{
    private static final long serialVersionUID = 1L;

    private transient Object mOwner;
    private final String mExpression;
    private final String mName;
    private ExprEval.TrustMode mTrustMode = ExprEval.TrustMode.trusted;
    private boolean mHasReturn = true;

    /**
     * @param owner the object the script belongs to; a NamedObjectImpl gives its name to the
     *              script's identifier
     * @param expression the script text
     * @param name the script's name within its owner
     */
    public ExpressionDef(Object owner, String expression, String name)
    {
        mOwner = owner;
        mExpression = expression;
        mName = name;
    }

    /**
     * The text that is compiled: an untrusted script is prefixed with the annotations that scan
     * it and limit its run time, set on an internal marker method.
     */
    public String getInternalExpression()
    {
        if (mTrustMode == ExprEval.TrustMode.untrusted)
        {
            return ExprEval.INTERNAL_UNTRUSTED_SCRIPT_PREAMBLE + ExprEval.INTERNAL_MARKER_METHOD + mExpression;
        }
        return mExpression;
    }

    public ExprEval.TrustMode getTrustMode()
    {
        return mTrustMode;
    }

    public void setTrustMode(ExprEval.TrustMode trustMode)
    {
        mTrustMode = trustMode;
    }

    public boolean hasReturn()
    {
        return mHasReturn;
    }

    /**
     * False makes an evaluation run the script and answer Boolean.TRUE instead of its value.
     */
    public void setHasReturn(boolean hasReturn)
    {
        mHasReturn = hasReturn;
    }

    /**
     * The script's identifier: owner name and script name flattened, e.g. "Emp_Salary"; null
     * for a script without name.
     */
    public String getEvalId()
    {
        if (mName == null)
        {
            return null;
        }
        String ownerName = (mOwner instanceof NamedObjectImpl) ? ((NamedObjectImpl)mOwner).getName() : null;
        return JboNameUtil.flattenName((ownerName != null) ? ownerName + "." + mName : mName);
    }
}
