package oracle.adf.model.adapter.utils;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Reads the attributes of a node; a node without attributes (null map) has none.
 */
public class NodeAttributeHelper {
    private final NamedNodeMap mAttrs;

    public NodeAttributeHelper(NamedNodeMap attrs) {
        mAttrs = attrs;
    }

    /**
     * Returns the value of the attribute, or null when it is missing.
     */
    public String getValue(String name) {
        Node attr = (mAttrs == null) ? null : mAttrs.getNamedItem(name);
        return (attr == null) ? null : attr.getNodeValue();
    }
}
