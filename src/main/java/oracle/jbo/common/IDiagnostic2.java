package oracle.jbo.common;

/**
 * A diagnostic that announces itself when Diagnostic.init installs it.
 */
public interface IDiagnostic2 extends IDiagnostic
{
    void initialized(String reason);
}
