package oracle.adf.share.jndi;

import javax.naming.RefAddr;
import javax.naming.Reference;

/**
 * A reference to a connection that also carries the key of the connection's credentials in the
 * credential store.
 */
public class ConnectionReference extends Reference
{
  private String mAdfCredentialStoreKey;

  public ConnectionReference(String className, RefAddr addr, String factory,
                             String factoryLocation)
  {
    super(className, addr, factory, factoryLocation);
  }

  public void setAdfCredentialStoreKey(String key)
  {
    mAdfCredentialStoreKey = key;
  }

  public String getAdfCredentialStoreKey()
  {
    return mAdfCredentialStoreKey;
  }
}
