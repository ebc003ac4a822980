package oracle.adf.model.adapter.dataformat;

/**
 * A method of a structure, by its full name, which is qualified by the data control.
 */
public class MethodDef {
    private final String mFullName;

    public MethodDef(String fullName) {
        mFullName = fullName;
    }

    public String getFullName() {
        return mFullName;
    }
}
