package oracle.jbo.common;

import java.io.Serializable;
import java.util.Objects;

import oracle.jbo.ExprEval;
import oracle.jbo.mom.xml.DefElement;
import oracle.jbo.mom.xml.DefPersistable;
import oracle.jbo.mom.xml.DefWriter;

/**
 * A named Groovy script of a definition object, with its trust mode and whether its value is the
 * result of its evaluation.
 */
public class ExpressionDef implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * The kind of definition a script belongs to.
     */
    public enum OwnerType
    {
        ValidationRule, Trigger
    }

    private transient Object mOwner;
    private final String mExpression;
    private final String mName;
    private ExprEval.TrustMode mTrustMode = ExprEval.TrustMode.trusted;
    private ExprEval.Privilege mPrivilege = ExprEval.Privilege.local;
    private OwnerType mOwnerType;
    private boolean mHasReturn = true;
    private transient ExprEval mEvaluator;

    /**
     * A script without name.
     */
    public ExpressionDef(Object owner, String expression)
    {
        this(owner, expression, null);
    }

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

    public String getExpression()
    {
        return mExpression;
    }

    public String getName()
    {
        return mName;
    }

    /**
     * The Groovy evaluator of this script, made on first use; a change of trust mode makes a new
     * one.
     */
    public ExprEval getEvaluator()
    {
        if (mEvaluator == null)
        {
            mEvaluator = new ExprEval(this);
        }
        return mEvaluator;
    }

    public ExprEval.Privilege getPrivilege()
    {
        return mPrivilege;
    }

    public void setPrivilege(ExprEval.Privilege privilege)
    {
        mPrivilege = privilege;
    }

    public OwnerType getOwnerType()
    {
        return mOwnerType;
    }

    public void setOwnerType(OwnerType ownerType)
    {
        mOwnerType = ownerType;
    }

    public ExprEval.TrustMode getTrustMode()
    {
        return mTrustMode;
    }

    public void setTrustMode(ExprEval.TrustMode trustMode)
    {
        mTrustMode = trustMode;
        mEvaluator = null;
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

    /**
     * Writes this script as a child element with the given tag under the element being written:
     * Name, trustMode, privilege (when not local) and hasReturn (when false) as attributes, the
     * text as CDATA. The element takes the owner's namespace when the owner is persistable.
     */
    public void writeExpressionDef(DefWriter writer, final String tag)
    {
        final String nameSpace = (mOwner instanceof DefPersistable) ? ((DefPersistable)mOwner).getDefXMLNameSpace()
                                                                      : DEFAULT_NAMESPACE;
        writer.writeObject(new DefPersistable()
        {
            public String getXMLElementTag()
            {
                return tag;
            }

            public String getDefXMLNameSpace()
            {
                return nameSpace;
            }

            public void writeContents(DefWriter jos)
            {
                jos.writeString("Name", mName);
                jos.writeString("trustMode", mTrustMode.name());
                if (mPrivilege != null && mPrivilege != ExprEval.Privilege.local)
                {
                    jos.writeString("privilege", mPrivilege.name());
                }
                if (!mHasReturn)
                {
                    jos.writeBoolean("hasReturn", false);
                }
            }

            public void writeChildren(DefWriter jos)
            {
                jos.writeCData(mExpression);
            }

            public void setDirty(boolean b)
            {
            }
        });
    }

    /**
     * Reads a script written by writeExpressionDef from the first child of parent with the given
     * tag; null when there is no such child.
     */
    public static ExpressionDef readExpressionDef(Object owner, DefElement parent, String tag)
    {
        DefElement elem = parent.findChildElement(tag);
        if (elem == null)
        {
            return null;
        }
        ExpressionDef exprDef = new ExpressionDef(owner, elem.getTextContent(), elem.readString("Name"));
        String value = elem.readString("trustMode");
        if (value != null)
        {
            exprDef.setTrustMode(ExprEval.TrustMode.valueOf(value));
        }
        value = elem.readString("privilege");
        if (value != null)
        {
            exprDef.setPrivilege(ExprEval.Privilege.valueOf(value));
        }
        value = elem.readString("hasReturn");
        if (value != null)
        {
            exprDef.setHasReturn(Boolean.parseBoolean(value));
        }
        return exprDef;
    }

    /**
     * Scripts with the same text, name, trust mode, privilege and return flag are equal, so a
     * diff finds no change between two readings of one script.
     */
    public boolean equals(Object obj)
    {
        if (!(obj instanceof ExpressionDef))
        {
            return false;
        }
        ExpressionDef other = (ExpressionDef)obj;
        return Objects.equals(mExpression, other.mExpression) && Objects.equals(mName, other.mName) &&
               mTrustMode == other.mTrustMode && mPrivilege == other.mPrivilege && mHasReturn == other.mHasReturn;
    }

    public int hashCode()
    {
        return Objects.hash(mExpression, mName, mTrustMode, mPrivilege, mHasReturn);
    }

    private static final String DEFAULT_NAMESPACE = "http://xmlns.oracle.com/bc4j";
}
