/*
 * Deletes the record_entity rows whose url is in the given list, as a Callable that returns null.
 * It builds one placeholder per url, binds the urls in order and runs the delete inside a
 * transaction.
 */
package com.elvalia.filebox.recorder.client

import java.util.concurrent.Callable

class RecordDeleteTask(private val database: RecordDaoImpl, private val urls: List<String?>) :
    Callable<Any?> {
    override fun call(): Any? {

        val sb = StringBuilder()
        sb.append("DELETE FROM record_entity WHERE url in (")

        val size = urls.size

        // Three urls yield IN (?,?,?).
        for (i in 0 until size) {
            sb.append("?")
            if (i < size - 1) {
                sb.append(",")
            }
        }

        sb.append(")")

        val query = sb.toString()

        val statement = database.__db.compileStatement(query)
        // Bind indexes start at 1, matching the placeholder order.
        var _argIndex = 1
        for (i in urls) {
            if (i == null) {
                statement.bindNull(_argIndex)
            } else {
                statement.bindString(_argIndex, i)
            }
            _argIndex++
        }

        database.__db.beginTransaction()
        try {
            statement.executeUpdateDelete()
            database.__db.setTransactionSuccessful()
        } finally {
            database.__db.endTransaction()
        }

        return null
    }

}
