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

    /**
     * @param isEditObj whether the differences were found on an edit object; nothing reads it, so it
     *                  is not kept
     */
    public DifferBase(DiffMergeable def, String elemToMerge, boolean isEditObj)
    {
        mDef = def;
        mElemToMerge = elemToMerge;
    }

    /**
     * Copies the definition and element name.
     */
    public DifferBase(DifferBase base)
    {
        this(base.mDef, base.mElemToMerge, false);
    }

    public DiffMergeable getDef()
    {
        return mDef;
    }

    public String getElemToMerge()
    {
        return mElemToMerge;
    }

    /**
     * Callers link a change set to the one it belongs to; nothing follows the link, so it is not
     * kept.
     */
    public void setParent(DifferBase parent)
    {
    }

    /**
     * Callers name the change set a resolveDiffs result was merged with; nothing reads it, so it is
     * not kept.
     */
    public void setToMerge(DifferBase toMerge)
    {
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
