package oracle.jbo.mom;

/**
 * Keeps and finds the definitions of one kind of metadata; definitions are made with the manager
 * they belong to.
 */
public interface DefinitionManager
{
}
