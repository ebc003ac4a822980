package oracle.jbo.common;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.DriverManager;

/**
 * Diagnostic is an interface to the cumbersome java.util.logging.Logger class
 * and allows simple and elegant diagnostic output.
 * <pre>
 * The following system properties have an effect
 *
 * <!-- <properties>
 * <property name="jbo.logging.show.timing" value="true">
 *   Show the system timing for diagnostics. The time shown
 *   is the elapsed time since the last call. Provides a quick
 *   way to see how expensive an algorithm is over and above
 *   that of the call to Diagnostic.println().
 * <property name="jbo.logging.show.function" value="true">
 *   Shows the name of the class and method; which dumps output to
 *   STDOUT. Useful, for example, to see where the DBTransaction's
 *   beginTransaction(), validateTransaction(), commitTransaction(),
 *   etc methods are called.
 * <property name="jbo.logging.show.level" value="true">
 *   Provides the level associated with the diagnostic output.
 * <property name="jbo.logging.show.linecount" value="true">
 *   Count the number of diagnostic lines output.
 * <property name="jbo.jdbc.driver.verbose" value="true">
 *   This lets you see the JDBC driver output to STDOUT.
 * <property name="jbo.logging.trace.threshold" value="3">
 *   Provides the default threshold for the diagnostic output.
 *   Any call to Diagnostic.print() or Diagnostic.println() with
 *   a second argument greater than this value won't be printed.
 *   By default, Diagnostic.print() or Diagnostic.println() sets
 *   the 2nd argument to 3.
 * </properties> -->
 * </pre>
 *
 */
public final class Diagnostic
{

    private static IDiagnostic s_diag = null;
    private final static int BASEOFFSET = 5;
    /**
     * Each public overload that forwards to another one adds one to this before the call and takes
     * it off after. That way getPreamble sees the frame of the outside caller. For example,
     * println(String) raises it to 6, println(String, int) raises it to 7, and print(String, int)
     * passes 7 on.
     */
    static int s_depthOffset = BASEOFFSET;    // calculated to reflect the actual method caller
    static boolean s_firstPrintOnLine = true; // used to add preamble only on first
    /**
     * By default a failed ASSERT only logs and lets the caller go on.
     */
    private static boolean s_stopOnAssert = false;
    private static boolean s_quiet = false;
    private static boolean s_showTiming = false;
    private static boolean s_showFunction = false;
    private static boolean s_showLinecount = false;
    private static boolean s_showLevel = false;
    private static boolean s_SilentDiagnostic = false;
    private static int s_traceThreshold = 0;

    private static long s_linecount = 0;
    private static long s_thisCallTime;
    private static long s_lastCallTime = System.currentTimeMillis();

    // Constants for diagnostic loggers
    public static final String APPLICATIONSCRIPT_LOGGER = "oracle.adf.model.log.ApplicationScript";
    public static final String AMPOOL_LIFECYCLE_LOGGER = "oracle.adf.model.log.AMPoolLifecycle";
    public static final String LOBDOMAIN_LOGGER = "oracle.adf.model.log.LobDomain";
    public static final String SQLBUILDER_LOGGER = "oracle.adf.model.log.SQLBuilder";
    public static final String DATACHANGEEVENT_LOGGER = "oracle.adf.model.log.DataChangeEvent";
    public static final String JPX_SETTINGS_LOGGER = "oracle.adf.model.log.JPXSettings";
    public static final String GLOBAL_GROOVYFUNCTIONS_LOGGER = "oracle.adf.model.log.GlobalGroovyFunctions";

    public static final String SIMPLCUST_MAIN_LOGGER = "oracle.adf.model.businesseditor.log";
    public static final String SIMPLCUST_CSM_LOGGER = "oracle.adf.model.businesseditor.log.csm.CustomizationSetMigration";
    public static final String SIMPLCUST_CSM_LOOKUPS_LOGGER = "oracle.adf.model.businesseditor.log.csm.LookupsManagement";
    public static final String SIMPLCUST_FUNCTIONS_LOGGER = "oracle.adf.model.businesseditor.log.Functions";
    public static final String SIMPLCUST_FIELDS_LOGGER = "oracle.adf.model.businesseditor.log.Fields";
    public static final String SIMPLCUST_OBJECT_LOGGER = "oracle.adf.model.businesseditor.log.Objects";
    public static final String SIMPLCUST_SETTINGS_LOGGER = "oracle.adf.model.businesseditor.log.Settings";
    public static final String SIMPLCUST_LOOKUPS_LOGGER = "oracle.adf.model.businesseditor.log.Lookups";
    public static final String SIMPLCUST_ALLOCATION_MANAGEMENT_LOGGER = "oracle.adf.model.businesseditor.log.AllocationManagement";
    public static final String SIMPLCUST_SANDBOX_LISTENER_LOGGER = "oracle.adf.model.businesseditor.log.Sandbox";
    public static final String SIMPLCUST_WEBSERVICES_LOGGER = "oracle.adf.model.businesseditor.log.WebServices";

    public static final String DCFRAME_MANAGEMENT_LOGGER = "oracle.adf.model.log.FrameManagement";
    public static final String BUS_EVENT_LOGGER = "oracle.adf.model.log.BusEvent";
    public static final String VIEW_CRITERIA_LOGGER = "oracle.adf.model.log.ViewCriteria";
    public static final String LIST_BINDING_MRU_LOGGER = "oracle.adf.model.log.lov.MRU";
    public static final String HIERBINDING_KEYLOOKUP_LOGGER = "oracle.adf.model.log.HierBinding.KeyLookup";
    public static final String DEFAULT_VALUE_SERIALIZER_LOGGER = "oracle.adf.model.log.DefaultValueSerializer";

    public static final String CPX_CUSTOMIZATIONS_LOGGER = "oracle.adf.model.log.customizations.cpx";
    public static final String DEF_CUSTOMIZATIONS_LOGGER = "oracle.adf.model.log.customizations.def";
    public static final String PROPERTIES_LOOKUP_LOGGER = "oracle.adf.model.log.PropertiesLookup";
    public static final String STRINGMANAGER_LOGGER = "oracle.adf.model.log.ResourceLookup";
    public static final String ENTITY_EXPRVALUESUPPLIER_LOGGER = "oracle.adf.model.log.entity.ExprValueSupplier";

    public static final String VO_LOGGER = "oracle.adf.model.log.ViewObject";

    public static final String SERVINT_RT_LOGGER = "oracle.adf.model.svc.log.ServiceImpl";
    public static final String SERVINT_SCHEMAGEN_LOGGER = "oracle.adf.model.svc.log.SchemaGen";

    static
    {
        // Runs once when the class loads, so s_diag is set before any print or check can reach it.
        init("BC4J Bootstrap");
    }

    public static IDiagnostic getInstance()
    {
        return s_diag;
    }

    public static void init(String reason)
    {
        // Every call to init replaces the current implementation.
        s_diag = DiagnosticFactory.createDiagnostic();
        s_SilentDiagnostic = (s_diag instanceof SilentDiagnosticImpl);

        if (s_diag instanceof IDiagnostic2)
            ((IDiagnostic2)s_diag).initialized(reason);
        else if (!(s_SilentDiagnostic))
            System.out.println("Diagnostics: (" + reason + ") " + s_diag.toString());

        // These flags are only ever switched on. A later init leaves earlier true values in place.
        if (!s_SilentDiagnostic)
        {
            // Diagnostic Properties
            String store_param = DiagnosticFactory.getProperty("jbo.logging.show.timing");
            if (store_param.equalsIgnoreCase("true"))
                s_showTiming = true;
            store_param = DiagnosticFactory.getProperty("jbo.logging.show.function");
            if (store_param.equalsIgnoreCase("true"))
                s_showFunction = true;
            store_param = DiagnosticFactory.getProperty("jbo.logging.show.level");
            if (store_param.equalsIgnoreCase("true"))
                s_showLevel = true;
            store_param = DiagnosticFactory.getProperty("jbo.logging.show.linecount");
            if (store_param.equalsIgnoreCase("true"))
                s_showLinecount = true;
        }
        try
        {
            String threshold_str = DiagnosticFactory.getProperty("jbo.logging.trace.threshold");
            // Integer.parseInt throws NumberFormatException for null too, so a missing value also
            // falls back to 3.
            s_traceThreshold = Integer.parseInt(threshold_str);
        }
        catch (NumberFormatException e)
        {
            System.out.println("Warning: couldn't parse jbo.logging.trace.threshold=" + DiagnosticFactory.getProperty("jbo.logging.trace.threshold"));
            s_traceThreshold = 3;
        }
        // Level 0 passes any threshold of 0 or more, so this line is printed unless output is
        // silent or quiet.
        println("Diagnostic Properties: Timing:" + s_showTiming + " Functions:" + s_showFunction +
                        " Linecount:" + s_showLinecount + " Threshold:" + s_traceThreshold, 0);

        // jbo.jdbc.driver.verbose sets the JDBC driver output to STDOUT
        try
        {
            String jdbc_verbose = DiagnosticFactory.getProperty("jbo.jdbc.driver.verbose");
            if ((jdbc_verbose != null) && (jdbc_verbose.equalsIgnoreCase("true")))
            {
                DiagnosticStream d = new DiagnosticStream();
                // From here on, DriverManager log output goes to a DiagnosticStream.
                DriverManager.setLogWriter(d);
            }
        }
        catch (Exception e)
        {
            println("WARNING: could not set the JDBC driver output (" + e.getMessage() + ")");
        }
    }

    private Diagnostic()
    {
    }

    /**
      * Print the given diagnostic message, depending on the level, to the
      * diagnostic stream.
      */
    public static void print(String message, int level)
    {
        // if diagnostics are turned off, forget about it
        if (isSilent())
        {
            return;
        }
        // Higher levels mean more detail. A message is printed only when its level is no greater
        // than the threshold, which is 3 by default.
        if (((!s_quiet)) && (level <= s_traceThreshold))
        {
            // The preamble goes only on the first print since the last newline. Later prints on
            // the same line add the bare message. Only nl sets this back to true.
            if (s_firstPrintOnLine)
            {
                s_diag.print(getPreamble(s_depthOffset, level) + message);
                s_firstPrintOnLine = false;
            }
            else
            {
                s_diag.print(message);
            }
        }
    }

    /**
      * Print the given diagnostic message at the default trace level (3), to the
      * diagnostic stream.
      */
    public static void print(String message)
    {
        // if diagnostics are turned off, forget about it
        if (isSilent())
        {
            return;
        }
        // this method is necessary because the next method has
        // to have a depth offset now.
        s_depthOffset++;
        print(message, 3);
        s_depthOffset--;
    }

    /**
      * Utility function used by the Diagnostic class itself.
      */
    private static void nl(int level)
    {
        // if diagnostics are turned off, forget about it
        if (isSilent())
        {
            return;
        }
        if (((!s_quiet)) && (level <= s_traceThreshold))
        {
            // The offset stays one frame deeper while the line is ended, so it matches the other
            // forwarding calls.
            s_depthOffset++;
            s_diag.println("");
            s_depthOffset--;
            // Only newlines that pass the level check reset the preamble flag and count a line.
            // The print half uses the same check, so the two stay in step.
            s_firstPrintOnLine = true;
            s_linecount++;
        }
    }

    /**
     * Append a new line to the end of the given diagnostic message,
     * which gets printed to the diagnostic stream.
     **/
    public static void println(String message, int level)
    {
        // if diagnostics are turned off, forget about it
        if (isSilent())
        {
            return;
        }
        // this method is necessary because the next method has
        // to have a depth offset now.
        s_depthOffset++;
        print(message, level);
        s_depthOffset--;
        nl(level);
    }

    /**
      * Append a new line to the end of the given diagnostic message at the
      * default trace level (3), which gets printed to the diagnostic stream.
      */
    public static void println(String message)
    {
        // if diagnostics are turned off, forget about it
        if (isSilent())
        {
            return;
        }
        // this method is necessary because the next method has
        // to have a depth offset now.
        s_depthOffset++;
        println(message, 3);
        s_depthOffset--;
    }

    /**
      * Append a new line to the end of the given diagnostic message at the
      * default trace level (3), which gets printed to the diagnostic stream.
      */
    public static void println(StringBuffer message)
    {
        // if diagnostics are turned off, forget about it
        if (isSilent())
        {
            return;
        }
        // this method is necessary because the next method has
        // to have a depth offset now.
        s_depthOffset++;
        println(message.toString(), 3);
        s_depthOffset--;
    }

    /**
      * A test for assertions. If the test condition fails, the stack trace
      * is printed and, when stop-on-assert is set, a JboAssert is thrown.
      */
    public static void ASSERT(
            boolean test,
            String msg,
            Object[] param)
    {
        if (!(test))
        {
            // The exception is built only to capture the stack. It is thrown only when
            // stop-on-assert is set.
            JboAssert ex =
                new JboAssert("(Assertion Failed) " + msg, param);
            // Failed assertions always log a trace. That trace goes through println at level 3, so
            // a lower threshold hides it.
            s_depthOffset++;
            printStackTrace(ex);
            s_depthOffset--;
            if (s_stopOnAssert)
            {
                s_depthOffset++;
                println("Throwing JboAssert");
                s_depthOffset--;
                throw ex;
            }
        }
    }

    public static void ASSERT(boolean test, String message)
    {
        s_depthOffset++;
        try
        {
            ASSERT(test, message, null);
        }
        finally
        {
            s_depthOffset--;
        }
    }

    public static void ASSERT(boolean test)
    {
        s_depthOffset++;
        try
        {
            ASSERT(test, "", null);
        }
        finally
        {
            s_depthOffset--;
        }
    }

    /**
       * A function for determining whether diagnostic output will be put to STDOUT
       */
    public static boolean isOn()
    {
        if (((isSilent())) ||
            ((s_quiet)))
        {
            return false;
        }
        return true;
    }

    /**
       * A function for determining whether a given diagnostic output level
       * will be put to STDOUT.
       */
    public static boolean isOn(int level)
    {
        // Same test as the print path, so a true result means a message at this level would be
        // written.
        if (((isSilent())) ||
            ((s_quiet)) ||
            ((!(level <= s_traceThreshold)))
            )
        {
            return false;
        }
        return true;
    }

    /**
     * A function for determining whether diagnostic output to ADF logging
     * framework is on or off.
     */
    public static boolean isContextOn()
    {
        if (((isContextSilent())) ||
            ((s_quiet)))
        {
            return false;
        }
        return true;
    }

    /**
     * A function for determining whether a given diagnostic output level
     * to ADF logging framework is on or off.
     */
    public static boolean isContextOn(int level)
    {
        // These differ from isOn only in which kind of ADF logging counts as silent.
        if (((isContextSilent())) ||
            ((s_quiet)) ||
            ((!(level <= s_traceThreshold)))
            )
        {
            return false;
        }
        return true;
    }

    /**
     * A function for determining whether the current diagnostic implementation is
     * indeed silent.
     */
    private static boolean isSilent()
    {
        // Output is silent either when the silent implementation is installed or when the ADF
        // logger implementation has logging off.
        return
                (
                (s_SilentDiagnostic) ||
                (isADFLoggingSilent(s_diag))
                )
                ;
    }

    /**
     * A function for determining whether the current ADF logging diagnostic implementation is
     * indeed silent.
     */
    private static boolean isContextSilent()
    {
        return
                (
                (s_SilentDiagnostic) ||
                (isADFContextLoggingSilent(s_diag))
                )
                ;
    }

    private static boolean isADFLoggingSilent(IDiagnostic diagnostic)
    {
        return
                ((diagnostic instanceof ADFLoggerDiagnosticImpl)
                 && (!((ADFLoggerDiagnosticImpl)diagnostic).isLoggingOn())
                );
    }

    private static boolean isADFContextLoggingSilent(IDiagnostic diagnostic)
    {
        return
                ((diagnostic instanceof ADFLoggerDiagnosticImpl)
                 && (!((ADFLoggerDiagnosticImpl)diagnostic).isContextLoggingOn())
                );
    }

    /**
     * Sets whether or not diagnostic output is directed to STDOUT
     */
    public static void setQuiet(boolean b)
    {
        s_quiet = b;
    }

    /**
     * Sets whether or not a failed assertion throws a JboAssert.
     */
    public static void setStopOnAssert(boolean b)
    {
        s_stopOnAssert = b;
    }

    public static boolean isStopOnAssert()
    {
        return s_stopOnAssert;
    }

    /**
     * Generates an exception and then calls the printStackTrace()
     * method of this exception.
     */
    public static void printStackTrace()
    {
        // The exception is never thrown. It only records the current stack.
        s_depthOffset++;
        printStackTrace(new Exception("Diagnostic Stack Trace"));
        s_depthOffset--;
    }

    /**
     * Prints a stack trace for this exception.
     */
    public static void printStackTrace(Throwable ex)
    {
        // The whole trace is printed as one message, so a preamble goes before its first line
        // only.
        final StringWriter sw = new StringWriter();
        ex.printStackTrace(new PrintWriter(sw));
        s_depthOffset++;
        println(sw.toString());
        s_depthOffset--;
    }

    /*
     * gets the "preamble" to perform diagnostic output which consist
     * of the linecount, the timing of the call, etc
     */
    private static String getPreamble(int depth_offset, int level)
    {
        // No timing or line-count state changes while silent.
        if (isSilent()) return "";
        final StringBuffer buf = new StringBuffer();
        if (s_showLevel)
            buf.append('<').append(level).append('>');
        if (s_showLinecount)
        {
            buf.append('[');
            // Counts below 10 get a leading zero: 7 prints as "[07]", 123 prints as "[123]".
            if (s_linecount < 10) buf.append('0');
            buf.append(s_linecount)
                    .append(']');
        }
        if (s_showTiming)
        {
            // The time shown is in milliseconds since the previous timed preamble, not since the
            // previous call. The first one measures from class load, because s_lastCallTime starts
            // there.
            s_thisCallTime = System.currentTimeMillis();
            buf.append(" (")
                    .append(s_thisCallTime - s_lastCallTime)
                    .append(")");
            s_lastCallTime = s_thisCallTime;
        }
        if (s_showFunction)
        {
            buf.append(' ')
                    .append(CallAnalyzer.whoCalledMe(depth_offset));
        }
        // The parts come in the order level, count, timing, function, then one space. A line at
        // level 3 on line 7 after 12 ms starts "<3>[07] (12)".
        buf.append(' ');
        return buf.toString();
    }
} // end of Diagnostic class
