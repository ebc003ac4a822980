package oracle.adfinternal.model.adapter;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.adf.model.adapter.AdapterContext;
import oracle.adf.model.adapter.AdapterException;
import oracle.adf.model.adapter.dataformat.MethodDef;
import oracle.adf.model.adapter.dataformat.StructureDef;
import oracle.adf.model.adapter.utils.NodeAttributeHelper;
import oracle.adfinternal.model.adapter.url.resource.URLMessageArb;
import oracle.binding.OperationBinding;
import oracle.xml.parser.v2.XMLDocument;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * An operation of a URL data control whose result is XML: it reads the document at its source
 * location, resolved against the URL of its connection. It is kept as one metadata element with
 * its id, connection, source and schema location.
 */
public class ChildOperation {
    private static final String ELEM_DEFINITION = "Definition";
    private static final String ATTR_ID = "id";
    private static final String ATTR_METHOD_REF = "MethodRef";
    private static final String ATTR_CONNECTION = "Connection";
    private static final String ATTR_SOURCE = "Source";
    private static final String ATTR_XSD_LOCATION = "XSDLocation";
    /** MethodRef of operations whose result an XML schema describes. */
    private static final String METHOD_REF_XSD = "XSD";

    private final String mNamespace;
    private String mID;
    private String mConnectionName;
    private String mSourceLocation;
    private String mXSDLocation;

    private ChildOperation(String namespace) {
        mNamespace = namespace;
    }

    /**
     * Creates an XML operation whose metadata element is in the given namespace.
     */
    public static ChildOperation createMLMediaChildOperation(String namespace) {
        return new ChildOperation(namespace);
    }

    public void setID(String id) {
        mID = id;
    }

    public void setConnectionName(String connectionName) {
        mConnectionName = connectionName;
    }

    public void setSourceLocation(String sourceLocation) {
        mSourceLocation = sourceLocation;
    }

    public void setXSDLocation(String xsdLocation) {
        mXSDLocation = xsdLocation;
    }

    /**
     * Reads the operation from its metadata element.
     */
    public void loadDefinition(Node node, Map params) {
        NodeAttributeHelper attrs = new NodeAttributeHelper(node.getAttributes());
        mID = attrs.getValue(ATTR_ID);
        mConnectionName = attrs.getValue(ATTR_CONNECTION);
        mSourceLocation = attrs.getValue(ATTR_SOURCE);
        mXSDLocation = attrs.getValue(ATTR_XSD_LOCATION);
    }

    /**
     * Writes the operation as a metadata element with the given id.
     */
    public Node getMetadata(AdapterContext ctx, String defName) {
        Element elem = new XMLDocument().createElementNS(mNamespace, ELEM_DEFINITION);
        elem.setAttribute(ATTR_ID, defName);
        elem.setAttribute(ATTR_METHOD_REF, METHOD_REF_XSD);
        setAttribute(elem, ATTR_CONNECTION, mConnectionName);
        setAttribute(elem, ATTR_SOURCE, mSourceLocation);
        setAttribute(elem, ATTR_XSD_LOCATION, mXSDLocation);
        return elem;
    }

    private static void setAttribute(Element elem, String name, String value) {
        if (value != null) {
            elem.setAttribute(name, value);
        }
    }

    /**
     * Describes the operation as a method, its full name qualified by the data control name.
     */
    public MethodDef getMethodDef(StructureDef parent, AdapterContext ctx, String dcName) {
        return new MethodDef(dcName + "." + mID);
    }

    /**
     * Reads the XML document at the operation's source location, resolved against the URL of its
     * connection (an absolute source is taken as it is), and returns it. A source that makes no
     * valid URL fails with message 50003, a URL that cannot be read with 50004, a document that
     * cannot be parsed with 50001.
     */
    public Object invokeOperation(OperationBinding action, AdapterContext ctx) {
        URL url;
        try {
            url = new URL(lookupURL(ctx), mSourceLocation);
        } catch (MalformedURLException e) {
            throw new AdapterException(URLMessageArb.class, URLMessageArb.MSGID_50003,
                                       new Object[] { mSourceLocation }).setCause(e);
        }
        InputStream stream;
        try {
            stream = url.openStream();
        } catch (IOException e) {
            throw new AdapterException(URLMessageArb.class, URLMessageArb.MSGID_50004,
                                       new Object[] { url }).setCause(e);
        }
        try (InputStream in = stream) {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            return factory.newDocumentBuilder().parse(in);
        } catch (Exception e) {
            throw new AdapterException(URLMessageArb.class, URLMessageArb.MSGID_50001,
                                       new Object[] { url }).setCause(e);
        }
    }

    private URL lookupURL(AdapterContext ctx) {
        Object conn = null;
        Exception cause = null;
        try {
            Context context = ctx.getConnectionContext();
            try {
                conn = context.lookup(mConnectionName);
            } finally {
                context.close();
            }
        } catch (NamingException e) {
            cause = e;
        }
        if (!(conn instanceof URL)) {
            ctx.getLogger().warning("No URL connection named " + mConnectionName);
            throw new AdapterException(URLMessageArb.class, URLMessageArb.MSGID_50006).setCause(cause);
        }
        return (URL) conn;
    }
}
