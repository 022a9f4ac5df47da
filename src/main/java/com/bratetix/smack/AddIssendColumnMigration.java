/*
 * Room migration that adds an integer issend column to table_conversation, with existing rows set
 * to 0 so the NOT NULL constraint holds.
 */
package com.bratetix.smack;

final class AddIssendColumnMigration extends androidx.room.migration.Migration {
    AddIssendColumnMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(androidx.sqlite.db.SupportSQLiteDatabase db) {
        db.execSQL("ALTER TABLE table_conversation ADD COLUMN  issend INTEGER NOT NULL DEFAULT 0");

    }
}
