package oracle.jbo.script;

/**
 * Counts the nesting of elevated privilege while a script runs.
 */
public interface ExprPrivCounter {

    /**
     * Enters one more level; returns the new count.
     */
    int pushPriv();

    /**
     * Leaves one level; returns the new count.
     */
    int popPriv();
}
