/*
 * Inserts one RecordEntity through the dao's insertion adapter inside a transaction. If the insert
 * throws, the transaction is never marked successful and is rolled back.
 */
package com.elvalia.filebox.recorder.client;

import java.util.concurrent.Callable;

public final class RecordInsertTask implements Callable<Object> {
    private final RecordDaoImpl dao;
    private final RecordEntity record;

    public RecordInsertTask(final RecordDaoImpl dao, final RecordEntity record) {
        this.dao = dao;
        this.record = record;
    }

    @Override
    public Object call() {
        dao.__db.beginTransaction();
        try {
            dao.__insertionAdapterOfRecordEntity.insert(record);
            dao.__db.setTransactionSuccessful();
            // Returns null because Callable<Object> must return a value.
            return null;
        } finally {
            dao.__db.endTransaction();
        }
    }
}
