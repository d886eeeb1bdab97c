/*
 * Room data-access code for the AnimateDiff table of result records. It sends inserts, updates and
 * deletes through adapter objects, each inside its own transaction. Reads run SQL directly and
 * turn each cursor row into an AnimateDiffResultEntity. Flat columns become scalar fields, and the
 * JSON text columns go through the shared Converters instance. Prefixed columns are rebuilt into
 * nested UploadAnimatedDiffArgument, ResultData and UploadUrlResponse objects. The same
 * row-mapping steps appear in all three synchronous read methods, so a schema change must be made
 * in each of them.
 */
package app.db.migration;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import cosplay.ai.aiavatars.common.data.model.common.UploadAnimatedDiffArgument;
import cosplay.ai.aiavatars.common.data.model.faceswap.response.UploadUrl;
import cosplay.ai.aiavatars.common.data.model.faceswap.response.UploadUrlResponse;
import cosplay.ai.aiavatars.common.data.model.faceswap.response.UploadUrlResponseContent;
import cosplay.ai.aiavatars.common.data.model.result.AnimateDiffResultEntity;
import cosplay.ai.aiavatars.common.data.model.result.ContentItem;
import cosplay.ai.aiavatars.common.data.model.result.Converters;
import cosplay.ai.aiavatars.common.data.model.result.ResultData;
import cosplay.ai.aiavatars.common.data.model.result.ResultProcess;
import cosplay.ai.aiavatars.common.db.CosplayResultsDatabase;
import cosplay.ai.common.data.SelectedPicture;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.flow.Flow;

/**
 * Implements AnimateDiffDao on one RoomDatabase. The adapter fields and the converters are created
 * once here and reused by every call.
 */
public final class AnimateDiffResultDaoImpl implements AnimateDiffDao {

    /**
     * One Converters instance serves all row mapping in this class and is passed to the insert and
     * update adapters through this object. It turns JSON column text into lists and nested
     * objects.
     */
    public final Converters converters = new Converters();

    /**
     * Typed as RoomDatabase even though a CosplayResultsDatabase is passed in, because only the
     * generic transaction and query API is used.
     */
    public final RoomDatabase database;

    /**
     * Receives this DAO so it can reach the shared converters when it binds entity fields to the
     * insert statement.
     */
    public final AnimateDiffInsertAdapter insertAdapter;

    /**
     * The only adapter built without the DAO reference, which fits a delete that needs no
     * converted columns.
     */
    public final AnimateDiffResultDeleteAdapter deleteAdapter;

    /**
     * Receives the DAO as well, like the insert adapter.
     */
    public final AnimateDiffResultUpdateAdapter updateAdapter;

    /**
     * Wires the database into all three adapters, so every adapter writes to the same database
     * this DAO reads from.
     */
    public AnimateDiffResultDaoImpl(@NonNull CosplayResultsDatabase cosplayResultsDatabase) {
        this.database = cosplayResultsDatabase;
        this.insertAdapter = new AnimateDiffInsertAdapter(this, cosplayResultsDatabase);
        this.deleteAdapter = new AnimateDiffResultDeleteAdapter(cosplayResultsDatabase);
        this.updateAdapter = new AnimateDiffResultUpdateAdapter(this, cosplayResultsDatabase);
    }

    /**
     * Writes one entity in a transaction. If the adapter throws, setTransactionSuccessful is
     * skipped and endTransaction rolls the insert back.
     */
    @Override
    public final void insert(AnimateDiffResultEntity entity) {
        // Room throws here if the caller is already inside a suspending (coroutine) transaction,
        // because this blocking call would run on a different connection.
        this.database.assertNotSuspendingTransaction();
        // Begin, mark success, then end in finally. Success is only marked after the write
        // returns, so any exception leaves the transaction unmarked and it is rolled back.
        this.database.beginTransaction();
        try {
            this.insertAdapter.insert(entity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Updates the stored row matching the entity through the update adapter, with the same
     * transaction pattern as insert.
     */
    @Override
    public final void update(AnimateDiffResultEntity entity) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.updateAdapter.handle(entity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns a Flow that reruns the query and emits a fresh result each time Room reports a
     * change to the AnimateDiff table.
     */
    @Override
    public final Flow observeAllResults() {
        // Rows come newest-first by purchaseId. For example, ids 3, 7 and 5 are emitted as 7, 5,
        // 3.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM AnimateDiff ORDER BY purchaseId DESC", 0);
        // The false flag runs the query outside a transaction. The table-name array is what Room
        // watches to trigger re-emission, so a query touching another table would need that table
        // listed too.
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"AnimateDiff"}, new AnimateDiffResultCallable(this, acquire));
    }

    /**
     * Builds a paging factory over the same descending query. The table name lets paging sources
     * be invalidated when AnimateDiff changes.
     */
    @Override
    public final AnimateDiffPagingSourceFactory getAllPagingFactory() {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM AnimateDiff ORDER BY purchaseId DESC", 0);
        return new AnimateDiffPagingSourceFactory(this, acquire, this.database, new String[]{"AnimateDiff"});
    }

    /**
     * Removes the row matching the entity, with the same transaction pattern as insert.
     */
    @Override
    public final void delete(AnimateDiffResultEntity entity) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.deleteAdapter.handle(entity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Looks up one row by correlation_id and returns null when no row matches.
     */
    @Override
    public final AnimateDiffResultEntity getByCorrelationId(String str) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM AnimateDiff WHERE correlation_id = ?", 1);
        // Binding null makes the condition "correlation_id = NULL", which is never true in SQL. A
        // null argument therefore always gives a null result, even for rows whose correlation_id
        // is NULL.
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        // Blocking read, so it is guarded the same way as the writes against being called inside a
        // suspending transaction.
        this.database.assertNotSuspendingTransaction();
        // Runs the bound query with no cancellation signal and returns the cursor. The cursor must
        // be closed in the finally block below.
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        AnimateDiffResultEntity animateDiffResultEntity = null;
        try {
            // Each column is found by name, and the lookup throws if the column is absent. The
            // read therefore fails loudly instead of using a wrong index if the table shape
            // changes.
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "purchaseId");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "invoiceToken");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "correlation_id");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "startTime");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "isUploaded");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "productType");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "uploadArgumentproductType");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "uploadArgumentinvoiceToken");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "uploadArgumentimageList");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "uploadArgumentgenderType");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "uploadArgumentroute");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "uploadArgumentanimateDiffProducts");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "uploadArgumentskinType");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "resultUiDatacontent");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "resultUiDataprocess");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "uploadUrlResponsecorrelation_id");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "uploadUrlResponsecompleted_url");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "uploadUrlResponsemodel_id");
            int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query, "uploadUrlResponseupload_urls");
            int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(query, "uploadUrlResponsecontent");
            // Only the first row is mapped. If several rows share the correlation_id, the rest are
            // ignored, and an empty cursor leaves the result null.
            if (query.moveToFirst()) {
                // Nullable columns are checked with isNull first, so SQL NULL becomes a Java null
                // rather than 0 or an empty string.
                Integer valueOf = query.isNull(columnIndexOrThrow2) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow2));
                String string = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                String string2 = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                Long valueOf2 = query.isNull(columnIndexOrThrow5) ? null : Long.valueOf(query.getLong(columnIndexOrThrow5));
                // isUploaded has no null check and is read as an integer, where any nonzero value
                // is true. For example, 1 gives true and 0 gives false.
                boolean z3 = query.getInt(columnIndexOrThrow6) != 0;
                String string3 = query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7);
                String string4 = query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8);
                String string5 = query.isNull(columnIndexOrThrow9) ? null : query.getString(columnIndexOrThrow9);
                // The image list is stored as JSON text. A NULL column passes null to the
                // converter, and what comes back depends on Converters.
                List<SelectedPicture> selectedPictureJsonStringToList = this.converters.selectedPictureJsonStringToList(query.isNull(columnIndexOrThrow10) ? null : query.getString(columnIndexOrThrow10));
                String string6 = query.isNull(columnIndexOrThrow11) ? null : query.getString(columnIndexOrThrow11);
                String string7 = query.isNull(columnIndexOrThrow12) ? null : query.getString(columnIndexOrThrow12);
                // The products column is also JSON text, converted into a list of strings.
                List<String> stringItemJsonStringToList = this.converters.stringItemJsonStringToList(query.isNull(columnIndexOrThrow13) ? null : query.getString(columnIndexOrThrow13));
                String string8 = query.isNull(columnIndexOrThrow14) ? null : query.getString(columnIndexOrThrow14);
                // The upload argument is always constructed, even when all seven of its columns
                // are NULL. The entity never gets a null upload argument from this method, only
                // one whose fields may all be null.
                UploadAnimatedDiffArgument uploadAnimatedDiffArgument = new UploadAnimatedDiffArgument(string4, string5, selectedPictureJsonStringToList, string6, string7, stringItemJsonStringToList, string8);
                // Embedded objects stay null when all of their columns are null
                ResultData resultData;
                // ResultData is null only when both content and process are NULL. If just one is
                // present, for example content set and process NULL, an object is built and the
                // missing part is converted from null.
                if (query.isNull(columnIndexOrThrow15) && query.isNull(columnIndexOrThrow16)) {
                    resultData = null;
                } else {
                    List<ContentItem> categoryJsonStringToList = this.converters.categoryJsonStringToList(query.isNull(columnIndexOrThrow15) ? null : query.getString(columnIndexOrThrow15));
                    ResultProcess resultProcessJsonStringToList = this.converters.resultProcessJsonStringToList(query.isNull(columnIndexOrThrow16) ? null : query.getString(columnIndexOrThrow16));
                    resultData = new ResultData(categoryJsonStringToList, resultProcessJsonStringToList);
                }
                UploadUrlResponse uploadUrlResponse = null;
                // UploadUrlResponse is built if any one of its five columns is non-NULL. A row
                // with only completed_url set still yields a response, with the other four fields
                // converted from null.
                if (!query.isNull(columnIndexOrThrow17) || !query.isNull(columnIndexOrThrow18) || !query.isNull(columnIndexOrThrow19) || !query.isNull(columnIndexOrThrow20) || !query.isNull(columnIndexOrThrow21)) {
                    String string9 = query.isNull(columnIndexOrThrow17) ? null : query.getString(columnIndexOrThrow17);
                    String string10 = query.isNull(columnIndexOrThrow18) ? null : query.getString(columnIndexOrThrow18);
                    String string11 = query.isNull(columnIndexOrThrow19) ? null : query.getString(columnIndexOrThrow19);
                    // upload_urls and content hold JSON text that the converters parse into a list
                    // of UploadUrl and a content object.
                    List<UploadUrl> uploadUrlListJsonStringToList = this.converters.uploadUrlListJsonStringToList(query.isNull(columnIndexOrThrow20) ? null : query.getString(columnIndexOrThrow20));
                    UploadUrlResponseContent uploadUploadUrlResponseContentJsonStringToList = this.converters.uploadUploadUrlResponseContentJsonStringToList(query.isNull(columnIndexOrThrow21) ? null : query.getString(columnIndexOrThrow21));
                    uploadUrlResponse = new UploadUrlResponse(string9, string10, string11, uploadUrlListJsonStringToList, uploadUploadUrlResponseContentJsonStringToList);
                }
                // Assembles the entity in constructor order: scalar fields first, then the three
                // nested objects. The order must match AnimateDiffResultEntity's constructor
                // exactly.
                animateDiffResultEntity = new AnimateDiffResultEntity(valueOf, string, string2, valueOf2, z3, string3, uploadAnimatedDiffArgument, resultData, uploadUrlResponse);
            }
        } finally {
            // Cursor and query are released whether mapping succeeds or throws. Releasing returns
            // the RoomSQLiteQuery to Room's pool, so it must not be used afterwards.
            query.close();
            acquire.release();
        }
        // Null means no row matched, or the argument was null.
        return animateDiffResultEntity;
    }

    /**
     * Loads every row at once into a list. Unlike the Flow and paging reads, this is a one-off
     * snapshot.
     */
    @Override
    public final ArrayList<AnimateDiffResultEntity> getAllResults() {
        // Orders oldest-first by purchaseId, the reverse of the observed and paged queries. For
        // example, ids 7, 3 and 5 come back as 3, 5, 7.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM AnimateDiff ORDER BY purchaseId ASC", 0);
        // Same guard as the other blocking reads, because this also runs on the calling thread.
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "purchaseId");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "invoiceToken");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "correlation_id");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "startTime");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "isUploaded");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "productType");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "uploadArgumentproductType");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "uploadArgumentinvoiceToken");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "uploadArgumentimageList");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "uploadArgumentgenderType");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "uploadArgumentroute");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "uploadArgumentanimateDiffProducts");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "uploadArgumentskinType");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "resultUiDatacontent");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "resultUiDataprocess");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "uploadUrlResponsecorrelation_id");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "uploadUrlResponsecompleted_url");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "uploadUrlResponsemodel_id");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "uploadUrlResponseupload_urls");
            int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query, "uploadUrlResponsecontent");
            // The list is pre-sized to the row count. An empty table gives an empty list, never
            // null.
            ArrayList<AnimateDiffResultEntity> arrayList = new ArrayList<>(query.getCount());
            // The cursor starts before the first row, so moveToNext visits each row once and stops
            // after the last.
            while (query.moveToNext()) {
                Integer valueOf = query.isNull(columnIndexOrThrow) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow));
                String string = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                String string2 = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                Long valueOf2 = query.isNull(columnIndexOrThrow4) ? null : Long.valueOf(query.getLong(columnIndexOrThrow4));
                // Same unguarded integer read as in the correlation-id lookup, where nonzero means
                // true.
                boolean z2 = query.getInt(columnIndexOrThrow5) != 0;
                String string3 = query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6);
                String string4 = query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7);
                String string5 = query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8);
                List<SelectedPicture> selectedPictureJsonStringToList = this.converters.selectedPictureJsonStringToList(query.isNull(columnIndexOrThrow9) ? null : query.getString(columnIndexOrThrow9));
                String string6 = query.isNull(columnIndexOrThrow10) ? null : query.getString(columnIndexOrThrow10);
                String string7 = query.isNull(columnIndexOrThrow11) ? null : query.getString(columnIndexOrThrow11);
                List<String> stringItemJsonStringToList = this.converters.stringItemJsonStringToList(query.isNull(columnIndexOrThrow12) ? null : query.getString(columnIndexOrThrow12));
                String string8 = query.isNull(columnIndexOrThrow13) ? null : query.getString(columnIndexOrThrow13);
                // As in the single-row lookup, an upload argument is created for every row.
                UploadAnimatedDiffArgument uploadAnimatedDiffArgument = new UploadAnimatedDiffArgument(string4, string5, selectedPictureJsonStringToList, string6, string7, stringItemJsonStringToList, string8);
                // Embedded objects stay null when all of their columns are null
                ResultData resultData;
                // Same rule as above: a null ResultData needs both of its columns to be NULL.
                if (query.isNull(columnIndexOrThrow14) && query.isNull(columnIndexOrThrow15)) {
                    resultData = null;
                } else {
                    List<ContentItem> categoryJsonStringToList = this.converters.categoryJsonStringToList(query.isNull(columnIndexOrThrow14) ? null : query.getString(columnIndexOrThrow14));
                    ResultProcess resultProcessJsonStringToList = this.converters.resultProcessJsonStringToList(query.isNull(columnIndexOrThrow15) ? null : query.getString(columnIndexOrThrow15));
                    resultData = new ResultData(categoryJsonStringToList, resultProcessJsonStringToList);
                }
                UploadUrlResponse uploadUrlResponse = null;
                // Same rule as above: any one non-NULL response column makes the response object
                // exist.
                if (!query.isNull(columnIndexOrThrow16) || !query.isNull(columnIndexOrThrow17) || !query.isNull(columnIndexOrThrow18) || !query.isNull(columnIndexOrThrow19) || !query.isNull(columnIndexOrThrow20)) {
                    String string9 = query.isNull(columnIndexOrThrow16) ? null : query.getString(columnIndexOrThrow16);
                    String string10 = query.isNull(columnIndexOrThrow17) ? null : query.getString(columnIndexOrThrow17);
                    String string11 = query.isNull(columnIndexOrThrow18) ? null : query.getString(columnIndexOrThrow18);
                    List<UploadUrl> uploadUrlListJsonStringToList = this.converters.uploadUrlListJsonStringToList(query.isNull(columnIndexOrThrow19) ? null : query.getString(columnIndexOrThrow19));
                    UploadUrlResponseContent uploadUploadUrlResponseContentJsonStringToList = this.converters.uploadUploadUrlResponseContentJsonStringToList(query.isNull(columnIndexOrThrow20) ? null : query.getString(columnIndexOrThrow20));
                    uploadUrlResponse = new UploadUrlResponse(string9, string10, string11, uploadUrlListJsonStringToList, uploadUploadUrlResponseContentJsonStringToList);
                }
                // Each mapped row is appended in cursor order, so the list keeps the ascending
                // purchaseId order.
                arrayList.add(new AnimateDiffResultEntity(valueOf, string, string2, valueOf2, z2, string3, uploadAnimatedDiffArgument, resultData, uploadUrlResponse));
            }
            // Returning inside try still runs the finally block, so the cursor is closed and the
            // query released before the list reaches the caller.
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Looks up one row by invoiceToken. It maps the row exactly as the correlation-id lookup does
     * and returns null when nothing matches.
     */
    @Override
    public final AnimateDiffResultEntity getByInvoiceToken(String str) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM AnimateDiff WHERE invoiceToken = ?", 1);
        // As with correlation_id, a null token binds NULL, so the equality never holds and the
        // method returns null.
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        this.database.assertNotSuspendingTransaction();
        // Blocking query on the caller's thread after the suspending-transaction check.
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        AnimateDiffResultEntity animateDiffResultEntity = null;
        try {
            // Column indices are found by name, and the lookup throws if any expected column is
            // missing.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "purchaseId");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "invoiceToken");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "correlation_id");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "startTime");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "isUploaded");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "productType");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "uploadArgumentproductType");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "uploadArgumentinvoiceToken");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "uploadArgumentimageList");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "uploadArgumentgenderType");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "uploadArgumentroute");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "uploadArgumentanimateDiffProducts");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "uploadArgumentskinType");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "resultUiDatacontent");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "resultUiDataprocess");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "uploadUrlResponsecorrelation_id");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "uploadUrlResponsecompleted_url");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "uploadUrlResponsemodel_id");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "uploadUrlResponseupload_urls");
            int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query, "uploadUrlResponsecontent");
            // Only the first matching row is used, and further rows with the same token are
            // skipped.
            if (query.moveToFirst()) {
                Integer valueOf = query.isNull(columnIndexOrThrow) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow));
                String string = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                String string2 = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                Long valueOf2 = query.isNull(columnIndexOrThrow4) ? null : Long.valueOf(query.getLong(columnIndexOrThrow4));
                // isUploaded is read as an integer, where nonzero means true.
                boolean z2 = query.getInt(columnIndexOrThrow5) != 0;
                String string3 = query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6);
                String string4 = query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7);
                String string5 = query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8);
                List<SelectedPicture> selectedPictureJsonStringToList = this.converters.selectedPictureJsonStringToList(query.isNull(columnIndexOrThrow9) ? null : query.getString(columnIndexOrThrow9));
                String string6 = query.isNull(columnIndexOrThrow10) ? null : query.getString(columnIndexOrThrow10);
                String string7 = query.isNull(columnIndexOrThrow11) ? null : query.getString(columnIndexOrThrow11);
                List<String> stringItemJsonStringToList = this.converters.stringItemJsonStringToList(query.isNull(columnIndexOrThrow12) ? null : query.getString(columnIndexOrThrow12));
                String string8 = query.isNull(columnIndexOrThrow13) ? null : query.getString(columnIndexOrThrow13);
                // The upload argument is never null here, even for a row whose argument columns
                // are all NULL.
                UploadAnimatedDiffArgument uploadAnimatedDiffArgument = new UploadAnimatedDiffArgument(string4, string5, selectedPictureJsonStringToList, string6, string7, stringItemJsonStringToList, string8);
                // Embedded objects stay null when all of their columns are null
                ResultData resultData;
                // ResultData is left null only when both content and process columns are NULL.
                if (query.isNull(columnIndexOrThrow14) && query.isNull(columnIndexOrThrow15)) {
                    resultData = null;
                } else {
                    List<ContentItem> categoryJsonStringToList = this.converters.categoryJsonStringToList(query.isNull(columnIndexOrThrow14) ? null : query.getString(columnIndexOrThrow14));
                    ResultProcess resultProcessJsonStringToList = this.converters.resultProcessJsonStringToList(query.isNull(columnIndexOrThrow15) ? null : query.getString(columnIndexOrThrow15));
                    resultData = new ResultData(categoryJsonStringToList, resultProcessJsonStringToList);
                }
                UploadUrlResponse uploadUrlResponse = null;
                // The response object exists as soon as any one of its five columns holds a value.
                if (!query.isNull(columnIndexOrThrow16) || !query.isNull(columnIndexOrThrow17) || !query.isNull(columnIndexOrThrow18) || !query.isNull(columnIndexOrThrow19) || !query.isNull(columnIndexOrThrow20)) {
                    String string9 = query.isNull(columnIndexOrThrow16) ? null : query.getString(columnIndexOrThrow16);
                    String string10 = query.isNull(columnIndexOrThrow17) ? null : query.getString(columnIndexOrThrow17);
                    String string11 = query.isNull(columnIndexOrThrow18) ? null : query.getString(columnIndexOrThrow18);
                    List<UploadUrl> uploadUrlListJsonStringToList = this.converters.uploadUrlListJsonStringToList(query.isNull(columnIndexOrThrow19) ? null : query.getString(columnIndexOrThrow19));
                    UploadUrlResponseContent uploadUploadUrlResponseContentJsonStringToList = this.converters.uploadUploadUrlResponseContentJsonStringToList(query.isNull(columnIndexOrThrow20) ? null : query.getString(columnIndexOrThrow20));
                    uploadUrlResponse = new UploadUrlResponse(string9, string10, string11, uploadUrlListJsonStringToList, uploadUploadUrlResponseContentJsonStringToList);
                }
                // Built in the same constructor order as in the other two read methods.
                animateDiffResultEntity = new AnimateDiffResultEntity(valueOf, string, string2, valueOf2, z2, string3, uploadAnimatedDiffArgument, resultData, uploadUrlResponse);
            }
        } finally {
            // Cleanup runs even if a converter throws while parsing column JSON, so the cursor and
            // pooled query are always released.
            query.close();
            acquire.release();
        }
        // Returns null for no match or a null token, otherwise the first mapped row.
        return animateDiffResultEntity;
    }
}
