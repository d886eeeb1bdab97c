/*
 * Builds the SQL for the four result tables from ordered column lists and flattens each entity
 * kind into an Object array in that same order for binding. It also rebuilds entities from cursor
 * rows by column name. Writers call values and then bind, and update statements add bindKey after
 * the last value, so each value's position in a values array must equal its column's position in
 * the list the query was built from. Readers find columns by name, so column order in a query is
 * free, but a missing column throws. A null nested object is written as a run of NULL columns, and
 * a run that is entirely NULL reads back as null.
 */
package app.db.migration;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cosplay.ai.aiavatars.common.data.model.common.UploadAiVideoArgument;
import cosplay.ai.aiavatars.common.data.model.common.UploadAnimatedDiffArgument;
import cosplay.ai.aiavatars.common.data.model.common.UploadArgument;
import cosplay.ai.aiavatars.common.data.model.common.UploadFluxVideoArgument;
import cosplay.ai.aiavatars.common.data.model.faceswap.response.UploadUrlResponse;
import cosplay.ai.aiavatars.common.data.model.result.AiMixVideoGenerationResultData;
import cosplay.ai.aiavatars.common.data.model.result.AiVideoResultEntity;
import cosplay.ai.aiavatars.common.data.model.result.AnimateDiffResultEntity;
import cosplay.ai.aiavatars.common.data.model.result.Converters;
import cosplay.ai.aiavatars.common.data.model.result.CosplayResultEntity;
import cosplay.ai.aiavatars.common.data.model.result.FluxVideoResultEntity;
import cosplay.ai.aiavatars.common.data.model.result.ResultData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The columns of the four result tables in schema order, with the binding and reading of their
 * rows shared by the adapters, callables and paging sources.
 */
public final class ResultRows {
    /**
     * Holds only static members; the private constructor keeps it from being instantiated.
     */
    private ResultRows() {
    }

    /**
     * The six columns every table starts with, in the order head returns their values. purchaseId,
     * startTime and isUploaded are the ones that type maps to INTEGER.
     */
    static final List<String> HEAD = Arrays.asList("purchaseId", "invoiceToken", "correlation_id", "startTime", "isUploaded", "productType");
    /**
     * The five columns of a nested upload URL response, in the order the upload URL writer emits
     * them. The reader also scans this list to decide whether the response was absent.
     */
    static final List<String> UPLOAD_URL = Arrays.asList("uploadUrlResponsecorrelation_id", "uploadUrlResponsecompleted_url", "uploadUrlResponsemodel_id", "uploadUrlResponseupload_urls", "uploadUrlResponsecontent");
    /**
     * The twelve argument columns shared by the AI video and Flux video tables. The cosplay and
     * AnimateDiff lists are spelled out separately because they carry an image list column and
     * order the fields differently.
     */
    static final List<String> ARGUMENT = Arrays.asList("uploadArgumentproductType", "uploadArgumentinvoiceToken", "uploadArgumentroute", "uploadArgumentcollection_id", "uploadArgumentgenderType", "uploadArgumentskinType", "uploadArgumentfaceSwapSelections", "uploadArgumentfaceSwapCollection", "uploadArgumentmodelId", "uploadArgumentversion", "uploadArgumentimageListMulti", "uploadArgumentpeopleList");

    /**
     * 26 columns: 6 head, 13 argument with imageList fifth, 2 result, then 5 upload URL. The
     * cosplay values array must follow exactly this order, since binding is by position.
     */
    public static final List<String> COSPLAY = join(HEAD, Arrays.asList("uploadArgumentproductType", "uploadArgumentinvoiceToken", "uploadArgumentroute", "uploadArgumentcollection_id", "uploadArgumentimageList", "uploadArgumentgenderType", "uploadArgumentskinType", "uploadArgumentfaceSwapSelections", "uploadArgumentfaceSwapCollection", "uploadArgumentmodelId", "uploadArgumentversion", "uploadArgumentimageListMulti", "uploadArgumentpeopleList", "resultUiDatacontent", "resultUiDataprocess"), UPLOAD_URL);
    /**
     * 24 columns: the head, the shared argument block, one content column, then the upload URL
     * block.
     */
    public static final List<String> AI_VIDEO = join(HEAD, ARGUMENT, Arrays.asList("wellaRiaVideoGenerationResultDatacontent"), UPLOAD_URL);
    /**
     * 27 columns, with the two exception columns right after the head and ahead of the argument
     * block. The Flux video values array puts them in the same place.
     */
    public static final List<String> FLUX_VIDEO = join(HEAD, Arrays.asList("exceptionType", "exceptionState"), ARGUMENT, Arrays.asList("resultUiDatacontent", "resultUiDataprocess"), UPLOAD_URL);
    /**
     * 20 columns with their own argument order: imageList comes before genderType, and route comes
     * after it. The AnimateDiff values array and the update key index of 21 both depend on this
     * order.
     */
    public static final List<String> ANIMATE_DIFF = join(HEAD, Arrays.asList("uploadArgumentproductType", "uploadArgumentinvoiceToken", "uploadArgumentimageList", "uploadArgumentgenderType", "uploadArgumentroute", "uploadArgumentanimateDiffProducts", "uploadArgumentskinType", "resultUiDatacontent", "resultUiDataprocess"), UPLOAD_URL);

    @SafeVarargs
    static List<String> join(final List<String>... parts) {
        final List<String> all = new ArrayList<>();
        for (List<String> part : parts) {
            all.addAll(part);
        }
        return all;
    }

    /** The SQL type of a column: the key, flag and time are integers, the rest text. */
    public static String type(final String column) {
        // Matching is exact, so a column such as uploadArgumentproductType is TEXT even though
        // productType, the head column, is also TEXT only by falling through.
        return column.equals("purchaseId") || column.equals("isUploaded") || column.equals("startTime") ? "INTEGER" : "TEXT";
    }

    /**
     * Builds a CREATE TABLE IF NOT EXISTS statement from the list. For example, columns
     * purchaseId, invoiceToken and isUploaded on table T give CREATE TABLE IF NOT EXISTS `T`
     * (`purchaseId` INTEGER PRIMARY KEY AUTOINCREMENT, `invoiceToken` TEXT, `isUploaded` INTEGER
     * NOT NULL).
     */
    public static String createTable(final String table, final List<String> columns) {
        final StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS `").append(table).append("` (");
        for (int i = 0; i < columns.size(); i++) {
            final String column = columns.get(i);
            // Only the first column omits the leading comma and space; an empty list gives CREATE
            // TABLE IF NOT EXISTS `T` () with nothing between the parentheses.
            sql.append(i == 0 ? "`" : ", `").append(column).append("` ").append(type(column));
            // The key and NOT NULL constraints are chosen by column name, not position, so
            // purchaseId becomes the autoincrementing key wherever it appears in the list.
            if (column.equals("purchaseId")) {
                sql.append(" PRIMARY KEY AUTOINCREMENT");
            } else if (column.equals("isUploaded")) {
                sql.append(" NOT NULL");
            }
        }
        return sql.append(")").toString();
    }

    /**
     * The conflict word is placed verbatim after INSERT OR. For columns a and b on table T with
     * REPLACE, this returns INSERT OR REPLACE INTO `T` (`a`,`b`) VALUES (?,?); there is always one
     * placeholder per column.
     */
    public static String insertQuery(final String conflict, final String table, final List<String> columns) {
        final StringBuilder names = new StringBuilder();
        final StringBuilder marks = new StringBuilder();
        for (int i = 0; i < columns.size(); i++) {
            names.append(i == 0 ? "`" : ",`").append(columns.get(i)).append("`");
            marks.append(i == 0 ? "?" : ",?");
        }
        return "INSERT OR " + conflict + " INTO `" + table + "` (" + names + ") VALUES (" + marks + ")";
    }

    /**
     * For columns a and b on table T, this returns UPDATE OR ABORT `T` SET `a` = ?,`b` = ? WHERE
     * `purchaseId` = ?, so the key placeholder is number columns.size() + 1.
     */
    public static String updateQuery(final String table, final List<String> columns) {
        final StringBuilder sql = new StringBuilder("UPDATE OR ABORT `").append(table).append("` SET ");
        for (int i = 0; i < columns.size(); i++) {
            sql.append(i == 0 ? "`" : ",`").append(columns.get(i)).append("` = ?");
        }
        return sql.append(" WHERE `purchaseId` = ?").toString();
    }

    /** Binds values from index 1 on: null as NULL, numbers and flags as integers, the rest as text. */
    public static void bind(final SupportSQLiteStatement statement, final Object[] values) {
        // Array index i goes to placeholder i + 1 because statement indexes start at 1.
        for (int i = 0; i < values.length; i++) {
            final Object value = values[i];
            if (value == null) {
                statement.bindNull(i + 1);
            } else if (value instanceof Boolean) {
                // Booleans such as isUploaded become 1 or 0, matching the test for nonzero on
                // read.
                statement.bindLong(i + 1, ((Boolean) value) ? 1L : 0L);
            } else if (value instanceof Number) {
                // Integer keys and Long start times both pass through longValue, so no numeric
                // value is narrowed on write.
                statement.bindLong(i + 1, ((Number) value).longValue());
            } else {
                // Every other value, converter output included, must be a String, or the cast
                // throws ClassCastException.
                statement.bindString(i + 1, (String) value);
            }
        }
    }

    /** Binds the primary key after the values, for the WHERE of an update. */
    public static void bindKey(final SupportSQLiteStatement statement, final int index, final Integer purchaseId) {
        // A null key binds NULL, which `purchaseId = ?` never matches, so updating or deleting an
        // entity that was never stored changes no row.
        if (purchaseId == null) {
            statement.bindNull(index);
        } else {
            statement.bindLong(index, purchaseId);
        }
    }

    static Object[] head(final Integer purchaseId, final String invoiceToken, final String correlationId, final Long startTime, final boolean isUploaded, final String productType) {
        // The six values for HEAD in its order. The primitive isUploaded is boxed to Boolean,
        // which bind writes as 1 or 0.
        return new Object[] {purchaseId, invoiceToken, correlationId, startTime, isUploaded, productType};
    }

    static Object[] uploadUrl(final Converters c, final UploadUrlResponse r) {
        if (r == null) {
            // An absent response still fills all five upload URL slots with null, so the columns
            // after it keep their positions; the array has the same length either way.
            return new Object[5];
        }
        return new Object[] {r.getCorrelation_id(), r.getCompleted_url(), r.getModel_id(), c.uploadUrlListToJsonString(r.getUpload_urls()), c.uploadUploadUrlResponseContentToJsonString(r.getContent())};
    }

    static Object[] resultData(final Converters c, final ResultData d) {
        if (d == null) {
            // Two nulls keep the content and process slots aligned when the result data is absent.
            return new Object[2];
        }
        return new Object[] {c.categoryListToJsonString(d.getContent()), c.resultProcessToJsonString(d.getProcess())};
    }

    /**
     * Flattens the blocks in argument order. For example, head (6), the cosplay argument block
     * (13), resultData (2) and uploadUrl (5) give the 26 values that COSPLAY expects.
     */
    static Object[] concat(final Object[]... parts) {
        final List<Object> all = new ArrayList<>();
        for (Object[] part : parts) {
            all.addAll(Arrays.asList(part));
        }
        return all.toArray();
    }

    public static Object[] values(final Converters c, final CosplayResultEntity e) {
        // The upload argument is dereferenced without a check, so it must not be null. Entities
        // built by the readers always have one.
        final UploadArgument a = e.getUploadArgument();
        return concat(head(e.getPurchaseId(), e.getInvoiceToken(), e.getCorrelation_id(), e.getStartTime(), e.isUploaded(), e.getProductType()),
                new Object[] {a.getProductType(), a.getInvoiceToken(), a.getRoute(), a.getCollectionId(), c.selectedPictureListToJsonString(a.getImageList()), a.getGenderType(), a.getSkinType(), c.faceSwapSelectionListToJsonString(a.getFaceSwapSelections()), c.faceSwapCollectionToJsonString(a.getFaceSwapCollection()), a.getModelId(), a.getVersion(), c.selectedPictureMultiListToJsonString(a.getImageListMulti()), c.peopleListToJsonString(a.getPeopleList())},
                resultData(c, e.getResultUiData()), uploadUrl(c, e.getUploadUrlResponse()));
    }

    public static Object[] values(final Converters c, final AiVideoResultEntity e) {
        final UploadAiVideoArgument a = e.getUploadArgument();
        // This nested object maps to a single column, so when it is absent it becomes one null,
        // not a run of nulls.
        final AiMixVideoGenerationResultData d = e.getWellaRiaVideoGenerationResultData();
        return concat(head(e.getPurchaseId(), e.getInvoiceToken(), e.getCorrelation_id(), e.getStartTime(), e.isUploaded(), e.getProductType()),
                new Object[] {a.getProductType(), a.getInvoiceToken(), a.getRoute(), a.getCollectionId(), a.getGenderType(), a.getSkinType(), c.faceSwapSelectionListToJsonString(a.getFaceSwapSelections()), c.faceSwapCollectionToJsonString(a.getFaceSwapCollection()), a.getModelId(), a.getVersion(), c.selectedPictureMultiListToJsonString(a.getImageListMulti()), c.peopleListToJsonString(a.getPeopleList())},
                new Object[] {d == null ? null : c.wellaRiaVideoContentItemListToJsonString(d.getContent())}, uploadUrl(c, e.getUploadUrlResponse()));
    }

    /**
     * The exception type and state go right after the head, where FLUX_VIDEO lists them, for 6 + 2
     * + 12 + 2 + 5 = 27 values.
     */
    public static Object[] values(final Converters c, final FluxVideoResultEntity e) {
        final UploadFluxVideoArgument a = e.getUploadArgument();
        return concat(head(e.getPurchaseId(), e.getInvoiceToken(), e.getCorrelation_id(), e.getStartTime(), e.isUploaded(), e.getProductType()),
                new Object[] {e.getExceptionType(), e.getExceptionState()},
                new Object[] {a.getProductType(), a.getInvoiceToken(), a.getRoute(), a.getCollectionId(), a.getGenderType(), a.getSkinType(), c.faceSwapSelectionListToJsonString(a.getFaceSwapSelections()), c.faceSwapCollectionToJsonString(a.getFaceSwapCollection()), a.getModelId(), a.getVersion(), c.selectedPictureMultiListToJsonString(a.getImageListMulti()), c.peopleListToJsonString(a.getPeopleList())},
                resultData(c, e.getResultUiData()), uploadUrl(c, e.getUploadUrlResponse()));
    }

    /**
     * Follows the AnimateDiff column order, with route after genderType and the products as one
     * JSON string list, for 6 + 7 + 2 + 5 = 20 values.
     */
    public static Object[] values(final Converters c, final AnimateDiffResultEntity e) {
        final UploadAnimatedDiffArgument a = e.getUploadArgument();
        return concat(head(e.getPurchaseId(), e.getInvoiceToken(), e.getCorrelation_id(), e.getStartTime(), e.isUploaded(), e.getProductType()),
                new Object[] {a.getProductType(), a.getInvoiceToken(), c.selectedPictureListToJsonString(a.getImageList()), a.getGenderType(), a.getRoute(), c.stringListToJsonString(a.getAnimateDiffProducts()), a.getSkinType()},
                resultData(c, e.getResultUiData()), uploadUrl(c, e.getUploadUrlResponse()));
    }

    static String s(final Cursor cursor, final String column) {
        // Reads a text column by name, so query column order does not matter, but a column missing
        // from the cursor makes getColumnIndexOrThrow throw. SQL NULL comes back as Java null.
        final int index = CursorUtil.getColumnIndexOrThrow(cursor, column);
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    static Integer purchaseId(final Cursor cursor) {
        final int index = CursorUtil.getColumnIndexOrThrow(cursor, "purchaseId");
        // The isNull check comes first, so a NULL key reads as null instead of whatever getInt
        // returns for NULL.
        return cursor.isNull(index) ? null : cursor.getInt(index);
    }

    static Long startTime(final Cursor cursor) {
        final int index = CursorUtil.getColumnIndexOrThrow(cursor, "startTime");
        // A NULL start time stays null, the same as on write, where a null Long binds NULL.
        return cursor.isNull(index) ? null : cursor.getLong(index);
    }

    static boolean isUploaded(final Cursor cursor) {
        // Nonzero means true, the inverse of bind writing 1 or 0; createTable declares this column
        // NOT NULL.
        return cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "isUploaded")) != 0;
    }

    static UploadUrlResponse uploadUrl(final Converters c, final Cursor cursor) {
        boolean allNull = true;
        // All five columns are read, and the response counts as absent only when every one is
        // NULL. This mirrors the five nulls written for a null response, so such a row reads back
        // as null rather than as an empty response.
        for (String column : UPLOAD_URL) {
            allNull &= s(cursor, column) == null;
        }
        if (allNull) {
            return null;
        }
        // Once any column is set, the remaining NULL columns are still passed through as null,
        // including into the two list converters.
        return new UploadUrlResponse(s(cursor, "uploadUrlResponsecorrelation_id"), s(cursor, "uploadUrlResponsecompleted_url"), s(cursor, "uploadUrlResponsemodel_id"),
                c.uploadUrlListJsonStringToList(s(cursor, "uploadUrlResponseupload_urls")), c.uploadUploadUrlResponseContentJsonStringToList(s(cursor, "uploadUrlResponsecontent")));
    }

    static ResultData resultData(final Converters c, final Cursor cursor) {
        final String content = s(cursor, "resultUiDatacontent");
        final String process = s(cursor, "resultUiDataprocess");
        // Returns null only when both columns are NULL; if just one is set, the other still goes
        // to its converter as null.
        if (content == null && process == null) {
            return null;
        }
        return new ResultData(c.categoryJsonStringToList(content), c.resultProcessJsonStringToList(process));
    }

    public static CosplayResultEntity readCosplay(final Converters c, final Cursor cursor) {
        // An UploadArgument is always built, even when every argument column is NULL, so the
        // entity read back always has an argument and can be passed to values again.
        final UploadArgument a = new UploadArgument(s(cursor, "uploadArgumentproductType"), s(cursor, "uploadArgumentinvoiceToken"), s(cursor, "uploadArgumentroute"), s(cursor, "uploadArgumentcollection_id"),
                c.selectedPictureJsonStringToList(s(cursor, "uploadArgumentimageList")), s(cursor, "uploadArgumentgenderType"), s(cursor, "uploadArgumentskinType"),
                c.faceSwapSelectionJsonStringToList(s(cursor, "uploadArgumentfaceSwapSelections")), c.faceSwapCollectionJsonStringToList(s(cursor, "uploadArgumentfaceSwapCollection")),
                s(cursor, "uploadArgumentmodelId"), s(cursor, "uploadArgumentversion"), c.selectedPictureMultiJsonStringToList(s(cursor, "uploadArgumentimageListMulti")), c.peopleListJsonStringToList(s(cursor, "uploadArgumentpeopleList")));
        // The typed readers keep a NULL key and start time as null, and the nested blocks use the
        // same rule as on write, where all NULL means absent.
        return new CosplayResultEntity(purchaseId(cursor), s(cursor, "invoiceToken"), s(cursor, "correlation_id"), startTime(cursor), isUploaded(cursor), s(cursor, "productType"), a, resultData(c, cursor), uploadUrl(c, cursor));
    }

    public static AiVideoResultEntity readAiVideo(final Converters c, final Cursor cursor) {
        final UploadAiVideoArgument a = new UploadAiVideoArgument(s(cursor, "uploadArgumentproductType"), s(cursor, "uploadArgumentinvoiceToken"), s(cursor, "uploadArgumentroute"), s(cursor, "uploadArgumentcollection_id"),
                s(cursor, "uploadArgumentgenderType"), s(cursor, "uploadArgumentskinType"),
                c.faceSwapSelectionJsonStringToList(s(cursor, "uploadArgumentfaceSwapSelections")), c.faceSwapCollectionJsonStringToList(s(cursor, "uploadArgumentfaceSwapCollection")),
                s(cursor, "uploadArgumentmodelId"), s(cursor, "uploadArgumentversion"), c.selectedPictureMultiJsonStringToList(s(cursor, "uploadArgumentimageListMulti")), c.peopleListJsonStringToList(s(cursor, "uploadArgumentpeopleList")));
        final String content = s(cursor, "wellaRiaVideoGenerationResultDatacontent");
        // The result data is null exactly when its one content column is NULL, matching the single
        // null that values writes for it.
        final AiMixVideoGenerationResultData d = content == null ? null : new AiMixVideoGenerationResultData(c.wellaRiaVideoContentItemJsonStringToList(content));
        return new AiVideoResultEntity(purchaseId(cursor), s(cursor, "invoiceToken"), s(cursor, "correlation_id"), startTime(cursor), isUploaded(cursor), s(cursor, "productType"), a, d, uploadUrl(c, cursor));
    }

    public static FluxVideoResultEntity readFluxVideo(final Converters c, final Cursor cursor) {
        final UploadFluxVideoArgument a = new UploadFluxVideoArgument(s(cursor, "uploadArgumentproductType"), s(cursor, "uploadArgumentinvoiceToken"), s(cursor, "uploadArgumentroute"), s(cursor, "uploadArgumentcollection_id"),
                s(cursor, "uploadArgumentgenderType"), s(cursor, "uploadArgumentskinType"),
                c.faceSwapSelectionJsonStringToList(s(cursor, "uploadArgumentfaceSwapSelections")), c.faceSwapCollectionJsonStringToList(s(cursor, "uploadArgumentfaceSwapCollection")),
                s(cursor, "uploadArgumentmodelId"), s(cursor, "uploadArgumentversion"), c.selectedPictureMultiJsonStringToList(s(cursor, "uploadArgumentimageListMulti")), c.peopleListJsonStringToList(s(cursor, "uploadArgumentpeopleList")));
        // The two exception values are stored right after the head but are passed last here; the
        // constructor's argument order, not the column order, decides this.
        return new FluxVideoResultEntity(purchaseId(cursor), s(cursor, "invoiceToken"), s(cursor, "correlation_id"), startTime(cursor), isUploaded(cursor), s(cursor, "productType"), a, resultData(c, cursor), uploadUrl(c, cursor), s(cursor, "exceptionType"), s(cursor, "exceptionState"));
    }

    public static AnimateDiffResultEntity readAnimateDiff(final Converters c, final Cursor cursor) {
        // Built with the AnimateDiff field set: the image list and a string list of products, in
        // the constructor's order rather than the column order.
        final UploadAnimatedDiffArgument a = new UploadAnimatedDiffArgument(s(cursor, "uploadArgumentproductType"), s(cursor, "uploadArgumentinvoiceToken"),
                c.selectedPictureJsonStringToList(s(cursor, "uploadArgumentimageList")), s(cursor, "uploadArgumentgenderType"), s(cursor, "uploadArgumentroute"),
                c.stringItemJsonStringToList(s(cursor, "uploadArgumentanimateDiffProducts")), s(cursor, "uploadArgumentskinType"));
        return new AnimateDiffResultEntity(purchaseId(cursor), s(cursor, "invoiceToken"), s(cursor, "correlation_id"), startTime(cursor), isUploaded(cursor), s(cursor, "productType"), a, resultData(c, cursor), uploadUrl(c, cursor));
    }
}
