package oracle.jbo.script.debug;

import groovy.lang.Binding;
import groovy.lang.Script;

import java.lang.management.ManagementFactory;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The in-VM side of a script debugger. A debugger is an outside program attached to the VM over
 * JDWP; when the VM runs with a JDWP agent there is one Debugger, which keeps the script library
 * of the scripts run under it and the sources of those scripts by file name. Without a JDWP agent
 * there is none.
 */
public class Debugger {

    private static final Debugger sCurrent = isJdwpAgentLoaded() ? new Debugger() : null;

    private volatile Object mScriptLibrary;
    private final Map<String, String> mSources = new ConcurrentHashMap<String, String>();

    /**
     * The debugger of this VM, or null when no debugger can attach.
     */
    public static Debugger getCurrent() {
        return sCurrent;
    }

    private static boolean isJdwpAgentLoaded() {
        for (String arg : ManagementFactory.getRuntimeMXBean().getInputArguments()) {
            if (arg.startsWith("-agentlib:jdwp") || arg.startsWith("-Xrunjdwp")) {
                return true;
            }
        }
        return false;
    }

    public Object getScriptLibrary() {
        return mScriptLibrary;
    }

    public void setScriptLibrary(Object library) {
        mScriptLibrary = library;
    }

    /**
     * Records the source of a script compiled for evaluation under the file name its class
     * reports, so the debugger can show the lines it steps through.
     */
    public void prepareScript(String id, Script script, String fileName, String source, Binding binding) {
        mSources.put(fileName, source);
    }

    /**
     * The source of the script compiled under the file name, or null; the attached debugger calls
     * this to show a script's lines.
     */
    public String getScriptSource(String fileName) {
        return mSources.get(fileName);
    }
}
