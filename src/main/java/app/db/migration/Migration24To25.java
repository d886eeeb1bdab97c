/*
 * Declares the Room schema step from version 24 to 25; its migrate body issues no SQL.
 */
package app.db.migration;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class Migration24To25 extends Migration {
    public Migration24To25() {
        super(24, 25);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
    }
}
