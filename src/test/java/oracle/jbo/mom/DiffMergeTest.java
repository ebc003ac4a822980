/*
 * Tests the change-set model in three parts. Diffing lists and maps of children produces
 * DifferChildren, and a DiffChildrenMerge callback applies those changes. Three-way merging diffs
 * each side against a common original and reconciles the two change sets with resolveDiffs; there
 * a DiffResolver decides each conflict, or without one a PersMergeException is thrown. PayloadItem
 * serves as a small definition with alias and value attributes. DEF is an empty item passed as the
 * owning definition, and dept() parses a fresh item on each call so that tests can edit copies
 * independently.
 */
package oracle.jbo.mom;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import oracle.jbo.PersMergeException;
import oracle.jbo.mom.xml.DefElement;
import oracle.jbo.server.EventPayload;
import oracle.jbo.server.PayloadItem;

import org.junit.jupiter.api.Test;

public class DiffMergeTest
{
    static final PayloadItem DEF = new PayloadItem();

    static PayloadItem dept()
    {
        // Parsing each time gives each caller its own item to change.
        return new EventPayload().loadPayloadItem(DefElement.parse(
            "<PayloadItem xmlns=\"http://xmlns.oracle.com/bc4j\" AttrAlias=\"dept\" AttrName=\"DeptNo\" AttrValue=\"10\"/>"));
    }

    /** Applies child changes to a list of plain values or to a map. */
    static DiffChildrenMerge childMerge(List list, Map map)
    {
        // For lists, inserts append the value and removes drop the element equal to the id; this
        // works because list children are keyed by the element itself.
        return new DiffChildrenMerge()
        {
            public void insertChild(Object id, Object value)
            {
                if (list != null) list.add(value); else map.put(id, value);
            }

            public void updateChild(Object id, Object value, Object oldValue)
            {
                // Only maps receive updates, since a list diff has no update map.
                map.put(id, value);
            }

            public void removeChild(Object id)
            {
                if (list != null) list.remove(id); else map.remove(id);
            }
        };
    }

    @Test
    public void diffAndApplyChildrenList()
    {
        List org = List.of("a", "b");
        // Identical lists give null rather than empty details.
        assertNull(DifferChildren.diffChildrenList(DEF, DEF, "Names", org, org, null));

        // The new list comes before the original: "c" counts as inserted and "b" as deleted, each
        // keyed by the element.
        DifferDetails dd = DifferChildren.diffChildrenList(DEF, DEF, "Names", List.of("a", "c"), org, null);
        DifferChildren dc = (DifferChildren) dd.getDetailMap().get("Names");
        assertEquals(Set.of("c"), dc.getInsertMap().keySet());
        assertEquals(Set.of("b"), dc.getDeleteMap().keySet());
        assertNull(dc.getUpdateMap());

        List target = new ArrayList(org);
        // Applied to a copy of the original, deleting "b" and appending "c" yields [a, c].
        dc.applyDiffChanges(childMerge(target, null), null);
        assertEquals(List.of("a", "c"), target);
    }

    @Test
    public void diffAndApplyChildrenMap()
    {
        PayloadItem edited = dept();
        edited.setValue("20");
        // Against org, Loc is missing from now (a delete), Job holds a different plain value (an
        // update) and DeptNo holds an edited item (a nested update).
        Map org = Map.of("DeptNo", dept(), "Job", "manager", "Loc", "x");
        Map now = Map.of("DeptNo", edited, "Job", "clerk");
        DifferChildren dc = (DifferChildren) DifferChildren.diffChildrenMap(DEF, DEF, "Items", now, org, null)
                                                            .getDetailMap().get("Items");
        // For a child that is itself a definition, the update entry holds nested details at index
        // 0, whose AttrValue change reads [new "20", old "10"], and null at index 1.
        Object[] nested = (Object[]) dc.getUpdateMap().get("DeptNo");
        assertArrayEquals(new Object[] { "20", "10" },
                          (Object[]) ((DifferDetails) nested[0]).getDetailMap().get("AttrValue"));
        assertNull(nested[1]);
        // A plain value update is stored as [new, old].
        assertArrayEquals(new Object[] { "clerk", "manager" }, (Object[]) dc.getUpdateMap().get("Job"));
        assertEquals(Set.of("Loc"), dc.getDeleteMap().keySet());
        assertNull(dc.getInsertMap());

        Map target = new HashMap(org);
        // Applying removes Loc and writes Job's new value.
        dc.applyDiffChanges(childMerge(null, target), null);
        assertEquals(Set.of("DeptNo", "Job"), target.keySet());
        assertEquals("clerk", target.get("Job"));

        // against an empty original every entry is an insert
        DifferChildren ins = (DifferChildren) DifferChildren.diffChildrenMap(DEF, DEF, "Items", now, Map.of(), null)
                                                             .getDetailMap().get("Items");
        assertEquals(now, ins.getInsertMap());
    }

    @Test
    public void mergeContentChangeSets()
    {
        PayloadItem orig = dept();
        // Cloning lets each side change its own copy of the same original.
        PayloadItem mine = (PayloadItem) orig.clone();
        mine.setAlias("a");
        PayloadItem theirs = (PayloadItem) orig.clone();
        theirs.setValue("20");

        // no conflict: both changes are carried over and applied to this side's definition
        merge(mine, theirs, orig, null).applyDiffChanges(null);
        assertEquals("a", mine.getAlias());
        assertEquals("20", mine.getValue());

        theirs.setAlias("b");
        // Both sides changed the alias to different values and no resolver is given, so the merge
        // throws with code 26079.
        PersMergeException ex = assertThrows(PersMergeException.class, () -> merge(mine, theirs, orig, null));
        assertEquals("26079", ex.getErrorCode());

        // equal updates on both sides are conflicts too
        List codes = new ArrayList();
        // The resolver gets a code, the key, this side's value and the other side's value;
        // returning 1 keeps this side, so nothing is left to apply.
        DifferDetails keptMine = merge(mine, theirs, orig, (code, result, key, value, tmNew, tmOld) -> {
            codes.add(code + " " + key + " " + value + " " + tmNew);
            return 1;
        });
        // AttrValue is reported too, because mine already carries the 20 applied above, equal to
        // theirs.
        assertEquals(List.of("14 AttrAlias a b", "14 AttrValue 20 20"), codes);
        assertFalse(keptMine.hasDiffs());

        // Returning 2 takes the other side's value, so applying the result sets the alias to "b".
        merge(mine, theirs, orig, (code, r, k, v, n, o) -> 2).applyDiffChanges(null);
        assertEquals("b", mine.getAlias());
    }

    static DifferDetails merge(PayloadItem mine, PayloadItem theirs, PayloadItem orig, DiffResolver resolver)
    {
        // Diffs each side against orig, then reconciles this side's change set with the other's;
        // the result is what to apply to mine.
        return (DifferDetails) mine.diffObjects(mine, orig, null)
                                   .resolveDiffs(mine, theirs.diffObjects(theirs, orig, null), resolver, null);
    }

    static DifferChildren children(Consumer<DifferChildren> changes)
    {
        DifferChildren dc = new DifferChildren(DEF, "Names", false, false);
        changes.accept(dc);
        return dc;
    }

    @Test
    public void mergeChildConflicts()
    {
        // Four pairs, one for each kind of conflict: insert against delete, update against delete,
        // two different inserts, and two different updates.
        List<Consumer<DifferChildren>> mine = List.of(c -> c.addInsertDetail("x", "1"),
                                                      c -> c.addUpdateDetail("y", "2", "0"),
                                                      c -> c.addInsertDetail("z", "3"),
                                                      c -> c.addUpdateDetail("w", "5", "0"));
        List<Consumer<DifferChildren>> theirs = List.of(c -> c.addDeleteDetail("x"),
                                                        c -> c.addDeleteDetail("y"),
                                                        c -> c.addInsertDetail("z", "4"),
                                                        c -> c.addUpdateDetail("w", "6", "0"));
        for (int j = 0; j < 4; j++)
        {
            DifferChildren m = children(mine.get(j));
            DifferChildren t = children(theirs.get(j));
            PersMergeException ex = assertThrows(PersMergeException.class, () -> m.resolveDiffs(DEF, t, null, null));
            // Without a resolver the pairs fail with consecutive codes, 26076 for the first up to
            // 26079 for the fourth.
            assertEquals(String.valueOf(26076 + j), ex.getErrorCode());
        }

        // all four conflicts inside one definition's change set, each kept on this side
        DifferDetails myDetails = new DifferDetails(DEF, "PayloadItem", false);
        // Putting all four pairs into one children set nested in a DifferDetails reports them to
        // the resolver with codes 11 to 14, in that order.
        myDetails.addDiffDetail("Names", children(c -> mine.forEach(ch -> ch.accept(c))));
        DifferDetails theirDetails = new DifferDetails(DEF, "PayloadItem", false);
        theirDetails.addDiffDetail("Names", children(c -> theirs.forEach(ch -> ch.accept(c))));
        List codes = new ArrayList();
        DifferDetails merged = (DifferDetails) myDetails.resolveDiffs(DEF, theirDetails, (code, r, k, v, n, o) -> {
            codes.add(code);
            return 1;
        }, null);
        assertEquals(List.of(11, 12, 13, 14), codes);
        assertFalse(((DifferChildren) merged.getDetailMap().get("Names")).hasDiffs());

        // a differing insert taken from the other side replaces this side's child; an equal one is no conflict
        DifferChildren taken = (DifferChildren) children(mine.get(2)).resolveDiffs(DEF, children(theirs.get(2)),
                                                                                  (code, r, k, v, n, o) -> 2, null);
        assertEquals(Set.of("z"), taken.getDeleteMap().keySet());
        assertEquals(Map.of("z", "4"), taken.getInsertMap());
        // Identical inserts on both sides are no conflict, so even with no resolver nothing is
        // thrown and nothing remains.
        assertFalse(children(mine.get(2)).resolveDiffs(DEF, children(mine.get(2)), null, null).hasDiffs());
    }
}
