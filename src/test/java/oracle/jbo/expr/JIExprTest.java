/*
 * Exercises the expression parser and evaluator in two dialects, Java style (JIExprJava) and SQL
 * style (JIExprSQL). Text is read from a reader, getExpr builds a JIParserNode tree,
 * noMoreTokenCheck rejects leftover input, and evaluate resolves names through a JIValueSupplier.
 * MapSupplier backs both plain names and path steps with maps, and supplier() builds fresh data
 * for each evaluation: a null Comm, a ":Min" name and a nested Emp.Dept.Name path. The tests pin
 * down operator spelling in each dialect, numeric promotion, null handling and syntax errors.
 */
package oracle.jbo.expr;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.LineNumberReader;
import java.io.StringReader;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class JIExprTest
{
    /** Names and path steps read from maps. */
    static class MapSupplier implements JIValueSupplier
    {
        final Map<String, Object> mVals = new HashMap<>();

        public Object getVarVal(String name)
        {
            return mVals.get(name);
        }

        /**
         * Each path step after the first is looked up in the previous step's value, so that value
         * must be a Map here or the cast fails.
         */
        public Object getVarVal(Object obj, String name)
        {
            return ((Map)obj).get(name);
        }
    }

    private static MapSupplier supplier()
    {
        MapSupplier s = new MapSupplier();
        s.mVals.put("Sal", 1000);
        // Comm is present but null, so it evaluates as null.
        s.mVals.put("Comm", null);
        s.mVals.put("Name", "Smith");
        // The colon is part of the key, so the ":Min" in an expression resolves through this
        // entry.
        s.mVals.put(":Min", 500);
        s.mVals.put("Emp", Map.of("Dept", Map.of("Name", "Sales")));
        return s;
    }

    private static JIParserNode parse(String text, boolean sql)
    {
        LineNumberReader in = new LineNumberReader(new StringReader(text));
        JIExpr expr = sql ? new JIExprSQL(in, null) : new JIExprJava(in, null);
        // Lets the reader go past line ends, which "Sal != 1000\n && true" below needs; without it
        // the first line end ends the input.
        expr.setContinueRead(true);
        JIParserNode node = expr.getExpr();
        // Rejects any token left after the expression, so inputs such as "Sal Name" cannot pass
        // through parse unnoticed.
        expr.noMoreTokenCheck();
        return node;
    }

    private static Object java(String text)
    {
        return parse(text, false).evaluate(supplier());
    }

    private static Object sql(String text)
    {
        return parse(text, true).evaluate(supplier());
    }

    @Test
    void javaStyleNamesPathsAndCalls()
    {
        // Integer arithmetic stays Integer: 1000*2+10 = 2010, -1000/3 truncates to -333, and
        // 1000%3 = 1.
        assertEquals(2010, java("Sal * 2 + 10"));
        assertEquals(-333, java("-Sal / 3"));
        assertEquals(1, java("Sal % 3"));
        assertEquals("Sales", java("Emp.Dept.Name"));
        assertEquals(true, java("Name.length() > 3 && :Min < Sal"));
        assertEquals("mi", java("Name.substring(1, 3)"));
        assertEquals("SMITH", java("Name.toUpperCase()"));
        assertEquals(true, java("!(Sal == 1000) || Name.startsWith(\"Sm\")"));
        // In Java style single quotes also delimit strings, and a backslash escapes a quote inside
        // them.
        assertEquals("it's", java("'it\\'s'"));
        assertEquals(false, java("Sal != 1000\n && true"));
        // An unknown method is caught when the expression is evaluated, not when it is parsed.
        assertThrows(JIEvalException.class, () -> java("Name.noSuchMethod()"));
    }

    @Test
    void sqlStyleOperators()
    {
        // SQL keywords are matched regardless of case; = is equality and <> inequality.
        assertEquals(true, sql("Sal > 500 and NOT Name = 'Jones' Or 1 <> 1"));
        assertEquals(false, sql("Sal >= 500 AND (Name <> 'Smith' or FALSE)"));
        // || concatenates here, turning 1000 into its text.
        assertEquals("Smith-1000", sql("Name || '-' || Sal"));
        // A null operand adds nothing, so the result is just "x".
        assertEquals("x", sql("Comm || 'x'"));
        // A doubled quote inside a SQL string stands for one quote.
        assertEquals("it's", sql("'it''s'"));
        // A SQL decimal literal is a BigDecimal, so 1.5 + 1 gives BigDecimal 2.5.
        assertEquals(new BigDecimal("2.5"), sql("1.5 + 1"));
        // Here NULL compared with a null value is equal.
        assertEquals(true, sql("NULL = Comm"));
        // In Java style || is the logical or.
        assertEquals(true, java("Sal < 0 || Sal > 0"));
    }

    @Test
    void syntaxErrorsAndLeftoverTokens()
    {
        // In turn: a trailing operator, an unclosed bracket, an unterminated string, a single = in
        // Java style, the SQL-only AND in Java style, and a colon name used as a path step.
        assertThrows(JISyntaxError.class, () -> parse("Sal +", false));
        assertThrows(JISyntaxError.class, () -> parse("(Sal + 1", true));
        assertThrows(JISyntaxError.class, () -> parse("'open", true));
        assertThrows(JISyntaxError.class, () -> parse("Sal = 1", false));
        assertThrows(JISyntaxError.class, () -> parse("Sal AND 1", false));
        assertThrows(JISyntaxError.class, () -> parse("Emp.:x", false));

        // Without the check, getExpr returns the first complete expression and leaves Name unread.
        JIExpr expr = new JIExprJava(new LineNumberReader(new StringReader("Sal Name")), null);
        assertEquals(1000, expr.getExpr().evaluate(supplier()));
        assertThrows(JISyntaxError.class, expr::noMoreTokenCheck);

        // Blank input yields null rather than an error.
        assertNull(new JIExprSQL(new LineNumberReader(new StringReader("  ")), null).getExpr());
        // Without continued reading the first line end ends the input.
        JIExpr oneLine = new JIExprJava(new StringReader("Sal\n+ 1"), null);
        assertEquals(1000, oneLine.getExpr().evaluate(supplier()));
        oneLine.noMoreTokenCheck();
    }

    @Test
    void numericPromotionNullsAndConcatenation()
    {
        // 1 + 2147483647 overflows int, so the sum becomes Long 2147483648, and subtracting
        // 2147483645 gives Long 3 rather than a wrapped value.
        assertEquals(Long.valueOf(3), java("1 + 2147483647 - 2147483645"));
        // Two ints divide with truncation (3); a double operand gives 3.5.
        assertEquals(3, java("7 / 2"));
        assertEquals(3.5, java("7 / 2.0"));
        // Integer with Long gives Long, and a BigDecimal with an int gives a BigDecimal quotient:
        // 3/2 = 1.5.
        assertEquals(Long.valueOf(3), JIParserNode.binaryOperation(1, 2L, JIParserNode.OP_ADD, null));
        assertEquals(new BigDecimal("1.5"), JIParserNode.binaryOperation(new BigDecimal("3"), 2, JIParserNode.OP_DIV, null));
        // Equality across types compares numbers by value, so BigDecimal 2.0 equals 2 even though
        // scales differ.
        assertEquals(true, java("1 == 1.0 && 2 > 1.5"));
        assertEquals(true, JIParserNode.binaryOperation(new BigDecimal("2.0"), 2, JIParserNode.OP_EQ, null));

        // Null equals only null; every ordering test against a number is false, while <= null is
        // true, and arithmetic or negation with null gives null.
        assertEquals(true, java("Comm == null && !(Comm != null)"));
        assertEquals(false, java("Comm < 1 || Comm > 1 || Comm == 1"));
        assertEquals(true, java("Comm <= null"));
        assertNull(java("Comm + 1"));
        assertNull(java("-Comm"));
        // + with a String on either side concatenates.
        assertEquals("Smith1000", java("Name + Sal"));
        assertEquals("10001", java("Sal + \"1\""));
        // Arithmetic on booleans and ordering a String against a number fail, while two Strings
        // are ordered as text.
        assertThrows(RuntimeException.class, () -> java("true * 2"));
        assertThrows(RuntimeException.class, () -> java("Name < 3"));
        assertEquals(true, java("Name > 'Jones'"));

        // In the conversion helpers null is false, a nonzero number is true, and the text "TRUE"
        // is true.
        assertEquals(false, JIParserNode.convertIntoBoolean(null));
        assertEquals(true, JIParserNode.convertIntoBoolean(2));
        assertEquals(true, JIParserNode.convertIntoBoolean("TRUE"));
        assertEquals(2.5, JIParserNode.convertIntoDouble(new BigDecimal("2.5")));
    }
}
