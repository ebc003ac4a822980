package oracle.jbo.script;

import java.util.ArrayList;
import java.util.List;

import oracle.adf.model.config.AdfmConfig;
import oracle.jbo.CSMessageBundle;
import oracle.jbo.ExprEval;
import oracle.jbo.ExprSecurityException;

import org.codehaus.groovy.ast.ClassCodeVisitorSupport;
import org.codehaus.groovy.ast.ClassHelper;
import org.codehaus.groovy.ast.ClassNode;
import org.codehaus.groovy.ast.expr.ArgumentListExpression;
import org.codehaus.groovy.ast.expr.ArrayExpression;
import org.codehaus.groovy.ast.expr.AttributeExpression;
import org.codehaus.groovy.ast.expr.CastExpression;
import org.codehaus.groovy.ast.expr.ClassExpression;
import org.codehaus.groovy.ast.expr.ConstantExpression;
import org.codehaus.groovy.ast.expr.ConstructorCallExpression;
import org.codehaus.groovy.ast.expr.Expression;
import org.codehaus.groovy.ast.expr.MethodCallExpression;
import org.codehaus.groovy.ast.expr.MethodPointerExpression;
import org.codehaus.groovy.ast.expr.PropertyExpression;
import org.codehaus.groovy.ast.expr.TupleExpression;
import org.codehaus.groovy.ast.expr.VariableExpression;
import org.codehaus.groovy.ast.stmt.BlockStatement;
import org.codehaus.groovy.ast.stmt.ExpressionStatement;
import org.codehaus.groovy.control.SourceUnit;

/**
 * Scans an expression's AST so that property reads and calls on other objects go through
 * InternalSecurityPolicyEnforcer at run time. Constructor calls and calls on the script itself or
 * on adf.util are checked by name while scanning. Method pointers and attribute expressions abort
 * the scan.
 */
class ExprASTScanningVisitor extends ClassCodeVisitorSupport {
  private SourceUnit source;
  private List<MethodCallExpression> wrappedMethods = new ArrayList<MethodCallExpression>();
  private List<PropertyExpression> wrappedProperties = new ArrayList<PropertyExpression>();


  public ExprASTScanningVisitor(SourceUnit source) {
      this.source = source;
  }

  protected SourceUnit getSourceUnit() {
      return source;
  }

    /**
     * Every field access will be statically rewritten to a method call.
     *
     * @param prop the field access to be instrumented
     */
    @Override
    public void visitPropertyExpression(PropertyExpression prop) {
        // A property already rewritten is only traversed, so its object expression is never
        // wrapped a second time.
        if (wrappedProperties.contains(prop)) {
            super.visitPropertyExpression(prop);
            return;
        }
        // Only the exact text "adf.util" is exempt. For adf.util.x the outer property is still
        // wrapped, with adf.util as its checked object.
        if (checkForGlobal(prop)) {
            super.visitPropertyExpression(prop);
            return;
        }
        Expression objExpr = prop.getObjectExpression();
        Expression propExpr = prop.getProperty();
        // The property is then read from the value that checkProperty returns, not from the
        // original object.
        prop.setObjectExpression(wrapPropertyCall(objExpr, propExpr));
        // The property is recorded before the traversal, so a later visit of the same node only
        // descends into it.
        wrappedProperties.add(prop);

        // The traversal reaches the original object expression inside the check call's arguments,
        // so each level of a chain such as a.b.c gets its own check.
        super.visitPropertyExpression(prop);
    }

    @Override
    public void visitConstructorCallExpression(ConstructorCallExpression call) {
        ClassNode classNode = call.getType();
        Class clazz = classNode.getTypeClass();
        InternalSecurityPolicyEnforcer.checkConstructor(new StaticTrustSupplier(), clazz);
        super.visitConstructorCallExpression(call);
    }

    /**
     * small internal helper class for representing trust
     */
    class StaticTrustSupplier implements ExprTrustSupplier {
        private Boolean enabled = null;
        private ExprSecurityPolicy policy = null;
        
        @Override
        public boolean isScanningEnabled() {
            // A null Boolean means the setting has not been read yet.
            if (enabled == null) {
            enabled = AdfmConfig.isExprScanningEnabled();
            }
            return enabled;
        }

        @Override
        public ExprSecurityPolicy getExprSecurityPolicy() {
            if (policy == null) {
            policy = AdfmConfig.getExprSecurityPolicy();
            }
            return policy;
        }

        @Override
        public ExprEval.TrustMode getTrustMode() {
            return ExprEval.TrustMode.untrusted;
        }
    }

    /**
     * Every method invocation will be wrapped for dynamic verification throughout external calls.
     *
     * @param call the method call to be instrumented
     */
    @Override
    public void visitMethodCallExpression(MethodCallExpression call) {
        String methodName = call.getMethodAsString();
        
        /* make sure we don't recursively wrap synthetic calls */
        if (wrappedMethods.contains(call) || call instanceof SyntheticWrappingMethodCallExpression) {
            super.visitMethodCallExpression(call);
            return;
        }


        // Calls on the script itself stay direct calls. They are only checked by method name, with
        // no target class.
        if (checkForThis(call)) {
            InternalSecurityPolicyEnforcer.checkScriptMethod(new StaticTrustSupplier(), null, methodName);
            super.visitMethodCallExpression(call);
            return;
        }
        if (checkForGlobal(call)) {
            InternalSecurityPolicyEnforcer.checkScriptMethod(new StaticTrustSupplier(), null, methodName);
            super.visitMethodCallExpression(call);
            return;
        }
        // Every other call is rewritten in place. The traversal that follows reaches the original
        // target and arguments inside the new call, so nested calls are wrapped too.
        wrapMethodCall(call);
        super.visitMethodCallExpression(call);
    }


    /*
     * visit an (illegal) method pointer expression.
     * @param pointer
     */
    public void visitMethodPointerExpression(MethodPointerExpression pointer) {
        // Any method pointer makes the whole expression fail while it is scanned.
        throw new ExprSecurityException(CSMessageBundle.class, "25160");         
    }

    /*
     * visit an (illegal) attribute expression.
     *
     * @param attr
     */
    public void visitAttributeExpression(AttributeExpression attr) {
        // Direct field access with .@ is rejected the same way.
        throw new ExprSecurityException(CSMessageBundle.class, "25162");         
    }
    
    private boolean checkForGlobal(MethodCallExpression call) {
        Expression objExpr = call.getObjectExpression();
        if (objExpr instanceof PropertyExpression) {
            PropertyExpression prop = (PropertyExpression) objExpr;
            String propStr = prop.getText();
            if ("adf.util".equals(propStr)) {
                return true;
            }
        }
        return false;
    }

    private boolean checkForGlobal(PropertyExpression prop) {
        String propStr = prop.getText();
        if ("adf.util".equals(propStr)) {
            return true;
        }
        return false;
    }
    
    /**
     * Two forms count as the script itself: an implicit receiver and the variable this. A string
     * literal "this" is a string like any other.
     */
    private boolean checkForThis(MethodCallExpression call) {
        if (call.isImplicitThis()) {
            return true;
        }
        Expression objExpr = call.getObjectExpression();
        if (objExpr instanceof VariableExpression && ((VariableExpression) objExpr).isThisExpression()) {
            return true;
        }
        return false;
    }
    
    
    /**
     * Wrap object / property pair in a static method call, then call getProperty with the result of that
     * method call.  This allows the method to be easily rewritten in the instrumenter as a call to the
     * static checking method.
     */
    private Expression wrapPropertyCall(Expression objExpr, Expression propExpr ) {
        ClassExpression helperClass = new ClassExpression(ClassHelper.make(InternalSecurityPolicyEnforcer.class));
        ConstantExpression checkProperty = new ConstantExpression("checkProperty");
          
        TupleExpression checkargs = new TupleExpression();
        // The script's binding is handed to the check as its trust supplier. The cast assumes the
        // binding implements ExprTrustSupplier.
        checkargs.addExpression(new CastExpression(ClassHelper.make(oracle.jbo.script.ExprTrustSupplier.class), getSuperBindingMethod()));
        checkargs.addExpression(objExpr);
        checkargs.addExpression(propExpr);
        MethodCallExpression checkPropertyMethod = new SyntheticWrappingMethodCallExpression(helperClass, checkProperty, checkargs);
        
        wrappedMethods.add(checkPropertyMethod);
        
        Expression thisExpr = new VariableExpression("this");
        
        Expression wrap = new ConstantExpression("wrapInGroovyObject");

        TupleExpression wrapargs = new TupleExpression();
        wrapargs.addExpression(checkPropertyMethod);
        
        MethodCallExpression wrapcall = new SyntheticWrappingMethodCallExpression(thisExpr, wrap, wrapargs);
        wrapcall.setImplicitThis(true);
        
        // A property named ObjectFunction returns the check result directly, without
        // wrapInGroovyObject.
        if (propExpr instanceof ConstantExpression && "ObjectFunction".equals(((ConstantExpression)propExpr).getValue())) {
            return checkPropertyMethod;
        } else {
            return wrapcall;
        }
    }

    /**
     * Wrap method calls in a static method call, then wrap that with a method call to wrapInGroovyObject.
     * This allows the method to be easily rewritten in the instrumenter as a call to the static
     * checking method.
     */
    private void wrapMethodCall(MethodCallExpression call) {
        ClassExpression helperClass = new ClassExpression(ClassHelper.make(InternalSecurityPolicyEnforcer.class));

        Expression objExpr = call.getObjectExpression();
        Expression method = call.getMethod();
        Expression args = call.getArguments();
        // This carries whether the call used ?., because the original call node is about to be
        // repurposed.
        Expression safe = new ConstantExpression(Boolean.valueOf(call.isSafe()));

        ConstantExpression checkandrun = new ConstantExpression("checkAndInvokeMethod");
        
        TupleExpression checkargs = new TupleExpression();
        checkargs.addExpression(getSuperBindingMethod());
        checkargs.addExpression(safe);
        checkargs.addExpression(objExpr);
        checkargs.addExpression(method);
        // Arguments are flattened into an Object[]. foo(a, b) gives [a, b], named arguments give
        // their one map, a single argument that is not a list becomes a one-element array, and no
        // arguments give an empty array.
        ArrayExpression argsArrayExpr = new ArrayExpression(new ClassNode(Object.class), new ArrayList());
        if (args != null) {
            if (args instanceof TupleExpression) {
                for (Expression arg : ((TupleExpression) args).getExpressions() ) {
                    argsArrayExpr.addExpression(arg);
                }
            } else {
                argsArrayExpr.addExpression(args);
            }
        }
        checkargs.addExpression(argsArrayExpr);
        MethodCallExpression checkcall = new SyntheticWrappingMethodCallExpression(helperClass, checkandrun, checkargs);

        Expression thisExpr = new VariableExpression("this");
        
        Expression wrap = new ConstantExpression("wrapInGroovyObject");        

        TupleExpression wrapargs = new TupleExpression();
        wrapargs.addExpression(checkcall);
        
        //modify the method call in place
        call.setObjectExpression(thisExpr);
        call.setMethod(wrap);
        call.setArguments(wrapargs);
        call.setImplicitThis(true);  
    }

    private MethodCallExpression getSuperBindingMethod() {
        // A new node is built for each use, and it is recorded so that the scan leaves it
        // unwrapped.
        MethodCallExpression call = new SyntheticWrappingMethodCallExpression(new VariableExpression("super"), "getBinding", ArgumentListExpression.EMPTY_ARGUMENTS);
        wrappedMethods.add(call);
        return call;
    }
    
    /**
     * Special class for distinguishing our generated code from user code.
     *
     */
    class SyntheticBlockStatement extends BlockStatement {
        public SyntheticBlockStatement() {
            super();
        }
    }
    
    /**
     * Special class for distinguishing our generated code from user code.
     *
     */
    class SyntheticExpressionStatement extends ExpressionStatement {
        public SyntheticExpressionStatement(Expression exp) {
            super(exp);
        }
    }
}
