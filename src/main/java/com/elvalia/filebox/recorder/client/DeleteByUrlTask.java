/*
 * Deletes the record_entity row keyed by one url inside a transaction, compiling the statement
 * again on every call.
 */
package com.elvalia.filebox.recorder.client;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class DeleteByUrlTask implements Callable<Object> {
    private final RecordDaoImpl dao;
    private final String url;

    public DeleteByUrlTask(final RecordDaoImpl dao, final String url) {
        this.dao = dao;
        this.url = url;
    }

    @Override
    public Object call() {
        final SupportSQLiteStatement _stmt = dao.__db.compileStatement("DELETE FROM record_entity WHERE url = ?");
        // In SQL, = never matches NULL, so a null url deletes nothing.
        if (url == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, url);
        }
        dao.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            // Without this mark, endTransaction rolls back, so an exception from the delete leaves
            // the table unchanged and propagates to the caller.
            dao.__db.setTransactionSuccessful();
            return null;
        } finally {
            dao.__db.endTransaction();
        }
    }
}
