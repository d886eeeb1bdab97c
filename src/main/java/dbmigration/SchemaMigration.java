/*
 * Room calls the SupportSQLiteDatabase overload, which casts the database to
 * FrameworkSQLiteDatabase and passes it to the abstract overload that subclasses implement.
 */
package dbmigration;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

/**
 * A Room migration whose steps run on the framework database that Room's open helper hands over.
 */
public abstract class SchemaMigration extends Migration {
    public SchemaMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    public abstract void migrate(@NonNull FrameworkSQLiteDatabase db);

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase db) {
        // A database from any other open helper fails this cast with ClassCastException before any
        // migration step runs.
        migrate((FrameworkSQLiteDatabase) db);
    }
}
