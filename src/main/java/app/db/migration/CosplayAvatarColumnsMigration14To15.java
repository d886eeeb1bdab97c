/*
 * Adds three nullable text columns to CosplayResultsAiAvatar; rows already present read NULL in
 * each.
 */
package app.db.migration;

import androidx.annotation.NonNull;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

import dbmigration.SchemaMigration;

public final class CosplayAvatarColumnsMigration14To15 extends SchemaMigration {
    public CosplayAvatarColumnsMigration14To15() {
        super(14, 15);
    }

    @Override
    public final void migrate(@NonNull FrameworkSQLiteDatabase db) {
        // SQLite's ADD COLUMN fails if the column already exists, so running this step again on an
        // upgraded table throws at the first statement.
        db.execSQL("ALTER TABLE `CosplayResultsAiAvatar` ADD COLUMN `uploadArgumentcollection_id` TEXT DEFAULT NULL");
        db.execSQL("ALTER TABLE `CosplayResultsAiAvatar` ADD COLUMN `uploadArgumentskinType` TEXT DEFAULT NULL");
        db.execSQL("ALTER TABLE `CosplayResultsAiAvatar` ADD COLUMN `uploadArgumentfaceSwapCollection` TEXT DEFAULT NULL");
    }
}
