/*
 * Inserts a timeout check into compiled scripts so that long loops and repeated closures can be
 * cut off. In the canonicalization phase, visit walks each class of the source with a code visitor
 * that swaps every loop body and closure body for the version withCheck builds. At run time that
 * first statement passes the script's binding to checkTimeout, which hands the check to the
 * binding itself.
 */
package oracle.jbo.script;

import oracle.jbo.ExprEval;

import org.codehaus.groovy.ast.ASTNode;
import org.codehaus.groovy.ast.ClassCodeVisitorSupport;
import org.codehaus.groovy.ast.ClassHelper;
import org.codehaus.groovy.ast.ClassNode;
import org.codehaus.groovy.ast.VariableScope;
import org.codehaus.groovy.ast.expr.ArgumentListExpression;
import org.codehaus.groovy.ast.expr.ClosureExpression;
import org.codehaus.groovy.ast.expr.StaticMethodCallExpression;
import org.codehaus.groovy.ast.expr.VariableExpression;
import org.codehaus.groovy.ast.stmt.BlockStatement;
import org.codehaus.groovy.ast.stmt.DoWhileStatement;
import org.codehaus.groovy.ast.stmt.ExpressionStatement;
import org.codehaus.groovy.ast.stmt.ForStatement;
import org.codehaus.groovy.ast.stmt.Statement;
import org.codehaus.groovy.ast.stmt.WhileStatement;
import org.codehaus.groovy.control.CompilePhase;
import org.codehaus.groovy.control.SourceUnit;
import org.codehaus.groovy.transform.ASTTransformation;
import org.codehaus.groovy.transform.GroovyASTTransformation;

/**
 * The transform behind ExprScriptTimeout: the body of every loop and closure in the script's
 * classes first calls checkTimeout with the script's binding.
 */
@GroovyASTTransformation(phase = CompilePhase.CANONICALIZATION)
public class ExprASTScriptTimeout implements ASTTransformation {

    /**
     * Throws ExprTimeoutException when the evaluation that the binding belongs to has run past
     * its time limit.
     */
    public static void checkTimeout(Object binding) {
        // Any other binding, and a null one, is ignored, so a script run with a plain binding is
        // never stopped here.
        if (binding instanceof ExprEval.GlobalGroovyBinding) {
            ((ExprEval.GlobalGroovyBinding)binding).checkTimeout();
        }
    }

    public void visit(ASTNode[] nodes, final SourceUnit source) {
        ClassCodeVisitorSupport visitor = new ClassCodeVisitorSupport() {
            protected SourceUnit getSourceUnit() {
                return source;
            }

            public void visitForLoop(ForStatement loop) {
                // The body is swapped before super visits the loop, so super walks the new block;
                // loops nested inside still get their own check.
                loop.setLoopBlock(withCheck(loop.getLoopBlock()));
                super.visitForLoop(loop);
            }

            public void visitWhileLoop(WhileStatement loop) {
                loop.setLoopBlock(withCheck(loop.getLoopBlock()));
                super.visitWhileLoop(loop);
            }

            public void visitDoWhileLoop(DoWhileStatement loop) {
                loop.setLoopBlock(withCheck(loop.getLoopBlock()));
                super.visitDoWhileLoop(loop);
            }

            public void visitClosureExpression(ClosureExpression closure) {
                // A closure's body runs on each call, so iteration driven through closures gets
                // the check on every call, not just loops written as statements.
                closure.setCode(withCheck(closure.getCode()));
                super.visitClosureExpression(closure);
            }
        };
        // Unlike the scanning transform, script classes get no special case here: every class of
        // the module is visited with the same visitor.
        for (ClassNode cn : source.getAST().getClasses()) {
            visitor.visitClass(cn);
        }
    }

    /**
     * The body with the check as its first statement. The binding is read through super, which
     * the script cannot override, in a call the scanning leaves alone.
     */
    private static Statement withCheck(Statement body) {
        Statement check = new ExpressionStatement(new StaticMethodCallExpression(
            ClassHelper.make(ExprASTScriptTimeout.class), "checkTimeout",
            new ArgumentListExpression(new SyntheticWrappingMethodCallExpression(
                new VariableExpression("super"), "getBinding", ArgumentListExpression.EMPTY_ARGUMENTS))));
        // A block gets the check added in place and keeps its variable scope; a single statement,
        // such as a loop body without braces, is wrapped in a new block with an empty scope.
        if (body instanceof BlockStatement) {
            ((BlockStatement)body).getStatements().add(0, check);
            return body;
        }
        return new BlockStatement(new Statement[] { check, body }, new VariableScope());
    }
}
