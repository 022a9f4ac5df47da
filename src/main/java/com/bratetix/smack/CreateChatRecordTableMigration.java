package com.bratetix.smack;

/**
 * Creates table_chatrecord for the upgrade from 9 to 10; this runs only once, since a second
 * CREATE would fail on the existing table.
 */
final class CreateChatRecordTableMigration extends androidx.room.a.a_2 {
    CreateChatRecordTableMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void a(a.j.a.c_2 db) {
        db.c("CREATE TABLE table_chatrecord ( id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 1" +
                ",lastmsg_time INTEGER NOT NULL DEFAULT 0" +
                ",type INTEGER NOT NULL DEFAULT 0" +
                ")");
    }
}
