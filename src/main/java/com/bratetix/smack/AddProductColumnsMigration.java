package com.bratetix.smack;

/**
 * Adds nine nullable TEXT product columns to table_chat for the upgrade from 10 to 11.
 */
final class AddProductColumnsMigration extends androidx.room.a.a_2 {
    AddProductColumnsMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void a(a.j.a.c_2 db) {
        // Every column is nullable, so existing rows need no default.
        db.c("ALTER TABLE table_chat ADD COLUMN  netimg TEXT");
        db.c("ALTER TABLE table_chat ADD COLUMN  price TEXT");
        db.c("ALTER TABLE table_chat ADD COLUMN  intro TEXT");
        db.c("ALTER TABLE table_chat ADD COLUMN  btnname TEXT");
        db.c("ALTER TABLE table_chat ADD COLUMN  extraname TEXT");
        db.c("ALTER TABLE table_chat ADD COLUMN  validtime TEXT");
        db.c("ALTER TABLE table_chat ADD COLUMN  userpageid TEXT");
        db.c("ALTER TABLE table_chat ADD COLUMN  dynamicid TEXT");
        db.c("ALTER TABLE table_chat ADD COLUMN  productid TEXT");
    }
}
