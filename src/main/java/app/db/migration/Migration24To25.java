package app.db.migration;

import androidx.annotation.NonNull;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

/**
 * Migration from schema version 24 to 25.
 */
public final class Migration24To25 extends m4.a_2 {
    public Migration24To25() {
        super(24, 25);
    }

    /**
     * No SQL runs, so the schema stays unchanged. The step only lets the version move from 24 to
     * 25.
     */
    @Override
    public void a(@NonNull FrameworkSQLiteDatabase database) {
    }
}
