package oracle.jbo.script;

import groovy.lang.Script;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import oracle.jbo.ExprEval;
import oracle.jbo.JboException;

/**
 * An error of an untrusted script, reported with the lines of the script's own text where it
 * arose.
 */
public class ExprScriptException extends JboException {

    /**
     * Lines the library puts before an untrusted script's text: the preamble and the marker method.
     */
    private static final int INTERNAL_LINES =
        (ExprEval.INTERNAL_UNTRUSTED_SCRIPT_PREAMBLE + ExprEval.INTERNAL_MARKER_METHOD).split("\n").length;

    private final String mScriptName;
    private final List<Integer> mLines;

    private ExprScriptException(Exception cause, String scriptName, List<Integer> lines) {
        super(cause);
        mScriptName = scriptName;
        mLines = lines;
    }

    /**
     * Throws the error as an ExprScriptException when its stack passes through the script's code
     * (including the script's closures), otherwise throws it as it is.
     */
    public static void throwException(Exception e, Script script) throws Exception {
        String className = script.getClass().getName();
        String fileName = null;
        List<Integer> lines = new ArrayList<Integer>();
        for (StackTraceElement frame : e.getStackTrace()) {
            String frameClass = frame.getClassName();
            if ((frameClass.equals(className) || frameClass.startsWith(className + "$")) && frame.getLineNumber() > 0) {
                fileName = frame.getFileName();
                lines.add(Math.max(1, frame.getLineNumber() - INTERNAL_LINES));
            }
        }
        if (lines.isEmpty()) {
            throw e;
        }
        throw new ExprScriptException(e, (fileName != null) ? fileName : className, lines);
    }

    /**
     * The error's message in the locale, then one "at" line per script line, innermost first.
     */
    public String getExprStack(Locale locale) {
        Throwable cause = getCause();
        StringBuilder sb = new StringBuilder((cause instanceof JboException) ?
                                             ((JboException)cause).getLocalizedMessage(locale) :
                                             String.valueOf(cause));
        for (Integer line : mLines) {
            sb.append("\n\tat ").append(mScriptName).append(" line ").append(line);
        }
        return sb.toString();
    }
}
