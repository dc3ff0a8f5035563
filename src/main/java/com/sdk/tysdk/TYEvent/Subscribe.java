/*
 * Marks a method with the thread it wants, readable by reflection at runtime; unless set,
 * threadMode is POSTING.
 */
package com.sdk.tysdk.TYEvent;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscribe {
    ThreadMode threadMode() default ThreadMode.POSTING;
}
