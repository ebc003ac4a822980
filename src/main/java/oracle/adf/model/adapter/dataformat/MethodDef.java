package oracle.adf.model.adapter.dataformat;

/**
 * A method of a structure: its name and its full name, which is qualified by the data control.
 */
public class MethodDef {
    private final String mName;
    private final String mFullName;

    public MethodDef(String name, String fullName) {
        mName = name;
        mFullName = fullName;
    }

    public String getName() {
        return mName;
    }

    public String getFullName() {
        return mFullName;
    }
}
