package oracle.jbo.expr;

import java.io.Reader;

/**
 * Parses SQL-style expressions: also <code>= &lt;&gt; AND OR NOT</code>, and <code>||</code>
 * concatenates.
 */
public class JIExprSQL extends JIExpr
{
    public JIExprSQL(Reader reader, JIParserHelper helper)
    {
        super(reader, helper, true);
    }
}
