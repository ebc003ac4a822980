package oracle.adf.share.jndi;

import javax.naming.RefAddr;

import org.w3c.dom.DocumentFragment;

/**
 * A reference address whose content is a piece of XML.
 */
public class XmlRefAddr extends RefAddr
{
  private final DocumentFragment mContent;

  public XmlRefAddr(String addrType, DocumentFragment content)
  {
    super(addrType);
    mContent = content;
  }

  public Object getContent()
  {
    return mContent;
  }
}
