package oracle.jbo.script;

import oracle.jbo.ExprEval;

/**
 * Tells how far a running script is trusted and how it is checked.
 */
public interface ExprTrustSupplier {

    boolean isScanningEnabled();

    ExprSecurityPolicy getExprSecurityPolicy();

    ExprEval.TrustMode getTrustMode();
}
