/*
 * Checks that a LoginConnection keeps its settings when turned into a JNDI Reference and rebuilt.
 * It does this once through NamingManager and once by calling LoginConnectionFactory directly, for
 * a fully set connection and for a default one.
 */
package oracle.adf.model.connection.adfmf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import javax.naming.spi.NamingManager;

import oracle.adf.share.jndi.ConnectionReference;

import org.junit.jupiter.api.Test;

class LoginConnectionTest
{
  @Test
  void referenceRoundTripThroughNamingManager() throws Exception
  {
    // The two numbers are the idle and session timeouts and the final true is the
    // login-server-cookie flag, as the getters below confirm. The setters return the connection,
    // so they chain.
    LoginConnection conn = new LoginConnection("https://h/login", "https://h/logout", 120, 3600,
                                               Arrays.asList("A", "B"), true)
      .setAccessControlInfo("https://h/acl", Arrays.asList("admin"), Arrays.asList("read", "write"))
      .setMultiTenantInfo(true, " X-Tenant ");
    // The credential key travels on the reference as its ADF credential store key.
    conn.setCredKey("cred-1");

    ConnectionReference ref = (ConnectionReference)conn.getReference();
    assertEquals("cred-1", ref.getAdfCredentialStoreKey());
    // NamingManager rebuilds the object through the factory the reference names, and no name,
    // context or environment is needed.
    LoginConnection back = (LoginConnection)NamingManager.getObjectInstance(ref, null, null, null);

    assertEquals("https://h/login", back.getLoginUrl());
    assertEquals("https://h/logout", back.getLogoutUrl());
    assertEquals("https://h/acl", back.getAccessControlUrl());
    assertEquals(120, back.getIdleTimeout());
    assertEquals(3600, back.getSessionTimeout());
    assertEquals(Arrays.asList("A", "B"), back.getCookies());
    assertEquals(Arrays.asList("admin"), back.getRoles());
    assertEquals(Arrays.asList("read", "write"), back.getPrivileges());
    assertTrue(back.isMultiTenantAware());
    // The header name was given with surrounding spaces and comes back trimmed.
    assertEquals("X-Tenant", back.getMultiTenantHeaderName());
    assertTrue(back.isLoginServerCookieIncluded());
  }

  @Test
  void absentOptionalFieldsReadBackEmpty() throws Exception
  {
    // Nothing is set, so the optional URLs, lists and tenant settings are all absent.
    LoginConnection conn = new LoginConnection();
    LoginConnection back = (LoginConnection)new LoginConnectionFactory()
      .getObjectInstance(conn.getReference(), null, null, null);

    // Absent URLs come back as DOM's empty attribute; the default timeouts are written and kept.
    assertEquals("", back.getLoginUrl());
    assertEquals(LoginConnection.DEFAULT_IDLE_TIMEOUT, back.getIdleTimeout());
    assertEquals(LoginConnection.DEFAULT_SESSION_TIMEOUT, back.getSessionTimeout());
    // Absent lists come back empty rather than null, while the missing header name stays null.
    assertEquals(Collections.emptyList(), back.getCookies());
    assertFalse(back.isMultiTenantAware());
    assertNull(back.getMultiTenantHeaderName());
    assertFalse(back.isLoginServerCookieIncluded());
  }
}
