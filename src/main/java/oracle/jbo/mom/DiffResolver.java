package oracle.jbo.mom;

/**
 * Handed in by the caller of a merge or an apply. It decides merge conflicts and may take over
 * applying changes; the defaults apply them as the no-resolver path does.
 */
public interface DiffResolver
{
    /**
     * Decides a conflict between this side's change of key (value) and toMerge's (tmNew, tmOld).
     * Codes: 11 toMerge deletes a child this side inserted, 12 toMerge deletes a child this side
     * updated, 13 both insert the child with different values, 14 both update the same entry.
     * Answers: 0 unresolved (the merge throws PersMergeException), 1 keep this side and drop
     * toMerge's change, any other value take toMerge's change (2 for code 13 also records a delete
     * of this side's child).
     */
    int resolveMergeConflict(int code, DifferBase resolveResult, Object key, Object value, Object tmNew,
                             Object tmOld);

    /**
     * Returning true ends resolveDiffs for self with resolveResult as this resolver left it.
     */
    default boolean mergeDiffs(DifferBase self, DifferBase resolveResult)
    {
        return false;
    }

    default void applyDiffContents(DifferDetails dif)
    {
        dif.getDef().applyDiffContents(dif, this);
    }

    default void applyDiffChildren(DifferDetails dif)
    {
        dif.getDef().applyDiffChildren(dif, this);
    }

    default void removeChild(DifferChildren dif, DiffChildrenMerge dm, Object key)
    {
        dm.removeChild(key);
    }

    default void insertChild(DifferChildren dif, DiffChildrenMerge dm, Object key, Object value)
    {
        dm.insertChild(key, value);
    }

    default void updateChild(DifferChildren dif, DiffChildrenMerge dm, Object key, Object value, Object oldValue)
    {
        dm.updateChild(key, value, oldValue);
    }
}
