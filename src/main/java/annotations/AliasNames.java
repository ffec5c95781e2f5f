/*
 * Annotation kept at run time that holds a primary name and optional alternate names, which
 * default to empty.
 */
package annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface AliasNames {
    String value();
    String[] alternate() default {};
}
