package com.bratetix.smack;

/**
 * Adds a nullable fileurl column to table_chat, for the upgrade from 7 to 8.
 */
final class AddFileUrlColumnMigration extends androidx.room.a.a_2 {
    AddFileUrlColumnMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void a(a.j.a.c_2 db) {
        db.c("ALTER TABLE table_chat ADD COLUMN  fileurl TEXT");
    }
}
