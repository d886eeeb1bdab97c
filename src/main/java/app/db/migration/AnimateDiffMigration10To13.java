/*
 * Creates the AnimateDiff table and a unique index on its correlation_id column, passing 10 and 13
 * to the superclass, as in the class name.
 */
package app.db.migration;

import androidx.annotation.NonNull;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

import dbmigration.SchemaMigration;

public final class AnimateDiffMigration10To13 extends SchemaMigration {
    public AnimateDiffMigration10To13() {
        super(10, 13);
    }

    @Override
    public final void migrate(@NonNull FrameworkSQLiteDatabase db) {
        // IF NOT EXISTS leaves an existing table untouched; under the unique index that follows,
        // SQLite lets many rows share a NULL correlation_id, but two equal non-null values are
        // rejected.
        db.execSQL("CREATE TABLE IF NOT EXISTS `AnimateDiff` (`purchaseId` INTEGER PRIMARY KEY AUTOINCREMENT, `invoiceToken` TEXT, `correlation_id` TEXT, `startTime` INTEGER, `isUploaded` INTEGER NOT NULL, `productType` TEXT, `uploadArgumentproductType` TEXT, `uploadArgumentinvoiceToken` TEXT, `uploadArgumentimageList` TEXT, `uploadArgumentgenderType` TEXT, `uploadArgumentroute` TEXT, `uploadArgumentanimateDiffProducts` TEXT, `uploadArgumentskinType` TEXT, `resultUiDatacontent` TEXT, `resultUiDataprocess` TEXT)");

        // Add unique index on correlation_id
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_AnimateDiff_correlation_id` ON `AnimateDiff` (`correlation_id`)");
    }
}
