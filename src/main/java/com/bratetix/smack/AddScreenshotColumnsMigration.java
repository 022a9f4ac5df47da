/*
 * Room migration that adds picid and picscreenshotid text columns and an isScreenshoted integer
 * column to table_chat.
 */
package com.bratetix.smack;

final class AddScreenshotColumnsMigration extends androidx.room.migration.Migration {
    AddScreenshotColumnsMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(androidx.sqlite.db.SupportSQLiteDatabase db) {
        db.execSQL("ALTER TABLE table_chat ADD COLUMN  picid TEXT");
        db.execSQL("ALTER TABLE table_chat ADD COLUMN  picscreenshotid TEXT");
        // The default of 0 fills existing rows so that the NOT NULL column can be added.
        db.execSQL("ALTER TABLE table_chat ADD COLUMN  isScreenshoted INTEGER NOT NULL DEFAULT 0");

    }
}
