/*
 * Tests Groovy expressions run in untrusted trust mode. Each case builds an ExpressionDef named
 * Pay with a trust mode and evaluates it against a fresh Emp row. It then checks either the result
 * or the error code of the ExprSecurityException found in the failure. Refusals arrive two ways:
 * at run time wrapped in ExprScriptException, or at compile time inside a
 * MultipleCompilationErrorsException, and refusal walks both. Config entries that tests put into
 * the AdfmConfig map (timeout, policy, scanning switch) are cleared after every test. The
 * type-checking test resets a cached static field through reflection so the system property it
 * sets is read again.
 */
package oracle.jbo.script;

import groovy.lang.MissingMethodException;
import groovy.lang.MissingPropertyException;

import java.lang.reflect.Field;
import java.util.Locale;

import oracle.adf.model.config.AdfmConfig;
import oracle.jbo.ExprEval;
import oracle.jbo.ExprEvalTest;
import oracle.jbo.ExprSecurityException;
import oracle.jbo.ExprTimeoutException;
import oracle.jbo.ExprValueSupplier;
import oracle.jbo.JboException;
import oracle.jbo.common.ExpressionDef;

import org.codehaus.groovy.control.MultipleCompilationErrorsException;
import org.codehaus.groovy.control.messages.ExceptionMessage;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

public class UntrustedScriptTest
{
    /** A row with attributes Sal, Comm and Name that is its own value supplier. */
    public static class Emp extends ExprEvalTest.TestRow implements ExprValueSupplier
    {
        Emp()
        {
            // Values follow the order of the names, so Sal is 1000 at index 0, Comm is 50 and Name
            // is king; the expected results below are worked from these.
            super(new ExprEvalTest.Def("model.Emp", null), "Sal,Comm,Name", 1000, 50, "king");
        }

        public Object getExprVarVal(String name)
        {
            // Script variables resolve by attribute index; a name the row lacks gives null instead
            // of an exception.
            int index = getAttributeIndexOf(name);
            return index < 0 ? null : getAttribute(index);
        }

        public int bonus(int pct)
        {
            // Integer division on Sal: bonus(50) is 1000 * 50 / 100 = 500, the value the
            // type-checked test expects.
            return (Integer)getAttribute(0) * pct / 100;
        }
    }

    @AfterEach
    public void clearConfig()
    {
        // Clears the whole map, because tests store the timeout, the security policy and the
        // scanning switch there and later tests must not see them.
        AdfmConfig.getAdfmConfigMap().clear();
    }

    static Object run(String text, ExprEval.TrustMode trust)
    {
        // The name Pay becomes part of the script file name, bc4j_Pay_gs.groovy, that the stack
        // trace test looks for.
        ExpressionDef def = new ExpressionDef(null, text, "Pay");
        def.setTrustMode(trust);
        // A new Emp per call keeps assignments made by one script from changing the values another
        // case sees.
        return new ExprEval(def).evaluate(new Emp());
    }

    static Object untrusted(String text)
    {
        return run(text, ExprEval.TrustMode.untrusted);
    }

    /** The code of the ExprSecurityException among the causes or compile errors, else null. */
    static String refusal(Throwable t)
    {
        // Follows the cause chain and returns the first security code it meets, so the depth of
        // wrapping does not matter.
        for (Throwable c = t; c != null; c = c.getCause())
        {
            if (c instanceof ExprSecurityException)
            {
                return ((ExprSecurityException)c).getErrorCode();
            }
            if (c instanceof MultipleCompilationErrorsException)
            {
                // Only the first ExceptionMessage among the collected errors is examined, and its
                // cause is searched the same way by recursion.
                for (Object m : ((MultipleCompilationErrorsException)c).getErrorCollector().getErrors())
                {
                    if (m instanceof ExceptionMessage)
                    {
                        return refusal(((ExceptionMessage)m).getCause());
                    }
                }
            }
        }
        return null;
    }

    /** The code of a refusal while the script runs: it surfaces as ExprScriptException. */
    static String refusedAtRunTime(String text)
    {
        // If no security exception is in the chain this returns null, which then fails the
        // caller's assertEquals with the expected code.
        ExprScriptException e = assertThrows(ExprScriptException.class, () -> untrusted(text));
        return refusal(e);
    }

    /** The code of a refusal while the script is compiled. */
    static String refusedAtCompileTime(String text)
    {
        JboException e = assertThrows(JboException.class, () -> untrusted(text));
        // A compile-time refusal must be the direct cause of the JboException; a run-time refusal
        // would fail this check.
        assertInstanceOf(MultipleCompilationErrorsException.class, e.getCause());
        return refusal(e);
    }

    @Test
    public void allowedCallsAndPropertiesRunThroughTheEnforcer()
    {
        // Worked: KING from the name, then Math.max(1000, 2) * 2 + 50 = 2050, and string
        // concatenation gives KING2050; adf.object reaches the same row.
        assertEquals("KING2050", untrusted("Name.toUpperCase() + (Math.max(Sal, 2) * 2 + adf.object.Comm)"));
        // Each element adds twice(it) + 1, so 2000 + 1 + 100 + 1 = 2102; script methods, closures
        // and map literals are all allowed.
        assertEquals(2102, untrusted("def twice(x) { x * 2 }\ndef n = 0\n[Sal, Comm].each { n += twice(it) + [a: 1].a }\nn"));
        assertEquals(Integer.MAX_VALUE, untrusted("Integer.MAX_VALUE"));
        // named arguments reach the method as their one map
        assertEquals(1, untrusted("def m = [:]\nm.putAll(a: 1)\nm.a"));
    }

    @Test
    public void refusedCallsAtRunTimeNameTheirCode()
    {
        // Calls on system classes, on strings and on the adf helper itself share the code 25153.
        assertEquals("25153", refusedAtRunTime("System.getProperty('user.home')"));
        assertEquals("25153", refusedAtRunTime("'ls'.execute()"));
        // a string literal "this" is a string, not the script
        assertEquals("25153", refusedAtRunTime("'this'.execute()"));
        assertEquals("25153", refusedAtRunTime("adf.pushTrust(null)"));
        // The same locale read gives 25150 as a method call and 25151 as a property, so the two
        // forms are checked separately.
        assertEquals("25150", refusedAtRunTime("adf.context.getLocale()"));
        assertEquals("25158", refusedAtRunTime("Name.class"));
        assertEquals("25151", refusedAtRunTime("adf.context.locale"));
        // a refused member that does not exist is missing, not refused
        ExprScriptException e = assertThrows(ExprScriptException.class, () -> untrusted("System.noSuchCall()"));
        // The refusal check only applies to members that exist; unknown ones surface as Groovy's
        // own missing member exceptions.
        assertInstanceOf(MissingMethodException.class, e.getCause());
        e = assertThrows(ExprScriptException.class, () -> untrusted("adf.context.noSuchProperty"));
        assertInstanceOf(MissingPropertyException.class, e.getCause());
    }

    @Test
    public void refusedConstructsFailAtCompileTime()
    {
        // Constructors of these classes, method pointers, direct field access and calls to
        // evaluate or sleep are rejected before the script runs, each with its own code.
        assertEquals("25152", refusedAtCompileTime("new java.io.File('/tmp')"));
        assertEquals("25152", refusedAtCompileTime("new Thread()"));
        assertEquals("25160", refusedAtCompileTime("Math.&max"));
        assertEquals("25162", refusedAtCompileTime("Name.@value"));
        assertEquals("25154", refusedAtCompileTime("evaluate('1')"));
        assertEquals("25154", refusedAtCompileTime("sleep(1)"));
    }

    @Test
    public void callsInsideConstructorArgumentsAreChecked()
    {
        // The String constructor itself is allowed, but the call in its argument is still checked
        // when it runs.
        assertEquals("25153", refusedAtRunTime("new String(System.getProperty('user.home'))"));
        assertEquals("king!", untrusted("new StringBuilder(Name).append('!').toString()"));
    }

    @Test
    public void endlessLoopStopsAtTheTimeout()
    {
        // A 200 ms timeout, stored as a Long, bounds each run; both a plain loop and a loop inside
        // a closure must end with ExprTimeoutException.
        AdfmConfig.getAdfmConfigMap().put("jbo.expr.timeout", 200L);
        long start = System.currentTimeMillis();
        ExprScriptException e = assertThrows(ExprScriptException.class, () -> untrusted("while (true) { }"));
        assertInstanceOf(ExprTimeoutException.class, e.getCause());
        e = assertThrows(ExprScriptException.class, () -> untrusted("[1].each { for (;;) ; }"));
        assertInstanceOf(ExprTimeoutException.class, e.getCause());
        // Both runs together must finish well under 5 seconds, showing the timeout stopped them
        // rather than something slower.
        assertTrue(System.currentTimeMillis() - start < 5000);
    }

    @Test
    public void failingLineIsNamedInTheUsersText()
    {
        ExprScriptException e = assertThrows(ExprScriptException.class, () -> untrusted("def a = Sal\n\na / 0"));
        String stack = e.getExprStack(Locale.ENGLISH);
        assertTrue(stack.startsWith("java.lang.ArithmeticException: Division by zero"), stack);
        assertTrue(stack.contains("\tat bc4j_Pay_gs.groovy line 3"), stack);
    }

    @Test
    public void trustedScriptsAreNotScanned()
    {
        String home = System.getProperty("user.home");
        // The same texts that untrusted mode refuses run normally when trusted, including a
        // constructor and a method pointer.
        assertEquals(home, run("System.getProperty('user.home')", ExprEval.TrustMode.trusted));
        assertEquals(home, run("new String(System.getProperty('user.home'))", ExprEval.TrustMode.trusted));
        assertEquals("tmp", run("new java.io.File('/tmp').name", ExprEval.TrustMode.trusted));
        assertNotNull(run("Math.&max", ExprEval.TrustMode.trusted));
    }

    @Test
    public void configuredPolicyAndScanningSwitch()
    {
        // the policy decides what the fixed lists leave open, at compile time and at run time
        AdfmConfig.getAdfmConfigMap().put(AdfmConfig.EXPR_SECURITY_POLICY_CLASS, new DefaultExprSecurityPolicy()
        {
            // Allows any method on a File and refuses the rest; the property and constructor
            // checks follow the same rule.
            public boolean checkMethod(Object object, String method, Object args)
            {
                return object instanceof java.io.File;
            }

            public boolean checkProperty(Object object, String property, Boolean readOnly)
            {
                return object instanceof java.io.File;
            }

            public boolean checkConstructor(Class clazz)
            {
                return clazz == java.io.File.class;
            }

            public boolean checkScriptMethod(Object object, String method)
            {
                // Refuses only script methods named twice, which the compile-time case below
                // declares and calls.
                return !"twice".equals(method);
            }
        });
        // Both the method call and the property form return a.txt, so the policy opens both paths.
        assertEquals("a.txt/a.txt", untrusted("def f = new java.io.File('/tmp/a.txt')\nf.getName() + '/' + f.name"));
        // getClass is refused with 25153 even though checkMethod would allow any method on a File.
        assertEquals("25153", refusedAtRunTime("new java.io.File('/tmp').getClass()"));
        assertEquals("25161", refusedAtCompileTime("def twice(x) { x * 2 }\ntwice(Sal)"));

        // With scanning switched off, untrusted text runs without any checks.
        AdfmConfig.getAdfmConfigMap().put("jbo.expr.scanning", Boolean.FALSE);
        assertEquals(System.getProperty("user.home"), untrusted("System.getProperty('user.home') // not scanned"));
    }

    @Test
    public void typeCheckedScriptsTypeBindingVariables() throws Exception
    {
        // The static field caches whether type checking is on; nulling it here and in the finally
        // block makes ExprEval read the property again.
        Field cached = ExprEval.class.getDeclaredField("mIsTypeChecked");
        cached.setAccessible(true);
        cached.set(null, null);
        System.setProperty("__adf.internal.groovy.typechecked", "true");
        try
        {
            Emp emp = new Emp();
            // Worked: 1000 * 12 + 50 = 12050 with the bindings typed.
            assertEquals(12050, new ExprEval("Sal * 12 + Comm // typed", ExprEval.EXPR_STYLE_GROOVY).evaluateForRow(emp));
            // a method of the row that the script calls on itself is typed from the binding
            assertEquals(500, new ExprEval("bonus(Comm) // typed", ExprEval.EXPR_STYLE_GROOVY).evaluateForRow(emp));
            // assignments, compound ones too, store into the row
            assertEquals(71, new ExprEval("Sal = 5\nSal *= 3\nSal <<= 1\nSal ^= 1\nComm -= 10\nSal + Comm // typed",
                                          ExprEval.EXPR_STYLE_GROOVY).evaluateForRow(emp));
            // Worked from the assignments: Sal 5, times 3 is 15, shifted left is 30, xor 1 is 31;
            // Comm 50 - 10 is 40; 31 + 40 = 71, and Sal stays 31 in the row.
            assertEquals(31, emp.getAttribute(0));
            // The type checker rejects an unknown Integer method before the script runs, and the
            // message is passed through in the JboException.
            JboException e = assertThrows(JboException.class,
                                          () -> new ExprEval("Sal.noSuchCall() // typed", ExprEval.EXPR_STYLE_GROOVY).evaluateForRow(emp));
            assertTrue(e.getMessage().contains("[Static type checking] - Cannot find matching method java.lang.Integer#noSuchCall()"),
                       e.getMessage());
        }
        finally
        {
            System.clearProperty("__adf.internal.groovy.typechecked");
            cached.set(null, null);
        }
        // without the property the same kind of error only shows when the script runs
        JboException e = assertThrows(JboException.class,
                                      () -> new ExprEval("Sal.noSuchCall()", ExprEval.EXPR_STYLE_GROOVY).evaluateForRow(new Emp()));
        assertInstanceOf(MissingMethodException.class, e.getCause());
    }
}
