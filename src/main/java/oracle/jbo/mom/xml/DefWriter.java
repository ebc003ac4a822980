package oracle.jbo.mom.xml;

import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import oracle.jbo.JboException;

/**
 * Writes definitions into a new DOM document. writeObject adds one element per object, in the
 * object's namespace, under the element being written (the first becomes the document element);
 * writeString and writeBoolean set attributes of the element being written.
 */
public class DefWriter
{
    private Document mDocument;
    private Element mCurrent;

    public DefWriter()
    {
        try
        {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            mDocument = factory.newDocumentBuilder().newDocument();
        }
        catch (Exception e)
        {
            throw new JboException(e);
        }
    }

    /**
     * Adds the object's element and writes its contents, then its children, into it. It does not
     * call the object's writeObject.
     */
    public void writeObject(DefPersistable obj)
    {
        Element elem = mDocument.createElementNS(obj.getDefXMLNameSpace(), obj.getXMLElementTag());
        Element parent = mCurrent;
        (parent == null ? mDocument : parent).appendChild(elem);
        mCurrent = elem;
        try
        {
            obj.writeContents(this);
            obj.writeChildren(this);
        }
        finally
        {
            mCurrent = parent;
        }
    }

    /**
     * Sets the attribute; a null value writes nothing.
     */
    public void writeString(String name, String value)
    {
        if (value != null)
        {
            mCurrent.setAttribute(name, value);
        }
    }

    public void writeBoolean(String name, boolean value)
    {
        mCurrent.setAttribute(name, String.valueOf(value));
    }

    /**
     * Adds the text as a CDATA section to the element being written.
     */
    public void writeCData(String text)
    {
        mCurrent.appendChild(mDocument.createCDATASection(text));
    }

    /**
     * Removes the child elements with the given tag (local name) from the element being written.
     */
    public void removeElements(String tag)
    {
        Node child = mCurrent.getFirstChild();
        while (child != null)
        {
            Node next = child.getNextSibling();
            if (child instanceof Element && tag.equals(DefElement.localName(child)))
            {
                mCurrent.removeChild(child);
            }
            child = next;
        }
    }

    /**
     * The written document as XML text, without an XML declaration.
     */
    public String getXMLText()
    {
        try
        {
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            StringWriter out = new StringWriter();
            transformer.transform(new DOMSource(mDocument), new StreamResult(out));
            return out.toString();
        }
        catch (Exception e)
        {
            throw new JboException(e);
        }
    }
}
