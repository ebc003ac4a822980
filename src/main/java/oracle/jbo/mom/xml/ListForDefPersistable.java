package oracle.jbo.mom.xml;

import java.util.ArrayList;

import oracle.jbo.mom.PersistableDefObject;

/**
 * The list of child definitions of one definition, its owner (given at creation).
 */
public class ListForDefPersistable<E> extends ArrayList<E>
{
    public ListForDefPersistable(DefPersistable owner, int initialCapacity)
    {
        super(initialCapacity);
    }

    /**
     * True when some element is a dirty definition; the owner's own flag is not consulted.
     */
    public boolean isDirty()
    {
        for (E elem : this)
        {
            if (elem instanceof PersistableDefObject && ((PersistableDefObject)elem).isDirty())
            {
                return true;
            }
        }
        return false;
    }
}
