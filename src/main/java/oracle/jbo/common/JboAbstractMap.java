package oracle.jbo.common;

import java.util.AbstractMap;

/**
 * The base of the model layer's maps. A key present with a null value gives MAP_NULL_VALUE, so
 * that it can be told from a key that is absent.
 */
public abstract class JboAbstractMap extends AbstractMap
{
    public static final Object MAP_NULL_VALUE = new Object()
    {
        public String toString()
        {
            return "null";
        }
    };
}
