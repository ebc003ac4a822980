package oracle.jbo.common;

import java.util.logging.Level;

import oracle.adf.share.logging.ADFLogger;

/**
 * The diagnostic that writes each line as a FINE record of the logger "oracle.jbo". Parts given to
 * print are held until println ends the line. Installed when jbo.debugoutput is "adflogger".
 */
public class ADFLoggerDiagnosticImpl implements IDiagnostic2
{
    public static final String LOGGER_NAME = "oracle.jbo";

    private final ADFLogger mLogger = ADFLogger.createADFLogger(LOGGER_NAME);
    private final StringBuilder mLine = new StringBuilder();

    public synchronized void print(String message)
    {
        mLine.append(message);
    }

    public synchronized void println(String message)
    {
        mLine.append(message);
        mLogger.fine(mLine.toString());
        mLine.setLength(0);
    }

    public void initialized(String reason)
    {
        mLogger.config("Diagnostics: (" + reason + ") logging to " + LOGGER_NAME);
    }

    /**
     * Diagnostic lines reach the log only while the logger takes FINE records.
     */
    public boolean isLoggingOn()
    {
        return mLogger.isLoggable(Level.FINE);
    }

    /**
     * Context output, the most detailed, only while the logger takes FINEST records.
     */
    public boolean isContextLoggingOn()
    {
        return mLogger.isLoggable(Level.FINEST);
    }
}
