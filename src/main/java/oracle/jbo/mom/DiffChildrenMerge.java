package oracle.jbo.mom;

/**
 * Applies the changes of one child collection to its owner, one child at a time.
 */
public interface DiffChildrenMerge
{
    void insertChild(Object id, Object value);

    void updateChild(Object id, Object value, Object oldValue);

    void removeChild(Object id);
}
