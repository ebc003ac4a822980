/*
 * Parses expression text into a tree of JIParserNode objects by recursive descent. Characters come
 * from the reader with one character of pushback, and tokens are read lazily into a single current
 * token that peek fills and next discards. The grammar runs from OR through AND, SQL NOT, four
 * binary levels and the unary operators down to postfix member steps and primaries. getExpr reads
 * one expression, and noMoreTokenCheck then rejects trailing tokens. Unless continued reading is
 * set, the first line end is reported as end of input.
 */
package oracle.jbo.expr;

import java.io.IOException;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.jbo.JboException;

/**
 * A recursive descent parser reading expressions from a reader. The subclass picks the style:
 * Java style, or SQL style, which adds <code>= &lt;&gt; AND OR NOT</code> and reads
 * <code>||</code> as concatenation.
 */
public abstract class JIExpr
{
    /**
     * Token types; mTokType is -1 while no token has been read for the current position.
     */
    private static final int T_EOF = 0;
    private static final int T_NUM = 1;
    private static final int T_STR = 2;
    private static final int T_NAME = 3;
    private static final int T_OP = 4;

    /** The binary operators by level, loosest first, and their opcodes. */
    private static final String[][] OPS = { { "==", "!=" }, { "<", ">", "<=", ">=" }, { "+", "-" }, { "*", "/", "%" } };
    /**
     * Same levels as OPS with SQL's "=", "<>" and "||" added; each CODES row lines up with both
     * tables by index, so "=" gives OP_EQ, "<>" gives OP_NE and "||" gives OP_CONCAT.
     */
    private static final String[][] OPS_SQL =
        { { "==", "!=", "=", "<>" }, { "<", ">", "<=", ">=" }, { "+", "-", "||" }, { "*", "/", "%" } };
    private static final int[][] CODES =
        { { JIParserNode.OP_EQ, JIParserNode.OP_NE, JIParserNode.OP_EQ, JIParserNode.OP_NE },
          { JIParserNode.OP_LT, JIParserNode.OP_GT, JIParserNode.OP_LE, JIParserNode.OP_GE },
          { JIParserNode.OP_ADD, JIParserNode.OP_SUB, JIParserNode.OP_CONCAT },
          { JIParserNode.OP_MUL, JIParserNode.OP_DIV, JIParserNode.OP_MOD } };
    /**
     * The tokenizer joins these pairs into one operator token in either style, so "<=" is never
     * read as "<" followed by "=".
     */
    private static final List<String> TWO_CHAR_OPS = Arrays.asList("==", "!=", "<=", ">=", "<>", "&&", "||");

    private final Reader mReader;
    private final boolean mSql;
    private boolean mContinueRead;
    /**
     * -2 marks an empty pushback slot, because -1 is end of input and can itself be pushed back.
     */
    private int mPushedChar = -2;
    private int mLine = 1;

    /** The current token: its type, text and value (for literals). */
    private int mTokType = -1;
    private String mTokText;
    private Object mTokValue;

    protected JIExpr(Reader reader, JIParserHelper helper, boolean sql)
    {
        mReader = reader;
        mSql = sql;
    }

    /**
     * When true, an expression may run over several lines; otherwise the first line end ends the
     * input.
     */
    public void setContinueRead(boolean continueRead)
    {
        mContinueRead = continueRead;
    }

    /**
     * Reads and returns the next expression, or null when the input holds no more tokens.
     */
    public JIParserNode getExpr()
    {
        // The current token stays the end token, so later calls keep returning null.
        if (peek() == T_EOF)
        {
            return null;
        }
        return parseOr();
    }

    /**
     * Throws JISyntaxError when tokens are left after the expression read.
     */
    public void noMoreTokenCheck()
    {
        if (peek() != T_EOF)
        {
            throw syntaxError();
        }
    }

    private JIParserNode parseOr()
    {
        JIParserNode node = parseAnd();
        // In SQL style "||" is taken by the additive level as concatenation, so OR exists only as
        // a keyword.
        while (mSql ? acceptKeyword("OR") : accept("||"))
        {
            node = JIParserNode.binary(JIParserNode.OP_OR, node, parseAnd());
        }
        return node;
    }

    private JIParserNode parseAnd()
    {
        JIParserNode node = parseNot();
        while (accept("&&") || (mSql && acceptKeyword("AND")))
        {
            node = JIParserNode.binary(JIParserNode.OP_AND, node, parseNot());
        }
        return node;
    }

    /** SQL's NOT binds looser than comparisons: NOT a = b is NOT (a = b). */
    private JIParserNode parseNot()
    {
        if (mSql && acceptKeyword("NOT"))
        {
            return JIParserNode.unary(JIParserNode.OP_NOT, parseNot());
        }
        return parseLevel(0);
    }

    /**
     * Reads the binary operators of one level and those above it: 0 equality, 1 relational,
     * 2 additive, 3 multiplicative; above them the unary operators.
     */
    private JIParserNode parseLevel(int level)
    {
        // Each level parses the next tighter level for its operands and loops for left
        // associativity: "1 + 2 * 3" gives ADD(1, MUL(2, 3)), and "a - b - c" gives SUB(SUB(a, b),
        // c).
        if (level == OPS.length)
        {
            return parseUnary();
        }
        JIParserNode node = parseLevel(level + 1);
        int op;
        while ((op = acceptOp(mSql ? OPS_SQL[level] : OPS[level], CODES[level])) >= 0)
        {
            node = JIParserNode.binary(op, node, parseLevel(level + 1));
        }
        return node;
    }

    private JIParserNode parseUnary()
    {
        // Unary operators nest by recursion, so "--x" gives NEG(NEG(x)).
        if (accept("-"))
        {
            return JIParserNode.unary(JIParserNode.OP_NEG, parseUnary());
        }
        if (accept("!"))
        {
            return JIParserNode.unary(JIParserNode.OP_NOT, parseUnary());
        }
        return parsePostfix(parsePrimary());
    }

    /** Reads the <code>.name</code> and <code>.name(args)</code> steps after a primary. */
    private JIParserNode parsePostfix(JIParserNode node)
    {
        while (accept("."))
        {
            // A colon-prefixed name cannot follow a dot.
            if (peek() != T_NAME || mTokText.startsWith(":"))
            {
                throw syntaxError();
            }
            String name = mTokText;
            next();
            node = accept("(") ? JIParserNode.call(node, name, parseArgs()) : JIParserNode.path(node, name);
        }
        return node;
    }

    private JIParserNode parsePrimary()
    {
        int type = peek();
        // Text and value are saved before accept("(") reads the next token and overwrites them.
        String text = mTokText;
        Object value = mTokValue;
        if (type == T_NUM || type == T_STR)
        {
            next();
            return JIParserNode.literal(value);
        }
        if (type == T_NAME)
        {
            // In SQL style these match in any case: "TRUE" is lowercased and gives Boolean.TRUE.
            if (isKeyword("true") || isKeyword("false") || isKeyword("null"))
            {
                next();
                return JIParserNode.literal(text.equalsIgnoreCase("null") ? null : Boolean.valueOf(text.toLowerCase()));
            }
            // In SQL style AND, OR and NOT are not names; they fall through to the "(" check and
            // then to a syntax error.
            if (!mSql || (!isKeyword("AND") && !isKeyword("OR") && !isKeyword("NOT")))
            {
                next();
                // A colon-prefixed name is never a call, even when "(" follows it.
                if (!text.startsWith(":") && accept("("))
                {
                    return JIParserNode.call(null, text, parseArgs());
                }
                return JIParserNode.name(text);
            }
        }
        if (accept("("))
        {
            JIParserNode node = parseOr();
            expect(")");
            return node;
        }
        throw syntaxError();
    }

    /** Reads the arguments of a call after its "(", up to and including the ")". */
    private JIParserNode[] parseArgs()
    {
        List<JIParserNode> args = new ArrayList<JIParserNode>();
        if (!accept(")"))
        {
            do
            {
                args.add(parseOr());
            }
            while (accept(","));
            expect(")");
        }
        return args.toArray(new JIParserNode[args.size()]);
    }

    /** Whether the current token is the keyword, compared case-insensitively in SQL style. */
    private boolean isKeyword(String word)
    {
        return peek() == T_NAME && (mSql ? mTokText.equalsIgnoreCase(word) : mTokText.equals(word));
    }

    private boolean acceptKeyword(String word)
    {
        if (isKeyword(word))
        {
            next();
            return true;
        }
        return false;
    }

    /** Accepts one of the operators ops; returns its code, or -1 when the token is none of them. */
    private int acceptOp(String[] ops, int[] codes)
    {
        for (int i = 0; i < ops.length; i++)
        {
            if (accept(ops[i]))
            {
                return codes[i];
            }
        }
        return -1;
    }

    private boolean accept(String op)
    {
        if (peek() == T_OP && mTokText.equals(op))
        {
            next();
            return true;
        }
        return false;
    }

    private void expect(String op)
    {
        if (!accept(op))
        {
            throw syntaxError();
        }
    }

    private JISyntaxError syntaxError()
    {
        String found = mTokType == T_EOF ? "end of expression" : "'" + mTokText + "'";
        return new JISyntaxError("Syntax error at line " + mLine + ": unexpected " + found);
    }

    private int peek()
    {
        if (mTokType < 0)
        {
            readToken();
        }
        return mTokType;
    }

    private void next()
    {
        mTokType = -1;
    }

    /** Reads the next token into mTokType, mTokText and mTokValue. */
    private void readToken()
    {
        int c = read();
        while (c >= 0 && Character.isWhitespace(c))
        {
            c = read();
        }
        mTokValue = null;
        if (c < 0)
        {
            mTokType = T_EOF;
            mTokText = "";
            return;
        }
        StringBuilder sb = new StringBuilder();
        // A dot starts a number only when a digit follows it, so ".5" is a number while the dot in
        // "a.b" is an operator.
        if (Character.isDigit(c) || (c == '.' && Character.isDigit(peekChar())))
        {
            boolean decimal = false;
            // At most one decimal point is taken: "1.2.3" reads as 1.2, then ".3" as the next
            // token.
            while (Character.isDigit(c) || (c == '.' && !decimal))
            {
                decimal |= c == '.';
                sb.append((char)c);
                c = read();
            }
            // An exponent makes the number decimal even without a point, so "1e3" is parsed as a
            // decimal.
            if (c == 'e' || c == 'E')
            {
                decimal = true;
                sb.append((char)c);
                c = read();
                if (c == '+' || c == '-')
                {
                    sb.append((char)c);
                    c = read();
                }
                while (Character.isDigit(c))
                {
                    sb.append((char)c);
                    c = read();
                }
            }
            // The character that ended the number is pushed back for the next token.
            unread(c);
            mTokType = T_NUM;
            mTokText = sb.toString();
            mTokValue = parseNumber(mTokText, decimal);
        }
        else if (c == '"' || c == '\'')
        {
            mTokType = T_STR;
            mTokValue = readString(c, sb);
            mTokText = sb.toString();
        }
        else if (Character.isJavaIdentifierStart(c) || (c == ':' && Character.isJavaIdentifierStart(peekChar())))
        {
            do
            {
                sb.append((char)c);
                c = read();
            }
            while (c >= 0 && Character.isJavaIdentifierPart(c));
            unread(c);
            mTokType = T_NAME;
            mTokText = sb.toString();
        }
        else
        {
            sb.append((char)c);
            int c2 = peekChar();
            // The character after c is only peeked, and it is consumed only when the pair is a
            // known two-character operator.
            String two = sb.toString() + (char)c2;
            if (c2 >= 0 && TWO_CHAR_OPS.contains(two))
            {
                read();
                sb.append((char)c2);
            }
            mTokType = T_OP;
            mTokText = sb.toString();
        }
    }

    private Object parseNumber(String text, boolean decimal)
    {
        try
        {
            if (decimal)
            {
                // SQL style keeps decimals exact as BigDecimal; Java style uses Double, so "0.1"
                // becomes the nearest double.
                return mSql ? new BigDecimal(text) : (Object)Double.valueOf(text);
            }
            BigInteger val = new BigInteger(text);
            // "2147483647" has bit length 31 and gives an Integer, "2147483648" has 32 and gives a
            // Long, and a value of 64 bits or more gives a BigDecimal.
            if (val.bitLength() < 32)
            {
                return Integer.valueOf(val.intValue());
            }
            return val.bitLength() < 64 ? (Object)Long.valueOf(val.longValue()) : new BigDecimal(val);
        }
        catch (NumberFormatException e)
        {
            throw new JISyntaxError("Syntax error at line " + mLine + ": bad number '" + text + "'");
        }
    }

    /**
     * Reads a quoted string up to its closing quote; sb receives the raw text. Java style knows
     * backslash escapes, SQL style a doubled quote.
     */
    private String readString(int quote, StringBuilder sb)
    {
        StringBuilder val = new StringBuilder();
        sb.append((char)quote);
        while (true)
        {
            int c = read();
            if (c < 0)
            {
                throw new JISyntaxError("Syntax error at line " + mLine + ": unterminated string " + sb);
            }
            sb.append((char)c);
            if (c == quote)
            {
                // In SQL style a doubled quote stands for one quote character: 'it''s' gives it's.
                if (!mSql || peekChar() != quote)
                {
                    return val.toString();
                }
                sb.append((char)read());
            }
            else if (c == '\\' && !mSql)
            {
                c = read();
                sb.append((char)c);
                // After a backslash, n, t, r, b and f give control characters and any other
                // character stands for itself, so \" gives " and \\ gives \.
                int i = "ntrbf".indexOf(c);
                c = i >= 0 ? "\n\t\r\b\f".charAt(i) : c;
            }
            val.append((char)c);
        }
    }

    private int read()
    {
        int c;
        // The pushback slot holds one character, which read returns before touching the reader
        // again.
        if (mPushedChar != -2)
        {
            c = mPushedChar;
            mPushedChar = -2;
            return c;
        }
        try
        {
            c = mReader.read();
        }
        catch (IOException e)
        {
            throw new JboException(e);
        }
        // The line count goes up on every newline, also when the newline is then reported as end
        // of input.
        if (c == '\n')
        {
            mLine++;
            if (!mContinueRead)
            {
                c = -1;
            }
        }
        return c;
    }

    private int peekChar()
    {
        int c = read();
        unread(c);
        return c;
    }

    private void unread(int c)
    {
        mPushedChar = c;
    }
}
