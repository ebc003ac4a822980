/*
 * Keeps the operation definitions of one operation type, keyed by id, and moves them in and out of
 * XML: it loads Method and ScriptMethod child elements, writes them back out, and diffs and merges
 * them against an original copy. The Groovy operations are combined into one generated source: a
 * class header, reserved constants, a list of line offsets, each method's text and a trailer. That
 * source is compiled and evaluated only when first needed and is cached in two transient fields.
 * Adding or removing operations, applying a diff, or changing the name, owner or global flag
 * clears that cache, so the next getGroovyScript or getGroovyExpr call rebuilds it. Compile
 * failures are logged to one of two loggers, chosen by the global flag, and then rethrown, both
 * when the script is evaluated and when the definitions are saved.
 */
package oracle.jbo.server;

import groovy.lang.Script;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.adf.share.logging.ADFLogger;
import oracle.jbo.ComponentObject;
import oracle.jbo.ExprDuplicateSignatureException;
import oracle.jbo.ExprEval;
import oracle.jbo.OperationDefinitions;
import oracle.jbo.Row;
import oracle.jbo.common.JboNameUtil;
import oracle.jbo.common.OperationDefinitionsValues;

import org.codehaus.groovy.control.MultipleCompilationErrorsException;
import org.codehaus.groovy.control.messages.ExceptionMessage;

/**
 * Container for the Method and ScriptMethod definitions of one operation type.
 * Groovy operations are compiled together into a single sidecar script.
 */
public final class OperationDefinitionsImpl extends DefObject implements OperationDefinitions { 

  private static final long serialVersionUID = 20110429L;

  // operation definitions keyed by id, in insertion order
  private HashMap<String, OperationDefinitionImpl> operationDefs =
    new LinkedHashMap<String, OperationDefinitionImpl>();
  /**
   * Operation type tag; it is also the XML element tag written for this object, the child list
   * name used in diffs and the key looked up in a diff's detail map.
   */
  private String mOperType;
  /**
   * Full name of the owning definition; it is used to look up the owner for evaluation and in log
   * messages, and its last dotted part becomes the display name constant of the generated source.
   */
  private String mOwnerName = null;
  // selects the global logger and is passed on when generating method text
  private boolean mGlobal = false;
  // Mismatch between fullname and Name attribute
  private boolean mIsNameMismatch = false;
  /**
   * Both caches are transient, so they are null after deserialization and are rebuilt on demand;
   * clearScript resets the two together.
   */
  private transient ExprEval groovyExpr = null;
  private transient Script groovySidecar = null;

  /**
   * Delegates to OperationDefinitionsValues so that signatures built from reflected methods match
   * the signatures stored on operation definitions.
   */
  public static String getSignature(Method method) {
    return OperationDefinitionsValues.getSignature(method);
  }

  private static final ADFLogger _functionLogger =
      ADFLogger.createADFLogger("oracle.adf.model.businesseditor.log.Functions");
  private static final ADFLogger _globalLogger =
      ADFLogger.createADFLogger("oracle.adf.model.log.GlobalGroovyFunctions");

  /**
   * Returns null unless the component is a ComponentObjectImpl whose definition is an
   * OperationDefinitionContainer.
   */
  public static OperationDefinitions findOperationDefinitions(ComponentObject componentObject) {
    if (componentObject instanceof ComponentObjectImpl) {
      DefObject defObject = ((ComponentObjectImpl)componentObject).getDef();
      if (defObject instanceof OperationDefinitionContainer) {
        return ((OperationDefinitionContainer)defObject).getOperationDefinitions();
      }
    }
    return null;
  }

  /**
   * Looks up the row's structure definition by its full name through the singleton manager and
   * returns its row-level operations only when that definition is a RowDef; in every other case it
   * returns null.
   */
  public static OperationDefinitions findOperationDefinitions(Row row) {
    if (row instanceof RowImpl) {
        String defName = ((RowImpl)row).getStructureDef().getDefFullName();
        DefObject defObject = (DefObject)MetaObjectManager.getSingleton().findDefinitionObject(defName,
                                                                                               0, 
                                                                                               DefObject.class,
                                                                                               true);
        if (defObject instanceof RowDef) {
          return ((RowDef)defObject).getRowOperationDefinitions();
      }
    }
    return null;
  }

  /**
   * Uses the element's own tag as the operation type; returns null instead of an empty container
   * when no operations were loaded.
   */
  public static OperationDefinitions loadOperationDefinitions(oracle.jbo.mom.xml.DefElement xmlElement, String name) {
    OperationDefinitionsImpl defs = new OperationDefinitionsImpl(xmlElement.getTagName(), name);
    defs.loadXMLContents(xmlElement, name);
    if (defs.getOperations() != null && defs.getOperations().size() != 0) 
       return defs;
    return null;
  }

  /** Convenience call for Loading from XML */
  static OperationDefinitionsImpl loadOperationDefinitionsFromXML(String operType, oracle.jbo.mom.xml.DefElement xmlElement) {
    return loadOperationDefinitionsFromXML(operType, xmlElement, null);
  }

  /**
   * Unlike loadOperationDefinitions, reads only the first child element with the operType tag and
   * ignores any others; returns null when there is none, but returns an empty container when that
   * child holds no operations.
   */
  static OperationDefinitionsImpl loadOperationDefinitionsFromXML(String operType, oracle.jbo.mom.xml.DefElement xmlElement, String name) {
    ArrayList list = xmlElement.getChildrenList(operType);
    Object o = list.size() > 0 ? list.get(0) : null;
    if ((o != null && o instanceof oracle.jbo.mom.xml.DefElement)) {
      oracle.jbo.mom.xml.DefElement def = (oracle.jbo.mom.xml.DefElement)o;
      OperationDefinitionsImpl operDefs = new OperationDefinitionsImpl(operType, name);
      operDefs.loadXMLContents(def, name);
      return operDefs;
    }
    return null;
  }

  /** Convenience unnamed constructor for operation definitions
  */
  public OperationDefinitionsImpl(String operType) {
    this(operType, null);
  }

  /**
   * Creates a collection of operation definitions for the given operation
   * type tag and full name.
   */
  public OperationDefinitionsImpl(String operType, String fullName) {
    super(1);
    mOperType = operType;
    // Goes through the overridden setFullName, which also clears the caches; at construction they
    // are still null, so this has no other effect.
    setFullName(fullName);
  }

  public String[] findParameterNames(Method method) {
    return findParameterNames(getSignature(method));
  }

  /**
   * Scans linearly in insertion order and returns the parameter names of the first definition
   * whose signature is equal; a null signature or no match gives null.
   */
  public String[] findParameterNames(String signature) {
    String[] names = null;
    if (signature == null) {
      return names;
    }
    for (OperationDefinitionImpl opDef: operationDefs.values()) {
      String sig = opDef.getSignature();
      if (signature.equals(sig)) {
        return opDef.getParameterNames();
      }
    }
    return names;
  }
  
  /**
   * Builds a separate snapshot that maps each signature to its parameter names; later changes to
   * this container do not reach it.
   */
  public OperationDefinitions getOperDefValues() {
    OperationDefinitionsValues operDefValues = new OperationDefinitionsValues();
    for (OperationDefinitionImpl opDef: operationDefs.values()) {
      String sig = opDef.getSignature();
      operDefValues.addOperDef(sig, opDef.getParameterNames());
    }
    return operDefValues;
  }

  /**
   * Returns the live map, not a copy; edits made through it do not clear the cached script or set
   * the dirty flag, which addOperation and removeOperation both do.
   */
  public HashMap<String, OperationDefinitionImpl> getOperations() {
    return operationDefs;
  }
  
  public List<OperationDefinitionImpl> getSortedOperations() {
    // Copies the values so that sorting by the definitions' natural order leaves the map's
    // insertion order unchanged.
    List<OperationDefinitionImpl> operationList = new ArrayList(operationDefs.values());
    java.util.Collections.sort(operationList);
    return operationList;
  }

  protected boolean hasGroovy() {
    for (OperationDefinitionImpl op: operationDefs.values()) {
      if (op.isGroovy()) {
        return true;
      }
    }
    return false;
  }

  /**
   * Returns null when no Groovy operation exists, even if an evaluator was cached earlier;
   * otherwise it builds the evaluator once from the generated source and reuses it until
   * clearScript runs.
   */
  public ExprEval getGroovyExpr() {
    if (!hasGroovy())
      return null;
    if (groovyExpr != null) {
      return groovyExpr;
    }
    groovyExpr = new ExprEval(getSidecarStr(), -1, getFullName());
    return groovyExpr;
  }

  /** get the script that defines the methods for this collection
   * @return the evaluated sidecar script, or null if it was not evaluated */
  public Script getGroovyScript() {
    if (groovySidecar == null) {
      try {
        ExprEval exprEval = createExprEval();
         ExprEval.GlobalGroovyBinding parseContext = ExprEval.getParseContext();
         // Evaluation is skipped when the current parse context is already working on the same
         // source text; groovySidecar then stays null, so this call returns null and a later call
         // tries again.
         if ((parseContext == null)||(!exprEval.getExprStr().equals(parseContext.getExprStr()))) {
        DefObject def = getOwnerDef();
        // Passes the owner definition as the value supplier only when it implements
        // ExprValueSupplier; otherwise, and when no owner is found, it evaluates with a null
        // supplier.
        if (def instanceof oracle.jbo.ExprValueSupplier) {
          groovySidecar = (Script)exprEval.evaluate((oracle.jbo.ExprValueSupplier)def, false);
        } else {
          groovySidecar = (Script)exprEval.evaluate(null, false);
        }
         }
      } catch (MultipleCompilationErrorsException mcee) {
           // The message is built only when severe logging is enabled, so otherwise a null message
           // is logged; the cache stays null, so each later call compiles again and fails the same
           // way.
           ADFLogger currentLogger;
           String message = null;
           if (mGlobal)
               currentLogger = _globalLogger;
           else
               currentLogger = _functionLogger;
           if (currentLogger.isSevere()) {
               message = "Attempt to run OperationDefintions with non-compiling scripts \n";
               message += "with name " + getFullName();
               if (mOwnerName != null)
                   message += "\n with owner " + mOwnerName;
           }
           currentLogger.severe(message, mcee);
           throw(mcee);
      }
    }
    return groovySidecar;
  }

  private ExprEval createExprEval() {
    // Builds a new evaluator on every call, unlike getGroovyExpr; it falls back to the name
    // "Operations" when there is no full name.
    return new ExprEval(getSidecarStr(), -1, getFullName() == null ? "Operations" : getFullName());
  }

  private String getSidecarStr() {
    ArrayList<Integer> offsets = new ArrayList<Integer>();
    String sidecarStrPre = "";
    sidecarStrPre += sidecarPre;
    // Flatname & displayname constants of the generated class
    String flatName = (getFullName() == null ? "noname" : JboNameUtil.flattenName(getFullName()));
    // Writes the flattened full name, or noname when the full name is null, as a private constant
    // of the generated class.
    sidecarStrPre += "final static private String __RESERVED_FLATNAME = '" + flatName +"';\n";
    // Keeps only the text after the last dot of the owner name; with no owner, string
    // concatenation turns the null into the text null inside the quotes.
    String displayname = mOwnerName == null ? null : mOwnerName.substring(mOwnerName.lastIndexOf(".")+1);      
    sidecarStrPre += "final static private String __RESERVED_DISPLAYNAME = '" + displayname +"';\n";
    // The regular expression accepts CRLF, CR and LF line endings; String.split drops trailing
    // empty strings, so the count equals the number of lines.
    int preOffset = sidecarStrPre.split("\r\n|\r|\n").length + 1;
    int offset = preOffset; 
    offsets.add(preOffset);
    String sidecarStr = "";
    for (OperationDefinitionImpl op: operationDefs.values()) {
       if (op.isGroovy()) {
           sidecarStr += op.getMethodText(offset, mGlobal) + "\n";
           // The offset is recomputed from the total line count of all methods so far rather than
           // increased step by step, so it stays correct however many lines or line endings each
           // method text has.
           offset = sidecarStr.split("\r\n|\r|\n").length + preOffset;
           offsets.add(offset);
       }
    }
    // closing line offset, including the offsets line inserted below
    offsets.add((sidecarStrPre+sidecarStr+sidecarPost).split("\r\n|\r|\n").length + 1);
    // Emits the offsets as a Groovy list literal, for example "[4,9,13]", under the reserved name.
    String offsetStr = "final static private List " + RESERVED_OFFSETS + " = [";
    boolean first = true;
    for (int o: offsets) {
        if (first)
            first = false;
        else 
            offsetStr += ",";
        offsetStr += o;
    }
    offsetStr += "];\n";
    // The offsets line goes directly after the preamble, which is why the final offset adds one
    // line beyond the counted text.
    sidecarStr = sidecarStrPre + offsetStr + sidecarStr + 
                sidecarPost;
    return sidecarStr;
  }

  /**
   * Names of the constants that every generated class declares.
   */
  static final String RESERVED_DISPLAYNAME = "__RESERVED_DISPLAYNAME";
  public static final String RESERVED_FLATNAME = "__RESERVED_FLATNAME";
  public static final String RESERVED_OFFSETS = "__RESERVED_OFFSETS";

  private final String sidecarPre = "class OpSidecar extends oracle.jbo.common.BaseOperationsScript {\n";

  /**
   * The trailing statement returns a new OpSidecar instance, so evaluating the source yields that
   * object, which getGroovyScript casts to Script.
   */
  private final String sidecarPost = "\n    def run() {return new OpSidecar()}\n}; \n return new OpSidecar();";

  /**
   * Copies name, scope, parent, owner and global flag, then adds a clone of each operation through
   * addOperation, so duplicate-signature checks run again and the copy starts with empty caches;
   * the name-mismatch flag is not copied and stays false.
   */
  public OperationDefinitionsImpl clone() {
    OperationDefinitionsImpl ret = new OperationDefinitionsImpl(mOperType, mFullName);
    ret.setDefScope(getDefScope());
    ret.setParent(getParent());
    ret.setOwnerName(mOwnerName);
    ret.setGlobal(mGlobal);
    for (OperationDefinitionImpl op: operationDefs.values()) {
      ret.addOperation(op.clone());
    }
    return ret;
  }

  /**
   * Adds the same instances, not clones, one at a time; a null argument is ignored, and if a
   * duplicate signature throws partway through, the operations added before it remain.
   */
  public void addOperations(OperationDefinitionsImpl newOpDefs) {
    if (newOpDefs != null) {
      for (OperationDefinitionImpl op: newOpDefs.getOperations().values()) {
        addOperation(op);
      }      
    }
  }
  
  OperationDefinitionImpl addOperation(oracle.jbo.mom.xml.DefElement xmlElement) {
    // Parsing is left to OperationDefinitionImpl; the result then goes through the usual duplicate
    // check and cache clearing.
    OperationDefinitionImpl opDef = OperationDefinitionImpl.loadFromXML(xmlElement);
    addOperation(opDef);
    return opDef;
  }
  
  /**
   * Returns null when there is no owner name or when the lookup throws NoDefException, so
   * evaluation can go on without an owner.
   */
  private DefObject getOwnerDef() {
    DefObject def = null;
    if (mOwnerName != null) {
      try {
        def = (DefObject)MetaObjectManager.getSingleton()
                                      .findDefinitionObject(mOwnerName,
                                        0, 
                                          DefObject.class, false, false);
      } catch (oracle.jbo.NoDefException ex) {
        // owner not found - evaluate without it
      }
    }
    return def;
  }

  /**
   * The duplicate-signature check runs only for Groovy operations and throws before the map is
   * touched. Re-adding an id replaces the entry; every successful add clears the caches and marks
   * the container dirty.
   */
  public OperationDefinitionImpl addOperation(OperationDefinitionImpl opDef) {
    String key = opDef.getId();
    if (opDef.isGroovy()) {
      String match  = checkSignatureMatch(opDef);
      if (match != null) {
        Object[] args = new Object[2];
        args[0] = opDef.getSignature();
        args[1] = JboNameUtil.getLastPartOfName(getFullName());
        // The first argument is the clashing signature and the second is the last part of this
        // container's name.
        ExprDuplicateSignatureException dupex = new ExprDuplicateSignatureException(oracle.jbo.CSMessageBundle.class, "25187", args);
        ADFLogger currentLogger;
        if (mGlobal)
            currentLogger = _globalLogger;
        else
            currentLogger = _functionLogger;
        // Logged only at fine level, and only when that level is enabled; the exception is thrown
        // either way.
        if (currentLogger.isFine()) {
          String message = "Attempt to add method with duplicate signature " + args[0] + " to";
          message += mGlobal ? "Global function" : "Row function";
          message += "\n with already existing method id " + match;
          message += "\n with name " + getFullName();
          if (mOwnerName != null)
              message += "\n with owner " + mOwnerName;
          currentLogger.fine(message, dupex);
        }
        throw dupex;
      }
    }
    if (operationDefs.containsKey(key)) {
      // remove before put so the replaced entry moves to the end of the insertion order
      operationDefs.remove(key);
      operationDefs.put(key, opDef);
      // The replacement takes over an existing id, so it is marked as not new but dirty.
      opDef.setNew(false);
      opDef.setDirty(true);
    } else {
      operationDefs.put(key, opDef);
    }
    clearScript();
    setDirty(true);
    return opDef;
  }
  
  private void clearScript() {
      groovySidecar = null;    
      groovyExpr = null;
  }

  /**
   * Returns the id of the first other Groovy operation with an equal signature. For example, if m1
   * is foo(String), adding m2 as foo(String) returns m1, while adding m1 again returns null,
   * because an operation with the same id counts as a replacement.
   */
  private String checkSignatureMatch(OperationDefinitionImpl newOp) {
      String newSig = newOp.getSignature();
      for (OperationDefinitionImpl op: getOperations().values()) {
          if (op.isGroovy()) {
            String sig = op.getSignature();
            if (!newOp.getId().equals(op.getId()) && sig.equals(newSig)) {
              return op.getId();
            }
          }
      }
      return null;
    }

  /**
   * The new operation takes this container's definition scope and goes through the duplicate check
   * in addOperation.
   */
  public OperationDefinitionImpl addGroovyOperation(String id, 
                                       String name, 
                                       String returnType, 
                                       LinkedHashMap<String,String> params, 
                                       String body) { 
    OperationDefinitionImpl opDef = new OperationDefinitionImpl(id, name, returnType, params, body);
    opDef.setDefScope(getDefScope());
    return addOperation(opDef);
  }

  public OperationDefinitionImpl removeOperation(String id) {
    // An unknown id throws JboException instead of returning null; the diff merge's removeChild
    // relies on this path too.
    if (operationDefs.containsKey(id)) {
      clearScript();
      OperationDefinitionImpl oldObj = operationDefs.remove(id);
      setDirty(true);      
      return oldObj;
    }
    throw new oracle.jbo.JboException("Attempt to remove non-existant operation " + id); 
  }

  OperationDefinitionImpl lookupOperationDefinition(String id) {
    // Returns null when no operation has that id.
    return operationDefs.get(id);
  }
  
  // Returns the operation type as the XML tag for the definition
  public String getDefXMLElementTag() {
    return (mOperType);
  }

  /**
   * The element tag is the operation type, not a fixed name.
   */
  public String getXMLElementTag() {
    return getDefXMLElementTag();
  }

  public String getDefXMLNameSpace() { 
    return "http://xmlns.oracle.com/bc4j";
  } 

   /*
    * Clears the cached script when the name changes.
    */
   public void setFullName(String fullName) {
      super.setFullName(fullName);
      clearScript();
   }
    
   /**
    * The owner name feeds the display name constant of the generated source, so the cached script
    * is cleared.
    */
   void setOwnerName(String name) {
      mOwnerName = name;
      clearScript();
   }

   void setGlobal(boolean global) {
       // The global flag is passed to every method's text generation and chooses the logger, so
       // the cached script is cleared.
       mGlobal = global;
       clearScript();       
   }

  public void writeObject(oracle.jbo.mom.xml.DefWriter jos) {
    // Parse the groovy sidecar - compilation errors here prevent the def from being saved
    if (groovySidecar == null && hasGroovy()) {
      try {
          ExprEval exprEval = createExprEval();
          // Only parses and does not evaluate, so saving never runs method bodies.
          exprEval.getParsedScript(null);
      } catch (MultipleCompilationErrorsException mcee) {
             ADFLogger currentLogger;
           String message = null;
           if (mGlobal)
               currentLogger = _globalLogger;
           else
               currentLogger = _functionLogger;
          if (currentLogger.isSevere()) {
            message = "Attempt to save OperationDefintions with non-compiling scripts ";
            message += "with name " + getFullName();
            if (mOwnerName != null)
              message += " with owner " + mOwnerName;
          }
          // If the first collected error wraps a JboException, that exception is logged and thrown
          // instead, so the caller sees the framework error rather than the compiler's wrapper.
          List le = mcee.getErrorCollector().getErrors();
          if (le != null && !le.isEmpty()) {
            Object o = le.get(0);
            if (o instanceof ExceptionMessage) {
              ExceptionMessage em = (ExceptionMessage)o;
              Exception e = em.getCause();
              if (e instanceof oracle.jbo.JboException) {
                currentLogger.severe(message, e);
                throw((oracle.jbo.JboException)e);
              }
            }
          }
          currentLogger.severe(message, mcee);
          throw(mcee);
      }
    }

    // If we have a name mismatch between fullname and Name attribute
    // remove the existing elements of this operation type before writing
    if (mIsNameMismatch) {
      jos.removeElements(mOperType);
    }    
    jos.writeObject(this);
  }
  
  public int getDefTypeId() {
    return 94; 
  }

  /**
   * Nothing is attached to or detached from components for this definition.
   */
  @Override
  protected void setDefForComponent(ComponentObjectImpl comp)
  {
  }

  @Override
  protected void unsetDefForComponent(ComponentObjectImpl comp)
  {
  }


  public oracle.jbo.common.ResourceBundleDef getResourceBundleDef() {
    return null;
  }
  public Class getMessageBundleClass() {
    return null;
  }

  public void writeChildren(oracle.jbo.mom.xml.DefWriter jos)   {
    checkEditable();
    // When an edit copy exists, writing is delegated to it completely, so its operations rather
    // than these are written.
    OperationDefinitionsImpl pEdit = (OperationDefinitionsImpl)getEditObject();
    if (pEdit != null) {
      pEdit.writeChildren(jos);
      return;
    }      
    // on a name mismatch every operation is written out directly
    // instead of being diffed against the original object
    if (mIsNameMismatch) {
      Iterator<OperationDefinitionImpl> vals = operationDefs.values().iterator();
      while (vals.hasNext()) {
        OperationDefinitionImpl op = vals.next();
        op.writeObject(jos);
      }
    } else {
      // Otherwise only the changes against the original object are written through
      // updateChildrenList, which receives both operation lists in insertion order.
      OperationDefinitionsImpl origObject = (OperationDefinitionsImpl)getOrigObject();
      List editOps = operationDefs == null ? null : new ArrayList(operationDefs.values());
      List  orgOps = (origObject == null || origObject.operationDefs == null) ? null : new ArrayList(origObject.operationDefs.values());
      updateChildrenList(jos, editOps, orgOps, false, false, false);
    }
    super.writeChildren(jos);
  }

  public void loadXMLContents(oracle.jbo.mom.xml.DefElement xmlElement, String fullNameFromParent)   {
    // Operation names are associated with the parent, not from the Def element
    setFullName(fullNameFromParent);
    String name = xmlElement.readString("Name");    
    // For example, parent name a.b.Emp with Name Dept sets the flag; a missing Name attribute or a
    // null parent name never sets it.
    if (fullNameFromParent != null && name != null
        && !oracle.jbo.common.JboNameUtil.getLastPartOfName(fullNameFromParent).equals(name)) {
      //name mismatch
      mIsNameMismatch = true;
    }
    // All Method elements are loaded before all ScriptMethod elements, so they come first in
    // insertion order; a duplicate Groovy signature throws during loading.
    ArrayList list = xmlElement.getChildrenList("Method");
    for (Object o : list) {
      if (o instanceof oracle.jbo.mom.xml.DefElement) {
        addOperation((oracle.jbo.mom.xml.DefElement)o);
      }
    }
    list = xmlElement.getChildrenList("ScriptMethod");
    for (Object o : list) {
      if (o instanceof oracle.jbo.mom.xml.DefElement) {
        addOperation((oracle.jbo.mom.xml.DefElement)o);
      }
    }
    // Each addOperation call marked the container dirty, so the flags are reset here to show it
    // matches what was loaded.
    setNew(false);
    setDirty(false);  
  }

/*
 * generate a unique ID (for an operation) given a prefix - in case there is already an
 * operaion with prefix+NUMBER as an id
 */
    public String getUniqueID( String prefix ) {
        // For example, with ids op1, op7, opX and other and the prefix op, the largest parsed
        // suffix is 7 and op8 is returned; opX fails to parse and is ignored, and with no matching
        // id the result is op1.
        long largestNum = 0;
        Set<String> ids = operationDefs.keySet();
        for ( String id: ids  ) {
            if ( id.startsWith( prefix ) ) {
                try {
                    // Suffixes that do not parse as a long, and values not above the current
                    // maximum such as negative numbers, leave largestNum unchanged.
                    long num = Long.parseLong( id.substring( prefix.length() ) );
                    if ( num>largestNum )
                        largestNum = num;
                } catch ( Exception e ) {
                }
            }

        }
        largestNum++;
        return prefix + Long.toString( largestNum );
    }


  public oracle.jbo.mom.DifferDetails diffChildren(oracle.jbo.mom.DiffMergeable docDef, 
                                                   oracle.jbo.mom.DiffMergeable orgDef,  
                                                   oracle.jbo.mom.DifferDetails difDetails) {
    difDetails = super.diffChildren(docDef, orgDef, difDetails);
    // orgDef must be an OperationDefinitionsImpl; its operations are compared with these as a
    // child list stored under the operation type tag.
    OperationDefinitionsImpl orgOperDefs = (OperationDefinitionsImpl)orgDef;
    List editOps = operationDefs == null ? null : new ArrayList(operationDefs.values());
    List  orgOps = orgOperDefs.operationDefs == null ? null : new ArrayList(orgOperDefs.operationDefs.values());
    if (editOps != null || orgOps != null) {
      difDetails = oracle.jbo.mom.DifferChildren.diffChildrenList(docDef, this, mOperType,
                                                                  editOps, orgOps,
                                                                  difDetails);
    }
    return difDetails;
  }

  public void applyDiffChildren(oracle.jbo.mom.DifferDetails dif,
                                oracle.jbo.mom.DiffResolver resolver) {
    super.applyDiffChildren(dif, resolver);
    // The operation changes are found under the operation type tag, the same key diffChildren
    // used.
    Map<String, Object> detailMap = dif.getDetailMap();
    if (detailMap != null) {
      oracle.jbo.mom.DifferChildren difOp = (oracle.jbo.mom.DifferChildren)detailMap.get(mOperType);
      if (difOp != null) {
        oracle.jbo.mom.DiffChildrenMerge dm =
          new oracle.jbo.mom.DiffChildrenMerge() {
          // Both insert and update go through addOperation, so an update replaces the entry by id
          // and is checked for duplicate signatures.
          public void insertChild(Object id, Object value) {
            addOperation((OperationDefinitionImpl)value);
          }
          public void updateChild(Object id, Object value, Object oldValue) {
            insertChild(id, value);
          }
          public void removeChild(Object id) {
            // Removing an id that is no longer present throws through removeOperation.
            removeOperation((String)id);
          }
        };
        difOp.applyDiffChanges(dm, resolver);
        clearScript(); // updated operations change in place, past addOperation
      }
    }
  }
    
    /**
     * Groovy source of an invokeMethod override for scripted methods.
     * Calls are dispatched to BaseScriptGroovy (unless scriptOnly), the script's
     * own methods and adf.__customGroovy__ (unless scriptOnly), with security
     * checks when scanning is enabled for an untrusted binding.
     */

    static final private String functionInvoke =
       "\ndef internalInvokeMethod(boolean scriptOnly, String name, args) {\n" +
       "  try {\n" + 
       "    adf.__customGroovy__;\n" + 
       "  } catch (MissingPropertyException mpe) {\n" + 
       "    return super.invokeMethod(name,args);\n" + 
       "  }\n" + 
       "  if (!scriptOnly && (oracle.jbo.common.BaseScriptGroovy.metaClass.respondsTo(oracle.jbo.common.BaseScriptGroovy, name, args) || oracle.jbo.common.BaseScriptGroovy.metaClass.respondsTo(oracle.jbo.common.BaseScriptGroovy, name, *args))) {\n" +
       "    def base = new oracle.jbo.common.BaseScriptGroovy();\n" + 
       "    if (super.getBinding().isScanningEnabled() && !super.getBinding().isTrusted()) {\n" + 
       "      oracle.jbo.script.InternalSecurityPolicyEnforcer.checkScriptMethod(super.getBinding(),base,name);\n" + 
       "    }\n" + 
       "    Binding oldBinding = base.getBinding();\n" + 
       "    base.setBinding(super.getBinding());\n" + 
       "    Object ret = base.\"$name\"(*args);\n" + 
       "    base.setBinding(oldBinding);\n" + 
       "    return ret \n" + 
       "  }\n" + 
       "  if (super.metaClass.respondsTo(super, name, *args) || super.metaClass.respondsTo(super, name, args)) {\n" + 
       "    if (super.getBinding().isScanningEnabled() && !super.getBinding().isTrusted()) {\n" + 
       "      oracle.jbo.script.InternalSecurityPolicyEnforcer.checkScriptMethod(super.getBinding(),super,name);\n" + 
       "    }\n" + 
       "    return super.invokeMethod(name,args);\n" + 
       "  }\n" + 
       "  if (!scriptOnly && (adf.__customGroovy__.metaClass.respondsTo(adf.__customGroovy__, name, *args) || adf.__customGroovy__.metaClass.respondsTo(adf.__customGroovy__, name, args))) {\n" + 
       "    if (super.getBinding().isScanningEnabled() && !super.getBinding().isTrusted()) {\n" + 
       "      return wrapInGroovyObject(oracle.jbo.script.InternalSecurityPolicyEnforcer.checkAndInvokeMethod(super.getBinding(),adf.__customGroovy__,name,args));\n" + 
       "    }\n" + 
       "    return wrapInGroovyObject(adf.__customGroovy__.\"$name\"(*args))\n" + 
       "  }\n" + 
       "    if (super.getBinding().isScanningEnabled() && !super.getBinding().isTrusted()) {\n" + 
       "      oracle.jbo.script.ScriptHelper.throwMissingMethodException(name, adf.__customGroovy__, args);\n" +
       ";\n" + 
       "    }\n" + 
       "  if (org.codehaus.groovy.runtime.InvokerHelper.getMetaClass(super).respondsTo(super, name, *args)) \n" + 
       "   {\n" + 
       "     return (super.invokeMethod(name,args))\n" + 
       "   }\n" + 
       "  oracle.jbo.script.ScriptHelper.throwMissingMethodException(name, adf.__customGroovy__, args);\n" +
       "}\n" +
       "def invokeMethod(String name, args) { return internalInvokeMethod(false, name, args) }\n" ;

}
