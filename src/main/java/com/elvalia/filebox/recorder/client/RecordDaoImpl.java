package com.elvalia.filebox.recorder.client;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.d0_2;
import androidx.room.e0_2;

import io.reactivex.internal.operators.single.SingleCreate;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * Room DAO for record_entity. Every method only builds a deferred Completable or Single; nothing
 * touches the database until a subscriber subscribes.
 */
public final class RecordDaoImpl implements RecordDao {
    public final RoomDatabase __db;
    public final RecordInsertAdapter __insertionAdapterOfRecordEntity;
    public final RecordUpdateAdapter __updateAdapterOfRecordEntity;
    public final RecordDeleteAdapter __deletionAdapterOfRecordEntity;

    public RecordDaoImpl(@NonNull final RecordDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfRecordEntity = new RecordInsertAdapter(__db);
        this.__updateAdapterOfRecordEntity = new RecordUpdateAdapter(__db);
        this.__deletionAdapterOfRecordEntity = new RecordDeleteAdapter(__db);
    }

    @Override
    public io.reactivex.internal.operators.completable.b_2 updateById(final long id, final String url) {
        // Each write is wrapped in a task object that receives this DAO, so the task reaches the
        // adapters and database through these fields when it runs.
        return new io.reactivex.internal.operators.completable.b_2(new UpdateByIdTask(this, id, url));
    }

    @Override
    public io.reactivex.internal.operators.completable.b_2 delete(final ArrayList recordIds) {
        return new io.reactivex.internal.operators.completable.b_2(new RecordDeleteTask(this, recordIds));
    }

    @Override
    public io.reactivex.internal.operators.completable.b_2 insert(final RecordEntity record) {
        return new io.reactivex.internal.operators.completable.b_2(new RecordInsertTask(this, record));
    }

    @Override
    public io.reactivex.internal.operators.completable.b_2 deleteByUrl(final String url) {
        return new io.reactivex.internal.operators.completable.b_2(new DeleteByUrlTask(this, url));
    }

    @Override
    public SingleCreate countByUrl(final String url) {
        // Read and never used; the statement below is obtained through the shared query pool
        // instead.
        final TreeMap<Integer, d0_2> _queryPool = d0_2.k;
        final String _sql = "SELECT COUNT(*) FROM record_entity WHERE url = ?";
        // The first argument is the number of bind parameters and must match the count of "?" in
        // the SQL, here 1.
        final d0_2 _statement = d0_2.a_2.a(1, _sql);
        int _argIndex = 1;
        // A null url is bound as SQL NULL, and "url = NULL" is never true, so a null url counts 0
        // rows.
        if (url == null) {
            _statement.Y0(_argIndex);
        } else {
            _statement.B0(_argIndex, url);
        }
        return new SingleCreate<>(new e0_2(new CountByUrlCallable(this, _statement)));
    }

    @Override
    public SingleCreate findByUrl(final String url) {
        final TreeMap<Integer, d0_2> _queryPool = d0_2.k;
        final String _sql = "SELECT * from record_entity WHERE url = ?";
        final d0_2 _statement = d0_2.a_2.a(1, _sql);
        int _argIndex = 1;
        if (url == null) {
            _statement.Y0(_argIndex);
        } else {
            _statement.B0(_argIndex, url);
        }
        return new SingleCreate<>(new e0_2(new FindByUrlCallable(this, _statement)));
    }

    @Override
    public SingleCreate getAll() {
        final TreeMap<Integer, d0_2> _queryPool = d0_2.k;
        final String _sql = "SELECT * from record_entity";
        // No placeholders, so the statement is acquired with zero bind arguments.
        final d0_2 _statement = d0_2.a_2.a(0, _sql);
        return new SingleCreate<>(new e0_2(new GetAllCallable(this, _statement)));
    }
}
