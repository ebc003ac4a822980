package oracle.binding.expr;

import oracle.adf.model.binding.DCDataControl;

import org.codehaus.groovy.runtime.InvokerHelper;

/**
 * How a script calls a method of a data control: the call goes to the data control's data
 * provider.
 */
public class DataControlWrapper {
    private final DCDataControl mDataControl;

    public DataControlWrapper(DCDataControl dataControl) {
        mDataControl = dataControl;
    }

    /**
     * @param args the argument, or an Object[] of arguments
     */
    public Object invokeMethod(String name, Object args) {
        return InvokerHelper.invokeMethod(mDataControl.getDataProvider(), name, args);
    }
}
