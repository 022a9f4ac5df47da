package com.bratetix.smack;

/**
 * Adds the group columns to both tables; without them the version-4 schema does not match on
 * upgrade from 3.
 */
final class AddGroupColumnsMigration extends androidx.room.a.a_2 {
    AddGroupColumnsMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void a(a.j.a.c_2 db) {
        // NOT NULL needs a DEFAULT here, because existing rows must get a value; they become 0.
        db.c("ALTER TABLE table_conversation ADD COLUMN  conver_type INTEGER NOT NULL DEFAULT 0");
        db.c("ALTER TABLE table_conversation ADD COLUMN  groupname TEXT");
        db.c("ALTER TABLE table_conversation ADD COLUMN  grouppic TEXT");
        db.c("ALTER TABLE table_conversation ADD COLUMN  groupid TEXT");
        db.c("ALTER TABLE table_chat ADD COLUMN  conver_type INTEGER NOT NULL DEFAULT 0");
        db.c("ALTER TABLE table_chat ADD COLUMN  groupname TEXT");
        db.c("ALTER TABLE table_chat ADD COLUMN  grouppic TEXT");
        db.c("ALTER TABLE table_chat ADD COLUMN  groupid TEXT");
    }
}
