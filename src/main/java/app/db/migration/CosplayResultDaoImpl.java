/*
 * Reads and writes CosplayResultEntity rows in the CosplayResultsAiAvatar table through a
 * RoomDatabase. Each of the four writes checks that it is off the main thread, then wraps one
 * adapter call in a transaction that a finally block always ends. The two lookups and getAllAsc
 * run a SELECT at once on the calling thread and map each cursor row by hand into a
 * CosplayResultEntity with its nested UploadArgument, ResultData and UploadUrlResponse, using the
 * shared Converters instance for JSON-text columns. The two observe methods and the paging method
 * only prepare a statement and hand it to a callable or paging source class that runs it later.
 * The same column-by-column mapping appears in three methods here, so a schema change must be
 * copied into each of them.
 */
package app.db.migration;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.CoroutinesRoom;

import cosplay.ai.aiavatars.common.data.model.common.UploadArgument;
import cosplay.ai.aiavatars.common.data.model.faceswap.collection.FaceSwapCollection;
import cosplay.ai.aiavatars.common.data.model.faceswap.collection.PeopleData;
import cosplay.ai.aiavatars.common.data.model.faceswap.request.FaceSwapSelectionLocal;
import cosplay.ai.aiavatars.common.data.model.faceswap.response.UploadUrl;
import cosplay.ai.aiavatars.common.data.model.faceswap.response.UploadUrlResponse;
import cosplay.ai.aiavatars.common.data.model.faceswap.response.UploadUrlResponseContent;
import cosplay.ai.aiavatars.common.data.model.result.ContentItem;
import cosplay.ai.aiavatars.common.data.model.result.Converters;
import cosplay.ai.aiavatars.common.data.model.result.CosplayResultEntity;
import cosplay.ai.aiavatars.common.data.model.result.ResultData;
import cosplay.ai.aiavatars.common.data.model.result.ResultProcess;
import cosplay.ai.aiavatars.common.db.CosplayResultsDatabase;
import cosplay.ai.common.data.SelectedPicture;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.flow.Flow;


/**
 * Room DAO implementation for the CosplayResultsAiAvatar table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CosplayResultDaoImpl implements CosplayResultDao {
  // The database every method runs against: the writes use its transaction calls, the reads pass
  // it to DBUtil.query, and the flow and paging methods pass it on together with the table name.
  public final RoomDatabase __db;

  // Used only by upsert, which calls its insert method; like the update adapter, it is built with
  // this DAO as well as the database.
  public final CosplayResultUpsertAdapter __upsertAdapterOfCosplayResultEntity;

  // Used only by insert; built from the database alone.
  public final CosplayResultInsertAdapter __insertAdapterOfCosplayResultEntity;

  // Used only by update, through handle; it receives this DAO in the constructor, as the upsert
  // adapter does.
  public final CosplayResultUpdateAdapter __updateAdapterOfCosplayResultEntity;

  // Used only by delete, through handle; built from the database alone.
  public final CosplayResultDeleteAdapter __deleteAdapterOfCosplayResultEntity;

  // One Converters instance per DAO, shared by every read method here to turn JSON-text columns
  // into lists and objects; each read passes it the raw string, or null when the column is SQL
  // NULL, and stores whatever it returns.
  public final Converters __converters = new Converters();

  // The field initializer for __converters runs before this body, so that field is already set
  // when this DAO is passed to the upsert and update adapters. All four adapters are built here,
  // so the DAO can serve any call as soon as the constructor returns.
  public CosplayResultDaoImpl(@NonNull final CosplayResultsDatabase __db) {
    this.__db = __db;
    this.__upsertAdapterOfCosplayResultEntity = new CosplayResultUpsertAdapter(this, __db);
    this.__insertAdapterOfCosplayResultEntity = new CosplayResultInsertAdapter(__db);
    this.__updateAdapterOfCosplayResultEntity = new CosplayResultUpdateAdapter(this, __db);
    this.__deleteAdapterOfCosplayResultEntity = new CosplayResultDeleteAdapter(__db);
  }

  // Removes the given entity's row inside its own transaction; which row matches, and what happens
  // when none does, is decided by the delete adapter. The caller must be on a background thread,
  // because assertNotMainThread runs first.
  @Override
  public void delete(final CosplayResultEntity result) {
    // Checked before the transaction opens, so a call from the main thread fails without leaving a
    // transaction begun.
    this.__db.assertNotMainThread();
    // Opened outside try: if beginTransaction itself throws, the finally block never runs, so
    // endTransaction is never called for a transaction that was not started.
    this.__db.beginTransaction();
    try {
      this.__deleteAdapterOfCosplayResultEntity.handle(result);
      // Reached only when handle returns normally; without this mark, endTransaction would roll
      // the delete back instead of committing it.
      this.__db.setTransactionSuccessful();
    } finally {
      // Commits if the success mark was set and rolls back otherwise; each beginTransaction above
      // needs exactly one matching endTransaction, which this finally block provides on every
      // exit.
      this.__db.endTransaction();
    }
  }

  // The adapter call and setTransactionSuccessful() sit inside try, and endTransaction() sits in
  // finally. So endTransaction() runs whether the write succeeds or throws, and
  // setTransactionSuccessful() is skipped when the adapter throws. Keep assertNotMainThread() and
  // beginTransaction() before
  // try, in this order, as in the other two writes.
  @Override
  public void upsert(final CosplayResultEntity result) {
    this.__db.assertNotMainThread();
    this.__db.beginTransaction();
    // If the adapter throws, the exception leaves this method after endTransaction() has run; nothing here
    // catches it.
    try {
      this.__upsertAdapterOfCosplayResultEntity.insert(result);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  // Same order as upsert: assertNotMainThread(), beginTransaction(), then the adapter and
  // setTransactionSuccessful() inside try, with endTransaction() in finally.
  // Whether a duplicate key fails, is ignored or replaces the row depends on the insert adapter,
  // not on this method.
  @Override
  public void insert(final CosplayResultEntity result) {
    this.__db.assertNotMainThread();
    this.__db.beginTransaction();
    try {
      this.__insertAdapterOfCosplayResultEntity.insert(result);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  // Writes the entity's fields over its stored row using the same transaction pattern as delete.
  // Nothing from the adapter is returned, so a caller cannot tell from this method whether any row
  // changed.
  @Override
  public void update(final CosplayResultEntity result) {
    this.__db.assertNotMainThread();
    this.__db.beginTransaction();
    try {
      this.__updateAdapterOfCosplayResultEntity.handle(result);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  // Looks up one entity by invoiceToken and returns null when no row matches. The query runs
  // synchronously on the calling thread, and the whole row, including the three nested groups of
  // columns, is rebuilt by the steps below.
  @Nullable
  @Override
  public CosplayResultEntity findByInvoiceToken(final String invoiceToken) {
    // The parameter is compared with =, so under SQL rules a null invoiceToken bound below matches
    // no row and the method returns null, even if some rows store a NULL invoiceToken.
    final String _sql = "SELECT * FROM CosplayResultsAiAvatar WHERE  invoiceToken =?";
    // The 1 is the number of bind arguments the statement holds; the statement comes from a shared
    // pool and goes back to it through release() in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Null and non-null tokens take separate bind calls; position 1 refers to the single ? in the
    // SQL, because bind positions start at 1.
    if (invoiceToken == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, invoiceToken);
    }
    // Only the query on the next line touches the database, so the thread check sits directly in
    // front of it; the binding above works only on the pooled statement object.
    this.__db.assertNotMainThread();
    // Runs the SELECT at once and returns a cursor positioned before the first row; the finally
    // block closes it even when the mapping throws.
    final Cursor _cursor = androidx.room.util.DBUtil.query(this.__db, _statement, false, null);
    try {
      // Each column index is looked up by name once, before any row is read; getColumnIndexOrThrow
      // throws if a name is missing from the result, so a renamed column fails here rather than
      // later reading the wrong data.
      final int _cursorIndexOfPurchaseId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseId");
      final int _cursorIndexOfInvoiceToken = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "invoiceToken");
      final int _cursorIndexOfCorrelationId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "correlation_id");
      final int _cursorIndexOfStartTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfIsUploaded = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isUploaded");
      final int _cursorIndexOfProductType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "productType");
      // Columns of the nested UploadArgument carry the prefix uploadArgument in front of the field
      // name, e.g. uploadArgumentroute, and the same holds for resultUiData and uploadUrlResponse
      // below. The suffixes mix forms such as collection_id and modelId, and each must match the
      // table exactly.
      final int _cursorIndexOfUploadArgumentproductType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadArgumentproductType");
      final int _cursorIndexOfUploadArgumentinvoiceToken = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadArgumentinvoiceToken");
      final int _cursorIndexOfUploadArgumentroute = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadArgumentroute");
      final int _cursorIndexOfUploadArgumentcollectionId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadArgumentcollection_id");
      final int _cursorIndexOfUploadArgumentimageList = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadArgumentimageList");
      final int _cursorIndexOfUploadArgumentgenderType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadArgumentgenderType");
      final int _cursorIndexOfUploadArgumentskinType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadArgumentskinType");
      final int _cursorIndexOfUploadArgumentfaceSwapSelections = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadArgumentfaceSwapSelections");
      final int _cursorIndexOfUploadArgumentfaceSwapCollection = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadArgumentfaceSwapCollection");
      final int _cursorIndexOfUploadArgumentModelId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadArgumentmodelId");
      final int _cursorIndexOfUploadArgumentVersion = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadArgumentversion");
      final int _cursorIndexOfUploadArgumentImageListMulti = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadArgumentimageListMulti");
      final int _cursorIndexOfUploadArgumentPeopleList = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadArgumentpeopleList");
      final int _cursorIndexOfResultUiDataContent = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "resultUiDatacontent");
      final int _cursorIndexOfResultUiDataProcess = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "resultUiDataprocess");
      final int _cursorIndexOfUploadUrlResponseCorrelationId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadUrlResponsecorrelation_id");
      final int _cursorIndexOfUploadUrlResponseCompletedUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadUrlResponsecompleted_url");
      final int _cursorIndexOfUploadUrlResponseModelId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadUrlResponsemodel_id");
      final int _cursorIndexOfUploadUrlResponseUploadUrls = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadUrlResponseupload_urls");
      final int _cursorIndexOfUploadUrlResponseContent = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadUrlResponsecontent");
      final CosplayResultEntity _result;
      // Only the first matching row is mapped; if several rows share the token, the rest are
      // ignored, and the SQL has no ORDER BY to fix which row comes first.
      if (_cursor.moveToFirst()) {
        // purchaseId is read into a boxed Integer so that a NULL column stays null rather than
        // becoming 0.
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
        // startTime likewise keeps a NULL column as a null Long.
        final Long _tmpStartTime;
        if (_cursor.isNull(_cursorIndexOfStartTime)) {
          _tmpStartTime = null;
        } else {
          _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        }
        // isUploaded has no null check and is read as an int: 0 gives false and any other value,
        // e.g. 1 or 2, gives true.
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
        // The _1 suffix marks the UploadArgument copy of productType, read from
        // uploadArgumentproductType, as apart from the top-level productType above; the two
        // columns are stored separately and may differ. The same holds for _tmpInvoiceToken_1.
        final String _tmpProductType_1;
        if (_cursor.isNull(_cursorIndexOfUploadArgumentproductType)) {
          _tmpProductType_1 = null;
        } else {
          _tmpProductType_1 = _cursor.getString(_cursorIndexOfUploadArgumentproductType);
        }
        final String _tmpInvoiceToken_1;
        if (_cursor.isNull(_cursorIndexOfUploadArgumentinvoiceToken)) {
          _tmpInvoiceToken_1 = null;
        } else {
          _tmpInvoiceToken_1 = _cursor.getString(_cursorIndexOfUploadArgumentinvoiceToken);
        }
        final String _tmpRoute;
        if (_cursor.isNull(_cursorIndexOfUploadArgumentroute)) {
          _tmpRoute = null;
        } else {
          _tmpRoute = _cursor.getString(_cursorIndexOfUploadArgumentroute);
        }
        final String _tmpCollectionId;
        if (_cursor.isNull(_cursorIndexOfUploadArgumentcollectionId)) {
          _tmpCollectionId = null;
        } else {
          _tmpCollectionId = _cursor.getString(_cursorIndexOfUploadArgumentcollectionId);
        }
        final List<SelectedPicture> _tmpImageList;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfUploadArgumentimageList)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfUploadArgumentimageList);
        }
        // JSON-text columns are read as raw strings and handed to a converter; a NULL column
        // reaches the converter as null, and whatever it returns goes into the UploadArgument
        // unchanged.
        _tmpImageList = this.__converters.selectedPictureJsonStringToList(_tmp_1);
        final String _tmpGenderType;
        if (_cursor.isNull(_cursorIndexOfUploadArgumentgenderType)) {
          _tmpGenderType = null;
        } else {
          _tmpGenderType = _cursor.getString(_cursorIndexOfUploadArgumentgenderType);
        }
        final String _tmpSkinType;
        if (_cursor.isNull(_cursorIndexOfUploadArgumentskinType)) {
          _tmpSkinType = null;
        } else {
          _tmpSkinType = _cursor.getString(_cursorIndexOfUploadArgumentskinType);
        }
        final List<FaceSwapSelectionLocal> _tmpFaceSwapSelections;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfUploadArgumentfaceSwapSelections)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfUploadArgumentfaceSwapSelections);
        }
        _tmpFaceSwapSelections = this.__converters.faceSwapSelectionJsonStringToList(_tmp_2);
        final FaceSwapCollection _tmpFaceSwapCollection;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfUploadArgumentfaceSwapCollection)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfUploadArgumentfaceSwapCollection);
        }
        _tmpFaceSwapCollection = this.__converters.faceSwapCollectionJsonStringToList(_tmp_3);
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
        final List<List<SelectedPicture>> _tmpImageListMulti;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfUploadArgumentImageListMulti)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfUploadArgumentImageListMulti);
        }
        // imageListMulti decodes to a list of lists of SelectedPicture, so it has its own
        // converter, separate from the one used for imageList above.
        _tmpImageListMulti = this.__converters.selectedPictureMultiJsonStringToList(_tmp_4);
        final List<PeopleData> _tmpPeopleList;
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfUploadArgumentPeopleList)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfUploadArgumentPeopleList);
        }
        _tmpPeopleList = this.__converters.peopleListJsonStringToList(_tmp_5);
        final UploadArgument _tmpUploadArgument;
        // UploadArgument is always built, unlike the two nested objects below. A row whose
        // uploadArgument columns are all NULL still yields an UploadArgument holding null fields
        // and converter results, never a null UploadArgument. The arguments are positional, so
        // their order must match the constructor.
        _tmpUploadArgument = new UploadArgument(_tmpProductType_1,_tmpInvoiceToken_1,_tmpRoute,_tmpCollectionId,_tmpImageList,_tmpGenderType,_tmpSkinType,_tmpFaceSwapSelections,_tmpFaceSwapCollection,_tmpModelId,_tmpVersion,_tmpImageListMulti,_tmpPeopleList);
        final ResultData _tmpResultUiData;
        // ResultData is null only when both of its columns are NULL. If either holds a value, e.g.
        // content set and process NULL, a ResultData is built and the NULL side still goes through
        // its converter as null.
        if (_cursor.isNull(_cursorIndexOfResultUiDataContent) && _cursor.isNull(_cursorIndexOfResultUiDataProcess)) {
          _tmpResultUiData = null;
        } else {
          final List<ContentItem> _tmpContent;
          final String _tmp_6;
          if (_cursor.isNull(_cursorIndexOfResultUiDataContent)) {
            _tmp_6 = null;
          } else {
            _tmp_6 = _cursor.getString(_cursorIndexOfResultUiDataContent);
          }
          // content is decoded into a list of ContentItem, while process below is decoded into a
          // single ResultProcess.
          _tmpContent = this.__converters.categoryJsonStringToList(_tmp_6);
          final ResultProcess _tmpProcess;
          final String _tmp_7;
          if (_cursor.isNull(_cursorIndexOfResultUiDataProcess)) {
            _tmp_7 = null;
          } else {
            _tmp_7 = _cursor.getString(_cursorIndexOfResultUiDataProcess);
          }
          _tmpProcess = this.__converters.resultProcessJsonStringToList(_tmp_7);
          _tmpResultUiData = new ResultData(_tmpContent,_tmpProcess);
        }
        final UploadUrlResponse _tmpUploadUrlResponse;
        // UploadUrlResponse is built when at least one of its five columns is non-NULL and is null
        // only when all five are NULL. For example, a row with only completed_url set gives an
        // object whose other two strings are null and whose two JSON fields come from their
        // converters given null.
        if (!_cursor.isNull(_cursorIndexOfUploadUrlResponseCorrelationId)
            || !_cursor.isNull(_cursorIndexOfUploadUrlResponseCompletedUrl)
            || !_cursor.isNull(_cursorIndexOfUploadUrlResponseModelId)
            || !_cursor.isNull(_cursorIndexOfUploadUrlResponseUploadUrls)
            || !_cursor.isNull(_cursorIndexOfUploadUrlResponseContent)) {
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
          final List<UploadUrl> _tmpUploadUrls;
          final String _tmp_8;
          if (_cursor.isNull(_cursorIndexOfUploadUrlResponseUploadUrls)) {
            _tmp_8 = null;
          } else {
            _tmp_8 = _cursor.getString(_cursorIndexOfUploadUrlResponseUploadUrls);
          }
          // upload_urls decodes to a list of UploadUrl, while the content column below decodes to
          // one UploadUrlResponseContent object.
          _tmpUploadUrls = this.__converters.uploadUrlListJsonStringToList(_tmp_8);
          final UploadUrlResponseContent _tmpContent_1;
          final String _tmp_9;
          if (_cursor.isNull(_cursorIndexOfUploadUrlResponseContent)) {
            _tmp_9 = null;
          } else {
            _tmp_9 = _cursor.getString(_cursorIndexOfUploadUrlResponseContent);
          }
          _tmpContent_1 = this.__converters.uploadUploadUrlResponseContentJsonStringToList(_tmp_9);
          _tmpUploadUrlResponse = new UploadUrlResponse(_tmpCorrelationId_1,_tmpCompletedUrl,_tmpModelId_1,_tmpUploadUrls,_tmpContent_1);
        } else {
          _tmpUploadUrlResponse = null;
        }
        // The nine constructor arguments are positional and end with the three nested objects;
        // reordering fields in the entity needs the same change here and in the other two mapping
        // blocks.
        _result = new CosplayResultEntity(_tmpPurchaseId,_tmpInvoiceToken,_tmpCorrelationId,_tmpStartTime,_tmpIsUploaded,_tmpProductType,_tmpUploadArgument,_tmpResultUiData,_tmpUploadUrlResponse);
      } else {
        // An empty result, including the null-token case, gives null, matching the @Nullable
        // return.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement goes back to the pool. This runs on every exit,
      // including when a converter or constructor throws, and that exception still reaches the
      // caller.
      _cursor.close();
      _statement.release();
    }
  }

  // Performs the same lookup and mapping as findByInvoiceToken, keyed on the correlation_id column
  // instead. Only the SQL and the bound value differ, so any change to one method's row mapping
  // must be copied into the other.
  @Nullable
  @Override
  public CosplayResultEntity findByCorrelationId(final String correlationId) {
    // As with the invoice token, a null correlationId is compared with = and matches nothing, so
    // the method then returns null.
    final String _sql = "SELECT * FROM CosplayResultsAiAvatar WHERE correlation_id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (correlationId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, correlationId);
    }
    this.__db.assertNotMainThread();
    final Cursor _cursor = androidx.room.util.DBUtil.query(this.__db, _statement, false, null);
    try {
      final int _cursorIndexOfPurchaseId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseId");
      final int _cursorIndexOfInvoiceToken = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "invoiceToken");
      final int _cursorIndexOfCorrelationId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "correlation_id");
      final int _cursorIndexOfStartTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfIsUploaded = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isUploaded");
      final int _cursorIndexOfProductType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "productType");
      final int _cursorIndexOfUploadArgumentproductType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadArgumentproductType");
      final int _cursorIndexOfUploadArgumentinvoiceToken = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadArgumentinvoiceToken");
      final int _cursorIndexOfUploadArgumentroute = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadArgumentroute");
      final int _cursorIndexOfUploadArgumentcollectionId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadArgumentcollection_id");
      final int _cursorIndexOfUploadArgumentimageList = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadArgumentimageList");
      final int _cursorIndexOfUploadArgumentgenderType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadArgumentgenderType");
      final int _cursorIndexOfUploadArgumentskinType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadArgumentskinType");
      final int _cursorIndexOfUploadArgumentfaceSwapSelections = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadArgumentfaceSwapSelections");
      final int _cursorIndexOfUploadArgumentfaceSwapCollection = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadArgumentfaceSwapCollection");
      final int _cursorIndexOfUploadArgumentModelId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadArgumentmodelId");
      final int _cursorIndexOfUploadArgumentVersion = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadArgumentversion");
      final int _cursorIndexOfUploadArgumentImageListMulti = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadArgumentimageListMulti");
      final int _cursorIndexOfUploadArgumentPeopleList = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadArgumentpeopleList");
      final int _cursorIndexOfResultUiDataContent = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "resultUiDatacontent");
      final int _cursorIndexOfResultUiDataProcess = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "resultUiDataprocess");
      final int _cursorIndexOfUploadUrlResponseCorrelationId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadUrlResponsecorrelation_id");
      final int _cursorIndexOfUploadUrlResponseCompletedUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadUrlResponsecompleted_url");
      final int _cursorIndexOfUploadUrlResponseModelId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadUrlResponsemodel_id");
      final int _cursorIndexOfUploadUrlResponseUploadUrls = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadUrlResponseupload_urls");
      final int _cursorIndexOfUploadUrlResponseContent = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadUrlResponsecontent");
      final CosplayResultEntity _result;
      // As above, only the first matching row is mapped; with no match the method returns null.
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
        final String _tmpProductType_1;
        if (_cursor.isNull(_cursorIndexOfUploadArgumentproductType)) {
          _tmpProductType_1 = null;
        } else {
          _tmpProductType_1 = _cursor.getString(_cursorIndexOfUploadArgumentproductType);
        }
        final String _tmpInvoiceToken_1;
        if (_cursor.isNull(_cursorIndexOfUploadArgumentinvoiceToken)) {
          _tmpInvoiceToken_1 = null;
        } else {
          _tmpInvoiceToken_1 = _cursor.getString(_cursorIndexOfUploadArgumentinvoiceToken);
        }
        final String _tmpRoute;
        if (_cursor.isNull(_cursorIndexOfUploadArgumentroute)) {
          _tmpRoute = null;
        } else {
          _tmpRoute = _cursor.getString(_cursorIndexOfUploadArgumentroute);
        }
        final String _tmpCollectionId;
        if (_cursor.isNull(_cursorIndexOfUploadArgumentcollectionId)) {
          _tmpCollectionId = null;
        } else {
          _tmpCollectionId = _cursor.getString(_cursorIndexOfUploadArgumentcollectionId);
        }
        final List<SelectedPicture> _tmpImageList;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfUploadArgumentimageList)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfUploadArgumentimageList);
        }
        _tmpImageList = this.__converters.selectedPictureJsonStringToList(_tmp_1);
        final String _tmpGenderType;
        if (_cursor.isNull(_cursorIndexOfUploadArgumentgenderType)) {
          _tmpGenderType = null;
        } else {
          _tmpGenderType = _cursor.getString(_cursorIndexOfUploadArgumentgenderType);
        }
        final String _tmpSkinType;
        if (_cursor.isNull(_cursorIndexOfUploadArgumentskinType)) {
          _tmpSkinType = null;
        } else {
          _tmpSkinType = _cursor.getString(_cursorIndexOfUploadArgumentskinType);
        }
        final List<FaceSwapSelectionLocal> _tmpFaceSwapSelections;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfUploadArgumentfaceSwapSelections)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfUploadArgumentfaceSwapSelections);
        }
        _tmpFaceSwapSelections = this.__converters.faceSwapSelectionJsonStringToList(_tmp_2);
        final FaceSwapCollection _tmpFaceSwapCollection;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfUploadArgumentfaceSwapCollection)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfUploadArgumentfaceSwapCollection);
        }
        _tmpFaceSwapCollection = this.__converters.faceSwapCollectionJsonStringToList(_tmp_3);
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
        final List<List<SelectedPicture>> _tmpImageListMulti;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfUploadArgumentImageListMulti)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfUploadArgumentImageListMulti);
        }
        _tmpImageListMulti = this.__converters.selectedPictureMultiJsonStringToList(_tmp_4);
        final List<PeopleData> _tmpPeopleList;
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfUploadArgumentPeopleList)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfUploadArgumentPeopleList);
        }
        _tmpPeopleList = this.__converters.peopleListJsonStringToList(_tmp_5);
        final UploadArgument _tmpUploadArgument;
        _tmpUploadArgument = new UploadArgument(_tmpProductType_1,_tmpInvoiceToken_1,_tmpRoute,_tmpCollectionId,_tmpImageList,_tmpGenderType,_tmpSkinType,_tmpFaceSwapSelections,_tmpFaceSwapCollection,_tmpModelId,_tmpVersion,_tmpImageListMulti,_tmpPeopleList);
        final ResultData _tmpResultUiData;
        if (_cursor.isNull(_cursorIndexOfResultUiDataContent) && _cursor.isNull(_cursorIndexOfResultUiDataProcess)) {
          _tmpResultUiData = null;
        } else {
          final List<ContentItem> _tmpContent;
          final String _tmp_6;
          if (_cursor.isNull(_cursorIndexOfResultUiDataContent)) {
            _tmp_6 = null;
          } else {
            _tmp_6 = _cursor.getString(_cursorIndexOfResultUiDataContent);
          }
          _tmpContent = this.__converters.categoryJsonStringToList(_tmp_6);
          final ResultProcess _tmpProcess;
          final String _tmp_7;
          if (_cursor.isNull(_cursorIndexOfResultUiDataProcess)) {
            _tmp_7 = null;
          } else {
            _tmp_7 = _cursor.getString(_cursorIndexOfResultUiDataProcess);
          }
          _tmpProcess = this.__converters.resultProcessJsonStringToList(_tmp_7);
          _tmpResultUiData = new ResultData(_tmpContent,_tmpProcess);
        }
        final UploadUrlResponse _tmpUploadUrlResponse;
        // Built when any of the five uploadUrlResponse columns is non-NULL, with the same test as
        // in findByInvoiceToken.
        if (!_cursor.isNull(_cursorIndexOfUploadUrlResponseCorrelationId)
            || !_cursor.isNull(_cursorIndexOfUploadUrlResponseCompletedUrl)
            || !_cursor.isNull(_cursorIndexOfUploadUrlResponseModelId)
            || !_cursor.isNull(_cursorIndexOfUploadUrlResponseUploadUrls)
            || !_cursor.isNull(_cursorIndexOfUploadUrlResponseContent)) {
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
          final List<UploadUrl> _tmpUploadUrls;
          final String _tmp_8;
          if (_cursor.isNull(_cursorIndexOfUploadUrlResponseUploadUrls)) {
            _tmp_8 = null;
          } else {
            _tmp_8 = _cursor.getString(_cursorIndexOfUploadUrlResponseUploadUrls);
          }
          _tmpUploadUrls = this.__converters.uploadUrlListJsonStringToList(_tmp_8);
          final UploadUrlResponseContent _tmpContent_1;
          final String _tmp_9;
          if (_cursor.isNull(_cursorIndexOfUploadUrlResponseContent)) {
            _tmp_9 = null;
          } else {
            _tmp_9 = _cursor.getString(_cursorIndexOfUploadUrlResponseContent);
          }
          _tmpContent_1 = this.__converters.uploadUploadUrlResponseContentJsonStringToList(_tmp_9);
          _tmpUploadUrlResponse = new UploadUrlResponse(_tmpCorrelationId_1,_tmpCompletedUrl,_tmpModelId_1,_tmpUploadUrls,_tmpContent_1);
        } else {
          _tmpUploadUrlResponse = null;
        }
        _result = new CosplayResultEntity(_tmpPurchaseId,_tmpInvoiceToken,_tmpCorrelationId,_tmpStartTime,_tmpIsUploaded,_tmpProductType,_tmpUploadArgument,_tmpResultUiData,_tmpUploadUrlResponse);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The query runs inside the flow returned by createFlow, not at this call. Row mapping is done by
  // CosplayResultsAscCallable, so its column handling must stay in step with the mapping in this
  // class.
  @NonNull
  @Override
  public Flow observeAllAsc() {
    // The statement is acquired with 0 bind arguments because the SQL has no placeholders.
    final String _sql = "SELECT * FROM CosplayResultsAiAvatar ORDER BY purchaseId ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(this.__db, false, new String[] {"CosplayResultsAiAvatar"}, new CosplayResultsAscCallable(this,_statement));
  }

  // Mirrors observeAllAsc with purchaseId in descending order and its own callable class; the
  // table-name array names the table whose changes make the flow run its query again.
  @Override
  public Flow observeAllDesc() {
    final String _sql = "SELECT * FROM CosplayResultsAiAvatar ORDER BY purchaseId DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The false argument tells createFlow not to run the query inside a transaction.
    return CoroutinesRoom.createFlow(this.__db, false, new String[] {"CosplayResultsAiAvatar"}, new CosplayResultsDescCallable(this,_statement));
  }

  // Reads every row at once into a new list, ordered by purchaseId ascending. Unlike the observe
  // methods, it queries immediately on the calling thread and does not follow later changes to the
  // table.
  @NonNull
  @Override
  public ArrayList<CosplayResultEntity> getAllAsc() {
    // Under SQLite's ascending order, rows with a NULL purchaseId come first.
    final String _sql = "SELECT * FROM CosplayResultsAiAvatar ORDER BY purchaseId ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The same main-thread check as in the single-row lookups, placed directly before the query.
    this.__db.assertNotMainThread();
    final Cursor _cursor = androidx.room.util.DBUtil.query(this.__db, _statement, false, null);
    try {
      final int _cursorIndexOfPurchaseId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseId");
      final int _cursorIndexOfInvoiceToken = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "invoiceToken");
      final int _cursorIndexOfCorrelationId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "correlation_id");
      final int _cursorIndexOfStartTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfIsUploaded = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isUploaded");
      final int _cursorIndexOfProductType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "productType");
      final int _cursorIndexOfUploadArgumentproductType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadArgumentproductType");
      final int _cursorIndexOfUploadArgumentinvoiceToken = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadArgumentinvoiceToken");
      final int _cursorIndexOfUploadArgumentroute = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadArgumentroute");
      final int _cursorIndexOfUploadArgumentcollectionId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadArgumentcollection_id");
      final int _cursorIndexOfUploadArgumentimageList = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadArgumentimageList");
      final int _cursorIndexOfUploadArgumentgenderType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadArgumentgenderType");
      final int _cursorIndexOfUploadArgumentskinType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadArgumentskinType");
      final int _cursorIndexOfUploadArgumentfaceSwapSelections = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadArgumentfaceSwapSelections");
      final int _cursorIndexOfUploadArgumentfaceSwapCollection = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadArgumentfaceSwapCollection");
      final int _cursorIndexOfUploadArgumentModelId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadArgumentmodelId");
      final int _cursorIndexOfUploadArgumentVersion = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadArgumentversion");
      final int _cursorIndexOfUploadArgumentImageListMulti = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadArgumentimageListMulti");
      final int _cursorIndexOfUploadArgumentPeopleList = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadArgumentpeopleList");
      final int _cursorIndexOfResultUiDataContent = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "resultUiDatacontent");
      final int _cursorIndexOfResultUiDataProcess = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "resultUiDataprocess");
      final int _cursorIndexOfUploadUrlResponseCorrelationId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadUrlResponsecorrelation_id");
      final int _cursorIndexOfUploadUrlResponseCompletedUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadUrlResponsecompleted_url");
      final int _cursorIndexOfUploadUrlResponseModelId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadUrlResponsemodel_id");
      final int _cursorIndexOfUploadUrlResponseUploadUrls = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadUrlResponseupload_urls");
      final int _cursorIndexOfUploadUrlResponseContent = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadUrlResponsecontent");
      // The list is sized from the row count so it does not grow while it fills; an empty table
      // gives an empty list, never null, matching @NonNull.
      final ArrayList<CosplayResultEntity> _result = new ArrayList<CosplayResultEntity>(_cursor.getCount());
      // moveToNext starts from before the first row, so each row is visited once and the loop ends
      // after the last. Each pass repeats the single-row mapping of findByInvoiceToken.
      while (_cursor.moveToNext()) {
        final CosplayResultEntity _item;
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
        _tmp = _cursor.getInt(_cursorIndexOfIsUploaded);
        _tmpIsUploaded = _tmp != 0;
        final String _tmpProductType;
        if (_cursor.isNull(_cursorIndexOfProductType)) {
          _tmpProductType = null;
        } else {
          _tmpProductType = _cursor.getString(_cursorIndexOfProductType);
        }
        final String _tmpProductType_1;
        if (_cursor.isNull(_cursorIndexOfUploadArgumentproductType)) {
          _tmpProductType_1 = null;
        } else {
          _tmpProductType_1 = _cursor.getString(_cursorIndexOfUploadArgumentproductType);
        }
        final String _tmpInvoiceToken_1;
        if (_cursor.isNull(_cursorIndexOfUploadArgumentinvoiceToken)) {
          _tmpInvoiceToken_1 = null;
        } else {
          _tmpInvoiceToken_1 = _cursor.getString(_cursorIndexOfUploadArgumentinvoiceToken);
        }
        final String _tmpRoute;
        if (_cursor.isNull(_cursorIndexOfUploadArgumentroute)) {
          _tmpRoute = null;
        } else {
          _tmpRoute = _cursor.getString(_cursorIndexOfUploadArgumentroute);
        }
        final String _tmpCollectionId;
        if (_cursor.isNull(_cursorIndexOfUploadArgumentcollectionId)) {
          _tmpCollectionId = null;
        } else {
          _tmpCollectionId = _cursor.getString(_cursorIndexOfUploadArgumentcollectionId);
        }
        final List<SelectedPicture> _tmpImageList;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfUploadArgumentimageList)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfUploadArgumentimageList);
        }
        _tmpImageList = this.__converters.selectedPictureJsonStringToList(_tmp_1);
        final String _tmpGenderType;
        if (_cursor.isNull(_cursorIndexOfUploadArgumentgenderType)) {
          _tmpGenderType = null;
        } else {
          _tmpGenderType = _cursor.getString(_cursorIndexOfUploadArgumentgenderType);
        }
        final String _tmpSkinType;
        if (_cursor.isNull(_cursorIndexOfUploadArgumentskinType)) {
          _tmpSkinType = null;
        } else {
          _tmpSkinType = _cursor.getString(_cursorIndexOfUploadArgumentskinType);
        }
        final List<FaceSwapSelectionLocal> _tmpFaceSwapSelections;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfUploadArgumentfaceSwapSelections)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfUploadArgumentfaceSwapSelections);
        }
        _tmpFaceSwapSelections = this.__converters.faceSwapSelectionJsonStringToList(_tmp_2);
        final FaceSwapCollection _tmpFaceSwapCollection;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfUploadArgumentfaceSwapCollection)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfUploadArgumentfaceSwapCollection);
        }
        _tmpFaceSwapCollection = this.__converters.faceSwapCollectionJsonStringToList(_tmp_3);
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
        final List<List<SelectedPicture>> _tmpImageListMulti;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfUploadArgumentImageListMulti)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfUploadArgumentImageListMulti);
        }
        _tmpImageListMulti = this.__converters.selectedPictureMultiJsonStringToList(_tmp_4);
        final List<PeopleData> _tmpPeopleList;
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfUploadArgumentPeopleList)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfUploadArgumentPeopleList);
        }
        _tmpPeopleList = this.__converters.peopleListJsonStringToList(_tmp_5);
        final UploadArgument _tmpUploadArgument;
        _tmpUploadArgument = new UploadArgument(_tmpProductType_1,_tmpInvoiceToken_1,_tmpRoute,_tmpCollectionId,_tmpImageList,_tmpGenderType,_tmpSkinType,_tmpFaceSwapSelections,_tmpFaceSwapCollection,_tmpModelId,_tmpVersion,_tmpImageListMulti,_tmpPeopleList);
        final ResultData _tmpResultUiData;
        if (_cursor.isNull(_cursorIndexOfResultUiDataContent) && _cursor.isNull(_cursorIndexOfResultUiDataProcess)) {
          _tmpResultUiData = null;
        } else {
          final List<ContentItem> _tmpContent;
          final String _tmp_6;
          if (_cursor.isNull(_cursorIndexOfResultUiDataContent)) {
            _tmp_6 = null;
          } else {
            _tmp_6 = _cursor.getString(_cursorIndexOfResultUiDataContent);
          }
          _tmpContent = this.__converters.categoryJsonStringToList(_tmp_6);
          final ResultProcess _tmpProcess;
          final String _tmp_7;
          if (_cursor.isNull(_cursorIndexOfResultUiDataProcess)) {
            _tmp_7 = null;
          } else {
            _tmp_7 = _cursor.getString(_cursorIndexOfResultUiDataProcess);
          }
          _tmpProcess = this.__converters.resultProcessJsonStringToList(_tmp_7);
          _tmpResultUiData = new ResultData(_tmpContent,_tmpProcess);
        }
        final UploadUrlResponse _tmpUploadUrlResponse;
        if (!_cursor.isNull(_cursorIndexOfUploadUrlResponseCorrelationId)
            || !_cursor.isNull(_cursorIndexOfUploadUrlResponseCompletedUrl)
            || !_cursor.isNull(_cursorIndexOfUploadUrlResponseModelId)
            || !_cursor.isNull(_cursorIndexOfUploadUrlResponseUploadUrls)
            || !_cursor.isNull(_cursorIndexOfUploadUrlResponseContent)) {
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
          final List<UploadUrl> _tmpUploadUrls;
          final String _tmp_8;
          if (_cursor.isNull(_cursorIndexOfUploadUrlResponseUploadUrls)) {
            _tmp_8 = null;
          } else {
            _tmp_8 = _cursor.getString(_cursorIndexOfUploadUrlResponseUploadUrls);
          }
          _tmpUploadUrls = this.__converters.uploadUrlListJsonStringToList(_tmp_8);
          final UploadUrlResponseContent _tmpContent_1;
          final String _tmp_9;
          if (_cursor.isNull(_cursorIndexOfUploadUrlResponseContent)) {
            _tmp_9 = null;
          } else {
            _tmp_9 = _cursor.getString(_cursorIndexOfUploadUrlResponseContent);
          }
          _tmpContent_1 = this.__converters.uploadUploadUrlResponseContentJsonStringToList(_tmp_9);
          _tmpUploadUrlResponse = new UploadUrlResponse(_tmpCorrelationId_1,_tmpCompletedUrl,_tmpModelId_1,_tmpUploadUrls,_tmpContent_1);
        } else {
          _tmpUploadUrlResponse = null;
        }
        _item = new CosplayResultEntity(_tmpPurchaseId,_tmpInvoiceToken,_tmpCorrelationId,_tmpStartTime,_tmpIsUploaded,_tmpProductType,_tmpUploadArgument,_tmpResultUiData,_tmpUploadUrlResponse);
        // Rows are added in cursor order, so the list keeps the ascending purchaseId order of the
        // SQL.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even if a row fails to map; in that case the exception propagates and no partial list
      // is returned.
      _cursor.close();
      _statement.release();
    }
  }

  // Prepares a descending-order query for paging without running it. The paging source receives
  // the statement, this DAO, the database and the table name, and no row is read in this method.
  @NonNull
  @Override
  public CosplayResultPagingSource createPagingSourceDesc() {
    final String _sql = "SELECT * FROM CosplayResultsAiAvatar ORDER BY purchaseId DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new CosplayResultPagingSource(this, _statement, __db, new String[] {"CosplayResultsAiAvatar"});
  }
}
