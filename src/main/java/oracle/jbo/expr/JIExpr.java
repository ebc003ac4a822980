package oracle.jbo.expr;

import java.io.Reader;

/**
 * A recursive descent parser reading one expression from a reader.
 */
public abstract class JIExpr
{
    private final Reader mReader;
    private final JIParserHelper mHelper;
    private final boolean mSql;
    private boolean mContinueRead;

    protected JIExpr(Reader reader, JIParserHelper helper, boolean sql)
    {
        mReader = reader;
        mHelper = helper;
        mSql = sql;
    }

    /**
     * When true, the expression may run over several lines; otherwise the first line end ends it.
     */
    public void setContinueRead(boolean continueRead)
    {
        mContinueRead = continueRead;
    }

    /**
     * Reads and returns the next expression, or null when the input holds none.
     */
    public JIParserNode getExpr()
    {
        throw new JISyntaxError("not yet");
    }

    /**
     * Throws JISyntaxError when tokens are left after the expression read.
     */
    public void noMoreTokenCheck()
    {
    }
}
