package oracle.jbo.script;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.codehaus.groovy.transform.GroovyASTTransformationClass;

/**
 * Makes the binding names a script reads visible on its class, for tools that show a script's
 * values; see ExprASTVisualization.
 */
@Retention(RetentionPolicy.SOURCE)
@Target({ ElementType.TYPE })
@GroovyASTTransformationClass(classes = ExprASTVisualization.class)
public @interface ExprVisualization {
}
