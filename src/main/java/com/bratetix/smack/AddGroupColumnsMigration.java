/*
 * Room migration that adds the same four columns to both table_conversation and table_chat, so
 * rows in either table can carry a conver_type value and a groupname, grouppic and groupid.
 */
package com.bratetix.smack;

final class AddGroupColumnsMigration extends androidx.room.migration.Migration {
    AddGroupColumnsMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(androidx.sqlite.db.SupportSQLiteDatabase db) {
        // SQLite rejects adding a NOT NULL column without a non-null default, so every existing
        // row is filled with 0.
        db.execSQL("ALTER TABLE table_conversation ADD COLUMN  conver_type INTEGER NOT NULL DEFAULT 0");
        db.execSQL("ALTER TABLE table_conversation ADD COLUMN  groupname TEXT");
        db.execSQL("ALTER TABLE table_conversation ADD COLUMN  grouppic TEXT");
        db.execSQL("ALTER TABLE table_conversation ADD COLUMN  groupid TEXT");
        db.execSQL("ALTER TABLE table_chat ADD COLUMN  conver_type INTEGER NOT NULL DEFAULT 0");
        db.execSQL("ALTER TABLE table_chat ADD COLUMN  groupname TEXT");
        db.execSQL("ALTER TABLE table_chat ADD COLUMN  grouppic TEXT");
        db.execSQL("ALTER TABLE table_chat ADD COLUMN  groupid TEXT");
    }
}
