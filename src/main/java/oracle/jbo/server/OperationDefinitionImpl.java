package oracle.jbo.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import oracle.jbo.common.JboNameUtil;
import oracle.jbo.mom.DiffMergeable;
import oracle.jbo.mom.DiffResolver;
import oracle.jbo.mom.DifferBase;
import oracle.jbo.mom.DifferDetails;
import oracle.jbo.mom.PersistableDefObject;
import oracle.jbo.mom.xml.DefElement;
import oracle.jbo.mom.xml.DefPersistable;
import oracle.jbo.mom.xml.DefWriter;

/**
 * One operation of an operation set: its id, which is also its name, the method name, return type
 * and parameters (name to type, in order) and, for a Groovy operation, the method body. A Groovy
 * operation is persisted as a ScriptMethod element, any other as a Method element: Name (the id),
 * MethodName and ReturnType attributes, a Parameter child (Name, Type) per parameter and a Body
 * child holding the text.
 */
public class OperationDefinitionImpl extends PersistableDefObject implements Comparable<OperationDefinitionImpl> {

  private static final String METHOD_NAME = "MethodName";
  private static final String RETURN_TYPE = "ReturnType";
  private static final String PARAMETER = "Parameter";
  private static final String BODY = "Body";
  private static final String SCRIPT_METHOD = "ScriptMethod";

  private String mMethodName;
  private String mReturnType;
  private LinkedHashMap<String, String> mParams;
  private String mBody;

  /**
   * @param params parameter names to their types (null or empty for an untyped parameter), in order
   * @param body the Groovy method body; null for an operation that is not Groovy
   */
  public OperationDefinitionImpl(String id, String name, String returnType,
                                 LinkedHashMap<String, String> params, String body) {
    super(null, 0);
    mObjName = id;
    mMethodName = name;
    mReturnType = returnType;
    mParams = (params == null) ? new LinkedHashMap<String, String>() : new LinkedHashMap<String, String>(params);
    mBody = body;
  }

  /**
   * Reads a Method or ScriptMethod element; a ScriptMethod without Body has an empty body.
   */
  static OperationDefinitionImpl loadFromXML(DefElement xmlElement) {
    LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
    for (Object o : xmlElement.getChildrenList(PARAMETER)) {
      DefElement param = (DefElement)o;
      params.put(param.readString("Name"), param.readString("Type"));
    }
    String body = null;
    if (SCRIPT_METHOD.equals(DefElement.localName(xmlElement))) {
      body = xmlElement.readUserObject(BODY);
      body = (body == null) ? "" : body;
    }
    OperationDefinitionImpl opDef = new OperationDefinitionImpl(xmlElement.readString("Name"),
                                                                xmlElement.readString(METHOD_NAME),
                                                                xmlElement.readString(RETURN_TYPE), params, body);
    opDef.setNew(false);
    return opDef;
  }

  public String getId() {
    return mObjName;
  }

  /**
   * The method name and the simple names of the parameter types, as
   * OperationDefinitionsValues.getSignature gives them for a Method: "add(int,String)". An
   * untyped or def parameter counts as Object.
   */
  public String getSignature() {
    StringBuilder sig = new StringBuilder(mMethodName).append('(');
    int j = 0;
    for (String type : mParams.values()) {
      boolean untyped = (type == null || type.length() == 0 || "def".equals(type));
      sig.append(j++ == 0 ? "" : ",").append(untyped ? "Object" : JboNameUtil.getLastPartOfName(type));
    }
    return sig.append(')').toString();
  }

  public String[] getParameterNames() {
    return mParams.keySet().toArray(new String[mParams.size()]);
  }

  public boolean isGroovy() {
    return mBody != null;
  }

  /**
   * The Groovy text of this operation as a method of the sidecar class: a comment line naming the
   * kind of function, the id and the sidecar line it starts on (offset + 1), then the method.
   * @param offset the number of sidecar lines before this text
   */
  String getMethodText(int offset, boolean global) {
    StringBuilder text = new StringBuilder("// ").append(global ? "Global function " : "Row function ")
      .append(getId()).append(", line ").append(offset + 1).append('\n');
    boolean typed = (mReturnType != null && mReturnType.length() > 0);
    text.append(typed ? mReturnType : "def").append(' ').append(mMethodName).append('(');
    int j = 0;
    for (Map.Entry<String, String> param : mParams.entrySet()) {
      String type = param.getValue();
      text.append(j++ == 0 ? "" : ", ").append(type == null || type.length() == 0 ? "" : type + " ").append(param.getKey());
    }
    return text.append(") {\n").append(mBody).append("\n}").toString();
  }

  /**
   * Sorts by signature, then id.
   */
  public int compareTo(OperationDefinitionImpl other) {
    int cmp = getSignature().compareTo(other.getSignature());
    return (cmp != 0) ? cmp : getId().compareTo(other.getId());
  }

  public OperationDefinitionImpl clone() {
    OperationDefinitionImpl ret = new OperationDefinitionImpl(getId(), mMethodName, mReturnType, mParams, mBody);
    ret.setDefScope(getDefScope());
    return ret;
  }

  public String getDefXMLElementTag() {
    return isGroovy() ? SCRIPT_METHOD : "Method";
  }

  public void writeContents(DefWriter jos) {
    super.writeContents(jos);
    jos.writeString(METHOD_NAME, mMethodName);
    jos.writeString(RETURN_TYPE, mReturnType);
  }

  public void writeChildren(DefWriter jos) {
    super.writeChildren(jos);
    for (Map.Entry<String, String> param : mParams.entrySet()) {
      jos.writeObject(new XMLChild(PARAMETER, param.getKey(), param.getValue(), null));
    }
    if (mBody != null) {
      jos.writeObject(new XMLChild(BODY, null, null, mBody));
    }
  }

  /**
   * Records a changed method name, return type, body or parameter list. The differences are
   * recorded for orgDef: applying them changes the operation they were found against.
   */
  public DifferDetails diffContents(DiffMergeable docDef, DiffMergeable orgDef, DifferDetails difDetails) {
    difDetails = super.diffContents(docDef, orgDef, difDetails);
    OperationDefinitionImpl org = (OperationDefinitionImpl)orgDef;
    difDetails = DifferBase.diffStringArray(org, new String[] { METHOD_NAME, RETURN_TYPE, BODY },
                                            new String[] { mMethodName, mReturnType, mBody },
                                            new String[] { org.mMethodName, org.mReturnType, org.mBody }, difDetails);
    if (!new ArrayList(mParams.entrySet()).equals(new ArrayList(org.mParams.entrySet()))) {
      difDetails = org.ensureDifferDetails(difDetails);
      difDetails.addDiffDetail(PARAMETER, mParams, org.mParams);
    }
    return difDetails;
  }

  public void applyDiffContents(DifferDetails dif, DiffResolver resolver) {
    super.applyDiffContents(dif, resolver);
    Map<String, Object> detailMap = dif.getDetailMap();
    if (detailMap == null) {
      return;
    }
    for (Map.Entry<String, Object> entry : detailMap.entrySet()) {
      if (!(entry.getValue() instanceof Object[])) {
        continue;
      }
      Object value = ((Object[])entry.getValue())[0];
      switch (entry.getKey()) {
        case METHOD_NAME: mMethodName = (String)value; break;
        case RETURN_TYPE: mReturnType = (String)value; break;
        case BODY: mBody = (String)value; break;
        case PARAMETER: mParams = new LinkedHashMap<String, String>((Map<String, String>)value); break;
        default: continue;
      }
      setDirty(true);
    }
  }

  /**
   * Writes a Parameter (Name, Type) or the Body (text as CDATA) of this operation.
   */
  private class XMLChild implements DefPersistable {
    private final String mTag;
    private final String mName;
    private final String mType;
    private final String mText;

    XMLChild(String tag, String name, String type, String text) {
      mTag = tag;
      mName = name;
      mType = type;
      mText = text;
    }

    public String getXMLElementTag() {
      return mTag;
    }

    public String getDefXMLNameSpace() {
      return OperationDefinitionImpl.this.getDefXMLNameSpace();
    }

    public void writeContents(DefWriter jos) {
      jos.writeString("Name", mName);
      jos.writeString("Type", mType);
    }

    public void writeChildren(DefWriter jos) {
      if (mText != null) {
        jos.writeCData(mText);
      }
    }

    public void setDirty(boolean b) {
    }
  }
}
