package oracle.adf.share.security.binding;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The permission that guards a binding: its permission properties (the attributes named in
 * mPermissionProps) and its privilege map from operation to privilege, read from a permission
 * element whose privilege-map children each carry an operation and a privilege.
 */
public class BindingPermissionDef
{
    /**
     * The names of the permission properties, in the order they are written.
     */
    public static String[] mPermissionProps = { "permissionClass", "target" };

    private final Hashtable mPermissionProperties = new Hashtable();
    private final HashMap mPrivileges = new LinkedHashMap();

    /**
     * Adds the element's permission properties and privilege-map entries, in document order.
     */
    public void retrieveFromXML(Node node)
    {
        Element elem = (Element)node;
        for (int j = 0; j < mPermissionProps.length; j++)
        {
            if (elem.hasAttribute(mPermissionProps[j]))
            {
                mPermissionProperties.put(mPermissionProps[j], elem.getAttribute(mPermissionProps[j]));
            }
        }
        NodeList children = node.getChildNodes();
        for (int j = 0; j < children.getLength(); j++)
        {
            Node child = children.item(j);
            String tag = (child.getLocalName() != null) ? child.getLocalName() : child.getNodeName();
            if (child instanceof Element && tag.equals("privilege-map"))
            {
                mPrivileges.put(((Element)child).getAttribute("operation"), ((Element)child).getAttribute("privilege"));
            }
        }
    }

    /**
     * The privileges by operation, in the order they were read; empty when there are none.
     */
    public HashMap getPrivileges()
    {
        return mPrivileges;
    }

    public Hashtable getPermissionProperties()
    {
        return mPermissionProperties;
    }
}
