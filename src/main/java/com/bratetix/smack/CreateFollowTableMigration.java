/*
 * Room migration that creates table_follow with an autoincrement id and nullable text columns
 * userid, nickname and usernumber.
 */
package com.bratetix.smack;

final class CreateFollowTableMigration extends androidx.room.migration.Migration {
    CreateFollowTableMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(androidx.sqlite.db.SupportSQLiteDatabase db) {
        // The table must not exist yet; it is created only at the 11-to-12 step.
        db.execSQL("CREATE TABLE table_follow ( id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 1"
                + ",userid TEXT" +
                ",nickname TEXT" +
                ",usernumber TEXT" +
                ")");
    }
}
