/*
 * Compiles its UPDATE again on every call and runs it in a transaction that rolls back if
 * executeUpdateDelete throws.
 */
package com.elvalia.filebox.recorder.client;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

/**
 * Sets last_read_at of the record with the given url.
 */
public final class UpdateByIdTask implements Callable<Object> {
    private final RecordDaoImpl dao;
    private final long id;
    private final String url;

    public UpdateByIdTask(final RecordDaoImpl dao, final long id, final String url) {
        this.dao = dao;
        this.id = id;
        this.url = url;
    }

    @Override
    public Object call() {
        final SupportSQLiteStatement _stmt = dao.__db.compileStatement("UPDATE record_entity SET last_read_at = ? WHERE url = ?");
        // id fills last_read_at: with id 5000 and url u, row u gets a last_read_at of 5000.
        _stmt.bindLong(1, id);
        // A null url binds NULL, which = never matches, so no row changes.
        if (url == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, url);
        }
        dao.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            dao.__db.setTransactionSuccessful();
            return null;
        } finally {
            dao.__db.endTransaction();
        }
    }
}
