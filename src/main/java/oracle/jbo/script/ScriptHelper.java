package oracle.jbo.script;

import groovy.lang.GroovyShell;
import groovy.lang.MissingMethodException;
import groovy.lang.Script;

import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.jbo.common.Diagnostic;
import oracle.jbo.common.JboNameUtil;
import oracle.jbo.common.NamedObjectImpl;

import org.codehaus.groovy.runtime.InvokerHelper;

/**
 * Helpers for script method dispatch.
 */
public class ScriptHelper {

  /**
   * Always throws a MissingMethodException for the method, naming the
   * script class of the object where possible.
   * @param method the method name
   * @param object the target object or Class
   * @param args   the invocation arguments
   */
  public static void throwMissingMethodException(String method, Object object, Object args) {
    // The target and argument handling mirrors InternalSecurityPolicyEnforcer: a Class means a
    // static call, and a lone argument is wrapped in an array.
    Class clazz;
    boolean stat;
    
    if (object instanceof Class) {
        clazz = (Class)object;
        stat = true;
    } else {
        clazz = object.getClass();
        stat = false;
    }

    Object[] arg;
    if (args instanceof Object[]) {
        arg = (Object[])args;
    } else {
      arg = new Object[1];
      arg[0] = args;
    }
    // since script names will have been mapped to different fully qualified
    // class names, try to figure out what the fully qualified mapped name is
    // if possible
    String objectName = null;
    if (object instanceof Row ) {
      objectName = ((Row)object).getStructureDef().getName();
    } 
    // Checked after Row, so an object that is both a Row and a NamedObjectImpl is named by
    // getName().
    if (object instanceof NamedObjectImpl) {
      objectName = ((NamedObjectImpl)object).getName();
    }
    
    if (objectName != null) {
      try {
        // Running a trivial script parsed under the flattened name yields an instance of the
        // generated script class, whose class then names the exception.
        String flatname = JboNameUtil.flattenName(objectName);
        GroovyShell sh = new GroovyShell();
        Script sc = sh.parse("return this;", flatname);
        Object o = sc.run();
        clazz = o.getClass();
      } catch (Exception e) {
        if (Diagnostic.isOn()) {
          Diagnostic.println("Failure setting MissingMethodException name to "+objectName);
        }
      }
    }
    throw new MissingMethodException(method, clazz, arg, stat);
  }
  
  private static Object[] toArgArray(Object args) {
      if (args instanceof Object[]) {
          return (Object[])args;
      } else {
          return new Object[] { args };
      }
  }
  
  static Object invokeMethod(Object target, String name, Object args) {
      // For row iterators that are also Iterable, "first" and "last" without
      // arguments go to RowIterator rather than to Groovy's Iterable methods.
      Object[] argArray = toArgArray(args);
      // A null first argument counts as no arguments, because a null args was wrapped as {null}.
      if (target instanceof RowIterator && 
          target instanceof Iterable && 
          (argArray.length == 0 || 
            argArray[0] == null)) {
          if ("first".equals(name))
          {
              return ((RowIterator)target).first();
          } else if ("last".equals(name))
          {
              return ((RowIterator)target).last();
          }
      }
      return InvokerHelper.invokeMethod(target, name, args);
  }
}
