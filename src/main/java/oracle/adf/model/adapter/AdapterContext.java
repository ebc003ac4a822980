package oracle.adf.model.adapter;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import oracle.adf.share.logging.ADFLogger;

/**
 * What an adapter works with at run time: its logger and the naming context that holds its
 * connections.
 */
public class AdapterContext {
    private static final AdapterContext sDefault = new AdapterContext();

    private final ADFLogger mLogger = ADFLogger.createADFLogger("oracle.adf.model.adapter");

    protected AdapterContext() {
    }

    public static AdapterContext getDefaultContext() {
        return sDefault;
    }

    public ADFLogger getLogger() {
        return mLogger;
    }

    /**
     * Returns a new naming context, configured by the environment (jndi.properties); the caller
     * closes it.
     */
    public Context getConnectionContext() throws NamingException {
        return new InitialContext();
    }
}
