package oracle.adf.model.connection.adfmf;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.naming.Reference;
import javax.naming.Referenceable;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.adf.share.jndi.ConnectionReference;
import oracle.adf.share.jndi.XmlRefAddr;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Element;

/**
 * Holds the login, logout and access control details of a connection and stores them
 * as an XML reference address that {@link LoginConnectionFactory} reads back.
 */
public class LoginConnection implements Referenceable {
  
  /**
   * Create an empty LoginConnection instance.
   * The connection details are set afterwards through the setters.
   */
  public LoginConnection() {
  }

  /**
   * Create a LoginConnection instance from the details provided.
   * @param loginUrl          URL to be used for the login operation.
   * @param logoutUrl         URL to be used for the logout operation.
   * @param idleTimeout       Idle timeout value.
   * @param sessionTimeout    Session timeout value.
   * @param cookieList        List of cookie names; use {@link #getCookies()} to retrieve them.
   * @param isLoginServerCookieIncluded  indicates if the login server cookies are injected into
   *                                     the HTTP header of REST operations
   * @see #LoginConnection()
   */
  public LoginConnection(String loginUrl,
                         String logoutUrl,
                         int idleTimeout,
                         int sessionTimeout,
                         List<String> cookieList,
                         boolean isLoginServerCookieIncluded) {
    super();
    _loginUrl = loginUrl;
    _logoutUrl = logoutUrl;
    _idleTimeout = idleTimeout;
    _sessionTimeout = sessionTimeout;
    // The elements are copied into this instance's own list, so later changes to the caller's list
    // do not show here. A null list throws NullPointerException.
    _cookies.addAll(cookieList);
    _isLoginServerCookieIncluded = isLoginServerCookieIncluded;
  }

  /**
   * Set access control information: the access control URL and the roles and privileges
   * written into the user object filter.
   * @param accessControlUrl URL to be used to access the authorization information.
   * @param roleList the list of role names for the user object filter.
   * @param privilegeList the list of privilege names for the user object filter.
   * @return this instance
   */
  public LoginConnection setAccessControlInfo(String accessControlUrl, List<String> roleList, List<String> privilegeList) {
    // The setters run in this order and each replaces its field. Both lists must be non-null.
    // Returning this lets the factory chain the call after the constructor.
    setAccessControlUrl(accessControlUrl);
    setRoles(roleList);
    setPrivileges(privilegeList);
    return this;
  }

  /**
   * Set whether this connection is associated to a multi-tenant resource and the name of the
   * HTTP header that identifies the tenant.
   * @param isMultiTenantAware  indication as to whether this RESTful connection is associated with a
   *                            multi-tenant resource.
   * @param multiTenantHeaderName  (Optional) name of the HTTP header attribute that identifies the tenant.
   * @return this instance
   */
  public LoginConnection setMultiTenantInfo(boolean isMultiTenantAware, String multiTenantHeaderName) {
    setIsMultiTenantAware(isMultiTenantAware);
    setMultiTenantHeaderName(multiTenantHeaderName);
    return this;
  }

  /**
   * Generate Reference object
   * @return Reference 
   */
  public Reference getReference() {
    // A new fragment is built on every call, so the reference reflects the fields as they are at
    // that moment. ADDR_TYPE is the key the factory uses to find this address.
    XmlRefAddr refAddr = new XmlRefAddr(ADDR_TYPE, _getDocFrag());
    // Create a connection reference to return
    ConnectionReference ref =
      new ConnectionReference(this.getClass().getName(), // Class name of this object
                              refAddr, // Reference address for factory
                              LoginConnectionFactory.class.getName(), // Factory class
                              null); // No factory location
    // The credential key goes on the reference itself and is not written into the XML.
    ref.setAdfCredentialStoreKey(_credKey);
    return ref;
  }

  public void setLoginUrl(String loginUrl) {
    _loginUrl = loginUrl;
  }

  public String getLoginUrl() {
    return _loginUrl;
  }

  public void setLogoutUrl(String logoutUrl) {
    _logoutUrl = logoutUrl;
  }

  public String getLogoutUrl() {
    return _logoutUrl;
  }

  public void setIdleTimeout(int timeout) {
    _idleTimeout = timeout;
  }

  public int getIdleTimeout() {
    return _idleTimeout;
  }

  public void setSessionTimeout(int timeout) {
    _sessionTimeout = timeout;
  }

  public int getSessionTimeout() {
    return _sessionTimeout;
  }

  /**
   * Replaces the contents of the list rather than adding to them. The argument must be non-null.
   */
  public void setCookies(List<String> cookies) {
    _cookies.clear();
    _cookies.addAll(cookies);
  }

  /**
   * Callers get a read-only view. Later calls to setCookies show through it, but the caller cannot
   * change the list through it.
   */
  public List<String> getCookies() {
    return Collections.unmodifiableList(_cookies);
  }

  /**
   * Set a connection identifier.
   */
  public void setConnectionId(String id) {
    _connectionId = id;
  }

  /**
   * Retrieves the connectionId value that was previously set.
   */
  public String getConnectionId() {
    return _connectionId;
  }
  /**
   * Set the credential store key that is attached to the generated connection reference.
   * @param value the credential store key
   */
  public void setCredKey(String value) {
    _credKey = value;
  }

  public String getCredKey() {
    return _credKey;
  }

  /**
   * Set the accessControlUrl field.
   * @param accessControlUrl  URL to be used to access the authorization information
   */
  public void setAccessControlUrl(String accessControlUrl) {
    _accessControlUrl = accessControlUrl;
  }
  
  public String getAccessControlUrl() {
    return _accessControlUrl;
  }

  /**
   * Replace the roles written into the user object filter.
   * @param roles the role names
   */
  public void setRoles(List<String> roles) {
    _roles.clear();
    _roles.addAll(roles);
  }

  public List<String> getRoles() {
    return Collections.unmodifiableList(_roles);
  }

  /**
   * Replace the privileges written into the user object filter.
   * @param privileges the privilege names
   */
  public void setPrivileges(List<String> privileges) {
    _privileges.clear();
    _privileges.addAll(privileges);
  }

  public List<String> getPrivileges() {
    return Collections.unmodifiableList(_privileges);
  }

  /**
   * Set the multiTenantHeaderName field.
   * @param multiTenantHeaderName  identifies the name of the HTTP header attribute that identifies
   *                               the tenant to the remote server
   */
  public void setMultiTenantHeaderName(String multiTenantHeaderName) {
    _multiTenantHeaderName = multiTenantHeaderName;
  }

  public String getMultiTenantHeaderName() {
    return _multiTenantHeaderName;
  }

  /**
   * Set the isMultiTenantAware field.
   * @param isMultiTenantAware  indication as to whether this RESTful connection is associated with a
   *                            multi-tenant resource.
   */
  public void setIsMultiTenantAware(boolean isMultiTenantAware) {
    _isMultiTenantAware = isMultiTenantAware;
  }

  public boolean isMultiTenantAware() {
    return _isMultiTenantAware;
  }

  /**
   * Set the isLoginServerCookieIncluded field.
   * @param isLoginServerCookieIncluded  indication as to whether the login server cookies are
   *                                     injected into the HTTP header of REST operations
   */
  public void setIsLoginServerCookieIncluded(boolean isLoginServerCookieIncluded) {
    _isLoginServerCookieIncluded = isLoginServerCookieIncluded;
  }

  public boolean isLoginServerCookieIncluded() {
    return _isLoginServerCookieIncluded;
  }

  /**
   * Builds the XML that LoginConnectionFactory parses. The factory matches top-level elements by
   * name, so their order does not matter to it, but every element and attribute name here must
   * match what the factory looks for. The login, logout and accessControl elements are always
   * written. Their url attribute is left out when the field is null, and DOM getAttribute then
   * reads it back as an empty string.
   */
  private DocumentFragment _getDocFrag() {
    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    dbf.setNamespaceAware(true);

    DocumentFragment df = null;
    try {
      DocumentBuilder db = dbf.newDocumentBuilder();
      // Document not used for anything but to use it to create Node objects.
      Document doc = db.newDocument();
      df = doc.createDocumentFragment();
      Element login = doc.createElement(ELEM_LOGIN);
      if (_loginUrl != null) {
        login.setAttribute(ATTR_URL, _loginUrl);
      }
      df.appendChild(login);
      Element logout = doc.createElement(ELEM_LOGOUT);
      if (_logoutUrl != null) {
        logout.setAttribute(ATTR_URL, _logoutUrl);
      }
      df.appendChild(logout);
      Element accessControl = doc.createElement(ELEM_ACCESS_CONTROL);
      if (_accessControlUrl != null) {
        accessControl.setAttribute(ATTR_URL, _accessControlUrl);
      }
      df.appendChild(accessControl);
      Element idleTimeout = doc.createElement(ELEM_IDLE_TIMEOUT);
      // Both timeouts are always written as decimal text so that the factory's Integer.parseInt
      // finds a value. For example, the default idle timeout is written as value="300".
      idleTimeout.setAttribute(ATTR_VALUE, Integer.toString(_idleTimeout));
      df.appendChild(idleTimeout);
      Element sessionTimeout = doc.createElement(ELEM_SESSION_TIMEOUT);
      sessionTimeout.setAttribute(ATTR_VALUE, Integer.toString(_sessionTimeout));
      df.appendChild(sessionTimeout);
      // Written only when true. The factory treats a missing element as false, so the round trip
      // keeps the flag.
      if (_isMultiTenantAware) {
        Element multiTenantFlag = doc.createElement(ELEM_IS_MULTI_TENANT_AWARE);
        multiTenantFlag.setAttribute(ATTR_VALUE, Boolean.toString(_isMultiTenantAware));
        df.appendChild(multiTenantFlag);
      }
      // Written only when the name is not blank, and stored trimmed: " X-Tenant " becomes
      // "X-Tenant". A blank or null name reads back as null.
      if (null != _multiTenantHeaderName && _multiTenantHeaderName.trim().length() > 0) {
        Element multiTenantHeaderName = doc.createElement(ELEM_MULTI_TENANT_HEADER_NAME);
        multiTenantHeaderName.setAttribute(ATTR_VALUE, _multiTenantHeaderName.trim());
        df.appendChild(multiTenantHeaderName);
      }
      // The container is written even when there are no cookies, and the cookies keep their list
      // order. Duplicate names are written as they are.
      Element cookieNames = doc.createElement(ELEM_COOKIE_NAMES);
      for (String cookie : _cookies) {
        Element cookieElement = doc.createElement(ELEM_COOKIE);
        cookieElement.setAttribute(ATTR_NAME, cookie);
        cookieNames.appendChild(cookieElement);
      }
      df.appendChild(cookieNames);
      // Written only when true, for the same reason as the multi-tenant flag.
      if (_isLoginServerCookieIncluded) {
        Element injectCookiesToRestHttpHeader = doc.createElement(ELEM_INJECT_COOKIES_TO_REST_HTTP_HEADER);
        injectCookiesToRestHttpHeader.setAttribute(ATTR_VALUE, Boolean.toString(_isLoginServerCookieIncluded));
        df.appendChild(injectCookiesToRestHttpHeader);
      }
      // Roles and privileges share one filter element, with roles written first. The factory
      // separates them by tag name, not by position.
      Element userObjectFilter = doc.createElement(ELEM_USER_OBJECT_FILTER);
      for (String role : _roles) {
        Element roleElement = doc.createElement(ELEM_ROLE);
        roleElement.setAttribute(ATTR_NAME, role);
        userObjectFilter.appendChild(roleElement);
      }
      for (String privilege : _privileges) {
        Element privilegeElement = doc.createElement(ELEM_PRIVILEGE);
        privilegeElement.setAttribute(ATTR_NAME, privilege);
        userObjectFilter.appendChild(privilegeElement);
      }
      df.appendChild(userObjectFilter);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return df;
  }

  private String _credKey = null;

  private String _connectionId = null;

  private String _loginUrl = null;

  private String _logoutUrl = null;

  private String _accessControlUrl = null;

  private String _multiTenantHeaderName = null;
  
  private boolean _isMultiTenantAware = false;

  private boolean _isLoginServerCookieIncluded = false;

  /**
   * Forward reference is legal because the default is a compile-time static constant.
   */
  private int _idleTimeout = DEFAULT_IDLE_TIMEOUT;

  /** Default idle timeout. */
  public static final int DEFAULT_IDLE_TIMEOUT = 5 * 60;
  
  private int _sessionTimeout = DEFAULT_SESSION_TIMEOUT;

  /** Default session timeout. */
  public static final int DEFAULT_SESSION_TIMEOUT = 8 * 60 * 60;
  
  /**
   * The lists are final and never replaced. The constructor and setters copy into them, and the
   * getters wrap them.
   */
  private final List<String> _cookies = new ArrayList<String>();

  private final List<String> _roles = new ArrayList<String>();

  private final List<String> _privileges = new ArrayList<String>();

  // XML constants
  public static final String ADDR_TYPE = "adfmfLogin";

  public static final String ELEM_LOGIN = "login";

  public static final String ELEM_LOGOUT = "logout";

  public static final String ELEM_ACCESS_CONTROL = "accessControl";

  public static final String ELEM_IDLE_TIMEOUT = "idleTimeout";

  public static final String ELEM_SESSION_TIMEOUT = "sessionTimeout";

  public static final String ELEM_COOKIE_NAMES = "cookieNames";

  public static final String ELEM_COOKIE = "cookie";

  public static final String ELEM_USER_OBJECT_FILTER = "userObjectFilter";

  public static final String ELEM_ROLE = "role";

  public static final String ELEM_PRIVILEGE = "privilege";

  public static final String ELEM_IS_MULTI_TENANT_AWARE = "isMultiTenantAware";

  public static final String ELEM_MULTI_TENANT_HEADER_NAME = "multiTenantHeaderName";

  public static final String ELEM_INJECT_COOKIES_TO_REST_HTTP_HEADER = "injectCookiesToRestHttpHeader";

  public static final String ATTR_VALUE = "value";

  public static final String ATTR_URL = "url";

  public static final String ATTR_NAME = "name";
  
  public static final String ATTR_PASSWORD = "password";
}
