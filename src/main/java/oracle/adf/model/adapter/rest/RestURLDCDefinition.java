/*
 * Keeps the named child operations of a REST data control and turns them into three forms: an XML
 * Definitions element (getMetadata), a StructureDef with one method per operation (getStructure),
 * and the reverse, which reads operations back from a Definitions node (loadFromMetadata).
 * Operations come from loaded metadata or from createAndAddXMLOperation, which can also create a
 * URL connection reference and bind it into the adapter context's naming context. The operation
 * map is created on the first add. The structure is built on the first successful getStructure
 * call and cached. createDataControl hands this definition to a RestURLDataControl, which looks
 * operations up by name through getChildOperation.
 */
package oracle.adf.model.adapter.rest;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

import javax.naming.Reference;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;

import oracle.adf.model.adapter.AbstractDefinition;
import oracle.adf.model.adapter.AdapterContext;
import oracle.adf.model.adapter.AdapterException;
import oracle.adf.model.adapter.DTContext;
import oracle.adf.model.adapter.dataformat.MethodDef;
import oracle.adf.model.adapter.dataformat.StructureDef;
import oracle.adf.model.adapter.utils.NodeAttributeHelper;
import oracle.adf.model.connection.url.URLProviderFactory;
import oracle.adf.share.logging.ADFLogger;
import oracle.adf.share.perf.Timer;
import oracle.adfinternal.model.adapter.ChildOperation;
import oracle.adfinternal.model.adapter.url.resource.URLMessageArb;
import oracle.binding.DataControl;
import oracle.binding.meta.StructureDefinition;
import oracle.xml.parser.v2.XMLDocument;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Represents the definition of DataControl specific to the REST DataControl.
 * This class loads from deployed metadata , creates IDE definition, loads
 * definition from IDE metadata.
 */
@SuppressWarnings({ "deprecation" })
public class RestURLDCDefinition extends AbstractDefinition {
    // Namespace of the Definitions element that getMetadata creates.
    public static final String REST_NS = 
        "http://xmlns.oracle.com/adfm/adapter/rest";
    public static final String DEFINITIONS = "Definitions";
    
    
    // Namespace given to createMLMediaChildOperation for every XML operation this class creates.
    private static final String RESTXML_NS = "http://xmlns.oracle.com/adfm/adapter/rest/xml";
    
    // Operations keyed by method id, and null until the first addChildOperation, so every reader
    // checks for null first; being a HashMap, iteration order in metadata and structure is not
    // insertion order.
    private Map<String, ChildOperation> mDefs;
    // Set from the "Definition" load parameter or by setRootStructureName; if still null,
    // getRootStructureName fills in a default.
    private String mRootDefName = null;
    // Built once by getStructure and reused, and reset to null only when building fails.
    private StructureDef mStructDef = null;
    private ADFLogger mLogger = AdapterContext.getDefaultContext().getLogger();
    
    // Each timer covers one method: it is started on entry, stopped only on success, and cleaned
    // up in a finally block.
    private static Timer sGetMetadataTimer =
        Timer.createTimer(Level.FINER, "/oracle/adf/model/adapter/rest", "RestDCDefinition.getMetadata", 
                          "Creating the metadata for Rest data control");
    private static Timer sGetStructureTimer =
        Timer.createTimer(Level.FINER, "/oracle/adf/model/adapter/rest", "RestDCDefinition.getStructure", 
                          "Creating the Rest Data Control Structure definition");
    private static Timer sLoadMetadataTimer =
        Timer.createTimer(Level.FINER, "/oracle/adf/model/adapter/rest", "RestDCDefinition.loadFromMetadata", 
                          "Loading the data control definition from metadata");
    private static Timer sCreateConnTimer =
    Timer.createTimer(Level.FINER, "/oracle/adf/model/adapter/rest", "RestDCDefinition.createConnection", 
                      "Creating the connection");
    
    private static Timer sBindConnTimer =
    Timer.createTimer(Level.FINER, "/oracle/adf/model/adapter/rest", "RestDCDefinition.bindConnection", 
                      "Creating the Bind connection with context");
    // Source class name reported in mLogger.throwing calls.
    private static final String __THISCLASS__              =
       "oracle.adf.model.adapter.rest.RestDCDefinition";


    public RestURLDCDefinition() {}
    
    /**
     * 
     * @param name the data control name
     */
    public RestURLDCDefinition(String name) {mName=name;}

    /**
     * Creates the data control implementation class for this data control
     * definition.
     * @return
     */
    public DataControl createDataControl() { 
      // The data control keeps this definition so its invokeOperation can resolve child operations
      // by name.
      final RestURLDataControl restDC = new RestURLDataControl();
      restDC.setDefinition(this);
      return restDC;
    }
    
    /**
     * Returns the Rest adapter type for this definition.
     *
     * @return
     */
    public String getAdapterType() { return "oracle.adfm.adapter.RestDataControl"; }



    /**
     * Creates the metadata definitions of the child operations of
     * this definition.
     *
     * @return the Definitions element
     */
    public Node getMetadata() {
        mLogger.finer("Creating the metadata definitions for Rest Data Control.");
        try {
            sGetMetadataTimer.start();
            // A fresh document is made on each call; each operation's node is deep-imported into
            // it, because DOM refuses to append a node owned by another document.
            XMLDocument xDoc = new XMLDocument();
            Element parentMetadata = xDoc.createElementNS(REST_NS, DEFINITIONS);
            // With no operations, an empty Definitions element is returned.
            if (mDefs != null) {
                for (String defName : mDefs.keySet()) {
                    Node metadata = mDefs.get(defName).getMetadata(getAdapterContextNoNull(), defName);
                    metadata = xDoc.importNode(metadata, true);
                    parentMetadata.appendChild(metadata);
                } // end of for ()
            }
            sGetMetadataTimer.stop();
            return parentMetadata;
        } finally {
          sGetMetadataTimer.cleanup();
        }
    }
    
    /**
     * Load the definitions from IDE metadata.
     *
     * @param node - The node to load the metadata from
     * @param params - The parameters used in creation of this definition.
     */
    public void loadFromMetadata(Node node, Map params) {
        try {
            sLoadMetadataTimer.start();
            // Only direct children named Definitions, compared case-insensitively, are read; for
            // each one, the root name is reset from params.
            NodeList listChld = node.getChildNodes();
            for (int i = 0; i < listChld.getLength(); i++) {
                Node   chld      = listChld.item(i);
                if (DEFINITIONS.equalsIgnoreCase(chld.getNodeName()) ) {
                    mRootDefName = (String) params.get("Definition");
                    NodeList childList = chld.getChildNodes();
                    for (int j = 0; j < childList.getLength(); j++) {
                        Node   defChld      = childList.item(j);
                        // Skips text and comment nodes such as whitespace between elements.
                        if (defChld.getNodeType() != Node.ELEMENT_NODE) { continue; }
                        NodeAttributeHelper childAttr =
                            new NodeAttributeHelper(defChld.getAttributes());
                        String methodRef = childAttr.getValue("MethodRef");
                        String defName = childAttr.getValue("id");
                        setCachingMode(1);
                        // An existing operation with the same id is reused, so a reload updates it
                        // in place; otherwise a MethodRef of XSD creates a new XML operation, and
                        // any other MethodRef leaves def null, so the next line throws into the
                        // catch below.
                        ChildOperation def = getChildOperation(defName);
                        if (def == null && "XSD".equalsIgnoreCase(methodRef)) {
                            def = ChildOperation.createMLMediaChildOperation(RESTXML_NS);
                        }
                        def.loadDefinition(defChld, params);
                        // Registering the same id again replaces the previous entry.
                        addChildOperation(defName, def);
                    }
                }
            }
            sLoadMetadataTimer.stop();
        } catch (Exception e) {
            mLogger.warning("Exception loading metadata from RestDC definition. Cause: " + e.toString());
            throw new AdapterException(URLMessageArb.class, URLMessageArb.MSGID_50005).setCause(e);
        } finally {
          sLoadMetadataTimer.cleanup();
        }
    }
    
    // Builds the structure under the root structure name, with one MethodDef per operation built
    // against that structure, the adapter context and this definition's name; later calls return
    // the cached result.
    public StructureDefinition getStructure() {
        mLogger.finer("Creating the structure definitions from the RestDC Definition.");
        try {
            sGetStructureTimer.start();
            if (mStructDef == null) {
                mStructDef = new StructureDef(getRootStructureName());
                
                if (mDefs != null) {
                    for (String defName : mDefs.keySet()) {
                            ChildOperation def = mDefs.get(defName);
                            MethodDef methodDef= def.getMethodDef(mStructDef,getAdapterContextNoNull(),getName());
                            mStructDef.addMethod(methodDef);
                        }
                }
            }
            sGetStructureTimer.stop();
            return mStructDef;
        } catch (Exception e) {
            mLogger.severe("Failed to load the Data Control structure due to : " +
                            e.getMessage());
            // Dropping the partly filled structure makes the next call rebuild it from the start
            // instead of returning an incomplete cache.
            mStructDef = null;
            throw new AdapterException(e);
        } finally {
          sGetStructureTimer.cleanup();
        }
    }
    
    /**
     * Registers the child operation under the given name.
     * @param defName
     * @param def
     */
    private void addChildOperation(String defName, ChildOperation def) {
        if (mDefs == null) {
            mDefs = new HashMap<String, ChildOperation>();
        }
        mDefs.put(defName, def);
    }
    
    // Convenience overloads: the connection name falls back to the data control name, and a
    // connection is always created and bound.
    public ChildOperation createAndAddXMLOperation(String methodID , String sourceLocation , String xsdLoc) {
        return createAndAddXMLOperation(null, methodID, sourceLocation, xsdLoc, true);
    }

    public ChildOperation createAndAddXMLOperation(String connectionName, String methodID , String sourceLocation , String xsdLoc) {
        return createAndAddXMLOperation(connectionName, methodID, sourceLocation, xsdLoc, true);
    }
    // Builds an XML operation from an XSD location and a source URL. For example, connectionName
    // "" with mName "Orders" names both the operation's connection and the bound reference
    // "Orders". When createConnection is true, the reference for sourceLocation is rebound under
    // that name, replacing any earlier binding. The operation is registered only after binding
    // succeeds, so a failure leaves the operation map unchanged.
    public ChildOperation createAndAddXMLOperation(String connectionName , String methodID , String sourceLocation , String xsdLoc, boolean createConnection) {
        ChildOperation xmlOperation  = ChildOperation.createMLMediaChildOperation(RESTXML_NS);
        xmlOperation.setXSDLocation(xsdLoc);
        if (connectionName== null || connectionName.isEmpty()) {
            connectionName = mName;
        }
        xmlOperation.setConnectionName(connectionName);
        xmlOperation.setID(methodID);
        xmlOperation.setSourceLocation(sourceLocation);
        if (createConnection) {
            try {
                // bindConnection closes this naming context when it finishes, whether the bind
                // succeeded or not.
                bindConnection(getAdapterContextNoNull().getConnectionContext(),
                              createConnection(connectionName,sourceLocation), connectionName);
            } catch (Exception e) {
                AdapterException ae = new AdapterException(e);
                mLogger.throwing(__THISCLASS__, "bindConnection", ae);
                throw ae;
            }
        }
        addChildOperation(methodID,xmlOperation);
        return xmlOperation;
    }
    
    
    /**
     * Returns the child Operation
     * @param defName
     * @return
     */
    public ChildOperation getChildOperation(String defName) {
        // Returns null both when nothing is registered and when the id is unknown.
        if (mDefs != null) {
            return mDefs.get(defName);
        }
        return null;
    }
    
    /**
     * Removes the operation definition with the given name.
     * @param defName
     */
    public void removeOperation(String defName) {
        // Unknown ids and an empty definition are ignored.
        if (mDefs != null) {
            mDefs.remove(defName);
        }
    }
    
    public Collection <ChildOperation> getAllChildOperations(){
        if (mDefs != null) {
            // The values view is backed by the map, so later adds and removals show through it;
            // with no operations an immutable empty list is returned.
            return mDefs.values();
        }
        return Collections.emptyList();
    }    
    /* (non-Javadoc)
     * @see oracle.adf.model.adapter.AbstractDefinition#isStructureDirty(boolean)
     */
    @Override
    public boolean isStructureDirty(boolean refresh) {
      // Reports the structure dirty exactly when the caller asks for a refresh.
      return refresh;
    }

    /**
     * Returns the root structure name, defaulting to the full name or the name.
     * @return
     */
    public String getRootStructureName() { 
      // For example, with no root name and mFullName "pkg.OrdersDC" the result is "pkg.OrdersDC";
      // with mFullName null it is getName(). The default is cached, so later name changes do not
      // alter it.
      if (mRootDefName == null) {
          mRootDefName = (mFullName != null)?mFullName : getName();
      }
        
      return mRootDefName;
    }

  /**
   * Sets the root structure name for this DC definition
   * @param rootDefName
   */
  public void setRootStructureName(String rootDefName) {
    this.mRootDefName = rootDefName;
  }
    
  public String getDCName() { return mName; }
  
  private AdapterContext getAdapterContextNoNull() {
      // Falls back to the design-time context singleton when no runtime adapter context is set.
      return (getAdapterContext()==null)?DTContext.getInstance():getAdapterContext();
  }

    // Wraps the name and endpoint as "name" and "url" attributes, passes them to
    // URLProviderFactory and returns the JNDI reference of the resulting connection; any failure
    // becomes an AdapterException.
    private javax.naming.Reference createConnection(String connName,
                                                    String endPoint) throws AdapterException {
        try {
            mLogger.fine("Creating the service connection for the data control");
            sCreateConnTimer.start();
            BasicAttributes connAttrs = new BasicAttributes();
            BasicAttribute nameAttr = new BasicAttribute("name",connName);
            BasicAttribute endpointAttr = new BasicAttribute("url",endPoint);
            connAttrs.put(nameAttr);
            connAttrs.put(endpointAttr);
            javax.naming.Reference urlConn =
                new URLProviderFactory().newInstance(connAttrs,
                                                     null).getReference();
            sCreateConnTimer.stop();
            mLogger.exiting(__THISCLASS__, "createConnection");
            return urlConn;
        } catch (Exception e) {
            AdapterException ae = new AdapterException(e);
            mLogger.throwing(__THISCLASS__, "createConnection", ae);
            throw ae;
        } finally {
          sCreateConnTimer.cleanup();
        }
    }

    // rebind overwrites any object already bound under connName; a failure while closing the
    // context is only logged, so it never hides the bind result.
    private void bindConnection(javax.naming.Context context, Reference conn , String connName) throws AdapterException {
        try {
            mLogger.fine("Binding the Connection to the context");
            sBindConnTimer.start();
            context.rebind(connName, conn);
            sBindConnTimer.stop();
        } catch (Exception e) {
            AdapterException ae = new AdapterException(e);
            mLogger.throwing(__THISCLASS__, "bindConnection", ae);
            throw ae;
        } finally {
            try {
                context.close();
            } catch (Exception e) {
                mLogger.warning("Encountered exception when closing the context" + e);
            }
            sBindConnTimer.cleanup();
        }
    }
}
