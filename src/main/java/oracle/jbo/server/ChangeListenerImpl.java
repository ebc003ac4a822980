/*
 * Forwards change events for a query collection to that collection's view object while holding the
 * collection only weakly; register and unregister do nothing here.
 */
package oracle.jbo.server;

import java.lang.ref.WeakReference;
import java.util.EventObject;
import java.util.HashMap;

import oracle.adf.share.logging.ADFLogger;

/*
 * Change listener that holds its query collection weakly and forwards
 * change notifications to the collection's view object.
 */
public abstract class ChangeListenerImpl implements ChangeListener {

    /**
     * Stays null when the no-argument constructor is used, and getQueryCollection dereferences it,
     * so setQueryCollection must be called first.
     */
    private WeakReference<QueryCollection> mQC;
    static ADFLogger logger= ADFLogger.createADFLogger("oracle.adf.model.log.DataChangeEvent");
    
    ChangeListenerImpl() {
        
    }
    
    public ChangeListenerImpl(QueryCollection qc) {
        mQC = new WeakReference(qc);
    }
    
    public void register(HashMap<String,Object> context) {
        
    }
    
    public void unregister() {
       
    }
    
    /**
     * Events are dropped once the collection has been garbage-collected or has no view object.
     */
    public void notify(EventObject evt) {
        QueryCollection qcCurr = getQueryCollection();
        if (qcCurr != null && qcCurr.getViewObjectImpl() != null) {
            if (logger.isFinest())
              logger.finest("Received change event for query collection "+qcCurr.getName());
            qcCurr.getViewObjectImpl().onChangeNotification(qcCurr, evt);
        }
    }
       
    public QueryCollection getQueryCollection() {
    return mQC.get();
    }
    void setQueryCollection(QueryCollection qc) {
      mQC = new WeakReference(qc);
   }
}
