/*
 * Rewrites a Groovy script's AST so that script variables whose type the current parse context
 * knows are read and written through the static getVariable and setVariable helpers, with each
 * read cast to that type. visit fetches the parse context and leaves the tree alone when there is
 * none. Otherwise it stores the source unit in a field that the inner visitor reports, then walks
 * either the annotated class or a single method. For each node the visitor first visits the
 * children. It then replaces typed variable reads in call arguments, call receivers, property
 * receivers and binary operands. Assignments to typed variables become setVariable calls whose
 * result goes into a local declared at the top of each visited method. Calls on the script that
 * the base script class lacks but the binding types are routed through invokeMethod.
 */
package oracle.jbo.script;

import groovy.lang.Binding;
import groovy.lang.MetaMethod;
import groovy.lang.Script;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import oracle.jbo.ExprEval;
import oracle.jbo.common.BaseScriptGroovy;
import oracle.jbo.common.GroovyScriptSupport;

import org.codehaus.groovy.ast.ASTNode;
import org.codehaus.groovy.ast.ClassCodeVisitorSupport;
import org.codehaus.groovy.ast.ClassHelper;
import org.codehaus.groovy.ast.ClassNode;
import org.codehaus.groovy.ast.ConstructorNode;
import org.codehaus.groovy.ast.DynamicVariable;
import org.codehaus.groovy.ast.MethodNode;
import org.codehaus.groovy.ast.Parameter;
import org.codehaus.groovy.ast.expr.ArgumentListExpression;
import org.codehaus.groovy.ast.expr.ArrayExpression;
import org.codehaus.groovy.ast.expr.BinaryExpression;
import org.codehaus.groovy.ast.expr.CastExpression;
import org.codehaus.groovy.ast.expr.ClassExpression;
import org.codehaus.groovy.ast.expr.ConstantExpression;
import org.codehaus.groovy.ast.expr.DeclarationExpression;
import org.codehaus.groovy.ast.expr.Expression;
import org.codehaus.groovy.ast.expr.MethodCallExpression;
import org.codehaus.groovy.ast.expr.PropertyExpression;
import org.codehaus.groovy.ast.expr.StaticMethodCallExpression;
import org.codehaus.groovy.ast.expr.TupleExpression;
import org.codehaus.groovy.ast.expr.VariableExpression;
import org.codehaus.groovy.ast.stmt.BlockStatement;
import org.codehaus.groovy.ast.stmt.ExpressionStatement;
import org.codehaus.groovy.control.CompilePhase;
import org.codehaus.groovy.control.SourceUnit;
import org.codehaus.groovy.runtime.InvokerHelper;
import org.codehaus.groovy.syntax.Token;
import org.codehaus.groovy.syntax.TokenUtil;
import org.codehaus.groovy.syntax.Types;
import org.codehaus.groovy.transform.ASTTransformation;
import org.codehaus.groovy.transform.GroovyASTTransformation;

/**
 * Runs in the instruction selection phase, which Groovy runs after semantic analysis.
 */
@GroovyASTTransformation(phase = CompilePhase.INSTRUCTION_SELECTION)
public class ExprASTTypeChecked implements ASTTransformation {
    /**
     * Rewritten scripts call this as getVariable(super.getBinding(), name). The cast to T is
     * erased and checks nothing at runtime; the CastExpression that createGetVariableExpression
     * wraps around the call does the conversion to the declared type.
     */
    public static <T> T getVariable(Binding binding, String name) {
        return (T)binding.getVariable(name);
    }
    /**
     * Target of rewritten assignments: it stores rval under name and returns rtn, not rval. The
     * rewriter always passes the constant 0 as rtn, so an assignment such as x = 5, used as an
     * expression, yields 0, and that 0 is stored into the local myvoid.
     */
    public static <T> Object setVariable(Binding binding, String name, Object rtn, T rval) {
        binding.setVariable(name, rval);
        return rtn;
    }
    
    /**
     * visit sets this before building the visitor, and getSourceUnit reads it. Because the visitor
     * is a non-static inner class, it sees the value from the current visit call.
     */
    private SourceUnit mSourceUnit = null;
    
    public void visit(ASTNode[] nodes, SourceUnit sourceUnit) {
        ExprEval.GlobalGroovyBinding parseContext = ExprEval.getParseContext();
        // With no parse context there are no variable types to apply, so the tree stays unchanged.
        if (parseContext == null) return;

        mSourceUnit = sourceUnit;
        ExprASTTypeCheckedVisitor visitor = new ExprASTTypeCheckedVisitor(parseContext);
        // For a local transformation nodes[1] is the annotated node: a class is walked as a whole,
        // a method on its own.
        if (nodes[1] instanceof ClassNode) {
            visitor.visitClass((ClassNode) nodes[1]);
        } else {
            MethodNode method = (MethodNode) nodes[1];
            // Check if this is the internal marker method of wrapped AST
            if (ExprEval.INTERNAL_MARKER_METHOD_NAME.equals(method.getName())) {
                // The marker method stands in for the script body, so the declaring class's
                // no-argument run method is the one typed instead.
                method = method.getDeclaringClass().getMethod("run", new Parameter[0]);
            }
            visitor.visitMethod(method);
        }
    }

    private class ExprASTTypeCheckedVisitor extends ClassCodeVisitorSupport
    {
        /**
         * Name of the local variable that receives the results of rewritten assignments, so the
         * script itself never assigns the binding name directly.
         */
        private final static String MYVOID = "myvoid";
        /**
         * Source of all variable and method types. visit builds the visitor only with a non-null
         * context.
         */
        private ExprEval.GlobalGroovyBinding mBinding = null;
        /**
         * getMethodType uses it twice: its metaclass tells whether the base script class already
         * has a method, and typeMethod asks it for the type of a method the binding defines.
         */
        private GroovyScriptSupport mScriptSupport = new BaseScriptGroovy();

        public ExprASTTypeCheckedVisitor(ExprEval.GlobalGroovyBinding binding)
        {
            mBinding = binding;
        }

        protected SourceUnit getSourceUnit()
        {
          return mSourceUnit;
        }

        public void visitClass(ClassNode clz)
        {
            super.visitClass(clz);
        }

        /**
         * A constructor runs before the script has its binding; its parameters are no binding
         * variables, so it is left as it is.
         */
        public void visitConstructor(ConstructorNode node)
        {
        }

        public void visitMethod(MethodNode method)
        {
            // Prepend a local "myvoid" declaration; rewritten binding assignments
            //   store their result into it instead of into a script variable
            DeclarationExpression myvoid = 
                new DeclarationExpression(new VariableExpression(MYVOID),
                                          Token.newSymbol(Types.ASSIGN, -1, -1),
                                          new ConstantExpression(0));
            BlockStatement block = new BlockStatement();
            block.addStatement(new ExpressionStatement(myvoid));
            // The declaration becomes the first statement and the original body the second. It is
            // added before the walk, so it is in place before any assignment below is rewritten to
            // target myvoid.
            block.addStatement(method.getCode());
            method.setCode(block);
            
            super.visitMethod(method);
        }

        public void visitStaticMethodCallExpression(StaticMethodCallExpression expr)
        {
            super.visitStaticMethodCallExpression(expr);
            // The arguments are replaced through reflection on a field named "arguments", after
            // the children have been visited.
            setField(expr, "arguments", instrumentMethodArguments(expr.getArguments()));
        }
        
        /**
         * Writes a field by reflection, bypassing access checks. getDeclaredField finds only
         * fields declared by the object's own runtime class, not inherited ones. A missing field
         * or any reflective failure is rethrown as a RuntimeException and propagates out of visit.
         */
        private void setField(Object object, String fieldName, Object value) {
           Field f = null;
           try {
              f = object.getClass().getDeclaredField(fieldName);
              f.setAccessible(true);
              f.set(object, value);
              
           } catch (Exception e) {
              throw new RuntimeException(e);
           }
        }
        
        public void visitMethodCallExpression(MethodCallExpression expr)
        {
            // Children go first, so calls and properties nested in the receiver or arguments are
            // rewritten before this call's own arguments are.
            super.visitMethodCallExpression(expr);
            expr.setArguments(instrumentMethodArguments(expr.getArguments()));
            // A typed variable used as a receiver is replaced too: x.foo() becomes ((T)
            // getVariable(binding, "x")).foo().
            expr.setObjectExpression(instrumentExpression(expr.getObjectExpression()));
            
            Class mtype = getMethodType(expr);
            // A non-null type means the call goes to the script, the base script class has no
            // matching method, and the binding types the name. The call is then rewritten in
            // place, so the reassigned local is the same node.
            if (mtype != null) {
                expr = makeInvokeMethodExpression(expr);
            }
            
        }
        
        public void visitPropertyExpression(PropertyExpression expr)
        {
            super.visitPropertyExpression(expr);
            Expression oexpr = expr.getObjectExpression();
            Expression prop = expr.getProperty();
            // Only a bare variable receiver is handled here. In a.b.c the receiver a.b is a
            // PropertyExpression, and its own visit rewrites a.
            if (oexpr instanceof VariableExpression) {
                expr.setObjectExpression(instrumentExpression(expr.getObjectExpression()));
                Class vartype = getVariableType((VariableExpression)oexpr);
                // vartype comes from the original variable, captured before the receiver was
                // replaced. If that variable is typed as a Binding, a constant property name is
                // looked up as a further binding variable, so b.x with a typed x has its property
                // replaced by a typed getVariable read.
                if (vartype != null && Binding.class.isAssignableFrom(vartype)) {
                    if (prop instanceof ConstantExpression) {
                        Class proptype = getVariableType(((ConstantExpression)prop).getText());
                        if (proptype != null) {
                            setField(expr, "property", createGetVariableExpression(((ConstantExpression)prop).getText(), proptype));
                        }
                    }
                }
                            
                            
            }
        }
        
        /**
         * Returns the expression unchanged unless it is a variable whose name the binding types.
         */
        private Expression instrumentExpression(Expression expr) {
            if (expr instanceof VariableExpression) {
                Class vartype = getVariableType((VariableExpression)expr);
                if (vartype != null) {
                    return createGetVariableExpression(((VariableExpression)expr).getName(), vartype);
                }
            }
            return expr;            
        }
        
        /**
         * Replaces only bare typed variables among the arguments; nested expressions are handled
         * by their own visits. An ArgumentListExpression stays one, any other tuple becomes a
         * plain TupleExpression, and an argument that is not a tuple is returned as it is.
         */
        private Expression instrumentMethodArguments(Expression args) {
            if (args instanceof TupleExpression) {
                List<Expression> argslist = ((TupleExpression)args).getExpressions();
                List<Expression> newArgs = new ArrayList<Expression>();
                for (Expression arg : argslist) {
                    if (arg instanceof VariableExpression) {
                        Class vartype = getVariableType((VariableExpression)arg);
                        if (vartype != null) {
                            newArgs.add(createGetVariableExpression(((VariableExpression)arg).getName(), vartype));
                        } else {
                            newArgs.add(arg);
                        }
                    } else {
                        newArgs.add(arg);
                    }
                }
                if (args instanceof ArgumentListExpression) {
                    return new ArgumentListExpression(newArgs);
                } else {
                    return new TupleExpression(newArgs);
                }
            }
            return args;
        }
        
 
        public void visitBinaryExpression(BinaryExpression expr)
        {
            super.visitBinaryExpression(expr);
            Token t = expr.getOperation();            
            Expression left = expr.getLeftExpression();
            Expression right = expr.getRightExpression();
            
            // The right operand is replaced whatever the operator is, so in x = y with a typed y
            // the value is read through getVariable as well.
            if (right instanceof VariableExpression) {
                VariableExpression var = (VariableExpression)right;
                Class vartype = getVariableType(var);
                if (vartype != null) {
                    right = createGetVariableExpression(var.getName(), vartype);
                    expr.setRightExpression(right);
                }                
            }
         
            // Only a bare variable on the left is rewritten; a target such as a.b = 1 keeps its
            // form.
            if (!(left instanceof VariableExpression)) return;

            Class vartype = getVariableType((VariableExpression)left);
            if (vartype == null) return; 

            VariableExpression var = (VariableExpression)left;
            switch (t.getType()) {
                // Assignment and compound-assignment expressions
                case Types.ASSIGN:
                case Types.PLUS_EQUAL:
                case Types.MINUS_EQUAL:
                case Types.MULTIPLY_EQUAL:
                case Types.DIVIDE_EQUAL:
                case Types.INTDIV_EQUAL:
                case Types.MOD_EQUAL:
                case Types.POWER_EQUAL:
                case Types.LEFT_SHIFT_EQUAL:
                case Types.RIGHT_SHIFT_EQUAL:
                case Types.RIGHT_SHIFT_UNSIGNED_EQUAL:
                case Types.BITWISE_AND_EQUAL:
                case Types.BITWISE_OR_EQUAL:
                case Types.BITWISE_XOR_EQUAL:
                    // For example, x += 2 becomes myvoid =
                    // ExprASTTypeChecked.setVariable(super.getBinding(), "x", 0, (T) x + 2), with
                    // the typed read of x, and x = 2 stores 2. The inner expression is not visited
                    // again.
                    if (t.getType() != Types.ASSIGN) {
                        // For x -= 3, removeAssignment turns MINUS_EQUAL into MINUS, so the new
                        // right side is (T) getVariable(binding, "x") - 3. The original operand is
                        // kept as the right side. The new token keeps the source line and column.
                        right = new BinaryExpression(createGetVariableExpression(var.getName(), vartype),
                                                     Token.newSymbol(TokenUtil.removeAssignment(t.getType()), t.getStartLine(), t.getStartColumn()),
                                                     right);
                        // The operator becomes a plain assignment because the combined value is
                        // now computed on the right.
                        setField(expr, "operation", Token.newSymbol(Types.ASSIGN, t.getStartLine(), t.getStartColumn()));
                    }
                    // The right side is now the binding write itself. With myvoid on the left, the
                    // statement evaluates the setVariable call and keeps its 0.
                    expr.setRightExpression(createSetVariableExpression(var.getName(), right, new ConstantExpression(0)));
                    expr.setLeftExpression(new VariableExpression(MYVOID));
                    break;
                default:
                    // Convert this variable reference to getVariable style reference
                    left = createGetVariableExpression(var.getName(), vartype);
                    expr.setLeftExpression(left);
                    break;
            }
        }
        
        /**
         * Builds ExprASTTypeChecked.setVariable(super.getBinding(), name, rtn, rvalue). The
         * argument order matches the static method, with rtn before the value.
         */
        private Expression createSetVariableExpression(String name, Expression rvalue, Expression rtn) {
            ClassExpression helperClass = new ClassExpression(ClassHelper.make(ExprASTTypeChecked.class));
            ArgumentListExpression args = new ArgumentListExpression();
            args.addExpression(getSuperBindingMethod());
            args.addExpression(new ConstantExpression(name));
            args.addExpression(rtn);
            args.addExpression(rvalue);
            return new MethodCallExpression(helperClass,
                                            "setVariable",
                                            args);
        }        

        /**
         * Builds (T) ExprASTTypeChecked.getVariable(super.getBinding(), name) with T = vartype.
         * The type is also set on the cast node, so the expression reports vartype as its type.
         */
        private Expression createGetVariableExpression(String name, Class vartype) {
            ClassExpression helperClass = new ClassExpression(ClassHelper.make(ExprASTTypeChecked.class));
            ArgumentListExpression args = new ArgumentListExpression();
            args.addExpression(getSuperBindingMethod());
            args.addExpression(new ConstantExpression(name));
            MethodCallExpression mce = new MethodCallExpression(helperClass,
                                                                "getVariable",
                                                                args);
            ClassNode methodtype = ClassHelper.make(vartype);
            CastExpression cexpr = new CastExpression(methodtype, mce);
            cexpr.setType(methodtype);
            return cexpr;
        }
        
        /**
         * Keeps the receiver and renames the call to invokeMethod with arguments
         * (super.getBinding(), "name", argsArray). foo(a, b) gets new Object[]{a, b}, foo() gets
         * null, and a single non-tuple argument becomes a one-element array.
         */
        private MethodCallExpression makeInvokeMethodExpression(MethodCallExpression expr) {
            String mname = expr.getMethodAsString();
            expr.setMethod(new ConstantExpression("invokeMethod"));
            ArgumentListExpression newargs = new ArgumentListExpression();
            newargs.addExpression(getSuperBindingMethod());
            newargs.addExpression(new ConstantExpression(mname));
            Expression oldargs = expr.getArguments();
            List oldargslist = null;
            if (oldargs instanceof TupleExpression) {
                oldargslist = ((TupleExpression)oldargs).getExpressions();
                if (oldargslist == null || oldargslist.size() <= 0) oldargslist = null;
            } else {
                oldargslist = java.util.Arrays.asList(new Expression[]{oldargs});
            }
            newargs.addExpression(oldargslist != null ? 
                                  new ArrayExpression(ClassHelper.OBJECT_TYPE, oldargslist) :
                                  ConstantExpression.NULL);
            expr.setArguments(newargs); 
            return expr;            
        }
            
        /**
         * Each call makes a new node, so no node is shared between several places in the tree.
         */
        private MethodCallExpression getSuperBindingMethod() {
            return new MethodCallExpression(new VariableExpression("super"), "getBinding", ArgumentListExpression.EMPTY_ARGUMENTS);
        }
     
        /**
         * Returns a type only for calls whose receiver is this or has a static type that is a
         * Script subclass. Argument types are the static types the AST knows for each argument,
         * null when there are none. When BaseScriptGroovy already has a method matching the name
         * and these types, null is returned and the ordinary call stays.
         */
        private Class getMethodType(MethodCallExpression expr) {
            boolean dotype = false;
            Expression target = expr.getObjectExpression();
            if (target instanceof VariableExpression &&
                ((VariableExpression)target).isThisExpression()) {
                dotype = true;
            } else {
                // Any exception while resolving the receiver's class is swallowed and counts as
                // not a script.
                try {
                    dotype = Script.class.isAssignableFrom(target.getType().getTypeClass());
                } catch (Exception e) {}
            }
            if (!dotype) return null;
            
            String mname = expr.getMethodAsString();
            if (mname == null) return null; 
            Expression args = expr.getArguments();                
            if (mBinding != null) {
                Class[] argtypes = null;
                if (args instanceof TupleExpression) {
                    List<Expression> argslist = ((TupleExpression)args).getExpressions();
                    if (argslist != null && argslist.size() > 0) {
                        List<Class> argtypeslist = new ArrayList<Class>();
                        for (Expression e : argslist) {
                            argtypeslist.add(e.getType().getTypeClass());
                        }
                        argtypes = argtypeslist.toArray(new Class[argtypeslist.size()]);
                    }
                } else {
                    argtypes = new Class[] {args.getType().getTypeClass()};
                }               
                MetaMethod baseMethod = InvokerHelper.getMetaClass(mScriptSupport.getClass()).pickMethod(mname, argtypes);
                if (baseMethod != null) return null;
                // The binding decides; a null result leaves the call as it is.
                return mScriptSupport.typeMethod(mBinding, mname, argtypes);
            }
            return null;
        }
        
        /**
         * A local variable or parameter of the same name hides the binding variable, so only a
         * reference that the scope leaves dynamic is typed.
         */
        private Class getVariableType(VariableExpression var) {
            return var.getAccessedVariable() instanceof DynamicVariable ? getVariableType(var.getName()) : null;
        }

        /**
         * Whatever type the binding reports for the name; null means references to that name are
         * not rewritten.
         */
        private Class getVariableType(String vname) {
            if (mBinding != null) {
                return mBinding.getVariableType(vname);
            }        
            return null;
        }
      
    }

}
