package oracle.jbo.expr;

import java.io.Reader;

/**
 * Parses Java-style expressions: <code>== != && || !</code>, strings in double or single quotes.
 */
public class JIExprJava extends JIExpr
{
    public JIExprJava(Reader reader, JIParserHelper helper)
    {
        super(reader, helper, false);
    }
}
