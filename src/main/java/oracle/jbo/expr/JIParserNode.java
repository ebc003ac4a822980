/*
 * Holds one immutable node of a parsed expression tree and evaluates it recursively. The package's
 * parser builds trees with the static factories, and evaluate walks them, resolving names and path
 * steps through a JIValueSupplier. Method calls go either to ExprEval or to a public method found
 * by reflection. binaryOperation and compare give the operators their value rules: null handling,
 * string joining and numeric widening between Integer, Long, double and BigDecimal.
 */
package oracle.jbo.expr;

import java.lang.invoke.MethodType;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.MathContext;

import oracle.jbo.CSMessageBundle;
import oracle.jbo.ExprEval;
import oracle.jbo.JboException;
import oracle.jbo.common.JboBeanUtils;

/**
 * A node of a parsed expression: a literal, a name, a path step, a method call or an operation.
 */
public class JIParserNode
{
    /**
     * Operator codes are grouped by tens, and binaryOperation relies on OP_LT through OP_NE (60 to
     * 71) being exactly the comparison codes, so a new code must not fall in that range unless it
     * is a comparison.
     */
    public static final int OP_MUL = 40;
    public static final int OP_DIV = 41;
    public static final int OP_MOD = 42;
    public static final int OP_ADD = 50;
    public static final int OP_SUB = 51;
    public static final int OP_CONCAT = 52;
    public static final int OP_LT = 60;
    public static final int OP_GT = 61;
    public static final int OP_LE = 62;
    public static final int OP_GE = 63;
    public static final int OP_EQ = 70;
    public static final int OP_NE = 71;
    public static final int OP_AND = 80;
    public static final int OP_OR = 81;
    public static final int OP_NEG = 90;
    public static final int OP_NOT = 91;

    /**
     * The node kinds evaluate switches on; K_BINARY is the switch's default branch, so any kind
     * not listed there is evaluated as a binary operation.
     */
    private static final int K_LITERAL = 0;
    private static final int K_NAME = 1;
    private static final int K_PATH = 2;
    private static final int K_CALL = 3;
    private static final int K_UNARY = 4;
    private static final int K_BINARY = 5;

    private final int mKind;
    /**
     * The operator code, used only by unary and binary nodes; other kinds store 0.
     */
    private final int mOp;
    /** The literal's value, or the name of a name, path step or call. */
    private final Object mValue;
    /** Operands; the target of a path step or call (null for a call without target). */
    private final JIParserNode[] mChildren;
    /** The arguments of a call. */
    private final JIParserNode[] mArgs;

    private JIParserNode(int kind, int op, Object value, JIParserNode[] children, JIParserNode[] args)
    {
        mKind = kind;
        mOp = op;
        mValue = value;
        mChildren = children;
        mArgs = args;
    }

    static JIParserNode literal(Object value)
    {
        return new JIParserNode(K_LITERAL, 0, value, null, null);
    }

    static JIParserNode name(String name)
    {
        return new JIParserNode(K_NAME, 0, name, null, null);
    }

    static JIParserNode path(JIParserNode target, String name)
    {
        return new JIParserNode(K_PATH, 0, name, new JIParserNode[] { target }, null);
    }

    /**
     * A null target makes the supplier itself the target when the call is evaluated; args must be
     * non-null because evaluateCall reads its length.
     */
    static JIParserNode call(JIParserNode target, String name, JIParserNode[] args)
    {
        return new JIParserNode(K_CALL, 0, name, new JIParserNode[] { target }, args);
    }

    static JIParserNode unary(int op, JIParserNode operand)
    {
        return new JIParserNode(K_UNARY, op, null, new JIParserNode[] { operand }, null);
    }

    static JIParserNode binary(int op, JIParserNode left, JIParserNode right)
    {
        return new JIParserNode(K_BINARY, op, null, new JIParserNode[] { left, right }, null);
    }

    /**
     * Evaluates this node, names resolving through the supplier. A path step or call on null
     * gives null.
     */
    public Object evaluate(JIValueSupplier supplier)
    {
        switch (mKind)
        {
            case K_LITERAL:
                return mValue;
            case K_NAME:
                return supplier.getVarVal((String)mValue);
            case K_PATH:
            {
                // The target is evaluated first, and a null target stops the step before the
                // supplier is asked, so a.b.c yields null when a is null.
                Object obj = mChildren[0].evaluate(supplier);
                return obj == null ? null : supplier.getVarVal(obj, (String)mValue);
            }
            case K_CALL:
                return evaluateCall(supplier);
            case K_UNARY:
            {
                Object val = mChildren[0].evaluate(supplier);
                if (mOp == OP_NOT)
                {
                    // Uses convertIntoBoolean, so NOT of null gives true and NOT of 0 gives true.
                    return Boolean.valueOf(!convertIntoBoolean(val));
                }
                // Negation is computed as 0 - val, so it keeps binaryOperation's type rules:
                // Integer 5 gives Integer -5, Long 5 gives Long -5 and a BigDecimal stays
                // BigDecimal. A non-number reaches the arithmetic check and throws.
                return val == null ? null : binaryOperation(Integer.valueOf(0), val, OP_SUB, supplier);
            }
            default:
            {
                Object left = mChildren[0].evaluate(supplier);
                if (mOp == OP_AND || mOp == OP_OR)
                {
                    // The right operand is evaluated only when the left one does not decide.
                    boolean l = convertIntoBoolean(left);
                    // For OR a true left is returned as is, and for AND a false left is returned
                    // as is (l equals mOp == OP_OR in both cases). Otherwise the right operand
                    // decides, and the result is always a Boolean.
                    return Boolean.valueOf(l == (mOp == OP_OR) ? l : convertIntoBoolean(mChildren[1].evaluate(supplier)));
                }
                // Both operands are evaluated, left before right, before the operator is applied.
                return binaryOperation(left, mChildren[1].evaluate(supplier), mOp, supplier);
            }
        }
    }

    /**
     * A call without target goes to the supplier. sum/count/avg on a row set get their argument
     * unevaluated, to evaluate per row; other methods are public methods called by reflection.
     */
    private Object evaluateCall(JIValueSupplier supplier)
    {
        String name = (String)mValue;
        // Without a target, the supplier object itself is the target, so its public methods are
        // callable by name.
        Object target = mChildren[0] == null ? supplier : mChildren[0].evaluate(supplier);
        if (target == null)
        {
            return null;
        }
        // When ExprEval reports kind 2, the argument nodes are handed over unevaluated along with
        // the target.
        if (ExprEval.getMethodKind(target, name) == 2)
        {
            return ExprEval.getExprMethodVal(target, name, mArgs);
        }
        // Arguments are evaluated once, in order, before any method is looked for, so their side
        // effects happen even if no method fits.
        Object[] args = new Object[mArgs.length];
        for (int i = 0; i < args.length; i++)
        {
            args[i] = mArgs[i].evaluate(supplier);
        }
        // The first public method with the right name whose parameters accept the arguments wins;
        // getMethods returns no particular order, so among overloads that all fit, the one chosen
        // is not fixed.
        for (Method method : target.getClass().getMethods())
        {
            Object[] callArgs = method.getName().equals(name) ? convertArgs(method.getParameterTypes(), args) : null;
            if (callArgs != null)
            {
                method.trySetAccessible();
                return JboBeanUtils.invoke(method, target, callArgs);
            }
        }
        // Reached when no method of that name accepts the argument count and types; the message
        // carries the name and the target.
        throw new JIEvalException(CSMessageBundle.class, "25077", new Object[] { name, target });
    }

    /**
     * The arguments fitted to the parameter types, numbers widened to long, double or BigDecimal;
     * null when they do not fit.
     */
    private static Object[] convertArgs(Class[] types, Object[] args)
    {
        // Arity must match exactly; there is no spreading of arguments over a varargs parameter.
        if (types.length != args.length)
        {
            return null;
        }
        Object[] res = new Object[args.length];
        for (int i = 0; i < args.length; i++)
        {
            // Primitive parameter types are boxed here (int becomes Integer), so isInstance can
            // test arguments against them.
            Class type = MethodType.methodType(types[i]).wrap().returnType();
            Object arg = args[i];
            // null fits only a reference parameter; for a primitive it falls through the Number
            // checks below and makes the method unfit.
            if (arg == null ? !types[i].isPrimitive() : type.isInstance(arg))
            {
                res[i] = arg;
            }
            else if (arg instanceof Number && type == Long.class && isIntegral((Number)arg))
            {
                // Only widening happens: Integer 7 for a long parameter becomes Long 7, while a
                // Long for an int parameter makes the method unfit.
                res[i] = Long.valueOf(((Number)arg).longValue());
            }
            else if (arg instanceof Number && type == Double.class)
            {
                // Any Number, a BigDecimal included, is converted to double for a double
                // parameter.
                res[i] = Double.valueOf(((Number)arg).doubleValue());
            }
            else if (arg instanceof Number && type == BigDecimal.class)
            {
                res[i] = toBigDecimal((Number)arg);
            }
            else
            {
                return null;
            }
        }
        return res;
    }

    /**
     * Applies a binary operator to two values. Comparisons with null follow equality (null equals
     * only null); arithmetic with null gives null; + with a String operand concatenates. Two
     * integral numbers give an Integer or Long, a BigDecimal operand a BigDecimal, others a double.
     */
    public static Object binaryOperation(Object left, Object right, int opcode, JIValueSupplier supplier)
    {
        if (opcode >= OP_LT && opcode <= OP_NE)
        {
            return Boolean.valueOf(compare(left, right, opcode));
        }
        if (opcode == OP_CONCAT)
        {
            // Null operands concatenate as empty text: null || 'a' gives "a".
            return (left == null ? "" : left.toString()) + (right == null ? "" : right.toString());
        }
        if (opcode == OP_ADD && (left instanceof String || right instanceof String))
        {
            // Unlike concatenation, + with a String operand writes null as "null": null + "a"
            // gives "nulla", and "a" + 1 gives "a1".
            return String.valueOf(left) + right;
        }
        if (left == null || right == null)
        {
            return null;
        }
        boolean arithmetic = opcode == OP_MUL || opcode == OP_DIV || opcode == OP_MOD || opcode == OP_ADD
            || opcode == OP_SUB;
        // AND or OR reaching this point through a direct call, and any non-number operand, throw
        // instead of being coerced.
        if (!arithmetic || !(left instanceof Number) || !(right instanceof Number))
        {
            throw new JboException("Operator " + opcode + " cannot be applied to " + left.getClass().getName()
                                   + " and " + right.getClass().getName());
        }
        Number l = (Number)left;
        Number r = (Number)right;
        if (isBig(l) || isBig(r))
        {
            BigDecimal a = toBigDecimal(l);
            BigDecimal b = toBigDecimal(r);
            switch (opcode)
            {
                case OP_MUL: return a.multiply(b);
                // DECIMAL128 limits the quotient to 34 digits, so 1/3 gives a rounded result
                // instead of the exception an exact divide throws; dividing by zero still throws
                // ArithmeticException.
                case OP_DIV: return a.divide(b, MathContext.DECIMAL128);
                case OP_MOD: return a.remainder(b);
                case OP_ADD: return a.add(b);
                default: return a.subtract(b);
            }
        }
        if (isIntegral(l) && isIntegral(r))
        {
            // Integral operands are computed as long, so 7 / 2 gives 3, and a zero divisor throws
            // ArithmeticException.
            long a = l.longValue();
            long b = r.longValue();
            long res;
            switch (opcode)
            {
                case OP_MUL: res = a * b; break;
                case OP_DIV: res = a / b; break;
                case OP_MOD: res = a % b; break;
                case OP_ADD: res = a + b; break;
                default: res = a - b;
            }
            // The result stays Integer unless an operand is a Long or the value leaves the int
            // range. For example, 3 * 4 gives Integer 12, and 2000000000 + 2000000000 gives Long
            // 4000000000.
            boolean isLong = l instanceof Long || r instanceof Long || res != (int)res;
            return isLong ? (Object)Long.valueOf(res) : Integer.valueOf((int)res);
        }
        // Float, Double and other non-integral numbers use double arithmetic, so 7 / 2.0 gives 3.5
        // and dividing by zero gives Infinity or NaN.
        double a = l.doubleValue();
        double b = r.doubleValue();
        switch (opcode)
        {
            case OP_MUL: return Double.valueOf(a * b);
            case OP_DIV: return Double.valueOf(a / b);
            case OP_MOD: return Double.valueOf(a % b);
            case OP_ADD: return Double.valueOf(a + b);
            default: return Double.valueOf(a - b);
        }
    }

    /** Numbers compare by value, other values as Comparables, or for (in)equality by equals. */
    private static boolean compare(Object left, Object right, int opcode)
    {
        // A null cmp means the values are unordered and unequal, so only != holds for them.
        Integer cmp;
        if (left == null || right == null)
        {
            // Two nulls compare as 0, so null == null and null <= null are both true, while null <
            // 1 and null >= 1 are both false.
            cmp = left == right ? Integer.valueOf(0) : null;
        }
        else if (left instanceof Number && right instanceof Number)
        {
            Number l = (Number)left;
            Number r = (Number)right;
            if (isIntegral(l) && isIntegral(r))
            {
                // Mixed integral types compare by value, so Integer 1 == Long 1 is true.
                cmp = Long.compare(l.longValue(), r.longValue());
            }
            else
            {
                // BigDecimal compareTo ignores scale, so 1.0 == 1.00 is true.
                cmp = isBig(l) || isBig(r) ? toBigDecimal(l).compareTo(toBigDecimal(r))
                    : Double.compare(l.doubleValue(), r.doubleValue());
            }
        }
        else if (opcode == OP_EQ || opcode == OP_NE)
        {
            // Mismatched types used with == or != never throw: "1" == 1 is false.
            cmp = left.equals(right) ? Integer.valueOf(0) : null;
        }
        else if (left instanceof Comparable && left.getClass().isInstance(right))
        {
            // Ordering needs right to be an instance of left's class: "a" < "b" is true, while "a"
            // < 1 throws below.
            cmp = ((Comparable)left).compareTo(right);
        }
        else
        {
            throw new JboException("Cannot compare " + left.getClass().getName() + " with " + right.getClass().getName());
        }
        switch (opcode)
        {
            case OP_EQ: return cmp != null && cmp == 0;
            case OP_NE: return cmp == null || cmp != 0;
            case OP_LT: return cmp != null && cmp < 0;
            case OP_GT: return cmp != null && cmp > 0;
            case OP_LE: return cmp != null && cmp <= 0;
            default: return cmp != null && cmp >= 0;
        }
    }

    private static boolean isIntegral(Number n)
    {
        // Only the four boxed integral types count; any other Number, such as Float, takes the
        // double paths.
        return n instanceof Integer || n instanceof Long || n instanceof Short || n instanceof Byte;
    }

    private static boolean isBig(Number n)
    {
        return n instanceof BigDecimal || n instanceof BigInteger;
    }

    private static BigDecimal toBigDecimal(Number n)
    {
        // Conversion goes through the number's text, so Double 0.1 becomes exactly 0.1.
        return n instanceof BigDecimal ? (BigDecimal)n : new BigDecimal(n.toString());
    }

    /** A number's value; null is 0, other values are parsed from their text. */
    public static double convertIntoDouble(Object value)
    {
        if (value == null)
        {
            return 0;
        }
        // Text such as "2.5" is parsed to 2.5; text that is not a number throws
        // NumberFormatException.
        return value instanceof Number ? ((Number)value).doubleValue() : Double.parseDouble(value.toString());
    }

    /** null is false, a number is true when not 0, other values when their text is "true". */
    public static boolean convertIntoBoolean(Object value)
    {
        if (value instanceof Boolean)
        {
            return ((Boolean)value).booleanValue();
        }
        if (value instanceof Number)
        {
            return ((Number)value).doubleValue() != 0;
        }
        // Boolean.parseBoolean ignores case, so "TRUE" is true and "yes" is false.
        return value != null && Boolean.parseBoolean(value.toString());
    }
}
