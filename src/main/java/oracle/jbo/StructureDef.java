package oracle.jbo;

/**
 * Describes the attributes of a row.
 */
public interface StructureDef
{
    String getName();

    AttributeDef getAttributeDef(int index);
}
