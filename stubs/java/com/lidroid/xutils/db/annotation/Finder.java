// Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: the ORM annotation the app's beans use.
package com.lidroid.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A field that is not stored but filled on load: the row(s) of the field's entity type whose
 * targetColumn equals this row's valueColumn (a List field takes all of them, any other field the first).
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Finder {
    String valueColumn();

    String targetColumn();
}
