/*
 * Rebuilds a LoginConnection from the XML reference address that LoginConnection.getReference
 * writes under ADDR_TYPE. getObjectInstance walks the top-level elements of that fragment, copies
 * each known element's attribute into a local variable, and then builds the connection through the
 * constructor and the chained setAccessControlInfo and setMultiTenantInfo calls. Unknown elements
 * are ignored, and the credential store key on the reference is not read here.
 */
package oracle.adf.model.connection.adfmf;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.RefAddr;
import javax.naming.Reference;
import javax.naming.spi.ObjectFactory;

import oracle.adf.share.jndi.XmlRefAddr;

import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class LoginConnectionFactory
  implements ObjectFactory {

  /**
   * No-arg constructor for this ObjectFactory implementation.
   */
  public LoginConnectionFactory() {
  }
  /**
   * Builds a LoginConnection from the XML reference address of the given reference.
   * @param obj The ConnectionReference Object containing the information
   * @param name The Java Context Name for this Object
   * @param nameCtx The Javax context Object
   * @param environment The Environment Map
   * @return Object The new LoginConnection
   * @exception Exception Thrown if we cannot retrieve the specific Object
   */
  public Object getObjectInstance(Object obj,
                  Name name,
                  Context nameCtx,
                  Hashtable environment) throws Exception {
    String loginUrl = null;
    String logoutUrl = null;
    String accessControlUrl = null;
    // With no idleTimeout or sessionTimeout element, the connection gets 0 here, not
    // LoginConnection's defaults of 300 and 28800.
    int idleTimeout = 0;
    int sessionTimeout = 0;
    // LoginConnection writes the multi-tenant and cookie-injection elements only when the flag is
    // true, so a missing element correctly reads back as false.
    boolean isMultiTenantAware = false;
    // Stays null when absent; when present it was written already trimmed and non-blank.
    String multiTenantHeaderName = null;
    boolean isLoginServerCookieIncluded = false;
    List<String> cookieList = new ArrayList<String>();
    List<String> roleList = new ArrayList<String>();
    List<String> privilegeList = new ArrayList<String>();
    // A non-Reference argument fails here with ClassCastException.
    Reference ref = (Reference)obj;
    // Retrieve specific DocumentFragment Address
    RefAddr address = ref.get(LoginConnection.ADDR_TYPE);
    // A missing address (null) also fails this test, so the connection is built from the defaults
    // above: null URLs, zero timeouts and empty lists.
    if (address instanceof XmlRefAddr) {
      DocumentFragment description = (DocumentFragment)address.getContent();
      // Go through the child nodes to get the needed information
      NodeList nl = description.getChildNodes();
      for (int i = 0; i < nl.getLength(); i++) {
        Node node = nl.item(i);
        if (node instanceof Element) {
          String nodeName = node.getNodeName();
          if (LoginConnection.ELEM_LOGIN.equals(nodeName)) {
            // DOM getAttribute returns an empty string for a missing attribute, so a login element
            // written without a URL reads back as "" rather than null.
            loginUrl = ((Element)node).getAttribute(LoginConnection.ATTR_URL);
          } else if (LoginConnection.ELEM_LOGOUT.equals(nodeName)) {
            logoutUrl = ((Element)node).getAttribute(LoginConnection.ATTR_URL);
          } else if (LoginConnection.ELEM_IDLE_TIMEOUT.equals(nodeName)) {
            // parseInt throws NumberFormatException on an empty or non-numeric value, for example
            // "", and that exception leaves getObjectInstance; "300" gives 300.
            idleTimeout =
                Integer.parseInt(((Element)node).getAttribute(LoginConnection.ATTR_VALUE));
          } else if (LoginConnection.ELEM_SESSION_TIMEOUT.equals(nodeName)) {
            sessionTimeout =
                Integer.parseInt(((Element)node).getAttribute(LoginConnection.ATTR_VALUE));
          } else if (LoginConnection.ELEM_IS_MULTI_TENANT_AWARE.equals(nodeName)) {
            isMultiTenantAware =
                Boolean.parseBoolean(((Element)node).getAttribute(LoginConnection.ATTR_VALUE));
          } else if (LoginConnection.ELEM_MULTI_TENANT_HEADER_NAME.equals(nodeName)) {
            multiTenantHeaderName = ((Element)node).getAttribute(LoginConnection.ATTR_VALUE);
          } else if (LoginConnection.ELEM_COOKIE_NAMES.equals(nodeName)) {
            // getElementsByTagName matches cookie elements at any depth below cookieNames, in
            // document order.
            NodeList cookies = ((Element)node).getElementsByTagName(LoginConnection.ELEM_COOKIE);
            for (int j = 0; j < cookies.getLength(); j++) {
              Node cookie = cookies.item(j);
              cookieList.add(((Element)cookie).getAttribute(LoginConnection.ATTR_NAME));
            }
          } else if (LoginConnection.ELEM_INJECT_COOKIES_TO_REST_HTTP_HEADER.equals(nodeName)) {
            isLoginServerCookieIncluded =
                Boolean.parseBoolean(((Element)node).getAttribute(LoginConnection.ATTR_VALUE));
          } else if (LoginConnection.ELEM_ACCESS_CONTROL.equals(nodeName)) {
            accessControlUrl = ((Element)node).getAttribute(LoginConnection.ATTR_URL);
          } else if (LoginConnection.ELEM_USER_OBJECT_FILTER.equals(nodeName)) {
            // Roles and privileges are collected in two separate passes, so each list keeps its
            // own document order even if role and privilege elements are interleaved.
            NodeList roleNodes =
              ((Element)node).getElementsByTagName(LoginConnection.ELEM_ROLE);
            for (int j = 0; j < roleNodes.getLength(); j++) {
              Node childNode = roleNodes.item(j);
              roleList.add(((Element)childNode).getAttribute(LoginConnection.ATTR_NAME));
            }

            NodeList privilegeNodes =
              ((Element)node).getElementsByTagName(LoginConnection.ELEM_PRIVILEGE);
            for (int j = 0; j < privilegeNodes.getLength(); j++) {
              Node childNode = privilegeNodes.item(j);
              privilegeList.add(((Element)childNode).getAttribute(LoginConnection.ATTR_NAME));
            }
          }
        }
      }

    }
    // Each chained setter returns the same instance, and setAccessControlInfo copies the role and
    // privilege lists into the connection's own lists.
    LoginConnection conn = new LoginConnection(loginUrl,
                                               logoutUrl,
                                               idleTimeout,
                                               sessionTimeout,
                                               cookieList, 
                                               isLoginServerCookieIncluded).setAccessControlInfo(
        accessControlUrl,
        roleList,
        privilegeList).setMultiTenantInfo(isMultiTenantAware, multiTenantHeaderName);
    return conn;
  }
}
