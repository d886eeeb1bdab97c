/*
 * Writes one AnimateDiffResultEntity into the AnimateDiff table as a single row of twenty columns.
 * createQuery supplies the insert text, and bind fills its placeholders in column order from the
 * entity, its required upload argument, and its optional result data and upload URL response. It
 * uses the parent DAO's converters to turn lists and nested objects into JSON text. Nested nulls
 * become SQL NULLs, so an absent result data or upload URL response leaves its whole column group
 * empty.
 */
package app.db.migration;

import androidx.annotation.NonNull;

import cosplay.ai.aiavatars.common.data.model.common.UploadAnimatedDiffArgument;
import cosplay.ai.aiavatars.common.data.model.faceswap.response.UploadUrlResponse;
import cosplay.ai.aiavatars.common.data.model.result.AnimateDiffResultEntity;
import cosplay.ai.aiavatars.common.data.model.result.ResultData;
import cosplay.ai.aiavatars.common.db.CosplayResultsDatabase;

/**
 * Binds an AnimateDiffResultEntity to the insert statement built from createQuery().
 */
public final class AnimateDiffInsertAdapter extends androidx.room.EntityInsertionAdapter {
    /**
     * Source of the converters used in bind; the adapter holds no converter of its own.
     */
    public final AnimateDiffResultDaoImpl parentDao;

    public AnimateDiffInsertAdapter(AnimateDiffResultDaoImpl animateDiffResultDaoImpl, CosplayResultsDatabase cosplayResultsDatabase) {
        // The base adapter uses this database to compile and reuse the insert statement that
        // createQuery describes.
        super(cosplayResultsDatabase);
        this.parentDao = animateDiffResultDaoImpl;
    }

    @Override
    @NonNull
    public final String createQuery() {
        // With OR REPLACE, a row that clashes with an existing key replaces the old row instead of
        // raising a constraint error. The twenty backticked names, including prefixed columns of
        // embedded objects, fix the order that bind follows.
        return "INSERT OR REPLACE INTO `AnimateDiff` (`purchaseId`,`invoiceToken`,`correlation_id`,`startTime`,`isUploaded`,`productType`,`uploadArgumentproductType`,`uploadArgumentinvoiceToken`,`uploadArgumentimageList`,`uploadArgumentgenderType`,`uploadArgumentroute`,`uploadArgumentanimateDiffProducts`,`uploadArgumentskinType`,`resultUiDatacontent`,`resultUiDataprocess`,`uploadUrlResponsecorrelation_id`,`uploadUrlResponsecompleted_url`,`uploadUrlResponsemodel_id`,`uploadUrlResponseupload_urls`,`uploadUrlResponsecontent`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * Each index below must match the column's position in the list in createQuery(). A shift would put
     * values into the wrong columns.
     */
    @Override
    public final void bind(@NonNull androidx.sqlite.db.SupportSQLiteStatement statement, @NonNull Object item) {
        // Room passes the entity as Object; anything other than an AnimateDiffResultEntity fails
        // here with a ClassCastException.
        AnimateDiffResultEntity animateDiffResultEntity = (AnimateDiffResultEntity) item;
        if (animateDiffResultEntity.getPurchaseId() == null) {
            statement.bindNull(1);
        } else {
            // purchaseId is an Integer widened to long for SQLite; for example, 42 binds as 42L.
            statement.bindLong(1, animateDiffResultEntity.getPurchaseId().intValue());
        }
        if (animateDiffResultEntity.getInvoiceToken() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, animateDiffResultEntity.getInvoiceToken());
        }
        if (animateDiffResultEntity.getCorrelation_id() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, animateDiffResultEntity.getCorrelation_id());
        }
        if (animateDiffResultEntity.getStartTime() == null) {
            statement.bindNull(4);
        } else {
            statement.bindLong(4, animateDiffResultEntity.getStartTime().longValue());
        }
        // The boolean is stored as an integer, 1 for true and 0 for false, since SQLite has no
        // boolean type.
        statement.bindLong(5, animateDiffResultEntity.isUploaded() ? 1L : 0L);
        if (animateDiffResultEntity.getProductType() == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, animateDiffResultEntity.getProductType());
        }
        // The upload argument is used without a null check, so every entity must carry one; its
        // fields fill indexes 7 to 13.
        UploadAnimatedDiffArgument uploadArgument = animateDiffResultEntity.getUploadArgument();
        if (uploadArgument.getProductType() == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, uploadArgument.getProductType());
        }
        if (uploadArgument.getInvoiceToken() == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, uploadArgument.getInvoiceToken());
        }
        // The image list is stored as JSON text; if the converter returns null, the column gets
        // SQL NULL.
        String selectedPictureListToJsonString = this.parentDao.converters.selectedPictureListToJsonString(uploadArgument.getImageList());
        if (selectedPictureListToJsonString == null) {
            statement.bindNull(9);
        } else {
            statement.bindString(9, selectedPictureListToJsonString);
        }
        if (uploadArgument.getGenderType() == null) {
            statement.bindNull(10);
        } else {
            statement.bindString(10, uploadArgument.getGenderType());
        }
        if (uploadArgument.getRoute() == null) {
            statement.bindNull(11);
        } else {
            statement.bindString(11, uploadArgument.getRoute());
        }
        // The product names list is also JSON-encoded into one text column at index 12.
        String stringListToJsonString = this.parentDao.converters.stringListToJsonString(uploadArgument.getAnimateDiffProducts());
        if (stringListToJsonString == null) {
            statement.bindNull(12);
        } else {
            statement.bindString(12, stringListToJsonString);
        }
        if (uploadArgument.getSkinType() == null) {
            statement.bindNull(13);
        } else {
            statement.bindString(13, uploadArgument.getSkinType());
        }
        ResultData resultUiData = animateDiffResultEntity.getResultUiData();
        // Absent result data clears both of its columns, 14 and 15; present data can still bind
        // NULL to either one when its converter yields null.
        if (resultUiData != null) {
            String categoryListToJsonString = this.parentDao.converters.categoryListToJsonString(resultUiData.getContent());
            if (categoryListToJsonString == null) {
                statement.bindNull(14);
            } else {
                statement.bindString(14, categoryListToJsonString);
            }
            String resultProcessToJsonString = this.parentDao.converters.resultProcessToJsonString(resultUiData.getProcess());
            if (resultProcessToJsonString == null) {
                statement.bindNull(15);
            } else {
                statement.bindString(15, resultProcessToJsonString);
            }
        } else {
            statement.bindNull(14);
            statement.bindNull(15);
        }
        UploadUrlResponse uploadUrlResponse = animateDiffResultEntity.getUploadUrlResponse();
        // With no upload URL response, all five columns from 16 to 20 get NULL and binding stops
        // early, so the code below always has a response object.
        if (uploadUrlResponse == null) {
            statement.bindNull(16);
            statement.bindNull(17);
            statement.bindNull(18);
            statement.bindNull(19);
            statement.bindNull(20);
            return;
        }
        if (uploadUrlResponse.getCorrelation_id() == null) {
            statement.bindNull(16);
        } else {
            statement.bindString(16, uploadUrlResponse.getCorrelation_id());
        }
        if (uploadUrlResponse.getCompleted_url() == null) {
            statement.bindNull(17);
        } else {
            statement.bindString(17, uploadUrlResponse.getCompleted_url());
        }
        if (uploadUrlResponse.getModel_id() == null) {
            statement.bindNull(18);
        } else {
            statement.bindString(18, uploadUrlResponse.getModel_id());
        }
        // The URL list and the content object are JSON-encoded like the lists above; the other
        // three response fields are bound as plain strings.
        String uploadUrlListToJsonString = this.parentDao.converters.uploadUrlListToJsonString(uploadUrlResponse.getUpload_urls());
        if (uploadUrlListToJsonString == null) {
            statement.bindNull(19);
        } else {
            statement.bindString(19, uploadUrlListToJsonString);
        }
        String uploadUploadUrlResponseContentToJsonString = this.parentDao.converters.uploadUploadUrlResponseContentToJsonString(uploadUrlResponse.getContent());
        if (uploadUploadUrlResponseContentToJsonString == null) {
            statement.bindNull(20);
        } else {
            statement.bindString(20, uploadUploadUrlResponseContentToJsonString);
        }
    }
}
