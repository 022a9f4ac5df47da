/*
 * Room migration that creates table_chatrecord with an autoincrement id and two NOT NULL integer
 * columns, lastmsg_time and type, each defaulting to 0.
 */
package com.bratetix.smack;

final class CreateChatRecordTableMigration extends androidx.room.migration.Migration {
    CreateChatRecordTableMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(androidx.sqlite.db.SupportSQLiteDatabase db) {
        // The statement fails if table_chatrecord already exists, so it relies on running once per
        // database, at the 9-to-10 step.
        db.execSQL("CREATE TABLE table_chatrecord ( id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 1" +
                ",lastmsg_time INTEGER NOT NULL DEFAULT 0" +
                ",type INTEGER NOT NULL DEFAULT 0" +
                ")");
    }
}
