package oracle.jbo.mom;

import java.util.Objects;

/**
 * A recorded set of differences of one element of a definition. Subclasses hold the differences of
 * the contents (DifferDetails) or of one child collection (DifferChildren).
 */
public abstract class DifferBase
{
    private DiffMergeable mDef;
    private String mElemToMerge;
    private boolean mIsEditObj;
    private DifferBase mParent;
    private DifferBase mToMerge;

    public DifferBase(DiffMergeable def, String elemToMerge, boolean isEditObj)
    {
        mDef = def;
        mElemToMerge = elemToMerge;
        mIsEditObj = isEditObj;
    }

    /**
     * Copies the definition, element name and edit flag; parent and toMerge are left unset.
     */
    public DifferBase(DifferBase base)
    {
        this(base.mDef, base.mElemToMerge, base.mIsEditObj);
    }

    public DiffMergeable getDef()
    {
        return mDef;
    }

    public String getElemToMerge()
    {
        return mElemToMerge;
    }

    public boolean isEditObj()
    {
        return mIsEditObj;
    }

    public DifferBase getParent()
    {
        return mParent;
    }

    public void setParent(DifferBase parent)
    {
        mParent = parent;
    }

    /**
     * The change set this one was merged with, set on the result of resolveDiffs.
     */
    public DifferBase getToMerge()
    {
        return mToMerge;
    }

    public void setToMerge(DifferBase toMerge)
    {
        mToMerge = toMerge;
    }

    public abstract boolean hasDiffs();

    /**
     * Merges toMerge into this change set and returns the result; conflicts go to the resolver.
     */
    public abstract DifferBase resolveDiffs(DiffMergeable docDef, DifferBase toMerge, DiffResolver resolver,
                                            DifferBase parResolveResult);

    /**
     * True when the two values differ; two nulls are equal.
     */
    protected static boolean diffValues(Object value, Object orgValue)
    {
        return !Objects.equals(value, orgValue);
    }

    /**
     * Records {edited, original} under names[j] for each differing pair. difDetails is created
     * through def on the first difference, so a null argument stays null when nothing differs.
     */
    public static DifferDetails diffStringArray(DiffMergeable def, String[] names, String[] editValues,
                                                String[] orgValues, DifferDetails difDetails)
    {
        for (int j = 0; j < names.length; j++)
        {
            difDetails = diffValue(def, names[j], editValues[j], orgValues[j], difDetails);
        }
        return difDetails;
    }

    /**
     * As diffStringArray, for boolean values, recorded as Boolean.
     */
    public static DifferDetails diffBoolArray(DiffMergeable def, String[] names, boolean[] editValues,
                                              boolean[] orgValues, DifferDetails difDetails)
    {
        for (int j = 0; j < names.length; j++)
        {
            difDetails = diffValue(def, names[j], editValues[j], orgValues[j], difDetails);
        }
        return difDetails;
    }

    private static DifferDetails diffValue(DiffMergeable def, String name, Object editValue, Object orgValue,
                                           DifferDetails difDetails)
    {
        if (diffValues(editValue, orgValue))
        {
            difDetails = def.ensureDifferDetails(difDetails);
            difDetails.addDiffDetail(name, editValue, orgValue);
        }
        return difDetails;
    }
}
