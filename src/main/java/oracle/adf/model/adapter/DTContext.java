package oracle.adf.model.adapter;

/**
 * The adapter context used at design time, when a definition is built in code rather than loaded
 * by the run time.
 */
public class DTContext extends AdapterContext {
    private static final DTContext sInstance = new DTContext();

    private DTContext() {
    }

    public static DTContext getInstance() {
        return sInstance;
    }
}
