package oracle.adf.model.adapter;

import java.util.HashMap;
import java.util.Map;

import oracle.binding.DataControl;
import oracle.binding.OperationBinding;
import oracle.binding.RowContext;
import oracle.binding.meta.Definition;
import oracle.binding.meta.StructureDefinition;

/**
 * Base of the data controls an adapter definition creates. It keeps the definition and the
 * result of each operation, by the operation's instance name.
 */
public abstract class AbstractImpl implements DataControl {
    protected String mName;
    private AbstractDefinition mDefinition;
    private final Map<String, Object> mResults = new HashMap<String, Object>();

    public AbstractImpl() {
    }

    /**
     * Attaches the definition this data control was created from; it also gives the name.
     */
    public void setDefinition(AbstractDefinition definition) {
        mDefinition = definition;
        mName = definition.getName();
    }

    public AbstractDefinition getDefinition() {
        return mDefinition;
    }

    /**
     * The default context; definitions carry no run-time context.
     */
    public AdapterContext getAdapterContext() {
        return AdapterContext.getDefaultContext();
    }

    /**
     * Returns the definition's structure when the name is null or the structure's name.
     */
    protected Definition getDefinitionInternal(String name, int type) {
        if (mDefinition == null) {
            return null;
        }
        StructureDefinition struct = mDefinition.getStructure();
        return (name == null || name.equals(struct.getName())) ? struct : null;
    }

    /**
     * Creates a new empty row, as a map of attribute names to values.
     */
    protected Object createAndAddNewRow(RowContext ctx) {
        return new HashMap<String, Object>();
    }

    /**
     * Keeps the result of an operation under the operation's instance name.
     */
    public void processResult(Object result, Map bindingContext, OperationBinding action) {
        mResults.put(action.getOperationInfo().getInstanceName(), result);
    }

    public Object getResult(String instanceName) {
        return mResults.get(instanceName);
    }
}
