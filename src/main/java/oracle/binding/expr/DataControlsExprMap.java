package oracle.binding.expr;

import java.util.HashMap;

/**
 * The web service data controls a script used during one evaluation, by name; scripts reach it
 * as "webServices". Released when the evaluation ends.
 */
public class DataControlsExprMap extends HashMap<String, Object> {
    /**
     * Drops the references to the data controls.
     */
    public void releaseResources() {
        clear();
    }
}
