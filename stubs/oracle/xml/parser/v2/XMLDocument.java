// Stand-in for another maker's XML parser document class: a plain DOM Document (xerces) with a
// no-arg constructor.
package oracle.xml.parser.v2;

import org.apache.xerces.dom.DocumentImpl;

/**
 * An empty DOM document.
 */
public class XMLDocument extends DocumentImpl
{
  public XMLDocument()
  {
    super();
  }
}
