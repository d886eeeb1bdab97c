/*
 * Rebuilds AnimateDiff with the same columns so that its correlation_id index is no longer unique:
 * it creates a new table, copies every row into it, drops the old table, renames the copy, then
 * indexes correlation_id again without a uniqueness rule.
 */
package app.db.migration;

import androidx.annotation.NonNull;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

import dbmigration.SchemaMigration;

public final class AnimateDiffRebuildMigration13To14 extends SchemaMigration {
    public AnimateDiffRebuildMigration13To14() {
        super(13, 14);
    }

    @Override
    public final void migrate(@NonNull FrameworkSQLiteDatabase db) {
        // Same column definitions as before; the copy below lists purchaseId explicitly, so every
        // row keeps its existing id.
        db.execSQL("CREATE TABLE IF NOT EXISTS `_new_AnimateDiff` (`purchaseId` INTEGER PRIMARY KEY AUTOINCREMENT, `invoiceToken` TEXT, `correlation_id` TEXT, `startTime` INTEGER, `isUploaded` INTEGER NOT NULL, `productType` TEXT, `uploadArgumentproductType` TEXT, `uploadArgumentinvoiceToken` TEXT, `uploadArgumentimageList` TEXT, `uploadArgumentgenderType` TEXT, `uploadArgumentroute` TEXT, `uploadArgumentanimateDiffProducts` TEXT, `uploadArgumentskinType` TEXT, `resultUiDatacontent` TEXT, `resultUiDataprocess` TEXT)");

        // Copy existing data
        db.execSQL("INSERT INTO `_new_AnimateDiff` (`purchaseId`,`invoiceToken`,`correlation_id`,`startTime`,`isUploaded`,`productType`,`uploadArgumentproductType`,`uploadArgumentinvoiceToken`,`uploadArgumentimageList`,`uploadArgumentgenderType`,`uploadArgumentroute`,`uploadArgumentanimateDiffProducts`,`uploadArgumentskinType`,`resultUiDatacontent`,`resultUiDataprocess`) SELECT `purchaseId`,`invoiceToken`,`correlation_id`,`startTime`,`isUploaded`,`productType`,`uploadArgumentproductType`,`uploadArgumentinvoiceToken`,`uploadArgumentimageList`,`uploadArgumentgenderType`,`uploadArgumentroute`,`uploadArgumentanimateDiffProducts`,`uploadArgumentskinType`,`resultUiDatacontent`,`resultUiDataprocess` FROM `AnimateDiff`");

        // Drop old and swap names
        db.execSQL("DROP TABLE `AnimateDiff`");
        // The DROP has already removed the old unique index along with its table, which frees the
        // name index_AnimateDiff_correlation_id; were that index still present, IF NOT EXISTS
        // below would silently keep the unique version.
        db.execSQL("ALTER TABLE `_new_AnimateDiff` RENAME TO `AnimateDiff`");

        // Create non-unique index (no unique constraint)
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_AnimateDiff_correlation_id` ON `AnimateDiff` (`correlation_id`)");
    }
}
