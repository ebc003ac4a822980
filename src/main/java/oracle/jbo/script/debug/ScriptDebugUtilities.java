package oracle.jbo.script.debug;

import groovy.lang.Script;

import oracle.jbo.ExprEval;

/**
 * Helpers for showing scripts in a debugger.
 */
public class ScriptDebugUtilities {

    private static final String INTERNAL_PREFIX = ExprEval.INTERNAL_UNTRUSTED_SCRIPT_PREAMBLE + ExprEval.INTERNAL_MARKER_METHOD;

    /**
     * The source as its author wrote it: the internal lines put before an untrusted script are
     * blanked, their line breaks kept so the author's lines keep the numbers the compiled class
     * reports.
     */
    public static String trimSource(String id, Script script, String source) {
        if (source == null || !source.startsWith(INTERNAL_PREFIX)) {
            return source;
        }
        return INTERNAL_PREFIX.replaceAll("[^\n]", "") + source.substring(INTERNAL_PREFIX.length());
    }
}
