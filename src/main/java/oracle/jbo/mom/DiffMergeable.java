package oracle.jbo.mom;

/**
 * A definition that can be compared with another of its kind and that applies recorded
 * differences to itself.
 */
public interface DiffMergeable
{
    String getName();

    String getFullName();

    /**
     * Returns difDetails, or a new DifferDetails for this definition when it is null.
     */
    DifferDetails ensureDifferDetails(DifferDetails difDetails);

    /**
     * Records how this definition differs from orgDef: its contents, then its children. Returns
     * difDetails, which stays null when there is no difference and it was null.
     */
    DifferDetails diffObjects(DiffMergeable docDef, DiffMergeable orgDef, DifferDetails difDetails);

    void applyDiffContents(DifferDetails dif, DiffResolver resolver);

    void applyDiffChildren(DifferDetails dif, DiffResolver resolver);
}
