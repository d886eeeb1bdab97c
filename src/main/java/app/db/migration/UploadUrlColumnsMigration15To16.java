/*
 * Runs ten ADD COLUMN statements, five per table, each name joining the uploadUrlResponse prefix
 * to a field name, as uploadUrlResponse plus model_id gives uploadUrlResponsemodel_id.
 */
package app.db.migration;

import androidx.annotation.NonNull;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

import dbmigration.SchemaMigration;

/**
 * Adds the same five uploadUrlResponse columns to both CosplayResultsAiAvatar and AnimateDiff,
 * all nullable.
 */
public final class UploadUrlColumnsMigration15To16 extends SchemaMigration {
    public UploadUrlColumnsMigration15To16() {
        // Passes 15 and 16 to the superclass, the version pair in the class name.
        super(15, 16);
    }

    @Override
    public final void migrate(@NonNull FrameworkSQLiteDatabase db) {
        // CosplayResultsAiAvatar - add uploadUrl columns
        db.execSQL("ALTER TABLE `CosplayResultsAiAvatar` ADD COLUMN `uploadUrlResponsecorrelation_id` TEXT DEFAULT NULL");
        // The statements do not depend on each other's order, but one that fails, for example on a
        // column that already exists, stops every statement after it.
        db.execSQL("ALTER TABLE `CosplayResultsAiAvatar` ADD COLUMN `uploadUrlResponsecompleted_url` TEXT DEFAULT NULL");
        db.execSQL("ALTER TABLE `CosplayResultsAiAvatar` ADD COLUMN `uploadUrlResponseupload_urls` TEXT DEFAULT NULL");
        db.execSQL("ALTER TABLE `CosplayResultsAiAvatar` ADD COLUMN `uploadUrlResponsemodel_id` TEXT DEFAULT NULL");
        db.execSQL("ALTER TABLE `CosplayResultsAiAvatar` ADD COLUMN `uploadUrlResponsecontent` TEXT DEFAULT NULL");

        // AnimateDiff - add uploadUrl columns
        db.execSQL("ALTER TABLE `AnimateDiff` ADD COLUMN `uploadUrlResponsecorrelation_id` TEXT DEFAULT NULL");
        // This column is separate from AnimateDiff's own correlation_id, which keeps the index set
        // by the previous step.
        db.execSQL("ALTER TABLE `AnimateDiff` ADD COLUMN `uploadUrlResponsecompleted_url` TEXT DEFAULT NULL");
        db.execSQL("ALTER TABLE `AnimateDiff` ADD COLUMN `uploadUrlResponseupload_urls` TEXT DEFAULT NULL");
        db.execSQL("ALTER TABLE `AnimateDiff` ADD COLUMN `uploadUrlResponsemodel_id` TEXT DEFAULT NULL");
        db.execSQL("ALTER TABLE `AnimateDiff` ADD COLUMN `uploadUrlResponsecontent` TEXT DEFAULT NULL");
    }
}
