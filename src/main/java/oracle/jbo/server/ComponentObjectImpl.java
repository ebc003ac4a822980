package oracle.jbo.server;

import oracle.jbo.ComponentObject;

/**
 * A runtime component made from a definition object.
 */
public class ComponentObjectImpl implements ComponentObject {
    private final DefObject mDef;

    public ComponentObjectImpl(DefObject def) {
        mDef = def;
    }

    /**
     * The definition this component was made from.
     */
    public DefObject getDef() {
        return mDef;
    }
}
