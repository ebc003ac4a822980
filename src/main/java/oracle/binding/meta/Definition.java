package oracle.binding.meta;

/**
 * Describes a piece of data a data control provides.
 */
public interface Definition {
    String getName();
}
