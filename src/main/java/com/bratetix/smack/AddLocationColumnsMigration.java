/*
 * Room migration that adds text columns lat, lng and address to both table_conversation and
 * table_chat, plus an integer reviewcount column to table_chat only.
 */
package com.bratetix.smack;

final class AddLocationColumnsMigration extends androidx.room.migration.Migration {
    AddLocationColumnsMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(androidx.sqlite.db.SupportSQLiteDatabase db) {
        db.execSQL("ALTER TABLE table_conversation ADD COLUMN  lat TEXT");
        db.execSQL("ALTER TABLE table_conversation ADD COLUMN  lng TEXT");
        db.execSQL("ALTER TABLE table_conversation ADD COLUMN  address TEXT");

        // Existing chat rows receive -1 rather than 0, and the NOT NULL constraint needs this
        // default for rows already present.
        db.execSQL("ALTER TABLE table_chat ADD COLUMN  reviewcount INTEGER NOT NULL DEFAULT -1");
        db.execSQL("ALTER TABLE table_chat ADD COLUMN  lat TEXT");
        db.execSQL("ALTER TABLE table_chat ADD COLUMN  lng TEXT");
        db.execSQL("ALTER TABLE table_chat ADD COLUMN  address TEXT");
    }
}
