package oracle.adf.model.adapter;

import java.util.Map;

import oracle.binding.DataControl;
import oracle.binding.meta.StructureDefinition;

import org.w3c.dom.Node;

/**
 * The definition of a data control of an adapter: it is kept as metadata, describes its
 * structure and creates the data control.
 */
public abstract class AbstractDefinition {
    protected String mName;
    protected String mFullName;

    public AbstractDefinition() {
    }

    public String getName() {
        return mName;
    }

    /**
     * The context the run time loaded this definition in: null, as no run time loads definitions
     * here; callers fall back to the design-time or default context.
     */
    public AdapterContext getAdapterContext() {
        return null;
    }

    /**
     * Nothing here reads a caching mode, so it is not kept.
     */
    public void setCachingMode(int mode) {
    }

    /**
     * Tells whether the structure must be built anew.
     */
    public abstract boolean isStructureDirty(boolean refresh);

    public abstract DataControl createDataControl();

    public abstract String getAdapterType();

    public abstract Node getMetadata();

    public abstract void loadFromMetadata(Node node, Map params);

    public abstract StructureDefinition getStructure();
}
