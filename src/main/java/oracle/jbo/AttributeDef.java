package oracle.jbo;

/**
 * Describes one attribute of a row.
 */
public interface AttributeDef
{
    /**
     * The Java type of the attribute's values.
     */
    Class getJavaType();
}
