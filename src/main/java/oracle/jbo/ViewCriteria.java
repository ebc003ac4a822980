package oracle.jbo;

import oracle.jbo.mom.DefinitionObject;

/**
 * A named query condition on the rows of a view definition.
 */
public interface ViewCriteria
{
    /**
     * The definition the criteria is resolved against, null until it is resolved.
     */
    DefinitionObject getStructureDef();

    /**
     * Binds the criteria to the given view definition.
     */
    void resolve(DefinitionObject viewDef);
}
