package oracle.adf.model.connection.url;

import java.net.URL;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.RefAddr;
import javax.naming.Reference;
import javax.naming.Referenceable;
import javax.naming.StringRefAddr;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.spi.ObjectFactory;

/**
 * Makes URL connections. A connection is given by its attributes (name and url) and kept in a
 * naming context as a reference to this factory, which gives the connection's URL back on lookup.
 */
public class URLProviderFactory implements ObjectFactory {
    private static final String ATTR_URL = "url";

    public URLProviderFactory() {
    }

    /**
     * Returns the connection for the attributes; each attribute becomes an address of its
     * reference.
     */
    public Referenceable newInstance(Attributes attrs, Hashtable env) throws NamingException {
        Reference ref = new Reference(URL.class.getName(), URLProviderFactory.class.getName(), null);
        NamingEnumeration<? extends Attribute> all = attrs.getAll();
        while (all.hasMore()) {
            Attribute attr = all.next();
            ref.add(new StringRefAddr(attr.getID(), (String) attr.get()));
        }
        return () -> ref;
    }

    /**
     * Returns the URL of a connection reference, or null for a reference without one.
     */
    public Object getObjectInstance(Object obj, Name name, Context nameCtx,
                                    Hashtable env) throws Exception {
        RefAddr url = (obj instanceof Reference) ? ((Reference) obj).get(ATTR_URL) : null;
        return (url == null) ? null : new URL((String) url.getContent());
    }
}
