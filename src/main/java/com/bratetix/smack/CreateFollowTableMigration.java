package com.bratetix.smack;

/**
 * Creates table_follow for the upgrade from 11 to 12; the columns must match the entity Room
 * validates against.
 */
final class CreateFollowTableMigration extends androidx.room.a.a_2 {
    CreateFollowTableMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void a(a.j.a.c_2 db) {
        db.c("CREATE TABLE table_follow ( id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 1"
                + ",userid TEXT" +
                ",nickname TEXT" +
                ",usernumber TEXT" +
                ")");
    }
}
