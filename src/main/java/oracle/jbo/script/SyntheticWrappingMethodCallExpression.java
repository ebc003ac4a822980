package oracle.jbo.script;

import org.codehaus.groovy.ast.expr.Expression;
import org.codehaus.groovy.ast.expr.MethodCallExpression;

/**
 * A method call that the scanning of untrusted scripts generates, so that the scan tells it
 * from the script's own calls and never wraps it.
 */
class SyntheticWrappingMethodCallExpression extends MethodCallExpression {

    SyntheticWrappingMethodCallExpression(Expression objectExpression, Expression method, Expression arguments) {
        super(objectExpression, method, arguments);
    }

    SyntheticWrappingMethodCallExpression(Expression objectExpression, String method, Expression arguments) {
        super(objectExpression, method, arguments);
    }
}
