package oracle.jbo;

/**
 * The locale a property of a definition is resolved for.
 */
public interface LocaleContext
{
}
