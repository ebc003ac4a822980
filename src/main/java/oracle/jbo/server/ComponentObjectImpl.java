package oracle.jbo.server;

/**
 * A runtime component made from a definition object.
 */
public class ComponentObjectImpl
{
}
