/*
 * Room data-access object for `detected_photos`, written for Kotlin coroutines. Each method takes
 * a Continuation, returns Object, and hands a Callable to CoroutinesRoom.execute, which runs it
 * off the caller's thread and resumes the coroutine with its result. insertPhoto writes through
 * the shared insertion adapter inside a transaction. The two reads bind the path into a pooled
 * statement, read at most one cursor row, and close the cursor and release the statement in
 * finally.
 */
package com.elvalia.gallerylib.data.datasource.facedetection.local;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.CoroutinesRoom;

import java.util.TreeMap;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class FaceDaoImpl implements FaceDao {
    public final RoomDatabase __db;
    public final DetectedPhotoInsertAdapter __insertionAdapterOfDetectedPhoto;

    /**
     * One insertion adapter is built per DAO and reused by every insertPhoto call.
     */
    public FaceDaoImpl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfDetectedPhoto = new DetectedPhotoInsertAdapter(__db);
        new DetectedPhotoDeleteAdapter(__db);
    }

    @Override
    public Object insertPhoto(final DetectedPhoto photo,
                              final Continuation<? super Unit> $completion) {
        // The `true` flag tells Room that the callable runs a transaction, so it is run on Room's
        // transaction executor.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
                    @Override
                    @NonNull
                    public Unit call() throws Exception {
                        // If insert throws, setTransactionSuccessful is skipped and endTransaction
                        // in finally rolls the insert back; nothing is committed half-way.
                        __db.beginTransaction();
                        try {
                            __insertionAdapterOfDetectedPhoto.insert(photo);
                            __db.setTransactionSuccessful();
                            // Unit is the result of a Kotlin suspend function that returns no
                            // value.
                            return Unit.INSTANCE;
                        } finally {
                            __db.endTransaction();
                        }
                    }
                }, $completion);
    }

    @Override
    public Object findByPath(final String path, final Continuation<? super DetectedPhoto> $completion) {
        final TreeMap<Integer, RoomSQLiteQuery> _queryPool = RoomSQLiteQuery.queryPool;
        final String _sql = "SELECT * from detected_photos where photo_path=? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null path binds SQL NULL, and `photo_path=NULL` is never true, so findByPath(null)
        // always yields null.
        if (path == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, path);
        }
        // The signal lets Room cancel the running query if the calling coroutine is cancelled.
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        // `false` means no transaction is opened for this read.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<DetectedPhoto>() {
            @Override
            @NonNull
            public DetectedPhoto call() throws Exception {
                final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
                try {
                    // Column positions are looked up by name, so the order of `SELECT *` does not
                    // matter; a missing column throws IllegalArgumentException.
                    final int _cursorIndexOfPhotoPath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "photo_path");
                    final int _cursorIndexOfImageId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "image_id");
                    final int _cursorIndexOfFaceCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "face_count");
                    final int _cursorIndexOfIsFaceSmall = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_face_small");
                    final DetectedPhoto _result;
                    // Only the first row is read; with no matching row the method yields null.
                    if (_cursor.moveToFirst()) {
                        final String _tmpPhotoPath;
                        if (_cursor.isNull(_cursorIndexOfPhotoPath)) {
                            _tmpPhotoPath = null;
                        } else {
                            _tmpPhotoPath = _cursor.getString(_cursorIndexOfPhotoPath);
                        }
                        final long _tmpImageId;
                        _tmpImageId = _cursor.getLong(_cursorIndexOfImageId);
                        final int _tmpFaceCount;
                        _tmpFaceCount = _cursor.getInt(_cursorIndexOfFaceCount);
                        final boolean _tmpIsFaceSmall;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsFaceSmall);
                        // Any nonzero integer is true, which mirrors the 1 or 0 written by
                        // DetectedPhotoInsertAdapter.
                        _tmpIsFaceSmall = _tmp != 0;
                        // The constructor takes face count, image id, path and flag in that order,
                        // which differs from the column order.
                        _result = new DetectedPhoto(_tmpFaceCount, _tmpImageId, _tmpPhotoPath, _tmpIsFaceSmall);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Runs on success and on failure: the cursor is closed and the statement goes
                    // back to the pool, so every call must acquire its own statement.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public Object countByPath(final String photoPath, final Continuation<? super Integer> $completion) {
        final TreeMap<Integer, RoomSQLiteQuery> _queryPool = RoomSQLiteQuery.queryPool;
        // COUNT(*) always yields exactly one row, so LIMIT 1 does not change the result; with
        // three matching rows the single row holds 3.
        final String _sql = "SELECT COUNT(*) from detected_photos  where photo_path=? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (photoPath == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, photoPath);
        }
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
            @Override
            @NonNull
            public Integer call() throws Exception {
                final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
                try {
                    final Integer _result;
                    // Even when no row matches, COUNT(*) returns a row holding 0, so for an
                    // unknown path the result is 0 rather than null.
                    if (_cursor.moveToFirst()) {
                        final Integer _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(0);
                        }
                        _result = _tmp;
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }
}
