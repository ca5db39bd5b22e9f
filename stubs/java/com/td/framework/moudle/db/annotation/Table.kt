// Stand-in for the td framework (com.td.framework), which no registry serves: written from the app's calls.
package com.td.framework.moudle.db.annotation

/** The table a bean is stored in. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class Table(val name: String)
