package oracle.jbo.common;

/**
 * The message bundle of a definition.
 */
public class ResourceBundleDef
{
}
