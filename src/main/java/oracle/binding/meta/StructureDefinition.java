package oracle.binding.meta;

/**
 * Describes a structure: data with attributes and methods.
 */
public interface StructureDefinition extends Definition {
}
