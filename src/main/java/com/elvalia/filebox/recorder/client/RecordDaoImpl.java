/*
 * Room data-access object for `record_entity` rows, built on RxJava. Each write (update by id,
 * delete by ids, insert, delete by url) returns a Completable that wraps a task object; the work
 * runs only when the Completable is subscribed. Each read binds its url argument into a pooled
 * RoomSQLiteQuery and wraps it in a callable passed to RxRoom.createSingle, so the query likewise
 * waits for a subscriber. The constructor builds one insert, one update and one delete adapter on
 * the same database, and every task and callable is handed this DAO rather than copies of them.
 */
package com.elvalia.filebox.recorder.client;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.TreeMap;

public final class RecordDaoImpl implements RecordDao {
    /**
     * Shared by every task and callable created below, each of which receives this DAO as its
     * first argument.
     */
    public final RoomDatabase __db;
    public final RecordInsertAdapter __insertionAdapterOfRecordEntity;
    public final RecordUpdateAdapter __updateAdapterOfRecordEntity;
    public final RecordDeleteAdapter __deletionAdapterOfRecordEntity;

    /**
     * The RecordDatabase is stored only as a RoomDatabase, and each adapter is created once here
     * and reused for the life of the DAO.
     */
    public RecordDaoImpl(@NonNull final RecordDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfRecordEntity = new RecordInsertAdapter(__db);
        this.__updateAdapterOfRecordEntity = new RecordUpdateAdapter(__db);
        this.__deletionAdapterOfRecordEntity = new RecordDeleteAdapter(__db);
    }

    @Override
    public io.reactivex.internal.operators.completable.CompletableFromCallable updateById(final long id, final String url) {
        // CompletableFromCallable calls the task on each subscription, so subscribing twice runs
        // the update twice, and not subscribing runs nothing.
        return new io.reactivex.internal.operators.completable.CompletableFromCallable(new UpdateByIdTask(this, id, url));
    }

    @Override
    public io.reactivex.internal.operators.completable.CompletableFromCallable delete(final ArrayList recordIds) {
        return new io.reactivex.internal.operators.completable.CompletableFromCallable(new RecordDeleteTask(this, recordIds));
    }

    @Override
    public io.reactivex.internal.operators.completable.CompletableFromCallable insert(final RecordEntity record) {
        return new io.reactivex.internal.operators.completable.CompletableFromCallable(new RecordInsertTask(this, record));
    }

    @Override
    public io.reactivex.internal.operators.completable.CompletableFromCallable deleteByUrl(final String url) {
        return new io.reactivex.internal.operators.completable.CompletableFromCallable(new DeleteByUrlTask(this, url));
    }

    @Override
    public Single countByUrl(final String url) {
        final TreeMap<Integer, RoomSQLiteQuery> _queryPool = RoomSQLiteQuery.queryPool;
        final String _sql = "SELECT COUNT(*) FROM record_entity WHERE url = ?";
        // Takes a statement from Room's pool sized for one bind argument; the argument index below
        // is 1-based, as SQLite requires.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null url binds SQL NULL, and `url = NULL` is never true in SQL, so the count for null
        // is 0 even when rows have a null url.
        if (url == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, url);
        }
        // The bound statement goes to the callable; RxRoom.createSingle defers the query until the
        // Single is subscribed.
        return RxRoom.createSingle(new CountByUrlCallable(this, _statement));
    }

    @Override
    public Single findByUrl(final String url) {
        final TreeMap<Integer, RoomSQLiteQuery> _queryPool = RoomSQLiteQuery.queryPool;
        final String _sql = "SELECT * from record_entity WHERE url = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // As in countByUrl, a null url matches no row, because equality with NULL is never true.
        if (url == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, url);
        }
        return RxRoom.createSingle(new FindByUrlCallable(this, _statement));
    }

    @Override
    public Single getAll() {
        final TreeMap<Integer, RoomSQLiteQuery> _queryPool = RoomSQLiteQuery.queryPool;
        final String _sql = "SELECT * from record_entity";
        // The query has no placeholders, so the statement is acquired with zero arguments and
        // nothing is bound.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return RxRoom.createSingle(new GetAllCallable(this, _statement));
    }
}
