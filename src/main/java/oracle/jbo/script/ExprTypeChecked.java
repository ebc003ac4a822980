package oracle.jbo.script;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.codehaus.groovy.transform.GroovyASTTransformationClass;

/**
 * Types a script's binding variables from the parse context, so that the script can be
 * statically type checked.
 */
@Retention(RetentionPolicy.SOURCE)
@Target({ ElementType.TYPE, ElementType.METHOD })
@GroovyASTTransformationClass(classes = ExprASTTypeChecked.class)
public @interface ExprTypeChecked {
}
