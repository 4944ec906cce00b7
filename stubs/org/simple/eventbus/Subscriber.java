/*
 * Stand-in for AndroidEventBus (org.simple.eventbus), which no registry here serves: a small working replacement
 * with only the members this app calls. Marks a method that receives the events of its parameter's type.
 */
package org.simple.eventbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscriber {
}
