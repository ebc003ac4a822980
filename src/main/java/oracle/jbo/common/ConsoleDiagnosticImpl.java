package oracle.jbo.common;

/**
 * The diagnostic that writes to standard output. Installed when jbo.debugoutput is "console".
 */
public class ConsoleDiagnosticImpl implements IDiagnostic
{
    public void print(String message)
    {
        System.out.print(message);
    }

    public void println(String message)
    {
        System.out.println(message);
    }
}
