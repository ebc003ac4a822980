package oracle.jbo.script;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.codehaus.groovy.transform.GroovyASTTransformationClass;

/**
 * Limits an untrusted script's run time: its loops and closures check the binding's timeout; see
 * ExprASTScriptTimeout. It sits on the script's internal marker method.
 */
@Retention(RetentionPolicy.SOURCE)
@Target({ ElementType.TYPE, ElementType.METHOD })
@GroovyASTTransformationClass(classes = ExprASTScriptTimeout.class)
public @interface ExprScriptTimeout {
}
