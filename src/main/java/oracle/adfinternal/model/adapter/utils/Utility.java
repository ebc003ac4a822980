package oracle.adfinternal.model.adapter.utils;

import java.util.ArrayList;
import java.util.Map;

import oracle.adf.model.adapter.AbstractImpl;
import oracle.binding.OperationBinding;

/**
 * Operations that every adapter data control shares.
 */
public class Utility {
    private Utility() {
    }

    /**
     * The execute operation: gives the data control an empty data set as the result of the
     * operation, whose instance name is the type.
     * @return true, the operation was invoked
     */
    public static boolean invokeExecute(String type, AbstractImpl dc, Map bindingContext,
                                        OperationBinding action) {
        dc.processResult(new ArrayList<Object>(), bindingContext, action);
        return true;
    }
}
