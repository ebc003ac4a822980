/*
 * Holds one element's diff as a map from name to either a nested DifferBase (such as a
 * DifferChildren) or a {new, old} pair for a plain value. applyDiffChanges applies contents first,
 * then children, either through the resolver or through the element's own def. resolveDiffs merges
 * this diff with another DifferDetails. It walks its own entries in sorted name order, resolves
 * names both sides share, and removes them from the other map. It then copies whatever is left in
 * the other map.
 */
package oracle.jbo.mom;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import oracle.jbo.CSMessageBundle;
import oracle.jbo.PersMergeException;

public class DifferDetails extends DifferBase
{

    /**
     * Created lazily by either addDiffDetail overload, so it is null until the first entry.
     */
    private Map<String, Object> mDetailMap;

    public DifferDetails(DiffMergeable def, String elemToMerge, boolean isEditObj)
    {
        super(def, elemToMerge, isEditObj);
    }

    public DifferDetails(DifferDetails base)
    {
        super(base);
    }

    public Map<String, Object> getDetailMap()
    {
        return mDetailMap;
    }

    @Override
    public boolean hasDiffs()
    {
        return mDetailMap != null && mDetailMap.size() > 0;
    }

    public void addDiffDetail(String name, DifferBase dtl)
    {
        if (mDetailMap == null)
        {
            mDetailMap = new HashMap(20);
        }
        // Linking the nested diff back to this holder lets it reach its parent; a second entry
        // under the same name replaces the first.
        dtl.setParent(this);
        mDetailMap.put(name, dtl);
    }

    public void addDiffDetail(String name, Object newVal, Object oldVal)
    {
        if (mDetailMap == null)
        {
            mDetailMap = new HashMap(20);
        }

        mDetailMap.put(name, new Object[] { newVal, oldVal });
    }

    public void applyDiffChanges(DiffResolver resolver)
    {
        if (resolver != null)
        {
            resolver.applyDiffContents(this);
            resolver.applyDiffChildren(this);
        }
        else
        {
            DiffMergeable def = getDef();
            def.applyDiffContents(this, resolver);
            def.applyDiffChildren(this, resolver);
        }
    }

    void resolveDiffEntries(DiffMergeable docDef, Map<String, Object> detailMap, Map<String, Object> tmDetailMap,
                            DiffResolver resolver, DifferDetails resolveResult)
    {
        // Sorting the keys gives a fixed order for resolving entries and for the resolver
        // callbacks.
        String[] kyArr = detailMap.keySet().toArray(new String[detailMap.size()]);
        Arrays.sort(kyArr);
        for (int j = 0; j < kyArr.length; j++)
        {
            String tmKey = kyArr[j];
            Object val = detailMap.get(tmKey);
            Object tmVal;

            if (tmDetailMap != null && (tmVal = tmDetailMap.get(tmKey)) != null)
            {
                // A shared nested diff is resolved recursively and stored under the child's own
                // elemToMerge name.
                if (val instanceof DifferBase)
                {
                    DifferBase childResolveResult =
                        ((DifferBase) val).resolveDiffs(docDef, (DifferBase) tmVal, resolver, resolveResult);
                    resolveResult.addDiffDetail(childResolveResult.getElemToMerge(), childResolveResult);
                }
                else
                {
                    int res = 0;
                    Object[] updValues = (Object[]) val;
                    Object[] tmElem = (Object[]) tmVal;

                    if (resolver != null)
                    {
                        // Conflict 14: code 0, or no resolver, throws; code 1 leaves the name out
                        // of the result entirely; any other code keeps toMerge's pair.
                        res =
                                resolver.resolveMergeConflict(14,
                                                              resolveResult, tmKey, updValues[0], tmElem[0], tmElem[1]);
                    }

                    if (res == 0)
                    {
                        throw new PersMergeException(CSMessageBundle.class, "26079", getDef().getFullName(),
                                                     getElemToMerge(), tmKey, updValues[0]);
                    }

                    // Do not save update twice!
                    if (res != 1)
                    {
                        resolveResult.addDiffDetail(tmKey, tmElem[0], tmElem[1]);
                    }
                }
                // This removes the name from toMerge's own detail map, so the second pass in
                // resolveDiffs sees only names this diff lacks.
                tmDetailMap.remove(tmKey);
            }
            else
            {
                // Entries without a counterpart are copied as they are; the second pass, called
                // with a null map, sends every leftover through here.
                if (val instanceof DifferBase)
                {
                    resolveResult.addDiffDetail(tmKey, (DifferBase) val);
                }
                else
                {
                    Object[] updValues = (Object[]) val;
                    resolveResult.addDiffDetail(tmKey, updValues[0], updValues[1]);
                }
            }
        }
    }

    @Override
    public DifferBase resolveDiffs(DiffMergeable docDef, DifferBase toMerge, DiffResolver resolver,
                                   DifferBase parResolveResult)
    {
        DifferDetails resolveResult = new DifferDetails(this);
        resolveResult.setParent(parResolveResult);
        resolveResult.setToMerge(toMerge);

        if (resolver != null && resolver.mergeDiffs(this, resolveResult))
        {
            return resolveResult;
        }

        Map<String, Object> detailMap = getDetailMap();
        // toMerge may be null, in which case only this diff's entries are copied.
        Map<String, Object> tmDetailMap =
            toMerge == null ? null : ((DifferDetails) toMerge).getDetailMap();

        if (detailMap != null)
        {
            resolveDiffEntries(docDef, detailMap, tmDetailMap, resolver, resolveResult);
        }

        if (tmDetailMap != null && tmDetailMap.size() > 0)
        {
            resolveDiffEntries(docDef, tmDetailMap, null, resolver, resolveResult);
        }

        return resolveResult;
    }
}
