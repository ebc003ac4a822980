/*
 * Computes, merges and applies the differences between two versions of one element's child
 * collection, with each child identified by an id. diffChildrenList and diffChildrenMap compare a
 * new collection with its original. They sort each child into an insert, update or delete map,
 * then attach the resulting DifferChildren to a DifferDetails under the element name. resolveDiffs
 * combines this diff with another diff (toMerge) into a fresh DifferChildren, asking a
 * DiffResolver to settle clashing ids and throwing PersMergeException when none is settled.
 * applyDiffChanges replays a diff onto a DiffChildrenMerge, or through the resolver, in a fixed
 * order: deletes, then inserts, then updates.
 */
package oracle.jbo.mom;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.jbo.CSMessageBundle;
import oracle.jbo.PersMergeException;

public class DifferChildren extends DifferBase
{
    /**
     * Kept by the copy constructor; the static diff methods always build instances with false and
     * look children up by short name.
     */
    private boolean mUseFullName;
    /**
     * Maps id to inserted child; stays null until the first addInsertDetail, so every reader
     * checks for null.
     */
    private Map     mInsertMap;
    /**
     * Maps id to a two-element array {new, old}; for a DiffMergeable child the new slot holds its
     * nested DifferDetails and the old slot is null.
     */
    private Map     mUpdateMap;
    /**
     * Filled with id to id by addDeleteDetail, but the static diff methods replace it with the
     * leftover original map (id to old child); only its keys are ever read.
     */
    private Map     mDeleteMap;

    public DifferChildren(DiffMergeable def, String elemToMerge, boolean useFullName, boolean isEditObj)
    {
        super(def, elemToMerge, isEditObj);
        mUseFullName = useFullName;
    }

    /**
     * Copies the base state and the name flag but none of the three maps, so the copy starts with
     * no diffs; resolveDiffs relies on this to build its result from scratch.
     */
    public DifferChildren(DifferChildren base)
    {
        super(base);
        mUseFullName = base.mUseFullName;
    }

    public Map getInsertMap()
    {
        return mInsertMap;
    }

    /**
     * A second insert with the same id replaces the first.
     */
    public void addInsertDetail(Object id, Object value)
    {
        if (mInsertMap == null)
        {
            mInsertMap = new HashMap(10);
        }
        mInsertMap.put(id, value);
    }

    public Map getUpdateMap()
    {
        return mUpdateMap;
    }

    public void addUpdateDetail(Object id, Object value, Object oldValue)
    {
        if (mUpdateMap == null)
        {
            mUpdateMap = new HashMap(10);
        }
        // Slot 0 is the new value and slot 1 the old one; applyDiffChanges and resolveDiffs read
        // them by these positions.
        mUpdateMap.put(id, new Object[] { value, oldValue });
    }

    public Map getDeleteMap()
    {
        return mDeleteMap;
    }

    public void addDeleteDetail(Object id)
    {
        if (mDeleteMap == null)
        {
            mDeleteMap = new HashMap(10);
        }

        mDeleteMap.put(id, id);
    }

    /**
     * A DiffMergeable is keyed by its full or short name, any other object by itself, so plain
     * children match through their own equals and hashCode; two children with the same name share
     * one key.
     */
    static Object getObjectId(Object obj, boolean useFullName)
    {
        if (obj instanceof DiffMergeable)
        {
            DiffMergeable pDefObj = (DiffMergeable) obj;
            return useFullName ? pDefObj.getFullName() : pDefObj.getName();
        }

        return obj;
    }

    @Override
    public boolean hasDiffs()
    {
        // A map that was created but is now empty counts as having no diffs.
        return (mInsertMap != null && mInsertMap.size() > 0) || (mUpdateMap != null && mUpdateMap.size() > 0) ||
                (mDeleteMap != null && mDeleteMap.size() > 0);
    }

    /**
     * Returns difDetails unchanged, possibly null, when the lists do not differ; a DifferChildren
     * is created only on the first difference. Example: orgLst [a, b] and lst [a2, c], where a2
     * has a's name but differs, give update a, insert c and delete b.
     */
    public static DifferDetails diffChildrenList(DiffMergeable docDef, DiffMergeable def, String elemToDiff, List lst,
                                                List orgLst, DifferDetails difDetails)
    {
        HashMap oldMap = null;
        DifferChildren difChildren = null;

        if (orgLst != null && orgLst.size() > 0)
        {
            // Original children are keyed by short name; with duplicate names the last one in
            // orgLst wins.
            oldMap = new HashMap(orgLst.size() * 7);
            for (int j = 0; j < orgLst.size(); j++)
            {
                Object oldChild = orgLst.get(j);
                oldMap.put(getObjectId(oldChild, false), oldChild);
            }
        }

        if (lst != null && lst.size() > 0)
        {
            for (int j = 0; j < lst.size(); j++)
            {
                Object newChild = lst.get(j);
                Object id = getObjectId(newChild, false);

                // With no original list oldMap is null, so every new child becomes an insert.
                Object oldChild = oldMap == null ? null : oldMap.get(id);
                // The same id with a different class is treated as an insert, and because the old
                // child is then not removed from oldMap it is also reported as a delete.
                if (oldChild != null &&
                        oldChild.getClass().getName().equals(newChild.getClass().getName()))
                {
                    boolean isDiff = false;
                    if (newChild instanceof DiffMergeable)
                    {
                        // A non-null result means the child differs; the update entry then carries
                        // {nested details, null}, which applyDiffChanges recognises and applies
                        // recursively.
                        DifferDetails childDifDetails =
                            ((DiffMergeable) newChild).diffObjects((DiffMergeable) newChild, (DiffMergeable) oldChild,
                                                                   null);
                        if (childDifDetails != null)
                        {
                            newChild = childDifDetails;
                            oldChild = null;
                            isDiff = true;
                        }
                    }
                    else
                    {
                        isDiff = diffValues(newChild, oldChild);
                    }

                    if (isDiff)
                    {
                        if (difChildren == null)
                        {
                            difChildren = new DifferChildren(def, elemToDiff, false, false);
                        }

                        difChildren.addUpdateDetail(id, newChild, oldChild);
                    }

                    // Removing each matched id leaves in oldMap exactly the originals that have no
                    // counterpart, which become the deletes.
                    if (oldMap != null)
                    {
                        oldMap.remove(id);
                    }
                }
                else
                {
                    if (difChildren == null)
                    {
                        difChildren = new DifferChildren(def, elemToDiff, false, false);
                    }
                    difChildren.addInsertDetail(id, newChild);
                }
            }
        }

        // The leftover map is installed directly as the delete map, so its values are the old
        // children rather than ids.
        if (oldMap != null && oldMap.size() > 0)
        {
            if (difChildren == null)
            {
                difChildren = new DifferChildren(def, elemToDiff, false, false);
            }

            // Remaining old children go to the deletion list.
            difChildren.mDeleteMap = oldMap;
        }

        if (difChildren != null)
        {
            if (difDetails == null)
            {
                // A details holder is made from docDef only when the caller passed none;
                // addDiffDetail also sets difChildren's parent to it.
                difDetails = docDef.ensureDifferDetails(difDetails);
            }
            difDetails.addDiffDetail(elemToDiff, difChildren);
        }
        return difDetails;
    }

    /**
     * Works like diffChildrenList but matches entries by their map key instead of by name, and
     * otherwise returns and builds results the same way.
     */
    public static DifferDetails diffChildrenMap(DiffMergeable docDef, DiffMergeable def, String elemToDiff, Map map,
                                                Map orgMap, DifferDetails difDetails)
    {
        HashMap oldMap = null;
        DifferChildren difChildren = null;

        if (orgMap != null && orgMap.size() > 0)
        {
            // A copy of orgMap, so the removals below never touch the caller's map.
            oldMap = new HashMap(orgMap.size() * 7);
            for (Iterator iter = orgMap.keySet().iterator(); iter.hasNext();)
            {
                Object key = iter.next();
                Object oldChild = orgMap.get(key);
                oldMap.put(key, oldChild);
            }
        }

        if (map != null && map.size() > 0)
        {
            for (Iterator iter = map.keySet().iterator(); iter.hasNext();)
            {
                Object key = iter.next();
                Object newChild = map.get(key);

                // Without an original map every new entry is an insert.
                {
                    Object oldChild = oldMap == null ? null : oldMap.get(key);
                    // A different class under the same key becomes an insert, and the old entry
                    // stays behind to be deleted.
                    if (oldChild != null &&
                            oldChild.getClass().getName().equals(newChild.getClass().getName()))
                    {
                        boolean isDiff = false;
                        if (newChild instanceof DiffMergeable)
                        {
                            DifferDetails childDifDetails =
                                ((DiffMergeable) newChild).diffObjects((DiffMergeable) newChild,
                                                                       (DiffMergeable) oldChild, null);
                            if (childDifDetails != null)
                            {
                                newChild = childDifDetails;
                                oldChild = null;
                                isDiff = true;
                            }
                        }
                        else
                        {
                            isDiff = diffValues(newChild, oldChild);
                        }

                        if (isDiff)
                        {
                            // Add to diff list
                            if (difChildren == null)
                            {
                                difChildren = new DifferChildren(def, elemToDiff, false, false);
                            }
                            difChildren.addUpdateDetail(key, newChild, oldChild);
                        }
                        // No null check is needed: a non-null oldChild means oldMap exists.
                        oldMap.remove(key);
                    }
                    else
                    {
                        if (difChildren == null)
                        {
                            difChildren = new DifferChildren(def, elemToDiff, false, false);
                        }
                        difChildren.addInsertDetail(key, newChild);
                    }
                }
            }
        }

        if (oldMap != null && oldMap.size() > 0)
        {
            if (difChildren == null)
            {
                difChildren = new DifferChildren(def, elemToDiff, false, false);
            }

            // Remaining old children go to the deletion list.
            difChildren.mDeleteMap = oldMap;
        }

        if (difChildren != null)
        {
            if (difDetails == null)
            {
                difDetails = docDef.ensureDifferDetails(difDetails);
            }
            difDetails.addDiffDetail(elemToDiff, difChildren);
        }
        return difDetails;
    }

    /**
     * Deletes run before inserts so that an id carrying both (as resolveDiffs records for conflict
     * result 2) ends up replaced by the new child. Keys are copied to arrays first; with a
     * resolver each change goes through it with this diff and dm, otherwise straight to dm.
     */
    public void applyDiffChanges(DiffChildrenMerge dm, DiffResolver resolver)
    {
        Map tmDelete = getDeleteMap();
        Map tmInsert = getInsertMap();
        Map tmUpdate = getUpdateMap();

        /* Delete all children in "To Merge Delete List" */
        if (tmDelete != null && tmDelete.size() > 0)
        {
            Object[] tmKeyArr = tmDelete.keySet().toArray();
            for (int j = 0; j < tmKeyArr.length; j++)
            {
                Object tmKey = tmKeyArr[j];
                if (resolver != null)
                {
                    resolver.removeChild(this, dm, tmKey);
                }
                else
                {
                    dm.removeChild(tmKey);
                }
            }
        }

        /* Insert all children in "To Merge Insert List" */
        if (tmInsert != null && tmInsert.size() > 0)
        {
            Object[] tmKeyArr = tmInsert.keySet().toArray();
            for (int j = 0; j < tmKeyArr.length; j++)
            {
                Object tmKey = tmKeyArr[j];
                Object tmElem = tmInsert.get(tmKey);
                if (resolver != null)
                {
                    resolver.insertChild(this, dm, tmKey, tmElem);
                }
                else
                {
                    dm.insertChild(tmKey, tmElem);
                }
            }
        }

        /* Update all children in "To Merge Update List" */
        if (tmUpdate != null && tmUpdate.size() > 0)
        {
            Object[] tmKeyArr = tmUpdate.keySet().toArray();
            for (int j = 0; j < tmKeyArr.length; j++)
            {
                Object tmKey = tmKeyArr[j];
                Object[] tmElem = (Object[]) tmUpdate.get(tmKey);
                // A nested DifferDetails is applied recursively, through its own element's def or
                // the resolver, not through dm.
                if (tmElem[0] instanceof DifferDetails)
                {
                    DifferDetails difDetails = (DifferDetails) tmElem[0];
                    // Recursive diff/update children
                    difDetails.applyDiffChanges(resolver);
                }
                else
                {
                    if (resolver != null)
                    {
                        resolver.updateChild(this, dm, tmKey, tmElem[0], tmElem[1]);
                    }
                    else
                    {
                        dm.updateChild(tmKey, tmElem[0], tmElem[1]);
                    }
                }
            }
        }
    }

    /**
     * Here this is the caller's own diff and toMerge the incoming one. Only toMerge's changes can
     * enter the result; this diff's maps are consulted solely to find clashes. Conflict codes from
     * the resolver mean: 0, or no resolver, throw PersMergeException; 1 drops toMerge's change;
     * any other value keeps it.
     */
    @Override
    public DifferBase resolveDiffs(DiffMergeable docDef, DifferBase toMerge, DiffResolver resolver,
                                   DifferBase parResolveResult)
    {
        DifferChildren resolveResult = new DifferChildren(this);
        resolveResult.setParent(parResolveResult);
        resolveResult.setToMerge(toMerge);

        // When mergeDiffs returns true the resolver has filled resolveResult itself and all checks
        // below are skipped.
        if (resolver != null && resolver.mergeDiffs(this, resolveResult))
        {
            return resolveResult;
        }

        // toMerge must be a DifferChildren, or this cast fails.
        DifferChildren toMergeChildren = (DifferChildren) toMerge;

        Map tmDelete = toMergeChildren.getDeleteMap();
        Map tmInsert = toMergeChildren.getInsertMap();
        Map tmUpdate = toMergeChildren.getUpdateMap();

        DiffMergeable def = getDef();
        String elemToMerge = getElemToMerge();

        /* Delete all children in "To Merge Delete List" */
        if (tmDelete != null && tmDelete.size() > 0)
        {
            Object[] tmKeyArr = tmDelete.keySet().toArray();
            for (int j = 0; j < tmKeyArr.length; j++)
            {
                Object tmKey = tmKeyArr[j];

                int res = 0;
                Object insValue;

                // Deleting a child that this diff inserted is conflict 11; without a resolver res
                // stays 0 and the merge fails.
                if (mInsertMap != null && (insValue = mInsertMap.get(tmKey)) != null)
                {
                    if (resolver != null)
                    {
                        res =
                            resolver.resolveMergeConflict(11, resolveResult,
                                                          tmKey, insValue, null, null);
                    }

                    if (res == 0)
                    {
                        throw new PersMergeException(CSMessageBundle.class, "26076", def.getFullName(),
                                                     elemToMerge, tmKey, insValue);
                    }

                    // Roll out last insertion!
                    if (res == 1)
                    {
                        continue;
                    }
                }
                Object[] updValues;

                // Checked only while res is 0, so once an insert clash was resolved with a keep
                // code the update clash is not asked about.
                if (res == 0 && mUpdateMap != null &&
                        (updValues = (Object[]) mUpdateMap.get(tmKey)) != null)
                {
                    if (resolver != null)
                    {
                        res =
                            resolver.resolveMergeConflict(12, resolveResult,
                                                          tmKey, updValues[0], null, updValues[1]);
                    }

                    if (res == 0)
                    {
                        throw new PersMergeException(CSMessageBundle.class, "26077", def.getFullName(),
                                                     elemToMerge, tmKey, updValues[0]);
                    }

                    // Roll out last update!
                    if (res == 1)
                    {
                        continue;
                    }
                }

                // Reached when there is no clash or the resolver chose to keep the delete.
                resolveResult.addDeleteDetail(tmKey);
            }
        }

        /* Insert all children in "To Merge Insert List" */
        if (tmInsert != null && tmInsert.size() > 0)
        {
            Object[] tmKeyArr = tmInsert.keySet().toArray();
            for (int j = 0; j < tmKeyArr.length; j++)
            {
                Object tmKey = tmKeyArr[j];
                Object tmElem = tmInsert.get(tmKey);

                int res = 0;
                Object insValue;

                // If both sides insert an equal child there is nothing to merge and the key is
                // skipped; a differing pair is conflict 13.
                if (mInsertMap != null && (insValue = mInsertMap.get(tmKey)) != null)
                {
                    boolean isDiff = false;
                    if (insValue instanceof DiffMergeable)
                    {
                        DifferDetails childDifDetails =
                            ((DiffMergeable) insValue).diffObjects((DiffMergeable) insValue, (DiffMergeable) tmElem,
                                                                   null);

                        isDiff = (childDifDetails != null);
                    }
                    else
                    {
                        isDiff = diffValues(insValue, tmElem);
                    }

                    if (!isDiff)
                    {
                        continue;
                    }

                    if (resolver != null)
                    {
                        res =
                            resolver.resolveMergeConflict(13,
                                                          resolveResult, tmKey, insValue, tmElem, null);
                    }

                    if (res == 0)
                    {
                        throw new PersMergeException(CSMessageBundle.class, "26078", def.getFullName(),
                                                     elemToMerge, tmKey, insValue);
                    }

                    // Do not insert child twice!
                    if (res == 1)
                    {
                        continue;
                    }

                    // Save resolved insertion!
                    if (res == 2)
                    {
                        // Recording a delete alongside the insert makes applyDiffChanges remove
                        // the existing child before inserting tmElem, because it processes deletes
                        // first.
                        resolveResult.addDeleteDetail(tmKey);
                    }
                }

                resolveResult.addInsertDetail(tmKey, tmElem);
            }
        }

        /* Update all children in "To Merge Update List" */
        if (tmUpdate != null && tmUpdate.size() > 0)
        {
            Object[] tmKeyArr = tmUpdate.keySet().toArray();
            for (int j = 0; j < tmKeyArr.length; j++)
            {
                Object tmKey = tmKeyArr[j];
                Object[] tmElem = (Object[]) tmUpdate.get(tmKey);

                int res = 0;
                Object[] updValues;

                // When this diff's update is a nested DifferDetails, toMerge's entry is taken to
                // be one as well and the two are resolved recursively. The outcome is written back
                // into toMerge's array as {result, null} before being stored.
                if (mUpdateMap != null && (updValues = (Object[]) mUpdateMap.get(tmKey)) != null)
                {
                    if (updValues[0] instanceof DifferDetails)
                    {
                        DifferDetails updDifferDetails = (DifferDetails) updValues[0];
                        DifferDetails tmDifferDetails = (DifferDetails) tmElem[0];
                        // Recursive diff/update children
                        DifferDetails updResolveResult =
                            (DifferDetails) updDifferDetails.resolveDiffs(docDef, tmDifferDetails, resolver,
                                                                          resolveResult);
                        tmElem[0] = updResolveResult;
                        tmElem[1] = null;
                    }
                    else
                    {
                        if (resolver != null)
                        {
                            // Two plain updates of the same key are conflict 14.
                            res =
                                    resolver.resolveMergeConflict(14,
                                                                  resolveResult, tmKey, updValues[0], tmElem[0],
                                                                  tmElem[1]);
                        }

                        if (res == 0)
                        {
                            throw new PersMergeException(CSMessageBundle.class, "26079", def.getFullName(),
                                                         elemToMerge, tmKey, updValues[0]);
                        }

                        // Do not save update twice!
                        if (res == 1)
                        {
                            continue;
                        }
                    }
                }

                // Updates with no counterpart in this diff pass through unchanged.
                resolveResult.addUpdateDetail(tmKey, tmElem[0], tmElem[1]);
            }
        }

        return resolveResult;
    }
}
