package oracle.jbo.expr;

/**
 * A node of a parsed expression.
 */
public class JIParserNode
{
    public static final int OP_DIV = 41;
    public static final int OP_ADD = 50;

    public Object evaluate(JIValueSupplier supplier)
    {
        return null;
    }

    public static Object binaryOperation(Object left, Object right, int opcode, JIValueSupplier supplier)
    {
        return null;
    }

    public static double convertIntoDouble(Object value)
    {
        return 0;
    }

    public static boolean convertIntoBoolean(Object value)
    {
        return false;
    }
}
