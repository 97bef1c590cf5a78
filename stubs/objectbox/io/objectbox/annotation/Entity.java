// Stand-in for ObjectBox on machines its native library is not served for (aarch64): a Maven
// profile compiles it in place of objectbox-java. Only the members the app uses; nothing is stored.
package io.objectbox.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Entity {
}
