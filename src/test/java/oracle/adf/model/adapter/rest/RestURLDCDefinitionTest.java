/*
 * Checks the REST URL data control definition end to end. It adds XML operations, which also binds
 * each connection URL in JNDI, looks operations up and removes them, writes metadata to XML and
 * loads it back, rejects metadata of an unknown kind, and names the structure and its methods
 * after the definition. The parse and print helpers move metadata between strings and DOM
 * elements, and the round-trip test compares printed text.
 */
package oracle.adf.model.adapter.rest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.StringReader;
import java.io.StringWriter;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.naming.InitialContext;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.adf.model.adapter.AdapterException;
import oracle.adf.model.adapter.dataformat.MethodDef;
import oracle.adf.model.adapter.dataformat.StructureDef;
import oracle.adfinternal.model.adapter.ChildOperation;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

class RestURLDCDefinitionTest {
    @Test
    void definesOperationsAndBindsTheirConnection() throws Exception {
        RestURLDCDefinition def = new RestURLDCDefinition("defineDC");
        // The three-argument form binds the URL under the definition's own name, defineDC. The
        // four-argument form binds it under the connection name given first, deptConn, as the
        // lookups below show.
        ChildOperation emps = def.createAndAddXMLOperation("emps", "http://127.0.0.1:1/emps.xml", "emps.xsd");
        def.createAndAddXMLOperation("deptConn", "depts", "http://127.0.0.1:1/depts.xml", null);

        // getChildOperation hands back the instance that was added, not a new one.
        assertSame(emps, def.getChildOperation("emps"));
        assertEquals(2, def.getAllChildOperations().size());
        // the connection outlives the context the definition closed after binding it
        assertEquals(new URL("http://127.0.0.1:1/emps.xml"), new InitialContext().lookup("defineDC"));
        assertEquals(new URL("http://127.0.0.1:1/depts.xml"), new InitialContext().lookup("deptConn"));

        def.removeOperation("emps");
        assertNull(def.getChildOperation("emps"));
        assertEquals(1, def.getAllChildOperations().size());
    }

    @Test
    void metadataReadsBackFromPrettyPrintedXml() throws Exception {
        RestURLDCDefinition def = new RestURLDCDefinition("metaDC");
        def.createAndAddXMLOperation("emps", "http://127.0.0.1:1/emps.xml", "emps.xsd");
        // This operation names metaDC, the connection the previous call bound under the
        // definition's name, instead of a connection of its own.
        def.createAndAddXMLOperation("metaDC", "depts", "http://127.0.0.1:1/depts.xml", null, false);
        // Newlines and a comment sit among the elements, so loading is checked against whitespace
        // text and comment nodes, not only element children.
        String written = "<DataControl>\n<!-- operations -->\n" + print(def.getMetadata()) + "</DataControl>";

        RestURLDCDefinition back = new RestURLDCDefinition();
        // The map's Definition entry is what getRootStructureName reports afterwards.
        back.loadFromMetadata(parse(written), Map.of("Definition", "metaDC.Root"));

        // Equal printed metadata means the loaded copy writes the same metadata as the definition
        // it was loaded from.
        assertEquals(print(def.getMetadata()), print(back.getMetadata()));
        assertEquals("metaDC.Root", back.getRootStructureName());
    }

    @Test
    void metadataOfAnUnknownKindFailsToLoad() throws Exception {
        // A definition whose MethodRef is WSDL is not a kind this definition loads.
        String written = "<DataControl><Definitions><Definition id='x' MethodRef='WSDL'/></Definitions></DataControl>";
        AdapterException e = assertThrows(AdapterException.class,
            () -> new RestURLDCDefinition().loadFromMetadata(parse(written), Map.of()));
        assertEquals("50005", e.getErrorCode());
        assertTrue(e.getMessage().contains("Failed to load the source definition"), e.getMessage());
    }

    @Test
    void structureIsNamedAfterTheDefinition() {
        RestURLDCDefinition def = new RestURLDCDefinition("structDC");
        def.createAndAddXMLOperation("emps", "http://127.0.0.1:1/emps.xml", null);
        def.createAndAddXMLOperation("depts", "http://127.0.0.1:1/depts.xml", null);

        StructureDef struct = (StructureDef) def.getStructure();
        assertEquals("structDC", struct.getName());
        // Sorting makes the check independent of the order getMethodDefinitions returns. Each full
        // name is the definition name, a dot and the operation name.
        List<String> methods = struct.getMethodDefinitions().stream()
            .map(MethodDef::getFullName).sorted().collect(Collectors.toList());
        assertEquals(List.of("structDC.depts", "structDC.emps"), methods);
        assertEquals("structDC", def.getDCName());
        assertEquals("oracle.adfm.adapter.RestDataControl", def.getAdapterType());
    }

    /**
     * Parses namespace-aware and returns the root element rather than the Document, since that
     * element is the node loadFromMetadata is given.
     */
    static Node parse(String xml) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        return factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement();
    }

    /**
     * Prints indented output without an XML declaration, so equal trees print to equal strings and
     * the printed metadata can sit inside the DataControl wrapper text.
     */
    static String print(Node node) throws Exception {
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.INDENT, "yes");
        t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        StringWriter out = new StringWriter();
        t.transform(new DOMSource(node), new StreamResult(out));
        return out.toString();
    }
}
