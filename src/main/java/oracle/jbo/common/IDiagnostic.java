package oracle.jbo.common;

/**
 * Where Diagnostic writes its output.
 */
public interface IDiagnostic
{
    void print(String message);

    void println(String message);
}
