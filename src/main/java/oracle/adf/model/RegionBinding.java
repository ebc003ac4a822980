package oracle.adf.model;

/**
 * A region held by a binding container: the binding container of a page fragment shown inside
 * another container.
 */
public interface RegionBinding
{
}
