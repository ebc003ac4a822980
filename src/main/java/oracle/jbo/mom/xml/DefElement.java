package oracle.jbo.mom.xml;

import java.io.StringReader;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import org.xml.sax.InputSource;

import oracle.jbo.JboException;

/**
 * A DOM element of a definition document with readers for definition values. Instances come from
 * parse or wrap and forward every DOM call to the wrapped element; getAttribute keeps DOM's empty
 * string for an absent attribute.
 */
public interface DefElement extends Element
{
    /**
     * The document element of the given XML text, read namespace aware.
     */
    static DefElement parse(String xmlText)
    {
        try
        {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            return wrap(factory.newDocumentBuilder().parse(new InputSource(new StringReader(xmlText)))
                               .getDocumentElement());
        }
        catch (Exception e)
        {
            throw new JboException(e);
        }
    }

    static DefElement wrap(Element elem)
    {
        if (elem == null || elem instanceof DefElement)
        {
            return (DefElement) elem;
        }
        InvocationHandler handler = (proxy, method, args) -> {
            if (method.isDefault())
            {
                return InvocationHandler.invokeDefault(proxy, method, args);
            }
            if (args == null && method.getName().equals("getElement"))
            {
                return elem;
            }
            // DOM calls get the wrapped element in place of a DefElement argument.
            for (int j = 0; args != null && j < args.length; j++)
            {
                if (args[j] instanceof DefElement)
                {
                    args[j] = ((DefElement) args[j]).getElement();
                }
            }
            try
            {
                return method.invoke(elem, args);
            }
            catch (InvocationTargetException e)
            {
                throw e.getCause();
            }
        };
        return (DefElement) Proxy.newProxyInstance(DefElement.class.getClassLoader(),
                                                   new Class[] { DefElement.class }, handler);
    }

    /**
     * The wrapped DOM element.
     */
    Element getElement();

    /**
     * The attribute's value, or null when the attribute is absent.
     */
    default String readString(String name)
    {
        return hasAttribute(name) ? getAttribute(name) : null;
    }

    /**
     * The text of the first child element with the given tag, or null when there is none.
     */
    default String readUserObject(String childTag)
    {
        DefElement child = findChildElement(childTag);
        return child == null ? null : child.getTextContent();
    }

    default DefElement findChildElement(String tag)
    {
        ArrayList children = getChildrenList(tag);
        return children.isEmpty() ? null : (DefElement) children.get(0);
    }

    /**
     * The child elements with the given tag (local name) in document order; empty, never null,
     * when there are none.
     */
    default ArrayList getChildrenList(String tag)
    {
        ArrayList children = new ArrayList();
        NodeList nodes = getChildNodes();
        for (int j = 0; j < nodes.getLength(); j++)
        {
            Node node = nodes.item(j);
            if (node instanceof Element && tag.equals(localName(node)))
            {
                children.add(wrap((Element) node));
            }
        }
        return children;
    }

    /**
     * As getChildrenList, but null when there are no such children.
     */
    default ArrayList getSimilarChildrenList(String tag)
    {
        ArrayList children = getChildrenList(tag);
        return children.isEmpty() ? null : children;
    }

    /**
     * The node's local name, or its node name when it was made without namespace support.
     */
    static String localName(Node node)
    {
        return node.getLocalName() != null ? node.getLocalName() : node.getNodeName();
    }
}
