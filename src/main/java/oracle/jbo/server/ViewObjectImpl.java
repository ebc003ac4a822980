package oracle.jbo.server;

import java.util.EventObject;

/**
 * A runtime view object: the query collections of its rows.
 */
public class ViewObjectImpl
{
    /**
     * The data a query collection shows has changed: it is executed again on its next use.
     */
    public void onChangeNotification(QueryCollection qc, EventObject evt)
    {
        qc.setExecuted(false);
    }
}
