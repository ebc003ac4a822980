package oracle.jbo;

/**
 * A row of attribute values described by a structure definition.
 */
public interface Row
{
    StructureDef getStructureDef();

    /**
     * The index of the named attribute, or -1 when the row has no such attribute.
     */
    int getAttributeIndexOf(String name);

    Object getAttribute(int index);

    void setAttribute(int index, Object value);

    /**
     * The value of the named attribute.
     */
    default Object getAttribute(String name)
    {
        return getAttribute(getAttributeIndexOf(name));
    }
}
