/*
 * Stores, updates, deletes and reads rows of the CosplayFluxVideoResults table through Room's
 * coroutine helpers. Each of the three writes wraps a single adapter call in an explicit
 * transaction, run by CoroutinesRoom.execute. Each read turns cursor rows back into
 * FluxVideoResultEntity objects by regrouping prefixed columns into nested values: uploadArgument
 * columns become an UploadFluxVideoArgument, resultUiData columns a ResultData, and
 * uploadUrlResponse columns an UploadUrlResponse. Text columns holding lists or objects are
 * decoded by one shared Converters instance. observeAllResults and getAllPagingFactory pass their
 * statement and this DAO to separate loader and factory classes instead of reading cursors here.
 */
package app.db.migration;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.CoroutinesRoom;

import cosplay.ai.aiavatars.common.data.model.common.UploadFluxVideoArgument;
import cosplay.ai.aiavatars.common.data.model.faceswap.collection.FaceSwapCollection;
import cosplay.ai.aiavatars.common.data.model.faceswap.collection.PeopleData;
import cosplay.ai.aiavatars.common.data.model.faceswap.request.FaceSwapSelectionLocal;
import cosplay.ai.aiavatars.common.data.model.faceswap.response.UploadUrl;
import cosplay.ai.aiavatars.common.data.model.faceswap.response.UploadUrlResponse;
import cosplay.ai.aiavatars.common.data.model.faceswap.response.UploadUrlResponseContent;
import cosplay.ai.aiavatars.common.data.model.result.ContentItem;
import cosplay.ai.aiavatars.common.data.model.result.Converters;
import cosplay.ai.aiavatars.common.data.model.result.FluxVideoResultEntity;
import cosplay.ai.aiavatars.common.data.model.result.ResultData;
import cosplay.ai.aiavatars.common.data.model.result.ResultProcess;
import cosplay.ai.aiavatars.common.db.CosplayResultsDatabase;
import cosplay.ai.common.data.SelectedPicture;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Implements FluxVideoDao on top of one Room database. The write adapters are built once in the
 * constructor and reused for every call. Each read method acquires its own query statement per
 * call, so concurrent calls never share a cursor or statement.
 */
public final class FluxVideoResultDaoImpl implements FluxVideoDao {
    /**
     * Held as the general RoomDatabase type, although the constructor only accepts a
     * CosplayResultsDatabase. Every transaction, query and coroutine execution in this class goes
     * through this one reference.
     */
    public final RoomDatabase db;
    /**
     * The insert and update adapters receive this DAO as well as the database, so they can reach
     * its public fields, such as converters. The delete adapter receives only the database.
     */
    public final FluxVideoResultInsertAdapter insertAdapter;
    public final FluxVideoResultDeleteAdapter deleteAdapter;
    public final FluxVideoResultUpdateAdapter updateAdapter;
    /**
     * Created once per DAO and used by every read path to decode the list and object columns.
     * Being public, it is also reachable from the adapters, the flow loader and the paging factory
     * that are given this DAO.
     */
    public final Converters converters = new Converters();

    /**
     * Wires the database into all three adapters before any method can run. Methods called on this
     * object therefore always find non-null adapters and a non-null database.
     */
    public FluxVideoResultDaoImpl(@NonNull CosplayResultsDatabase __db) {
        this.db = __db;
        this.insertAdapter = new FluxVideoResultInsertAdapter(this, __db);
        this.deleteAdapter = new FluxVideoResultDeleteAdapter(__db);
        this.updateAdapter = new FluxVideoResultUpdateAdapter(this, __db);
    }

    /**
     * Writes the changed entity through the update adapter as a suspend call. The Continuation
     * parameter together with the Object return is how a Kotlin suspend function appears to Java
     * callers. The Unit result only signals completion and carries no row count.
     */
    @Override
    public Object update(final FluxVideoResultEntity result,
                         final Continuation<? super Unit> $completion) {
        // Passing true asks Room to run the callable as a transaction. The callable still opens
        // its own begin/end pair, which nests inside whatever Room has already started.
        return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                // endTransaction() sits in the finally block, so it runs whether the adapter or
                // setTransactionSuccessful() throws; the latter is reached only after the adapter
                // has returned normally.
                db.beginTransaction();
                try {
                    // If this throws, setTransactionSuccessful is skipped and the change is rolled
                    // back when endTransaction runs, so a failed update leaves no partial write
                    // behind.
                    updateAdapter.handle(result);
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Adds one entity through the insert adapter, following the same transactional pattern as
     * update. Whatever the adapter does on a key conflict decides what a duplicate insert does.
     * Nothing in this method checks for duplicates.
     */
    @Override
    public Object insert(final FluxVideoResultEntity result,
                         final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                // The same structure as update: if the adapter throws, the transaction is not marked
                // successful, and endTransaction() still runs.
                db.beginTransaction();
                try {
                    // The adapter call is the only statement inside the transaction. To add
                    // further writes atomically, place them between beginTransaction and
                    // setTransactionSuccessful.
                    insertAdapter.insert(result);
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Removes the row matching the given entity through the delete adapter. It uses the same
     * transactional wrapper, so a thrown exception rolls the delete back and then propagates to
     * the suspending caller.
     */
    @Override
    public Object delete(final FluxVideoResultEntity result,
                         final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                // The same structure as update: if the adapter throws, the transaction is not marked
                // successful, and endTransaction() still runs.
                db.beginTransaction();
                try {
                    deleteAdapter.handle(result);
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Returns a cold Flow of the whole table ordered by ascending purchaseId. Room's createFlow
     * re-runs the query whenever the listed table is invalidated by a write, so the three write
     * methods above cause new emissions.
     */
    @Override
    public Flow observeAllResults() {
        final String _sql = "SELECT * FROM CosplayFluxVideoResults ORDER BY purchaseId ASC";
        // Zero means the SQL has no ? placeholders to bind. The statement is not released in this
        // method; it is handed on to the loader below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Listing only CosplayFluxVideoResults means writes to other tables never trigger a
        // re-query. The false flag keeps each read outside a transaction. Row mapping is done by
        // FluxVideoResultFlowLoader, not by the code in this class.
        return CoroutinesRoom.createFlow(db, false, new String[]{"CosplayFluxVideoResults"}, new FluxVideoResultFlowLoader(this, _statement));
    }

    /**
     * Reads every row once, ordered by ascending purchaseId, and maps each one to a
     * FluxVideoResultEntity. The mapping below is repeated almost line for line in
     * getByInvoiceToken and getByCorrelationId. A column rename or a new field must therefore be
     * changed in all three places, as well as in the flow loader.
     */
    @Override
    public Object getAllResults(final Continuation<? super List<FluxVideoResultEntity>> $completion) {
        final String _sql = "SELECT * FROM CosplayFluxVideoResults ORDER BY purchaseId ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The signal is handed to CoroutinesRoom.execute together with the callable. The query
        // call inside passes null for its own signal argument.
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        // The false flag runs the read without wrapping it in a transaction. The callable runs
        // once per call of this method.
        return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<FluxVideoResultEntity>>() {
            @Override
            @NonNull
            public List<FluxVideoResultEntity> call() throws Exception {
                // The false argument means the cursor is used as returned, without being copied
                // into a memory-backed window.
                final Cursor _cursor = androidx.room.util.DBUtil.query(db, _statement, false, null);
                try {
                    // Each index is looked up once, before the row loop, rather than for every
                    // row. getColumnIndexOrThrow throws at once if the table lacks a column, so a
                    // schema mismatch fails before any row is read.
                    final int _cursorIndexOfPurchaseId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseId");
                    final int _cursorIndexOfInvoiceToken = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "invoiceToken");
                    // The database column is correlation_id, in snake case, while most other
                    // columns are camel case. These exact strings must match the table definition,
                    // or the lookup throws.
                    final int _cursorIndexOfCorrelationId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "correlation_id");
                    final int _cursorIndexOfStartTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
                    final int _cursorIndexOfIsUploaded = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isUploaded");
                    final int _cursorIndexOfProductType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "productType");
                    final int _cursorIndexOfExceptionType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "exceptionType");
                    final int _cursorIndexOfExceptionState = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "exceptionState");
                    // Columns from here to uploadArgumentpeopleList all carry the uploadArgument
                    // prefix. Each one becomes a constructor argument of a single
                    // UploadFluxVideoArgument, and the prefix is how flat columns are sorted into
                    // that nested object.
                    final int _cursorIndexOfUploadArgumentproductType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadArgumentproductType");
                    final int _cursorIndexOfUploadArgumentinvoiceToken = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadArgumentinvoiceToken");
                    final int _cursorIndexOfUploadArgumentroute = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadArgumentroute");
                    // The column name joins the prefix directly to the snake-case part, giving
                    // uploadArgumentcollection_id. The other fields drop the underscore, so each
                    // name has to be copied exactly.
                    final int _cursorIndexOfUploadArgumentcollectionId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadArgumentcollection_id");
                    final int _cursorIndexOfUploadArgumentgenderType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadArgumentgenderType");
                    final int _cursorIndexOfUploadArgumentskinType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadArgumentskinType");
                    final int _cursorIndexOfUploadArgumentfaceSwapSelections = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadArgumentfaceSwapSelections");
                    final int _cursorIndexOfUploadArgumentfaceSwapCollection = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadArgumentfaceSwapCollection");
                    final int _cursorIndexOfUploadArgumentmodelId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadArgumentmodelId");
                    final int _cursorIndexOfUploadArgumentversion = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadArgumentversion");
                    final int _cursorIndexOfUploadArgumentimageListMulti = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadArgumentimageListMulti");
                    final int _cursorIndexOfUploadArgumentpeopleList = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadArgumentpeopleList");
                    // These two resultUiData columns are the only sources of ResultData. Below,
                    // they decide together whether the entity gets a ResultData at all.
                    final int _cursorIndexOfResultUiDatacontent = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "resultUiDatacontent");
                    final int _cursorIndexOfResultUiDataprocess = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "resultUiDataprocess");
                    // The five uploadUrlResponse columns from here on make up UploadUrlResponse.
                    // Three of them use snake-case suffixes after the prefix.
                    final int _cursorIndexOfUploadUrlResponsecorrelationId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadUrlResponsecorrelation_id");
                    final int _cursorIndexOfUploadUrlResponsecompletedUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadUrlResponsecompleted_url");
                    final int _cursorIndexOfUploadUrlResponsemodelId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadUrlResponsemodel_id");
                    final int _cursorIndexOfUploadUrlResponseuploadUrls = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadUrlResponseupload_urls");
                    final int _cursorIndexOfUploadUrlResponsecontent = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadUrlResponsecontent");
                    // The list is sized to the row count before the loop so it does not have to
                    // grow while rows are added. An empty table gives an empty list, never null.
                    final List<FluxVideoResultEntity> _result = new ArrayList<FluxVideoResultEntity>(_cursor.getCount());
                    // moveToNext starts before the first row and returns false once the rows run
                    // out, so each row is visited exactly once, in the SQL order of ascending
                    // purchaseId.
                    while (_cursor.moveToNext()) {
                        final Integer _tmpPurchaseId;
                        // Nullable columns are tested with isNull before reading, so SQL NULL
                        // becomes Java null instead of a primitive default. For example, a missing
                        // purchaseId arrives as null, not 0.
                        if (_cursor.isNull(_cursorIndexOfPurchaseId)) {
                            _tmpPurchaseId = null;
                        } else {
                            _tmpPurchaseId = _cursor.getInt(_cursorIndexOfPurchaseId);
                        }
                        final String _tmpInvoiceToken;
                        if (_cursor.isNull(_cursorIndexOfInvoiceToken)) {
                            _tmpInvoiceToken = null;
                        } else {
                            _tmpInvoiceToken = _cursor.getString(_cursorIndexOfInvoiceToken);
                        }
                        final String _tmpCorrelationId;
                        if (_cursor.isNull(_cursorIndexOfCorrelationId)) {
                            _tmpCorrelationId = null;
                        } else {
                            _tmpCorrelationId = _cursor.getString(_cursorIndexOfCorrelationId);
                        }
                        // startTime is read as a 64-bit long, so it holds values beyond the int
                        // range without truncation, and NULL maps to a null Long.
                        final Long _tmpStartTime;
                        if (_cursor.isNull(_cursorIndexOfStartTime)) {
                            _tmpStartTime = null;
                        } else {
                            _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
                        }
                        // isUploaded is the only non-nullable primitive in the entity and the only
                        // column read without an isNull check.
                        final boolean _tmpIsUploaded;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsUploaded);
                        // SQLite has no boolean type, so the integer is turned into one: 0 gives
                        // false, and any other value, such as 1 or 2, gives true.
                        _tmpIsUploaded = _tmp != 0;
                        final String _tmpProductType;
                        if (_cursor.isNull(_cursorIndexOfProductType)) {
                            _tmpProductType = null;
                        } else {
                            _tmpProductType = _cursor.getString(_cursorIndexOfProductType);
                        }
                        final String _tmpExceptionType;
                        if (_cursor.isNull(_cursorIndexOfExceptionType)) {
                            _tmpExceptionType = null;
                        } else {
                            _tmpExceptionType = _cursor.getString(_cursorIndexOfExceptionType);
                        }
                        final String _tmpExceptionState;
                        if (_cursor.isNull(_cursorIndexOfExceptionState)) {
                            _tmpExceptionState = null;
                        } else {
                            _tmpExceptionState = _cursor.getString(_cursorIndexOfExceptionState);
                        }
                        // Every uploadArgument field is read the same way, with isNull giving null
                        // and otherwise the string value. Each one stays null individually, and
                        // none decides whether the parent object exists.
                        final String _tmpUploadArgumentproductType;
                        if (_cursor.isNull(_cursorIndexOfUploadArgumentproductType)) {
                            _tmpUploadArgumentproductType = null;
                        } else {
                            _tmpUploadArgumentproductType = _cursor.getString(_cursorIndexOfUploadArgumentproductType);
                        }
                        final String _tmpUploadArgumentInvoiceToken;
                        if (_cursor.isNull(_cursorIndexOfUploadArgumentinvoiceToken)) {
                            _tmpUploadArgumentInvoiceToken = null;
                        } else {
                            _tmpUploadArgumentInvoiceToken = _cursor.getString(_cursorIndexOfUploadArgumentinvoiceToken);
                        }
                        final String _tmpUploadArgumentRoute;
                        if (_cursor.isNull(_cursorIndexOfUploadArgumentroute)) {
                            _tmpUploadArgumentRoute = null;
                        } else {
                            _tmpUploadArgumentRoute = _cursor.getString(_cursorIndexOfUploadArgumentroute);
                        }
                        final String _tmpUploadArgumentCollectionId;
                        if (_cursor.isNull(_cursorIndexOfUploadArgumentcollectionId)) {
                            _tmpUploadArgumentCollectionId = null;
                        } else {
                            _tmpUploadArgumentCollectionId = _cursor.getString(_cursorIndexOfUploadArgumentcollectionId);
                        }
                        final String _tmpUploadArgumentGenderType;
                        if (_cursor.isNull(_cursorIndexOfUploadArgumentgenderType)) {
                            _tmpUploadArgumentGenderType = null;
                        } else {
                            _tmpUploadArgumentGenderType = _cursor.getString(_cursorIndexOfUploadArgumentgenderType);
                        }
                        final String _tmpUploadArgumentSkinType;
                        if (_cursor.isNull(_cursorIndexOfUploadArgumentskinType)) {
                            _tmpUploadArgumentSkinType = null;
                        } else {
                            _tmpUploadArgumentSkinType = _cursor.getString(_cursorIndexOfUploadArgumentskinType);
                        }
                        final String _tmpUploadArgumentFaceSwapSelectionJsonList;
                        if (_cursor.isNull(_cursorIndexOfUploadArgumentfaceSwapSelections)) {
                            _tmpUploadArgumentFaceSwapSelectionJsonList = null;
                        } else {
                            _tmpUploadArgumentFaceSwapSelectionJsonList = _cursor.getString(_cursorIndexOfUploadArgumentfaceSwapSelections);
                        }
                        // The raw text, or null, goes straight to the converter. Whatever the
                        // converter returns for null is what the argument object receives for that
                        // field.
                        final List<FaceSwapSelectionLocal> _tmpUploadArgumentFaceSwapSelection = converters.faceSwapSelectionJsonStringToList(_tmpUploadArgumentFaceSwapSelectionJsonList);
                        final FaceSwapCollection _tmpUploadArgumentFaceSwapCollection;
                        final String _tmpUploadArgumentFaceSwapCollectionJsonList;
                        if (_cursor.isNull(_cursorIndexOfUploadArgumentfaceSwapCollection)) {
                            _tmpUploadArgumentFaceSwapCollectionJsonList = null;
                        } else {
                            _tmpUploadArgumentFaceSwapCollectionJsonList = _cursor.getString(_cursorIndexOfUploadArgumentfaceSwapCollection);
                        }
                        // The collection column holds a single FaceSwapCollection object, not a
                        // list, even though the converter name suggests a list. The result is
                        // assigned directly to that object-typed variable.
                        _tmpUploadArgumentFaceSwapCollection = converters.faceSwapCollectionJsonStringToList(_tmpUploadArgumentFaceSwapCollectionJsonList);
                        final String _tmpUploadArgumentModelId;
                        if (_cursor.isNull(_cursorIndexOfUploadArgumentmodelId)) {
                            _tmpUploadArgumentModelId = null;
                        } else {
                            _tmpUploadArgumentModelId = _cursor.getString(_cursorIndexOfUploadArgumentmodelId);
                        }
                        final String _tmpUploadArgumentVersion;
                        if (_cursor.isNull(_cursorIndexOfUploadArgumentversion)) {
                            _tmpUploadArgumentVersion = null;
                        } else {
                            _tmpUploadArgumentVersion = _cursor.getString(_cursorIndexOfUploadArgumentversion);
                        }
                        final List<List<SelectedPicture>> _tmpUploadArgumentImageListMulti;
                        final String _tmpUploadArgumentImageListMultiJsonList;
                        if (_cursor.isNull(_cursorIndexOfUploadArgumentimageListMulti)) {
                            _tmpUploadArgumentImageListMultiJsonList = null;
                        } else {
                            _tmpUploadArgumentImageListMultiJsonList = _cursor.getString(_cursorIndexOfUploadArgumentimageListMulti);
                        }
                        // This column decodes into a list of lists of SelectedPicture, so one text
                        // value can carry several groups of pictures.
                        _tmpUploadArgumentImageListMulti = converters.selectedPictureMultiJsonStringToList(_tmpUploadArgumentImageListMultiJsonList);
                        final List<PeopleData> _tmpUploadArgumentPeopleList;
                        final String _tmpUploadArgumentPeopleListJsonList;
                        if (_cursor.isNull(_cursorIndexOfUploadArgumentpeopleList)) {
                            _tmpUploadArgumentPeopleListJsonList = null;
                        } else {
                            _tmpUploadArgumentPeopleListJsonList = _cursor.getString(_cursorIndexOfUploadArgumentpeopleList);
                        }
                        _tmpUploadArgumentPeopleList = converters.peopleListJsonStringToList(_tmpUploadArgumentPeopleListJsonList);
                        // Unlike ResultData and UploadUrlResponse below, the argument object is
                        // built for every row with no all-null test, so an entity read back here
                        // always has a non-null UploadFluxVideoArgument. Constructor argument
                        // order must match the UploadFluxVideoArgument constructor exactly,
                        // because several neighbouring parameters are all Strings.
                        final UploadFluxVideoArgument _tmpUploadArgument = new UploadFluxVideoArgument(_tmpUploadArgumentproductType,_tmpUploadArgumentInvoiceToken,_tmpUploadArgumentRoute,_tmpUploadArgumentCollectionId,_tmpUploadArgumentGenderType,_tmpUploadArgumentSkinType,_tmpUploadArgumentFaceSwapSelection,_tmpUploadArgumentFaceSwapCollection,_tmpUploadArgumentModelId,_tmpUploadArgumentVersion,_tmpUploadArgumentImageListMulti,_tmpUploadArgumentPeopleList);
                        final ResultData _tmpResultData;
                        final boolean _tmp_1;
                        // ResultData is treated as absent only when both of its columns are NULL.
                        // For example, content NULL with process present still builds a
                        // ResultData, passing a null content string to its converter.
                        if (_cursor.isNull(_cursorIndexOfResultUiDatacontent) && _cursor.isNull(_cursorIndexOfResultUiDataprocess)) {
                            _tmp_1 = true;
                        } else {
                            _tmp_1 = false;
                        }
                        // This branch keeps a row that never stored any result data as a null
                        // ResultData rather than an object filled with decoded nulls.
                        if (_tmp_1) {
                            _tmpResultData = null;
                        } else {
                            final List<ContentItem> _tmpContent;
                            final String _tmpContentJsonList;
                            if (_cursor.isNull(_cursorIndexOfResultUiDatacontent)) {
                                _tmpContentJsonList = null;
                            } else {
                                _tmpContentJsonList = _cursor.getString(_cursorIndexOfResultUiDatacontent);
                            }
                            // The content column decodes into a list of ContentItem objects
                            // through the converter method named categoryJsonStringToList.
                            _tmpContent = converters.categoryJsonStringToList(_tmpContentJsonList);
                            final ResultProcess _tmpProcess;
                            final String _tmpProcessJsonList;
                            if (_cursor.isNull(_cursorIndexOfResultUiDataprocess)) {
                                _tmpProcessJsonList = null;
                            } else {
                                _tmpProcessJsonList = _cursor.getString(_cursorIndexOfResultUiDataprocess);
                            }
                            // The process column decodes into a single ResultProcess object,
                            // despite the List wording in the converter's name.
                            _tmpProcess = converters.resultProcessJsonStringToList(_tmpProcessJsonList);
                            _tmpResultData = new ResultData(_tmpContent,_tmpProcess);
                        }
                        final UploadUrlResponse _tmpUploadUrlResponse;
                        final boolean _tmp_2;
                        // UploadUrlResponse is left null only when all five of its columns are
                        // NULL. If even one is present, such as completed_url, the object is built
                        // and the other four fields keep their individual null or decoded values.
                        _tmp_2 = _cursor.isNull(_cursorIndexOfUploadUrlResponsecorrelationId) && _cursor.isNull(_cursorIndexOfUploadUrlResponsecompletedUrl) && _cursor.isNull(_cursorIndexOfUploadUrlResponsemodelId) && _cursor.isNull(_cursorIndexOfUploadUrlResponseuploadUrls) && _cursor.isNull(_cursorIndexOfUploadUrlResponsecontent);
                        if (_tmp_2) {
                            _tmpUploadUrlResponse = null;
                        } else {
                            // This variable carries the suffix _1 because _tmpCorrelationId
                            // already holds the top-level correlation_id column. The two
                            // correlation values come from separate columns and can differ.
                            final String _tmpCorrelationId_1;
                            if (_cursor.isNull(_cursorIndexOfUploadUrlResponsecorrelationId)) {
                                _tmpCorrelationId_1 = null;
                            } else {
                                _tmpCorrelationId_1 = _cursor.getString(_cursorIndexOfUploadUrlResponsecorrelationId);
                            }
                            final String _tmpCompletedUrl;
                            if (_cursor.isNull(_cursorIndexOfUploadUrlResponsecompletedUrl)) {
                                _tmpCompletedUrl = null;
                            } else {
                                _tmpCompletedUrl = _cursor.getString(_cursorIndexOfUploadUrlResponsecompletedUrl);
                            }
                            final String _tmpModelId;
                            if (_cursor.isNull(_cursorIndexOfUploadUrlResponsemodelId)) {
                                _tmpModelId = null;
                            } else {
                                _tmpModelId = _cursor.getString(_cursorIndexOfUploadUrlResponsemodelId);
                            }
                            final List<UploadUrl> _tmpUploadUrls;
                            final String _tmpUploadUrlsJsonList;
                            if (_cursor.isNull(_cursorIndexOfUploadUrlResponseuploadUrls)) {
                                _tmpUploadUrlsJsonList = null;
                            } else {
                                _tmpUploadUrlsJsonList = _cursor.getString(_cursorIndexOfUploadUrlResponseuploadUrls);
                            }
                            // The upload_urls column decodes into a list of UploadUrl entries. A
                            // NULL column passes null to the converter.
                            _tmpUploadUrls = converters.uploadUrlListJsonStringToList(_tmpUploadUrlsJsonList);
                            final UploadUrlResponseContent _tmpContent_1;
                            final String _tmpContentJsonList_1;
                            if (_cursor.isNull(_cursorIndexOfUploadUrlResponsecontent)) {
                                _tmpContentJsonList_1 = null;
                            } else {
                                _tmpContentJsonList_1 = _cursor.getString(_cursorIndexOfUploadUrlResponsecontent);
                            }
                            // The content column of the upload response decodes into one
                            // UploadUrlResponseContent through its own converter. This is a
                            // different column and type from the ResultData content above.
                            _tmpContent_1 = converters.uploadUploadUrlResponseContentJsonStringToList(_tmpContentJsonList_1);
                            _tmpUploadUrlResponse = new UploadUrlResponse(_tmpCorrelationId_1,_tmpCompletedUrl,_tmpModelId,_tmpUploadUrls,_tmpContent_1);
                        }
                        // The constructor interleaves top-level columns with the three nested
                        // objects. The two exception columns come last, even though they were read
                        // before the nested values.
                        final FluxVideoResultEntity _item = new FluxVideoResultEntity(_tmpPurchaseId,_tmpInvoiceToken,_tmpCorrelationId,_tmpStartTime,_tmpIsUploaded,_tmpProductType,_tmpUploadArgument,_tmpResultData,_tmpUploadUrlResponse,_tmpExceptionType,_tmpExceptionState);
                        _result.add(_item);
                    }
                    // The list is fully built before it is returned. Later table changes do not
                    // affect it, unlike the Flow from observeAllResults.
                    return _result;
                } finally {
                    // The finally block closes the cursor and returns the pooled statement even
                    // when a converter or a column lookup throws. This keeps cursors from leaking
                    // and returns the statement to Room's pool. After this, the statement must not
                    // be used again.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Looks up a single entity by its invoice token and returns null when no row matches. The
     * mapping after moveToFirst repeats the one in getAllResults for a single row.
     */
    @Override
    public Object getByInvoiceToken(final String invoiceToken,
                                    final Continuation<? super FluxVideoResultEntity> $completion) {
        // The query has no ORDER BY and no LIMIT. If several rows share a token, all of them come
        // back, but only one is mapped.
        final String _sql = "SELECT * FROM CosplayFluxVideoResults WHERE invoiceToken =?";
        // The 1 reserves one bind slot for the ? placeholder. The statement is acquired before the
        // coroutine runs and released in the callable's finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // Bind positions start at 1, not 0, following SQLite convention.
        int _argIndex = 1;
        // A null token is bound as SQL NULL. Because invoiceToken = NULL is never true in SQL, no
        // row matches, and the call returns null.
        if (invoiceToken == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, invoiceToken);
        }
        // As in getAllResults, this signal goes only to CoroutinesRoom.execute. The query call
        // below passes null instead.
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<FluxVideoResultEntity>() {
            @Override
            public FluxVideoResultEntity call() throws Exception {
                // The bound statement is run without copying the cursor. Its column layout is the
                // same SELECT * layout used by getAllResults.
                final Cursor _cursor = androidx.room.util.DBUtil.query(db, _statement, false, null);
                try {
                    // These index lookups repeat those in getAllResults. If a column is missing,
                    // this throws before moveToFirst, so a schema mismatch fails even for tokens
                    // that match no row.
                    final int _cursorIndexOfPurchaseId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseId");
                    final int _cursorIndexOfInvoiceToken = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "invoiceToken");
                    final int _cursorIndexOfCorrelationId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "correlation_id");
                    final int _cursorIndexOfStartTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
                    final int _cursorIndexOfIsUploaded = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isUploaded");
                    final int _cursorIndexOfProductType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "productType");
                    final int _cursorIndexOfExceptionType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "exceptionType");
                    final int _cursorIndexOfExceptionState = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "exceptionState");
                    final int _cursorIndexOfUploadArgumentproductType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadArgumentproductType");
                    final int _cursorIndexOfUploadArgumentinvoiceToken = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadArgumentinvoiceToken");
                    final int _cursorIndexOfUploadArgumentroute = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadArgumentroute");
                    final int _cursorIndexOfUploadArgumentcollectionId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadArgumentcollection_id");
                    final int _cursorIndexOfUploadArgumentgenderType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadArgumentgenderType");
                    final int _cursorIndexOfUploadArgumentskinType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadArgumentskinType");
                    final int _cursorIndexOfUploadArgumentfaceSwapSelections = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadArgumentfaceSwapSelections");
                    final int _cursorIndexOfUploadArgumentfaceSwapCollection = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadArgumentfaceSwapCollection");
                    final int _cursorIndexOfUploadArgumentmodelId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadArgumentmodelId");
                    final int _cursorIndexOfUploadArgumentversion = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadArgumentversion");
                    final int _cursorIndexOfUploadArgumentimageListMulti = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadArgumentimageListMulti");
                    final int _cursorIndexOfUploadArgumentpeopleList = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadArgumentpeopleList");
                    final int _cursorIndexOfResultUiDatacontent = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "resultUiDatacontent");
                    final int _cursorIndexOfResultUiDataprocess = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "resultUiDataprocess");
                    final int _cursorIndexOfUploadUrlResponsecorrelationId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadUrlResponsecorrelation_id");
                    final int _cursorIndexOfUploadUrlResponsecompletedUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadUrlResponsecompleted_url");
                    final int _cursorIndexOfUploadUrlResponsemodelId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadUrlResponsemodel_id");
                    final int _cursorIndexOfUploadUrlResponseuploadUrls = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadUrlResponseupload_urls");
                    final int _cursorIndexOfUploadUrlResponsecontent = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadUrlResponsecontent");
                    // Declared final and assigned on both branches below, so the single return
                    // always sees either a fully built entity or null.
                    final FluxVideoResultEntity _result;
                    // Only the first row returned is read. With no ORDER BY, which of several
                    // matching rows comes first is not fixed by the query.
                    if (_cursor.moveToFirst()) {
                        final Integer _tmpPurchaseId;
                        if (_cursor.isNull(_cursorIndexOfPurchaseId)) {
                            _tmpPurchaseId = null;
                        } else {
                            _tmpPurchaseId = _cursor.getInt(_cursorIndexOfPurchaseId);
                        }
                        final String _tmpInvoiceToken;
                        if (_cursor.isNull(_cursorIndexOfInvoiceToken)) {
                            _tmpInvoiceToken = null;
                        } else {
                            _tmpInvoiceToken = _cursor.getString(_cursorIndexOfInvoiceToken);
                        }
                        final String _tmpCorrelationId;
                        if (_cursor.isNull(_cursorIndexOfCorrelationId)) {
                            _tmpCorrelationId = null;
                        } else {
                            _tmpCorrelationId = _cursor.getString(_cursorIndexOfCorrelationId);
                        }
                        final Long _tmpStartTime;
                        if (_cursor.isNull(_cursorIndexOfStartTime)) {
                            _tmpStartTime = null;
                        } else {
                            _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
                        }
                        // As in the list read, isUploaded is taken as an integer with no null
                        // test, and 0 becomes false while any other value becomes true.
                        final boolean _tmpIsUploaded;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsUploaded);
                        _tmpIsUploaded = _tmp != 0;
                        final String _tmpProductType;
                        if (_cursor.isNull(_cursorIndexOfProductType)) {
                            _tmpProductType = null;
                        } else {
                            _tmpProductType = _cursor.getString(_cursorIndexOfProductType);
                        }
                        final String _tmpExceptionType;
                        if (_cursor.isNull(_cursorIndexOfExceptionType)) {
                            _tmpExceptionType = null;
                        } else {
                            _tmpExceptionType = _cursor.getString(_cursorIndexOfExceptionType);
                        }
                        final String _tmpExceptionState;
                        if (_cursor.isNull(_cursorIndexOfExceptionState)) {
                            _tmpExceptionState = null;
                        } else {
                            _tmpExceptionState = _cursor.getString(_cursorIndexOfExceptionState);
                        }
                        final String _tmpUploadArgumentproductType;
                        if (_cursor.isNull(_cursorIndexOfUploadArgumentproductType)) {
                            _tmpUploadArgumentproductType = null;
                        } else {
                            _tmpUploadArgumentproductType = _cursor.getString(_cursorIndexOfUploadArgumentproductType);
                        }
                        final String _tmpUploadArgumentInvoiceToken;
                        if (_cursor.isNull(_cursorIndexOfUploadArgumentinvoiceToken)) {
                            _tmpUploadArgumentInvoiceToken = null;
                        } else {
                            _tmpUploadArgumentInvoiceToken = _cursor.getString(_cursorIndexOfUploadArgumentinvoiceToken);
                        }
                        final String _tmpUploadArgumentRoute;
                        if (_cursor.isNull(_cursorIndexOfUploadArgumentroute)) {
                            _tmpUploadArgumentRoute = null;
                        } else {
                            _tmpUploadArgumentRoute = _cursor.getString(_cursorIndexOfUploadArgumentroute);
                        }
                        final String _tmpUploadArgumentCollectionId;
                        if (_cursor.isNull(_cursorIndexOfUploadArgumentcollectionId)) {
                            _tmpUploadArgumentCollectionId = null;
                        } else {
                            _tmpUploadArgumentCollectionId = _cursor.getString(_cursorIndexOfUploadArgumentcollectionId);
                        }
                        final String _tmpUploadArgumentGenderType;
                        if (_cursor.isNull(_cursorIndexOfUploadArgumentgenderType)) {
                            _tmpUploadArgumentGenderType = null;
                        } else {
                            _tmpUploadArgumentGenderType = _cursor.getString(_cursorIndexOfUploadArgumentgenderType);
                        }
                        final String _tmpUploadArgumentSkinType;
                        if (_cursor.isNull(_cursorIndexOfUploadArgumentskinType)) {
                            _tmpUploadArgumentSkinType = null;
                        } else {
                            _tmpUploadArgumentSkinType = _cursor.getString(_cursorIndexOfUploadArgumentskinType);
                        }
                        final String _tmpUploadArgumentFaceSwapSelectionJsonList;
                        if (_cursor.isNull(_cursorIndexOfUploadArgumentfaceSwapSelections)) {
                            _tmpUploadArgumentFaceSwapSelectionJsonList = null;
                        } else {
                            _tmpUploadArgumentFaceSwapSelectionJsonList = _cursor.getString(_cursorIndexOfUploadArgumentfaceSwapSelections);
                        }
                        // The faceSwapSelections column is decoded the same way as in
                        // getAllResults. A NULL column passes null to the converter.
                        final List<FaceSwapSelectionLocal> _tmpUploadArgumentFaceSwapSelections = converters.faceSwapSelectionJsonStringToList(_tmpUploadArgumentFaceSwapSelectionJsonList);
                        final FaceSwapCollection _tmpUploadArgumentFaceSwapCollection;
                        final String _tmpUploadArgumentFaceSwapCollectionJsonList;
                        if (_cursor.isNull(_cursorIndexOfUploadArgumentfaceSwapCollection)) {
                            _tmpUploadArgumentFaceSwapCollectionJsonList = null;
                        } else {
                            _tmpUploadArgumentFaceSwapCollectionJsonList = _cursor.getString(_cursorIndexOfUploadArgumentfaceSwapCollection);
                        }
                        _tmpUploadArgumentFaceSwapCollection = converters.faceSwapCollectionJsonStringToList(_tmpUploadArgumentFaceSwapCollectionJsonList);
                        final String _tmpUploadArgumentModelId;
                        if (_cursor.isNull(_cursorIndexOfUploadArgumentmodelId)) {
                            _tmpUploadArgumentModelId = null;
                        } else {
                            _tmpUploadArgumentModelId = _cursor.getString(_cursorIndexOfUploadArgumentmodelId);
                        }
                        final String _tmpUploadArgumentVersion;
                        if (_cursor.isNull(_cursorIndexOfUploadArgumentversion)) {
                            _tmpUploadArgumentVersion = null;
                        } else {
                            _tmpUploadArgumentVersion = _cursor.getString(_cursorIndexOfUploadArgumentversion);
                        }
                        final List<List<SelectedPicture>> _tmpUploadArgumentImageListMulti;
                        final String _tmpUploadArgumentImageListMultiJsonList;
                        if (_cursor.isNull(_cursorIndexOfUploadArgumentimageListMulti)) {
                            _tmpUploadArgumentImageListMultiJsonList = null;
                        } else {
                            _tmpUploadArgumentImageListMultiJsonList = _cursor.getString(_cursorIndexOfUploadArgumentimageListMulti);
                        }
                        _tmpUploadArgumentImageListMulti = converters.selectedPictureMultiJsonStringToList(_tmpUploadArgumentImageListMultiJsonList);
                        final List<PeopleData> _tmpUploadArgumentPeopleList;
                        final String _tmpUploadArgumentPeopleListJsonList;
                        if (_cursor.isNull(_cursorIndexOfUploadArgumentpeopleList)) {
                            _tmpUploadArgumentPeopleListJsonList = null;
                        } else {
                            _tmpUploadArgumentPeopleListJsonList = _cursor.getString(_cursorIndexOfUploadArgumentpeopleList);
                        }
                        _tmpUploadArgumentPeopleList = converters.peopleListJsonStringToList(_tmpUploadArgumentPeopleListJsonList);
                        // As in the list read, the argument object is always constructed, so a
                        // found entity never has a null UploadFluxVideoArgument.
                        final UploadFluxVideoArgument _tmpUploadArgument = new UploadFluxVideoArgument(_tmpUploadArgumentproductType,_tmpUploadArgumentInvoiceToken,_tmpUploadArgumentRoute,_tmpUploadArgumentCollectionId,_tmpUploadArgumentGenderType,_tmpUploadArgumentSkinType,_tmpUploadArgumentFaceSwapSelections,_tmpUploadArgumentFaceSwapCollection,_tmpUploadArgumentModelId,_tmpUploadArgumentVersion,_tmpUploadArgumentImageListMulti,_tmpUploadArgumentPeopleList);
                        final ResultData _tmpResultData;
                        final boolean _tmp_1;
                        // ResultData is dropped only when content and process are both NULL. Any
                        // one non-NULL column is enough to build the object.
                        if (_cursor.isNull(_cursorIndexOfResultUiDatacontent) && _cursor.isNull(_cursorIndexOfResultUiDataprocess)) {
                            _tmp_1 = true;
                        } else {
                            _tmp_1 = false;
                        }
                        if (_tmp_1) {
                            _tmpResultData = null;
                        } else {
                            final List<ContentItem> _tmpContent;
                            final String _tmpContentJsonList;
                            if (_cursor.isNull(_cursorIndexOfResultUiDatacontent)) {
                                _tmpContentJsonList = null;
                            } else {
                                _tmpContentJsonList = _cursor.getString(_cursorIndexOfResultUiDatacontent);
                            }
                            _tmpContent = converters.categoryJsonStringToList(_tmpContentJsonList);
                            final ResultProcess _tmpProcess;
                            final String _tmpProcessJsonList;
                            if (_cursor.isNull(_cursorIndexOfResultUiDataprocess)) {
                                _tmpProcessJsonList = null;
                            } else {
                                _tmpProcessJsonList = _cursor.getString(_cursorIndexOfResultUiDataprocess);
                            }
                            _tmpProcess = converters.resultProcessJsonStringToList(_tmpProcessJsonList);
                            _tmpResultData = new ResultData(_tmpContent,_tmpProcess);
                        }
                        final UploadUrlResponse _tmpUploadUrlResponse;
                        final boolean _tmp_2;
                        // Short-circuit evaluation stops at the first non-NULL column. The object
                        // is created unless all five uploadUrlResponse columns are NULL.
                        _tmp_2 = _cursor.isNull(_cursorIndexOfUploadUrlResponsecorrelationId) && _cursor.isNull(_cursorIndexOfUploadUrlResponsecompletedUrl) && _cursor.isNull(_cursorIndexOfUploadUrlResponsemodelId) && _cursor.isNull(_cursorIndexOfUploadUrlResponseuploadUrls) && _cursor.isNull(_cursorIndexOfUploadUrlResponsecontent);
                        if (_tmp_2) {
                            _tmpUploadUrlResponse = null;
                        } else {
                            final String _tmpCorrelationId_1;
                            if (_cursor.isNull(_cursorIndexOfUploadUrlResponsecorrelationId)) {
                                _tmpCorrelationId_1 = null;
                            } else {
                                _tmpCorrelationId_1 = _cursor.getString(_cursorIndexOfUploadUrlResponsecorrelationId);
                            }
                            final String _tmpCompletedUrl;
                            if (_cursor.isNull(_cursorIndexOfUploadUrlResponsecompletedUrl)) {
                                _tmpCompletedUrl = null;
                            } else {
                                _tmpCompletedUrl = _cursor.getString(_cursorIndexOfUploadUrlResponsecompletedUrl);
                            }
                            final String _tmpModelId;
                            if (_cursor.isNull(_cursorIndexOfUploadUrlResponsemodelId)) {
                                _tmpModelId = null;
                            } else {
                                _tmpModelId = _cursor.getString(_cursorIndexOfUploadUrlResponsemodelId);
                            }
                            final List<UploadUrl> _tmpUploadUrls;
                            final String _tmpUploadUrlsJsonList;
                            if (_cursor.isNull(_cursorIndexOfUploadUrlResponseuploadUrls)) {
                                _tmpUploadUrlsJsonList = null;
                            } else {
                                _tmpUploadUrlsJsonList = _cursor.getString(_cursorIndexOfUploadUrlResponseuploadUrls);
                            }
                            _tmpUploadUrls = converters.uploadUrlListJsonStringToList(_tmpUploadUrlsJsonList);
                            final UploadUrlResponseContent _tmpContent_1;
                            final String _tmpContentJsonList_1;
                            if (_cursor.isNull(_cursorIndexOfUploadUrlResponsecontent)) {
                                _tmpContentJsonList_1 = null;
                            } else {
                                _tmpContentJsonList_1 = _cursor.getString(_cursorIndexOfUploadUrlResponsecontent);
                            }
                            _tmpContent_1 = converters.uploadUploadUrlResponseContentJsonStringToList(_tmpContentJsonList_1);
                            _tmpUploadUrlResponse = new UploadUrlResponse(_tmpCorrelationId_1,_tmpCompletedUrl,_tmpModelId,_tmpUploadUrls,_tmpContent_1);
                        }
                        // The result is built from the first row only. The cursor is not advanced
                        // past it, and any further matching rows are ignored.
                        _result = new FluxVideoResultEntity(_tmpPurchaseId,_tmpInvoiceToken,_tmpCorrelationId,_tmpStartTime,_tmpIsUploaded,_tmpProductType,_tmpUploadArgument,_tmpResultData,_tmpUploadUrlResponse,_tmpExceptionType,_tmpExceptionState);
                    } else {
                        // No matching row gives null rather than an exception. Callers must handle
                        // a null result for an unknown token.
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Runs on both paths: after a built entity, after a null result, or after an
                    // exception thrown during mapping.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Finds a single entity by the top-level correlation_id column, following the same bind,
     * query, first-row and null rules as getByInvoiceToken.
     */
    @Override
    public Object getByCorrelationId(final String correlationId,
                                     final Continuation<? super FluxVideoResultEntity> $completion) {
        // The filter uses the top-level correlation_id column, not
        // uploadUrlResponsecorrelation_id. A row whose id appears only in the upload response does
        // not match.
        final String _sql = "SELECT * FROM CosplayFluxVideoResults WHERE correlation_id =?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // As with the invoice token, a null id binds SQL NULL, which no comparison with = matches,
        // so the result is null.
        if (correlationId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, correlationId);
        }
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<FluxVideoResultEntity>() {
            @Override
            public FluxVideoResultEntity call() throws Exception {
                // The cursor is opened inside the callable, so the query runs on the thread Room
                // assigns to CoroutinesRoom.execute, not on the caller's thread.
                final Cursor _cursor = androidx.room.util.DBUtil.query(db, _statement, false, null);
                try {
                    final int _cursorIndexOfPurchaseId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseId");
                    final int _cursorIndexOfInvoiceToken = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "invoiceToken");
                    // This index is used twice: for the entity's own correlation id and,
                    // indirectly, as the column filtered by the WHERE clause.
                    final int _cursorIndexOfCorrelationId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "correlation_id");
                    final int _cursorIndexOfStartTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
                    final int _cursorIndexOfIsUploaded = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isUploaded");
                    final int _cursorIndexOfProductType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "productType");
                    final int _cursorIndexOfExceptionType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "exceptionType");
                    final int _cursorIndexOfExceptionState = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "exceptionState");
                    final int _cursorIndexOfUploadArgumentproductType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadArgumentproductType");
                    final int _cursorIndexOfUploadArgumentinvoiceToken = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadArgumentinvoiceToken");
                    final int _cursorIndexOfUploadArgumentroute = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadArgumentroute");
                    final int _cursorIndexOfUploadArgumentcollectionId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadArgumentcollection_id");
                    final int _cursorIndexOfUploadArgumentgenderType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadArgumentgenderType");
                    final int _cursorIndexOfUploadArgumentskinType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadArgumentskinType");
                    final int _cursorIndexOfUploadArgumentfaceSwapSelections = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadArgumentfaceSwapSelections");
                    final int _cursorIndexOfUploadArgumentfaceSwapCollection = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadArgumentfaceSwapCollection");
                    final int _cursorIndexOfUploadArgumentmodelId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadArgumentmodelId");
                    final int _cursorIndexOfUploadArgumentversion = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadArgumentversion");
                    final int _cursorIndexOfUploadArgumentimageListMulti = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadArgumentimageListMulti");
                    final int _cursorIndexOfUploadArgumentpeopleList = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadArgumentpeopleList");
                    final int _cursorIndexOfResultUiDatacontent = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "resultUiDatacontent");
                    final int _cursorIndexOfResultUiDataprocess = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "resultUiDataprocess");
                    final int _cursorIndexOfUploadUrlResponsecorrelationId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadUrlResponsecorrelation_id");
                    final int _cursorIndexOfUploadUrlResponsecompletedUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadUrlResponsecompleted_url");
                    final int _cursorIndexOfUploadUrlResponsemodelId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadUrlResponsemodel_id");
                    final int _cursorIndexOfUploadUrlResponseuploadUrls = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadUrlResponseupload_urls");
                    final int _cursorIndexOfUploadUrlResponsecontent = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadUrlResponsecontent");
                    final FluxVideoResultEntity _result;
                    // A cursor with no rows makes moveToFirst return false, and the method returns
                    // null. A cursor with several rows is mapped from its first row only.
                    if (_cursor.moveToFirst()) {
                        final Integer _tmpPurchaseId;
                        if (_cursor.isNull(_cursorIndexOfPurchaseId)) {
                            _tmpPurchaseId = null;
                        } else {
                            _tmpPurchaseId = _cursor.getInt(_cursorIndexOfPurchaseId);
                        }
                        final String _tmpInvoiceToken;
                        if (_cursor.isNull(_cursorIndexOfInvoiceToken)) {
                            _tmpInvoiceToken = null;
                        } else {
                            _tmpInvoiceToken = _cursor.getString(_cursorIndexOfInvoiceToken);
                        }
                        final String _tmpCorrelationId;
                        if (_cursor.isNull(_cursorIndexOfCorrelationId)) {
                            _tmpCorrelationId = null;
                        } else {
                            _tmpCorrelationId = _cursor.getString(_cursorIndexOfCorrelationId);
                        }
                        final Long _tmpStartTime;
                        if (_cursor.isNull(_cursorIndexOfStartTime)) {
                            _tmpStartTime = null;
                        } else {
                            _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
                        }
                        // isUploaded is treated as elsewhere: any nonzero integer reads as true.
                        final boolean _tmpIsUploaded;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsUploaded);
                        _tmpIsUploaded = _tmp != 0;
                        final String _tmpProductType;
                        if (_cursor.isNull(_cursorIndexOfProductType)) {
                            _tmpProductType = null;
                        } else {
                            _tmpProductType = _cursor.getString(_cursorIndexOfProductType);
                        }
                        final String _tmpExceptionType;
                        if (_cursor.isNull(_cursorIndexOfExceptionType)) {
                            _tmpExceptionType = null;
                        } else {
                            _tmpExceptionType = _cursor.getString(_cursorIndexOfExceptionType);
                        }
                        final String _tmpExceptionState;
                        if (_cursor.isNull(_cursorIndexOfExceptionState)) {
                            _tmpExceptionState = null;
                        } else {
                            _tmpExceptionState = _cursor.getString(_cursorIndexOfExceptionState);
                        }
                        final String _tmpUploadArgumentproductType;
                        if (_cursor.isNull(_cursorIndexOfUploadArgumentproductType)) {
                            _tmpUploadArgumentproductType = null;
                        } else {
                            _tmpUploadArgumentproductType = _cursor.getString(_cursorIndexOfUploadArgumentproductType);
                        }
                        final String _tmpUploadArgumentInvoiceToken;
                        if (_cursor.isNull(_cursorIndexOfUploadArgumentinvoiceToken)) {
                            _tmpUploadArgumentInvoiceToken = null;
                        } else {
                            _tmpUploadArgumentInvoiceToken = _cursor.getString(_cursorIndexOfUploadArgumentinvoiceToken);
                        }
                        final String _tmpUploadArgumentRoute;
                        if (_cursor.isNull(_cursorIndexOfUploadArgumentroute)) {
                            _tmpUploadArgumentRoute = null;
                        } else {
                            _tmpUploadArgumentRoute = _cursor.getString(_cursorIndexOfUploadArgumentroute);
                        }
                        final String _tmpUploadArgumentCollectionId;
                        if (_cursor.isNull(_cursorIndexOfUploadArgumentcollectionId)) {
                            _tmpUploadArgumentCollectionId = null;
                        } else {
                            _tmpUploadArgumentCollectionId = _cursor.getString(_cursorIndexOfUploadArgumentcollectionId);
                        }
                        final String _tmpUploadArgumentGenderType;
                        if (_cursor.isNull(_cursorIndexOfUploadArgumentgenderType)) {
                            _tmpUploadArgumentGenderType = null;
                        } else {
                            _tmpUploadArgumentGenderType = _cursor.getString(_cursorIndexOfUploadArgumentgenderType);
                        }
                        final String _tmpUploadArgumentSkinType;
                        if (_cursor.isNull(_cursorIndexOfUploadArgumentskinType)) {
                            _tmpUploadArgumentSkinType = null;
                        } else {
                            _tmpUploadArgumentSkinType = _cursor.getString(_cursorIndexOfUploadArgumentskinType);
                        }
                        final String _tmpUploadArgumentFaceSwapSelectionJsonList;
                        if (_cursor.isNull(_cursorIndexOfUploadArgumentfaceSwapSelections)) {
                            _tmpUploadArgumentFaceSwapSelectionJsonList = null;
                        } else {
                            _tmpUploadArgumentFaceSwapSelectionJsonList = _cursor.getString(_cursorIndexOfUploadArgumentfaceSwapSelections);
                        }
                        // Face-swap selections are decoded from the stored text before the
                        // argument object is assembled. If the converter throws, the finally block
                        // still closes the cursor.
                        final List<FaceSwapSelectionLocal> _tmpUploadArgumentFaceSwapSelections = converters.faceSwapSelectionJsonStringToList(_tmpUploadArgumentFaceSwapSelectionJsonList);
                        final FaceSwapCollection _tmpUploadArgumentFaceSwapCollection;
                        final String _tmpUploadArgumentFaceSwapCollectionJsonList;
                        if (_cursor.isNull(_cursorIndexOfUploadArgumentfaceSwapCollection)) {
                            _tmpUploadArgumentFaceSwapCollectionJsonList = null;
                        } else {
                            _tmpUploadArgumentFaceSwapCollectionJsonList = _cursor.getString(_cursorIndexOfUploadArgumentfaceSwapCollection);
                        }
                        _tmpUploadArgumentFaceSwapCollection = converters.faceSwapCollectionJsonStringToList(_tmpUploadArgumentFaceSwapCollectionJsonList);
                        // This local uses lower-case modelId, unlike the other two reads. It still
                        // reads the same uploadArgumentmodelId column and feeds the same
                        // constructor slot.
                        final String _tmpUploadArgumentmodelId;
                        if (_cursor.isNull(_cursorIndexOfUploadArgumentmodelId)) {
                            _tmpUploadArgumentmodelId = null;
                        } else {
                            _tmpUploadArgumentmodelId = _cursor.getString(_cursorIndexOfUploadArgumentmodelId);
                        }
                        final String _tmpUploadArgumentVersion;
                        if (_cursor.isNull(_cursorIndexOfUploadArgumentversion)) {
                            _tmpUploadArgumentVersion = null;
                        } else {
                            _tmpUploadArgumentVersion = _cursor.getString(_cursorIndexOfUploadArgumentversion);
                        }
                        final List<List<SelectedPicture>> _tmpUploadArgumentImageListMulti;
                        final String _tmpUploadArgumentImageListMultiJsonList;
                        if (_cursor.isNull(_cursorIndexOfUploadArgumentimageListMulti)) {
                            _tmpUploadArgumentImageListMultiJsonList = null;
                        } else {
                            _tmpUploadArgumentImageListMultiJsonList = _cursor.getString(_cursorIndexOfUploadArgumentimageListMulti);
                        }
                        _tmpUploadArgumentImageListMulti = converters.selectedPictureMultiJsonStringToList(_tmpUploadArgumentImageListMultiJsonList);
                        final List<PeopleData> _tmpUploadArgumentPeopleList;
                        final String _tmpUploadArgumentPeopleListJsonList;
                        if (_cursor.isNull(_cursorIndexOfUploadArgumentpeopleList)) {
                            _tmpUploadArgumentPeopleListJsonList = null;
                        } else {
                            _tmpUploadArgumentPeopleListJsonList = _cursor.getString(_cursorIndexOfUploadArgumentpeopleList);
                        }
                        _tmpUploadArgumentPeopleList = converters.peopleListJsonStringToList(_tmpUploadArgumentPeopleListJsonList);
                        // The argument object is again built unconditionally from its twelve
                        // values, in the same parameter order as the other reads.
                        final UploadFluxVideoArgument _tmpUploadArgument = new UploadFluxVideoArgument(_tmpUploadArgumentproductType,_tmpUploadArgumentInvoiceToken,_tmpUploadArgumentRoute,_tmpUploadArgumentCollectionId,_tmpUploadArgumentGenderType,_tmpUploadArgumentSkinType,_tmpUploadArgumentFaceSwapSelections,_tmpUploadArgumentFaceSwapCollection,_tmpUploadArgumentmodelId,_tmpUploadArgumentVersion,_tmpUploadArgumentImageListMulti,_tmpUploadArgumentPeopleList);
                        final ResultData _tmpResultData;
                        final boolean _tmp_1;
                        // ResultData is kept only if either resultUiData column is non-NULL,
                        // matching the rule in the other two reads.
                        if (_cursor.isNull(_cursorIndexOfResultUiDatacontent) && _cursor.isNull(_cursorIndexOfResultUiDataprocess)) {
                            _tmp_1 = true;
                        } else {
                            _tmp_1 = false;
                        }
                        if (_tmp_1) {
                            _tmpResultData = null;
                        } else {
                            final List<ContentItem> _tmpContent;
                            final String _tmpContentJsonList;
                            if (_cursor.isNull(_cursorIndexOfResultUiDatacontent)) {
                                _tmpContentJsonList = null;
                            } else {
                                _tmpContentJsonList = _cursor.getString(_cursorIndexOfResultUiDatacontent);
                            }
                            _tmpContent = converters.categoryJsonStringToList(_tmpContentJsonList);
                            final ResultProcess _tmpProcess;
                            final String _tmpProcessJsonList;
                            if (_cursor.isNull(_cursorIndexOfResultUiDataprocess)) {
                                _tmpProcessJsonList = null;
                            } else {
                                _tmpProcessJsonList = _cursor.getString(_cursorIndexOfResultUiDataprocess);
                            }
                            _tmpProcess = converters.resultProcessJsonStringToList(_tmpProcessJsonList);
                            _tmpResultData = new ResultData(_tmpContent,_tmpProcess);
                        }
                        final UploadUrlResponse _tmpUploadUrlResponse;
                        final boolean _tmp_2;
                        // An UploadUrlResponse is created unless all five uploadUrlResponse
                        // columns are NULL, the same test used in both other read methods.
                        _tmp_2 = _cursor.isNull(_cursorIndexOfUploadUrlResponsecorrelationId) && _cursor.isNull(_cursorIndexOfUploadUrlResponsecompletedUrl) && _cursor.isNull(_cursorIndexOfUploadUrlResponsemodelId) && _cursor.isNull(_cursorIndexOfUploadUrlResponseuploadUrls) && _cursor.isNull(_cursorIndexOfUploadUrlResponsecontent);
                        if (_tmp_2) {
                            _tmpUploadUrlResponse = null;
                        } else {
                            final String _tmpCorrelationId_1;
                            if (_cursor.isNull(_cursorIndexOfUploadUrlResponsecorrelationId)) {
                                _tmpCorrelationId_1 = null;
                            } else {
                                _tmpCorrelationId_1 = _cursor.getString(_cursorIndexOfUploadUrlResponsecorrelationId);
                            }
                            final String _tmpCompletedUrl;
                            if (_cursor.isNull(_cursorIndexOfUploadUrlResponsecompletedUrl)) {
                                _tmpCompletedUrl = null;
                            } else {
                                _tmpCompletedUrl = _cursor.getString(_cursorIndexOfUploadUrlResponsecompletedUrl);
                            }
                            final String _tmpModelId;
                            if (_cursor.isNull(_cursorIndexOfUploadUrlResponsemodelId)) {
                                _tmpModelId = null;
                            } else {
                                _tmpModelId = _cursor.getString(_cursorIndexOfUploadUrlResponsemodelId);
                            }
                            final List<UploadUrl> _tmpUploadUrls;
                            final String _tmpUploadUrlsJsonList;
                            if (_cursor.isNull(_cursorIndexOfUploadUrlResponseuploadUrls)) {
                                _tmpUploadUrlsJsonList = null;
                            } else {
                                _tmpUploadUrlsJsonList = _cursor.getString(_cursorIndexOfUploadUrlResponseuploadUrls);
                            }
                            _tmpUploadUrls = converters.uploadUrlListJsonStringToList(_tmpUploadUrlsJsonList);
                            final UploadUrlResponseContent _tmpContent_1;
                            final String _tmpContentJsonList_1;
                            if (_cursor.isNull(_cursorIndexOfUploadUrlResponsecontent)) {
                                _tmpContentJsonList_1 = null;
                            } else {
                                _tmpContentJsonList_1 = _cursor.getString(_cursorIndexOfUploadUrlResponsecontent);
                            }
                            _tmpContent_1 = converters.uploadUploadUrlResponseContentJsonStringToList(_tmpContentJsonList_1);
                            _tmpUploadUrlResponse = new UploadUrlResponse(_tmpCorrelationId_1,_tmpCompletedUrl,_tmpModelId,_tmpUploadUrls,_tmpContent_1);
                        }
                        // Assembles the entity with the same argument order as the other two
                        // reads. A change to FluxVideoResultEntity's constructor must be copied to
                        // every one of these calls.
                        _result = new FluxVideoResultEntity(_tmpPurchaseId,_tmpInvoiceToken,_tmpCorrelationId,_tmpStartTime,_tmpIsUploaded,_tmpProductType,_tmpUploadArgument,_tmpResultData,_tmpUploadUrlResponse,_tmpExceptionType,_tmpExceptionState);
                    } else {
                        // A null here means no row had this correlation id. It does not mean that
                        // any column of a found row was NULL.
                        _result = null;
                    }
                    return _result;
                } finally {
                    // The cursor is closed before the statement is released, as in the other
                    // reads, so the pooled statement is never handed back while a cursor over it
                    // is still open.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Builds a paging data source factory over the whole table instead of querying directly. Row
     * reading and any later invalidation are left to FluxVideoDataSourceFactory.
     */
    @Override
    public FluxVideoDataSourceFactory getAllPagingFactory() {
        // This query sorts by descending purchaseId, so pages start at the largest id. That is the
        // reverse of observeAllResults and getAllResults, which both sort ascending.
        final String _sql = "SELECT * FROM CosplayFluxVideoResults ORDER BY purchaseId DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The factory receives this DAO, the unbound statement, the database and the single table
        // name. The statement is not released in this method, so the factory is left holding it.
        return new FluxVideoDataSourceFactory(this,
                _statement, db, new String[]{"CosplayFluxVideoResults"});
    }
}
