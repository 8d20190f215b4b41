/*
 * Runtime-visible marker for entity fields that generateChecksum leaves out of the hash.
 */
package de.elmenex.module.android.database;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ChecksumExcluded {

}
