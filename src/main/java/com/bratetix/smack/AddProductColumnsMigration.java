/*
 * Room migration that adds nine text columns to table_chat, netimg through productid. None has a
 * default, so every existing row reads NULL in each of them.
 */
package com.bratetix.smack;

final class AddProductColumnsMigration extends androidx.room.migration.Migration {
    AddProductColumnsMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(androidx.sqlite.db.SupportSQLiteDatabase db) {
        db.execSQL("ALTER TABLE table_chat ADD COLUMN  netimg TEXT");
        db.execSQL("ALTER TABLE table_chat ADD COLUMN  price TEXT");
        db.execSQL("ALTER TABLE table_chat ADD COLUMN  intro TEXT");
        db.execSQL("ALTER TABLE table_chat ADD COLUMN  btnname TEXT");
        db.execSQL("ALTER TABLE table_chat ADD COLUMN  extraname TEXT");
        db.execSQL("ALTER TABLE table_chat ADD COLUMN  validtime TEXT");
        db.execSQL("ALTER TABLE table_chat ADD COLUMN  userpageid TEXT");
        db.execSQL("ALTER TABLE table_chat ADD COLUMN  dynamicid TEXT");
        db.execSQL("ALTER TABLE table_chat ADD COLUMN  productid TEXT");
    }
}
