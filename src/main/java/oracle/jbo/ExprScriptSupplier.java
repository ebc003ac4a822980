package oracle.jbo;

import groovy.lang.Script;

/**
 * A value supplier that also supplies the global script, whose methods scripts call through the
 * reserved name "util".
 */
public interface ExprScriptSupplier
{
    /**
     * The global script, or null when there is none.
     */
    Script getGlobalScript();
}
