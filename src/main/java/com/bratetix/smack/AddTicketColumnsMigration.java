package com.bratetix.smack;

/**
 * Adds ticket columns to table_chat for the upgrade from 6 to 7; all are nullable TEXT.
 */
final class AddTicketColumnsMigration extends androidx.room.a.a_2 {
    AddTicketColumnsMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void a(a.j.a.c_2 db) {
        db.c("ALTER TABLE table_chat ADD COLUMN  ticket_id TEXT");
        db.c("ALTER TABLE table_chat ADD COLUMN  roomnumber TEXT");
        db.c("ALTER TABLE table_chat ADD COLUMN  valied TEXT");

    }
}
