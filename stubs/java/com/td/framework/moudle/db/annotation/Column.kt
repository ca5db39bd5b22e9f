// Stand-in for the td framework (com.td.framework), which no registry serves: written from the app's calls.
package com.td.framework.moudle.db.annotation

/** The column a field is stored in; [isId] marks the key, [autoGen] a key the database numbers. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
annotation class Column(val name: String, val autoGen: Boolean = false, val isId: Boolean = false)
