package oracle.jbo.script;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.codehaus.groovy.ast.ASTNode;
import org.codehaus.groovy.ast.ClassCodeVisitorSupport;
import org.codehaus.groovy.ast.ClassHelper;
import org.codehaus.groovy.ast.ClassNode;
import org.codehaus.groovy.ast.DynamicVariable;
import org.codehaus.groovy.ast.expr.ArrayExpression;
import org.codehaus.groovy.ast.expr.ConstantExpression;
import org.codehaus.groovy.ast.expr.Expression;
import org.codehaus.groovy.ast.expr.VariableExpression;
import org.codehaus.groovy.control.CompilePhase;
import org.codehaus.groovy.control.SourceUnit;
import org.codehaus.groovy.transform.ASTTransformation;
import org.codehaus.groovy.transform.GroovyASTTransformation;

/**
 * The transform behind ExprVisualization. A script class gets the public static String[] field
 * VARIABLE_NAMES_FIELD listing, once each, the names the script reads from its binding
 * (attributes, reserved names, variables), so that a tool can show their values.
 */
@GroovyASTTransformation(phase = CompilePhase.CANONICALIZATION)
public class ExprASTVisualization implements ASTTransformation {

    public static final String VARIABLE_NAMES_FIELD = "__exprVariableNames";

    public void visit(ASTNode[] nodes, final SourceUnit sourceUnit) {
        if (!(nodes[1] instanceof ClassNode)) return;
        ClassNode cn = (ClassNode)nodes[1];
        if (!cn.isScript() || cn.getDeclaredField(VARIABLE_NAMES_FIELD) != null) return;

        final Set<String> names = new LinkedHashSet<String>();
        new ClassCodeVisitorSupport() {
            protected SourceUnit getSourceUnit() {
                return sourceUnit;
            }

            public void visitVariableExpression(VariableExpression expr) {
                // Names no declaration resolves are read from the binding.
                if (expr.getAccessedVariable() instanceof DynamicVariable) {
                    names.add(expr.getName());
                }
            }
        }.visitClass(cn);

        List<Expression> values = new ArrayList<Expression>();
        for (String name : names) {
            values.add(new ConstantExpression(name));
        }
        cn.addField(VARIABLE_NAMES_FIELD, Modifier.PUBLIC | Modifier.STATIC | Modifier.FINAL,
                    ClassHelper.STRING_TYPE.makeArray(), new ArrayExpression(ClassHelper.STRING_TYPE, values));
    }
}
