package oracle.jbo.common;

/**
 * A configuration property of the model layer: its system property name and default value.
 */
public class PropertyMetadata
{
    /**
     * "true" compiles scripts with the debug information a script debugger needs.
     */
    public static final PropertyMetadata ENV_JBO_DEBUG_GROOVY = new PropertyMetadata("jbo.debug.groovy", "false");

    private final String mName;
    private final String mDefault;

    public PropertyMetadata(String name, String defaultValue)
    {
        mName = name;
        mDefault = defaultValue;
    }

    /**
     * The value of the system property; when it is not set, the default if useDefault, else null.
     */
    public String getProperty(boolean useDefault)
    {
        String value = System.getProperty(mName);
        if (value == null && useDefault)
        {
            value = mDefault;
        }
        return value;
    }
}
