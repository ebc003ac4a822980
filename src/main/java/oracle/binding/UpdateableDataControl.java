package oracle.binding;

/**
 * A data control whose rows can be created, removed and changed.
 */
public interface UpdateableDataControl extends DataControl {
    Object createRowData(RowContext ctx);

    Object registerDataProvider(RowContext ctx);

    boolean removeRowData(RowContext ctx);

    boolean setAttributeValue(AttributeContext ctx, Object value);

    void validate();
}
