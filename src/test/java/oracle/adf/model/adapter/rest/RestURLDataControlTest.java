/*
 * Runs data controls against a StaticFileServer that serves files written to a per-test temporary
 * folder. Invoking an operation fetches its URL and parses the response into a DOM Document, which
 * getResult returns under the binding's instance name. Further tests cover several operations on
 * one connection, a relative source resolved against the connection URL, and the AdapterException
 * code each failure produces. The helpers build a one-operation data control and an
 * OperationBinding whose info reports a given operation and instance name.
 */
package oracle.adf.model.adapter.rest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;

import oracle.adf.model.adapter.AdapterException;
import oracle.binding.OperationBinding;
import oracle.binding.OperationInfo;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;

import restservice.StaticFileServer;

class RestURLDataControlTest {
    /**
     * JUnit creates a fresh folder for each test, and the file server serves the files written
     * into it.
     */
    @TempDir
    Path mFolder;

    @Test
    void invokesAnOperationAgainstTheService() throws Exception {
        Files.writeString(mFolder.resolve("emps.xml"), "<Emps><Emp><Name>KING</Name></Emp></Emps>");
        try (StaticFileServer server = new StaticFileServer(mFolder)) {
            RestURLDataControl dc = dataControl("invokeDC", server.getBaseUrl() + "emps.xml");

            // A successful invoke returns true and stores the parsed document under the instance
            // name, here invokeDC.emps.
            assertTrue(dc.invokeOperation(new HashMap<>(), binding("emps", "invokeDC.emps")));
            Document doc = (Document) dc.getResult("invokeDC.emps");
            assertEquals("KING", doc.getElementsByTagName("Name").item(0).getTextContent());

            // An operation the definition lacks, or a null binding, returns false instead of
            // throwing. adapter_execute returns true and leaves an empty list as the result for
            // Emps.
            assertFalse(dc.invokeOperation(new HashMap<>(), binding("depts", "invokeDC.depts")));
            assertFalse(dc.invokeOperation(new HashMap<>(), null));
            assertTrue(dc.invokeOperation(new HashMap<>(), binding("adapter_execute", "Emps")));
            assertEquals(List.of(), dc.getResult("Emps"));
        }
    }

    @Test
    void eachOperationReadsItsOwnSourceOnASharedConnection() throws Exception {
        Files.writeString(mFolder.resolve("planets.xml"), "<Planets><Name>Mars</Name></Planets>");
        Files.writeString(mFolder.resolve("rivers.xml"), "<Rivers><Name>Nile</Name></Rivers>");
        try (StaticFileServer server = new StaticFileServer(mFolder)) {
            RestURLDCDefinition def = new RestURLDCDefinition("sharedDC");
            def.createAndAddXMLOperation("planets", server.getBaseUrl() + "planets.xml", null);
            def.createAndAddXMLOperation("rivers", server.getBaseUrl() + "rivers.xml", null);
            RestURLDataControl dc = (RestURLDataControl) def.createDataControl();
            // Each pair is an operation name and the Name text its file holds, so a wrong URL for
            // either operation shows up as the wrong text.
            for (String[] op : new String[][] { { "planets", "Mars" }, { "rivers", "Nile" } }) {
                assertTrue(dc.invokeOperation(new HashMap<>(), binding(op[0], "sharedDC." + op[0])));
                Document doc = (Document) dc.getResult("sharedDC." + op[0]);
                assertEquals(op[1], doc.getElementsByTagName("Name").item(0).getTextContent());
            }

            // a relative source is resolved against the connection's URL; one that makes no URL fails
            def.createAndAddXMLOperation("sharedDC", "moons", "planets.xml", null, false);
            // Resolving planets.xml against the server's base URL yields the planets file, hence
            // the Planets root element below.
            assertTrue(dc.invokeOperation(new HashMap<>(), binding("moons", "sharedDC.moons")));
            assertEquals("Planets", ((Document) dc.getResult("sharedDC.moons")).getDocumentElement().getTagName());
            def.createAndAddXMLOperation("sharedDC", "bad", "nosuch://x", null, false);
            // The unusable source surfaces as code 50003, thrown by invokeOperation itself.
            assertEquals("50003", assertThrows(AdapterException.class,
                () -> dc.invokeOperation(new HashMap<>(), binding("bad", "bad"))).getErrorCode());
        }
    }

    @Test
    void failedCallsGiveTheAdapterMessages() throws Exception {
        // The file is served but is not XML, so parsing fails with code 50001.
        Files.writeString(mFolder.resolve("emps.xml"), "not xml");
        String url;
        try (StaticFileServer server = new StaticFileServer(mFolder)) {
            url = server.getBaseUrl() + "emps.xml";
            assertEquals("50001", invokeFailure(dataControl("badDataDC", url)).getErrorCode());
        }
        // the server is gone now
        AdapterException e = invokeFailure(dataControl("closedDC", url));
        // Code 50004 comes with a message that quotes the URL that could not be accessed.
        assertEquals("50004", e.getErrorCode());
        assertTrue(e.getMessage().contains("Failed to access the URL [" + url + "]"), e.getMessage());

        // Only the five-argument form with false is used for this definition, and invoking its
        // operation fails with code 50006.
        RestURLDCDefinition def = new RestURLDCDefinition("unboundDC");
        def.createAndAddXMLOperation("unboundDC", "emps", url, null, false);
        RestURLDataControl dc = (RestURLDataControl) def.createDataControl();
        assertEquals("50006", invokeFailure(dc).getErrorCode());
    }

    /**
     * Builds one operation named emps on a connection named after the data control, as the
     * three-argument form binds it.
     */
    private static RestURLDataControl dataControl(String name, String url) {
        RestURLDCDefinition def = new RestURLDCDefinition(name);
        def.createAndAddXMLOperation("emps", url, null);
        return (RestURLDataControl) def.createDataControl();
    }

    /**
     * Invokes emps with instance name emps and returns the exception it must throw, so its code
     * and message can be checked.
     */
    private static AdapterException invokeFailure(RestURLDataControl dc) {
        return assertThrows(AdapterException.class,
            () -> dc.invokeOperation(new HashMap<>(), binding("emps", "emps")));
    }

    /**
     * OperationBinding is built from a lambda, so its single abstract method supplies the
     * OperationInfo. Only the operation and instance names are given.
     */
    static OperationBinding binding(String operation, String instance) {
        OperationInfo info = new OperationInfo() {
            public String getOperationName() {
                return operation;
            }

            public String getInstanceName() {
                return instance;
            }
        };
        return () -> info;
    }
}
