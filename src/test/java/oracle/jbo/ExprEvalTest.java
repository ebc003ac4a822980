/*
 * Exercises ExprEval in Groovy, Java and SQL styles against small row, structure, row set and
 * supplier classes defined here. Groovy expressions read names from an adf map, from the row's
 * attributes and from bean properties, and can assign back into rows and suppliers. They compile
 * to script classes pooled by text, and their functions can be called without running the script
 * body. Java and SQL expressions parse once and can be reused across rows, and aggregates over a
 * row set close their iterators and leave running values in its variable manager. Static helpers
 * read and write row values by name, and reserved names such as context and util resolve before
 * the adf map.
 */
package oracle.jbo;

import groovy.lang.MissingMethodException;
import groovy.lang.Script;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import oracle.adf.share.ADFContext;
import oracle.adf.share.logging.UserLevelADFLogger;
import oracle.jbo.common.ExpressionDef;
import oracle.jbo.common.NamedObjectImpl;
import oracle.jbo.common.VariableValueManagerImpl;
import oracle.jbo.expr.JIEvalException;
import oracle.jbo.expr.JISyntaxError;
import oracle.jbo.script.ScriptHelper;

import org.junit.jupiter.api.Test;

import static oracle.jbo.ExprEval.EXPR_STYLE_GROOVY;
import static oracle.jbo.ExprEval.EXPR_STYLE_JAVA;
import static oracle.jbo.ExprEval.EXPR_STYLE_SQL;
import static org.junit.jupiter.api.Assertions.*;

public class ExprEvalTest
{
    /** A structure definition whose attributes are Integers; binds may be null. */
    public static class Def implements StructureDef, RowMatchBindValueSupplier
    {
        /**
         * Structure name. Missing-method errors for rows use it with dots turned into underscores.
         */
        final String mName;
        /**
         * Bind values are keyed by name without the leading colon, so :Min in an expression reads
         * the Min entry.
         */
        final Map<String, Object> mBinds;

        public Def(String name, Map<String, Object> binds)
        {
            mName = name;
            mBinds = binds;
        }

        public String getName()
        {
            return mName;
        }

        public AttributeDef getAttributeDef(int index)
        {
            // Every index reports Integer, which is therefore the type getRowValType gives for any
            // attribute.
            return () -> Integer.class;
        }

        public Object getRowMatchBindValue(Row row, String name)
        {
            // Makes colon-prefixed binds resolvable for rows of this structure; a structure
            // without this interface makes such a lookup fail.
            return mBinds.get(name);
        }
    }

    /** A row with named attributes and one bean property, "label". */
    public static class TestRow implements Row
    {
        final StructureDef mDef;
        final List<String> mNames;
        final Object[] mValues;
        /**
         * Backs the bean property label, which is reached by name only after the adf map and the
         * attributes.
         */
        String mLabel = "row";

        public TestRow(StructureDef def, String names, Object... values)
        {
            mDef = def;
            // Attribute names are in the same order as the values, and an unknown name gives index
            // -1 from indexOf.
            mNames = Arrays.asList(names.split(","));
            mValues = values;
        }

        public StructureDef getStructureDef()
        {
            return mDef;
        }

        public int getAttributeIndexOf(String name)
        {
            return mNames.indexOf(name);
        }

        public Object getAttribute(int index)
        {
            return mValues[index];
        }

        public void setAttribute(int index, Object value)
        {
            mValues[index] = value;
        }

        public String getLabel()
        {
            return mLabel;
        }

        public void setLabel(String label)
        {
            mLabel = label;
        }
    }

    /** A row set over fixed rows that counts the iterators closed. */
    public static class Emps implements RowSet
    {
        final Row[] mRows;
        final VariableValueManager mVars = new VariableValueManagerImpl();
        /**
         * Incremented once per closed iterator, and each aggregate opens and closes one.
         */
        int mClosed;

        Emps(Row... rows)
        {
            mRows = rows;
        }

        public RowSetIterator createRowSetIterator(String name)
        {
            return new RowSetIterator()
            {
                // Starts before the first row, so the first call to next returns row 0.
                int mPos = -1;

                public Row first()
                {
                    // first and last reset the position, and both return null for an empty set.
                    return mRows.length > 0 ? mRows[mPos = 0] : null;
                }

                public Row last()
                {
                    return mRows.length > 0 ? mRows[mPos = mRows.length - 1] : null;
                }

                public Row next()
                {
                    return mPos + 1 < mRows.length ? mRows[++mPos] : null;
                }

                public void closeRowSetIterator()
                {
                    mClosed++;
                }
            };
        }

        public VariableValueManager ensureVariableManager()
        {
            return mVars;
        }
    }

    /** A map of values that also supplies the global script. */
    public static class MapSupplier extends HashMap<String, Object> implements ExprValueSupplier, ExprScriptSupplier
    {
        /**
         * Returned as the global script, which expressions reach as util.
         */
        Script mGlobal;

        public Object getExprVarVal(String name)
        {
            return get(name);
        }

        public Script getGlobalScript()
        {
            return mGlobal;
        }
    }

    /**
     * Shared structure whose Min bind is 50.
     */
    static final Def EMP = new Def("model.Emp", Map.of("Min", 50));

    /**
     * Sal is attribute 0 and Comm is attribute 1.
     */
    static TestRow emp(int sal, int comm)
    {
        return new TestRow(EMP, "Sal,Comm", sal, comm);
    }

    static Object groovy(String text, ExprValueSupplier sup)
    {
        return new ExprEval(text, EXPR_STYLE_GROOVY).evaluate(sup);
    }

    @Test
    public void groovyEvaluatesAgainstRowsSuppliersAndAdfNames()
    {
        TestRow emp = emp(100, 5);
        ExprEval pay = new ExprEval("Sal * 2 + Comm", EXPR_STYLE_GROOVY, "Emp.Pay");
        // Computed as 100 * 2 + 5 = 205.
        assertEquals(205, pay.evaluateForRow(emp));
        // Bonus comes from the adf map, giving 100 + 5.
        assertEquals(105, new ExprEval("Sal + Bonus", EXPR_STYLE_GROOVY).evaluateForRow(emp, Map.of("Bonus", 5)));
        // adf names come before the row's attributes; bean properties after them
        assertEquals(2, new ExprEval("Sal + 1", EXPR_STYLE_GROOVY).evaluateForRow(emp, Map.of("Sal", 1)));
        assertEquals("ROW", new ExprEval("label.toUpperCase()", EXPR_STYLE_GROOVY).evaluateForRow(emp));

        MapSupplier sup = new MapSupplier();
        sup.put("a", 2);
        sup.put("b", 3);
        assertEquals(6, groovy("a * b", sup));
        // Assigning an undeclared name writes it into the supplier map, where c now holds 5.
        assertEquals(5, groovy("c = a + b; return c", sup));
        assertEquals(5, sup.get("c"));

        ExpressionDef def = new ExpressionDef(null, "Comm = Sal * 2", "Raise");
        // With no return value expected, evaluation reports TRUE and the assignment lands in the
        // row: Comm becomes 100 * 2.
        def.setHasReturn(false);
        assertEquals(Boolean.TRUE, new ExprEval(def).evaluateForRow(emp));
        assertEquals(200, emp.getAttribute(1));

        // compiled classes are pooled by text in the application scope, named by the identifier
        assertNotNull(ADFContext.getCurrent().getApplicationScope().get(ExprEval.class.getName() + ".scriptLibrary"));
        // The class name comes from the identifier Emp.Pay: dots become underscores, with bc4j_ in
        // front and _gs after.
        assertEquals("bc4j_Emp_Pay_gs", pay.getParsedScript().getClass().getName());
        // The same text without an identifier reuses the pooled class.
        assertSame(pay.getParsedScript().getClass(), new ExprEval("Sal * 2 + Comm", EXPR_STYLE_GROOVY).getParsedScript().getClass());

        // In Groovy style, both an unknown attribute and a syntax error surface as JboException.
        assertThrows(JboException.class, () -> new ExprEval("Salary + 1", EXPR_STYLE_GROOVY).evaluateForRow(emp));
        assertThrows(JboException.class, () -> new ExprEval("Sal +", EXPR_STYLE_GROOVY).evaluateForRow(emp));
    }

    @Test
    public void scriptFunctionsAreCalledWithoutRunningTheScript()
    {
        TestRow emp = emp(100, 5);
        // Defines two functions and a top-level assignment that would set Comm to -1 if the body
        // ran.
        ExprEval ev = new ExprEval("def raise(p) { Sal + p }\ndef both(a, b) { a * b + Comm }\nComm = -1", EXPR_STYLE_GROOVY);
        // raise(10) gives 100 + 10, and both(2, 3) gives 2 * 3 + 5.
        assertEquals(110, ev.invokeMethodForRow(emp, "raise", new Object[] { 10 }));
        assertEquals(11, ev.invokeMethodForRow(emp, "both", new Object[] { 2, 3 }));
        Script parsed = ev.getParsedScript(new RowValueSupplier(emp));
        assertNotNull(parsed);
        // Comm is still 5, because neither the calls nor parsing ran the script body.
        assertEquals(5, emp.getAttribute(1));
        // Calling a function the script does not define raises JboException.
        assertThrows(JboException.class, () -> ev.invokeMethodForRow(emp, "lower", new Object[] { 1 }));
    }

    @Test
    public void javaAndSqlStyleExpressions()
    {
        TestRow emp = emp(100, 5);
        Map<String, Object> loc = Map.of("City", "Oslo");
        // Loc holds a map, and Loc.City reads its City entry. dept uses EMP, so Min is available.
        TestRow dept = new TestRow(EMP, "Loc,Name", loc, "Sales");
        assertEquals(201, new ExprEval("Sal * 2 + 1", EXPR_STYLE_JAVA).evaluateForRow(emp));
        // :Min reads 50 from EMP's binds, so 100 > 50 holds, and Comm is 5, not 0.
        assertEquals(Boolean.TRUE, new ExprEval("Sal > :Min && !(Comm == 0)", EXPR_STYLE_JAVA).evaluateForRow(emp));
        assertEquals("Sales/Oslo", new ExprEval("Name + \"/\" + Loc.City", EXPR_STYLE_JAVA, "Dept.Key").evaluateForRow(dept));
        // In SQL style, || concatenates and single quotes delimit a string literal.
        assertEquals("Sales-Oslo", new ExprEval("Name || '-' || Loc.City", EXPR_STYLE_SQL).evaluateForRow(dept));
        // = and <> compare values: Comm <> 5 is false, NOT makes it true, and Sal = 100 holds.
        assertEquals(Boolean.TRUE, new ExprEval("Sal = 100 AND NOT Comm <> 5", EXPR_STYLE_SQL).evaluateForRow(emp));

        // Parsed once and evaluated for two rows: 100 % 7 - 5 = -3 and 99 % 7 - 5 = -4.
        ExprEval parsedOnce = new ExprEval("Sal % 7 - Comm", EXPR_STYLE_JAVA);
        assertNotNull(parsedOnce.getParsedExpr());
        assertEquals(-3, parsedOnce.evaluateForRow(emp));
        assertEquals(-4, parsedOnce.evaluateForRow(emp(99, 5)));

        // In Java style, syntax errors surface as JISyntaxError, and calling getParsedExpr alone
        // is enough to raise one.
        assertThrows(JISyntaxError.class, () -> new ExprEval("Sal +", EXPR_STYLE_JAVA).evaluateForRow(emp));
        assertThrows(JISyntaxError.class, () -> new ExprEval("Sal 2", EXPR_STYLE_JAVA).getParsedExpr());
    }

    @Test
    public void sqlStyleDropsOnlyTheLeadingWherePrefix()
    {
        TestRow emp = emp(100, 5);
        ExprEval where = new ExprEval(" where Sal = 100", EXPR_STYLE_SQL);
        // SQL style strips the leading where, leaving Sal = 100.
        assertEquals("Sal = 100", where.getExprStr());
        assertEquals(Boolean.TRUE, where.evaluateForRow(emp));
        // Java style keeps the text exactly as written.
        assertEquals(" WHERE Sal = 100", new ExprEval(" WHERE Sal = 100", EXPR_STYLE_JAVA).getExprStr());
        // This unspaced uppercase form is not stripped in SQL style, so it fails to parse.
        assertThrows(JISyntaxError.class, () -> new ExprEval("WHERE Sal = 100", EXPR_STYLE_SQL).evaluateForRow(emp));
    }

    @Test
    public void aggregatesOverARowSet()
    {
        // Sal is 2, 4, 6 and Comm is 0, 3, 0. So sum(Sal) = 12, count = 3, and avg(Sal + Comm) =
        // (2 + 7 + 6) / 3 = 5, minus 1 gives 4.
        Emps emps = new Emps(emp(2, 0), emp(4, 3), emp(6, 0));
        TestRow dept = new TestRow(EMP, "Emps", emps);
        assertEquals(12, ((Number)new ExprEval("Emps.sum(Sal)", EXPR_STYLE_JAVA).evaluateForRow(dept)).intValue());
        assertEquals(3, new ExprEval("Emps.count(Sal)", EXPR_STYLE_JAVA).evaluateForRow(dept));
        assertEquals(4.0, ((Number)new ExprEval("Emps.avg(Sal + Comm) - 1", EXPR_STYLE_JAVA).evaluateForRow(dept)).doubleValue(), 1e-9);
        // Three aggregates close three iterators.
        assertEquals(3, emps.mClosed);
        // The manager holds the running values of the last aggregate, avg: a sum of 15 and a count
        // of 3.
        assertEquals(15, ((Number)emps.ensureVariableManager().getVariableValue("_aggval_sum")).intValue());
        assertEquals(3, emps.ensureVariableManager().getVariableValue("_aggval_count"));

        // avg on a row set gives kind 2; an unsupported name such as max, or sum on a plain row,
        // gives 0.
        assertEquals(2, ExprEval.getMethodKind(emps, "avg"));
        assertEquals(0, ExprEval.getMethodKind(emps, "max"));
        assertEquals(0, ExprEval.getMethodKind(dept, "sum"));
        // sum with no argument, or with a null argument on a row, is a syntax error.
        assertThrows(JISyntaxError.class, () -> ExprEval.getExprMethodVal(emps, "sum", new Object[0]));
        assertThrows(JISyntaxError.class, () -> ExprEval.getExprMethodVal(dept, "sum", new Object[] { null }));
    }

    @Test
    public void aggregatesOverAnEmptyRowSet()
    {
        Emps none = new Emps();
        TestRow dept = new TestRow(EMP, "Emps", none);
        // An empty set gives null for sum and avg and 0 for count, and stores no average.
        assertNull(new ExprEval("Emps.sum(Sal)", EXPR_STYLE_JAVA).evaluateForRow(dept));
        assertEquals(0, new ExprEval("Emps.count(Sal)", EXPR_STYLE_JAVA).evaluateForRow(dept));
        assertNull(new ExprEval("Emps.avg(Sal)", EXPR_STYLE_JAVA).evaluateForRow(dept));
        assertNull(none.ensureVariableManager().getVariableValue("_aggval_avg"));
    }

    @Test
    public void rowValuesByName()
    {
        TestRow emp = emp(100, 5);
        // getRowVal resolves attribute names and colon-prefixed binds through the structure.
        // struct names the structure, source and the custom Groovy key name the row itself, and
        // other names are read as bean properties.
        assertEquals(100, ExprEval.getRowVal(emp, "Sal"));
        assertEquals(Integer.class, ExprEval.getRowValType(emp, "Sal"));
        assertEquals(50, ExprEval.getRowVal(emp, ":Min"));
        assertSame(EMP, ExprEval.getRowVal(emp, "struct"));
        assertSame(emp, ExprEval.getRowVal(emp, "source"));
        assertSame(emp, ExprEval.getRowVal(emp, ExprEval.RESERVED_EXPR_KEY_ADFCUSTOMGROOVY));
        assertEquals("row", ExprEval.getRowVal(emp, "label"));
        assertEquals(String.class, ExprEval.getRowValType(emp, "label"));

        // setRowVal writes attributes by index and writes other names through the bean setter.
        ExprEval.setRowVal(emp, "Comm", 7);
        ExprEval.setRowVal(emp, "label", "clerk");
        assertEquals(7, emp.getAttribute(1));
        assertEquals("clerk", emp.getLabel());

        assertEquals(100, ExprEval.createRowValueSupplier(emp).getVarVal("Sal"));
        // The two-argument getVarVal reads the name from the object passed, here a map.
        assertEquals("Oslo", ExprEval.createRowValueSupplier(emp).getVarVal(Map.of("City", "Oslo"), "City"));

        // An unknown name raises JboException, and a bind on a structure without
        // RowMatchBindValueSupplier raises JIEvalException.
        assertThrows(JboException.class, () -> ExprEval.getRowVal(emp, "Salary"));
        StructureDef plain = new StructureDef()
        {
            public String getName()
            {
                return "model.Plain";
            }

            public AttributeDef getAttributeDef(int index)
            {
                return () -> Integer.class;
            }
        };
        assertThrows(JIEvalException.class, () -> ExprEval.getRowVal(new TestRow(plain, "Sal", 1), ":Min"));
    }

    @Test
    public void missingMethodNamesTheFlattenedScriptClass()
    {
        MissingMethodException e = assertThrows(MissingMethodException.class,
                                                () -> ScriptHelper.throwMissingMethodException("foo", emp(1, 1), new Object[] { 1 }));
        // For a row, the type is named after its structure, so model.Emp becomes model_Emp.
        assertEquals("model_Emp", e.getType().getName());
        assertEquals("foo", e.getMethod());
        NamedObjectImpl dept = new NamedObjectImpl()
        {
            {
                // An mObjName of pkg.Dept gives the type name pkg_Dept.
                mObjName = "pkg.Dept";
            }
        };
        e = assertThrows(MissingMethodException.class, () -> ScriptHelper.throwMissingMethodException("bar", dept, 2));
        assertEquals("pkg_Dept", e.getType().getName());
        assertEquals(2, e.getArguments()[0]);
        // A Class receiver is used as the type itself, and the call is marked static.
        e = assertThrows(MissingMethodException.class, () -> ScriptHelper.throwMissingMethodException("baz", Integer.class, null));
        assertEquals(Integer.class, e.getType());
        assertTrue(e.isStatic());
    }

    @Test
    public void reservedNamesResolveBeforeAdfNamesAndSupplier()
    {
        MapSupplier sup = new MapSupplier();
        sup.put("a", 4);
        sup.put(ExprEval.RESERVED_EXPR_KEY_ADFBCSESSION, "session-1");
        // The global script defines twice, which the expression calls through util.
        sup.mGlobal = new ExprEval("def twice(x) { x * 2 }", EXPR_STYLE_GROOVY).getParsedScript();
        // The context entry is hidden by the reserved name context; b is not reserved and reaches
        // the script.
        Map<String, Object> adf = Map.of("context", "shadowed", "b", 1);
        ExprEval ev = new ExprEval("[adf.object.a, object.a, context, currentDate, currentDateTime, isCriteriaRow, userSession,"
                                   + " util.twice(a), webServices.size(), b]", EXPR_STYLE_GROOVY);
        List<?> r = (List<?>)ev.evaluate(sup, adf);
        // adf.object.a and object.a both read a = 4 from the supplier, and context is the current
        // ADFContext.
        assertEquals(Arrays.asList(4, 4, ADFContext.getCurrent()), r.subList(0, 3));
        assertTrue(r.get(3) instanceof java.sql.Date);
        assertTrue(r.get(4) instanceof Timestamp);
        // isCriteriaRow is false, userSession is the supplier's session entry, util.twice(4) is 8,
        // webServices is empty and b is 1.
        assertEquals(Arrays.asList(false, "session-1", 8, 0, 1), r.subList(5, 10));
        assertEquals(Locale.getDefault(), groovy("context.locale", sup));
        assertTrue(ExprEval.getCurrentDate() instanceof oracle.jbo.domain.Date);

        TestRow emp = emp(3, 0);
        // For row evaluation, source and object both name the row.
        assertSame(emp, new ExprEval("source", EXPR_STYLE_GROOVY).evaluateForRow(emp));
        assertSame(emp, new ExprEval("object", EXPR_STYLE_GROOVY).evaluateForRow(emp));
        assertEquals(3, new ExprEval("object.getAttribute(0)", EXPR_STYLE_GROOVY).evaluateForRow(emp));

        List<String> logged = new ArrayList<String>();
        Handler handler = new Handler()
        {
            public void publish(LogRecord record)
            {
                logged.add(record.getMessage());
            }

            public void flush()
            {
            }

            public void close()
            {
            }
        };
        // Script output goes to this logger, one record per println, with null printed as <null>.
        // The handler is removed in finally because the logger outlives the test.
        UserLevelADFLogger logger = UserLevelADFLogger.createADFLogger(ExprEval.TRUSTEDSCRIPTLOG);
        logger.addHandler(handler);
        try
        {
            groovy("println \"a is $a\"; out.println(null)", sup);
        }
        finally
        {
            logger.removeHandler(handler);
        }
        assertEquals(Arrays.asList("a is 4", "<null>"), logged);
    }
}
