package oracle.jbo.common;

import java.util.Properties;

/**
 * Chooses the diagnostic implementation from the system property jbo.debugoutput ("silent", the
 * default, "adflogger" or "console") and reads the jbo.* diagnostic properties with their defaults.
 */
public final class DiagnosticFactory
{
    private static final String DEBUG_OUTPUT = "jbo.debugoutput";

    private static final Properties s_defaults = new Properties();

    static
    {
        s_defaults.setProperty(DEBUG_OUTPUT, "silent");
        s_defaults.setProperty("jbo.logging.show.timing", "false");
        s_defaults.setProperty("jbo.logging.show.function", "false");
        s_defaults.setProperty("jbo.logging.show.level", "false");
        s_defaults.setProperty("jbo.logging.show.linecount", "false");
        s_defaults.setProperty("jbo.logging.trace.threshold", "3");
        s_defaults.setProperty("jbo.jdbc.driver.verbose", "false");
    }

    private DiagnosticFactory()
    {
    }

    public static IDiagnostic createDiagnostic()
    {
        String output = getProperty(DEBUG_OUTPUT);
        if ("adflogger".equalsIgnoreCase(output))
        {
            return new ADFLoggerDiagnosticImpl();
        }
        if ("console".equalsIgnoreCase(output))
        {
            return new ConsoleDiagnosticImpl();
        }
        return new SilentDiagnosticImpl();
    }

    /**
     * The system property of that name, else its default; null for a name with neither.
     */
    public static String getProperty(String name)
    {
        return System.getProperty(name, s_defaults.getProperty(name));
    }
}
