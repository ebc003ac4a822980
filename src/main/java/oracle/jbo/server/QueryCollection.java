package oracle.jbo.server;

/**
 * The rows one query of a view object returns. Once executed, it is executed again only when
 * marked so.
 */
public class QueryCollection {
    private final ViewObjectImpl mViewObject;
    private final String mName;
    private boolean mExecuted;

    public QueryCollection(ViewObjectImpl viewObject, String name) {
        mViewObject = viewObject;
        mName = name;
    }

    public ViewObjectImpl getViewObjectImpl() {
        return mViewObject;
    }

    public String getName() {
        return mName;
    }

    public boolean isExecuted() {
        return mExecuted;
    }

    /**
     * False marks the collection to be executed again on its next use.
     */
    public void setExecuted(boolean executed) {
        mExecuted = executed;
    }
}
