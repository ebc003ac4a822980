package oracle.binding;

import oracle.binding.meta.Definition;

/**
 * A data control that describes its own data.
 */
public interface DefinitionProviderDataControl {
    /**
     * Returns the definition of that name, or null.
     */
    Definition getDefinition(String name, int type);
}
