/*
 * javax.inject scope annotation kept at runtime, applied to fragment-level bindings.
 */
package de.elmenex.messeapp.core.di.scope;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope @Retention(RetentionPolicy.RUNTIME)
public @interface FragmentScope {
}
