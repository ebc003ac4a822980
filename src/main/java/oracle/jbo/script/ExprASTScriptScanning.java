package oracle.jbo.script;

import oracle.adf.model.config.AdfmConfig;

import org.codehaus.groovy.ast.ASTNode;
import org.codehaus.groovy.ast.ClassNode;
import org.codehaus.groovy.ast.FieldNode;
import org.codehaus.groovy.ast.MethodNode;
import org.codehaus.groovy.control.CompilePhase;
import org.codehaus.groovy.control.SourceUnit;
import org.codehaus.groovy.transform.ASTTransformation;
import org.codehaus.groovy.transform.GroovyASTTransformation;

/**
 * The transform behind ExprScriptScanning: unless the configuration turns scanning off, the
 * classes of the script's source are scanned by ExprASTScanningVisitor.
 */
@GroovyASTTransformation(phase = CompilePhase.CANONICALIZATION)
public class ExprASTScriptScanning implements ASTTransformation {

    public void visit(ASTNode[] nodes, SourceUnit source) {
        if (!AdfmConfig.isExprScanningEnabled()) return;
        ExprASTScanningVisitor visitor = new ExprASTScanningVisitor(source);
        for (ClassNode cn : source.getAST().getClasses()) {
            if (!cn.isScript()) {
                visitor.visitClass(cn);
                continue;
            }
            // A script class's constructors and static main method are Groovy's, not the
            // script's: they set the binding and start the script.
            for (FieldNode field : cn.getFields()) {
                visitor.visitField(field);
            }
            for (MethodNode method : cn.getMethods()) {
                if (!(method.isStatic() && "main".equals(method.getName()))) {
                    visitor.visitMethod(method);
                }
            }
        }
    }
}
