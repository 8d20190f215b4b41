/*
 * Documented javax.inject qualifier kept at runtime, used to tell apart bindings of one type.
 */
package de.elmenex.messeapp.core.di.qualifier;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Documented @Qualifier @Retention(RetentionPolicy.RUNTIME)
public @interface DataQualifier {
}
