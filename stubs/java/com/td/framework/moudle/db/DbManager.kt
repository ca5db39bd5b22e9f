// Stand-in for the td framework (com.td.framework), which no registry serves: written from the app's calls.
package com.td.framework.moudle.db

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.td.framework.global.app.App
import com.td.framework.moudle.db.annotation.Column
import com.td.framework.moudle.db.annotation.Table
import java.lang.reflect.Field

/**
 * Beans marked with @Table/@Column in the app's SQLite database: the table is made on first use;
 * values always go in as parameters.
 */
object DbManager {
    private const val DB_NAME = "td_app.db"

    fun save(bean: Any) = use(bean.javaClass) { db, table, columns ->
        val values = ContentValues()
        columns.filter { !it.second.autoGen }.forEach { (field, column) ->
            when (val value = field.get(bean)) {
                null -> values.putNull(column.name)
                is Number -> values.put(column.name, value.toLong())
                is Boolean -> values.put(column.name, value)
                else -> values.put(column.name, value.toString())
            }
        }
        db.insert(table, null, values)
    }

    /** Deletes the rows of [type]'s table that match [where] ("column = ?" with [args]). */
    fun delete(type: Class<*>, where: String, vararg args: String) = use(type) { db, table, _ -> db.delete(table, where, args) }

    /** The beans in the rows of [type]'s table that match [where] ("column = ?" with [args]), in [orderBy] order. */
    fun <T> find(type: Class<T>, where: String, orderBy: String, vararg args: String): List<T> = use(type) { db, table, columns ->
        db.query(table, null, where, args, null, null, orderBy).use { row ->
            generateSequence { if (row.moveToNext()) type.getDeclaredConstructor().newInstance() else null }.onEach { bean ->
                columns.forEach { (field, column) ->
                    val i = row.getColumnIndexOrThrow(column.name)
                    field.set(bean, if (row.isNull(i)) null else when (field.type.kotlin.javaObjectType) {
                        Integer::class.java -> row.getInt(i)
                        java.lang.Long::class.java -> row.getLong(i)
                        java.lang.Boolean::class.java -> row.getInt(i) != 0
                        else -> row.getString(i)
                    })
                }
            }.toList()
        }
    }

    private fun <R> use(type: Class<*>, block: (SQLiteDatabase, String, List<Pair<Field, Column>>) -> R): R {
        val table = type.getAnnotation(Table::class.java)!!.name
        val columns = type.declaredFields.mapNotNull { field ->
            field.getAnnotation(Column::class.java)?.let { field.isAccessible = true; field to it }
        }
        val helper = object : SQLiteOpenHelper(App.newInstance(), DB_NAME, null, 1) {
            override fun onCreate(db: SQLiteDatabase) {}
            override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
        }
        return helper.writableDatabase.use { db ->
            db.execSQL("CREATE TABLE IF NOT EXISTS $table (" + columns.joinToString { (field, column) ->
                val kind = if (Number::class.java.isAssignableFrom(field.type.kotlin.javaObjectType)) "INTEGER" else "TEXT"
                column.name + " " + kind + (if (column.isId) " PRIMARY KEY" else "") + (if (column.autoGen) " AUTOINCREMENT" else "")
            } + ")")
            block(db, table, columns)
        }
    }
}
