package com.bratetix.smack;

/**
 * Adds issend to table_conversation for the upgrade from 8 to 9.
 */
final class AddIssendColumnMigration extends androidx.room.a.a_2 {
    AddIssendColumnMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void a(a.j.a.c_2 db) {
        // Existing conversations start at 0.
        db.c("ALTER TABLE table_conversation ADD COLUMN  issend INTEGER NOT NULL DEFAULT 0");

    }
}
