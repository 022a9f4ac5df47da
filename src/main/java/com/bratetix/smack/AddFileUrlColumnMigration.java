/*
 * Room migration that adds a nullable text column fileurl to table_chat; existing rows read NULL
 * in it because no default is given.
 */
package com.bratetix.smack;

final class AddFileUrlColumnMigration extends androidx.room.migration.Migration {
    AddFileUrlColumnMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(androidx.sqlite.db.SupportSQLiteDatabase db) {
        db.execSQL("ALTER TABLE table_chat ADD COLUMN  fileurl TEXT");
    }
}
