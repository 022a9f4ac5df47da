/*
 * Room migration that adds three nullable text columns, ticket_id, roomnumber and valied, to
 * table_chat; existing rows read NULL in each.
 */
package com.bratetix.smack;

final class AddTicketColumnsMigration extends androidx.room.migration.Migration {
    AddTicketColumnsMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(androidx.sqlite.db.SupportSQLiteDatabase db) {
        db.execSQL("ALTER TABLE table_chat ADD COLUMN  ticket_id TEXT");
        db.execSQL("ALTER TABLE table_chat ADD COLUMN  roomnumber TEXT");
        db.execSQL("ALTER TABLE table_chat ADD COLUMN  valied TEXT");

    }
}
