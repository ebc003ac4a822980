package oracle.jbo.script;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.codehaus.groovy.transform.GroovyASTTransformationClass;

/**
 * Scans an untrusted script when it is compiled, so that it reaches other objects only under the
 * security policy; see ExprASTScriptScanning. It sits on the script's internal marker method.
 */
@Retention(RetentionPolicy.SOURCE)
@Target({ ElementType.TYPE, ElementType.METHOD })
@GroovyASTTransformationClass(classes = ExprASTScriptScanning.class)
public @interface ExprScriptScanning {
}
