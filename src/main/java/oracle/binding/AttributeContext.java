package oracle.binding;

/**
 * The attribute a data control call works on.
 */
public interface AttributeContext {
}
