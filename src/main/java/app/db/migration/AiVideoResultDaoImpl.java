/*
 * Reads and writes AI video result rows in the CosplayAiVideoResults table through Room. Each
 * single-row write goes through its own adapter inside its own transaction. Reads map each cursor
 * row by hand into an AiVideoResultEntity, rebuilding the nested upload argument, generation
 * result and upload URL response from flattened, prefixed columns, and the shared Converters
 * instance decodes list and object columns from JSON text. The blocking methods must run off the
 * main thread, while observeAllResults and getAllResultsPaged hand their statements to Room's Flow
 * and paging machinery instead of running them here.
 */
package app.db.migration;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import cosplay.ai.aiavatars.common.data.model.common.UploadAiVideoArgument;
import cosplay.ai.aiavatars.common.data.model.faceswap.collection.FaceSwapCollection;
import cosplay.ai.aiavatars.common.data.model.faceswap.collection.PeopleData;
import cosplay.ai.aiavatars.common.data.model.faceswap.request.FaceSwapSelectionLocal;
import cosplay.ai.aiavatars.common.data.model.faceswap.response.UploadUrl;
import cosplay.ai.aiavatars.common.data.model.faceswap.response.UploadUrlResponse;
import cosplay.ai.aiavatars.common.data.model.faceswap.response.UploadUrlResponseContent;
import cosplay.ai.aiavatars.common.data.model.result.AiMixVideoGenerationResultData;
import cosplay.ai.aiavatars.common.data.model.result.AiVideoResultEntity;
import cosplay.ai.aiavatars.common.data.model.result.Converters;
import cosplay.ai.aiavatars.common.db.CosplayResultsDatabase;
import cosplay.ai.common.data.SelectedPicture;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.flow.Flow;

public final class AiVideoResultDaoImpl implements AiVideoResultDao {

    /**
     * Database that every query and transaction here runs against; typed as RoomDatabase, though
     * the constructor only accepts a CosplayResultsDatabase.
     */
    @NonNull
    public final RoomDatabase __db;

    /**
     * Insert adapter, built with both this DAO and the database, unlike the delete adapter which
     * gets only the database.
     */
    @NonNull
    public final AiVideoResultInsertAdapter __insertAdapterOfAiVideoResultEntity;

    @NonNull
    public final AiVideoResultDeleteAdapter __deleteAdapterOfAiVideoResultEntity;

    @NonNull
    public final AiVideoResultUpdateAdapter __updateAdapterOfAiVideoResultEntity;

    /**
     * Shared JSON converter for list and object columns. Because it is a field initializer, it
     * already exists when the constructor passes this DAO to the adapters.
     */
    @NonNull
    public final Converters __converters = new Converters();

    /**
     * Builds the three write adapters over the same database that the queries use, so reads and
     * writes share one connection pool and one invalidation tracker.
     */
    public AiVideoResultDaoImpl(@NonNull CosplayResultsDatabase database) {
        super();
        this.__db = database;
        // Passing this lets the insert adapter reach the DAO's state, including the converters
        // initialized above, while the DAO is still being constructed.
        this.__insertAdapterOfAiVideoResultEntity = new AiVideoResultInsertAdapter(this, database);
        this.__deleteAdapterOfAiVideoResultEntity = new AiVideoResultDeleteAdapter(database);
        this.__updateAdapterOfAiVideoResultEntity = new AiVideoResultUpdateAdapter(this, database);
    }

    @Override
    public void insert(final AiVideoResultEntity entity) {
        // Room's main-thread check runs before the transaction opens, so a call from the UI thread
        // throws without touching the database.
        this.__db.assertNotMainThread();
        // Commit happens only if setTransactionSuccessful is reached; if the adapter throws,
        // endTransaction in the finally block rolls the insert back and the exception still
        // propagates to the caller.
        this.__db.beginTransaction();
        try {
            this.__insertAdapterOfAiVideoResultEntity.insert(entity);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void update(final AiVideoResultEntity entity) {
        this.__db.assertNotMainThread();
        this.__db.beginTransaction();
        try {
            // Same commit-or-rollback pattern as insert, with the update adapter's statement run
            // for this single entity.
            this.__updateAdapterOfAiVideoResultEntity.handle(entity);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void delete(final AiVideoResultEntity entity) {
        this.__db.assertNotMainThread();
        this.__db.beginTransaction();
        try {
            // The delete adapter runs inside its own transaction, so a failure here leaves the
            // table unchanged.
            this.__deleteAdapterOfAiVideoResultEntity.handle(entity);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public AiVideoResultEntity getByCorrelationId(final String correlationId) {
        // Takes a statement from Room's shared pool with one bind slot; the finally block below
        // must release it so the pool can reuse it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM CosplayAiVideoResults WHERE correlation_id =?", 1);
        int _argIndex = 1;
        // A null id is bound as SQL NULL, and in SQLite `= NULL` is never true, so such a call
        // matches no row and the method returns null.
        if (correlationId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, correlationId);
        }
        // The thread check comes after binding but before the query runs, so no cursor is opened
        // on the main thread.
        this.__db.assertNotMainThread();
        // Stays null when the query returns no rows, which is how callers see "not found".
        AiVideoResultEntity _result = null;
        // The cursor must be closed in the finally block whether mapping succeeds or throws.
        final Cursor _cursor = androidx.room.util.DBUtil.query(this.__db, _statement, false, null);
        try {
            // Column positions are resolved by name once, before any row is read. A missing name
            // throws, so these strings must match the table exactly, including the flattened
            // prefixes of embedded objects such as uploadArgument and uploadUrlResponse.
            final int _cursorIndexOfPurchaseId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseId");
            final int _cursorIndexOfInvoiceToken = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "invoiceToken");
            final int _cursorIndexOfCorrelationId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "correlation_id");
            final int _cursorIndexOfStartTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
            final int _cursorIndexOfUploaded = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isUploaded");
            final int _cursorIndexOfProductType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "productType");
            final int _cursorIndexOfUploadArgumentProductType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadArgumentproductType");
            final int _cursorIndexOfUploadArgumentInvoiceToken = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadArgumentinvoiceToken");
            final int _cursorIndexOfUploadArgumentRoute = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadArgumentroute");
            final int _cursorIndexOfUploadArgumentCollectionId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadArgumentcollection_id");
            final int _cursorIndexOfUploadArgumentGenderType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadArgumentgenderType");
            final int _cursorIndexOfUploadArgumentSkinType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadArgumentskinType");
            final int _cursorIndexOfUploadArgumentFaceSwapSelections = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadArgumentfaceSwapSelections");
            final int _cursorIndexOfUploadArgumentFaceSwapCollection = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadArgumentfaceSwapCollection");
            final int _cursorIndexOfUploadArgumentModelId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadArgumentmodelId");
            final int _cursorIndexOfUploadArgumentVersion = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadArgumentversion");
            final int _cursorIndexOfUploadArgumentImageListMulti = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadArgumentimageListMulti");
            final int _cursorIndexOfUploadArgumentPeopleList = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadArgumentpeopleList");
            final int _cursorIndexOfWellaRiaVideoGenerationResultDataContent = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "wellaRiaVideoGenerationResultDatacontent");
            final int _cursorIndexOfUploadUrlResponseCorrelationId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadUrlResponsecorrelation_id");
            final int _cursorIndexOfUploadUrlResponseCompletedUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadUrlResponsecompleted_url");
            final int _cursorIndexOfUploadUrlResponseModelId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadUrlResponsemodel_id");
            final int _cursorIndexOfUploadUrlResponseUploadUrls = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadUrlResponseupload_urls");
            final int _cursorIndexOfUploadUrlResponseContent = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadUrlResponsecontent");
            // Only the first matching row is mapped; any further rows with the same correlation id
            // are ignored, and an empty result leaves _result null.
            if (_cursor.moveToFirst()) {
                final Integer _tmpPurchaseId;
                // Nullable numeric columns need an isNull check because getInt and getLong return
                // primitives; the boxed Integer and Long keep SQL NULL as Java null.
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
                final boolean _tmpIsUploaded;
                final int _tmp;
                // isUploaded is read without a null check and turned into a boolean by comparing
                // with zero: 1 becomes true, 0 becomes false, and any other nonzero value is also
                // true.
                _tmp = _cursor.getInt(_cursorIndexOfUploaded);
                _tmpIsUploaded = _tmp != 0;
                final String _tmpProductType;
                if (_cursor.isNull(_cursorIndexOfProductType)) {
                    _tmpProductType = null;
                } else {
                    _tmpProductType = _cursor.getString(_cursorIndexOfProductType);
                }
                // The _1 suffix keeps the uploadArgument copy of productType apart from the
                // top-level column of the same name; the two are stored and read independently,
                // and likewise for invoiceToken_1.
                final String _tmpProductType_1;
                if (_cursor.isNull(_cursorIndexOfUploadArgumentProductType)) {
                    _tmpProductType_1 = null;
                } else {
                    _tmpProductType_1 = _cursor.getString(_cursorIndexOfUploadArgumentProductType);
                }
                final String _tmpInvoiceToken_1;
                if (_cursor.isNull(_cursorIndexOfUploadArgumentInvoiceToken)) {
                    _tmpInvoiceToken_1 = null;
                } else {
                    _tmpInvoiceToken_1 = _cursor.getString(_cursorIndexOfUploadArgumentInvoiceToken);
                }
                final String _tmpRoute;
                if (_cursor.isNull(_cursorIndexOfUploadArgumentRoute)) {
                    _tmpRoute = null;
                } else {
                    _tmpRoute = _cursor.getString(_cursorIndexOfUploadArgumentRoute);
                }
                final String _tmpCollectionId;
                if (_cursor.isNull(_cursorIndexOfUploadArgumentCollectionId)) {
                    _tmpCollectionId = null;
                } else {
                    _tmpCollectionId = _cursor.getString(_cursorIndexOfUploadArgumentCollectionId);
                }
                final String _tmpGenderType;
                if (_cursor.isNull(_cursorIndexOfUploadArgumentGenderType)) {
                    _tmpGenderType = null;
                } else {
                    _tmpGenderType = _cursor.getString(_cursorIndexOfUploadArgumentGenderType);
                }
                final String _tmpSkinType;
                if (_cursor.isNull(_cursorIndexOfUploadArgumentSkinType)) {
                    _tmpSkinType = null;
                } else {
                    _tmpSkinType = _cursor.getString(_cursorIndexOfUploadArgumentSkinType);
                }
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfUploadArgumentFaceSwapSelections)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfUploadArgumentFaceSwapSelections);
                }
                // The raw JSON text, which may be null, goes straight to the converter, and its
                // result is handed unchanged to the upload argument's constructor.
                final List<FaceSwapSelectionLocal> _tmpFaceSwapSelections = __converters.faceSwapSelectionJsonStringToList(_tmp_1);
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfUploadArgumentFaceSwapCollection)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfUploadArgumentFaceSwapCollection);
                }
                // The collection column holds one JSON object rather than a list, despite the
                // converter's method name.
                final FaceSwapCollection _tmpFaceSwapCollection = __converters.faceSwapCollectionJsonStringToList(_tmp_2);
                final String _tmpModelId;
                if (_cursor.isNull(_cursorIndexOfUploadArgumentModelId)) {
                    _tmpModelId = null;
                } else {
                    _tmpModelId = _cursor.getString(_cursorIndexOfUploadArgumentModelId);
                }
                final String _tmpVersion;
                if (_cursor.isNull(_cursorIndexOfUploadArgumentVersion)) {
                    _tmpVersion = null;
                } else {
                    _tmpVersion = _cursor.getString(_cursorIndexOfUploadArgumentVersion);
                }
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfUploadArgumentImageListMulti)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfUploadArgumentImageListMulti);
                }
                // Nested lists of pictures come back from one JSON column; the outer and inner
                // list shapes are whatever the converter produces.
                final List<List<SelectedPicture>> _tmpImageListMulti = __converters.selectedPictureMultiJsonStringToList(_tmp_3);
                final String _tmp_4;
                if (_cursor.isNull(_cursorIndexOfUploadArgumentPeopleList)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _cursor.getString(_cursorIndexOfUploadArgumentPeopleList);
                }
                final List<PeopleData> _tmpPeopleList = __converters.peopleListJsonStringToList(_tmp_4);
                // The upload argument is always constructed, even when all twelve of its columns
                // are NULL, unlike the two embedded objects below, which can come back null.
                final UploadAiVideoArgument _tmpUploadArgument = new UploadAiVideoArgument(_tmpProductType_1,_tmpInvoiceToken_1,_tmpRoute,_tmpCollectionId,_tmpGenderType,_tmpSkinType,_tmpFaceSwapSelections,_tmpFaceSwapCollection,_tmpModelId,_tmpVersion,_tmpImageListMulti,_tmpPeopleList);
                final AiMixVideoGenerationResultData _tmpWellaRiaVideoGenerationResultData;
                // The generation result exists only when its single content column is non-null;
                // NULL there yields a null object rather than one with empty content.
                if (!_cursor.isNull(_cursorIndexOfWellaRiaVideoGenerationResultDataContent)) {
                    final String _tmp_5;
                    if (_cursor.isNull(_cursorIndexOfWellaRiaVideoGenerationResultDataContent)) {
                        _tmp_5 = null;
                    } else {
                        _tmp_5 = _cursor.getString(_cursorIndexOfWellaRiaVideoGenerationResultDataContent);
                    }
                    final List<AiMixVideoGenerationResultData.WellaRiaVideoContentItem> _tmpContent = __converters.wellaRiaVideoContentItemJsonStringToList(_tmp_5);
                    _tmpWellaRiaVideoGenerationResultData = new AiMixVideoGenerationResultData(_tmpContent);
                } else {
                    _tmpWellaRiaVideoGenerationResultData = null;
                }
                final UploadUrlResponse _tmpUploadUrlResponse;
                // The upload URL response is null only when all five of its columns are NULL. If
                // any one holds a value, for example only completed_url, an object is built and
                // the other four fields are null or whatever the converters return for null input.
                if (!(_cursor.isNull(_cursorIndexOfUploadUrlResponseCorrelationId) && _cursor.isNull(_cursorIndexOfUploadUrlResponseCompletedUrl) && _cursor.isNull(_cursorIndexOfUploadUrlResponseModelId) && _cursor.isNull(_cursorIndexOfUploadUrlResponseUploadUrls) && _cursor.isNull(_cursorIndexOfUploadUrlResponseContent))) {
                    final String _tmpCorrelationId_1;
                    if (_cursor.isNull(_cursorIndexOfUploadUrlResponseCorrelationId)) {
                        _tmpCorrelationId_1 = null;
                    } else {
                        _tmpCorrelationId_1 = _cursor.getString(_cursorIndexOfUploadUrlResponseCorrelationId);
                    }
                    final String _tmpCompletedUrl;
                    if (_cursor.isNull(_cursorIndexOfUploadUrlResponseCompletedUrl)) {
                        _tmpCompletedUrl = null;
                    } else {
                        _tmpCompletedUrl = _cursor.getString(_cursorIndexOfUploadUrlResponseCompletedUrl);
                    }
                    final String _tmpModelId_1;
                    if (_cursor.isNull(_cursorIndexOfUploadUrlResponseModelId)) {
                        _tmpModelId_1 = null;
                    } else {
                        _tmpModelId_1 = _cursor.getString(_cursorIndexOfUploadUrlResponseModelId);
                    }
                    final String _tmp_6;
                    if (_cursor.isNull(_cursorIndexOfUploadUrlResponseUploadUrls)) {
                        _tmp_6 = null;
                    } else {
                        _tmp_6 = _cursor.getString(_cursorIndexOfUploadUrlResponseUploadUrls);
                    }
                    // The upload_urls column holds a JSON array decoded into UploadUrl items; the
                    // content column below holds a single JSON object.
                    final List<UploadUrl> _tmpUploadUrls = __converters.uploadUrlListJsonStringToList(_tmp_6);
                    final String _tmp_7;
                    if (_cursor.isNull(_cursorIndexOfUploadUrlResponseContent)) {
                        _tmp_7 = null;
                    } else {
                        _tmp_7 = _cursor.getString(_cursorIndexOfUploadUrlResponseContent);
                    }
                    final UploadUrlResponseContent _tmpContent_1 = __converters.uploadUploadUrlResponseContentJsonStringToList(_tmp_7);
                    _tmpUploadUrlResponse = new UploadUrlResponse(_tmpCorrelationId_1,_tmpCompletedUrl,_tmpModelId_1,_tmpUploadUrls,_tmpContent_1);
                } else {
                    _tmpUploadUrlResponse = null;
                }
                // Arguments follow the entity constructor's parameter order; reordering them would
                // silently swap same-typed fields such as the two String tokens.
                _result = new AiVideoResultEntity(_tmpPurchaseId,_tmpInvoiceToken,_tmpCorrelationId,_tmpStartTime,_tmpIsUploaded,_tmpProductType,_tmpUploadArgument,_tmpWellaRiaVideoGenerationResultData,_tmpUploadUrlResponse);
            }
            // Returning inside try still runs the finally block, so the cursor and statement are
            // freed before the caller gets the entity.
            return _result;
        } finally {
            // The cursor is closed before the statement goes back to the pool, on both the normal
            // and exception paths.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns a raw ArrayList of AiVideoResultEntity, so callers get no compile-time element type
     * from this signature.
     */
    @Override
    public ArrayList getAllResults() {
        // No bind arguments are needed; rows come back ordered by purchaseId ascending, and SQLite
        // sorts NULL purchase ids before all others.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM CosplayAiVideoResults ORDER BY purchaseId ASC", 0);
        this.__db.assertNotMainThread();
        final Cursor _cursor = androidx.room.util.DBUtil.query(this.__db, _statement, false, null);
        try {
            // Same name-to-index lookup as in getByCorrelationId, done once per query so the loop
            // reuses the indexes for every row.
            final int _cursorIndexOfPurchaseId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseId");
            final int _cursorIndexOfInvoiceToken = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "invoiceToken");
            final int _cursorIndexOfCorrelationId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "correlation_id");
            final int _cursorIndexOfStartTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
            final int _cursorIndexOfUploaded = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isUploaded");
            final int _cursorIndexOfProductType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "productType");
            final int _cursorIndexOfUploadArgumentProductType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadArgumentproductType");
            final int _cursorIndexOfUploadArgumentInvoiceToken = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadArgumentinvoiceToken");
            final int _cursorIndexOfUploadArgumentRoute = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadArgumentroute");
            final int _cursorIndexOfUploadArgumentCollectionId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadArgumentcollection_id");
            final int _cursorIndexOfUploadArgumentGenderType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadArgumentgenderType");
            final int _cursorIndexOfUploadArgumentSkinType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadArgumentskinType");
            final int _cursorIndexOfUploadArgumentFaceSwapSelections = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadArgumentfaceSwapSelections");
            final int _cursorIndexOfUploadArgumentFaceSwapCollection = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadArgumentfaceSwapCollection");
            final int _cursorIndexOfUploadArgumentModelId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadArgumentmodelId");
            final int _cursorIndexOfUploadArgumentVersion = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadArgumentversion");
            final int _cursorIndexOfUploadArgumentImageListMulti = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadArgumentimageListMulti");
            final int _cursorIndexOfUploadArgumentPeopleList = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadArgumentpeopleList");
            final int _cursorIndexOfWellaRiaVideoGenerationResultDataContent = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "wellaRiaVideoGenerationResultDatacontent");
            final int _cursorIndexOfUploadUrlResponseCorrelationId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadUrlResponsecorrelation_id");
            final int _cursorIndexOfUploadUrlResponseCompletedUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadUrlResponsecompleted_url");
            final int _cursorIndexOfUploadUrlResponseModelId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadUrlResponsemodel_id");
            final int _cursorIndexOfUploadUrlResponseUploadUrls = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadUrlResponseupload_urls");
            final int _cursorIndexOfUploadUrlResponseContent = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadUrlResponsecontent");
            // The list is presized from the cursor's row count. With an empty table the loop never
            // runs and an empty list, not null, is returned.
            final ArrayList _result = new ArrayList(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits each row exactly once
            // in purchaseId order.
            while (_cursor.moveToNext()) {
                final AiVideoResultEntity _item;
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
                final boolean _tmpIsUploaded;
                final int _tmp;
                // Same zero-versus-nonzero boolean mapping as the single-row read: 0 becomes
                // false, anything else true.
                _tmp = _cursor.getInt(_cursorIndexOfUploaded);
                _tmpIsUploaded = _tmp != 0;
                final String _tmpProductType;
                if (_cursor.isNull(_cursorIndexOfProductType)) {
                    _tmpProductType = null;
                } else {
                    _tmpProductType = _cursor.getString(_cursorIndexOfProductType);
                }
                final String _tmpProductType_1;
                if (_cursor.isNull(_cursorIndexOfUploadArgumentProductType)) {
                    _tmpProductType_1 = null;
                } else {
                    _tmpProductType_1 = _cursor.getString(_cursorIndexOfUploadArgumentProductType);
                }
                final String _tmpInvoiceToken_1;
                if (_cursor.isNull(_cursorIndexOfUploadArgumentInvoiceToken)) {
                    _tmpInvoiceToken_1 = null;
                } else {
                    _tmpInvoiceToken_1 = _cursor.getString(_cursorIndexOfUploadArgumentInvoiceToken);
                }
                final String _tmpRoute;
                if (_cursor.isNull(_cursorIndexOfUploadArgumentRoute)) {
                    _tmpRoute = null;
                } else {
                    _tmpRoute = _cursor.getString(_cursorIndexOfUploadArgumentRoute);
                }
                final String _tmpCollectionId;
                if (_cursor.isNull(_cursorIndexOfUploadArgumentCollectionId)) {
                    _tmpCollectionId = null;
                } else {
                    _tmpCollectionId = _cursor.getString(_cursorIndexOfUploadArgumentCollectionId);
                }
                final String _tmpGenderType;
                if (_cursor.isNull(_cursorIndexOfUploadArgumentGenderType)) {
                    _tmpGenderType = null;
                } else {
                    _tmpGenderType = _cursor.getString(_cursorIndexOfUploadArgumentGenderType);
                }
                final String _tmpSkinType;
                if (_cursor.isNull(_cursorIndexOfUploadArgumentSkinType)) {
                    _tmpSkinType = null;
                } else {
                    _tmpSkinType = _cursor.getString(_cursorIndexOfUploadArgumentSkinType);
                }
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfUploadArgumentFaceSwapSelections)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfUploadArgumentFaceSwapSelections);
                }
                final List<FaceSwapSelectionLocal> _tmpFaceSwapSelections = __converters.faceSwapSelectionJsonStringToList(_tmp_1);
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfUploadArgumentFaceSwapCollection)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfUploadArgumentFaceSwapCollection);
                }
                final FaceSwapCollection _tmpFaceSwapCollection = __converters.faceSwapCollectionJsonStringToList(_tmp_2);
                final String _tmpModelId;
                if (_cursor.isNull(_cursorIndexOfUploadArgumentModelId)) {
                    _tmpModelId = null;
                } else {
                    _tmpModelId = _cursor.getString(_cursorIndexOfUploadArgumentModelId);
                }
                final String _tmpVersion;
                if (_cursor.isNull(_cursorIndexOfUploadArgumentVersion)) {
                    _tmpVersion = null;
                } else {
                    _tmpVersion = _cursor.getString(_cursorIndexOfUploadArgumentVersion);
                }
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfUploadArgumentImageListMulti)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfUploadArgumentImageListMulti);
                }
                final List<List<SelectedPicture>> _tmpImageListMulti = __converters.selectedPictureMultiJsonStringToList(_tmp_3);
                final String _tmp_4;
                if (_cursor.isNull(_cursorIndexOfUploadArgumentPeopleList)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _cursor.getString(_cursorIndexOfUploadArgumentPeopleList);
                }
                final List<PeopleData> _tmpPeopleList = __converters.peopleListJsonStringToList(_tmp_4);
                // A fresh upload argument is built for every row, even when all of that row's
                // argument columns are NULL.
                final UploadAiVideoArgument _tmpUploadArgument = new UploadAiVideoArgument(_tmpProductType_1,_tmpInvoiceToken_1,_tmpRoute,_tmpCollectionId,_tmpGenderType,_tmpSkinType,_tmpFaceSwapSelections,_tmpFaceSwapCollection,_tmpModelId,_tmpVersion,_tmpImageListMulti,_tmpPeopleList);
                final AiMixVideoGenerationResultData _tmpWellaRiaVideoGenerationResultData;
                // Each row decides on its own whether to build generation data, so one list can
                // mix null and non-null values.
                if (!_cursor.isNull(_cursorIndexOfWellaRiaVideoGenerationResultDataContent)) {
                    final String _tmp_5;
                    if (_cursor.isNull(_cursorIndexOfWellaRiaVideoGenerationResultDataContent)) {
                        _tmp_5 = null;
                    } else {
                        _tmp_5 = _cursor.getString(_cursorIndexOfWellaRiaVideoGenerationResultDataContent);
                    }
                    final List<AiMixVideoGenerationResultData.WellaRiaVideoContentItem> _tmpContent = __converters.wellaRiaVideoContentItemJsonStringToList(_tmp_5);
                    _tmpWellaRiaVideoGenerationResultData = new AiMixVideoGenerationResultData(_tmpContent);
                } else {
                    _tmpWellaRiaVideoGenerationResultData = null;
                }
                final UploadUrlResponse _tmpUploadUrlResponse;
                // As in the single-row read, a row gets a null upload URL response only if all
                // five of its columns are NULL.
                if (!(_cursor.isNull(_cursorIndexOfUploadUrlResponseCorrelationId) && _cursor.isNull(_cursorIndexOfUploadUrlResponseCompletedUrl) && _cursor.isNull(_cursorIndexOfUploadUrlResponseModelId) && _cursor.isNull(_cursorIndexOfUploadUrlResponseUploadUrls) && _cursor.isNull(_cursorIndexOfUploadUrlResponseContent))) {
                    final String _tmpCorrelationId_1;
                    if (_cursor.isNull(_cursorIndexOfUploadUrlResponseCorrelationId)) {
                        _tmpCorrelationId_1 = null;
                    } else {
                        _tmpCorrelationId_1 = _cursor.getString(_cursorIndexOfUploadUrlResponseCorrelationId);
                    }
                    final String _tmpCompletedUrl;
                    if (_cursor.isNull(_cursorIndexOfUploadUrlResponseCompletedUrl)) {
                        _tmpCompletedUrl = null;
                    } else {
                        _tmpCompletedUrl = _cursor.getString(_cursorIndexOfUploadUrlResponseCompletedUrl);
                    }
                    final String _tmpModelId_1;
                    if (_cursor.isNull(_cursorIndexOfUploadUrlResponseModelId)) {
                        _tmpModelId_1 = null;
                    } else {
                        _tmpModelId_1 = _cursor.getString(_cursorIndexOfUploadUrlResponseModelId);
                    }
                    final String _tmp_6;
                    if (_cursor.isNull(_cursorIndexOfUploadUrlResponseUploadUrls)) {
                        _tmp_6 = null;
                    } else {
                        _tmp_6 = _cursor.getString(_cursorIndexOfUploadUrlResponseUploadUrls);
                    }
                    final List<UploadUrl> _tmpUploadUrls = __converters.uploadUrlListJsonStringToList(_tmp_6);
                    final String _tmp_7;
                    if (_cursor.isNull(_cursorIndexOfUploadUrlResponseContent)) {
                        _tmp_7 = null;
                    } else {
                        _tmp_7 = _cursor.getString(_cursorIndexOfUploadUrlResponseContent);
                    }
                    final UploadUrlResponseContent _tmpContent_1 = __converters.uploadUploadUrlResponseContentJsonStringToList(_tmp_7);
                    _tmpUploadUrlResponse = new UploadUrlResponse(_tmpCorrelationId_1,_tmpCompletedUrl,_tmpModelId_1,_tmpUploadUrls,_tmpContent_1);
                } else {
                    _tmpUploadUrlResponse = null;
                }
                _item = new AiVideoResultEntity(_tmpPurchaseId,_tmpInvoiceToken,_tmpCorrelationId,_tmpStartTime,_tmpIsUploaded,_tmpProductType,_tmpUploadArgument,_tmpWellaRiaVideoGenerationResultData,_tmpUploadUrlResponse);
                // Items are appended in cursor order, so the list keeps the query's ascending
                // purchaseId order.
                _result.add(_item);
            }
            return _result;
        } finally {
            // Runs even if a converter throws partway through, so a failed read still frees the
            // cursor and the pooled statement.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Flow observeAllResults() {
        // Same ascending query as getAllResults, but it is not executed here; the statement is
        // handed to the callable, which runs it for each emission.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM CosplayAiVideoResults ORDER BY purchaseId ASC", 0);
        // Only changes to CosplayAiVideoResults invalidate the Flow; writes to other tables cause
        // no new emission.
        final String[] _tableNames = new String[] {"CosplayAiVideoResults"};
        // Re-runs the query whenever the observed table changes
        final AiVideoResultsQueryCallable _callable = new AiVideoResultsQueryCallable(this, _statement);
        // The false argument tells Room not to wrap each re-query in a transaction; the Flow is
        // cold, so nothing runs until it is collected.
        return CoroutinesRoom.createFlow(this.__db, false, _tableNames, _callable);
    }

    @Override
    public AiVideoResultDataSourceFactory getAllResultsPaged() {
        // Ordered by purchaseId descending, the reverse of getAllResults and observeAllResults, so
        // paged pages start from the highest id.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM CosplayAiVideoResults ORDER BY purchaseId DESC", 0);
        // The factory receives the statement, the database and the table name it needs to run and
        // watch the query; creating it runs no SQL.
        return new AiVideoResultDataSourceFactory(this, _statement, __db, new String[] {"CosplayAiVideoResults"});
    }
}
