/*
 * Holds the fixed allow and refuse tables for untrusted scripts and answers single lookups against
 * them. Each table is built once from rows whose first entry is a class name and whose remaining
 * entries are member names. Every check method turns its target into a Class and passes it to
 * listed(), which walks that class's supertypes breadth-first until a row matches. The static
 * block that widens the binding property whitelist runs after sPropertyWhitelist is assigned,
 * because static initializers run in textual order. That block also needs table() to return
 * mutable sets.
 */
package oracle.jbo.script;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.jbo.ExprEval;
import oracle.jbo.common.BaseScriptGroovy;

import org.codehaus.groovy.runtime.NullObject;

/**
 * The fixed black and white lists of untrusted scripts, per class and member ("*" for every
 * member). A class is listed when it or one of its superclasses or interfaces is. Every method
 * answers true to allow: a blacklist check true when the member is not blacklisted, a whitelist
 * check true when it is whitelisted. A static call's target is the Class itself; its blacklist
 * check covers both the class and java.lang.Class. A null target counts as Groovy's null object,
 * and a script method whose script is not known yet as a method of the script base.
 */
class InternalFixedSecurityPolicy {

    /**
     * Keys use the Class.getName() form, so array types appear as descriptors such as
     * "[Ljava.lang.String;" and nested types use "$". The java.lang.Object row reaches any class
     * object because the walk climbs superclasses up to Object.
     */
    private static final Map<String, Set<String>> sMethodBlacklist = table(new String[][] {
        { "java.lang.Object", "getClass", "invokeMethod", "getMetaClass", "setMetaClass", "getProperty",
          "setProperty", "getProperties", "setProperties", "hasProperty", "respondsTo", "wait", "notify",
          "notifyAll", "sleep", "addShutdownHook", "mixin", "use", "with", "identity", "tap" },
        { "java.lang.CharSequence", "execute" },
        { "java.util.List", "execute" },
        { "[Ljava.lang.String;", "execute" },
        { "java.lang.System", "exit", "getProperty", "getProperties", "setProperty", "setProperties",
          "clearProperty", "getenv", "load", "loadLibrary", "setIn", "setOut", "setErr", "setSecurityManager",
          "console", "inheritedChannel", "gc", "runFinalization", "getLogger" },
        { "java.lang.Runtime", "*" },
        { "java.lang.Process", "*" },
        { "java.lang.ProcessBuilder", "*" },
        { "java.lang.ProcessHandle", "*" },
        { "java.lang.Thread", "*" },
        { "java.lang.ThreadGroup", "*" },
        { "java.lang.ClassLoader", "*" },
        { "java.lang.Class", "forName", "newInstance", "getClassLoader", "getMethod", "getMethods",
          "getDeclaredMethod", "getDeclaredMethods", "getField", "getFields", "getDeclaredField",
          "getDeclaredFields", "getConstructor", "getConstructors", "getDeclaredConstructor",
          "getDeclaredConstructors", "getProtectionDomain", "getResource", "getResourceAsStream", "getModule" },
        { "java.lang.reflect.AccessibleObject", "*" },
        { "java.lang.reflect.Proxy", "*" },
        { "java.lang.invoke.MethodHandle", "*" },
        { "java.lang.invoke.MethodHandles", "*" },
        { "java.lang.invoke.MethodHandles$Lookup", "*" },
        { "groovy.lang.MetaClass", "*" },
        { "groovy.lang.GroovyShell", "*" },
        { "groovy.util.Eval", "*" },
        { "groovy.lang.Closure", "setDelegate", "setResolveStrategy", "setDirective", "rehydrate", "dehydrate" },
        { "groovy.lang.Script", "evaluate", "run", "getBinding", "setBinding" },
        { "oracle.jbo.common.BaseScriptGroovy", "internalInvokeMethod" },
        { "oracle.jbo.ExprEval$GlobalGroovyBinding", "pushTrust", "pushUntrusted", "popTrust", "pushPriv",
          "popPriv", "setScript", "setVariable" },
    });

    /**
     * The java.lang.Object row admits toString, equals and hashCode for any class whose superclass
     * chain reaches Object. A Class passed directly for an interface has no superclass, so it does
     * not reach that row.
     */
    private static final Map<String, Set<String>> sMethodWhitelist = table(new String[][] {
        { "java.lang.Object", "toString", "equals", "hashCode" },
        { "java.lang.Comparable", "compareTo" },
        { "java.lang.CharSequence", "*" },
        { "java.lang.Number", "*" },
        { "java.lang.Boolean", "*" },
        { "java.lang.Character", "*" },
        { "java.lang.Math", "*" },
        { "java.lang.System", "currentTimeMillis", "nanoTime", "lineSeparator" },
        { "java.util.Date", "*" },
        { "oracle.jbo.domain.Date", "*" },
        { "java.util.Collection", "*" },
        { "java.util.Map", "*" },
        { "java.util.Map$Entry", "*" },
        { "java.util.Iterator", "*" },
        { "groovy.lang.Closure", "call", "curry" },
        { "groovy.lang.Script", "print", "println", "printf" },
        { "oracle.jbo.common.BaseScriptGroovy", "wrapInGroovyObject" },
        { "oracle.jbo.ExprEval$ExprEvalScriptLogger", "println" },
    });

    private static final Map<String, Set<String>> sPropertyBlacklist = table(new String[][] {
        { "java.lang.Object", "class", "metaClass", "properties", "metaPropertyValues" },
        { "java.lang.Class", "classLoader", "protectionDomain", "methods", "declaredMethods", "fields",
          "declaredFields", "constructors", "declaredConstructors", "module" },
        { "java.lang.System", "*" },
        { "java.lang.Runtime", "*" },
        { "java.lang.Thread", "*" },
        { "java.lang.ClassLoader", "*" },
        { "groovy.lang.Closure", "delegate", "resolveStrategy", "directive" },
        { "groovy.lang.Script", "binding" },
    });

    /**
     * The GlobalGroovyBinding row lists the fixed binding keys, and the static block below adds
     * the trusted expression names to that same set. The ExprEvalWrapper "*" row lets scripts use
     * any name through a wrapper.
     */
    private static final Map<String, Set<String>> sPropertyWhitelist = table(new String[][] {
        { "java.lang.CharSequence", "*" },
        { "java.lang.Number", "*" },
        { "java.lang.Boolean", "*" },
        { "java.lang.Character", "*" },
        { "java.lang.Math", "*" },
        { "java.util.Date", "*" },
        { "oracle.jbo.domain.Date", "*" },
        { "java.util.Collection", "*" },
        { "java.util.Map", "*" },
        { "java.util.Map$Entry", "*" },
        { "oracle.jbo.script.ExprEvalWrapper", "*" },
        { "oracle.jbo.ExprEval$GlobalGroovyBinding", ExprEval.EXPR_KEY_ADFSOURCE, ExprEval.EXPR_KEY_ADFSELF,
          ExprEval.EXPR_KEY_ADFERROR, ExprEval.EXPR_KEY_ADFCONTEXT, ExprEval.EXPR_KEY_ADFCURRENT_DATE,
          ExprEval.EXPR_KEY_ADFCURRENT_DATETIME, ExprEval.EXPR_KEY_ADFCURRENT_DBDATE,
          ExprEval.EXPR_KEY_ADFCURRENT_DBDATETIME, ExprEval.EXPR_KEY_ADFCRITERIAROW,
          ExprEval.EXPR_KEY_ADFBCSESSION, ExprEval.EXPR_KEY_ADFUTIL, ExprEval.EXPR_KEY_WEBSERVICES },
    });

    /**
     * Constructor checks always look up the member "*", so only rows holding "*" can match here.
     */
    private static final Map<String, Set<String>> sConstructorBlacklist = table(new String[][] {
        { "java.lang.ClassLoader", "*" },
        { "java.lang.Thread", "*" },
        { "java.lang.ThreadGroup", "*" },
        { "java.lang.ProcessBuilder", "*" },
        { "groovy.lang.GroovyShell", "*" },
        { "groovy.lang.Script", "*" },
    });

    private static final Map<String, Set<String>> sConstructorWhitelist = table(new String[][] {
        { "java.lang.CharSequence", "*" },
        { "java.lang.Number", "*" },
        { "java.lang.Boolean", "*" },
        { "java.lang.Character", "*" },
        { "java.util.Date", "*" },
        { "oracle.jbo.domain.Date", "*" },
        { "java.util.Collection", "*" },
        { "java.util.Map", "*" },
    });

    static {
        // The names every script context is expected to have may be read from the binding too.
        sPropertyWhitelist.get("oracle.jbo.ExprEval$GlobalGroovyBinding").addAll(ExprEval.getTrustedExprPropertyNames());
    }

    /**
     * Has no instances; all state and checks are static.
     */
    private InternalFixedSecurityPolicy() {
    }

    static boolean checkMethodBlacklist(Object object, String method, Object args) {
        // For a static call the target is a Class, so the first lookup judges java.lang.Class and
        // the second judges the class itself. Example: Runtime.class with "exec" passes the
        // java.lang.Class row but then matches Runtime's "*", so the result is false. For
        // "ls".execute(), String reaches CharSequence, which lists execute, so the result is
        // false.
        return !listed(sMethodBlacklist, classOf(object), method) &&
               !(object instanceof Class && listed(sMethodBlacklist, (Class)object, method));
    }

    static boolean checkMethodWhitelist(Object object, String method, Object args) {
        // A Class target is looked up as itself rather than as java.lang.Class. Example:
        // Math.class with "max" matches Math's "*", so the result is true.
        return listed(sMethodWhitelist, (object instanceof Class) ? (Class)object : classOf(object), method);
    }

    static boolean checkMethodBlacklist(Class clazz, String method) {
        // Judges a class known without an instance, so java.lang.Class is not checked in addition.
        return !listed(sMethodBlacklist, clazz, method);
    }

    static boolean checkMethodWhitelist(Class clazz, String method) {
        // As with checkMethodBlacklist(Class, String), only the given class's hierarchy is
        // searched.
        return listed(sMethodWhitelist, clazz, method);
    }

    static boolean checkPropertyBlacklist(Object object, String property) {
        // Example: System.class with "out" does not match the java.lang.Class row, but System's
        // "*" matches, so the result is false.
        return !listed(sPropertyBlacklist, classOf(object), property) &&
               !(object instanceof Class && listed(sPropertyBlacklist, (Class)object, property));
    }

    /**
     * The listed types' properties may be read and written alike, so readOnly does not matter.
     */
    static boolean checkPropertyWhitelist(Object object, String property, Boolean readOnly) {
        // The readOnly argument is never read.
        return listed(sPropertyWhitelist, (object instanceof Class) ? (Class)object : classOf(object), property);
    }

    static boolean checkConstructorBlacklist(Class clazz) {
        return !listed(sConstructorBlacklist, clazz, "*");
    }

    static boolean checkConstructorWhitelist(Class clazz) {
        return listed(sConstructorWhitelist, clazz, "*");
    }

    static boolean checkScriptMethodBlacklist(Object object, String method) {
        return !listed(sMethodBlacklist, scriptClassOf(object), method);
    }

    static boolean checkScriptMethodWhitelist(Object object, String method) {
        return listed(sMethodWhitelist, scriptClassOf(object), method);
    }

    private static Class classOf(Object object) {
        // A null target becomes NullObject, so calls on null are judged through that class's
        // hierarchy.
        return (object == null) ? NullObject.class : object.getClass();
    }

    private static Class scriptClassOf(Object object) {
        // A null script is judged against BaseScriptGroovy and its supertypes.
        return (object == null) ? BaseScriptGroovy.class : object.getClass();
    }

    /**
     * Whether the class, a superclass or an interface lists the member or "*".
     */
    private static boolean listed(Map<String, Set<String>> table, Class clazz, String member) {
        // The list serves as a growing queue. An index loop is used because a for-each loop over a
        // list that grows during iteration would throw ConcurrentModificationException.
        List<Class> types = new ArrayList<Class>();
        types.add(clazz);
        for (int i = 0; i < types.size(); i++) {
            Class type = types.get(i);
            // An interface reachable by two paths is queued and looked up twice; this is harmless,
            // and the walk still ends because the hierarchy is finite.
            Set<String> members = table.get(type.getName());
            if (members != null && (members.contains("*") || members.contains(member))) {
                // The first matching row wins, and the lookup starts with the class itself.
                return true;
            }
            // Interfaces and primitive classes have no superclass, and Object's superclass is
            // null, which is where climbing stops.
            if (type.getSuperclass() != null) {
                types.add(type.getSuperclass());
            }
            types.addAll(Arrays.asList(type.getInterfaces()));
        }
        return false;
    }

    private static Map<String, Set<String>> table(String[][] rows) {
        Map<String, Set<String>> table = new HashMap<String, Set<String>>();
        for (String[] row : rows) {
            // A row with only a class name yields an empty set. A repeated class name replaces the
            // earlier row. The sets are mutable HashSets, which the static block needs for addAll.
            table.put(row[0], new HashSet<String>(Arrays.asList(row).subList(1, row.length)));
        }
        return table;
    }
}
