package oracle.jbo.common;

/**
 * The diagnostic that writes nothing. Installed unless jbo.debugoutput is "adflogger" or "console".
 */
public class SilentDiagnosticImpl implements IDiagnostic2
{
    public void print(String message)
    {
    }

    public void println(String message)
    {
    }

    public void initialized(String reason)
    {
    }
}
