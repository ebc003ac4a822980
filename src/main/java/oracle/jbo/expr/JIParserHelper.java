package oracle.jbo.expr;

/**
 * Handed to a parser by its creator; the parser keeps it for the expression's owner.
 */
public interface JIParserHelper
{
}
