package oracle.jbo;

import groovy.lang.Binding;
import groovy.lang.GroovyShell;
import groovy.lang.MetaClass;
import groovy.lang.MissingMethodException;
import groovy.lang.MissingPropertyException;
import groovy.lang.Script;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.io.Serializable;
import java.io.StringReader;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.sql.Date;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import oracle.adf.model.config.AdfmConfig;
import oracle.adf.share.ADFContext;
import oracle.adf.share.logging.ADFLogger;
import oracle.adf.share.logging.UserLevelADFLogger;
import oracle.binding.expr.DataControlsExprMap;
import oracle.jbo.common.Diagnostic;
import oracle.jbo.common.ExpressionDef;
import oracle.jbo.common.JBOClass;
import oracle.jbo.common.JboAbstractMap;
import oracle.jbo.common.JboBeanUtils;
import oracle.jbo.common.JboNameUtil;
import oracle.jbo.common.PropertyMetadata;
import oracle.jbo.common.VariableImpl;
import oracle.jbo.domain.ObjectWrapper;
import oracle.jbo.expr.JIEvalException;
import oracle.jbo.expr.JIExpr;
import oracle.jbo.expr.JIExprJava;
import oracle.jbo.expr.JIExprSQL;
import oracle.jbo.expr.JIParserHelper;
import oracle.jbo.expr.JIParserNode;
import oracle.jbo.expr.JISyntaxError;
import oracle.jbo.expr.JIValueSupplier;
import oracle.jbo.script.ExprEvalWrapper;
import oracle.jbo.script.ExprPrivCounter;
import oracle.jbo.script.ExprScriptException;
import oracle.jbo.script.ExprSecurityPolicy;
import oracle.jbo.script.ExprTrustSupplier;
import oracle.jbo.script.ExprTypeChecked;
import oracle.jbo.script.ExprVisualization;
import oracle.jbo.script.debug.Debugger;

import org.codehaus.groovy.control.CompilationFailedException;
import org.codehaus.groovy.control.CompilerConfiguration;
import org.codehaus.groovy.control.customizers.ASTTransformationCustomizer;
import org.codehaus.groovy.runtime.InvokerHelper;
import org.codehaus.groovy.runtime.InvokerInvocationException;

/**
 *
 *  Evaluates sql expressions, java expressions, and groovy scripts.
 */
public class ExprEval implements Serializable, JboReservedVarNames
{
  static final long serialVersionUID = 7289621258726840448L;

  /**
   *  Let clients ask for the  standard style of  parsing used in entity
   * validation
   *  Expression  Handler  and  other  places where comparison  between
   * attributes and constants are presented in a SQLish form.
   */
  public static final int EXPR_STYLE_JAVA = 0;

  /**
   *  Expression  Handlers  also  handle sql expression. These sql expression
   * involve sql  objects like sequences, and  also  operations such
   * as  concatenation done  using the  || operator.
   */
  public static final int EXPR_STYLE_SQL = 1;

  /**
   *  Expression  Handlers  also  handle groovy scripts.
   */
  public static final int EXPR_STYLE_GROOVY = -1;
  private int mExprStyle = EXPR_STYLE_JAVA;

  /**
   *  Reserved names that can be used in groovy expressions.
   *  The following key identifies the script output logger.
   */
  public static final String EXPR_KEY_GROOVY_OUT     = "out";

  public static final String EXPR_KEY_ADF            = "adf";
  public static final String EXPR_KEY_ADFCONTEXT     = "context";
  public static final String EXPR_KEY_ADFERROR       = "error";
  public static final String EXPR_KEY_ADFSELF        = "object";
  public static final String EXPR_KEY_ADFSOURCE      = "source";
  public static final String EXPR_KEY_ADFVIEWOBJECT = "viewObject";
  public static final String EXPR_KEY_ADFCURRENT_DATE = "currentDate";
  public static final String EXPR_KEY_ADFCURRENT_DATETIME = "currentDateTime";
  public static final String EXPR_KEY_ADFCRITERIAROW = "isCriteriaRow";
  public static final String EXPR_KEY_ADFBCSESSION   = "userSession";
  public static final String EXPR_KEY_ADFUTIL        = "util";
  public static final String EXPR_KEY_ADFCURRENT_DBDATE = "currentDBDate";
  public static final String EXPR_KEY_ADFCURRENT_DBDATETIME = "currentDBDateTime";
  public static final String EXPR_KEY_WEBSERVICES    = "webServices";
  public static final String EXPR_KEY_ADFDBTRANSACTION = "DBTransaction";
    
  public static final String RESERVED_EXPR_KEY_ADFBCSESSION   = "__userBCSession__";
  public static final String RESERVED_EXPR_KEY_ADFCUSTOMGROOVY = "__customGroovy__";
  public static final String RESERVED_EXPR_KEY_ADFGLOBALUTILITY = "__globalUtility__";
  public static final String INTERNAL_MARKER_METHOD_NAME = "__internaldummymarkermethod";
  public static final String INTERNAL_MARKER_METHOD = "def "+ INTERNAL_MARKER_METHOD_NAME + "() {}\n";
  public static final String INTERNAL_UNTRUSTED_SCRIPT_PREAMBLE = "@oracle.jbo.script.ExprScriptScanning\n@oracle.jbo.script.ExprScriptTimeout\n";
  /**
   * split drops the trailing empty string, so the two annotation lines give 2.
   */
  public static final int INTERNAL_UNTRUSTED_SCRIPT_PREAMBLE_LINES =INTERNAL_UNTRUSTED_SCRIPT_PREAMBLE.split("\n").length;
  public static final String TRUSTEDSCRIPTLOG = "oracle.jbo.ExprEval(Script)";
  public static final String UNTRUSTEDSCRIPTLOG = "oracle.adf.model.log.ApplicationScript";

  public static final String NAMEPREFIX = "bc4j_";
  public static final String NAMEPOSTFIX = "_gs.groovy";
  
  private static Boolean mIsTypeChecked = null;
  /**
   * The logger name comes from Class.toString, so it is "class oracle.jbo.ExprEval.typeChecked",
   * with the "class " prefix.
   */
  private static final ADFLogger mTypeCheckedLogger = ADFLogger.createADFLogger(ExprEval.class + ".typeChecked" );


  /**
   * trust level of a script, either trusted or untrusted
   */
  public static enum TrustMode { untrusted, trusted };
  /**
   * privilege level under which a script accesses variables
   */
  public static enum Privilege { local, elevated };
  
  //*******************************************************************************
  //   Per-thread binding used as the parse context for type checked scripts
  //*******************************************************************************
  private static ThreadLocal<GlobalGroovyBinding> mParseContext = new ThreadLocal<GlobalGroovyBinding>();

  private static Object mSyncObj = new Object();
  private static ExprEval mExprCurDate = null;
  private static ExprEval mExprCurDateTime = null;

  private ExpressionDef mExprDef = null;

  // The expression string being evaluated, passed in at ctor time
  private String mExprStr = null;

  // The identifier for this script, set with a call to setExprIdentifier
  private String mExprId = null;

  // non-groovy styles keep the parsed expression
  private transient JIExpr mExpr = null;
  private transient JIParserNode mParsedExpr = null;

  // rest is groovy specific for contructing, parsing, groovy class
  private static final String SCRIPT_LIBRARY_NAME = ExprEval.class.getName() + ".scriptLibrary";

  /**
   * @param style parsing method of string
  */
  public ExprEval(int style)
  {
    // With no expression string, evaluation in a non-Groovy style returns null.
    setExprStyle(style);
  }

  /**
   * Construct an expression suitable for evaluation.
   * @param exprStr The expression to be parsed into an expression
   * @param style Expression's parsing style.
   */
  public ExprEval(String exprStr, int style)
  {
    // The style must be set before setExprStr, which chooses a Java or SQL parser, or none for
    // Groovy, based on it.
    setExprStyle(style);
    setExprStr(exprStr, null);
  }

  /**
   * Construct an expression suitable for evaluation.
   * @param exprStr The expression to be parsed into an expression
   * @param style Expression's parsing style.
   * @param id an identifier for the expression used in evaluation errors
   */
  public ExprEval(String exprStr, int style, String id)
  {
    setExprStyle(style);
    setExprStr(exprStr, null);
    setExprIdentifier(id);
  }

  public ExprEval(String exprStr, int style, JIParserHelper parserHelper)
  {
    setExprStyle(style);
    setExprStr(exprStr, parserHelper);
  }

  /** CONSTRUCTOR FOR GROOVY SCRIPTS
   * Construct an object able to evaluate groovy expressions and scripts
   * @param exprDef The groovy expression to be parsed into a script
   */
  public ExprEval(ExpressionDef exprDef)
  {
    // mExprDef is set first because getTrustMode, getExprHasReturn and getExprIdentifier read it
    // once the script runs.
    mExprDef = exprDef;
    setExprStyle(EXPR_STYLE_GROOVY);
    setExprStr(mExprDef.getInternalExpression(), null);
  }

  public int getExprStyle()
  {
    return mExprStyle;
  }

  void setExprStyle(int style)
  {
    mExprStyle = style;
  }

  private TrustMode getTrustMode(){
    // Expressions built without an ExpressionDef, including the cached date scripts, run as
    // trusted.
    if (mExprDef != null){
        return mExprDef.getTrustMode();
    }else{
      return TrustMode.trusted;
    }
  }

  /**
   *  Returns whether the script's return value is used as the result
   * of the evaluation.
   */
  private boolean getExprHasReturn()
  {
    // Without an ExpressionDef the script's value is always returned as the result.
    if (mExprDef != null)
    {
      return mExprDef.hasReturn();
    }
    else
    {
      // These hardcoded expressions have return statements
      return true;
    }
  }

  static Object getCurrentDate()
  {
      // Cached @current_date
      if (mExprCurDate == null) 
      {
          String EXPR_CURDATE_SCR = "return new oracle.jbo.domain.Date(new java.sql.Date(System.currentTimeMillis()));";
          synchronized (mSyncObj)
          {
              // The cached ExprEval is compiled once and re-run on each call, so every call yields
              // the current time.
              mExprCurDate = new ExprEval(EXPR_CURDATE_SCR, EXPR_STYLE_GROOVY);
          }
      }
      return mExprCurDate.doEvaluate(null, null);
  }

  /**
   * this function is used to mark properties as trusted
   * that are expected to always be there in script operational contexts
   * e.g. __userBCSession__, source, error
   * @return List<String> names of the trusted properties
   */
  public static List<String> getTrustedExprPropertyNames()
  {
    // A new list is built on each call, so callers may modify it.
    List<String> lst = new ArrayList<String>(3);
    lst.add(RESERVED_EXPR_KEY_ADFBCSESSION);
    lst.add(EXPR_KEY_ADFSOURCE);
    lst.add(EXPR_KEY_ADFERROR);
    return lst;
  }
  
  static Object getCurrentDateTime()
  {
      // Cached @current_datetime
      if (mExprCurDateTime == null) 
      {
          String EXPR_CURDATETIME_SCR = "import oracle.jbo.domain.Date; return new Date(new java.sql.Timestamp(System.currentTimeMillis()));";
          synchronized (mSyncObj)
          {
              mExprCurDateTime = new ExprEval(EXPR_CURDATETIME_SCR, EXPR_STYLE_GROOVY);
          }
      }
      return mExprCurDateTime.doEvaluate(null, null);
  }

  public String getExprStr()
  {
    return mExprStr;
  }

  private void setExprIdentifier(String id)
  {
    if (id != null)
      mExprId = JboNameUtil.flattenName(id);
  }
  
  public void setExprStr(String exprStr, JIParserHelper ph)
  {
    mExprStr = exprStr;
    if ((mExprStr != null) && (mExprStyle != EXPR_STYLE_GROOVY))
    {
      // The SQL prefix is matched case-insensitively, including its leading space. For example "
      // where a = 1" becomes "a = 1", but "where a = 1" is kept as is.
      if ((mExprStyle == EXPR_STYLE_SQL) && (mExprStr.toUpperCase().startsWith(" WHERE ")))
        mExprStr = mExprStr.substring(" WHERE ".length());

      StringReader inReader = null;
      inReader = new StringReader(mExprStr);
      if (mExprStyle == EXPR_STYLE_JAVA)
        mExpr = new JIExprJava(new java.io.LineNumberReader(inReader), ph);
      else
        mExpr = new JIExprSQL(new java.io.LineNumberReader(inReader), ph);
      mExpr.setContinueRead(true);
    }
    else
      mExpr = null;
     // Any cached parse tree is dropped, so the next getParsedExpr parses the new string.
     mParsedExpr = null;
  }

  /**
   * returns a identifier that associates this script with its origins
   */
  public String getExprIdentifier()
  {
     if (mExprId != null)
         return mExprId;
     else if (mExprDef != null)
         return mExprDef.getEvalId();
     else
         return null;
  }

  public JIParserNode getParsedExpr()
  {
    // Parsing happens once and is cached until setExprStr or setParsedExpr changes it.
    // noMoreTokenCheck runs right after reading the expression.
    if ((mExprStyle != EXPR_STYLE_GROOVY) && (mParsedExpr == null) && (mExpr != null))
    {
      mParsedExpr = mExpr.getExpr();
      mExpr.noMoreTokenCheck();
    }
    return mParsedExpr;
  }

  /**
   * Provide a "precompiled" expression to use as the basis for the evaluation,
   * so that the expression does not have to be reparsed.
   */
  public void setParsedExpr(JIParserNode parsedExpr)
  {
    mParsedExpr = parsedExpr;
  }


  /**
   * Lookup order: a pooled Script instance, then a new instance of the cached class, then a fresh
   * compile. Only a fresh compile stores a class. Non-Groovy styles always get null.
   */
  private Script findScript(String expr, GlobalGroovyBinding binding, boolean forEvaluation)
  {
    Script script = null;
    if (mExprStyle == EXPR_STYLE_GROOVY)
    {
      ScriptLibrary library = getLibrary(true);
      script = library.getScript(expr);
      if (script == null)
      {
          Class scriptClazz = library.getScriptClass(expr);
          if (scriptClazz != null)
          {
            try
            {
              script = (Script)scriptClazz.newInstance();
            }
            // if for what ever reason we cannot get an instance of the class skip the cache.
            catch (IllegalAccessException iae)
            {
              if (Diagnostic.isOn())
              {
                Diagnostic.println("Script with name: "+ getExprIdentifier()+", resulted in an IllegalAccessException with message " + iae.getMessage());
                Diagnostic.println("Skipping cache for "+getExprIdentifier());
              }
            }
            catch (Throwable th)
            {
              throw new RuntimeException(th);
            }
          }
          if (script == null)
          {
            script = parseScript(binding, forEvaluation);
            // Classes are keyed by the expression text alone. Two ExprEvals with the same text
            // share one class whatever their identifier.
            library.setScriptClass(expr, script.getClass());
          }
      }
    }
    return script;
  }


  public Script getParsedScript()
  {
    return getParsedScript(null);
  }

  /**
   * returns the script represented by this object as a Script object
   * @param valSupplier the supplier of values (aka the VO row or entity ref)
   */
  public Script getParsedScript(ExprValueSupplier valSupplier)
  {
    // The instance returned here is taken out of the pool and is not put back by this method. With
    // no supplier there is no binding, so parseScript uses the untyped shell.
    GlobalGroovyBinding binding = (valSupplier != null) ? new RootGroovyBinding(valSupplier, null) : null;
    return findScript(mExprStr, binding, false);
  }

  /**
   * Returns the result of evaluating the expression, resolving values
   * against the given value supplier.
   * @param valSupplier The supplier whose values will be resolved in order to calculate
   * the result of this expression.
   * @return Result of evaluating the expression
   */
  public Object evaluate(ExprValueSupplier valSupplier)
  {
    return evaluate(valSupplier,true);// 1st arg is supplier, 2nd arg is if RootGroovyBinding should be used
  }

    public Object evaluate(ExprValueSupplier valSupplier, boolean useRootBinding)
  {
    boolean diag = false;
    if (Diagnostic.isOn())
    {
      // Plain "dataProvider.x" lookups with a single dot are not logged, for example
      // "dataProvider.name". "dataProvider.a.b" and any other expression are logged.
      diag = !mExprStr.startsWith("dataProvider.") || (mExprStr.indexOf('.') != mExprStr.lastIndexOf('.'));
      if (diag)
      {
        Diagnostic.println("Evaluating Script with name:" + getExprIdentifier() + ", Type : Groovy. Expression:");
        Diagnostic.println(mExprStr);
      }
    }
    Object retVal = doEvaluate(valSupplier, null, useRootBinding);
    if (diag)
    {
      Diagnostic.println("Evaluation result:" + retVal);
    }
    return retVal;
  }

  /**
   * Evaluates the expression against a row, wrapping it in a
   * RowValueSupplier if it is not already a value supplier.
   */
  public Object evaluateForRow(Row row)
  {
    if (row instanceof ExprValueSupplier)
      return doEvaluate((ExprValueSupplier)row, null);
    else
      return doEvaluate(new RowValueSupplier(row), null);
  }

  public Object evaluateForRow(Row row, Map attrNameValues)
  {
    if (row instanceof ExprValueSupplier)
      return doEvaluate((ExprValueSupplier)row, attrNameValues);
    else 
      return doEvaluate(new RowValueSupplier(row), attrNameValues);
  }

  /**
   * Returns the result of evaluating the expression, resolving values
   * against the given value supplier and map of adf names.
   * @param valSupplier The supplier whose values will be resolved in order to calculate
   * the result of this expression.
   * @param adfMap additional names available to the script
   * @return Result of evaluating the expression
   */
  public Object evaluate(ExprValueSupplier valSupplier, Map adfMap)
  {
    return doEvaluate(valSupplier, adfMap);
  }

  /**
   * Only valid for Groovy scripts.
   * Invokes the named method of the script with the row as the value supplier.
   */
  public Object invokeMethodForRow(Row row, String methodName, Object[] args)
  {
    if (mExprStyle != EXPR_STYLE_GROOVY)
    {
      throw new JboException("Only valid for Groovy scripts");
    }
    ExprValueSupplier valSupplier = null;
    if (row instanceof ExprValueSupplier)
      valSupplier = (ExprValueSupplier)row;
    else
      valSupplier = new RowValueSupplier(row);

    RootGroovyBinding binding = new RootGroovyBinding(valSupplier, null);
    Script script = findScript(mExprStr, binding, true);

    try
    {
      if (Diagnostic.isOn())
      {
        Diagnostic.println("calling script method:" + methodName);
      }
      return internalInvokeMethodOnGroovyScript(script, methodName, args,  true, binding);
    }
    finally
    {
      // Runs in finally so the instance goes back to the pool even when the method throws.
      getLibrary(true).putScript(mExprStr, script);
    }
  }

  
private Object internalInvokeMethodOnGroovyScript(Script script, ExprValueSupplier valSupplier, String methodName, Object[] args, Map adfMap, Binding parentBinding)
{
  return internalInvokeMethodOnGroovyScript(script, valSupplier, methodName, args,adfMap, true, parentBinding);
  
}

  /**
   *
   * @param script groovy script
   * @param valSupplier
   * @param methodName
   * @param args
   * @param adfMap
   * @param wrapException
   * @param parentBinding
   */
  public Object internalInvokeMethodOnGroovyScript(Script script, ExprValueSupplier valSupplier, String methodName, Object[] args, Map adfMap,  boolean wrapException, Binding parentBinding)
  {
    GlobalGroovyBinding binding  = (parentBinding == null) ? 
                                        new RootGroovyBinding(valSupplier, adfMap): 
                                        new SubordinateGroovyBinding(valSupplier, adfMap, 
                                            (parentBinding instanceof GlobalGroovyBinding? (GlobalGroovyBinding)parentBinding : null));
    return internalInvokeMethodOnGroovyScript( script,  methodName,  args,  wrapException, binding);  
  }
  
  
  private Object internalInvokeMethodOnGroovyScript(Script script, String methodName, Object[] args,  boolean wrapException, Binding binding)
  {
    Object ret = null;
    Binding oldBinding=null;
    try
    {
      oldBinding = script.getBinding();
      script.setBinding(binding);
      // the method is called "internalInvokeMethod" with 3 args,
      // 1. boolean true,
      // 2. the string name and
      // 3. parameter array of arguments
      Object[] sargs = new Object[3];
      sargs[0]=Boolean.TRUE;
      sargs[1]=methodName;
      sargs[2]=args;
      // The script's internalInvokeMethod receives three arguments: Boolean.TRUE, the method name
      // and the argument array. This path swaps the binding but not the context class loader, and
      // does not release binding resources.
      ret = org.codehaus.groovy.runtime.InvokerHelper.invokeMethod(script, "internalInvokeMethod", sargs);
      ret = (ret instanceof ObjectWrapper) ? ((ObjectWrapper)ret).unwrapObject() : ret;
    }
    catch (JboException jex)
    {
      throw jex;
    }
    catch (Exception e)
    {
      // A MissingMethodException passes through unwrapped only when wrapException is false, so
      // callers can detect an absent method.
      if (!wrapException && (e instanceof MissingMethodException))
      {
        throw (MissingMethodException)e;
      }
      // The cause of an InvokerInvocationException is wrapped, so the JboException reports the
      // script's own error.
      if (e instanceof InvokerInvocationException)
      {
        InvokerInvocationException iie = (InvokerInvocationException)e;
        Throwable cause = iie.getCause();
        if (cause != null)
        {
          throw new JboException(cause);
        }
        else
        {
          throw new JboException(e);
        }
      }
      else
      {
        Diagnostic.printStackTrace(e);
        throw new JboException(e);
      }
    }
    finally
    {
      // reset the script environment to its previous value
      script.setBinding(oldBinding);
    }
    return ret;
  }

  /**
   * the new method of calling the script that runs it, evaluates the return
   * value (if it should be evaluated), and manages the context of the script
   * like binding and classloader
   * @param script : required
   * @param binding : required, a GlobalGroovyBinding
   * @return
   */
  private Object internalEvaluateGroovyScript(Script script, Binding binding)
  {
    Object ret = null;
    Binding oldBinding = null;
    ClassLoader oldLoader = null;
    try
    {
      // The filtering loader is installed before the binding is swapped, and both are restored in
      // finally in reverse order.
      oldLoader = setLoader(getFilteringClassLoader());
      
      oldBinding = script.getBinding();
      
      ((GlobalGroovyBinding)binding).setScript(script);
      script.setBinding(binding);

      if (getExprHasReturn())
      {
        // needs to run the script, and get its return value
        ret = script.run();
        ret = (ret instanceof ObjectWrapper) ? ((ObjectWrapper)ret).unwrapObject() : ret;
      }
      else
      {
        // runs the script, but with no explicit String return value
        script.run();
        // Scripts without a return value yield Boolean.TRUE to signal success.
        ret = Boolean.TRUE; //must return something to indicate success
      }
    }
    catch (Exception e)
    {
      //for untrusted scripts, convert the error into an ExprScriptException
      //that reports where in the script it arose
     if (TrustMode.untrusted.equals(getTrustMode()) )
      {
        try
        {
          //will convert exceptions that CAN be converted to ExprScriptExceptions
          //in a user recognizeable form
          ExprScriptException.throwException(e, script);
        }
        catch (ExprScriptException ese)
        {
           ADFContext ctx = ADFContext.getCurrent();
           // The script stack is logged in the current ADF locale before rethrowing, so untrusted
           // script errors reach the logger chosen by trust mode.
           new ExprEvalScriptLogger(getTrustMode()).println(ese.getExprStack(ctx.getLocale()));
          throw ese;
        }
        catch (Exception ex)
        {
          if (ex instanceof JboException)
            throw (JboException) ex;
          else
          {
            // Nothing special to report, so throw the Jbo Exception
            // with the current description.
            Diagnostic.printStackTrace(e);
            throw new JboException(ex);
          }
        }
      }

      if (e instanceof JboException)
      {
        throw (JboException) e;
      }
      else
      {
        // Nothing special to report, so throw the Jbo Exception
        // with the current description.
        Diagnostic.printStackTrace(e);
        throw new JboException(e);
      }
    }
    finally
    {
      // release the resources held by the root binding of this run
      binding = script.getBinding();
      if (binding instanceof RootGroovyBinding)
      {
       ((RootGroovyBinding)binding).releaseResources();
      }            

      // reset the script environment to its previous value no matter what state the call resulted in
      script.setBinding(oldBinding);
      setLoader(oldLoader);
    }
    return ret;
  }



  /**
   * Returns the result of evaluating the expression
   * @return Result of evaluating the expression
   */
  Object doEvaluate(ExprValueSupplier valSupplier, Map adfMap)
  {
  return doEvaluate(valSupplier, adfMap, true);
  }


    /**
   * Returns the result of evaluating the expression
   * @return Result of evaluating the expression
   */
  Object doEvaluate(ExprValueSupplier valSupplier, Map adfMap, boolean useRootBinding)
  {

    // Without a supplier, evaluation borrows the one wrapped by this thread's parse context. That
    // context is only set while a type-checked script is being parsed.
    GlobalGroovyBinding parseContext = getParseContext();
    // without a supplier, use the supplier of the current parse context
    if (valSupplier == null && parseContext != null)
    {
        Object wrapped = parseContext.mExprSup.getWrapped();
        if (wrapped instanceof ExprValueSupplier)
        {
            valSupplier = (ExprValueSupplier)wrapped;
        }
    }

    switch (mExprStyle)
    {
    // If Groovy, just parse once and use repeatedly, maybe recompile if expression changes
    // else parse once and reparse if the expression changes.
      case EXPR_STYLE_GROOVY:
      {
        // Only a RootGroovyBinding releases row set iterators and data control resources after the
        // run. A subordinate binding created here has no parent and releases nothing.
        GlobalGroovyBinding binding = useRootBinding ? new RootGroovyBinding(valSupplier, adfMap) : new SubordinateGroovyBinding(valSupplier, adfMap, null) ;
        Script script = findScript(mExprStr, binding, true);
        if (script != null)
        {
          try
          {
            return internalEvaluateGroovyScript(script, binding);
          }
          finally
          {
            // return the script instance to the library for reuse
            getLibrary(true).putScript(mExprStr, script);
          }
        }
        else
        {
          throw new JboException("Invalid Script");
        }
      }
      default:
      {
        JIParserNode parsedExpr = getParsedExpr();

        if (parsedExpr == null)
        {
          return null; // If there is no expression, there is no value. Return null
        } 
        else
        {
          // mParsedExpr is the node just returned, including one supplied through setParsedExpr.
          return mParsedExpr.evaluate(createRowValueSupplier(valSupplier));
        }
      }
    }
  }

    public boolean equals(Object o)
    {
        if (o instanceof ExprEval)
        {
            ExprEval otherExprEval = (ExprEval)o;
            String thisExprStr = getExprStr();
            String otherExprStr = otherExprEval.getExprStr();
            // Two ExprEvals with null strings are equal whatever their styles. Otherwise both the
            // text and the style must match.
            if (thisExprStr == null)
                return otherExprStr == null; // if otherExprStr == null, both expressions are empty and therefore logical equal
            return (thisExprStr.equals(otherExprStr) && mExprStyle == otherExprEval.getExprStyle());
        }
        else
            return false;
    }

  private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, java.lang.ClassNotFoundException
  {
    in.defaultReadObject();
    // mExpr and mParsedExpr are transient, so the parser is rebuilt from the string after
    // deserialization, with no parser helper.
    setExprStr(mExprStr, null);
  }

  /**
   * Utility to create a row supplier
   * @param row instance of a jbo as a java.lang.Object
   */
  public static JIValueSupplier createRowValueSupplier(Object row)
  {
    return new RowValueSupplier(row);
  }

    /**
     * Returns the datatype of a value in a Row for a given attribute name, or evaluates the method
     * and returns its datatype.
     * @param varName The attribute's name to get the value for.
     * @return The datatype of the attribute name's value, which can be null.
     */
    public static Class getRowValType(Row row, String varName)
    {
      return (Class)getOrTypeRowVal(row, varName, false);
    }

    
  /**
   * Returns the object in a Row for a given attribute name, or evaluates the method
   * and returns its value.
   * @param varName The attribute's name to get the value for.
   * @return The value of the attribute name, which can be null.
   */
  public static Object getRowVal(Row row, String varName)
  {
    return getOrTypeRowVal( row,  varName, true);
  }

  private static Object getOrTypeRowVal(Row row, String varName, boolean get)
  {
    Object val = null;
    // An empty name makes charAt throw StringIndexOutOfBoundsException. A leading ':' marks a bind
    // variable, which requires the structure definition to supply row-match bind values.
    char ch = varName.charAt(0);
    if (RESERVED_EXPR_KEY_ADFCUSTOMGROOVY.equals(varName))
    {
      // The custom-Groovy reserved name resolves to the row itself, with type Object.
      val =  get ? row : Object.class;
    }
    else if (ch == ':') // bind variable names always start with a ':'
    {
      StructureDef strDef = row.getStructureDef();
      if (strDef instanceof RowMatchBindValueSupplier)
      {
        if (!get)
          return Object.class;
        val = ((RowMatchBindValueSupplier)strDef).getRowMatchBindValue(row, varName.substring(1));
      }
      else
        throw new JIEvalException(CSMessageBundle.class, "25077", new Object[] { varName, row });
    }
    else
    {
      int indx = row.getAttributeIndexOf(varName);
      if (indx >= 0)
      {
        if (get)
          val = row.getAttribute(indx);
        else
          val = row.getStructureDef().getAttributeDef(indx).getJavaType();
        // impl repr may conflict with the package attrs
        // so the attribute check must be made first.
      }
      else   if (varName.equals("struct"))
      {
        if (!get)
          return Object.class;
        val = row.getStructureDef();
      }
      else if (EXPR_KEY_ADFSOURCE.equals(varName))
      {
        if (!get)
          return Object.class;
        val =  row;
      }
      else
      {  
        // Names that are not attributes, "struct" or "source" are read as map entries or bean
        // properties of the row.
        if (get)
          val = JboBeanUtils.getPropertyInMapOrBean(row, varName);
        else
          val = JboBeanUtils.getPropertyTypeInMapOrBean(row, varName);
      }
    }
    return val;
  }

  /**
   * Sets the value of a named attribute or property in a Row.
   * @param varName The attribute's name to set the value for.
   * @param val value to set
   */
  public static void setRowVal( Row row, String varName, Object val)
  {
    char ch = varName.charAt(0);
    if (ch == ':') // bind variable names always start with a ':'
    {
      StructureDef strDef = row.getStructureDef();
      if (strDef instanceof RowMatchBindValueSupplier)
      {
        val = ((RowMatchBindValueSupplier)strDef).getRowMatchBindValue(row, varName.substring(1));

      }
      else
        throw new JIEvalException(CSMessageBundle.class, "25077", new Object[] { varName, row });
    }
    else
    {
      int indx = row.getAttributeIndexOf(varName);
      if (indx >= 0)
      {
        row.setAttribute(indx, val);
      }
      else
      {  
        // not an attribute, set it as a map entry or bean property.
        JboBeanUtils.setPropertyInMapOrBean(row, varName, val);
      }
    }
  }

  /**
   * test whether an expression operation is one of the aggregation
   * functions supported on a rowset (sum, count, avg)
   */
  public static int getMethodKind(Object obj, String methodName)
  {
    // Returns 2 only for sum, count or avg called on a RowSet, otherwise 0.
    if (obj instanceof RowSet && 
        (methodName.equals("sum") || methodName.equals("count")|| methodName.equals("avg")) )
    {
          return 2;
    }
    else
    {
        return 0;
    }  
  }
  
  /** 
   * Grouping Function implementation.
   * Computes sum, count and avg over the rows of the rowset, stores them
   * in the rowset's variable manager and returns the requested one.
   * @param obj should be rowset
   * @param methodName is one of sum, avg, count
   * @param paramList a single expression evaluated for each row
   */
  public static Object  getExprMethodVal(Object obj, String methodName, Object[] paramList)
  {
    if (obj instanceof RowSet)
    {
      final String[] aggNames = { "sum", "count", "avg" }; //names of the methods
      boolean isScanAgg = false;
      for (int j = 0; j < aggNames.length; j++)
      {
        if (methodName.equals(aggNames[j]))
        {
          isScanAgg  = true;
          break;
        }
      }
      if (isScanAgg)
      {        
        if (paramList != null && paramList.length == 1)
        {
          RowSet rs = (RowSet) obj;
          RowSetIterator iter = null;
          // The single parameter must be a parse node, and it is evaluated once per row.
          JIParserNode rowExpr = (JIParserNode)paramList[0];
          RowValueSupplier valSupp = new RowValueSupplier();

          // Perform the sum
          int iCount = 0;
          Object valSum = null;
          try
          {
            // A separate iterator is used and closed in finally, even when a row expression
            // throws.
            iter = rs.createRowSetIterator(null);
            Row row;
            while ((row = iter.next()) != null)
            {
              valSupp.setValueSupplier(row);
              Object rowVal = rowExpr.evaluate(valSupp);
              // The first row's value starts the sum. Later values are combined through
              // binaryOperation.
              if (valSum == null)
              {
                valSum = rowVal;
              }
              else
              {
                valSum = JIParserNode.binaryOperation(valSum, rowVal, JIParserNode.OP_ADD, valSupp);
              }
              // Every row is counted, whatever its value. With values 2, 4 and 6 the count is 3
              // and the sum 12.
              iCount++;
            }
          }
          finally
          {
            if (iter != null)
              iter.closeRowSetIterator();
          }
          // Store computed aggregate values into variable manager
          VariableValueManager varMgr = rs.ensureVariableManager();
          Variable var;

          Object valCount = new Integer(iCount);
          // An empty row set gives sum null, count 0 and avg null.
          Object valAvg = valSum != null ? new Double(JIParserNode.convertIntoDouble(valSum)) : null;
          if (valAvg != null)
          {
            valAvg = JIParserNode.binaryOperation(valAvg, valCount, JIParserNode.OP_DIV, valSupp);
          }
          // All three results are stored as "_aggval_sum", "_aggval_count" and "_aggval_avg" on
          // every call, whichever one was asked for.
          for (int j = 0; j < aggNames.length; j++)
          {
            String varName = "_aggval_" + aggNames[j];
            var = varMgr.lookupVariable(varName);
            Object varVal = null;
            switch(j)
            {
              case 0  : varVal = valSum;break;
              case 1  : varVal = valCount;break;
              case 2  : varVal = valAvg;break;
            }
            if (var == null)
            {
              // A variable's type is fixed when first created, from its first value's class, or
              // Object when that value is null.
              var = new VariableImpl(varName, varVal != null ? varVal.getClass() : Object.class);
              varMgr.addVariable(var);
            }
            varMgr.setVariableValue(var, varVal);
          }
          return varMgr.getVariableValue("_aggval_"+methodName);
        } else{
          throw new JISyntaxError("Number of parameter for method "+methodName+ " on a RowSet is not 1");
        }
      }
    }  
    // Non-RowSet targets and other method names always end here.
    throw new JISyntaxError("Method "+methodName+ " not recognized");
  }

  class ScriptSoftReference extends SoftReference<Object>
  {
    final String expr;
    ScriptSoftReference(String e, Object c, ReferenceQueue<Object> q)
    {
      super(c, q);
      expr = e;
    }
  }

  class ScriptLibrary
  {

    private Map<String, Object[]> mClassLibrary = null;
    private Map<String, Deque<SoftReference>> mScriptLibrary = null;
    private Map<String, ScriptSoftReference> mSoftLibrary = null;
    private GroovyShell mShell = null;
    private GroovyShell mTypeCheckedShell = null;
    private ReferenceQueue<Object> mClassRefQ = null;
    private ReferenceQueue<Object> mScriptRefQ = null;
    private BeanInfo mBaseScriptInfo = null;
    private MetaClass mValueSupplierMetaClass = null;

    ScriptLibrary()
    {
      mSoftLibrary = new HashMap<String, ScriptSoftReference>();
      String classLibSizeStr = null;
      try
      {
       // The key is built from the Class object, so it reads "class
       // oracle.jbo.ExprEval.__scriptClassLibrarySize" with the "class " prefix. A value that is
       // not an integer makes Integer.parseInt throw here, and the library is then never created.
       // The catch only covers reading the property, for example a SecurityException.
       classLibSizeStr = System.getProperty(ExprEval.class + ".__scriptClassLibrarySize");
      }
      catch (Throwable t)
      {
        //no-op
      }
      final int classLibSize =  (classLibSizeStr != null) ? Integer.parseInt(classLibSizeStr) : 1024; 
   
      //limit the size of the Class and metaclasses in the library
      mClassLibrary = new LinkedHashMap<String, Object[]>(16, .75F,true)
      {
        protected boolean removeEldestEntry(Map.Entry e)
        {
          if(size() > classLibSize)
            return true;
          return false;
        }
      }; 

      mScriptLibrary = new HashMap<String, Deque<SoftReference>>();
      mClassRefQ = new ReferenceQueue<Object>();
      mScriptRefQ = new ReferenceQueue<Object>();
    }

    @SuppressWarnings("unchecked")
    private void prune()
    {
      // Two queues are drained. mClassRefQ carries cleared class references, and mScriptRefQ
      // carries cleared pooled script instances. An expression whose instance deque becomes empty
      // is dropped from the map.
      ScriptSoftReference ssr = null;
      while ((ssr = (ScriptSoftReference)mClassRefQ.poll()) != null)
      {
        mSoftLibrary.remove(ssr.expr);
      }

      while ((ssr = (ScriptSoftReference)mScriptRefQ.poll()) != null)
      {
        Deque scripts = mScriptLibrary.get(ssr.expr);
        if(scripts != null)
        {
          scripts.remove(ssr);
          // Remove the library if it's empty.
          if (scripts.size() == 0)
          {
            mScriptLibrary.remove(ssr.expr);
          }
        }
      }

    }


    // returns the current groovy class associated with the expression
    @SuppressWarnings("unchecked")
    synchronized Class getScriptClass(String expr)
    {
      prune();

      ScriptSoftReference sr = mSoftLibrary.get(expr);
       Class c = null;
       if (sr != null)
       {
         c = (Class)sr.get();
         if (c != null)
         {
           //access the entry to keep the LRU order of the class library
           mClassLibrary.get(expr);
         }
       }
       return c;
     }

     synchronized void setScriptClass(String expr, Class c)
     {
       prune();
      //keep the metaclass alongside the class
      mClassLibrary.put(expr, new Object[]{c, InvokerHelper.getMetaClass(c)});
       mSoftLibrary.put(expr, new ScriptSoftReference(expr, c, mClassRefQ));
     }

    @SuppressWarnings("unchecked")
    synchronized Script getScript(String expr)
    {
      prune();

      Script rtn = null;
      Deque<SoftReference> scripts = mScriptLibrary.get(expr);

      //remove the first non-null SR
      while(scripts != null && scripts.size()  > 0)
      {
          // Cleared references are discarded while scanning. The loop stops at the first live
          // instance, which is removed from the pool so no two callers share it.
          rtn = (Script)scripts.pollFirst().get();
          if (rtn != null)
          {
            break;
          }
      }

      //check to see if container is empty
      //and remove iff it is
      if (scripts != null && scripts.size() == 0)
      {
        mScriptLibrary.remove(expr);
      }

      return rtn;
    }

    synchronized void putScript(String expr, Script script)
    {
      Deque<SoftReference> scripts = mScriptLibrary.get(expr);

      //if the container is null
      //make a new container
      if (scripts == null)
      {
        scripts = new LinkedList<SoftReference>();
        mScriptLibrary.put(expr, scripts);
      }
      // offerFirst paired with pollFirst in getScript makes the pool LIFO, so the most recently
      // returned instance is handed out next.
      scripts.offerFirst( new ScriptSoftReference( expr, script, mScriptRefQ));
    }
    
    synchronized GroovyShell getTypeCheckedShell()
    {
      if (mTypeCheckedShell == null)
      {
        mTypeCheckedShell = createShell(true);
      }                                  
      return mTypeCheckedShell;
    }
    

    synchronized GroovyShell getShell()
    {
      if (mShell == null)
      {
        mShell = createShell(false);
      }
      return mShell;
    }

    private GroovyShell createShell(boolean typeChecked)
    {
      GroovyShell shell = null;
      try
      {
        // Creating either shell also refreshes mBaseScriptInfo and mValueSupplierMetaClass. Both
        // shells compile against BaseScriptGroovy with the visualization transform, and the
        // type-checked one adds the two type-checking transforms.
        mBaseScriptInfo = Introspector.getBeanInfo(Class.forName("oracle.jbo.common.BaseScriptGroovy", true, Thread.currentThread().getContextClassLoader()));
        mValueSupplierMetaClass = InvokerHelper.getMetaClass(SubordinateGroovyBinding.class);
        CompilerConfiguration configuration = new CompilerConfiguration(CompilerConfiguration.DEFAULT);
        configuration.setScriptBaseClass("oracle.jbo.common.BaseScriptGroovy");
        if ("true".equals(PropertyMetadata.ENV_JBO_DEBUG_GROOVY.getProperty(true)))
        {
          //turn on the compiler debugging - needed for jdi debugging to work correctly
          configuration.setDebug(true);
        }

        //add typechecking to the script env if requested
        if (typeChecked) 
        {
          configuration.addCompilationCustomizers(new ASTTransformationCustomizer(ExprTypeChecked.class),
                                                  new ASTTransformationCustomizer(groovy.transform.TypeChecked.class));
        }
        configuration.addCompilationCustomizers(new ASTTransformationCustomizer(ExprVisualization.class));

        // The shell's class loader is the filtering loader, so compiled scripts resolve classes
        // through the same filters.
        shell = new GroovyShell(getFilteringClassLoader(), new Binding(), configuration);
      }
      catch(Exception e)
      {
        throw new JboException(e);
      }
      return shell;
    }
    
  }

  private ScriptLibrary lookupLibrary(Debugger debugger)
  {
    if (debugger != null)
    {
      return (ScriptLibrary)debugger.getScriptLibrary();
    }
    else
    {
      return (ScriptLibrary)ADFContext.getCurrent().getApplicationScope().get(SCRIPT_LIBRARY_NAME);
    }
  }

  private ScriptLibrary getLibrary(boolean create)
  {
    Debugger debugger = Debugger.getCurrent();
    ScriptLibrary library = lookupLibrary(debugger);
    if (create)
    {
      if (library == null)
      {
        // Double-checked creation, locked on the shared string constant. Scripts run under a
        // debugger get that debugger's library, all others share one per application scope.
        synchronized (SCRIPT_LIBRARY_NAME)
        {
          library = lookupLibrary(debugger);
          if (library == null)
          {
            library = new ScriptLibrary();
            if (debugger != null)
            {
              debugger.setScriptLibrary(library);
            }
            else
            {
              ADFContext.getCurrent().getApplicationScope().put(SCRIPT_LIBRARY_NAME, library);
            }
          }
        }
      }
    }
    return library;
  }

  private static ClassLoader getFilteringClassLoader()
  {
    boolean isIBMJDK = (Boolean)java.security.AccessController.doPrivileged(new java.security.PrivilegedAction()
    {
      public Object run()
      {
        return System.getProperty("java.vendor").indexOf("IBM") >= 0;
      }
    });
    // On an IBM JDK no filtering loader is used. setLoader treats null as leave-unchanged.
    if (isIBMJDK)
    {
      return null;
    }
    else
    {
       // A new filtering loader is created on every call, delegating to the thread's current
       // context loader.
       return new ClassLoader(Thread.currentThread().getContextClassLoader())
      {
         public URL getResource(String name)
         {
          //filter out the groovy stuff
          if (name.endsWith("BeanInfo.groovy") || name.endsWith("MetaClass.groovy") || name.endsWith("BaseScriptGroovy.groovy"))
          {
            return null;
          }
          else
          {
            return super.getResource(name);
          }
         }
         protected Class loadClass(String name, boolean resolve) throws ClassNotFoundException
         {
          //block BeanInfo, BaseScriptGroovy inner and custom metaclass lookups
          if (name.endsWith("BeanInfo"))
          {
            throw new ClassNotFoundException(name);
          }
          else if (name.indexOf("$BaseScriptGroovy") >= 0) 
          {
            throw new ClassNotFoundException(name);
          }
          else if (name.startsWith("groovy.runtime.metaclass"))
          {                                                   
            throw new ClassNotFoundException(name);
          }  

          return super.loadClass(name, resolve);
         }
       };
    }
  }

  private ClassLoader setLoader(final ClassLoader loader)
  {
    return (java.lang.ClassLoader)(java.security.AccessController.doPrivileged(new java.security.PrivilegedAction(){
      public Object run()
      {
        ClassLoader oldLoader = Thread.currentThread().getContextClassLoader();
        // A null loader leaves the context loader as it is. The previous loader is always returned
        // so callers can restore it.
        if (loader != null)
        {
          Thread.currentThread().setContextClassLoader(loader);
        }
        return oldLoader;
      }
    }));      
  }
  
  public static GlobalGroovyBinding getParseContext()
  {
    return mParseContext.get();
  }
  
  private static boolean isTypeChecked()
  {
    if (mIsTypeChecked == null)
    {
      String value = java.security.AccessController.doPrivileged(new java.security.PrivilegedAction<String>()
                              {public String run() 
                                      {return System.getProperty("__adf.internal.groovy.typechecked");}});
      // The system property is read once and cached for the JVM. Boolean.valueOf accepts "true" in
      // any case, and any other value means false.
      mIsTypeChecked = (value != null ) ? Boolean.valueOf(value) : Boolean.FALSE;      
    }
    return  mIsTypeChecked;
  }
  
  private static void setParseContext(ExprEval.GlobalGroovyBinding parseContext){
      // Without type checking no parse context is ever stored, so getParseContext stays null.
      // Passing null removes the thread-local entry rather than storing null.
      if (!isTypeChecked())
      {
        return;
      }
      if (parseContext != null)
      {
        mParseContext.set(parseContext);
      }
      else
      {
        mParseContext.remove();
      }        
  }

  private Script parseScript(GlobalGroovyBinding binding, boolean forEvaluation)
  {
    Script script = null;
    if (mExprStyle == EXPR_STYLE_GROOVY)
    {
      // The type-checked shell is used only when type checking is on and a binding exists to
      // resolve variable types. Otherwise the plain shell is used and a warning is logged.
      GroovyShell shell = isTypeChecked() && binding != null ?  getLibrary(true).getTypeCheckedShell() :
                                                                getLibrary(true).getShell();
    
    if (isTypeChecked() && binding == null  && mTypeCheckedLogger.isWarning())
    {
      mTypeCheckedLogger.warning("Could not type check script for "+mExprId+".  A type checked context is not available." );
    }
      try
      {
        // The identifier becomes the source file name, for example "Emp_Salary" gives
        // "bc4j_Emp_Salary_gs.groovy". Without an identifier the name is "bc4j.groovy".
        String fileName = (getExprIdentifier() != null) ? ExprEval.NAMEPREFIX + getExprIdentifier() + ExprEval.NAMEPOSTFIX : "bc4j.groovy";
        ClassLoader oldLoader = null;
        try
        {
          oldLoader = setLoader(getFilteringClassLoader());
          // The previous parse context is saved and restored, so a parse nested inside another
          // parse leaves the outer context in place.
          ExprEval.GlobalGroovyBinding old = ExprEval.getParseContext();
          try
          {
            ExprEval.setParseContext(binding);
            script = shell.parse(mExprStr, fileName);
          }
          finally
          {
            ExprEval.setParseContext(old);
          }
          Debugger debugger = Debugger.getCurrent();
          // Debugger preparation happens only for compiles made for evaluation, not for
          // getParsedScript.
          if (forEvaluation && debugger != null)
          {
            String source = oracle.jbo.script.debug.ScriptDebugUtilities.trimSource(getExprIdentifier(), script, mExprStr);
            debugger.prepareScript(getExprIdentifier(), script, fileName, source, binding);
          }
        }
        finally
        {         
          setLoader(oldLoader);
        }
      }
      catch (CompilationFailedException cfe)
      {
        throw new JboException(cfe);
      }
    }
    return script;
  }

  /**
   * Inner class that does error logging.
   * Logs the messages from calls println(message) from within a script
   * to the trusted script logger if the script is trusted and
   * to the application script logger if the script is untrusted
   */
  class ExprEvalScriptLogger{ 
        
      UserLevelADFLogger logger;    

      public ExprEvalScriptLogger(TrustMode trust)
      {
        if (trust.equals(TrustMode.trusted))
        {
            logger= UserLevelADFLogger.createADFLogger(ExprEval.TRUSTEDSCRIPTLOG);
        }
        else
        {
             logger = UserLevelADFLogger.createADFLogger(ExprEval.UNTRUSTEDSCRIPTLOG);
        }
      }
      public void println(Object obj)
      {
          // Output is written when info logging or user-level logging is on. A null message prints
          // "<null>", and a failing toString is logged as a warning instead of thrown.
          if (logger.isInfo() || UserLevelADFLogger.IsUserLevelLoggingEnabled())
          {
              try
              {
                logger.info(obj != null ? obj.toString(): "<null>");
              }
              catch (Exception ex)
              {
                logger.warning(ex.getMessage());
              }
          }
      }

  }


  /**
   * extends GlobalGroovyBinding for the scripts evaluated with a value
   * supplier and a map of adf names; keeps its own privilege count and,
   * unless its parent is a plain GlobalGroovyBinding, its own trust stack
   */
  class SubordinateGroovyBinding extends ExprEval.GlobalGroovyBinding
  {
    ExprEvalWrapper mExprSup;
    Map mMap;  
    private int privcount = 0;
    private TrustStack ets;

    /**
     * The superclass constructor also builds a wrapper of the same supplier into
     * GlobalGroovyBinding.mExprSup. This class declares its own mExprSup that hides that field, so
     * code in each class reads its own wrapper. doEvaluate reads the superclass one through a
     * GlobalGroovyBinding reference.
     */
    SubordinateGroovyBinding(ExprValueSupplier sup, Map adfNames, ExprEval.GlobalGroovyBinding parent)
    {
      super(sup, parent);
      mExprSup = new ExprEvalWrapper(sup, this, parent);
      mMap = adfNames;
    }

    public int pushPriv()
    {
     privcount++;
     return privcount;
    }

    public int popPriv()
    {
     privcount--;
     return privcount;
    }

    /**
     * returns the current trustMask Stack
     */
    protected TrustStack getTrustStack()
    {
        if (ets == null)
        {
            // Only a parent whose class is exactly GlobalGroovyBinding shares its stack. Any other
            // parent, or none, gets a private stack seeded with this expression's trust mode, so
            // the stack is never empty until popped more times than pushed.
            if (parent != null && ExprEval.GlobalGroovyBinding.class.equals(parent.getClass()))
            {
                return parent.getTrustStack();
            }
            else
            {
                //create a new stack seeded with the trust mode of the expression
                ets = new TrustStack();
                ets.push(ExprEval.this.getTrustMode());
                return ets;
            }
        }
        else
        {
            return ets;
        }
    }

    /**
     * returns the class type of the variable being held in the
     * expression context.
     * @param key : the name of the variable being held in the context
     * @return
     */
    public Class getVariableType(String key)
    {
      return (Class)getOrTypeVariable(key, false);
    }
    public Object getVariable(String key)
    {
       return getOrTypeVariable(key, true);
    }

    //returns the value (get == true) or the type (get == false)
    //of the variable with the given name
    public Object getOrTypeVariable(String key, boolean get)
    {
      // Interning lets every comparison below use ==. The EXPR_KEY constants are string literals
      // and are therefore interned.
      key = key.intern();
      // Fixed names are checked before the adf map and the supplier, so map entries cannot shadow
      // them but do shadow supplier properties.
      if (EXPR_KEY_ADF == key)
      {
        return get? this : Binding.class;
      }
      else if (EXPR_KEY_ADFCONTEXT == key)
      {
        return get ? ADFContext.getCurrent() : ADFContext.class;
      }
      else if (EXPR_KEY_WEBSERVICES == key)
      {
        Object dcMap = getDataControlMap();
        return get ? dcMap : Object.class;
      }
      else if (EXPR_KEY_ADFSELF == key) 
      {
         return get ? mExprSup : Object.class; 
      }
      else if (EXPR_KEY_ADFERROR == key && mExprSup instanceof ExprValueErrorHandler)
      {
        return get ? mExprSup : ExprValueErrorHandler.class;
      }
      else if (EXPR_KEY_ADFCURRENT_DATE == key)
      {
        if (!get)
        {
          return Date.class;
        }
        else
        {
          // Truncates to local midnight of today.
          Calendar cal = Calendar.getInstance();
          cal.set(Calendar.HOUR, 0);
          cal.set(Calendar.HOUR_OF_DAY, 0);
          cal.set(Calendar.MINUTE, 0);
          cal.set(Calendar.SECOND, 0);
          cal.set(Calendar.MILLISECOND, 0);
          return new Date(cal.getTimeInMillis());
        }
      }
      else if (EXPR_KEY_ADFCURRENT_DATETIME == key)
      {
        return get ? new Timestamp(System.currentTimeMillis()) : Timestamp.class;
      }
      else if (EXPR_KEY_ADFCURRENT_DBDATETIME == key)
      {
        if (!get)
        {
          return Object.class;
        }
        else
        {
          // Both DB date names read the transaction's currentDbTime. The date variant truncates it
          // to local midnight.
          ExprEvalWrapper w = (ExprEvalWrapper)mExprSup.getPropertyInternal("DBTransaction", true, false);
          java.sql.Timestamp t = (java.sql.Timestamp)w.getPropertyInternal("currentDbTime", true, false);  
          return ExprEvalWrapper.wrapInGroovyObject(t, this);
        }
      }
      else if (EXPR_KEY_ADFCURRENT_DBDATE == key)
      {
        if (!get)
        {
          return Object.class;
        }
        else
        {
          ExprEvalWrapper w = (ExprEvalWrapper)mExprSup.getPropertyInternal("DBTransaction", true, false);
          java.sql.Timestamp t = (java.sql.Timestamp)w.getPropertyInternal("currentDbTime", true, false);  
          Calendar cal = Calendar.getInstance();
          cal.setTime(t);
          cal.set(Calendar.HOUR, 0);
          cal.set(Calendar.HOUR_OF_DAY, 0);
          cal.set(Calendar.MINUTE, 0);
          cal.set(Calendar.SECOND, 0);
          cal.set(Calendar.MILLISECOND, 0);
          java.sql.Date d = new java.sql.Date(cal.getTimeInMillis());
          return ExprEvalWrapper.wrapInGroovyObject(d, this);  
        }
      }
      else if (EXPR_KEY_ADFCRITERIAROW == key)
      {
        if (!get)
        {
          return Boolean.class;
        }
        else
        {
          // Matched by class name suffix, so any ViewCriteriaRowImpl or ViewCriteriaRow class
          // counts.
          if (mExprSup != null && mExprSup.unwrap() != null 
              && (mExprSup.unwrap().getClass().getName().endsWith("ViewCriteriaRowImpl") 
                  || mExprSup.unwrap().getClass().getName().endsWith("ViewCriteriaRow")))
          {
            return true;
          }
          else
            return false;
        }
      }
      else if (ExprEval.EXPR_KEY_ADFBCSESSION == key && mExprSup != null)
      {
        // userSession is read through the reserved key.
        return get ? mExprSup.getPropertyInternal(ExprEval.RESERVED_EXPR_KEY_ADFBCSESSION, true) : Object.class;
      }

      else if (ExprEval.RESERVED_EXPR_KEY_ADFCUSTOMGROOVY == key && mExprSup != null)
      {
        Object o = mExprSup.getWrapped();

        if (o instanceof ExprValueSupplier)
        {
          if (!get)
          {
            return o.getClass();
          }
          ExprValueSupplier xvs = (ExprValueSupplier)o;
          Object ret = xvs.getExprVarVal(key);
          if (ret != null)
          {
            return ret;
          }
          else
          {
            return o;
          }
        }
      }
      if (EXPR_KEY_ADFUTIL == key)
      {
        if (!get)
        {
          return Script.class;
        }
        Script global = null;
        if (mExprSup != null)
        {
          Object o  = mExprSup.getWrapped();
          if (o instanceof ExprScriptSupplier)
          {
            ExprScriptSupplier xss = (ExprScriptSupplier)o;
            global = xss.getGlobalScript();
          }
        }
        if (global == null)
        {
          return null;
        }
        // The shared global script is rebound to a binding whose parent is this one, so its trust
        // and privilege calls reach this binding's state.
        Binding binding = new GlobalGroovyBinding( (ExprValueSupplier) mExprSup.getWrapped(), 
                                                   this );
        global.setBinding(binding);
        return global;
      }
      else if (mMap != null && mMap.containsKey(key))
      {
        return get ? mMap.get(key) : Object.class;
      }

      else if (EXPR_KEY_GROOVY_OUT == key)
      {
        return get ? new ExprEvalScriptLogger(getTrustMode()) : Object.class;
      }

      if (get)
      {
        //do a full lookup of the value, i.e. invoke a getter method or call the get method on an attribute
        Object ret = mExprSup.getPropertyInternal(key, true);
        // The map's null marker becomes a real null. Other values are wrapped for Groovy.
        return JboAbstractMap.MAP_NULL_VALUE.equals(ret) ? null : ExprEvalWrapper.wrapInGroovyObject(ret, this, key);
      }
      else
      {
        return mExprSup.getPropertyTypeInternal(key);
      }
    }

    public void setVariable(String key, Object value)
    {
      mExprSup.setProperty(key, value);
    }
    

  }
  
  /**
   * the binding at the root of a script evaluation.
   * releaseResources closes the registered RowSetIterators and, if a view
   * object was created for programmatic use, calls
   * releaseResourcesForViewObjectInstancesForProgrammaticUse on BaseScriptViewObjectHelper
  */
  class RootGroovyBinding extends SubordinateGroovyBinding
  {
    
    private static final String BASE_SCRIPT_VO_HELPER_CLASS = "oracle.jbo.server.BaseScriptViewObjectHelper";    
    private static final String RELEASE_RESOURCE_METHOD = "releaseResourcesForViewObjectInstancesForProgrammaticUse";
    
    RootGroovyBinding(ExprValueSupplier sup, Map adfNames)
    {
      super(sup, adfNames, null);
    }
    
    @Override
    public void releaseResources()
    {
      // Every registered iterator is closed, and the list is kept as it is.
      if ( mRSIList!=null && !mRSIList.isEmpty())
      {
        for(RowSetIterator rsi : mRSIList)
        {
          rsi.closeRowSetIterator();
        }
      }  
      //release the view object instances created for programmatic use
      if (isUsedNewView() && mExprSup != null)
      {
        Object unwrapped = mExprSup.unwrap();
        if (unwrapped instanceof ExprValueSupplier)
        {
          Object source = ((ExprValueSupplier)unwrapped).getExprVarVal(ExprEval.EXPR_KEY_ADFSOURCE);
          if (source != null)
          {
            try
            {
             // The helper is loaded by name and called statically with the script's source object.
             // Loading or invocation failures become JboExceptions.
             Class c = JBOClass.forName(BASE_SCRIPT_VO_HELPER_CLASS);
             Method m = c.getMethod(RELEASE_RESOURCE_METHOD, Object.class);
             m.invoke(null, source); 
            }
            catch (ClassNotFoundException e)
            {
              throw new JboException("Cannot load " + BASE_SCRIPT_VO_HELPER_CLASS);
            }
            catch (NoSuchMethodException e)
            {
              throw new JboException("Cannot find method " + RELEASE_RESOURCE_METHOD);
            }
            catch (IllegalAccessException e)
            {
              throw new JboException(e);
            }
            catch (InvocationTargetException e)
            {
              throw new JboException(e);
            }
          }
        }         
      }
      //must run superior method last to call releaseDataControlMap
      super.releaseResources();          
    }
  }

  public class GlobalGroovyBinding extends Binding implements ExprTrustSupplier, ExprPrivCounter
  {

    protected GlobalGroovyBinding parent;

    ExprEvalWrapper mExprSup;
    private Boolean scanningEnabled  = null;
    private ExprSecurityPolicy policy = null;
    private Long timeout = null;

    /**
     * records whether a view object was created for programmatic use
     **/
    private boolean usedNewView = false;

    class TrustStack
    {
        Stack<TrustMode> s = new Stack<TrustMode>();

        TrustMode peek()
        {
          return s.peek();
        }

        TrustMode pop()
        {
          return s.pop();
        }

        void push(TrustMode trust)
        {
          s.push(trust);
        }
    }


    /**
     * Holds the RowSetIterators that were created and not closed.
     */
    protected List<RowSetIterator> mRSIList = null;
    private Script mScript = null;
    /**
     * The DataControlsExprMap exposed to scripts as webServices
     */
    private DataControlsExprMap mDataControlMap;

    GlobalGroovyBinding(ExprValueSupplier sup, GlobalGroovyBinding parent)
    {
      mExprSup = new ExprEvalWrapper(sup, this, parent);
      this.parent = parent;
    }

    /**
     * return the nearest RootGroovyBinding among the parents,
     * or this binding if there is none
     */
    protected GlobalGroovyBinding getRootBinding()
    {
      // The search starts at the parent. A binding with no RootGroovyBinding above it, a root
      // included, returns itself.
      GlobalGroovyBinding rootBinding = parent;
      while (rootBinding != null)
      {
        if (!(rootBinding instanceof RootGroovyBinding))
        {
          rootBinding = rootBinding.parent;
        }
        else
        {
          break;
        }
      }
      return (rootBinding != null)? rootBinding : this;
    }


    /**
     * @see getExprStr()
     */
    public String getExprStr()
    {
      return ExprEval.this.getExprStr();
    }

    public void registerRSI(RowSetIterator rsi)
    {
      // The list is created on the first registration.
      if (mRSIList == null)
        mRSIList = new ArrayList<RowSetIterator>(10);
      mRSIList.add(rsi);
    }
    
    /**
     * marks the root binding as having used a ViewObject created for
     * programmatic use, so its resources get released
     */

    public void signalUsedNewView()
    {
      // The flag is set on the nearest root binding, which releases the view objects when the run
      // ends.
      GlobalGroovyBinding rootBinding = getRootBinding();
      if (rootBinding != null)
      {
        rootBinding.usedNewView = true;
      }
    }

    /**
     * whether a ViewObject created for programmatic use was used
     */
    protected boolean isUsedNewView()
    {
      return usedNewView;
    }
    
    /**
     * Privilege counting is delegated upward until a SubordinateGroovyBinding holds the counter.
     */
    public int pushPriv()
    {
      return parent.pushPriv();
    }

    public int popPriv()
    {
      return parent.popPriv();
    }

    public Script getScript()
    {
      return mScript;
    }

    public void setScript(Script script)
    {
      mScript = script;
    }

    public String getExprIdentifier()
    {
      return ExprEval.this.getExprIdentifier();
    }

    /**
     * load the configuration parameters which control the
     * runtime behavior of scripts (security policy, scanning, timeout)
     * and set the appropriate local variables inside of
     * GlobalGroovyBinding
     */
    private void loadConfig()
    {
      Map adfmMap = AdfmConfig.getAdfmConfigMap();
      if(adfmMap != null)
      {
        // Values from the ADFm config map win. Missing ones fall back to AdfmConfig's policy,
        // scanning on, and a five-minute timeout.
        policy = (ExprSecurityPolicy)adfmMap.get("jbo.expr.scanning.securitypolicy.class");
        scanningEnabled = (Boolean) adfmMap.get("jbo.expr.scanning");
        timeout = (Long) adfmMap.get("jbo.expr.timeout");

      }
      if (policy == null)
      {
        policy =  AdfmConfig.getExprSecurityPolicy();
      }

      if (scanningEnabled== null)
      {
        scanningEnabled = true;
      }
      
      if ( timeout == null)
      {
        //default of five minutes
        timeout = 300000L;// 5*1000*60
      }
      
      // The relative timeout becomes an absolute deadline. With the default 300000 ms and
      // loadConfig first running at time T, the deadline is T + 300000. The clock starts at
      // whichever of checkTimeout, getExprSecurityPolicy or isScanningEnabled first triggers
      // loadConfig.
      if (timeout > 0)
      {
         long current = System.currentTimeMillis();
         timeout += current;
      }  
     
    }

    /**
     * check to make sure that the timeout has not been reached
     * return if it has not exceeded and throw ExprTimeoutException
     * if it has
     */
    public void checkTimeout()
    {
      if (timeout == null)
      {
        loadConfig();
      }

      //short-circuit zero value
      if (timeout < 1)
      {
        return;
      }
      else
      {
        long current = System.currentTimeMillis();
        if(current > timeout){
            throw new ExprTimeoutException();
        }else{
            return;
        }
      }
    }

    public ExprSecurityPolicy getExprSecurityPolicy()
    {
      if (policy == null)
      {
        //fetch the map values
        loadConfig();
      }
      return policy;
    }

    public boolean isScanningEnabled()
    {
      if (scanningEnabled == null )
      {
        //fetch the map values
        loadConfig();
      }
      return scanningEnabled;
    }

    public boolean isTrusted()
    {
      // peek throws EmptyStackException on an empty stack, so every pushTrust or pushUntrusted
      // must be paired with one popTrust.
      return getTrustStack().peek().equals(TrustMode.trusted);
    }

    public TrustMode getTrustMode()
    {
        return getTrustStack().peek();
    }

    public void pushTrust(TrustMode trust)
    {
        getTrustStack().push(trust);
    }

    public void pushUntrusted()
    {
        getTrustStack().push(TrustMode.untrusted);
    }

    public TrustMode  popTrust()
    {
        return getTrustStack().pop();
    }

    /**
     * A plain GlobalGroovyBinding keeps no trust or privilege state of its own and requires a
     * non-null parent. Both places that create one pass the current binding as parent.
     */
    protected TrustStack getTrustStack()
    {
        return parent.getTrustStack();
    }

    public Object getVariable(String key)
    {
       return getOrTypeVariable(key, true);
    }

    /**
     * returns the class type of the variable being held in the expression context
     * that was associated with the name that was supplied as the param key.
     * @param key : the name of the variable being held in the context
     * @return
     */
    public Class getVariableType(String key)
    {
      return (Class)getOrTypeVariable(key, false);
    }
    
    //returns the value (get == true) or the type (get == false)
    //of the variable with the given name
    private Object getOrTypeVariable(String key, boolean get)
    {
      //key required to be the interned versions of these keys
      key = key.intern();

      if (EXPR_KEY_ADF == key)
      {
       return get ? this : Binding.class;
      }
      else if (EXPR_KEY_ADFCONTEXT == key)
      {
        return get ? ADFContext.getCurrent() : ADFContext.class;
      }
      else if (EXPR_KEY_WEBSERVICES == key)
      {
        Object dcMap = getDataControlMap();
        return get ? dcMap : Object.class;
      }
      else if (RESERVED_EXPR_KEY_ADFCUSTOMGROOVY == key && mExprSup != null)
      {
        Object o = mExprSup.getWrapped();

        // The type of the custom-Groovy name is the wrapped object's class, even when that object
        // is not a value supplier.
        if (!get)
        {
          return o.getClass();
        }
        if (o instanceof ExprValueSupplier)
        {
          ExprValueSupplier xvs = (ExprValueSupplier)o;
          Object ret = xvs.getExprVarVal(key);
          if (ret != null)
          {
            return ret;
          }
          else
          {
            return o;
          }
        }
      }
      if (EXPR_KEY_ADFUTIL == key)
      {
        if (!get)
        {
          return Script.class;
        }
        Script global = null;
        if (mExprSup != null)
        {
          Object o  = mExprSup.getWrapped();
          if (o instanceof ExprScriptSupplier)
          {
            ExprScriptSupplier xss = (ExprScriptSupplier)o;
            global = xss.getGlobalScript();
          }
        }
        if (global == null)
        {
          return null;
        }
        Binding binding = new GlobalGroovyBinding( (ExprValueSupplier) mExprSup.getWrapped(), 
                                                   GlobalGroovyBinding.this );
        global.setBinding(binding);
        return global;
      }
      else if (EXPR_KEY_GROOVY_OUT == key)
      {
        return get ? new ExprEvalScriptLogger(getTrustMode()) : ExprEvalScriptLogger.class; 
      }

      // With get true an unknown name raises MissingPropertyException. With get false it yields
      // null.
      if (get)
      {
        //unknown variable
        throw new MissingPropertyException(key, getClass());  
      }
      return null;
    }
    
    /**
     * Register Web services Data controls with expression eval.
     * @return An instance of the DataControlsExprMap which was used to hold
     * references to web services data controls.
     */
    protected final Object getDataControlMap()
    {
      // The map is created on first use. After releaseDataControlMap clears it, a later access
      // creates a fresh one.
      if (mDataControlMap == null)
        mDataControlMap = new DataControlsExprMap();
      return mDataControlMap;
    }
  
    public void setVariable(String key, Object value)
    {
      mExprSup.setProperty(key, value);
    }

    public void releaseResources()
    {
      //release the resources used to track the web services data control calls.
      releaseDataControlMap();
    }
    
    /**
     * Release the resources of the DataControlsExprMap
     * and null out the map
     */
    private void releaseDataControlMap()
    {
      if (mDataControlMap != null)
        mDataControlMap.releaseResources();
      mDataControlMap =null;
    }
  }

}
